/*
 * JPA entity for one terminal message spec row, holding a generated id, an optional parent spec
 * id, the resource spec it belongs to, two codes, a topic and the id of an AiMetaData record. The
 * aiMetaData field is not a column; it is resolved from messageProcessMetaId when specs are read.
 */
package com.ai.bss.terminal.message.spec.model;

import com.ai.abc.metadata.model.AiMetaData;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Transient;

@Entity
public class TerminalMessageSpec {
    /**
     * Null until the entity is first saved, when the JPA provider assigns it.
     */
    @Id
    @GeneratedValue
    private Long specId;
    private Long upSpecId;
    /**
     * The tests treat this together with messageTopic as a pair: save refuses a pair that already
     * exists, and delete looks rows up by it.
     */
    private Long resourceSpecId;
    private String specCode;
    /**
     * The repository queries this with a LIKE match, so a prefix such as UP can select UP_EVENT
     * rows.
     */
    private String messageSpecType;
    private String messageTopic;
    private String messageCode;
    /**
     * Holds an AiMetaData id: with value 7, the record whose metaDataId is 7 is the one attached
     * on read.
     */
    private Long messageProcessMetaId;
    // Attached by findTerminalUpEventType, not stored.
    @Transient
    private AiMetaData aiMetaData;

    public Long getSpecId() {
        return specId;
    }

    public void setSpecId(Long specId) {
        this.specId = specId;
    }

    public Long getUpSpecId() {
        return upSpecId;
    }

    public void setUpSpecId(Long upSpecId) {
        this.upSpecId = upSpecId;
    }

    public Long getResourceSpecId() {
        return resourceSpecId;
    }

    public void setResourceSpecId(Long resourceSpecId) {
        this.resourceSpecId = resourceSpecId;
    }

    public String getSpecCode() {
        return specCode;
    }

    public void setSpecCode(String specCode) {
        this.specCode = specCode;
    }

    public String getMessageSpecType() {
        return messageSpecType;
    }

    public void setMessageSpecType(String messageSpecType) {
        this.messageSpecType = messageSpecType;
    }

    public String getMessageTopic() {
        return messageTopic;
    }

    public void setMessageTopic(String messageTopic) {
        this.messageTopic = messageTopic;
    }

    public String getMessageCode() {
        return messageCode;
    }

    public void setMessageCode(String messageCode) {
        this.messageCode = messageCode;
    }

    public Long getMessageProcessMetaId() {
        return messageProcessMetaId;
    }

    public void setMessageProcessMetaId(Long messageProcessMetaId) {
        this.messageProcessMetaId = messageProcessMetaId;
    }

    public AiMetaData getAiMetaData() {
        return aiMetaData;
    }

    public void setAiMetaData(AiMetaData aiMetaData) {
        this.aiMetaData = aiMetaData;
    }
}

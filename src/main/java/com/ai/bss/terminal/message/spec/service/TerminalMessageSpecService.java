/*
 * Declares lookups, saves and deletes of TerminalMessageSpec records by spec id, message topic,
 * resource spec id, spec-code prefix or message spec type; queries that can match many records
 * return lists, the others a single spec.
 */
package com.ai.bss.terminal.message.spec.service;

import com.ai.bss.terminal.message.spec.model.TerminalMessageSpec;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public interface TerminalMessageSpecService {
    List<TerminalMessageSpec> findTerminalMessageSpec(TerminalMessageSpec terminalMessageSpec);

    List<TerminalMessageSpec> findTerminalUpEventType(TerminalMessageSpec terminalMessageSpec);

    List<TerminalMessageSpec> findTerminalMessageSpecBySpecCode(String specCode);

    List<TerminalMessageSpec> findByResourceSpecIdAndMessageSpecType(Long resourceSpecId, String messageSpecType);
    
    TerminalMessageSpec findTerminalMessageSpecById(Long specId);
    
    TerminalMessageSpec findTerminalMessageSpecOrMessageTopic(Long specId, String messageTopic);

    TerminalMessageSpec findByMessageTopic(String messageTopic);

    /**
     * The implementation treats both arguments as optional filters, and save and delete use this
     * lookup as their existence check.
     */
    TerminalMessageSpec findByMessageTopicAndResoureSpecId(String messageTopic, Long resoureSpecId);

    TerminalMessageSpec saveTerminalMessageSpec(TerminalMessageSpec terminalMessageSpec);

    void deleteTerminalMessageSpec(TerminalMessageSpec terminalMessageSpec);

    List<TerminalMessageSpec> findByMessageTopicOrResoureSpecId(String messageTopic, Long resoureSpecId);

    TerminalMessageSpec findBySpecIdAndResourceSpecId(Long specId, Long resourceSpecId);

    void deleteBySpecId(Long specId);

}

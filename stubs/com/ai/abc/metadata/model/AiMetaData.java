// Stand-in for the outside framework's metadata record, stored in the service's own database.
package com.ai.abc.metadata.model;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class AiMetaData {
    @Id
    private Long metaDataId;
    private String metaDataName;

    public Long getMetaDataId() {
        return metaDataId;
    }

    public void setMetaDataId(Long metaDataId) {
        this.metaDataId = metaDataId;
    }

    public String getMetaDataName() {
        return metaDataName;
    }

    public void setMetaDataName(String metaDataName) {
        this.metaDataName = metaDataName;
    }
}

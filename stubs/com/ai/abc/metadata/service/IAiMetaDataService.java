// Stand-in for the outside framework's metadata service.
package com.ai.abc.metadata.service;

import com.ai.abc.metadata.model.AiMetaData;

public interface IAiMetaDataService {
    AiMetaData findByMetaDataId(Long metaDataId);
}

// Stand-in for the outside framework's metadata service: looks the row up in AI_META_DATA.
package com.ai.abc.metadata.service.impl;

import com.ai.abc.metadata.model.AiMetaData;
import com.ai.abc.metadata.service.IAiMetaDataService;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;

@Service
public class AiMetaDataServiceImpl implements IAiMetaDataService {
    @PersistenceContext
    private EntityManager entityManager;

    @Override
    public AiMetaData findByMetaDataId(Long metaDataId) {
        return entityManager.find(AiMetaData.class, metaDataId);
    }
}

/*
 * Implements the spec service over TerminalMessageSpecRepository, mostly by building JPA Criteria
 * specifications from whichever arguments are non-empty and joining them with AND, so an empty
 * argument widens the match instead of matching empty values. findByMessageTopicAndResoureSpecId
 * doubles as the existence check for save and delete: both require a topic and a resource spec id
 * and throw BaseException on a missing field, on a duplicate when saving, or on no match when
 * deleting. Up event type results are enriched with AiMetaData fetched one record at a time from
 * IAiMetaDataService.
 */
package com.ai.bss.terminal.message.spec.service.impl;

import com.ai.abc.exception.BaseException;
import com.ai.abc.metadata.model.AiMetaData;
import com.ai.abc.metadata.service.IAiMetaDataService;
import com.ai.bss.terminal.message.spec.model.TerminalMessageSpec;
import com.ai.bss.terminal.message.spec.repository.TerminalMessageSpecRepository;
import com.ai.bss.terminal.message.spec.service.TerminalMessageSpecService;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class TerminalMessageSpecServiceImpl implements TerminalMessageSpecService {
    @Autowired
    private TerminalMessageSpecRepository terminalMessageSpecRepository;
    /**
     * Used only by findTerminalUpEventType, to attach metadata to each result.
     */
    @Autowired
    IAiMetaDataService iAiMetaDataService;

    @Override
    public List<TerminalMessageSpec> findTerminalMessageSpec(TerminalMessageSpec terminalMessageSpec) {
        Specification<TerminalMessageSpec> specification = new Specification<TerminalMessageSpec>() {
            @Override
            public Predicate toPredicate(Root<TerminalMessageSpec> root, CriteriaQuery<?> criteriaQuery, CriteriaBuilder criteriaBuilder) {
                List<Predicate> list = new ArrayList<Predicate>();

                // StringUtils.isEmpty counts null and the empty string as empty; for these id
                // values only null skips the filter.
                if (!StringUtils.isEmpty(terminalMessageSpec.getUpSpecId())) {
                    list.add(criteriaBuilder.equal(root.get("upSpecId"), terminalMessageSpec.getUpSpecId()));
                }
                if (!StringUtils.isEmpty(terminalMessageSpec.getResourceSpecId())) {
                    list.add(criteriaBuilder.equal(root.get("resourceSpecId"), terminalMessageSpec.getResourceSpecId()));
                }

                // With no predicate added, and() of an empty array is an always-true conjunction,
                // so findAll returns every spec.
                return criteriaBuilder.and(list.toArray(new Predicate[list.size()]));
            }
        };

        return terminalMessageSpecRepository.findAll(specification);
    }

    @Override
    public List<TerminalMessageSpec> findTerminalUpEventType(TerminalMessageSpec terminalMessageSpec) {
        Specification<TerminalMessageSpec> specification = new Specification<TerminalMessageSpec>() {
            @Override
            public Predicate toPredicate(Root<TerminalMessageSpec> root, CriteriaQuery<?> criteriaQuery, CriteriaBuilder criteriaBuilder) {
                List<Predicate> list = new ArrayList<Predicate>();
                // A null spec, which the controller passes when the body is absent, leaves only
                // the spec-code prefix filter below.
                if (terminalMessageSpec != null) {
                    if (!StringUtils.isEmpty(terminalMessageSpec.getSpecId())) {
                        list.add(criteriaBuilder.equal(root.get("specId"), terminalMessageSpec.getSpecId()));
                    }
                    if (!StringUtils.isEmpty(terminalMessageSpec.getMessageTopic())) {
                        list.add(criteriaBuilder.equal(root.get("messageTopic"), terminalMessageSpec.getMessageTopic()));
                    }
                    if (!StringUtils.isEmpty(terminalMessageSpec.getMessageCode())) {
                        list.add(criteriaBuilder.equal(root.get("messageCode"), terminalMessageSpec.getMessageCode()));
                    }
                }
                // Added in every case, so results are limited to spec codes beginning with
                // MESSAGE_TYPE_UP whatever the caller sends.
                list.add(criteriaBuilder.like(root.get("specCode"), "MESSAGE_TYPE_UP%"));

                return criteriaBuilder.and(list.toArray(new Predicate[list.size()]));
            }
        };
        List<TerminalMessageSpec> list = terminalMessageSpecRepository.findAll(specification);
        // Metadata lookup failures are ignored; the list is returned as far as it was filled
        try {
            for (TerminalMessageSpec eventType : list) {
                // One metadata lookup per result, keyed by that spec's messageProcessMetaId.
                AiMetaData aiMetaData = iAiMetaDataService.findByMetaDataId(eventType.getMessageProcessMetaId());
                eventType.setAiMetaData(aiMetaData);
            }
        } catch (Exception e) {
        }
        return list;
    }

    @Override
    public List<TerminalMessageSpec> findTerminalMessageSpecBySpecCode(String specCode) {
        // A null or empty code falls back to the up-type prefix; the appended % makes the
        // repository match a prefix, so a code X is queried as X%.
        if (StringUtils.isEmpty(specCode)) {
            specCode = "MESSAGE_TYPE_UP";
        }
        return terminalMessageSpecRepository.findBySpecCodeLike(specCode + "%");
    }

    @Override
    public List<TerminalMessageSpec> findByResourceSpecIdAndMessageSpecType(Long resourceSpecId, String messageSpecType) {
        // Appending % makes messageSpecType match as a prefix, while resourceSpecId must match
        // exactly.
        return terminalMessageSpecRepository.findByResourceSpecIdAndMessageSpecTypeLike(resourceSpecId, messageSpecType + "%");
    }

    @Override
    public TerminalMessageSpec saveTerminalMessageSpec(TerminalMessageSpec terminalMessageSpec) {
        // Both the topic and the resource spec id are required; for the Long id, only null fails
        // this check.
        if (terminalMessageSpec.getMessageTopic()==null || "".equals(terminalMessageSpec.getMessageTopic()) || terminalMessageSpec.getResourceSpecId()==null || "".equals(terminalMessageSpec.getResourceSpecId())){
            throw new BaseException("10013","缺少参数");
        }
        // Any stored spec with the same topic and resource spec id blocks the save with code
        // 20202.
        TerminalMessageSpec spec =findByMessageTopicAndResoureSpecId(terminalMessageSpec.getMessageTopic(),terminalMessageSpec.getResourceSpecId());
        if (spec != null){
            throw new BaseException("20202","TOPIC已存在");
        }
        return terminalMessageSpecRepository.save(terminalMessageSpec);
    }

    @Override
    public void deleteTerminalMessageSpec(TerminalMessageSpec terminalMessageSpec) {
        if (terminalMessageSpec.getMessageTopic()==null || "".equals(terminalMessageSpec.getMessageTopic()) || terminalMessageSpec.getResourceSpecId()==null || "".equals(terminalMessageSpec.getResourceSpecId())){
            throw new BaseException("10013","缺少参数");
        }
        // The record is chosen only by topic and resource spec id, so other request fields,
        // including a spec id, do not affect what is deleted; no match throws code 20201.
        TerminalMessageSpec spec =findByMessageTopicAndResoureSpecId(terminalMessageSpec.getMessageTopic(),terminalMessageSpec.getResourceSpecId());
        if (spec == null){
            throw new BaseException("20201","TOPIC不存在");
        }
        // Deletes the entity loaded from the repository, not the request object.
        terminalMessageSpecRepository.delete(spec);
    }

    @Override
    public TerminalMessageSpec findTerminalMessageSpecById(Long specId) {
        return terminalMessageSpecRepository.findOne(specId);
    }
    
    @Override
    public TerminalMessageSpec findTerminalMessageSpecOrMessageTopic(Long specId, String messageTopic) {
        // Returns one spec matching either the spec id or the topic, as the derived query name
        // joins them with Or.
        return terminalMessageSpecRepository.findBySpecIdOrMessageTopic(specId, messageTopic);
    }
    
    @Override
    public TerminalMessageSpec findByMessageTopic(String messageTopic){
        return terminalMessageSpecRepository.findByMessageTopic(messageTopic);
    }

    @Override
    public TerminalMessageSpec findByMessageTopicAndResoureSpecId(String messageTopic, Long resoureSpecId) {
        Specification<TerminalMessageSpec> specification = new Specification<TerminalMessageSpec>() {
            @Override
            public Predicate toPredicate(Root<TerminalMessageSpec> root, CriteriaQuery<?> criteriaQuery, CriteriaBuilder criteriaBuilder) {
                List<Predicate> list = new ArrayList<Predicate>();
                if (!StringUtils.isEmpty(messageTopic)) {
                    list.add(criteriaBuilder.equal(root.get("messageTopic"), messageTopic));
                }
                if (!StringUtils.isEmpty(resoureSpecId)) {
                    list.add(criteriaBuilder.equal(root.get("resourceSpecId"), resoureSpecId));
                }

                return criteriaBuilder.and(list.toArray(new Predicate[list.size()]));
            }
        };
        // findOne with a Specification returns null when nothing matches, which save reads as free
        // and delete as missing.
        return terminalMessageSpecRepository.findOne(specification);
    }

    @Override
    public List<TerminalMessageSpec> findByMessageTopicOrResoureSpecId(String messageTopic, Long resoureSpecId) {
        // Builds the same predicates as findByMessageTopicAndResoureSpecId, joined with AND
        // despite the name. findAll returns every match, and every spec when both arguments are
        // empty.
        Specification<TerminalMessageSpec> specification = new Specification<TerminalMessageSpec>() {
            @Override
            public Predicate toPredicate(Root<TerminalMessageSpec> root, CriteriaQuery<?> criteriaQuery, CriteriaBuilder criteriaBuilder) {
                List<Predicate> list = new ArrayList<Predicate>();
                if (!StringUtils.isEmpty(messageTopic)) {
                    list.add(criteriaBuilder.equal(root.get("messageTopic"), messageTopic));
                }
                if (!StringUtils.isEmpty(resoureSpecId)) {
                    list.add(criteriaBuilder.equal(root.get("resourceSpecId"), resoureSpecId));
                }

                return criteriaBuilder.and(list.toArray(new Predicate[list.size()]));
            }
        };
        return terminalMessageSpecRepository.findAll(specification);
    }

    @Override
    public TerminalMessageSpec findBySpecIdAndResourceSpecId(Long specId, Long resourceSpecId) {
        return terminalMessageSpecRepository.findBySpecIdAndResourceSpecId(specId, resourceSpecId);
    }

    @Override
    public void deleteBySpecId(Long specId) {
        // Deletes by primary key with no existence check of its own, unlike
        // deleteTerminalMessageSpec.
        terminalMessageSpecRepository.delete(specId);
    }

}

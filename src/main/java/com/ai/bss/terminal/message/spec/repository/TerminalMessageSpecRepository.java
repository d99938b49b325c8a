/*
 * Spring Data JPA repository for TerminalMessageSpec whose query methods are derived from their
 * names; the Specification executor adds criteria-based queries.
 */
package com.ai.bss.terminal.message.spec.repository;

import com.ai.bss.terminal.message.spec.model.TerminalMessageSpec;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface TerminalMessageSpecRepository extends JpaRepository<TerminalMessageSpec, Long>, JpaSpecificationExecutor<TerminalMessageSpec> {
    /**
     * Like uses the argument as the whole pattern, so callers must add any % wildcards themselves.
     */
    List<TerminalMessageSpec> findBySpecCodeLike(String specCode);

    List<TerminalMessageSpec> findByResourceSpecIdAndMessageSpecTypeLike(Long resourceSpecId, String messageSpecType);

    /**
     * Single-result methods return null when nothing matches and throw when more than one row
     * does.
     */
    TerminalMessageSpec findBySpecIdOrMessageTopic(Long specId, String messageTopic);

    TerminalMessageSpec findByMessageTopic(String messageTopic);

    TerminalMessageSpec findBySpecIdAndResourceSpecId(Long specId, Long resourceSpecId);
}

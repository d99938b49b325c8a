/*
 * Integration tests that run in a full Spring context against an in-memory H2 database. Each test
 * seeds rows through spec, then either posts JSON through MockMvc with send or calls the service
 * directly. The class-level transaction rolls back after every test, so rows never carry over,
 * though generated ids keep rising. Failure paths are checked by the error code that codeOf takes
 * from a BaseException.
 */
package com.ai.bss.terminal.message;

import static org.hamcrest.Matchers.hasSize;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.ai.abc.exception.BaseException;
import com.ai.abc.metadata.model.AiMetaData;
import com.ai.bss.terminal.message.spec.model.TerminalMessageSpec;
import com.ai.bss.terminal.message.spec.repository.TerminalMessageSpecRepository;
import com.ai.bss.terminal.message.spec.service.TerminalMessageSpecService;

import java.util.List;

import javax.persistence.EntityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.transaction.annotation.Transactional;

@RunWith(SpringRunner.class)
@SpringBootTest(properties = "spring.datasource.url=jdbc:h2:mem:test")
@AutoConfigureMockMvc
@Transactional
public class TerminalMessageSpecTest {
    @Autowired
    MockMvc mockMvc;
    @Autowired
    TerminalMessageSpecService terminalMessageSpecService;
    @Autowired
    TerminalMessageSpecRepository terminalMessageSpecRepository;
    @Autowired
    EntityManager entityManager;

    /**
     * Saves a row with only topic, resource spec id and spec code set. The returned entity stays
     * managed in the test transaction, so setters called on it afterwards still reach the table
     * before the next query reads it.
     */
    private TerminalMessageSpec spec(String messageTopic, Long resourceSpecId, String specCode) {
        TerminalMessageSpec spec = new TerminalMessageSpec();
        spec.setMessageTopic(messageTopic);
        spec.setResourceSpecId(resourceSpecId);
        spec.setSpecCode(specCode);
        return terminalMessageSpecRepository.save(spec);
    }

    /**
     * Fails the test unless the status is 200 and success is true; callers chain further jsonPath
     * checks on data. An empty body is sent as is, which calls an endpoint with no request fields.
     */
    private ResultActions send(String endpoint, String body) throws Exception {
        return mockMvc.perform(post("/dmp/terminalMessageSpec/" + endpoint).contentType(MediaType.APPLICATION_JSON).content(body))
                .andExpect(status().isOk()).andExpect(jsonPath("$.success").value(true));
    }

    /**
     * Returns null if the call completes, or the code of a thrown BaseException; any other
     * exception propagates and fails the test.
     */
    private String codeOf(Runnable call) {
        try {
            call.run();
            return null;
        } catch (BaseException e) {
            return e.getCode();
        }
    }

    @Test
    public void findTerminalMessageSpecFiltersByUpSpecId() throws Exception {
        // Both rows share resource spec 10 and differ only in upSpecId, so a single hit shows the
        // upSpecId filter decided it.
        spec("a", 10L, "X").setUpSpecId(1L);
        spec("b", 10L, "X").setUpSpecId(2L);
        send("findTerminalMessageSpec", "{\"upSpecId\":1}").andExpect(jsonPath("$.data", hasSize(1)))
                .andExpect(jsonPath("$.data[0].messageTopic").value("a"));
    }

    @Test
    public void findTerminalMessageSpecTypeReturnsUpSpecs() throws Exception {
        // Only the MESSAGE_TYPE_UP_DATA row is expected back; the MESSAGE_TYPE_DOWN row must be
        // left out.
        spec("a", 10L, "MESSAGE_TYPE_UP_DATA");
        spec("b", 10L, "MESSAGE_TYPE_DOWN");
        send("findTerminalMessageSpecType", "").andExpect(jsonPath("$.data", hasSize(1)))
                .andExpect(jsonPath("$.data[0].messageTopic").value("a"));
    }

    @Test
    public void findTerminalMessageEventTypeFiltersByResourceSpecId() throws Exception {
        spec("a", 10L, "X");
        spec("b", 20L, "X");
        send("findTerminalMessageEventType", "{\"resourceSpecId\":20}").andExpect(jsonPath("$.data", hasSize(1)))
                .andExpect(jsonPath("$.data[0].messageTopic").value("b"));
    }

    @Test
    public void findTerminalUpEventTypeKeepsUpSpecsWithTheirMetaData() throws Exception {
        // The metadata id is set by hand and persisted so that messageProcessMetaId 7 on the up
        // spec resolves to it, and the response carries its name.
        AiMetaData aiMetaData = new AiMetaData();
        aiMetaData.setMetaDataId(7L);
        aiMetaData.setMetaDataName("report");
        entityManager.persist(aiMetaData);
        TerminalMessageSpec up = spec("a", 10L, "MESSAGE_TYPE_UP_DATA");
        up.setMessageCode("m");
        up.setMessageProcessMetaId(7L);
        // The down spec shares messageCode m, so a single result shows the up-type filter applies
        // as well as the code.
        spec("b", 10L, "MESSAGE_TYPE_DOWN").setMessageCode("m");
        send("findTerminalUpEventType", "{\"messageCode\":\"m\"}").andExpect(jsonPath("$.data", hasSize(1)))
                .andExpect(jsonPath("$.data[0].aiMetaData.metaDataName").value("report"));
        // With an empty body the count stays at one, so leaving out messageCode does not bring in
        // the down spec.
        send("findTerminalUpEventType", "").andExpect(jsonPath("$.data", hasSize(1)));
    }

    @Test
    public void findByMessageTopicAndResoureSpecIdReturnsTheOneSpec() throws Exception {
        Long firstId = spec("a", 10L, "X").getSpecId();
        // With one row stored, an empty body returns that row. The second call must pick by the
        // topic and resource spec pair, since topic a alone now matches two rows.
        send("findByMessageTopicAndResoureSpecId", "").andExpect(jsonPath("$.data.specId").value(firstId.intValue()));
        Long specId = spec("a", 20L, "X").getSpecId();
        send("findByMessageTopicAndResoureSpecId", "{\"messageTopic\":\"a\",\"resourceSpecId\":20}")
                .andExpect(jsonPath("$.data.specId").value(specId.intValue()));
    }

    @Test
    public void findByMessageTopicOrResoureSpecIdReturnsEveryMatch() throws Exception {
        spec("a", 10L, "X");
        spec("a", 20L, "X");
        spec("b", 20L, "X");
        // Resource spec 20 matches two rows whatever their topic; an empty body then returns all
        // three rows.
        send("findByMessageTopicOrResoureSpecId", "{\"resourceSpecId\":20}").andExpect(jsonPath("$.data", hasSize(2)));
        send("findByMessageTopicOrResoureSpecId", "").andExpect(jsonPath("$.data", hasSize(3)));
    }

    @Test
    public void saveTerminalMessageSpecStoresIt() throws Exception {
        send("saveTerminalMessageSpec", "{\"messageTopic\":\"a\",\"resourceSpecId\":10}");
        assertEquals(Long.valueOf(10L), terminalMessageSpecRepository.findByMessageTopic("a").getResourceSpecId());
    }

    @Test
    public void deleteTerminalMessageSpecRemovesThePair() throws Exception {
        spec("a", 10L, "X");
        spec("a", 20L, "X");
        // Deleting the pair with resource spec 10 must leave the row with 20, which
        // findByMessageTopic can then return as its single result.
        send("deleteTerminalMessageSpec", "{\"messageTopic\":\"a\",\"resourceSpecId\":10}");
        assertEquals(Long.valueOf(20L), terminalMessageSpecRepository.findByMessageTopic("a").getResourceSpecId());
    }

    @Test
    public void saveAndDeleteRefuseMissingOrWrongPairs() {
        spec("a", 10L, "X");
        TerminalMessageSpec request = new TerminalMessageSpec();
        request.setResourceSpecId(10L);
        // Without a topic, both save and delete fail with code 10013.
        assertEquals("10013", codeOf(() -> terminalMessageSpecService.saveTerminalMessageSpec(request)));
        assertEquals("10013", codeOf(() -> terminalMessageSpecService.deleteTerminalMessageSpec(request)));
        request.setMessageTopic("a");
        // Topic a with resource spec 10 already exists, so save fails with 20202.
        assertEquals("20202", codeOf(() -> terminalMessageSpecService.saveTerminalMessageSpec(request)));
        request.setResourceSpecId(20L);
        // No row has topic a with resource spec 20, so delete fails with 20201.
        assertEquals("20201", codeOf(() -> terminalMessageSpecService.deleteTerminalMessageSpec(request)));
    }

    @Test
    public void findTerminalMessageSpecByIdFindsIt() {
        spec("a", 10L, "X");
        // A second row is saved so the lookup must choose by id instead of finding the only row.
        Long specId = spec("b", 10L, "X").getSpecId();
        assertEquals("b", terminalMessageSpecService.findTerminalMessageSpecById(specId).getMessageTopic());
    }

    @Test
    public void findByMessageTopicFindsIt() {
        spec("a", 10L, "X");
        Long specId = spec("b", 10L, "X").getSpecId();
        assertEquals(specId, terminalMessageSpecService.findByMessageTopic("b").getSpecId());
    }

    @Test
    public void findTerminalMessageSpecOrMessageTopicMatchesEither() {
        Long specId = spec("a", 10L, "X").getSpecId();
        spec("b", 10L, "X");
        // An id match wins even when the topic matches nothing; with a null id the topic alone
        // selects the row.
        assertEquals("a", terminalMessageSpecService.findTerminalMessageSpecOrMessageTopic(specId, "none").getMessageTopic());
        assertEquals("b", terminalMessageSpecService.findTerminalMessageSpecOrMessageTopic(null, "b").getMessageTopic());
    }

    @Test
    public void findByResourceSpecIdAndMessageSpecTypeMatchesTypePrefix() {
        spec("a", 10L, "X").setMessageSpecType("UP_EVENT");
        spec("b", 10L, "X").setMessageSpecType("DOWN_EVENT");
        spec("c", 20L, "X").setMessageSpecType("UP_EVENT");
        // UP is expected to match UP_EVENT but not DOWN_EVENT, and only among rows of resource
        // spec 10.
        List<TerminalMessageSpec> list = terminalMessageSpecService.findByResourceSpecIdAndMessageSpecType(10L, "UP");
        assertEquals(1, list.size());
        assertEquals("a", list.get(0).getMessageTopic());
    }

    @Test
    public void findBySpecIdAndResourceSpecIdNeedsBoth() {
        Long specId = spec("a", 10L, "X").getSpecId();
        assertEquals(specId, terminalMessageSpecService.findBySpecIdAndResourceSpecId(specId, 10L).getSpecId());
        // The right id with the wrong resource spec gives null, not the row.
        assertNull(terminalMessageSpecService.findBySpecIdAndResourceSpecId(specId, 20L));
    }

    @Test
    public void deleteBySpecIdRemovesIt() {
        Long specId = spec("a", 10L, "X").getSpecId();
        terminalMessageSpecService.deleteBySpecId(specId);
        // After deletion, a lookup by id returns null instead of throwing.
        assertNull(terminalMessageSpecService.findTerminalMessageSpecById(specId));
    }
}

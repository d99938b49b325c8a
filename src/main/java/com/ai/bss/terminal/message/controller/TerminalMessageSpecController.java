/*
 * Exposes lookups, saves and deletes of terminal message specs as POST endpoints under
 * /dmp/terminalMessageSpec. Each handler passes its JSON body to TerminalMessageSpecService and
 * wraps the result in a success ResponseResult. Query endpoints return the service's list or
 * single spec as the payload. Save and delete return an empty success, so a validation failure
 * reaches the caller only as an exception thrown by the service.
 */
package com.ai.bss.terminal.message.controller;

import com.ai.bss.infrastructure.protocol.ResponseResult;
import com.ai.bss.terminal.message.spec.model.TerminalMessageSpec;
import com.ai.bss.terminal.message.spec.service.TerminalMessageSpecService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/dmp/terminalMessageSpec")
public class TerminalMessageSpecController {

    /**
     * Injected by Spring; every handler delegates to it and the controller keeps no state of its
     * own.
     */
    @Autowired
    TerminalMessageSpecService terminalMessageSpecService;

    /**
     * upSpecId and resourceSpecId in the body act as optional equality filters; leaving both null
     * returns all specs.
     */
    @ResponseBody
    @RequestMapping(value = "/findTerminalMessageSpec", method = RequestMethod.POST)
    public ResponseResult findTerminalMessageSpec(@RequestBody TerminalMessageSpec terminalMessageSpec) {
        return ResponseResult.sucess(terminalMessageSpecService.findTerminalMessageSpec(terminalMessageSpec));
    }

    /**
     * Takes no body and passes a null spec code, which the service replaces with its default
     * prefix, so every spec whose code starts with MESSAGE_TYPE_UP is listed.
     */
    @ResponseBody
    @RequestMapping(value = "/findTerminalMessageSpecType", method = RequestMethod.POST)
    public ResponseResult findTerminalMessageSpecType() {
        return ResponseResult.sucess(terminalMessageSpecService.findTerminalMessageSpecBySpecCode(null));
    }

    /**
     * Makes the same service call as findTerminalMessageSpec, so its filters and result are
     * identical.
     */
    @ResponseBody
    @RequestMapping(value = "/findTerminalMessageEventType", method = RequestMethod.POST)
    public ResponseResult findTerminalMessageEventType(@RequestBody TerminalMessageSpec terminalMessageSpec) {
        return ResponseResult.sucess(terminalMessageSpecService.findTerminalMessageSpec(terminalMessageSpec));
    }

    /**
     * The body is optional; a null spec makes the service filter on the MESSAGE_TYPE_UP spec-code
     * prefix alone.
     */
    @ResponseBody
    @RequestMapping(value = "/findTerminalUpEventType", method = RequestMethod.POST)
    public ResponseResult findTerminalUpEventType(@RequestBody(required = false) TerminalMessageSpec terminalMessageSpec) {
        return ResponseResult.sucess(terminalMessageSpecService.findTerminalUpEventType(terminalMessageSpec));
    }

    @ResponseBody
    @RequestMapping(value = "/findByMessageTopicAndResoureSpecId", method = RequestMethod.POST)
    public ResponseResult findByMessageTopicAndResoureSpecId(@RequestBody(required = false) TerminalMessageSpec terminalMessageSpec) {
        // Topic and resource spec id each narrow the match only when non-empty, and at most one
        // spec is returned. A missing body is read as an empty spec.
        if (terminalMessageSpec == null) {
            terminalMessageSpec = new TerminalMessageSpec();
        }
        return ResponseResult.sucess(terminalMessageSpecService.findByMessageTopicAndResoureSpecId(terminalMessageSpec.getMessageTopic(),
                terminalMessageSpec.getResourceSpecId()));
    }

    @ResponseBody
    @RequestMapping(value = "/findByMessageTopicOrResoureSpecId", method = RequestMethod.POST)
    public ResponseResult findByMessageTopicOrResoureSpecId(@RequestBody(required = false) TerminalMessageSpec terminalMessageSpec) {
        // The service combines the non-empty topic and resource spec id with AND and returns every
        // spec matching both. A missing body is read as an empty spec.
        if (terminalMessageSpec == null) {
            terminalMessageSpec = new TerminalMessageSpec();
        }
        return ResponseResult.sucess(terminalMessageSpecService.findByMessageTopicOrResoureSpecId(terminalMessageSpec.getMessageTopic(),
                terminalMessageSpec.getResourceSpecId()));
    }

    /**
     * The service throws BaseException when messageTopic or resourceSpecId is missing or the pair
     * is already stored, so reaching the return means the save happened.
     */
    @ResponseBody
    @RequestMapping(value = "/saveTerminalMessageSpec", method = RequestMethod.POST)
    public ResponseResult saveTerminalMessageSpec(@RequestBody TerminalMessageSpec terminalMessageSpec){
        terminalMessageSpecService.saveTerminalMessageSpec(terminalMessageSpec);
        return ResponseResult.sucess();
    }

    /**
     * The record to delete is found by messageTopic and resourceSpecId from the body, not by an
     * id; a missing field or no match ends in a BaseException.
     */
    @ResponseBody
    @RequestMapping(value = "/deleteTerminalMessageSpec", method = RequestMethod.POST)
    public ResponseResult deleteTerminalMessageSpec(@RequestBody TerminalMessageSpec terminalMessageSpec){
        terminalMessageSpecService.deleteTerminalMessageSpec(terminalMessageSpec);
        return ResponseResult.sucess();
    }

}

package com.ai.bss.terminal.message;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.domain.EntityScan;

/**
 * Starts the service. Scans "com.ai" so that the framework's bean and entity in com.ai.abc are
 * found beside this project's own.
 */
@SpringBootApplication(scanBasePackages = "com.ai")
@EntityScan("com.ai")
public class TerminalMessageApplication {
    public static void main(String[] args) {
        SpringApplication.run(TerminalMessageApplication.class, args);
    }
}

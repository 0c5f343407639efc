/*
 * Logs through a RuleLogger while standard error is captured, then checks that plain messages
 * appear under the rule name and audit messages under "audit." plus that name.
 */
package com.soldenia.toolkit.rule.log;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class RuleLoggerTest {

    @Test
    void levelsGoUnderTheRuleNameAndAuditUnderAuditName() {
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        try {
            RuleLogger logger = new RuleLogger("rule.grant");
            logger.info("checking {}", "alice");
            logger.audit("granted {} to {}", "admin", "alice");
        } finally {
            // Restored in finally so that a failing log call cannot leave later tests without
            // standard error.
            System.setErr(err);
        }
        assertTrue(out.toString().contains("INFO rule.grant - checking alice"), out.toString());
        assertTrue(out.toString().contains("INFO audit.rule.grant - granted admin to alice"), out.toString());
    }
}

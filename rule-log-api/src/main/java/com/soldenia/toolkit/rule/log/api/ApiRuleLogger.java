/*
 * Extends the SLF4J Logger with audit methods whose overloads mirror SLF4J's message, argument,
 * varargs and throwable forms.
 */
package com.soldenia.toolkit.rule.log.api;

import org.slf4j.Logger;

public interface ApiRuleLogger extends Logger {

    void audit(String message);

    void audit(String message, Object arg);

    void audit(String message, Object arg1, Object arg2);

    void audit(String message, Object... args);

    void audit(String message, Throwable throwable);

    /**
     * Audit counterpart to SLF4J's level checks such as isInfoEnabled.
     */
    boolean isAuditEnabled();
}

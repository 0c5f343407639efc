package com.soldenia.toolkit.rule.log;

import com.soldenia.toolkit.rule.log.api.ApiRuleLogger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.ext.LoggerWrapper;

/**
 * Rule logger: the usual levels go to the logger of the rule's name, audit messages at INFO to the
 * logger named "audit." followed by that name.
 */
public class RuleLogger extends LoggerWrapper implements ApiRuleLogger {

    private final Logger auditLogger;

    public RuleLogger(String name) {
        // Naming this class as the caller keeps reported log locations at the rule code, not
        // inside this wrapper.
        super(LoggerFactory.getLogger(name), RuleLogger.class.getName());
        // Audit output has its own logger, so its level and destination are set apart from the
        // rule's.
        this.auditLogger = LoggerFactory.getLogger("audit." + name);
    }

    @Override
    public void audit(String message) {
        this.auditLogger.info(message);
    }

    @Override
    public void audit(String message, Object arg) {
        this.auditLogger.info(message, arg);
    }

    @Override
    public void audit(String message, Object arg1, Object arg2) {
        this.auditLogger.info(message, arg1, arg2);
    }

    @Override
    public void audit(String message, Object... args) {
        this.auditLogger.info(message, args);
    }

    @Override
    public void audit(String message, Throwable throwable) {
        this.auditLogger.info(message, throwable);
    }

    @Override
    public boolean isAuditEnabled() {
        return this.auditLogger.isInfoEnabled();
    }
}

package com.sun.management.services.audit;

/**
 *
 * This exception reports an auditing subsystem error.  Its message is
 * the message key followed by the arguments of the message.
 *
 */
public class ConsoleAuditException
    extends Exception {

    /**
     * Constructor.
     *
     * @param key  the message key.
     * @param arg1 the argument of the message.
     */
    public ConsoleAuditException (String key, String arg1) {
        // Example: key "audit_err_07" with argument "x" gives the message "audit_err_07: x"; a
        // null argument shows as "null".
        super (key + ": " + arg1);
    }

    /**
     * Constructor.
     *
     * @param key  the message key.
     * @param arg1 the first argument of the message.
     * @param arg2 the second argument of the message.
     */
    public ConsoleAuditException (String key, String arg1, String arg2) {
        // Two arguments are joined by a comma, as in "key: a, b".
        super (key + ": " + arg1 + ", " + arg2);
    }
}

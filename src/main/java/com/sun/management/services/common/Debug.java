package com.sun.management.services.common;

/**
 *
 * This class prints trace messages to standard error.  The trace level
 * is read from the system property
 * <CODE>com.sun.management.services.debug</CODE> (default 0); a message
 * is printed when the level is at least the level of the message.
 *
 */
public class Debug {

    private static final String LEVEL_PROPERTY =
        "com.sun.management.services.debug";

    /**
     * Print a level 1 (error) trace message.
     *
     * @param message the message to print.
     */
    public static void
    trace1 (String message) {
        trace (1, message);
    }

    /**
     * Print a level 3 (detail) trace message.
     *
     * @param message the message to print.
     */
    public static void
    trace3 (String message) {
        trace (3, message);
    }

    private static void
    trace (int level, String message) {

        // The property is read on every call, so the level can change at run time. A missing or
        // non-numeric value counts as 0, which prints nothing. Level 2 prints trace1 but not
        // trace3.
        if (Integer.getInteger (LEVEL_PROPERTY, 0) >= level)
            System.err.println (message);
    }
}

/*
 * Stand-in for the platform audit subsystem's logout event (the host,
 * which is not here).
 */
package com.sun.audit;

public class AuditEvent_logout extends AuditEvent {

    public AuditEvent_logout (AuditSession session) {
        super (session, "logout");
    }

    public void user_name (String value) {
        field ("user_name", value);
    }
}

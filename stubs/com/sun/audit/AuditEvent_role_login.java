/*
 * Stand-in for the platform audit subsystem's role_login event (the host,
 * which is not here).
 */
package com.sun.audit;

public class AuditEvent_role_login extends AuditEvent {

    public AuditEvent_role_login (AuditSession session) {
        super (session, "role_login");
    }

    public void message (int value) {
        field ("message", value);
    }
}

/*
 * Stand-in for the platform audit subsystem's admin_authenticate event (the host,
 * which is not here).
 */
package com.sun.audit;

public class AuditEvent_admin_authenticate extends AuditEvent {

    public AuditEvent_admin_authenticate (AuditSession session) {
        super (session, "admin_authenticate");
    }

    public void message (int value) {
        field ("message", value);
    }
}

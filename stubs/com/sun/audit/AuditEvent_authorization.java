/*
 * Stand-in for the platform audit subsystem's authorization event (the host,
 * which is not here).
 */
package com.sun.audit;

public class AuditEvent_authorization extends AuditEvent {

    public AuditEvent_authorization (AuditSession session) {
        super (session, "authorization");
    }

    public void message (int value) {
        field ("message", value);
    }
}

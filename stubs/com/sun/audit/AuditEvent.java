/*
 * Stand-in for the platform audit subsystem's events (the host, which is
 * not here): what the events share; putEvent writes the record as one
 * line on standard output.
 */
package com.sun.audit;

public class AuditEvent {

    private final AuditSession session;
    private final String name;
    private final StringBuilder fields = new StringBuilder ();

    protected AuditEvent (AuditSession session, String name) {
        this.session = session;
        this.name = name;
    }

    protected void field (String key, Object value) {
        fields.append (' ').append (key).append ('=').append (value);
    }

    public void putEvent (int status, int retval) {
        System.out.println ("audit: " + name + " " + session.record () + fields
            + " status=" + status + " retval=" + retval);
    }
}

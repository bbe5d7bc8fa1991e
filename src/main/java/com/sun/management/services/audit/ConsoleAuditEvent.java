package com.sun.management.services.audit;

/**
 *
 * This interface represents an audit event that can be put into the
 * system audit trail of a <CODE>ConsoleAuditSession</CODE>.
 *
 */
public interface ConsoleAuditEvent {

    /**
     * Put the event into the system audit trail.
     *
     * @param  code The platform specific condition code for the event.
     *
     * @exception com.sun.management.services.audit.ConsoleAuditException
     *            auditing subsystem error
     */
    public void putEvent (int code)
        throws ConsoleAuditException;
}

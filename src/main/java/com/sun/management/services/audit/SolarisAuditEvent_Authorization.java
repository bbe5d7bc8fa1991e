package com.sun.management.services.audit;

import com.sun.audit.AuditEvent_authorization;
import com.sun.audit.AuditSession;

/**
 *
 * This class implements the <CODE>putEvent()</CODE> method
 * for the <CODE>ConsoleAuditEvent_Authorization</CODE> interface.
 * It is used to record an Authorization event.
 *
 */
public class SolarisAuditEvent_Authorization
    implements ConsoleAuditEvent_Authorization {

    /**
     * Stays null when the constructor was given a session that is not a SolarisAuditSession, which
     * turns putEvent into a no-op.
     */
    private SolarisAuditSession session = null;


    /**
     * Constructor.
     *
     * @param session the session in which to audit.
     */
    public SolarisAuditEvent_Authorization (ConsoleAuditSession session) {

        try {
            // A null session casts without error and also leaves the field null. A session of
            // another class throws here, and the catch swallows that.
            this.session = (SolarisAuditSession) session;

        // ignore error from failed cast - do nothing
        } catch (Exception exception) {}
    }

    /**
     * Put an Authorization event into the system audit trail.  Additional
     * fields of the event record will be filled in automatically
     * from the audit session handle.
     *
     * @param  code The platform specific condition code for the
     *              authorization event.
     *
     * @exception com.sun.management.services.audit.ConsoleAuditException
     *            auditing subsystem error
     */
    public void putEvent (int code)
        throws ConsoleAuditException {

        // Checked first, so a null or foreign session never reaches getPlatformAuditSession.
        if (session == null)
            return;

        try {

            // A handle that is not an AuditSession makes this cast throw, and the catch below
            // swallows it like any other error.
            AuditSession sessionSA = (AuditSession)
                session.getPlatformAuditSession();

            // A null handle or auditing switched off means the event is dropped without an error.
            if (sessionSA == null || !sessionSA.auditOn()) return;

            AuditEvent_authorization authorization =
                new AuditEvent_authorization (sessionSA);

            // The message field is always 0. The caller's code goes in as the status, with retval
            // 0, as in "message=0 status=5 retval=0".
            authorization.message (0);
            authorization.putEvent (code, 0);

        // ignore error - auditing events is non-critical to the service
        } catch (Throwable exception) {}
    }
}

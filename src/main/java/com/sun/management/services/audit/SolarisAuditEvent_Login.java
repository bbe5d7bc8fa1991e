package com.sun.management.services.audit;

import com.sun.audit.AuditEvent_admin_authenticate;
import com.sun.audit.AuditSession;

/**
 *
 * This class implements the <CODE>putEvent()</CODE> method
 * for the <CODE>ConsoleAuditEvent_Login</CODE> interface.
 * It is used to record a Login event.
 *
 */
public class SolarisAuditEvent_Login
    implements ConsoleAuditEvent_Login {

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
    public SolarisAuditEvent_Login (ConsoleAuditSession session) {

        try {
            // A failed cast is swallowed, so construction never fails; the null session is checked
            // later in putEvent.
            this.session = (SolarisAuditSession) session;

        // ignore error from failed cast - do nothing
        } catch (Exception exception) {}
    }

    /**
     * Put a Login event into the system audit trail.  Additional
     * fields of the event record will be filled in automatically
     * from the audit session handle.
     *
     * @param  code The platform specific condition code for the
     *              login event.
     *
     * @exception com.sun.management.services.audit.ConsoleAuditException
     *            auditing subsystem error
     */
    public void putEvent (int code)
        throws ConsoleAuditException {

        // Nothing is recorded when no Solaris session was bound at construction.
        if (session == null)
            return;

        try {

            AuditSession sessionSA = (AuditSession)
                session.getPlatformAuditSession();

        // A null handle or auditing switched off means the event is dropped without an error.
        if (sessionSA == null || !sessionSA.auditOn()) return;

        AuditEvent_admin_authenticate login =
            new AuditEvent_admin_authenticate (sessionSA);

            login.message (0);
        // Every Throwable, including a failed cast of the platform session, is swallowed, so this
        // method never throws ConsoleAuditException in practice.
        login.putEvent (code, 0);

        // ignore error - auditing events is non-critical to the service
        } catch (Throwable exception) {}
    }
}

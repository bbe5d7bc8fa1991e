package com.sun.management.services.audit;

import com.sun.audit.AuditEvent_logout;
import com.sun.audit.AuditSession;

/**
 *
 * This class implements the <CODE>putEvent()</CODE> method
 * for the <CODE>ConsoleAuditEvent_Logout</CODE> interface.
 * It is used to record a Logout event.
 *
 */
public class SolarisAuditEvent_Logout
    implements ConsoleAuditEvent_Logout {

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
    public SolarisAuditEvent_Logout (ConsoleAuditSession session) {

        try {
            // A failed cast is swallowed, so construction never fails; the null session is checked
            // later in putEvent.
            this.session = (SolarisAuditSession) session;

        // ignore error from failed cast - do nothing
        } catch (Exception exception) {}
    }

    /**
     * Put a Logout event into the system audit trail.  Additional
     * fields of the event record will be filled in automatically
     * from the audit session handle.
     *
     * @param  code The platform specific condition code for the
     *              logout event.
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

            // The event is written only when a handle exists and auditing is on; otherwise it is
            // dropped silently.
            if (sessionSA != null && sessionSA.auditOn()) {

            AuditEvent_logout logout =
                new AuditEvent_logout (sessionSA);

            // getUserName gives "role(user)" when a role was assumed, or "unknown" before
            // setIdentity, e.g. "logout admin(jdoe)".
            logout.user_name ("logout " + session.getUserName());
            logout.putEvent (code, 0);
        }

        // ignore error - auditing events is non-critical to the service
        } catch (Throwable exception) {}
    }
}

package com.sun.management.services.audit;

import com.sun.audit.AuditEvent_role_login;
import com.sun.audit.AuditSession;

/**
 *
 * This class implements the <CODE>putEvent()</CODE> method
 * for the <CODE>ConsoleAuditEvent_RoleLogin</CODE> interface.
 * It is used to record a Role Login event.
 *
 */
public class SolarisAuditEvent_RoleLogin 
    implements ConsoleAuditEvent_RoleLogin {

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
    public SolarisAuditEvent_RoleLogin (ConsoleAuditSession session) {

        try {
            // A failed cast is swallowed, so construction never fails; the null session is checked
            // later in putEvent.
            this.session = (SolarisAuditSession) session;

        // ignore error from failed cast - do nothing
        } catch (Exception exception) {}
    }

    /**
     * Put a Role Login event into the system audit trail.  Additional
     * fields of the event record will be filled in automatically
     * from the audit session handle.
     *
     * @param  code The platform specific condition code for the
     *              role-login event.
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

        AuditEvent_role_login rolelogin = 
            new AuditEvent_role_login (sessionSA);

        rolelogin.message (0);
            // Every Throwable is swallowed, so a role-login audit failure never reaches the
            // caller.
            rolelogin.putEvent (code, 0);

        // ignore error - auditing events is non-critical to the service
        } catch (Throwable exception) {}
    }
}

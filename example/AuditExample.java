/*
 * Builds a subject whose single principal carries the user and optional role from the command
 * line, then records a login (and a role login when a role is given) through a Solaris audit
 * session and prints the user name and session id. It then exports that session, resumes it in a
 * second session object that records the logout, and disposes both.
 */
import com.sun.management.services.audit.ConsoleAuditSession;
import com.sun.management.services.audit.SolarisAuditSession;
import com.sun.management.services.authentication.UserRolePrincipal;

import javax.security.auth.Subject;

/**
 * Audits what a server does after a login: java -cp target/classes example/AuditExample.java USER [ROLE]
 */
public class AuditExample {

    public static void main (String [] args) throws Exception {

        String role = args.length > 1 ? args[1] : null;
        Subject subject = new Subject();
        subject.getPrincipals().add (new UserRolePrincipal (args[0], role));

        ConsoleAuditSession session = new SolarisAuditSession();
        session.setIdentity (subject, "localhost", 898);
        session.getAuditEvent ("com.sun.management.services.audit.ConsoleAuditEvent_Login").putEvent (0);
        if (role != null)
            session.getAuditEvent ("com.sun.management.services.audit.ConsoleAuditEvent_RoleLogin").putEvent (0);
        System.out.println ("user " + session.getUserName() + ", session " + session.getSessionId());

        // The exported bytes carry the session id and users, so the logout put here is tied to the
        // same session as the login.
        ConsoleAuditSession resumed = new SolarisAuditSession ("Solaris", session.exportSession());
        resumed.getAuditEvent ("com.sun.management.services.audit.ConsoleAuditEvent_Logout").putEvent (0);
        resumed.dispose();
        session.dispose();
    }
}

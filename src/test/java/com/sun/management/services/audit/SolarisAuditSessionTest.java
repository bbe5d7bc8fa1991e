/*
 * Tests the Solaris audit session and its events by capturing standard output, where each audit
 * record appears as one line, and matching it against the expected fields. Each test builds a
 * session, usually gives it a subject with a UserRolePrincipal through setIdentity, then puts an
 * event by its full interface name with status 5 through the put helper. The expected ids assume
 * the system user database gives root uid and gid 0 and daemon uid and gid 1. The
 * com.sun.audit.off property switches auditing off, and the After method clears it so one test's
 * setting never leaks into the next.
 */
package com.sun.management.services.audit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.management.services.authentication.UserRolePrincipal;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.security.Principal;

import javax.security.auth.Subject;

import org.junit.After;
import org.junit.Test;

public class SolarisAuditSessionTest {

    private static final String EVENT = "com.sun.management.services.audit.ConsoleAuditEvent_";

    private interface Job {
        void run() throws Exception;
    }

    /** Runs the job and gives what the platform stand-in wrote on standard output. */
    private static String records (Job job) throws Exception {
        // Output is swapped for an autoflushing buffer and restored in finally, so a job that
        // throws never leaves later output captured.
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut (new PrintStream (buffer, true));
        try {
            job.run();
        } finally {
            System.setOut (out);
        }
        return buffer.toString();
    }

    private static Subject subject (Principal principal) {
        Subject subject = new Subject();
        subject.getPrincipals().add (principal);
        return subject;
    }

    private static String put (ConsoleAuditSession session, String event) throws Exception {
        // Status 5 is passed so each record ends with status=5, which keeps it apart from the
        // retval of 0.
        return records (() -> session.getAuditEvent (EVENT + event).putEvent (5));
    }

    @After
    public void auditOn() {
        System.clearProperty ("com.sun.audit.off");
    }

    @Test
    public void sessionReportsAuditingAndDropsTheHandleWhenOff() throws Exception {
        SolarisAuditSession session = new SolarisAuditSession ("Solaris");
        assertTrue (session.isAuditOn());
        assertNotNull (session.getSessionId());

        // Setting the property after construction makes the same session report auditing off, and
        // put then writes nothing.
        System.setProperty ("com.sun.audit.off", "true");
        assertFalse (session.isAuditOn());
        assertEquals ("", put (session, "Login"));

        // A session built while the property is set stays off, with no id and no export, even once
        // the property is cleared.
        SolarisAuditSession off = new SolarisAuditSession();
        System.clearProperty ("com.sun.audit.off");
        assertFalse (off.isAuditOn());
        assertNull (off.getSessionId());
        assertNull (off.exportSession());
        assertEquals ("", put (off, "Logout"));
    }

    @Test
    public void exportedSessionResumesWithItsIdAndUsers() throws Exception {
        SolarisAuditSession session = new SolarisAuditSession();
        session.setIdentity (subject (new UserRolePrincipal ("root", "daemon")), "host1", 898);

        SolarisAuditSession resumed = new SolarisAuditSession ("Solaris", session.exportSession());
        assertEquals (session.getSessionId(), resumed.getSessionId());
        String record = put (resumed, "Logout");
        assertTrue (record, record.contains (" uid=0 gid=0 ") && record.contains (" role_uid=1 role_gid=1 "));

        // Three bytes with no newline split into one part rather than the four the format needs,
        // yet the constructor still yields a session, one with auditing off and no id.
        SolarisAuditSession malformed = new SolarisAuditSession ("Solaris", new byte [] {1, 2, 3});
        assertFalse (malformed.isAuditOn());
        assertNull (malformed.getSessionId());
    }

    @Test
    public void identityNamesUserAndRoleWithTheirIds() throws Exception {
        SolarisAuditSession session = new SolarisAuditSession();
        assertEquals ("unknown", session.getUserName());

        session.setIdentity (subject (new UserRolePrincipal ("root", "daemon")), "host1", 898);
        // The assumed role comes first, with the user in parentheses.
        assertEquals ("daemon(root)", session.getUserName());
        String record = put (session, "Login");
        assertTrue (record, record.contains (" uid=0 gid=0 euid=0 egid=0 host=host1 role_uid=1 role_gid=1 "));

        session = new SolarisAuditSession();
        session.setIdentity (subject (new UserRolePrincipal ("daemon", null)), "host1", 898);
        assertEquals ("daemon", session.getUserName());
        record = put (session, "Login");
        // Without a role the second user slot stays empty and is left out of the record, so no
        // role_ field appears.
        assertTrue (record, record.contains (" uid=1 gid=1 ") && !record.contains ("role_"));
    }

    @Test
    public void otherPrincipalOrUnknownAccountKeepsIdsUnset() throws Exception {
        SolarisAuditSession session = new SolarisAuditSession();
        // A plain principal still supplies the user name through getName, and its ids appear as
        // -1.
        session.setIdentity (subject (() -> "alice"), "host1", 898);
        assertEquals ("alice", session.getUserName());
        String record = put (session, "Login");
        assertTrue (record, record.contains (" uid=-1 gid=-1 "));

        session = new SolarisAuditSession();
        // An unknown user account leaves its ids at -1 while the role root is still resolved to 0.
        session.setIdentity (subject (new UserRolePrincipal ("no-such-user", "root")), "host1", 898);
        assertEquals ("root(no-such-user)", session.getUserName());
        record = put (session, "Login");
        assertTrue (record, record.contains (" uid=-1 gid=-1 ") && record.contains (" role_uid=0 role_gid=0 "));
    }

    @Test
    public void eachEventWritesOneRecordThroughTheSession() throws Exception {
        SolarisAuditSession session = new SolarisAuditSession();
        session.setIdentity (subject (new UserRolePrincipal ("root", "daemon")), "host1", 898);
        String id = session.getSessionId();

        // The full record holds the session id, then the user and role slots each with ids and
        // host, then message=0, the status 5 given by put, and retval 0.
        assertEquals ("audit: admin_authenticate session=" + id + " uid=0 gid=0 euid=0 egid=0 host=host1"
            + " role_uid=1 role_gid=1 role_euid=1 role_egid=1 role_host=host1 message=0 status=5 retval=0\n",
            put (session, "Login"));
        String record = put (session, "RoleLogin");
        assertTrue (record, record.startsWith ("audit: role_login session=" + id + " ")
            && record.endsWith (" message=0 status=5 retval=0\n"));
        record = put (session, "Logout");
        // The logout record carries user_name with the text logout and the user name in place of a
        // message field.
        assertTrue (record, record.startsWith ("audit: logout session=" + id + " ")
            && record.endsWith (" user_name=logout daemon(root) status=5 retval=0\n"));
    }

    @Test
    public void authorizationEventWritesItsRecordWithUserAndRole() throws Exception {
        SolarisAuditSession session = new SolarisAuditSession();
        session.setIdentity (subject (new UserRolePrincipal ("root", "daemon")), "host1", 898);
        String record = put (session, "Authorization");
        assertTrue (record, record.startsWith ("audit: authorization session=" + session.getSessionId()
            + " uid=0 gid=0 euid=0 egid=0 host=host1 role_uid=1 role_gid=1 ")
            && record.endsWith (" message=0 status=5 retval=0\n"));
    }

    @Test
    public void unsupportedEventNameIsRefused() throws Exception {
        SolarisAuditSession session = new SolarisAuditSession();
        // Only the full package-qualified name is accepted; a short name and null are both refused
        // with a message starting with the key audit_err_07.
        for (String name : new String [] {"ConsoleAuditEvent_Login", null}) {
            try {
                session.getAuditEvent (name);
                fail (name);
            } catch (ConsoleAuditException exception) {
                assertTrue (exception.getMessage().startsWith ("audit_err_07"));
            }
        }
    }

    @Test
    public void disposeDropsTheHandle() throws Exception {
        SolarisAuditSession session = new SolarisAuditSession();
        // Setting a label leaves auditing on; only dispose turns it off, after which the session
        // has no id and puts nothing.
        session.setLabel ("label");
        assertTrue (session.isAuditOn());
        session.dispose();
        assertFalse (session.isAuditOn());
        assertNull (session.getSessionId());
        assertEquals ("", put (session, "Login"));
    }
}

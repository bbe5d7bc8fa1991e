package com.sun.management.services.audit;

import com.sun.audit.AuditSession;
import com.sun.management.services.authentication.UserRolePrincipal;
import com.sun.management.services.authorization.AuthorizationServiceFactory;
import com.sun.management.services.common.CCServiceLibrary;
import com.sun.management.services.common.Debug;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.security.Principal;

import javax.security.auth.Subject;

/**
 *
 * This class represents a Solaris SMC audit session.  The main function
 * of this class is to provide an audit session handle that can be
 * used to generate a stream of audit records.
 *
 * The session class is also used to create audit event objects
 * <CODE>ConsoleAuditEvent_Login</CODE>, <CODE>ConsoleAuditEvent_Logout</CODE>,
 * and <CODE>ConsoleAuditEvent_RoleLogin</CODE> to record those
 * specific auditing events.
 *
 * @see com.sun.audit
 */
public class SolarisAuditSession
    implements ConsoleAuditSession {

    /**
     * Matched by index with EVENT_TABLE_IMPL; both arrays must keep the same length and order, or
     * a lookup resolves to the wrong implementation.
     */
    private static final String [] EVENT_TABLE_IF =
    {
        // "com.sun.audit" events ...
        "com.sun.management.services.audit.ConsoleAuditEvent_Login",
        "com.sun.management.services.audit.ConsoleAuditEvent_Logout",
        "com.sun.management.services.audit.ConsoleAuditEvent_RoleLogin",
        "com.sun.management.services.audit.ConsoleAuditEvent_Authorization",
    };

    /**
     * Entry i implements interface EVENT_TABLE_IF[i]; each class needs a public constructor taking
     * a ConsoleAuditSession.
     */
    private static final String [] EVENT_TABLE_IMPL =
    {
        // "com.sun.audit" events ...
        "com.sun.management.services.audit.SolarisAuditEvent_Login",
        "com.sun.management.services.audit.SolarisAuditEvent_Logout",
        "com.sun.management.services.audit.SolarisAuditEvent_RoleLogin",
        "com.sun.management.services.audit.SolarisAuditEvent_Authorization",
    };


    private static final String USER_ROLE_PRINCIPAL_CLASS_NAME =
        "com.sun.management.services.authentication.UserRolePrincipal";

    private static final String AUDIT_TYPE_SOLARIS = "Solaris";
    private static final String UNKNOWN = "unknown";


    /**
     * Null whenever creation failed, auditing is off, or dispose was called; every method then
     * degrades to a no-op or a null result.
     */
    private AuditSession auditSession = null;
    private String prefix = null;

    private String username = null;
    private String rolename = null;
    private String hostname = null;
    private int    portnum = 0;


    /**
     * Constructor.  Creates a new audit session context.
     */
    public
    SolarisAuditSession() {
        this(AUDIT_TYPE_SOLARIS, null);
    }

    /**
     * Constructor.  Creates a new audit session context.
     *
     * @param auditType the type of audit session to create.
     *        The audit type shall be recorded in audit messages as a marker to
     *        identify different _types_ of audit records.
     */
    public
    SolarisAuditSession(String auditType) {
        this(auditType, null);
    }

    /**
     * Constructor.  Creates a new audit session context.  If <i>session</i> is
     * not <tt>null</tt>, the new session is created from auditing context
     * imported from <i>session</i>.
     *
     * @param auditType  the type of audit session to create.
     *        The audit type shall be recorded in audit messages as a marker to
     *        identify different _types_ of audit records.
     * @param sessionBuf A pre-existing audit session, exported by the
     *        {@link SolarisAuditSession#exportSession()} method.
     *        If <tt>null</tt> then a new session is created from the currently
     *        executing processes auditing context.
     */
    public
    SolarisAuditSession(String auditType, byte [] sessionBuf) {

        // The auditType argument is not used; every trace message carries this fixed prefix.
        this.prefix = "Audit(Solaris): ";

        try {
            // A null sessionBuf builds the session from the current process's auditing context;
            // any failure leaves auditSession null.
            this.auditSession = new AuditSession (sessionBuf);
        } catch (Throwable exception) {
            Debug.trace1 (prefix + "error creating audit session: " +
                exception.getMessage());
        }

        // A session with auditing off is discarded, so holders of a non-null handle can expect
        // auditing to have been on at creation.
        if (auditSession != null && !auditSession.auditOn()) {
            this.auditSession = null;
            Debug.trace1 (prefix + "auditing subsystem unavailable");
        }
    }

    /**
     * Get the java encapsulation of the platform's session native object.
     *
     * @return the native platform audit session object.
     *
     * @exception ConsoleAuditException if the implementation is unable to
     *            access the platform audit session object.
     */
    public Object
    getPlatformAuditSession()
        throws ConsoleAuditException {

        // May return null; callers must check before casting to AuditSession.
        return auditSession;
    }

    /**
     * Get an identification string for this session.
     *
     * @return A string identifying this audit session.
     *
     * @exception ConsoleAuditException if the session ID is not available.
     */
    public String
    getSessionId()
        throws ConsoleAuditException {

        // A session without a handle gives null rather than throwing.
        if (auditSession == null)
            return (null);

        String sessionId = null;

        try {

            sessionId = auditSession.getSessionId();

        } catch (Throwable exception) {

            // Native failures are wrapped under message key audit_err_09.
            throw new ConsoleAuditException("audit_err_09",
                exception.getLocalizedMessage());
        }

        return (sessionId);
    }

    /**
     * Reports the current auditing state of the session.
     *
     * @return true if auditing is active.
     */
    public boolean
    isAuditOn() {
        // False both when no handle exists and when the native session reports auditing off.
        return auditSession == null ? false : auditSession.auditOn();
    }

    /**
     * Export the current audit session context.  The exported context
     * can be later used to create a new audit session.
     *
     * @return The session context in Flat-Buffer form for passing
     *         to an <CODE>AuditSession()</CODE> constructor.
     *
     * @exception ConsoleAuditException
     *            auditing subsystem error
     *
     * @see AuditSession#AuditSession(byte [])
     */
    public byte []
    exportSession()
        throws ConsoleAuditException {

        // A session without a handle exports null, which the constructor then treats as "use the
        // process context".
        if (auditSession == null)
            return (null);

        byte [] sessionBuf = null;

        try {

            sessionBuf = auditSession.exportSession();

        } catch (Throwable exception) {

            // Native failures are wrapped under message key audit_err_10.
            throw new ConsoleAuditException("audit_err_10",
                exception.getLocalizedMessage());
        }

        return (sessionBuf);
    }

    /**
     * Initialize the identity of the login session.
     *
     * @param subject the authenticated subject for the service session.
     * @param host    the name of the connecting login host.
     * @param port    the login host port number.
     */
    public void
    setIdentity (
        Subject subject,
        String  host,
        int     port) {

        // Without a handle, the user and role fields are not stored either, so getUserName will
        // report "unknown".
        if (auditSession == null)
            return;

        String name = null;
        String role = null;

        // -1 remains when the lookup fails and is passed to the native session in that form.
        int uid = -1;
        int gid = -1;
        int ruid = -1;
        int rgid = -1;

        // Extract information from the authenticated subject
        UserRolePrincipal up = (UserRolePrincipal)
                AuthorizationServiceFactory.getPrincipal (subject, USER_ROLE_PRINCIPAL_CLASS_NAME);

        // Principal class is compiled into the application e.g. "UserRolePrincipal" ...
        if (up != null) {

            name = up.getUserName();
            role = up.getRoleName();

            try { // get the uid/gid for valid users

                uid = CCServiceLibrary.getUserId (name);
                gid = CCServiceLibrary.getGroupId (name);

            } catch (Exception exception) {

                Debug.trace1 (prefix + "error getting user uid: "
                    + exception.getMessage());
            }

            // Role ids are looked up only for an assumed role; otherwise ruid and rgid stay -1 and
            // are never used.
            if (role != null) {

                try { // get the uid/gid for assumed roles

                    ruid = CCServiceLibrary.getUserId (role);
                    rgid = CCServiceLibrary.getGroupId (role);

                } catch (Exception exception) {

                    Debug.trace1 (prefix + "error getting role uid: " +
                        exception.getMessage());
                }
            }

        // Principal class is unknown ...
        } else {

            // Fallback for other principal types: only the name is known, so uid and gid stay -1.
            Principal p = AuthorizationServiceFactory.getPrincipal (subject, null);

            if (p != null) // get the authenticated user's name ...
                name = p.getName();
        }

        // initialize session context
        synchronized (this) {

        // Attribute slot 0 holds the user and slot 1 the assumed role; the effective and real ids
        // are set to the same values.
        try { // update the attribute information (0 = user, 1 = assumed role)

                auditSession.setUser (uid, gid, uid, gid, host, 0);

                if (role != null)
                    auditSession.setUser (ruid, rgid, ruid, rgid, host, 1);

            } catch (Throwable exception) {}

                // These fields are assigned even when setUser threw, so the names stay available
                // for event records.
                username = name; // username
            rolename = role; // rolename
            hostname = host; // hostname
            portnum = port;  // port number
            }
    }

    /**
     * Get the connecting user's full &gt;username&lt; for identification
     * purposes.  If a role has been assumed, the rolename shall appear
     * first in the value string, followed by the &gt;username&lt;.
     *
     * @return the connecting user's full &gt;username&lt;.
     */
    public String
    getUserName() {

        String name = null;
        String role = null;

        // get the user and role names ...
        synchronized (this) {
            // Both fields are read under the lock so the pair comes from a single setIdentity
            // call.
            name = username;
            role = rolename;
        }

        // A role is shown only alongside a known user, e.g. role "admin" and user "jdoe" give
        // "admin(jdoe)".
        if (name != null) {
            if (role != null)
                name = role + "(" + name + ")";
        } else
            name = UNKNOWN;

        return (name);
    }

    /**
     * Creates a new event instance based on the class name <CODE>eventName</CODE>,
     * using reflection to get the event object for a known interface.
     *
     * @param eventName the name of the event class interface.
     *
     * @return A defined audit event for the interface.
     *
     * @exception ConsoleAuditException
     *            auditing subsystem error
     */
    public ConsoleAuditEvent
    getAuditEvent (String eventName) 
        throws ConsoleAuditException {

        // Throws audit_err_07 or audit_err_08 for an unsupported or unloadable event before any
        // reflection is attempted.
        Class eventClass = getAuditEventClass(eventName);
        ConsoleAuditEvent auditEvent = null;

        try {

            Class [] constructorArgTypes = {ConsoleAuditSession.class};
            
            Object [] constructorArgs = {this};
            Constructor cons;

                // Needs a public constructor that takes exactly ConsoleAuditSession; a subtype
                // parameter would not match here.
                cons = eventClass.getConstructor(constructorArgTypes);
            auditEvent = (ConsoleAuditEvent) 
                cons.newInstance(constructorArgs);
            
        } catch (InvocationTargetException iex) {
            
            // Unwraps the exception thrown inside the event constructor so the message reports the
            // real cause.
            Throwable ex = iex.getTargetException();
            Debug.trace1 (prefix + "new event constructor error: " +
                ex.getMessage());
            throw new ConsoleAuditException ("audit_err_06", eventName,
                ex.getMessage());
            
        } catch (Exception ex) {
            Debug.trace1 (prefix + "new event unexpected error: " + 
                          ex.getMessage());
            throw new ConsoleAuditException ("audit_err_06", eventName,
                ex.getMessage());
        }
        
        return (auditEvent);
    }

    /**
     * NOT SUPPORTED !!!
     */
    public void
    setLabel (String label) 
        throws ConsoleAuditException {

        // The label is ignored; only a trace line is written.
        Debug.trace1 (prefix + "setting security label!"); 
    }

    /**
     * Dispose the audit session.
     */
    public void
    dispose() {

        Debug.trace3 (prefix + "clean up session");
        
        // clear the native platform session object
        auditSession = null;
    }


    private Class
    getAuditEventClass(String eventClassName) 
        throws ConsoleAuditException {
        
        String event = null;

        // validate the event class name ...
        if (eventClassName != null) {
            // Only exact interface names listed in the table are accepted; null or unlisted names
            // fall through to audit_err_07.
            for (int i=0; i < EVENT_TABLE_IF.length; i++) {
                if (eventClassName.equals(EVENT_TABLE_IF[i])) {
                    event = EVENT_TABLE_IMPL[i];
                    break;
                }
            }
        }

        if (event == null) {
            // Guards the trace and the exception text against a null name.
            String unknown = (eventClassName == null) ? "null" : eventClassName;
            Debug.trace1 (prefix + "unsupported event: " + unknown); 
            throw new ConsoleAuditException
                ("audit_err_07", unknown);
        }

        Class eventClass = null;

        try {

            eventClass = Class.forName(event);
              
        } catch (Exception exception) {
            Debug.trace1 (prefix + "event class not found: " + event);
            throw new ConsoleAuditException ("audit_err_08", event);
        }
        
        return (eventClass);
    }
}

package com.sun.management.services.audit;

import javax.security.auth.Subject;

/**
 *
 * This interface represents a console audit session.  An audit session
 * provides the handle through which a stream of audit records is
 * generated, and creates the audit event objects that record the
 * specific auditing events.
 *
 */
public interface ConsoleAuditSession {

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
        throws ConsoleAuditException;

    /**
     * Get an identification string for this session.
     *
     * @return A string identifying this audit session.
     *
     * @exception ConsoleAuditException if the session ID is not available.
     */
    public String
    getSessionId()
        throws ConsoleAuditException;

    /**
     * Reports the current auditing state of the session.
     *
     * @return true if auditing is active.
     */
    public boolean
    isAuditOn();

    /**
     * Export the current audit session context.  The exported context
     * can be later used to create a new audit session.
     *
     * @return The session context in Flat-Buffer form.
     *
     * @exception ConsoleAuditException
     *            auditing subsystem error
     */
    public byte []
    exportSession()
        throws ConsoleAuditException;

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
        int     port);

    /**
     * Get the connecting user's full &gt;username&lt; for identification
     * purposes.  If a role has been assumed, the rolename shall appear
     * first in the value string, followed by the &gt;username&lt;.
     *
     * @return the connecting user's full &gt;username&lt;.
     */
    public String
    getUserName();

    /**
     * Creates a new event instance for the event interface
     * <CODE>eventName</CODE>.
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
        throws ConsoleAuditException;

    /**
     * Set the security label of the session.
     *
     * @param label the security label.
     *
     * @exception ConsoleAuditException
     *            auditing subsystem error
     */
    public void
    setLabel (String label)
        throws ConsoleAuditException;

    /**
     * Dispose the audit session.
     */
    public void
    dispose();
}

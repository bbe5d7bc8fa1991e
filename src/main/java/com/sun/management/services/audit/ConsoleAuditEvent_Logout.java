package com.sun.management.services.audit;

/**
 *
 * This interface represents a Logout audit event.
 *
 */
public interface ConsoleAuditEvent_Logout
    extends ConsoleAuditEvent {
}

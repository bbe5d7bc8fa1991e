package com.sun.management.services.audit;

/**
 *
 * This interface represents an Authorization audit event.
 *
 */
public interface ConsoleAuditEvent_Authorization
    extends ConsoleAuditEvent {
}

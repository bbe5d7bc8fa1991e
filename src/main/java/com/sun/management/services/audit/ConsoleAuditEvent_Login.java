package com.sun.management.services.audit;

/**
 *
 * This interface represents a Login audit event.
 *
 */
public interface ConsoleAuditEvent_Login
    extends ConsoleAuditEvent {
}

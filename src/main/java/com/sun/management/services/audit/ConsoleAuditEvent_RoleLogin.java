package com.sun.management.services.audit;

/**
 *
 * This interface represents a Role Login audit event.
 *
 */
public interface ConsoleAuditEvent_RoleLogin
    extends ConsoleAuditEvent {
}

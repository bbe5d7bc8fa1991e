package com.sun.management.services.authorization;

import java.security.Principal;

import javax.security.auth.Subject;

/**
 *
 * This class gives access to the principals of an authenticated subject.
 *
 */
public class AuthorizationServiceFactory {

    /**
     * Get the first principal of a subject whose class has the given name.
     *
     * @param subject   the authenticated subject.
     * @param className the exact class name of the principal, or
     *        <tt>null</tt> for a principal of any class.
     *
     * @return the principal, or <tt>null</tt> when there is none.
     */
    public static Principal
    getPrincipal (Subject subject, String className) {

        // With several matches, the set's iteration order decides which one is returned. A null
        // subject throws here.
        for (Principal p : subject.getPrincipals()) {
            // The class name must match exactly; a subclass of the named class does not match.
            if (className == null || className.equals (p.getClass().getName()))
                return (p);
        }

        return (null);
    }
}

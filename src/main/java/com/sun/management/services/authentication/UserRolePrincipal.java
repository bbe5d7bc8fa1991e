package com.sun.management.services.authentication;

import java.security.Principal;

/**
 *
 * This class represents an authenticated user together with the role
 * the user has assumed.
 *
 */
public class UserRolePrincipal
    implements Principal {

    /**
     * equals and hashCode are not overridden, so the principal set of a Subject can hold two
     * instances with the same names.
     */
    private String username = null;
    private String rolename = null;

    /**
     * Constructor.
     *
     * @param username the name of the authenticated user.
     * @param rolename the name of the assumed role, or <tt>null</tt>
     *        when no role is assumed.
     */
    public UserRolePrincipal (String username, String rolename) {
        // Neither name is checked. A null role means no role.
        this.username = username;
        this.rolename = rolename;
    }

    /**
     * Get the name of the principal.
     *
     * @return the user name.
     */
    public String
    getName() {
        // The role never appears in getName; read it with getRoleName.
        return (username);
    }

    /**
     * Get the name of the authenticated user.
     *
     * @return the user name.
     */
    public String
    getUserName() {
        return (username);
    }

    /**
     * Get the name of the assumed role.
     *
     * @return the role name, or <tt>null</tt> when no role is assumed.
     */
    public String
    getRoleName() {
        return (rolename);
    }
}

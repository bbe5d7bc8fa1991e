package com.sun.management.services.common;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 *
 * This class looks up the accounts of the system's user database
 * (<CODE>/etc/passwd</CODE>).
 *
 */
public class CCServiceLibrary {

    private static final String PASSWD_FILE = "/etc/passwd";

    // Fields of a passwd line: name:password:uid:gid:gecos:home:shell
    private static final int UID_FIELD = 2;
    private static final int GID_FIELD = 3;

    /**
     * Get the user id of an account.
     *
     * @param name the account name.
     *
     * @return the uid of the account.
     *
     * @exception Exception if the account is unknown or cannot be read.
     */
    public static int
    getUserId (String name)
        throws Exception {
        return getField (name, UID_FIELD);
    }

    /**
     * Get the primary group id of an account.
     *
     * @param name the account name.
     *
     * @return the primary gid of the account.
     *
     * @exception Exception if the account is unknown or cannot be read.
     */
    public static int
    getGroupId (String name)
        throws Exception {
        return getField (name, GID_FIELD);
    }

    private static int
    getField (String name, int field)
        throws Exception {

        // The whole file is read on every call. A missing or unreadable file throws.
        for (String line : Files.readAllLines (Paths.get (PASSWD_FILE))) {
            String [] fields = line.split (":");
            // Lines with fewer than four fields are skipped, which also keeps the uid and gid
            // index in range. The first line with the name wins. Example: "daemon:x:1:1::/:" gives
            // uid 1 and gid 1. A non-numeric id throws NumberFormatException.
            if (fields.length > GID_FIELD && fields[0].equals (name))
                return Integer.parseInt (fields[field]);
        }

        throw new Exception ("unknown user: " + name);
    }
}

/*
 * Stand-in for the platform audit subsystem's session (the host, which is
 * not here): it keeps the session id and the users in memory, and its
 * events write each audit record as one line on standard output.
 */
package com.sun.audit;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class AuditSession {

    private static final String MAGIC = "AuditSession";
    private static final String [] SLOT_PREFIX = { "", "role_" };

    private String sessionId;
    // The users as key=value fields of the record, slot 0 the user, slot 1 the assumed role.
    private String [] users = { "", "" };

    public AuditSession (byte [] sessionBuf) {

        if (sessionBuf == null) {
            sessionId = UUID.randomUUID().toString();
            return;
        }

        String [] parts = new String (sessionBuf, StandardCharsets.UTF_8).split ("\n", -1);
        if (parts.length != 4 || !parts[0].equals (MAGIC) || parts[1].isEmpty())
            throw new IllegalArgumentException ("malformed audit session buffer");

        sessionId = parts[1];
        users[0] = parts[2];
        users[1] = parts[3];
    }

    public boolean auditOn () {
        return !Boolean.getBoolean ("com.sun.audit.off");
    }

    public String getSessionId () {
        return sessionId;
    }

    public byte [] exportSession () {
        return String.join ("\n", MAGIC, sessionId, users[0], users[1])
            .getBytes (StandardCharsets.UTF_8);
    }

    public synchronized void setUser (int uid, int gid, int euid, int egid, String host, int slot) {
        String p = SLOT_PREFIX[slot];
        users[slot] = p + "uid=" + uid + " " + p + "gid=" + gid + " " + p + "euid=" + euid
            + " " + p + "egid=" + egid + " " + p + "host=" + host;
    }

    synchronized String record () {
        String record = "session=" + sessionId;
        for (String user : users)
            if (!user.isEmpty())
                record += " " + user;
        return record;
    }
}

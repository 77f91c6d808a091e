package app.digest;

import java.security.MessageDigest;

/**
 * A message digest kept in a pool for reuse (AppCallbacks creates them with SHA-256).
 */
public final class DigestContainer {
    public final MessageDigest messageDigest;

    public DigestContainer(MessageDigest messageDigest) {
        this.messageDigest = messageDigest;
    }
}

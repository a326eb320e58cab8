/*
 * Streams a file through MD5 in 8 KB reads and writes the 16-byte digest as hex text.
 */
package net.ralrivel.project.megrezlib.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** The MD5 digest of a file. */
public class FileDigest {

    private FileDigest() {
    }

    /** The MD5 of the file at path as 32 lower-case hex digits. */
    public static String md5(String path) throws IOException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        try (InputStream in = new FileInputStream(path)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                // Only the n bytes actually read are fed to the digest, because the last read may
                // fill the buffer only partly.
                digest.update(buffer, 0, n);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest.digest()) {
            // The mask turns a negative byte into 0..255, so -1 prints as "ff". The %02x format
            // pads to two digits, so 10 prints as "0a".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}

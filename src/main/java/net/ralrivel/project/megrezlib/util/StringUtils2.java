package net.ralrivel.project.megrezlib.util;

import java.util.UUID;

/**
 * String checks and id generation. StringUtil, StringUtils and utils.StringUtils2 are the same
 * helpers under other names.
 */
public class StringUtils2 {

    protected StringUtils2() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    /** A new random id: 32 hex digits without dashes. */
    public static String generateId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String generateCode() {
        return generateId();
    }

    public static String createUuid() {
        return generateId();
    }

    public static String randomUuid() {
        return generateId();
    }
}

package net.ralrivel.project.megrezlib.util;

/** The helpers of {@link StringUtils2} under the name some callers use. */
public class StringUtils extends StringUtils2 {

    private StringUtils() {
    }
}

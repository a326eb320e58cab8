package net.ralrivel.project.megrezlib.utils;

/** The helpers of {@link net.ralrivel.project.megrezlib.util.DateUtils} under this package. */
public class DateUtils extends net.ralrivel.project.megrezlib.util.DateUtils {

    private DateUtils() {
    }
}

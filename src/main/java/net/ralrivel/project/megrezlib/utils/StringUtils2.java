package net.ralrivel.project.megrezlib.utils;

/** The helpers of {@link net.ralrivel.project.megrezlib.util.StringUtils2} under this package. */
public class StringUtils2 extends net.ralrivel.project.megrezlib.util.StringUtils2 {

    private StringUtils2() {
    }
}

package net.ralrivel.project.megrez.parser.util;

import net.ralrivel.project.megrez.media.record.PeepListener;

/**
 * The path of a notice's voice recording in dir; the rule is PeepListener's.
 */
public class FilePathUtils {
    public static String getFilePath(String dir, String noticeId) {
        return PeepListener.buildFilePath(dir, noticeId);
    }
}

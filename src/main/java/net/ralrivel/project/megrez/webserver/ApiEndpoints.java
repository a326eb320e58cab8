package net.ralrivel.project.megrez.webserver;

/**
 * Paths the on-device web server answers, and whether it is up.
 */
public class ApiEndpoints {
    /** POST courseVersionId, resourceId, videoId, videoPath: answers the playable m3u8 address. */
    public static String m3u8Path = "/video/m3u8";
    /** GET of a downloaded video's playlist and segments, relative to the video cache folder. */
    public static String cachePath = "/cache/";

    public static boolean isReady() {
        return VideoWebServer.isRunning();
    }
}

package net.ralrivel.project.megrez.global;

import android.content.Context;

import java.io.File;

/**
 * Request paths and local directories.
 * <p>
 * Every request goes to the one router path ROUTER (after AppConfig.getBaseUrl()); the method
 * name in the request says what is called, so the path names below are one value.
 * <p>
 * The directories lie under the app's files directory and end in "/". They are set by
 * init(Context), which ImageUrlHelper.init runs when the application starts.
 */
public class ApiPaths {
    public static final String ROUTER = "/api";

    public static final String SERVICE_PATH = ROUTER;
    public static final String DEFAULT = ROUTER;
    public static final String baseUrl = ROUTER;
    public static final String BASE_PATH = ROUTER;
    public static final String notice = ROUTER;
    public static final String DEFAULT_PATH = ROUTER;
    public static final String otsPath = ROUTER;
    public static final String ORG_SERVICE = ROUTER;
    public static final String STUDENT_SERVICE = ROUTER;
    public static final String TEAM_USERS_PATH = ROUTER;
    public static final String RELEASE_NOTICE_PATH = ROUTER;
    public static final String createDiscussionUrl = ROUTER;
    public static final String defaultPath = ROUTER;
    public static final String orgUsers = ROUTER;
    public static final String orgsData = ROUTER;
    public static final String parseData = ROUTER;
    public static final String signReadList = ROUTER;
    public static final String tutorScope = ROUTER;

    /** Files saved from the server (attachments, datum base). */
    public static String DOWNLOAD_DIR;
    /** Voice recordings of notices being written, one per notice id (see FilePathUtils). */
    public static String VOICE_RECORD_DIR;
    /** Copies of recorded voices kept with saved notices; the notice stores the file name. */
    public static String VOICE_DIR;
    /** Voices fetched for playing, by file name. */
    public static String VOICE_PATH;
    public static String voice;
    public static String noticeVoice;
    public static String voiceUrl;
    /** Copies of local attachments kept with saved notices; the notice stores the file name. */
    public static String ATTACH_DIR;
    /** Files of one received notice, under its id. */
    public static String NOTICE_FILE_DIR;
    /** Downloaded videos, one folder per video. */
    public static String VIDEO_CACHE_DIR;
    public static String videoSavePath;
    public static String videoBasePath;
    /** The datum base as the attachment pickers list it (photos and other files): the download folder. */
    public static String PHOTO_DIR;
    public static String FILE_DIR;

    public static void init(Context context) {
        String root = context.getFilesDir().getAbsolutePath() + "/";
        DOWNLOAD_DIR = dir(root + "download/");
        VOICE_RECORD_DIR = dir(root + "voice/record/");
        VOICE_DIR = dir(root + "voice/saved/");
        VOICE_PATH = dir(root + "voice/cache/");
        voice = VOICE_PATH;
        noticeVoice = VOICE_PATH;
        voiceUrl = VOICE_PATH;
        ATTACH_DIR = dir(root + "attach/");
        NOTICE_FILE_DIR = dir(root + "notice/");
        VIDEO_CACHE_DIR = dir(root + "video/");
        videoSavePath = VIDEO_CACHE_DIR;
        videoBasePath = VIDEO_CACHE_DIR;
        PHOTO_DIR = DOWNLOAD_DIR;
        FILE_DIR = DOWNLOAD_DIR;
        PathConfig.init();
    }

    private static String dir(String path) {
        new File(path).mkdirs();
        return path;
    }
}

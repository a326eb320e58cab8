package net.ralrivel.project.megrez.global;

/**
 * The notice screen's names for ApiPaths' voice and attachment directories, set with them.
 */
public class PathConfig {
    /** Where a notice's voice is recorded: ApiPaths.VOICE_RECORD_DIR. */
    public static String VOICE_DIR;
    /** Voices fetched for playing: ApiPaths.VOICE_PATH. */
    public static String VOICE_CACHE_DIR;
    /** Voices kept with saved notices: ApiPaths.VOICE_DIR. */
    public static String DRAFT_VOICE_DIR;
    /** Attachments kept with saved notices: ApiPaths.ATTACH_DIR. */
    public static String DRAFT_ATTACH_DIR;

    static void init() {
        VOICE_DIR = ApiPaths.VOICE_RECORD_DIR;
        VOICE_CACHE_DIR = ApiPaths.VOICE_PATH;
        DRAFT_VOICE_DIR = ApiPaths.VOICE_DIR;
        DRAFT_ATTACH_DIR = ApiPaths.ATTACH_DIR;
    }
}

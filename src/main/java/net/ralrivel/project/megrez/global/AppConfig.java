package net.ralrivel.project.megrez.global;

import android.content.Context;

import net.ralrivel.project.cjjsdx.R;

/**
 * The server addresses. The server comes from the settings file ("megrez_settings", key
 * "server_url"), else from the string resource server_url. Requests go to getBaseUrl() plus an
 * ApiPaths path; files are served under getFileServerUrl() (also named getResourceUrl() and
 * getServerUrl()), which ends in "/" so a relative path can follow it.
 */
public class AppConfig {
    public static final String SETTINGS = "megrez_settings";
    public static final String KEY_SERVER_URL = "server_url";

    private static AppConfig instance;

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    /**
     * Read on every call, so a changed setting takes effect at once. No trailing "/".
     */
    public String getBaseUrl() {
        Context context = MegrezApplication.getInstance();
        String url = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE)
                .getString(KEY_SERVER_URL, context.getString(R.string.server_url));
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public String getUploadUrl() {
        return getBaseUrl() + "/upload";
    }

    public String getFileServerUrl() {
        return getBaseUrl() + "/files/";
    }

    public String getResourceUrl() {
        return getFileServerUrl();
    }

    public String getServerUrl() {
        return getFileServerUrl();
    }
}

package net.ralrivel.project.megrez.school;

import android.content.Context;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.global.MegrezApplication;

/**
 * Which org this build serves. The org code comes from the settings file ("megrez_settings", key
 * "org_code"), else from the string resource org_code. The school, tenant and app key are that
 * same code.
 */
public class AppConfig {
    public static final String KEY_ORG_CODE = "org_code";

    private static AppConfig instance;

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    /**
     * Read on every call, so a changed setting reaches the next OrgProvider built.
     */
    public String getOrgCode() {
        Context context = MegrezApplication.getInstance();
        return context.getSharedPreferences(net.ralrivel.project.megrez.global.AppConfig.SETTINGS, Context.MODE_PRIVATE)
                .getString(KEY_ORG_CODE, context.getString(R.string.org_code));
    }

    public String getSchoolCode() {
        return getOrgCode();
    }

    public String getTenantCode() {
        return getOrgCode();
    }

    public String getAppKey() {
        return getOrgCode();
    }
}

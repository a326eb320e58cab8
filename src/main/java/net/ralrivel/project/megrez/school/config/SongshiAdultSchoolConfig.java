/*
 * Holds the SchoolConfig values that SchoolConfig.forKey returns for "sdutys". All nine int
 * getters return the shared landa-set ids, so this config differs from DemoSchoolConfig only by
 * its name.
 */
package net.ralrivel.project.megrez.school.config;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.school.SchoolConfig;

public class SongshiAdultSchoolConfig extends SchoolConfig {

    private static SongshiAdultSchoolConfig instance;

    /**
     * Lazily creates one instance and returns that same object on each later call.
     */
    public static SongshiAdultSchoolConfig getInstance() {
        if (instance == null) {
            instance = new SongshiAdultSchoolConfig();
        }
        return instance;
    }

    @Override
    public String getDisplayName() {
        // Same text that OrgProvider.getTabTitle returns for "sdutys".
        return "松石进修";
    }

    @Override
    public int getSplashLogo() {
        return R.mipmap.landasplash;
    }

    @Override
    public int getHomeLogo() {
        return R.mipmap.home_lzu_logo;
    }

    @Override
    public int getBackground() {
        return R.mipmap.lzu_bj;
    }

    @Override
    public int getLoginBackground() {
        return R.mipmap.landabj;
    }

    @Override
    public int getLoginLogo() {
        return R.mipmap.landalogo;
    }

    @Override
    public int getUsernameIcon() {
        return R.mipmap.landa_usernameimg;
    }

    @Override
    public int getPasswordIcon() {
        return R.mipmap.landa_pwd;
    }

    @Override
    public int getLoginButton() {
        return R.drawable.btn_landa_login_button;
    }

    @Override
    public int getButtonColor() {
        return R.color.landa_btn_bj_005CA1;
    }
}

/*
 * Holds the SchoolConfig values that SchoolConfig.forKey returns for "hcxy". Every int getter
 * returns the same landa-set id as DemoSchoolConfig and YunshanSchoolConfig; only the display name
 * differs.
 */
package net.ralrivel.project.megrez.school.config;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.school.SchoolConfig;

public class SongshiAcademySchoolConfig extends SchoolConfig {

    private static SongshiAcademySchoolConfig instance;

    /**
     * Builds the instance on the first call and reuses it; the class keeps no per-instance state.
     */
    public static SongshiAcademySchoolConfig getInstance() {
        if (instance == null) {
            instance = new SongshiAcademySchoolConfig();
        }
        return instance;
    }

    @Override
    public String getDisplayName() {
        return "松石书院";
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

/*
 * Holds the SchoolConfig values that SchoolConfig.forKey returns for "bj_app5". It uses its own
 * logos, backgrounds, icons, button drawable and color rather than the landa set that most other
 * configs share.
 */
package net.ralrivel.project.megrez.school.config;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.school.SchoolConfig;

public class MingdeSchoolConfig extends SchoolConfig {

    private static MingdeSchoolConfig instance;

    /**
     * Created on first use and reused after that; the object has no instance fields.
     */
    public static MingdeSchoolConfig getInstance() {
        if (instance == null) {
            instance = new MingdeSchoolConfig();
        }
        return instance;
    }

    @Override
    public String getDisplayName() {
        // Same text that OrgProvider.getTabTitle returns for "bj_app5".
        return "明德远程";
    }

    @Override
    public int getSplashLogo() {
        return R.mipmap.upteachersplash;
    }

    @Override
    public int getHomeLogo() {
        return R.mipmap.home_shnu_logo;
    }

    @Override
    public int getBackground() {
        return R.mipmap.shnu_bj;
    }

    @Override
    public int getLoginBackground() {
        return R.mipmap.upteacherdj;
    }

    @Override
    public int getLoginLogo() {
        return R.mipmap.shnu_login_logo;
    }

    @Override
    public int getUsernameIcon() {
        return R.mipmap.upteacher_username;
    }

    @Override
    public int getPasswordIcon() {
        return R.mipmap.upteacher_pwd;
    }

    @Override
    public int getLoginButton() {
        return R.drawable.btn_upteacher_login_button;
    }

    @Override
    public int getButtonColor() {
        return R.color.upteacher_btn_bj_1E6C5F;
    }
}

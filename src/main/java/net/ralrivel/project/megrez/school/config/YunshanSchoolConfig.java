/*
 * Holds the SchoolConfig values that SchoolConfig.forKey returns for "lzu". All nine int getters
 * give the shared landa-set ids. Its display name is not the text OrgProvider.getTabTitle returns
 * for "lzu".
 */
package net.ralrivel.project.megrez.school.config;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.school.SchoolConfig;

public class YunshanSchoolConfig extends SchoolConfig {

    private static YunshanSchoolConfig instance;

    /**
     * Makes the instance on the first call and hands back the same one afterwards.
     */
    public static YunshanSchoolConfig getInstance() {
        if (instance == null) {
            instance = new YunshanSchoolConfig();
        }
        return instance;
    }

    @Override
    public String getDisplayName() {
        return "云杉学院";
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

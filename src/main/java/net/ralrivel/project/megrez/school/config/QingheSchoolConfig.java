/*
 * Holds the SchoolConfig values that SchoolConfig.forKey returns for "cjjsdx". Every id it returns
 * names cjjsdx, and none is shared with another config.
 */
package net.ralrivel.project.megrez.school.config;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.school.SchoolConfig;

public class QingheSchoolConfig extends SchoolConfig {

    private static QingheSchoolConfig instance;

    /**
     * The first call constructs the instance, and every later call returns it unchanged.
     */
    public static QingheSchoolConfig getInstance() {
        if (instance == null) {
            instance = new QingheSchoolConfig();
        }
        return instance;
    }

    @Override
    public String getDisplayName() {
        // Same text that OrgProvider.getTabTitle returns for "cjjsdx".
        return "青禾学习";
    }

    @Override
    public int getSplashLogo() {
        // OrgProvider.getDeskLogoRes returns this same id for "cjjsdx".
        return R.mipmap.cjjsdx_splash_logo;
    }

    @Override
    public int getHomeLogo() {
        return R.mipmap.home_cjjsdx_logo;
    }

    @Override
    public int getBackground() {
        return R.mipmap.cjjsdx_bj;
    }

    @Override
    public int getLoginBackground() {
        return R.mipmap.cjjsdx_login_bj;
    }

    @Override
    public int getLoginLogo() {
        return R.mipmap.cjjsdx_login_logo;
    }

    @Override
    public int getUsernameIcon() {
        return R.mipmap.cjjsdx_login_username;
    }

    @Override
    public int getPasswordIcon() {
        return R.mipmap.cjjsdx_login_password;
    }

    @Override
    public int getLoginButton() {
        return R.drawable.btn_cjjsdx_login_button;
    }

    @Override
    public int getButtonColor() {
        return R.color.cjjsdx_btn_bj_246b50;
    }
}

/*
 * Holds the SchoolConfig values that SchoolConfig.forKey returns for "sduttsyxy". Each of its nine
 * ids is its own sduttsyxy resource rather than one from the shared landa set.
 */
package net.ralrivel.project.megrez.school.config;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.school.SchoolConfig;

public class XinglinSchoolConfig extends SchoolConfig {

    private static XinglinSchoolConfig instance;

    /**
     * Created on the first call and reused after that; no instance fields exist to share.
     */
    public static XinglinSchoolConfig getInstance() {
        if (instance == null) {
            instance = new XinglinSchoolConfig();
        }
        return instance;
    }

    @Override
    public String getDisplayName() {
        // Same text that OrgProvider.getTabTitle returns for "sduttsyxy".
        return "杏林进修";
    }

    @Override
    public int getSplashLogo() {
        return R.mipmap.sduttsyxysplash;
    }

    @Override
    public int getHomeLogo() {
        return R.mipmap.home_sduttsyxy_logo;
    }

    @Override
    public int getBackground() {
        return R.mipmap.sduttsyxy_bj;
    }

    @Override
    public int getLoginBackground() {
        return R.mipmap.sduttsyxybj;
    }

    @Override
    public int getLoginLogo() {
        return R.mipmap.sduttsyxylogo;
    }

    @Override
    public int getUsernameIcon() {
        return R.mipmap.sduttsyxy_username;
    }

    @Override
    public int getPasswordIcon() {
        return R.mipmap.sduttsyxy_pwd;
    }

    @Override
    public int getLoginButton() {
        return R.drawable.btn_sduttsyxy_login_button;
    }

    @Override
    public int getButtonColor() {
        return R.color.stuttsyxy_btn_bj_00ADB1;
    }
}

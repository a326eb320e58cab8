/*
 * Holds the SchoolConfig values that SchoolConfig.forKey returns for "hcnt". It has its own
 * splash, home logo, background, login background and login logo. It reuses the landa username and
 * password icons, login button and button color.
 */
package net.ralrivel.project.megrez.school.config;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.school.SchoolConfig;

public class SongshiOnlineSchoolConfig extends SchoolConfig {

    private static SongshiOnlineSchoolConfig instance;

    /**
     * The first call creates the instance; later calls return it without building another.
     */
    public static SongshiOnlineSchoolConfig getInstance() {
        if (instance == null) {
            instance = new SongshiOnlineSchoolConfig();
        }
        return instance;
    }

    @Override
    public String getDisplayName() {
        // Same text that OrgProvider.getTabTitle returns for "hcnt".
        return "松石远程";
    }

    @Override
    public int getSplashLogo() {
        return R.mipmap.hcnt_splash_logo;
    }

    @Override
    public int getHomeLogo() {
        return R.mipmap.home_hcnt_logo;
    }

    @Override
    public int getBackground() {
        return R.mipmap.hcnt_bj;
    }

    @Override
    public int getLoginBackground() {
        return R.mipmap.hcnt_login_bj;
    }

    @Override
    public int getLoginLogo() {
        return R.mipmap.hcnt_login_logo;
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

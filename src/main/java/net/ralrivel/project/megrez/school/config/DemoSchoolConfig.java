/*
 * Supplies the SchoolConfig values that SchoolConfig.forKey returns for "xueqi". Apart from the
 * display name, every id matches YunshanSchoolConfig's, so the two configs differ only in the name
 * shown.
 */
package net.ralrivel.project.megrez.school.config;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.school.SchoolConfig;

public class DemoSchoolConfig extends SchoolConfig {

    private static DemoSchoolConfig instance;

    /**
     * Creates the single instance on the first call and returns that same object afterwards. The
     * class has no instance fields, so sharing it carries no state between callers.
     */
    public static DemoSchoolConfig getInstance() {
        if (instance == null) {
            instance = new DemoSchoolConfig();
        }
        return instance;
    }

    @Override
    public String getDisplayName() {
        return "星桥演示环境";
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

/*
 * Holds the SchoolConfig values that SchoolConfig.forKey returns for "lzu_ys". Its ids equal
 * YunshanSchoolConfig's, so forKey("lzu") and forKey("lzu_ys") differ only in getDisplayName.
 * OrgProvider likewise treats both codes the same in every method.
 */
package net.ralrivel.project.megrez.school.config;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.school.SchoolConfig;

public class YunshanPreviewSchoolConfig extends SchoolConfig {

    private static YunshanPreviewSchoolConfig instance;

    /**
     * Lazily builds a single instance, and each later call returns that same object.
     */
    public static YunshanPreviewSchoolConfig getInstance() {
        if (instance == null) {
            instance = new YunshanPreviewSchoolConfig();
        }
        return instance;
    }

    @Override
    public String getDisplayName() {
        return "云杉演示、预生产环境";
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

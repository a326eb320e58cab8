/*
 * Holds the SchoolConfig values that SchoolConfig.forKey returns for "megrez". All nine int
 * getters return the same ids as DemoSchoolConfig, so only getDisplayName tells the two apart.
 */
package net.ralrivel.project.megrez.school.config;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.school.SchoolConfig;

public class MegrezDevSchoolConfig extends SchoolConfig {
    private static MegrezDevSchoolConfig instance;

    /**
     * Lazily builds the one instance on the first call; later calls hand back the same object,
     * which holds no fields of its own.
     */
    public static MegrezDevSchoolConfig getInstance() {
        if (instance == null) {
            instance = new MegrezDevSchoolConfig();
        }
        return instance;
    }

    @Override
    public String getDisplayName() {
        return "星桥开发/测试环境";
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

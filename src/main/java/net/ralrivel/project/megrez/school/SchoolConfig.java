/*
 * Maps an organisation key to one of ten lazily created singleton subclasses. Each subclass
 * returns a fixed display name and fixed int ids for the splash, home and login screens. forKey
 * accepts the same ten codes that OrgProvider compares against; a key with no case here gets null.
 */
package net.ralrivel.project.megrez.school;

import net.ralrivel.project.megrez.school.config.DemoSchoolConfig;
import net.ralrivel.project.megrez.school.config.MegrezDevSchoolConfig;
import net.ralrivel.project.megrez.school.config.MingdeSchoolConfig;
import net.ralrivel.project.megrez.school.config.QingheSchoolConfig;
import net.ralrivel.project.megrez.school.config.SongshiAcademySchoolConfig;
import net.ralrivel.project.megrez.school.config.SongshiAdultSchoolConfig;
import net.ralrivel.project.megrez.school.config.SongshiOnlineSchoolConfig;
import net.ralrivel.project.megrez.school.config.XinglinSchoolConfig;
import net.ralrivel.project.megrez.school.config.YunshanPreviewSchoolConfig;
import net.ralrivel.project.megrez.school.config.YunshanSchoolConfig;

/**
 * <p>所有界面相关配置</p>
 *
 */
public abstract class SchoolConfig {

    /**
     * Matches the key exactly and case-sensitively, and an unknown key returns null. A null key
     * makes the string switch throw NullPointerException, so callers must pass a non-null key.
     */
    public static SchoolConfig forKey(String key) {
        SchoolConfig config = null;
        switch (key) {
            case "megrez":
                config = MegrezDevSchoolConfig.getInstance();
                break;
            case "xueqi":
                config = DemoSchoolConfig.getInstance();
                break;
            case "hcxy":
                config = SongshiAcademySchoolConfig.getInstance();
                break;
            case "lzu":
                config = YunshanSchoolConfig.getInstance();
                break;
            case "lzu_ys":
                config = YunshanPreviewSchoolConfig.getInstance();
                break;
            case "sdutys":
                config = SongshiAdultSchoolConfig.getInstance();
                break;
            case "sduttsyxy":
                config = XinglinSchoolConfig.getInstance();
                break;
            case "bj_app5":
                config = MingdeSchoolConfig.getInstance();
                break;
            case "hcnt":
                config = SongshiOnlineSchoolConfig.getInstance();
                break;
            case "cjjsdx":
                config = QingheSchoolConfig.getInstance();
                break;
        }
        return config;
    }

    public abstract String getDisplayName();

    public abstract int getSplashLogo();

    public abstract int getHomeLogo();

    public abstract int getBackground();

    public abstract int getLoginBackground();

    public abstract int getLoginLogo();

    public abstract int getUsernameIcon();

    public abstract int getPasswordIcon();

    /**
     * Each subclass in this package returns an R.drawable id here and an R.color id from
     * getButtonColor; every other int getter returns an R.mipmap id.
     */
    public abstract int getLoginButton();

    public abstract int getButtonColor();

}

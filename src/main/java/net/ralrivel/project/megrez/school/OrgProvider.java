/*
 * Chooses per-organisation behaviour from one organisation code that the constructor copies from
 * AppConfig. The code drives the login handler, login hints, names, desktop logo, share text and
 * home menu. Most methods run a chain of independent if blocks with no else, so each matching
 * block overwrites the result. A code that matches no block leaves the starting value: null for
 * the handler, names and titles, and a generic id for the hints and logo. getHomeMenus also reads
 * the current user's role from UserManager, and canReleaseNotice builds on getHomeMenus.
 */
package net.ralrivel.project.megrez.school;

import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.dictionary.HomeMenuEnum;
import net.ralrivel.project.megrez.dictionary.RoleTypeEnum;
import net.ralrivel.project.megrez.global.MegrezApplication;
import net.ralrivel.project.megrez.global.UserManager;
import net.ralrivel.project.megrez.login.LoginHandler;
import net.ralrivel.project.megrez.login.MegrezLoginHandler;
import net.ralrivel.project.megrez.login.MingdeLoginHandler;
import net.ralrivel.project.megrez.login.QingheLoginHandler;
import net.ralrivel.project.megrez.login.SongshiAdultLoginHandler;
import net.ralrivel.project.megrez.login.SongshiOnlineLoginHandler;
import net.ralrivel.project.megrez.login.XinglinLoginHandler;
import net.ralrivel.project.megrez.login.YunshanLoginHandler;

public class OrgProvider {
    /**
     * Created on the first getInstance call and returned by every later one.
     */
    private static OrgProvider instance;
    /**
     * Static, so one value is shared by all instances, read by every method below, and replaced
     * whenever the constructor runs. If AppConfig yields null, no equals test matches and each
     * method falls back to its starting value; for example, getPhoneHintRes then gives the generic
     * hint.
     */
    private static String orgCode;

    /**
     * Public, so other code can build more instances; each construction re-reads the code from
     * AppConfig and overwrites the static field that the singleton also reads.
     */
    public OrgProvider() {
        orgCode = AppConfig.getInstance().getOrgCode();
    }

    /**
     * The first call constructs the instance, and that is when AppConfig is consulted; later calls
     * return the same object without reading AppConfig again.
     */
    public static OrgProvider getInstance() {
        if (instance == null) {
            instance = new OrgProvider();
        }
        return instance;
    }

    /**
     * Builds the login handler class tied to the organisation code and passes the account through
     * unchanged. For example, "lzu_ys" selects YunshanLoginHandler and "hcxy" selects
     * MegrezLoginHandler. A code outside the ten listed, or null, returns null.
     */
    public LoginHandler createLoginHandler(String account) {
        LoginHandler loginHandler = null;
        if ("megrez".equals(orgCode) || "xueqi".equals(orgCode) || "hcxy".equals(orgCode)) {
            loginHandler = new MegrezLoginHandler(account);
        }
        if ("lzu".equals(orgCode) || "lzu_ys".equals(orgCode)) {
            loginHandler = new YunshanLoginHandler(account);
        }
        if ("sdutys".equals(orgCode)) {
            loginHandler = new SongshiAdultLoginHandler(account);
        }
        if ("sduttsyxy".equals(orgCode)) {
            loginHandler = new XinglinLoginHandler(account);
        }
        if ("bj_app5".equals(orgCode)) {
            loginHandler = new MingdeLoginHandler(account);
        }
        if ("hcnt".equals(orgCode)) {
            loginHandler = new SongshiOnlineLoginHandler(account);
        }
        if ("cjjsdx".equals(orgCode)) {
            loginHandler = new QingheLoginHandler(account);
        }

        return loginHandler;
    }

    /**
     * Returns an int id for the phone-number prompt: the hcxy variant for "megrez", "xueqi" and
     * "hcxy", and the generic one for every other code, null included.
     */
    public int getPhoneHintRes() {
        if ("megrez".equals(orgCode) || "xueqi".equals(orgCode) || "hcxy".equals(orgCode)) {
            return R.string.hcxy_please_enter_the_phone_number;
        }
        return R.string.please_enter_the_phone_number;
    }

    /**
     * Looks up the organisation name through the application instance's getString on each call. An
     * unmatched code returns null rather than a default name, so the caller receives null.
     */
    public String getOrgName() {
        String orgName = null;
        if ("megrez".equals(orgCode) || "xueqi".equals(orgCode) || "hcxy".equals(orgCode)) {
            orgName = MegrezApplication.getInstance().getString(R.string.main_org_name_hcxy);
        }
        if ("lzu".equals(orgCode) || "lzu_ys".equals(orgCode)) {
            orgName = MegrezApplication.getInstance().getString(R.string.main_org_name_lzu);
        }
        if ("sdutys".equals(orgCode)) {
            orgName = MegrezApplication.getInstance().getString(R.string.main_org_name_sdutys);
        }
        if ("sduttsyxy".equals(orgCode)) {
            orgName = MegrezApplication.getInstance().getString(R.string.main_org_name_sduttsyxy);
        }
        if ("bj_app5".equals(orgCode)) {
            orgName = MegrezApplication.getInstance().getString(R.string.main_org_name_shnu);
        }
        if ("hcnt".equals(orgCode)) {
            orgName = MegrezApplication.getInstance().getString(R.string.main_org_name_hcnt);
        }
        if ("cjjsdx".equals(orgCode)) {
            orgName = MegrezApplication.getInstance().getString(R.string.main_org_name_cjjsdx);
        }
        return orgName;
    }

    /**
     * Starts from the megrez username tip and switches to the lzu tip for six codes. "megrez",
     * "xueqi", "hcxy", "sdutys" and any unknown code keep the megrez one.
     */
    public String getUsernameHint() {
        String str = MegrezApplication.getInstance().getString(R.string.megrez_login_prompt_username_tip);
        if ("lzu".equals(orgCode) || "lzu_ys".equals(orgCode) || "sduttsyxy".equals(orgCode) || "bj_app5".equals(orgCode)
                || "hcnt".equals(orgCode) || "cjjsdx".equals(orgCode)) {
            str = MegrezApplication.getInstance().getString(R.string.lzu_login_prompt_username_tip);
        }
        return str;
    }

    /**
     * Uses the same code list and default as getUsernameHint, applied to the first password tip.
     */
    public String getPasswordHint() {
        String str = MegrezApplication.getInstance().getString(R.string.megrez_login_prompt_password_tip1);
        if ("lzu".equals(orgCode) || "lzu_ys".equals(orgCode) || "sduttsyxy".equals(orgCode) || "bj_app5".equals(orgCode)
                || "hcnt".equals(orgCode) || "cjjsdx".equals(orgCode)) {
            str = MegrezApplication.getInstance().getString(R.string.lzu_login_prompt_password_tip1);
        }
        return str;
    }

    /**
     * Tests five codes, not six. "cjjsdx" is absent here, so that code gets the lzu first tip from
     * getPasswordHint but the megrez second tip from this method.
     */
    public String getPasswordHintExtra() {
        String str = MegrezApplication.getInstance().getString(R.string.megrez_login_prompt_password_tip2);
        if ("lzu".equals(orgCode) || "lzu_ys".equals(orgCode) || "sduttsyxy".equals(orgCode) || "bj_app5".equals(orgCode)
                || "hcnt".equals(orgCode)) {
            str = MegrezApplication.getInstance().getString(R.string.lzu_login_prompt_password_tip2);
        }
        return str;
    }

    /**
     * Returns a fixed literal per code rather than a looked-up string, and null for an unmatched
     * code. Several literals equal the getDisplayName text of the SchoolConfig subclass for the
     * same key, such as "sduttsyxy" and XinglinSchoolConfig.
     */
    public String getTabTitle() {
        String tabTitle = null;
        if ("megrez".equals(orgCode) || "xueqi".equals(orgCode) || "hcxy".equals(orgCode)) {
            tabTitle = "首页";
        }
        if ("lzu".equals(orgCode) || "lzu_ys".equals(orgCode)) {
            tabTitle = "云杉在线";
        }
        if ("sdutys".equals(orgCode)) {
            tabTitle = "松石进修";
        }
        if ("sduttsyxy".equals(orgCode)) {
            tabTitle = "杏林进修";
        }
        if ("bj_app5".equals(orgCode)) {
            tabTitle = "明德远程";
        }
        if ("hcnt".equals(orgCode)) {
            tabTitle = "松石远程";
        }
        if ("cjjsdx".equals(orgCode)) {
            tabTitle = "青禾学习";
        }
        return tabTitle;
    }

    /**
     * Defaults to study_toast, which "megrez", "xueqi", "hcxy", "bj_app5" and unknown codes keep.
     * For "cjjsdx" it returns the same cjjsdx_splash_logo id that QingheSchoolConfig.getSplashLogo
     * returns.
     */
    public int getDeskLogoRes() {
        int resId = R.mipmap.study_toast;
        if ("lzu".equals(orgCode) || "lzu_ys".equals(orgCode)) {
            resId = R.mipmap.lzu_desk_logo;
        }
        if ("sdutys".equals(orgCode)) {
            resId = R.mipmap.sdutys_desk_logo;
        }
        if ("sduttsyxy".equals(orgCode)) {
            resId = R.mipmap.sduttsyxy_desk_logo;
        }
        if ("hcnt".equals(orgCode)) {
            resId = R.mipmap.desk_logo;
        }
        if ("cjjsdx".equals(orgCode)) {
            resId = R.mipmap.cjjsdx_splash_logo;
        }
        return resId;
    }

    /**
     * Picks the share title string per code with a fresh getString call each time; an unmatched
     * code returns null.
     */
    public String getShareTitle() {
        String shareTitle = null;
        if ("megrez".equals(orgCode) || "xueqi".equals(orgCode) || "hcxy".equals(orgCode)) {
            shareTitle = MegrezApplication.getInstance().getString(R.string.share_activity_wechatmoments_title);
        }
        if ("lzu".equals(orgCode) || "lzu_ys".equals(orgCode)) {
            shareTitle = MegrezApplication.getInstance().getString(R.string.share_activity_wechatmoments_lzu_content);
        }
        if ("sdutys".equals(orgCode)) {
            shareTitle = MegrezApplication.getInstance().getString(R.string.share_activity_wechatmoments_students_title);
        }
        if ("sduttsyxy".equals(orgCode)) {
            shareTitle = MegrezApplication.getInstance().getString(R.string.share_activity_wechatmoments_sduttsyxy_title);
        }
        if ("bj_app5".equals(orgCode)) {
            shareTitle = MegrezApplication.getInstance().getString(R.string.share_activity_wechatmoments_shnu_title);
        }
        if ("hcnt".equals(orgCode)) {
            shareTitle = MegrezApplication.getInstance().getString(R.string.share_activity_wechatmoments_hcnt_content);
        }
        if ("cjjsdx".equals(orgCode)) {
            shareTitle = MegrezApplication.getInstance().getString(R.string.share_activity_wechatmoments_cjjsdx_title);
        }
        return shareTitle;
    }

    /**
     * Picks the share body text per code in the same way and returns null when no block matches.
     */
    public String getShareContent() {
        String shareTitle = null;
        if ("megrez".equals(orgCode) || "xueqi".equals(orgCode) || "hcxy".equals(orgCode)) {
            shareTitle = MegrezApplication.getInstance().getString(R.string.share_activity_wechatmoments_content);
        }
        if ("lzu".equals(orgCode) || "lzu_ys".equals(orgCode)) {
            shareTitle = MegrezApplication.getInstance().getString(R.string.share_activity_wechatmoments_lzu_content);
        }
        if ("sdutys".equals(orgCode)) {
            shareTitle = MegrezApplication.getInstance().getString(R.string.share_activity_wechatmoments_students_content);
        }
        if ("sduttsyxy".equals(orgCode)) {
            shareTitle = MegrezApplication.getInstance().getString(R.string.share_activity_wechatmoments_sduttsyxy_content);
        }
        if ("bj_app5".equals(orgCode)) {
            shareTitle = MegrezApplication.getInstance().getString(R.string.share_activity_wechatmoments_shnu_content);
        }
        if ("hcnt".equals(orgCode)) {
            shareTitle = MegrezApplication.getInstance().getString(R.string.share_activity_wechatmoments_hcnt_content);
        }
        if ("cjjsdx".equals(orgCode)) {
            shareTitle = MegrezApplication.getInstance().getString(R.string.share_activity_wechatmoments_sduttsyxy_content);
        }
        if ("cjjsdx".equals(orgCode)) {
            shareTitle = MegrezApplication.getInstance().getString(R.string.share_activity_wechatmoments_cjjsdx_content);
        }
        return shareTitle;
    }

    /**
     * Returns a student or non-student home menu list for the current role. Only "bj_app5" and
     * "cjjsdx" give students their own lists (getBjApp5StudentMenus, getQingheStudentMenus). Every
     * other branch, including the final else for unknown or null codes, uses getStudentMenus.
     * Non-students get getNonStudentMenus in every branch. For example, "hcnt" with the student
     * role yields getStudentMenus.
     */
    public List<HomeMenuEnum> getHomeMenus() {
        List<HomeMenuEnum> dataList = null;
        // Read on every call, so the result follows whatever role UserManager reports now. Any
        // role code other than the student code counts as non-student.
        int roleCode = UserManager.getInstance().getCurrentUser().getCurrentRoleCode();
        if ("megrez".equals(orgCode) || "xueqi".equals(orgCode) || "hcxy".equals(orgCode)) {
            if (roleCode == RoleTypeEnum.Student.getCode()) {
                dataList = HomeMenuEnum.getStudentMenus();
            } else {
                dataList = HomeMenuEnum.getNonStudentMenus();
            }
        } else if ("lzu".equals(orgCode) || "lzu_ys".equals(orgCode)) {
            if (roleCode == RoleTypeEnum.Student.getCode()) {
                dataList = HomeMenuEnum.getStudentMenus();
            } else {
                dataList = HomeMenuEnum.getNonStudentMenus();
            }
        } else if ("sdutys".equals(orgCode)) {
            if (roleCode == RoleTypeEnum.Student.getCode()) {
                dataList = HomeMenuEnum.getStudentMenus();
            } else {
                dataList = HomeMenuEnum.getNonStudentMenus();
            }
        } else if ("sduttsyxy".equals(orgCode)) {
            if (roleCode == RoleTypeEnum.Student.getCode()) {
                dataList = HomeMenuEnum.getStudentMenus();
            } else {
                dataList = HomeMenuEnum.getNonStudentMenus();
            }
        } else if ("bj_app5".equals(orgCode)) {
            if (roleCode == RoleTypeEnum.Student.getCode()) {
                dataList = HomeMenuEnum.getBjApp5StudentMenus();
            } else {
                dataList = HomeMenuEnum.getNonStudentMenus();
            }
        } else if ("hcnt".equals(orgCode)) {
            if (roleCode == RoleTypeEnum.Student.getCode()) {
                dataList = HomeMenuEnum.getStudentMenus();
            } else {
                dataList = HomeMenuEnum.getNonStudentMenus();
            }
        } else if ("cjjsdx".equals(orgCode)) {
            if (roleCode == RoleTypeEnum.Student.getCode()) {
                dataList = HomeMenuEnum.getQingheStudentMenus();
            } else {
                dataList = HomeMenuEnum.getNonStudentMenus();
            }
        } else {
            if (roleCode == RoleTypeEnum.Student.getCode()) {
                dataList = HomeMenuEnum.getStudentMenus();
            } else {
                dataList = HomeMenuEnum.getNonStudentMenus();
            }
        }
        return dataList;
    }

    /**
     * Whether the current user may release notices: the home menu offers 发通知 (NOTICE_RELEASE).
     * The screens that start a notice from elsewhere (forward, a contact, the datum base) show
     * their control by this.
     */
    public boolean canReleaseNotice() {
        // Recomputes the menu list through getHomeMenus on each call, so nothing is cached and the
        // answer tracks the current role.
        return getHomeMenus().contains(HomeMenuEnum.NOTICE_RELEASE);
    }

    /**
     * True only for the exact code "bj_app5"; false for null or any other code.
     */
    public boolean isBjApp5() {
        return "bj_app5".equals(orgCode);
    }
}

/*
 * Tests the per-org configuration. SchoolConfig.forKey maps an org code to a config object, or to
 * null for an unknown code. OrgProvider serves names, hints, logos, share text and the login
 * handler for the org code stored under "org_code" in the "megrez_settings" preferences. org()
 * writes that code and then constructs a provider, so each block of assertions runs against a
 * freshly built provider for one org.
 */
package net.ralrivel.project.megrez.school;

import android.content.Context;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.login.MegrezLoginHandler;
import net.ralrivel.project.megrez.login.MingdeLoginHandler;
import net.ralrivel.project.megrez.login.QingheLoginHandler;
import net.ralrivel.project.megrez.login.YunshanLoginHandler;
import net.ralrivel.project.megrez.school.config.MingdeSchoolConfig;
import net.ralrivel.project.megrez.school.config.QingheSchoolConfig;
import net.ralrivel.project.megrez.school.config.YunshanPreviewSchoolConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrgProviderTest {

    /** Names the org in the settings, as the start does, and builds the provider for it. */
    private static OrgProvider org(String code) {
        Context context = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the code is stored before the provider is created on
        // the next line.
        context.getSharedPreferences("megrez_settings", Context.MODE_PRIVATE).edit().putString("org_code", code).commit();
        return new OrgProvider();
    }

    private static String text(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }

    @Test
    public void forKeyMapsEachOrgToItsLook() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(SchoolConfig.forKey("cjjsdx") instanceof QingheSchoolConfig);
        assertTrue(SchoolConfig.forKey("bj_app5") instanceof MingdeSchoolConfig);
        assertTrue(SchoolConfig.forKey("lzu_ys") instanceof YunshanPreviewSchoolConfig);
        assertNull(SchoolConfig.forKey("nosuchorg"));
        // Every org's look resolves to resources the build ships.
        for (String code : new String[]{"megrez", "xueqi", "hcxy", "lzu", "lzu_ys", "sdutys", "sduttsyxy", "bj_app5", "hcnt", "cjjsdx"}) {
            SchoolConfig config = SchoolConfig.forKey(code);
            for (int res : new int[]{config.getSplashLogo(), config.getHomeLogo(), config.getBackground(),
                    config.getLoginBackground(), config.getLoginLogo(), config.getUsernameIcon(),
                    config.getPasswordIcon(), config.getLoginButton()}) {
                assertNotNull(code, context.getDrawable(res));
            }
            // The color is not checked; the call fails only if the color resource is missing.
            context.getColor(config.getButtonColor());
        }
    }

    @Test
    public void accessorsFollowTheConfiguredOrg() {
        OrgProvider p = org("cjjsdx");
        assertTrue(p.createLoginHandler("a") instanceof QingheLoginHandler);
        assertEquals(text(R.string.main_org_name_cjjsdx), p.getOrgName());
        assertEquals("青禾学习", p.getTabTitle());
        assertEquals(text(R.string.lzu_login_prompt_username_tip), p.getUsernameHint());
        // cjjsdx has the lzu password hint but the megrez extra hint.
        assertEquals(text(R.string.lzu_login_prompt_password_tip1), p.getPasswordHint());
        assertEquals(text(R.string.megrez_login_prompt_password_tip2), p.getPasswordHintExtra());
        // cjjsdx uses its splash logo as its desktop logo.
        assertEquals(R.mipmap.cjjsdx_splash_logo, p.getDeskLogoRes());
        assertEquals(text(R.string.share_activity_wechatmoments_cjjsdx_content), p.getShareContent());
        assertEquals(R.string.please_enter_the_phone_number, p.getPhoneHintRes());

        p = org("lzu_ys");
        assertTrue(p.createLoginHandler("a") instanceof YunshanLoginHandler);
        assertEquals(text(R.string.main_org_name_lzu), p.getOrgName());
        assertEquals(R.mipmap.lzu_desk_logo, p.getDeskLogoRes());
        assertEquals(text(R.string.lzu_login_prompt_password_tip2), p.getPasswordHintExtra());

        p = org("hcxy");
        assertTrue(p.createLoginHandler("a") instanceof MegrezLoginHandler);
        // hcxy gets its own phone-number hint, unlike the shared default that cjjsdx uses.
        assertEquals(R.string.hcxy_please_enter_the_phone_number, p.getPhoneHintRes());
        assertEquals(text(R.string.megrez_login_prompt_username_tip), p.getUsernameHint());
        assertEquals(text(R.string.share_activity_wechatmoments_title), p.getShareTitle());

        p = org("bj_app5");
        assertTrue(p.createLoginHandler("a") instanceof MingdeLoginHandler);
        assertTrue(p.isBjApp5());
        assertEquals(text(R.string.main_org_name_shnu), p.getOrgName());
        // bj_app5 falls back to the shared study_toast logo.
        assertEquals(R.mipmap.study_toast, p.getDeskLogoRes());

        // An unknown org gets no handler, name, title or share text, and the default hints.
        p = org("nosuchorg");
        assertNull(p.createLoginHandler("a"));
        assertNull(p.getOrgName());
        assertNull(p.getTabTitle());
        assertNull(p.getShareTitle());
        assertEquals(text(R.string.megrez_login_prompt_password_tip1), p.getPasswordHint());
        // An unknown org gets the same default desktop logo as bj_app5.
        assertEquals(R.mipmap.study_toast, p.getDeskLogoRes());
    }
}

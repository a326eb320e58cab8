/*
 * Robolectric tests for the login screen, run against a test server started for a chosen org
 * setting. login() starts the server, fills in the account and password, taps the button, and
 * waits until the activity finishes (accepted) or a toast appears (refused). It then returns the
 * next started intent, which is null on refusal. The tests check the signed-in user held by
 * UserManager, the server's refusal messages, and each org's title and hints.
 */
package net.ralrivel.project.megrez.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.TestServer;
import net.ralrivel.project.megrez.function.main.MainTabActivity;
import net.ralrivel.project.megrez.global.UserManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @After
    public void tearDown() {
        TestServer.stop();
    }

    private Intent login(String org, String account, String password) throws Exception {
        TestServer.start(org);
        final Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_username)).setText(account);
        ((EditText) activity.findViewById(R.id.login_password)).setText(password);
        // Clears toasts left by an earlier call, so that an old toast cannot end the await before
        // this attempt has been answered.
        ShadowToast.reset();
        activity.findViewById(R.id.login_button).performClick();
        TestServer.await(() -> activity.isFinishing() || ShadowToast.getLatestToast() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void studentAndTeacherLogInAndOpenTheMainScreen() throws Exception {
        Intent next = login("cjjsdx", "student1", "123456");
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("u1001", UserManager.getInstance().getCurrentUser().getUserId());
        // A second login in the same test replaces the current user, as the real name check shows.
        login("cjjsdx", "teacher1", "654321");
        assertEquals("张老师", UserManager.getInstance().getCurrentUser().getRealName());
    }

    @Test
    public void userOfAnotherOrgLogsInThroughTheSetting() throws Exception {
        assertEquals(MainTabActivity.class.getName(), login("lzu", "lzustudent", "abc123").getComponent().getClassName());
        assertEquals("lz01", UserManager.getInstance().getCurrentUser().getOrgaCode());
    }

    @Test
    public void wrongPasswordOrOtherOrgIsRefusedWithTheServersMessage() throws Exception {
        assertNull(login("cjjsdx", "student1", "wrong"));
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // lzustudent belongs to the lzu org, so a server set to cjjsdx refuses it with its own
        // message.
        assertNull(login("cjjsdx", "lzustudent", "abc123"));
        assertEquals("该用户不属于本机构", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginScreenShowsTheOrgsLookAndHints() throws Exception {
        TestServer.start("cjjsdx");
        Activity qinghe = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The server is restarted with another org between the two builds, so each screen reads a
        // different org setting.
        TestServer.stop();
        TestServer.start("megrez");
        Activity megrez = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("青禾学习", ((TextView) qinghe.findViewById(R.id.login_org_name)).getText().toString());
        assertEquals(qinghe.getString(R.string.lzu_login_prompt_username_tip),
                ((EditText) qinghe.findViewById(R.id.login_username)).getHint().toString());
        assertEquals(megrez.getString(R.string.megrez_login_prompt_username_tip),
                ((EditText) megrez.findViewById(R.id.login_username)).getHint().toString());
        // The cjjsdx screen shows the megrez extra password tip, not an lzu one.
        assertEquals(megrez.getString(R.string.megrez_login_prompt_password_tip2),
                ((TextView) qinghe.findViewById(R.id.login_password_tip)).getText().toString());
    }
}

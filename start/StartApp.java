/*
 * Drives the app as a user would. After a successful login, it builds MainTabActivity from the
 * intent the login screen started. It then taps each child of the tab bar in turn, waits for the
 * tab to load, and dumps the visible text and hints of the whole window. The recursive print skips
 * invisible views together with their children. It prints no indentation, so the dump is a flat
 * list of strings in view order.
 */
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.TestServer;
import net.ralrivel.project.megrez.function.main.MainTabActivity;
import net.ralrivel.project.megrez.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the stub server, opens the real launcher in Robolectric, logs in with
 * -Daccount/-Dpassword (default student1/123456; -Dorg picks the org setting) and prints what each
 * screen shows. Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestServer.start(System.getProperty("org", "cjjsdx"));
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        print("login screen", login);
        ((EditText) login.findViewById(R.id.login_username)).setText(System.getProperty("account", "student1"));
        ((EditText) login.findViewById(R.id.login_password)).setText(System.getProperty("password", "123456"));
        login.findViewById(R.id.login_button).performClick();
        // The login screen finishes when the login is accepted and shows a toast when it is
        // refused; either ends the wait.
        TestServer.await(() -> login.isFinishing() || org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        // A null intent means the login was refused. There is no tearDown here, so the server is
        // stopped before returning.
        if (next == null) {
            System.out.println("login refused: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            TestServer.stop();
            return;
        }
        Activity main = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
        ViewGroup bar = main.findViewById(R.id.main_tab_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            bar.getChildAt(i).performClick();
            // Gives each tab about a second (20 × 50 ms) for its loading to settle, calling the
            // always-true await each round alongside the sleep.
            for (int wait = 0; wait < 20; wait++) {
                TestServer.await(() -> true);
                Thread.sleep(50);
            }
            // The tab bar's children are cast to TextView to use their labels as titles.
            print("main screen, tab " + ((TextView) bar.getChildAt(i)).getText(), main);
        }
        TestServer.stop();
    }

    private static void print(String title, Activity activity) {
        System.out.println("==== " + title + " ====");
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // Text is printed when present; otherwise a non-empty hint is printed in brackets, and
            // a view with neither prints nothing.
            if (text.length() > 0) {
                System.out.println(indent + text);
            } else if (hint != null && hint.length() > 0) {
                System.out.println(indent + "[" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}

/*
 * Checks the main tab screen: the home menu list follows the logged-in role, a recreated screen
 * shows a single tab page, and the discovery tab's entries follow the school and role.
 * discoveryTabOf and homeMenus each start the server and log in before building MainTabActivity,
 * and tearDown stops the server.
 */
package net.ralrivel.project.megrez.function.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.TestServer;
import net.ralrivel.project.megrez.function.discovery.DiscoveryFragment;
import net.ralrivel.project.megrez.school.OrgProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {

    @After
    public void tearDown() {
        TestServer.stop();
    }

    /**
     * Starts the server for the named school, logs in, taps the last tab in the bar and requires
     * the discovery fragment to be the current one.
     */
    private MainTabActivity discoveryTabOf(String org, String account, String password) throws Exception {
        TestServer.start(org);
        TestServer.login(account, password);
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ViewGroup bar = activity.findViewById(R.id.main_tab_bar);
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        assertTrue(activity.getCurrentFragment() instanceof DiscoveryFragment);
        return activity;
    }

    private String homeMenus(String account, String password) throws Exception {
        TestServer.start();
        TestServer.login(account, password);
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ListView menus = activity.findViewById(R.id.home_menu_list);
        // Joins every menu label, each followed by a space, into one string, so callers can test
        // it with contains.
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < menus.getAdapter().getCount(); i++) {
            labels.append(menus.getAdapter().getItem(i)).append(' ');
        }
        // Tapping the first menu must start that item's target class, taken from the school's menu
        // order.
        menus.performItemClick(null, 0, 0);
        assertEquals(OrgProvider.getInstance().getHomeMenus().get(0).getTarget().getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        return labels.toString();
    }

    @Test
    public void homeMenusFollowTheRole() throws Exception {
        // A student gets 考试预约 but not 发通知; a teacher gets the reverse.
        String student = homeMenus("student1", "123456");
        assertTrue(student.contains("考试预约") && !student.contains("发通知"));
        String teacher = homeMenus("teacher1", "654321");
        assertTrue(teacher.contains("发通知") && !teacher.contains("考试预约"));
    }

    @Test
    public void aRecreatedScreenShowsOneTabPage() throws Exception {
        TestServer.start();
        TestServer.login("student1", "123456");
        ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        ViewGroup bar = controller.get().findViewById(R.id.main_tab_bar);
        // The last tab is selected before recreate, so the count checks the restored state, where
        // exactly one child of the content frame must be visible.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        ViewGroup content = controller.recreate().get().findViewById(R.id.main_tab_content);
        int shown = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i).getVisibility() == View.VISIBLE) {
                shown++;
            }
        }
        assertEquals(1, shown);
    }

    @Test
    public void discoveryShowsTheDatumBaseOrTheExamEntryByRoleAndSchool() throws Exception {
        MainTabActivity student = discoveryTabOf("cjjsdx", "student1", "123456");
        assertEquals(View.VISIBLE, student.findViewById(R.id.fragment_discovery_database_rlay).getVisibility());
        assertEquals(View.GONE, student.findViewById(R.id.fragment_discovery_exam_rlay).getVisibility());
        // The first server is stopped before discoveryTabOf starts one for the lzu school.
        TestServer.stop();
        // For the lzu student the exam entry shows and the datum-base entry is hidden, the reverse
        // of the cjjsdx student.
        MainTabActivity lzuStudent = discoveryTabOf("lzu", "lzustudent", "abc123");
        assertEquals(View.VISIBLE, lzuStudent.findViewById(R.id.fragment_discovery_exam_rlay).getVisibility());
        assertEquals(View.GONE, lzuStudent.findViewById(R.id.fragment_discovery_database_rlay).getVisibility());
    }
}

package net.ralrivel.project.megrez.function.main;

import android.view.View;
import android.view.ViewGroup;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.TestServer;
import net.ralrivel.project.megrez.function.discovery.DiscoveryFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {

    @After
    public void tearDown() {
        TestServer.stop();
    }

    private MainTabActivity discoveryTabOf(String org, String account, String password) throws Exception {
        TestServer.start(org);
        TestServer.login(account, password);
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ViewGroup bar = activity.findViewById(R.id.main_tab_bar);
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        assertTrue(activity.getCurrentFragment() instanceof DiscoveryFragment);
        return activity;
    }

    @Test
    public void discoveryShowsTheDatumBaseOrTheExamEntryByRoleAndSchool() throws Exception {
        MainTabActivity student = discoveryTabOf("cjjsdx", "student1", "123456");
        assertEquals(View.VISIBLE, student.findViewById(R.id.fragment_discovery_database_rlay).getVisibility());
        assertEquals(View.GONE, student.findViewById(R.id.fragment_discovery_exam_rlay).getVisibility());
        TestServer.stop();
        MainTabActivity lzuStudent = discoveryTabOf("lzu", "lzustudent", "abc123");
        assertEquals(View.VISIBLE, lzuStudent.findViewById(R.id.fragment_discovery_exam_rlay).getVisibility());
        assertEquals(View.GONE, lzuStudent.findViewById(R.id.fragment_discovery_database_rlay).getVisibility());
    }
}

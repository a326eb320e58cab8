/*
 * Checks the education screens and the personal page against the test server, with each test
 * building activities through Robolectric after setUp logs in as student1. Navigation is checked
 * through opened, which takes the next intent the shadow activity recorded and returns its class
 * name. Each call consumes that intent, so every click must be paired with exactly one check.
 * Screens that load over the network are polled with TestServer.await before their views are read.
 * The role tests switch to teacher1 mid-test by logging in again.
 */
package net.ralrivel.project.megrez.function.educational;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.TestServer;
import net.ralrivel.project.megrez.function.persionalinformation.PersionalInformationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EducationalTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.login("student1", "123456");
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    /**
     * The shortened name drops the component's package only when the class name begins with it, so
     * a class outside that package comes back fully qualified, as the callers expect.
     */
    private static String opened(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getShortClassName();
    }

    /**
     * The id must belong to a TextView in that activity, or the cast fails.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void educationalTabOpensItsEntries() {
        // A plain FragmentActivity hosts the fragment, and commitNow attaches it at once, so its
        // rows can be found straight after.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new EducationalFragment()).commitNow();
        // The two arrays pair by index: a click on rows[i] must open the activity named screens[i]
        // in this package.
        int[] rows = {R.id.teaching_plan_rel, R.id.query_grades_rel, R.id.my_test_rel, R.id.my_teaching_rel};
        String[] screens = {"MyTeachingPlanActivity", "QueryGradesActivity", "MyTestActivity", "MyTeachingActivity"};
        for (int i = 0; i < rows.length; i++) {
            host.findViewById(rows[i]).performClick();
            assertEquals("net.ralrivel.project.megrez.function.educational." + screens[i], opened(host));
        }
    }

    @Test
    public void teachingPlanShowsTheUsersPlan() {
        MyTeachingPlanActivity plan = Robolectric.buildActivity(MyTeachingPlanActivity.class).setup().get();
        // The plan arrives later, so the test waits for the first-semester list to get an adapter;
        // that list is expected to show 2 courses.
        TestServer.await(() -> plan.firstSemesterListView.getAdapter() != null);
        assertEquals("2025春", plan.batchTextView.getText().toString());
        assertEquals("计算机科学与技术", plan.courseTextView.getText().toString());
        assertEquals("专升本", plan.professionalTextView.getText().toString());
        assertEquals("所需学分 80", plan.requiredCreditsTextView.getText().toString());
        assertEquals(2, plan.firstSemesterListView.getAdapter().getCount());
    }

    @Test
    public void studyInfoShowsTheRegisterRecordAndTeachersHaveNone() {
        StudyInfoActivity info = Robolectric.buildActivity(StudyInfoActivity.class).setup().get();
        // Waits for a non-empty name, which marks the register record as loaded.
        TestServer.await(() -> info.nameText.getText().length() > 0);
        assertEquals("李同学", info.nameText.getText().toString());
        assertEquals("S2025001", info.studentIdText.getText().toString());
        assertEquals("青禾学院武汉学习中心", info.studyCenterText.getText().toString());

        // After logging in as teacher1, a new StudyInfoActivity is built only to trigger its load;
        // the test then waits for the toast saying there is no student record, not for any view.
        TestServer.login("teacher1", "654321");
        Robolectric.buildActivity(StudyInfoActivity.class).setup();
        TestServer.await(() -> "暂无学籍信息".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void gradesAndTestsShowTheirRowsAndATestOpensItsContent() {
        QueryGradesActivity grades = Robolectric.buildActivity(QueryGradesActivity.class).setup().get();
        // The grades list is read straight after setup, with no wait, and holds 9 rows; the test
        // list holds 5 top-level rows.
        assertEquals(9, ((ListView) grades.findViewById(R.id.query_grades_lv)).getAdapter().getCount());

        MyTestActivity tests = Robolectric.buildActivity(MyTestActivity.class).setup().get();
        ListView list = tests.findViewById(R.id.test_lv);
        assertEquals(5, list.getAdapter().getCount());
        // Row 0 of the outer test list is built to reach its nested course list; the nested row is
        // then built a second time with the first as its convertView, and the click goes to that
        // reused row.
        ListView courses = list.getAdapter().getView(0, null, list).findViewById(R.id.test_item_lv);
        View row = courses.getAdapter().getView(0, null, courses);
        courses.getAdapter().getView(0, row, courses).findViewById(R.id.item_content_rel).performClick();
        assertEquals("net.ralrivel.project.megrez.function.educational.MyTestContentActivity", opened(tests));
        // These two screens are built without an intent only to check that their setup completes.
        Robolectric.buildActivity(MyTestContentActivity.class).setup();
        Robolectric.buildActivity(MyTeachingActivity.class).setup();
    }

    @Test
    public void personalPageShowsTheUserAndItsEntriesBySchoolAndRole() {
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        // With student1, the name and school labels come from the account, the history entry is
        // visible, and both the information and student-record entries open their screens.
        assertEquals("李同学", text(my, R.id.my_name_txt));
        assertEquals("青禾学院", text(my, R.id.my_address_txt));
        assertEquals(View.VISIBLE, my.findViewById(R.id.view_history_lesson).getVisibility());
        my.findViewById(R.id.my_information_rel).performClick();
        assertEquals("net.ralrivel.project.megrez.function.persionalinformation.PersionalInformationActivity", opened(my));
        my.findViewById(R.id.student_information_lin).performClick();
        assertEquals("net.ralrivel.project.megrez.function.educational.StudyInfoActivity", opened(my));

        // After switching to teacher1, a new MyActivity hides the student-record and course-cache
        // entries.
        TestServer.login("teacher1", "654321");
        MyActivity teacher = Robolectric.buildActivity(MyActivity.class).setup().get();
        assertEquals(View.GONE, teacher.findViewById(R.id.student_information_lin).getVisibility());
        assertEquals(View.GONE, teacher.findViewById(R.id.course_cache_rel).getVisibility());
    }

    @Test
    public void personalInformationShowsTheUser() {
        PersionalInformationActivity me = Robolectric.buildActivity(PersionalInformationActivity.class).setup().get();
        // The name is filled in later; the mobile and specialty labels are checked only after it
        // appears.
        TestServer.await(() -> text(me, R.id.persional_information_name_txt).length() > 0);
        assertEquals("李同学", text(me, R.id.persional_information_name_txt));
        assertEquals("13800000001", text(me, R.id.persional_information_mobile_txt));
        assertEquals("计算机科学与技术", text(me, R.id.persional_information_specialty_txt));
    }
}

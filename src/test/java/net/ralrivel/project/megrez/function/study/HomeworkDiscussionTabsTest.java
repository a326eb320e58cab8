/*
 * Checks the homework and discussion tabs of a course for the sdutys school. The server starts for
 * that school, and student1's stored schoolCode is changed before login to match it. The course
 * screen is opened through the helpers in ActivityStudyDetailTest, and tabs are switched through
 * the indicator view. tap lays a RecyclerView out before clicking a row, because only a laid-out
 * list has view holders. condition reads a row that is already bound, so it is called after tap.
 */
package net.ralrivel.project.megrez.function.study;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.TestServer;
import net.ralrivel.project.megrez.function.study.discussion.DiscussionCommentActivity;
import net.ralrivel.project.megrez.function.study.homework.HomeworkDetailActivity;
import net.ralrivel.project.megrezlib.widget.tabindicator.ViewPagerIndicatorView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The homework and discussion tabs of a course open this area's screens, at the sdutys tabs. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkDiscussionTabsTest {

    @After
    public void tearDown() {
        TestServer.stop();
    }

    private static void tap(RecyclerView list, int position) {
        // Exact 480 by 800 specs give the list a fixed size to bind rows against, so the positions
        // used here have holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static String condition(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.homework_course_condition)).getText().toString();
    }

    @Test
    public void homeworkAndDiscussionTabsOpenTheirScreens() throws Exception {
        TestServer.start("sdutys");
        // The change is made in the server's users store before login, so the session that comes
        // back belongs to sdutys.
        TestServer.server.find("users", "username", "student1").addProperty("schoolCode", "sdutys");
        TestServer.login("student1", "123456");
        ActivityStudyDetail course = ActivityStudyDetailTest.open(ActivityStudyDetailTest.course("cv01"));
        ViewPagerIndicatorView tabs = course.findViewById(R.id.study_class_viewPagerIndicatorView);

        // sdutys has no online work tab: 命题作业 is the third tab, 讨论 the fourth
        tabs.setCurrentIndicator(2);
        TestServer.await(() -> course.homeworkList.getAdapter() != null);
        // This school has no online work tab, so examAdapter never gets built.
        assertNull(course.examAdapter);
        assertEquals(2, course.homeworkList.getAdapter().getItemCount());
        // The tap also lays the list out, which the condition reads below rely on.
        tap(course.homeworkList, 1);
        assertEquals("未参与", condition(course.homeworkList, 0));
        assertEquals("85分", condition(course.homeworkList, 1));
        Intent homework = shadowOf(course).getNextStartedActivity();
        assertEquals(HomeworkDetailActivity.class.getName(), homework.getComponent().getClassName());
        // The second row carries homework id hw2 into the detail screen.
        assertEquals("hw2", homework.getStringExtra("homeworkId"));

        tabs.setCurrentIndicator(3);
        TestServer.await(() -> course.discussionAdapter != null);
        tap(course.discussionList, 0);
        // The discussion screen starts only after a further step, so this waits for a started
        // activity instead of reading one at once.
        TestServer.await(() -> shadowOf(course).peekNextStartedActivity() != null);
        Intent discussion = shadowOf(course).getNextStartedActivity();
        assertEquals(DiscussionCommentActivity.class.getName(), discussion.getComponent().getClassName());
        assertEquals("res101", discussion.getStringExtra("resourceId"));

        // the second discussion's class does not hold this student
        tap(course.discussionList, 1);
        // Tapping a discussion whose class does not include the student shows a dialog instead of
        // starting a screen.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}

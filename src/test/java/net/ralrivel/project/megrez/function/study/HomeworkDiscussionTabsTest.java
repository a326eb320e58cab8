package net.ralrivel.project.megrez.function.study;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.TestServer;
import net.ralrivel.project.megrez.function.study.discussion.DiscussionCommentActivity;
import net.ralrivel.project.megrez.function.study.homework.HomeworkDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The homework and discussion tabs of a course open this area's screens. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkDiscussionTabsTest {

    @After
    public void tearDown() {
        TestServer.stop();
    }

    private static void tap(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static String condition(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.homework_course_condition)).getText().toString();
    }

    @Test
    public void homeworkAndDiscussionTabsOpenTheirScreens() throws Exception {
        TestServer.start();
        TestServer.login("student1", "123456");
        ActivityStudyDetail course = ActivityStudyDetailTest.open(ActivityStudyDetailTest.course("cv01"));

        course.onIndicateChanged(3);
        TestServer.await(() -> course.homeworkList.getAdapter() != null);
        assertEquals(2, course.homeworkList.getAdapter().getItemCount());
        tap(course.homeworkList, 1);
        assertEquals("未参与", condition(course.homeworkList, 0));
        assertEquals("85分", condition(course.homeworkList, 1));
        Intent homework = shadowOf(course).getNextStartedActivity();
        assertEquals(HomeworkDetailActivity.class.getName(), homework.getComponent().getClassName());
        assertEquals("hw2", homework.getStringExtra("homeworkId"));

        course.onIndicateChanged(4);
        TestServer.await(() -> course.discussionAdapter != null);
        tap(course.discussionList, 0);
        TestServer.await(() -> shadowOf(course).peekNextStartedActivity() != null);
        Intent discussion = shadowOf(course).getNextStartedActivity();
        assertEquals(DiscussionCommentActivity.class.getName(), discussion.getComponent().getClassName());
        assertEquals("res101", discussion.getStringExtra("resourceId"));

        // the second discussion's class does not hold this student
        tap(course.discussionList, 1);
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}

/*
 * Opens NonDegreeActivity for student1 and waits until its course list has an adapter. It then
 * checks the header fields for the current project: title, training period, score, score
 * visibility and status. Tapping the first course row must start ActivityStudyDetail for course
 * version cv01. That intent also carries train id t01 and user project id up01.
 */
package net.ralrivel.project.megrez.function.study;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.TestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NonDegreeActivityTest {

    @After
    public void tearDown() {
        TestServer.stop();
    }

    @Test
    public void showsTheCurrentProjectAndOpensItsCourse() throws Exception {
        TestServer.start();
        TestServer.login("student1", "123456");
        NonDegreeActivity activity = Robolectric.buildActivity(NonDegreeActivity.class).setup().get();
        // The adapter is set once the project data has arrived, so the header fields can be read
        // after this wait.
        TestServer.await(() -> activity.courseListView.getAdapter() != null);

        assertEquals("2025年春季继续教育", activity.titleText.getText().toString());
        assertEquals("培训时间：2025-03-01 至 2025-07-01", activity.trainTimeText.getText().toString());
        assertEquals("85分", activity.scoreText.getText().toString());
        assertEquals(View.VISIBLE, activity.scoreLayout.getVisibility());
        assertEquals("进行中", activity.statusText.getText().toString());

        ListView courses = activity.courseListView;
        // getView with a null convertView builds a fresh row. Its container's click listener runs
        // just as a tap on the list would run it.
        courses.getAdapter().getView(0, null, courses).findViewById(R.id.container).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityStudyDetail.class.getName(), opened.getComponent().getClassName());
        assertEquals("cv01", opened.getStringExtra("courseVersionId"));
        assertEquals("t01", opened.getStringExtra("trainId"));
        assertEquals("up01", opened.getStringExtra("userProjectId"));
    }
}

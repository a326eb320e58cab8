/*
 * Hosts StudyMainFragment in a plain FragmentActivity and waits until its three course lists have
 * adapters and courseInfo is set. It then checks the summary: specialty, level, total and acquired
 * credits, and progress. Tapping the one course in the learning list starts ActivityStudyDetail
 * for cv01. Tapping a not-started course only shows a toast.
 */
package net.ralrivel.project.megrez.function.study;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import net.ralrivel.project.megrez.TestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StudyMainFragmentTest {

    @After
    public void tearDown() {
        TestServer.stop();
    }

    @Test
    public void showsTheSummaryAndTheCoursesByStateAndOpensALearningCourse() throws Exception {
        TestServer.start();
        TestServer.login("student1", "123456");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StudyMainFragment fragment = new StudyMainFragment();
        // commitNow runs the transaction at once, so the fragment's views exist before the wait
        // below reads them.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The three lists and courseInfo may fill in at different times, so all four conditions
        // are awaited together.
        TestServer.await(() -> fragment.learnedListView.getAdapter() != null && fragment.notLearnListView.getAdapter() != null
                && fragment.learningListView.getAdapter() != null && fragment.courseInfo != null);

        assertEquals("计算机科学与技术", fragment.specialtyText.getText().toString());
        assertEquals("专升本", fragment.levelText.getText().toString());
        assertEquals("80", fragment.totalCreditText.getText().toString());
        assertEquals("2", fragment.acquiredCreditText.getText().toString());
        assertEquals(3, fragment.progressView.getProgress());
        assertEquals(1, fragment.learningListView.getAdapter().getCount());

        ListView learning = fragment.learningListView;
        // A fresh row from getView is clicked through its container view, which runs the row's
        // listener as a tap would.
        learning.getAdapter().getView(0, null, learning).findViewById(net.ralrivel.project.cjjsdx.R.id.container).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(ActivityStudyDetail.class.getName(), opened.getComponent().getClassName());
        assertEquals("cv01", opened.getStringExtra("courseVersionId"));

        ListView notLearn = fragment.notLearnListView;
        notLearn.getAdapter().getView(0, null, notLearn).findViewById(net.ralrivel.project.cjjsdx.R.id.container).performClick();
        // A course that has not started opens nothing and reports through a toast.
        assertEquals("课程还没开始，下学期再看吧", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Runs the paper screens end to end: an exam for the lzu school, a practice paper reached from its
 * guide, the rest and exit dialogs, essay attachments, the full review, and the exam arrangement
 * and result lists. WorkDoActivity is the hub. Its pager holds one fragment per question, and a
 * composite question has an inner pager of its own. Score, self-check and review screens are
 * opened with the intents WorkDoActivity starts. started polls for the next started intent and
 * consumes it, so each intent is returned once. page turns the pager and waits for that fragment's
 * view, and pick then taps option rows by child index.
 */
package net.ralrivel.project.megrez.function.study;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.TestServer;
import net.ralrivel.project.megrez.dictionary.HomeMenuEnum;
import net.ralrivel.project.megrez.school.OrgProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The paper jobs from their entries: exams, practice, answering, self-check, submit, score and review. */
@RunWith(RobolectricTestRunner.class)
public class WorkDoActivityTest {

    @After
    public void tearDown() {
        TestServer.stop();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent started(Activity from) {
        // The one-element array carries the intent out of the lambda. getNextStartedActivity also
        // removes it from the queue, so a later call waits for a new one.
        final Intent[] next = new Intent[1];
        TestServer.await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    private static WorkDoActivity paper(Intent intent) {
        WorkDoActivity work = open(WorkDoActivity.class, intent);
        // paperQuestions is non-null once the paper has loaded; fragments and totalCount are read
        // only after that.
        TestServer.await(() -> work.paperQuestions != null);
        return work;
    }

    /** Taps the options of the choice page (or sub-page) on show. */
    private static void pick(View page, int... options) {
        // Each option row is a direct child of choice_options_list, so an option number is its
        // child index.
        ViewGroup list = page.findViewById(R.id.choice_options_list);
        for (int option : options) {
            list.getChildAt(option).performClick();
        }
    }

    private static View page(WorkDoActivity work, int index) {
        work.viewPager.setCurrentItem(index);
        // The fragment for a page may not exist right after setCurrentItem, so the wait covers
        // both the fragment and its view.
        TestServer.await(() -> work.fragments.get(index) != null && work.fragments.get(index).getView() != null);
        return work.fragments.get(index).getView();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void examIsAnsweredSubmittedScoredAndItsWrongQuestionsReviewed() throws Exception {
        TestServer.start("lzu");
        TestServer.login("lzustudent", "abc123");
        Intent paperIntent = started(Robolectric.buildActivity(ExamActivity.class).setup().get());
        // ExamActivity starts the paper with testPaperType 1.
        assertEquals(1, paperIntent.getIntExtra("testPaperType", 0));
        WorkDoActivity work = paper(paperIntent);
        assertEquals(6, work.totalCount);
        pick(page(work, 0), 1);
        pick(page(work, 1), 0);
        page(work, 5);
        // Item 5 is a composite question, and its sub-questions are answered inside
        // composite.pages.
        CompositeQuestionFragment composite = (CompositeQuestionFragment) work.fragments.get(5);
        TestServer.await(() -> composite.pages[0] != null && composite.pages[0].getView() != null);
        pick(composite.pages[0].getView(), 1);
        // The linked answer sheet turns to a composite's sub-question.
        page(work, 0);
        // The answer sheet opens as a popup. In questiontypes, row 5 belongs to the composite, and
        // cell 1 of its grid is that composite's second sub-question.
        work.findViewById(R.id.iv_answersheet).performClick();
        ViewGroup sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.questiontypes);
        GridView compositeCells = sheet.getChildAt(5).findViewById(R.id.answer_sheet_popupwindow_list_item_options_gridView);
        compositeCells.getAdapter().getView(1, null, compositeCells)
                .findViewById(R.id.answer_sheet_popupwindow_gridview_item_check_btn).performClick();
        // Tapping that cell moves the outer pager to page 5 and the composite's pager to sub-page
        // 1.
        assertEquals(5, work.viewPager.getCurrentItem());
        assertEquals(1, composite.viewPager.getCurrentItem());

        work.findViewById(R.id.work_do_submit_btn).performClick();
        Intent scoreIntent = started(work);
        assertEquals("5.0", scoreIntent.getStringExtra("finalScore"));
        WorkDoScoreActivity score = open(WorkDoScoreActivity.class, scoreIntent);
        // The three answers picked give 2 right, 1 wrong and 4 unanswered, 7 in all. 2 of 7 is
        // 28.57%, which is shown as 28%.
        assertEquals("7", text(score, R.id.topic_total));
        assertEquals("2", text(score, R.id.true_number));
        assertEquals("1", text(score, R.id.flase_number));
        assertEquals("4", text(score, R.id.no_answer));
        assertEquals("28%", text(score, R.id.true_percent));

        // flase_parse opens the review of the wrong answers.
        score.findViewById(R.id.flase_parse).performClick();
        WorkDoExamParseActivity review = open(WorkDoExamParseActivity.class, started(score));
        assertEquals(4, review.questions.size());
        assertEquals("多选题", text(review, R.id.work_do_parse_question_type));
        assertEquals("错题解析", text(review, R.id.work_do_parse_header_title));
    }

    @Test
    public void practiceLoadsItsAssessmentSelfChecksJumpsBackAndScores() throws Exception {
        TestServer.start();
        TestServer.login("student1", "123456");
        Intent guideIntent = new Intent().putExtra("resourceId", "r9001").putExtra("courseVersionId", "cv01")
                .putExtra("examId", "e9001");
        ExamGuideActivity guide = open(ExamGuideActivity.class, guideIntent);
        guide.findViewById(R.id.exam_guide_start_btn).performClick();
        WorkDoActivity work = paper(started(guide));
        assertEquals("rp9001", work.resourcePackageId);
        pick(page(work, 0), 1);
        // Picking the single choice on page 0 moves the pager on to page 1 by itself.
        assertEquals(1, work.viewPager.getCurrentItem());
        pick(page(work, 2), 1);

        // The self-check button passes the current score of 4 to TestJudgeActivity.
        work.findViewById(R.id.work_do_test_judge_btn).performClick();
        Intent judgeIntent = started(work);
        assertEquals(4f, judgeIntent.getFloatExtra("currentScore", 0), 0);
        TestJudgeActivity judge = open(TestJudgeActivity.class, judgeIntent);
        ViewGroup sections = judge.findViewById(R.id.test_judge_types);
        ViewGroup multiGrid = sections.getChildAt(1).findViewById(R.id.answer_sheet_popupwindow_list_item_options_gridView);
        // The multiple-choice section's grid fills in after layout; one cell is expected there.
        TestServer.await(() -> multiGrid.getChildCount() == 1);
        multiGrid.getChildAt(0).findViewById(R.id.test_judge_gridview_item_check_btn).performClick();
        // Tapping the cell finishes the judge screen with result code 1002. Robolectric does not
        // pass that result back to work on its own, so it is forwarded by hand with request code
        // 1001.
        assertEquals(1002, shadowOf(judge).getResultCode());
        work.onActivityResult(1001, 1002, shadowOf(judge).getResultIntent());
        assertEquals(1, work.viewPager.getCurrentItem());

        work.findViewById(R.id.work_do_answer_sheet).performClick();
        // Submitting from the answer sheet popup opens TestScoreActivity.
        work.answerSheetPopup.getContentView().findViewById(R.id.submit_btn).performClick();
        TestScoreActivity score = open(TestScoreActivity.class, started(work));
        assertEquals("4.0", text(score, R.id.test_score_score));
        assertEquals("答对：2", text(score, R.id.test_score_right));
        assertEquals("答错：0", text(score, R.id.test_score_wrong));
        assertEquals("未答：3", text(score, R.id.test_score_no_answer));
        // test_score_error_parse opens the review of the questions answered wrongly.
        score.findViewById(R.id.test_score_error_parse).performClick();
        WorkDoParseActivity review = open(WorkDoParseActivity.class, started(score));
        assertEquals(1, review.questions.size());
        assertEquals("多选题", text(review, R.id.work_do_parse_question_type));
    }

    @Test
    public void restCountsTheUnansweredAndExitAsksFirst() throws Exception {
        TestServer.start();
        TestServer.login("student1", "123456");
        WorkDoActivity work = paper(new Intent().putExtra("resourcePackageId", "rp9001"));
        pick(page(work, 0), 1);
        // Tapping the chronometer opens a rest dialog that counts the unanswered questions: 6 in
        // all with 5 left after one pick.
        work.findViewById(R.id.work_do_time_chronometer).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("共6道题还有5道未答"));
        assertEquals("2/6", text(work, R.id.work_do_question_page));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_confirm).performClick();
        assertEquals("单选题", text(work, R.id.work_do_question_type));
        assertEquals("1/6", text(work, R.id.work_do_question_page));
        work.findViewById(R.id.work_do_font_size_btn).performClick();
        ListView sizes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.listview);
        // Row 2 of the font size list sets the font size to 22.
        sizes.getAdapter().getView(2, null, sizes).performClick();
        assertEquals(22f, work.fontSize, 0);
        // The back button asks for confirmation instead of leaving at once.
        work.findViewById(R.id.work_do_back_btn).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确定要退出练习?"));
    }

    @Test
    public void essayLinksOpenTheirFileAndTheServersReviewShowsEveryType() throws Exception {
        TestServer.start();
        TestServer.login("student1", "123456");
        WorkDoActivity work = paper(new Intent().putExtra("resourcePackageId", "rp9001"));
        // Page 4 is the essay question. Its stem is a Spanned, and calling the first
        // AttachmentClickSpan's onClick acts like a tap on the link.
        TextView stem = page(work, 4).findViewById(R.id.work_do_essay_question);
        Spanned text = (Spanned) stem.getText();
        text.getSpans(0, text.length(), AttachmentClickSpan.class)[0].onClick(stem);
        Intent attachment = started(work);
        assertEquals("os-guide.txt", attachment.getStringExtra("fileName"));
        AttachmentActivity file = open(AttachmentActivity.class, attachment);
        file.findViewById(R.id.activity_attachment_preview_file_download_parent).performClick();
        // The open layout of the attachment screen turns visible after the download area is
        // tapped.
        TestServer.await(() -> file.openLayout.getVisibility() == View.VISIBLE);

        // The review is opened straight from the package id. Every one of its 6 pages is visited
        // and its view awaited, so each question type's layout gets built.
        WorkDoParseActivity review = open(WorkDoParseActivity.class, new Intent().putExtra("resourcePackageId", "rp9001"));
        TestServer.await(() -> review.questions.size() == 6);
        for (int i = 0; i < 6; i++) {
            final int index = i;
            ((ViewPager) review.findViewById(R.id.work_do_parse_viewPager)).setCurrentItem(i);
            TestServer.await(() -> review.fragments.get(index) != null && review.fragments.get(index).getView() != null);
        }
        assertEquals("6/6", text(review, R.id.work_do_parse_question_page));
    }

    @Test
    public void arrangementsAndResultsListTheUsersOwn() throws Exception {
        TestServer.start();
        TestServer.login("student1", "123456");
        // For this school the home menus include both exam arrangement and exam query.
        List<HomeMenuEnum> menus = OrgProvider.getInstance().getHomeMenus();
        assertTrue(menus.contains(HomeMenuEnum.EXAM_ARRANGE) && menus.contains(HomeMenuEnum.EXAM_QUERY));
        ExamArrangeActivity arrange = Robolectric.buildActivity(ExamArrangeActivity.class).setup().get();
        ListView arrangeList = arrange.findViewById(R.id.exam_arrange_list);
        TestServer.await(() -> arrangeList.getAdapter().getCount() == 1);
        ExamQueryActivity query = Robolectric.buildActivity(ExamQueryActivity.class).setup().get();
        // query.adapter is built once the results arrive.
        TestServer.await(() -> query.adapter != null);
        assertEquals(2, query.adapter.getCount());
    }

    /**
     * Collects the text of a view tree depth first, with a newline after each child. Views that
     * are neither a TextView nor a ViewGroup add nothing. Dialog contents can then be searched
     * without knowing their ids.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i))).append('\n');
            }
        }
        return all.toString();
    }
}

/*
 * Runs the discussion comment and reply screens against the local test server, logged in as
 * student1 before each test and stopped after it. comments() opens the comment screen for one
 * resource and waits until its first page of six rows is in the adapter. layout() gives a list
 * enough room that every loaded row is laid out, so a scroll listener's idle callback, called by
 * hand, sees the end of the list and asks for the next page. The tests then check paging, the
 * end-of-data toast, the filter button, posting a comment or reply, and that a comment row starts
 * the reply screen with its post id.
 */
package net.ralrivel.project.megrez.function.study.discussion;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;

import net.ralrivel.project.megrez.TestServer;
import net.ralrivel.project.megrez.entity.DiscussionDetailCommentEntity;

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
public class DiscussionTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.login("student1", "123456");
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    private static DiscussionCommentActivity comments() {
        DiscussionCommentActivity activity = Robolectric.buildActivity(DiscussionCommentActivity.class,
                new Intent().putExtra("resourceId", "res101").putExtra("assessmentId", "as-res101-u1001")).setup().get();
        // Loading is asynchronous, so this polls. The null check comes first, and && stops the
        // getCount() call from running before the adapter exists.
        TestServer.await(() -> activity.adapter != null && activity.adapter.getCount() == 6);
        return activity;
    }

    /** Lays the list out tall enough that its last row is visible, as scrolling to the end does. */
    private static void layout(android.view.View view) {
        // EXACTLY with 20000 px of height lets all eight rows of both pages fit at once, so the
        // list reports its last row as visible. 480 only sets a width.
        view.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(20000, android.view.View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 20000);
    }

    private static String comment(DiscussionCommentActivity activity, int position) {
        // getItem returns Object, so the row is cast to the comment entity before its text is
        // read.
        return ((DiscussionDetailCommentEntity) activity.adapter.getItem(position)).getPostContent();
    }

    @Test
    public void commentsPageAndFilterAndAPostedCommentIsListed() {
        DiscussionCommentActivity activity = comments();
        // The header shows the server's total of 7 replies, not the six rows loaded so far.
        assertEquals("已有7条回复", activity.replyCountView.getText().toString());
        assertEquals("加速度是速度的导数。", comment(activity, 1));

        // The listener is built directly and its idle callback is called by hand, so no real fling
        // is needed; the list must be laid out first.
        CommentScrollListener scroll = new CommentScrollListener(activity);
        layout(activity.listView);
        scroll.onScrollStateChanged(activity.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The second page adds two rows, taking the adapter from 6 to 8.
        TestServer.await(() -> activity.adapter.getCount() == 8);
        // The list is laid out again because the two new rows did not exist at the earlier layout.
        layout(activity.listView);
        // With no page left, this idle call loads nothing and only shows the end-of-data toast.
        scroll.onScrollStateChanged(activity.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals("没有更多的数据了！", ShadowToast.getTextOfLatestToast());

        // The first click narrows the list to 2 rows and the second restores the full first page
        // of 6, so the button toggles.
        activity.headerRightButton.performClick();
        TestServer.await(() -> activity.adapter.getCount() == 2);
        assertEquals("我觉得求极值最常用。", comment(activity, 1));
        activity.headerRightButton.performClick();
        TestServer.await(() -> activity.adapter.getCount() == 6);

        activity.commentEdit.setText("斜率最大处变化最快。");
        // IME_ACTION_SEND on the editor posts the comment. The list is reloaded to a first page of
        // 6 with the new text at row 1, and the total rises from 7 to 8.
        activity.commentEdit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        TestServer.await(() -> activity.adapter.getCount() == 6 && comment(activity, 1).equals("斜率最大处变化最快。"));
        assertEquals("已有8条回复", activity.replyCountView.getText().toString());

        // The reply path through CommentHandler starts the reply screen just as tapping a row
        // does.
        new CommentItemClickListener(new CommentHandler(activity)).onReplyClick(1);
        assertEquals(DiscussionReplyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappingACommentRowOpensItsReplies() {
        DiscussionCommentActivity activity = comments();
        layout(activity.listView);
        activity.listView.getChildAt(1).performClick();
        Intent replies = shadowOf(activity).getNextStartedActivity();
        assertEquals(DiscussionReplyActivity.class.getName(), replies.getComponent().getClassName());
        // The started intent must carry the postId of the same adapter row that was tapped.
        assertEquals(((DiscussionDetailCommentEntity) activity.adapter.getItem(1)).getPostId(), replies.getStringExtra("postId"));
    }

    @Test
    public void repliesPageAndAReplyIsListed() {
        DiscussionReplyActivity activity = Robolectric.buildActivity(DiscussionReplyActivity.class,
                new Intent().putExtra("resourceId", "res101").putExtra("assessmentId", "as-res101-u1001").putExtra("postId", "p2")).setup().get();
        TestServer.await(() -> activity.adapter != null);
        assertEquals("张老师", activity.nameView.getText().toString());
        // The first page holds 5 replies, and paging adds 2 more for 7.
        assertEquals(5, activity.adapter.getItemCount());

        // The layout manager is cast because the listener's constructor takes a
        // CourseLayoutManager.
        ReplyScrollListener scroll = new ReplyScrollListener(activity, (net.ralrivel.project.megrezlib.widget.CourseLayoutManager) activity.replyRecyclerView.getLayoutManager());
        layout(activity.replyRecyclerView);
        scroll.onScrollStateChanged(activity.replyRecyclerView, RecyclerView.SCROLL_STATE_IDLE);
        TestServer.await(() -> activity.adapter.getItemCount() == 7);
        layout(activity.replyRecyclerView);
        scroll.onScrollStateChanged(activity.replyRecyclerView, RecyclerView.SCROLL_STATE_IDLE);
        assertEquals("没有更多的数据了！", ShadowToast.getTextOfLatestToast());

        activity.replyEdit.setText("谢谢老师。");
        activity.replyEdit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // After sending, the list is back on page 1 with 5 replies. The server now holds 7 + 1 = 8
        // replies, which at five per page is still 2 pages.
        TestServer.await(() -> activity.adapter.getItemCount() == 5 && activity.pageNo == 1 && activity.totalPages == 2);
        assertEquals(8, TestServer.server.find("discussionPosts", "postId", "p2").getAsJsonArray("replies").size());
    }
}

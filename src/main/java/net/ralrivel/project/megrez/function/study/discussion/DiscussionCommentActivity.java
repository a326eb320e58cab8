/*
 * Shows a discussion's subject and its comments page by page, and lets the user post a comment.
 * Each request shows the loading dialog and reports to CommentHandler under a code: 589940 for
 * loadDetail, 589941 for loadComments and 589943 for submitComment. The detail result calls
 * loadComments, a successful post calls loadDetail again, and CommentScrollListener calls
 * loadComments for later pages. These classes read and write the package-private fields below.
 */
package net.ralrivel.project.megrez.function.study.discussion;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.entity.DiscussionDetailCommentDataEntity;
import net.ralrivel.project.megrez.entity.DiscussionDetailCommentEntity;
import net.ralrivel.project.megrez.entity.DiscussionDetailDataEntity;
import net.ralrivel.project.megrez.function.common.RequestHelper;
import net.ralrivel.project.megrez.function.study.discussion.adapter.CommentAdapter;
import net.ralrivel.project.megrez.global.ApiMethods;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;
import net.ralrivel.project.megrezlib.entity.CommonEntity;

/**
 * 解答讨论
 */
public class DiscussionCommentActivity extends SubFragmentActivity implements View.OnClickListener {
    /**
     * Used as the Context for toasts in the listeners and for the adapter built in CommentHandler.
     */
    DiscussionCommentActivity self;
    /**
     * Post count from the last detail result; CommentHandler derives pageCount from it.
     */
    int totalCount;
    int pageCount;
    int pageSize = 5;
    /**
     * The 1-based page that loadComments requests. CommentScrollListener advances it, and
     * CommentHandler, onClick and onResume reset it to 1.
     */
    int pageNo = 1;
    /**
     * When false, loadComments adds the current user's id, so only that user's comments are
     * requested.
     */
    private boolean showAll = true;
    TextView replyCountView;
    CommentAdapter adapter;
    /**
     * CommentHandler refills this list with a single header row on each detail result; comment
     * pages are handed to the adapter.
     */
    List<DiscussionDetailCommentEntity> comments;
    ListView listView;
    String resourceId;
    private String courseVersionId;
    private String courseActivityId;
    String assessmentId;
    EditText commentEdit;
    /**
     * Set after a successful post so that the next comment page replaces the list instead of
     * appending to it; CommentHandler clears it.
     */
    boolean refresh;

    /**
     * Receives the results of all three requests; the code passed with each request tells them
     * apart.
     */
    private Handler handler = new CommentHandler(this);

    private void initViews(){
        listView = (ListView)findViewById(R.id.activity_discussion_comment_listview);
        listView.setOnScrollListener(new CommentScrollListener(this));
        replyCountView = (TextView)findViewById(R.id.already_reply_count);
        commentEdit = (EditText)findViewById(R.id.activity_discussion_comment_et);
        commentEdit.setOnEditorActionListener(new CommentEditorActionListener(this));
    }

    /**
     * Sends the edit box's text as typed. The box is cleared only when CommentHandler sees the
     * post succeed.
     */
    final void submitComment(){
        Map<String, String> map = new HashMap<>();
        map.put("resourceId", resourceId);
        map.put("userId", UserSession.getCurrentUser().getUserId());
        map.put("content",commentEdit.getText().toString());
        map.put("assessmentId",assessmentId);
        LoadingDialog.show(this);
        RequestHelper.sendRequest(ApiMethods.addDiscussionPost, ApiPaths.SERVICE_PATH, map, handler, 589943, CommonEntity.class);
    }


    final void loadDetail(){
        Map<String, String> map = new HashMap<>();
        map.put("resourceId", resourceId);
        LoadingDialog.show(this);
        RequestHelper.sendRequest(ApiMethods.discussionDetailForUser, ApiPaths.SERVICE_PATH, map, handler, 589940, DiscussionDetailDataEntity.class);
    }


    final void loadComments(){
        Map<String, String> map = new HashMap<>();
        map.put("resourceId", resourceId);
        map.put("pageSize", String.valueOf(pageSize));
        map.put("pageNo", String.valueOf(pageNo));
        if(!showAll){
            map.put("userId", UserSession.getCurrentUser().getUserId());
        }
        LoadingDialog.show(this);
        RequestHelper.sendRequest(ApiMethods.discussionInfoList, ApiPaths.SERVICE_PATH, map, handler, 589941, DiscussionDetailCommentDataEntity.class);
    }

    /**
     * The header's filter button switches between all comments and the user's own, from page 1.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.base_header_right_image_btn) {
            showAll = !showAll;
            pageNo = 1;
            // loadDetail rebuilds the list, and its result requests page 1 under the new filter
            // when there are posts.
            loadDetail();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discussion_comment);
        setHeaderVisibility(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE);
        setHeaderTitle("讨论");
        headerRightButton.setImageResource(R.mipmap.filter);
        headerRightButton.setOnClickListener(this);


        self = this;
        resourceId = getIntent().getStringExtra("resourceId");
        courseVersionId = getIntent().getStringExtra("courseVersionId");
        courseActivityId = getIntent().getStringExtra("courseActivityId");
        assessmentId = getIntent().getStringExtra("assessmentId");
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to a screen that already shows comments restarts paging from page 1. The
        // detail reload then rebuilds the list.
        if(comments != null && (!comments.isEmpty())){
            pageNo = 1;
        }
        loadDetail();
    }
}

/*
 * Shows one comment's replies page by page and lets the user reply to it. The post is chosen by
 * the resourceId, assessmentId and postId extras, and onCreate loads the first page at once.
 * loadReplies sends code 589944 and submitReply sends 589945, and ReplyHandler answers both.
 * loadReplies passes a NextReplyTypeToken for parsing the page. ReplyScrollListener shares this
 * activity's layout manager to detect the end of the list, and calls loadReplies for the next
 * page.
 */
package net.ralrivel.project.megrez.function.study.discussion;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.function.common.RequestHelper;
import net.ralrivel.project.megrez.function.study.discussion.adapter.ReplyRecyclerAdapter;
import net.ralrivel.project.megrez.global.ApiMethods;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.widget.CustomRecyclerView;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;
import net.ralrivel.project.megrezlib.entity.CommonEntity;
import net.ralrivel.project.megrezlib.widget.CourseLayoutManager;
import net.ralrivel.project.megrezlib.widget.RoundedImageView;

/**
 * 回复内容
 */
public class DiscussionReplyActivity extends SubFragmentActivity implements View.OnClickListener {
    CustomRecyclerView replyRecyclerView;
    /**
     * Context for the scroll listener's toast.
     */
    DiscussionReplyActivity self;
    /**
     * ReplyScrollListener stops paging once pageNo would exceed this value. ReplyHandler sets it
     * from each page's size.
     */
    int totalPages;
    RoundedImageView avatarView;
    TextView nameView,contentView,dateView;
    private LinearLayout replyListLayout;
    ImageView identityIcon;
    /**
     * The 1-based page that loadReplies requests. ReplyScrollListener advances it and rolls it
     * back when it would pass totalPages.
     */
    int pageNo = 1;
    // 讨论课原ID
    private String resourceId;
    /**
     * Replies per page, sent with each loadReplies request.
     */
    int pageSize = 5;
    private String assessmentId;
    private String postId;
    /**
     * Receives the results of both requests, told apart by code 589944 for a reply page and 589945
     * for a submitted reply.
     */
    private Handler handler = new ReplyHandler(this);
    EditText replyEdit;

    ReplyRecyclerAdapter adapter;

    private void initViews(){
        avatarView = (RoundedImageView) findViewById(R.id.activity_discussion_reply_avatar);
        nameView = (TextView) findViewById(R.id.activity_discussion_reply_name_tv);
        contentView = (TextView) findViewById(R.id.activity_discussion_reply_content_tv);
        dateView = (TextView) findViewById(R.id.activity_discussion_reply_date_tv);
        replyListLayout = (LinearLayout)findViewById(R.id.activity_discussion_reply_list_llay);
        identityIcon = (ImageView)findViewById(R.id.activity_discussion_reply_identity);
        replyRecyclerView = (CustomRecyclerView)findViewById(R.id.activity_discussion_reply_rc);
        // The same layout manager instance is given to the scroll listener, which reads the last
        // visible position and the item count from it.
        CourseLayoutManager layoutManager = new CourseLayoutManager(replyRecyclerView.getContext());
        replyRecyclerView.setLayoutManager(layoutManager);
        replyRecyclerView.setOnScrollListener(new ReplyScrollListener(this, layoutManager));
        replyEdit = (EditText)findViewById(R.id.activity_discussion_reply_et);
        replyEdit.setOnEditorActionListener(new ReplyEditorActionListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * Sends the edit text as typed, together with the post id, the assessment id and the current
     * user's id, under code 589945.
     */
    final void submitReply(){
        Map<String, String> map = new HashMap<>();
        map.put("resourceId", resourceId);
        map.put("userId", UserSession.getCurrentUser().getUserId());
        map.put("content",replyEdit.getText().toString());
        map.put("assessmentId",assessmentId);
        map.put("postId", postId);
        LoadingDialog.show(this);
        RequestHelper.sendRequest(ApiMethods.addDiscussionReplyPost, ApiPaths.SERVICE_PATH, map, handler, 589945, CommonEntity.class);
    }

    /**
     * Each call requests the current pageNo with pageSize replies for this postId.
     */
    final void loadReplies(){
        Map<String, String> map = new HashMap<>();
        map.put("resourceId", resourceId);
        map.put("pageSize", String.valueOf(pageSize));
        map.put("pageNo", String.valueOf(pageNo));
        map.put("postId", postId);
        LoadingDialog.show(this);
        RequestHelper.sendRequest(ApiMethods.singleDiscussionPosts, ApiPaths.SERVICE_PATH, map, handler, 589944, new NextReplyTypeToken(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discussion_reply);
        setHeaderVisibility(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        setHeaderTitle("讨论");

        self = this;
        resourceId = getIntent().getStringExtra("resourceId");
        assessmentId = getIntent().getStringExtra("assessmentId");
        postId = getIntent().getStringExtra("postId");
        initViews();
        // The comment screen loads in onResume, but replies load only here, once each time the
        // activity is created.
        loadReplies();
    }
}

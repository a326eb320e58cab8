/*
 * Receives the results of the comment screen's three requests and updates
 * DiscussionCommentActivity's fields and views. arg1 is the code the activity passed to
 * RequestHelper. An arg2 of 0 means success, with the parsed entity in obj; any other arg2 carries
 * a String in obj that is shown as a toast. A detail result rebuilds the list and adapter and then
 * requests comments. A comment page is appended to the list, or replaces it after a new post. A
 * successful post starts a fresh detail load.
 */
package net.ralrivel.project.megrez.function.study.discussion;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.entity.DiscussionDetailCommentDataEntity;
import net.ralrivel.project.megrez.entity.DiscussionDetailCommentEntity;
import net.ralrivel.project.megrez.entity.DiscussionDetailDataEntity;
import net.ralrivel.project.megrez.function.study.discussion.adapter.CommentAdapter;
import net.ralrivel.project.megrez.global.MegrezApplication;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;

class CommentHandler extends Handler{
    final DiscussionCommentActivity activity;

    CommentHandler(DiscussionCommentActivity activity){
        this.activity = activity;
    }
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Every request shows the loading dialog before it is sent, so each reply closes it,
        // whether it succeeded or not.
        LoadingDialog.dismiss();
        switch (msg.arg1){
            // Result of loadDetail.
            case 589940:
                if(msg.arg2 == 0){
                    DiscussionDetailDataEntity entity = (DiscussionDetailDataEntity)msg.obj;
                    if(entity != null){
                        if(activity.comments == null){
                            activity.comments = new ArrayList<DiscussionDetailCommentEntity>();
                        }
                        // Resets the list to a single header row built from the subject. Layout
                        // type 1 marks this row and type 2 marks comment rows.
                        activity.comments.clear();
                        DiscussionDetailCommentEntity commentEntity  = new DiscussionDetailCommentEntity();
                        commentEntity.setSubjectContent(entity.getSubjectContent());
                        commentEntity.setSubjectName(entity.getSubjectName());
                        commentEntity.setSubjectDate(entity.getSubjectDate());
                        commentEntity.setPicture(entity.getPicture());
                        commentEntity.setLayoutType(1);
                        activity.comments.add(commentEntity);
                        activity.replyCountView.setText(String.format(activity.getString(R.string.study_discussion_already_reply_count), entity.getPostsTotal()));
                        activity.totalCount = entity.getPostsTotal();
                        // The page count rounds up: 12 posts with pageSize 5 give 12 / 5 = 2, plus
                        // 1, for 3 pages, while 0 posts give 0 pages.
                        activity.pageCount = (activity.totalCount % activity.pageSize == 0) ? activity.totalCount / activity.pageSize : (activity.totalCount / activity.pageSize) + 1;
                        // A new adapter is built on every detail result, so the list starts again
                        // from the header after each reload.
                        activity.adapter = new CommentAdapter(activity.self,activity.comments);
                        activity.adapter.setSubjectInfo(activity.resourceId, activity.assessmentId);
                        activity.adapter.setOnCommentClickListener(new CommentItemClickListener(this));
                        activity.listView.setAdapter(activity.adapter);
                        activity.listView.setDividerHeight(0);
                        // Comments are requested only when the subject has posts; otherwise the
                        // list shows just the header.
                        if(entity.getPostsTotal() > 0 ){
                            activity.loadComments();
                        }
                    }
                }else{
                    String msgStr = (String)msg.obj;
                    Toast.makeText(MegrezApplication.getInstance(), msgStr, Toast.LENGTH_SHORT).show();
                }
                break;
            // Result of loadComments.
            case 589941:
                if(msg.arg2 == 0){
                    DiscussionDetailCommentDataEntity commentDataEntity = (DiscussionDetailCommentDataEntity)msg.obj;
                    if(commentDataEntity != null){
                        List<DiscussionDetailCommentEntity> comments = commentDataEntity.getList();
                        if(comments != null && !(comments.isEmpty())){
                            for(DiscussionDetailCommentEntity entity : comments){
                                entity.setLayoutType(2);
                            }
                            // refresh is set only after a successful post. An empty or missing
                            // page leaves it set, so the next page that does arrive replaces the
                            // list.
                            if(activity.refresh){
                                activity.adapter.replaceComments(comments);
                                activity.refresh = false;
                            }else{
                                activity.adapter.appendComments(comments);
                            }
                        }
                    }
                }else{
                    String msgStr = (String)msg.obj;
                    Toast.makeText(MegrezApplication.getInstance(), msgStr, Toast.LENGTH_SHORT).show();
                }
                break;
            // Result of submitComment.
            case 589943:
                if(msg.arg2 == 0){
                    // Reloads from page 1 with refresh set, so the first page returned replaces
                    // the old comments instead of being appended.
                    activity.refresh = true;
                    activity.pageNo = 1;
                    activity.loadDetail();
                    activity.commentEdit.setText("");
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(activity.commentEdit.getWindowToken(), 0);
                }else{
                    String msgStr = (String)msg.obj;
                    Toast.makeText(MegrezApplication.getInstance(), msgStr, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}

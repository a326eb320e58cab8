/*
 * Applies the results of the two discussion requests to the reply activity's views and paging
 * fields, on the handler's thread. arg1 selects the request. An arg2 of 0 means success, with obj
 * carrying the result; any other arg2 means obj is an error string shown in a toast. A load result
 * fills the main post header, then creates, replaces or extends the reply list according to the
 * activity's pageNo. A successful submit resets pageNo to 1 and reloads.
 */
package net.ralrivel.project.megrez.function.study.discussion;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.entity.DiscussionNextReplyEntity;
import net.ralrivel.project.megrez.entity.DiscussionReplyEntity;
import net.ralrivel.project.megrez.function.study.discussion.adapter.ReplyRecyclerAdapter;
import net.ralrivel.project.megrez.global.ImageUrlHelper;
import net.ralrivel.project.megrez.global.MegrezApplication;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;
import net.ralrivel.project.megrezlib.utils.DateUtils;
import net.ralrivel.project.megrezlib.utils.StringUtils2;
import net.ralrivel.project.megrezlib.widget.HtmlImageGetter;
import net.ralrivel.project.megrezlib.widget.ImageLoader;

class ReplyHandler extends Handler{

    final DiscussionReplyActivity activity;
    ReplyHandler(DiscussionReplyActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The loading dialog is closed for every message, whatever its code or result.
        LoadingDialog.dismiss();
        Object obj = msg.obj;
        switch (msg.arg1) {
            //加载帖子及其回复
            case 589944:
                if (msg.arg2 == 0) {
                    // On success obj must be a DiscussionNextReplyEntity; a null entity leaves
                    // every view unchanged.
                    DiscussionNextReplyEntity replies = (DiscussionNextReplyEntity) obj;
                    if (replies != null) {
                        //首先绑定帖子主贴信息
                        HtmlImageGetter rt = new HtmlImageGetter(activity.self);
                        rt.setTextView(activity.contentView);
                        activity.contentView.setText(ImageUrlHelper.getInstance().fromHtml(replies.getPostContent(), rt, null));
                        activity.nameView.setText(replies.getChineseUserName());
                        // The icon is only made visible here, never hidden, so for any identity
                        // other than 3 it keeps its layout visibility.
                        if (replies.getIdentity() == 3) {
                            activity.identityIcon.setVisibility(View.VISIBLE);
                        }
                        String preStr = "回复" + replies.getChineseUserName() + ":";
                        activity.replyEdit.setHint(preStr);
                        activity.dateView.setText(DateUtils.formatDate(replies.getPostDate()));
                        if (StringUtils2.isNotEmpty(replies.getImagePath())) {
                            // The tag must be set before the load, because AvatarLoadCallback
                            // applies the image only when the loaded path equals this tag.
                            activity.avatarView.setTag(replies.getImagePath());
                            ImageLoader.getInstance().loadImage(MegrezApplication.getInstance(), replies.getImagePath(), activity.avatarView, activity.getResources().getDrawable(R.mipmap.default_avatar), new AvatarLoadCallback(this));
                        }
                        //绑定帖子回复信息
                        List<DiscussionReplyEntity> subPosts = replies.getSubPosts();
                        // A short page is the last one; a full page may have one after it.
                        int count = subPosts == null ? 0 : subPosts.size();
                        // For example, with pageSize 10 and pageNo 2, ten replies give totalPages
                        // 3 and four replies give 2; a null or empty list also gives 2.
                        activity.totalPages = count < activity.pageSize ? activity.pageNo : activity.pageNo + 1;
                        if (subPosts != null && !subPosts.isEmpty()) {
                            // The adapter is created on the first non-empty load. Page 1 swaps its
                            // list; later pages are added below the rows shown.
                            if (activity.adapter == null) {
                                // The adapter keeps this list itself, so later pages added through
                                // addReplies are appended to it.
                                activity.adapter = new ReplyRecyclerAdapter(activity.self, subPosts);
                                activity.replyRecyclerView.setAdapter(activity.adapter);
                            } else if (activity.pageNo > 1) {
                                activity.adapter.addReplies(subPosts);
                            } else {
                                activity.adapter.setReplies(subPosts);
                            }
                        }
                    }

                } else {
                    // On failure obj is cast to String, so it must be the error text.
                    String errorMsg = (String) obj;
                    Toast.makeText(MegrezApplication.getInstance(), errorMsg, Toast
                            .LENGTH_SHORT).show();
                }
                break;
            //提交回复
            case 589945:
                if (msg.arg2 == 0) {
                    //回复成功，从第一页重新加载回复内容
                    activity.pageNo = 1;
                    activity.loadReplies();
                    activity.replyEdit.setText("");
                    //隐藏输入面板
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The token is taken from the reply field's window, so the soft keyboard shown
                    // for that window is hidden.
                    imm.hideSoftInputFromWindow(activity.replyEdit.getWindowToken(), 0);
                } else {
                    String e = (String) obj;
                    Toast.makeText(MegrezApplication.getInstance(), e, Toast
                            .LENGTH_SHORT).show();
                }
                break;
        }
    }
}

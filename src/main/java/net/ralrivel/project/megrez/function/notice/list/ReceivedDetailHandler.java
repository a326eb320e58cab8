/*
 * Receives request results for the received-notice detail screen and writes them into the
 * activity's views. msg.arg1 selects the request, and a non-zero msg.arg2 means failure, in which
 * case msg.obj holds the text to toast; on success msg.obj holds the result. The detail result is
 * stored on the activity and fills the title, author, time, location, text or voice content, the
 * sign button and the attachment list. The sign result only restyles the sign button as signed.
 */
package net.ralrivel.project.megrez.function.notice.list;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.dictionary.BooleanEnum;
import net.ralrivel.project.megrez.dictionary.NoticeContentTypeEnum;
import net.ralrivel.project.megrez.entity.NoticeAttachEntity;
import net.ralrivel.project.megrez.entity.NoticeDetailDataEntity;
import net.ralrivel.project.megrez.function.notice.voice.VoicePlayClickListener;
import net.ralrivel.project.megrez.function.notice.list.adapter.NoticeAttachmentAdapter;
import net.ralrivel.project.megrez.global.AppConfig;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.school.OrgProvider;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;
import net.ralrivel.project.megrezlib.util.DateUtils;
import net.ralrivel.project.megrezlib.util.StringUtils2;

/**
 * 收到的通知详情及签收结果处理
 */
class ReceivedDetailHandler extends Handler {
    final NoticeReceivedDetailActivity activity;

    ReceivedDetailHandler(NoticeReceivedDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Dismissed for every message, including failures and unknown request codes, so the dialog
        // shown before a request closes whatever the outcome.
        LoadingDialog.dismiss();
        String message;
        switch (msg.arg1) {
            // Result of the detail request; on success msg.obj is a NoticeDetailDataEntity.
            case 589840:
                if (msg.arg2 != 0) {
                    message = (String) msg.obj;
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    return;
                }

                // Stored on the activity so later handling there can use the loaded detail.
                activity.noticeDetail = (NoticeDetailDataEntity) msg.obj;
                
                activity.titleText.setText(activity.noticeDetail.getTitle());
                activity.authorText.setText(activity.noticeDetail.getAuthor());
                activity.timeText.setText(DateUtils.formatDate(activity.noticeDetail.getCreateTime()));

                String location = activity.noticeDetail.getLocation();
                activity.locationText.setText(StringUtils2.isNotEmpty(location) ? location : "");
                // A null or empty location hides the row instead of leaving a blank line.
                activity.locationText.setVisibility(StringUtils2.isNotEmpty(location) ? View.VISIBLE : View.GONE);

                // 设置附件标题
                activity.attachTitleText.setText(String.format(activity.getResources()
                        .getString(R.string.notice_released_detail_attachment_num), activity.noticeDetail.getAttachCount()));
                // Any content type other than Text is treated as voice.
                if (activity.noticeDetail.getContentType() == NoticeContentTypeEnum.Text.getValue()) { // 表示是文字内容
                    activity.contentText.setVisibility(View.VISIBLE);
                    activity.voiceLayout.setVisibility(View.GONE);
                    
                    activity.contentText.setText(activity.noticeDetail.getContent());
                } else { // 表示是语音内容
                    activity.contentText.setVisibility(View.GONE);
                    activity.voiceLayout.setVisibility(View.VISIBLE);
                    
                    // The voice URL is the resource URL plus the notice's relative url; the
                    // listener also receives the voice length and the icon view.
                    activity.voiceLayout.setOnClickListener(new VoicePlayClickListener(activity, ApiPaths.noticeVoice,
                            AppConfig.getInstance().getResourceUrl() + activity.noticeDetail.getUrl(), activity.noticeDetail.getVoiceLength() , activity.voiceIcon));
                    // The length is shown with a trailing double quote; for example, 15 is shown
                    // as 15".
                    activity.voiceLengthText.setText(String.valueOf(activity.noticeDetail.getVoiceLength()) + "\"");
                }
                // Forwarding is offered to the users who may release notices (the home menu's 发通知).
                activity.forwardButton.setVisibility(OrgProvider.getInstance().canReleaseNotice() ? View.VISIBLE : View.GONE);
                // 判断是否需要签收操作
                if (activity.noticeDetail.getNeedSign() == BooleanEnum.True.getValue()) {
                    activity.signLayout.setVisibility(View.VISIBLE);
                    // In the signed state the button becomes plain grey text on a transparent
                    // background and gets no click listener here.
                    if (activity.noticeDetail.getSignFlag() == BooleanEnum.True.getValue()) { 
                        // 已签收
                        activity.signButton.setText(activity.getString(R.string.notice_received_detail_signed));
                        activity.signButton.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));
                        activity.signButton.setTextColor(activity.getResources().getColor(R.color.gray));
                    } else { 
                        // 未签收
                        activity.signButton.setText(activity.getString(R.string.notice_received_detail_sign));
                        activity.signButton.setBackgroundColor(Color.parseColor("#6CBB50"));
                        activity.signButton.setTextColor(activity.getResources().getColor(R.color.white));
                        // Only the unsigned state registers the activity as the button's click
                        // listener.
                        activity.signButton.setOnClickListener(activity);
                    }
                } else {
                    activity.signLayout.setVisibility(View.GONE);
                }

                // 如果没有附件则隐藏附件部分
                if (activity.noticeDetail.getAttachCount() == 0) {
                    activity.attachLayout.setVisibility(View.GONE);
                    activity.attachCountText.setVisibility(View.GONE);
                } else {  // 如果有附件则加载
                    activity.attachLayout.setVisibility(View.VISIBLE);
                    // 附件左侧标题文字
                    activity.attachLayout.setOnClickListener(activity);
                    activity.attachCountText.setVisibility(View.VISIBLE);
                    activity.attachCountText.setText(String.valueOf(activity.noticeDetail.getAttachCount()));
                    ArrayList<NoticeAttachEntity> attachList = activity.noticeDetail.getAttachList();
                    // A new adapter is built on each successful detail result. The click listener
                    // gets the same list object as the adapter, so an adapter position indexes the
                    // listener's list.
                    activity.attachAdapter = new NoticeAttachmentAdapter(activity, attachList);
                    // 附件点击事件
                    activity.attachAdapter.setItemClickListener(new ReceivedAttachClickListener(this, attachList));
                    activity.attachListView.setAdapter(activity.attachAdapter);
                }

                break;
            // Result of the sign request. On success the button takes the same signed look as a
            // notice that was already signed when the detail loaded.
            case 589831:
                if (msg.arg2 != 0) {
                    message = (String) msg.obj;
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    return;
                }
                activity.signButton.setText(activity.getString(R.string.notice_received_detail_signed));
                activity.signButton.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));
                activity.signButton.setTextColor(activity.getResources().getColor(R.color.gray));
                break;
            default:
                break;
        }

    }

}

/*
 * Fills the released-notice detail screen from the reply to request code 589840 and ignores all
 * other codes. On success (arg2 of 0) it stores the NoticeDetailDataEntity on the activity and
 * shows the header fields and either text or a voice player. It then shows signed/unsigned or
 * read/unread counts according to the notice's needSign flag and builds the attachment adapter
 * wired to ReleasedAttachClickListener. On failure it toasts the string carried in msg.obj.
 */
package net.ralrivel.project.megrez.function.notice.list;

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
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;
import net.ralrivel.project.megrezlib.util.DateUtils;
import net.ralrivel.project.megrezlib.util.StringUtils2;

/**
 * 已发布的通知详情处理
 */
class ReleasedDetailHandler extends Handler {
    final NoticeReleasedDetailActivity activity;

    ReleasedDetailHandler(NoticeReleasedDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Dismissed for every message, whatever the request code or outcome.
        LoadingDialog.dismiss();
        switch (message.arg1) {
            case 589840:
                if (message.arg2 == 0) {
                    // Stored first; the attachment click listener reaches the activity, and its
                    // noticeId, through this handler.
                    activity.noticeDetail = (NoticeDetailDataEntity) message.obj;
                    
                    activity.titleText.setText(activity.noticeDetail.getTitle());
                    activity.authorText.setText(activity.noticeDetail.getAuthor());
                    activity.timeText.setText(DateUtils.formatDate(activity.noticeDetail.getCreateTime()));
                    
                    String location = activity.noticeDetail.getLocation();
                    activity.locationText.setText(StringUtils2.isNotEmpty(location) ? location : "");
                    // A null or empty location hides the row.
                    activity.locationText.setVisibility(StringUtils2.isNotEmpty(location) ? View.VISIBLE : View.GONE);
                    // 设置附件标题
                    activity.attachTitleText.setText(String.format(activity.getResources().getString(R.string.notice_released_detail_attachment_num), activity.noticeDetail.getAttachCount()));
                    // Any content type other than Text is treated as voice.
                    if (activity.noticeDetail.getContentType() == NoticeContentTypeEnum.Text.getValue()) { // 表示是文字内容
                        activity.contentText.setVisibility(View.VISIBLE);
                        activity.voiceLayout.setVisibility(View.GONE);
                        activity.contentText.setText(activity.noticeDetail.getContent());
                    } else {                                                             // 表示是语音内容
                        activity.contentText.setVisibility(View.GONE);
                        activity.voiceLayout.setVisibility(View.VISIBLE);
                        // The voice URL is the configured resource URL plus the notice's relative
                        // url.
                        activity.voiceLayout.setOnClickListener(new VoicePlayClickListener(activity, ApiPaths.noticeVoice,
                                AppConfig.getInstance().getResourceUrl() + activity.noticeDetail.getUrl(), activity.noticeDetail.getVoiceLength(), activity.voiceIcon));
                        activity.voiceLengthText.setText(String.valueOf(activity.noticeDetail.getVoiceLength()) + "\"");
                    }
                    
                    // Copied to the activity field; it also selects which pair of counts is shown
                    // below.
                    activity.needSign = activity.noticeDetail.getNeedSign();
                    if (activity.needSign == BooleanEnum.True.getValue()) {
                        
                        activity.signReadNumText.setText(String.format(activity.getResources().getString(R.string.notice_sign_read_sign), activity.noticeDetail.getSignNum()));
                        // The unsigned count is sendNum minus signNum; for example, 30 sent and 12
                        // signed shows 12 signed and 18 unsigned.
                        activity.unSignReadNumText.setText(String.format(activity.getResources().getString(R.string.notice_sign_read_unsign), activity.noticeDetail.getSendNum() - activity.noticeDetail.getSignNum()));
                    } else {
                        activity.signReadNumText.setText(String.format(activity.getResources().getString(R.string.notice_sign_read_read), activity.noticeDetail.getReadNum()));
                        // Without signing, the same split uses readNum; for example, 30 sent and
                        // 25 read shows 25 read and 5 unread.
                        activity.unSignReadNumText.setText(String.format(activity.getResources().getString(R.string.notice_sign_read_unread), activity.noticeDetail.getSendNum() - activity.noticeDetail.getReadNum()));
                    }

                    // 如果没有附件则隐藏附件部分
                    if (activity.noticeDetail.getAttachCount() == 0) {
                        activity.attachLayout.setVisibility(View.GONE);
                        activity.attachCountText.setVisibility(View.GONE);
                    } else {  // 如果有附件则加载
                        activity.attachLayout.setVisibility(View.VISIBLE);
                        activity.attachLayout.setOnClickListener(activity);
                        // 附件左侧标题文字
                        activity.attachCountText.setVisibility(View.VISIBLE);
                        activity.attachCountText.setText(String.valueOf(activity.noticeDetail.getAttachCount()));
                        
                        ArrayList<NoticeAttachEntity> attachList = activity.noticeDetail.getAttachList();
                        // A new adapter is built on each successful result. The click listener
                        // gets the same list object as the adapter, so positions line up.
                        activity.attachAdapter = new NoticeAttachmentAdapter(activity, attachList);
                        // 附件点击事件
                        activity.attachAdapter.setItemClickListener(new ReleasedAttachClickListener(this, attachList));
                        activity.attachListView.setAdapter(activity.attachAdapter);
                    }

                    // Leaves the switch on success; the failure branch reaches the break that
                    // follows the if.
                    break;
                } else {
                    String strResult = (String) message.obj;
                    Toast.makeText(activity, strResult, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

}

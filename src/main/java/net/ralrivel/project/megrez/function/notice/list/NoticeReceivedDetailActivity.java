/*
 * Received notice detail screen: onCreate binds the views, reads the notice id from the resId
 * extra and requests the detail behind a loading dialog. ReceivedDetailHandler, which holds this
 * activity, gets that reply and the sign reply. onClick signs with the same parameters, folds or
 * unfolds the attachment list, or forwards once noticeDetail is present.
 */
package net.ralrivel.project.megrez.function.notice.list;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.dictionary.ReleasedNoticeTargetEnum;
import net.ralrivel.project.megrez.entity.NoticeDetailDataEntity;
import net.ralrivel.project.megrez.function.common.RequestHelper;
import net.ralrivel.project.megrez.function.notice.list.adapter.NoticeAttachmentAdapter;
import net.ralrivel.project.megrez.function.notice.release.NoticeReleaseActivity;
import net.ralrivel.project.megrez.global.ApiMethods;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.global.UserManager;
import net.ralrivel.project.megrezlib.entity.CommonEntity;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;

/**
 * 收到的通知详情：读取详情（服务端记为已读），需要签收时可签收，附件可预览；可发通知的用户可转发
 * (the release screen prefilled with this notice, its voice and attachments)
 */
public class NoticeReceivedDetailActivity extends SubFragmentActivity implements View.OnClickListener {
    /**
     * Stays null until it is assigned, and forwarding is ignored while it is null.
     */
    NoticeDetailDataEntity noticeDetail;
    TextView titleText;
    TextView authorText;
    TextView timeText;
    TextView locationText;
    TextView attachTitleText;
    TextView contentText;
    TextView voiceLengthText;
    TextView attachCountText;
    TextView signButton;
    TextView forwardButton;
    View voiceLayout;
    View signLayout;
    View attachLayout;
    ImageView voiceIcon;
    ListView attachListView;
    NoticeAttachmentAdapter attachAdapter;
    /**
     * 通知资源ID
     */
    String noticeId;

    /**
     * Replies to both the detail request and the sign request come back to this handler.
     */
    private Handler handler = new ReceivedDetailHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(getLayoutInflater().inflate(R.layout.activity_notice_received_detail, null), false, false);
        setHeaderVisibility(8, 0, 8, 0, 8, 8);
        setHeaderTitle(getString(R.string.notice_detail_title));
        // Each view is looked up once here; onClick compares clicks against these references, so
        // they must be assigned before any click.
        titleText = (TextView) findViewById(R.id.activity_notice_received_detail_title);
        authorText = (TextView) findViewById(R.id.activity_notice_received_detail_author);
        timeText = (TextView) findViewById(R.id.activity_notice_received_detail_time);
        locationText = (TextView) findViewById(R.id.activity_notice_received_detail_location);
        contentText = (TextView) findViewById(R.id.activity_notice_received_detail_content);
        voiceLayout = findViewById(R.id.activity_notice_received_detail_voice_layout);
        voiceIcon = (ImageView) findViewById(R.id.activity_notice_received_detail_voice_icon);
        voiceLengthText = (TextView) findViewById(R.id.activity_notice_received_detail_voice_length);
        signLayout = findViewById(R.id.activity_notice_received_detail_sign_layout);
        signButton = (TextView) findViewById(R.id.activity_notice_received_detail_sign_btn);
        attachLayout = findViewById(R.id.activity_notice_received_detail_attach_layout);
        attachTitleText = (TextView) findViewById(R.id.activity_notice_received_detail_attach_title);
        attachCountText = (TextView) findViewById(R.id.activity_notice_received_detail_attach_count);
        attachListView = (ListView) findViewById(R.id.activity_notice_received_detail_attach_list);
        forwardButton = (TextView) findViewById(R.id.activity_notice_received_detail_forward_btn);
        forwardButton.setOnClickListener(this);
        // The caller must set this extra; it goes into every request this screen sends.
        noticeId = getIntent().getStringExtra("resId");

        // Shown before the request so the screen is covered while the detail loads.
        LoadingDialog.show(this);
        RequestHelper.request(ApiMethods.noticeDetail, ApiPaths.SERVICE_PATH, params(), handler, 589840, NoticeDetailDataEntity.class);
    }

    /**
     * Builds a new map on each call with the notice id and the current user's id, so the detail
     * and sign requests send the same two parameters.
     */
    private Map<String, String> params() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("resId", noticeId);
        params.put("userId", UserManager.getInstance().getCurrentUser().getUserId());
        return params;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == signButton) {
            // 签收
            LoadingDialog.show(this, "执行操作中,请稍后...");
            // Signing sends the same resId and userId as the detail request and parses the reply
            // as a CommonEntity.
            RequestHelper.request(ApiMethods.signNotice, ApiPaths.SERVICE_PATH, params(), handler, 589831, CommonEntity.class);
        } else if (v == attachLayout) {
            // 展开或收起附件列表
            attachListView.setVisibility(attachListView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (v == forwardButton && noticeDetail != null) {
            // 转发
            Intent forward = new Intent(this, NoticeReleaseActivity.class);
            // The Forward target value and the full detail are all the release screen receives; no
            // request is sent from here.
            forward.putExtra("comTarget", ReleasedNoticeTargetEnum.Forward.getValue());
            forward.putExtra("notice", noticeDetail);
            startActivity(forward);
        }
    }
}

/*
 * Shows the last step of composing a notice: the title and attachment count come from the
 * launching Intent, and a receipt checkbox is seeded from its needSign extra. The header's right
 * button copies the extras and the checkbox into a NoticeReleaseDataEntity, adds a server voice
 * URL when the voice is not local, gives local attachments a match code, attaches the current
 * receiver selection and starts ReleaseService. The activity then finishes at once without waiting
 * for the send.
 */
package net.ralrivel.project.megrez.function.notice.release;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.dao.NoticeDao;
import net.ralrivel.project.megrez.dictionary.BooleanEnum;
import net.ralrivel.project.megrez.dictionary.NoticeContentTypeEnum;
import net.ralrivel.project.megrez.dictionary.ReleasedNoticeTargetEnum;
import net.ralrivel.project.megrez.entity.NoticeAttachEntity;
import net.ralrivel.project.megrez.entity.NoticeDetailDataEntity;
import net.ralrivel.project.megrez.entity.NoticeEntity;
import net.ralrivel.project.megrez.entity.NoticeReleaseDataEntity;
import net.ralrivel.project.megrez.function.notice.ReleaseService;
import net.ralrivel.project.megrezlib.util.StringUtils2;

/**
 * 发通知最后一步: 是否需要回执, 发送. Sending hands the notice to ReleaseService and returns 1204.
 */
public class NoticeSettingAttachmentActivity extends SubFragmentActivity implements OnClickListener {

    /** 需要回执 */
    private CheckBox needSignCheckBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so the layout root's own layout_ attributes are not applied
        // by this call.
        View view = getLayoutInflater().inflate(R.layout.activity_notice_setting_attachment, null);
        setContentLayout(view, false, false);
        setHeaderLayoutParams(8, 0, 8, 0, 8, 0);
        backButton.setOnClickListener(this);
        headerRightButton.setText("发送");
        headerRightButton.setOnClickListener(this);
        headerTitleText.setText("发通知");

        // Every extra below comes from the previous step; missing ones fall back to the given
        // defaults, e.g. no attachTotalCount shows a count of 0.
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.activity_notice_setting_attachment_title_tv)).setText(intent.getStringExtra("noticeTitle"));
        ((TextView) findViewById(R.id.activity_notice_setting_attachment_attachment_tv)).setText(
                String.format(getString(R.string.notice_released_detail_attachment_num), intent.getIntExtra("attachTotalCount", 0)));
        needSignCheckBox = (CheckBox) findViewById(R.id.activity_notice_setting_attachment_need_sign_cb);
        // Checked only when needSign equals BooleanEnum.True's value; a missing extra is read as 0
        // and compared the same way.
        needSignCheckBox.setChecked(intent.getIntExtra("needSign", 0) == BooleanEnum.True.getValue());
    }

    @Override
    public void onClick(View v) {
        // Only the back button and the header's right (发送) button are routed here; any other id
        // matches no case and is ignored.
        switch (v.getId()) {
            case R.id.base_back_btn:
                finish();
                break;
            case R.id.base_header_right_btn:
                release();
                break;
        }
    }

    /**
     * Builds the release data from the previous step's extras and the chosen receivers, and starts
     * ReleaseService with it.
     */
    private void release() {
        // Reads the same Intent as onCreate, so the title sent is the one shown, while needSign
        // comes from the checkbox the user may have changed.
        Intent intent = getIntent();
        NoticeReleaseDataEntity releaseData = new NoticeReleaseDataEntity();
        releaseData.setId(intent.getStringExtra("noticeId"));
        releaseData.setOldNoticeId(intent.getStringExtra("oldNoticeId"));
        releaseData.setTitle(intent.getStringExtra("noticeTitle"));
        // userManager is inherited; the current user's real name becomes the author.
        releaseData.setAuthor(userManager.getCurrentUser().getRealName());
        releaseData.setNeedSign(needSignCheckBox.isChecked() ? BooleanEnum.True.getValue() : BooleanEnum.False.getValue());
        // Without a contentType extra the notice counts as text, which skips the voice lookup
        // below.
        int contentType = intent.getIntExtra("contentType", NoticeContentTypeEnum.Text.getValue());
        releaseData.setContentType(contentType);
        releaseData.setNoticeContentTxt(intent.getStringExtra("noticeContent"));
        releaseData.setVoiceLength(intent.getIntExtra("voiceLength", 0));
        // Defaults to true, so a missing extra counts as a local voice and no server URL is looked
        // up.
        boolean localVoice = intent.getBooleanExtra("isLocalVoiceNotice", true);
        releaseData.setIsLocalVoiceNotice(localVoice);
        if (contentType == NoticeContentTypeEnum.Voice.getValue() && !localVoice) {
            // A forwarded notice or a draft keeps the voice already on the server.
            if (intent.getIntExtra("comTarget", 0) == ReleasedNoticeTargetEnum.Forward.getValue()) {
                // A forward requires the notice extra as a NoticeDetailDataEntity; the cast and
                // getUrl assume it is present.
                NoticeDetailDataEntity notice = (NoticeDetailDataEntity) intent.getSerializableExtra("notice");
                releaseData.setVoiceUrl(notice.getUrl());
                // A length from the extra wins; only 0, also the default when it is missing, takes
                // the source's length, e.g. extra 0 and source 12 sends 12.
                if (releaseData.getVoiceLength() == 0) {
                    releaseData.setVoiceLength(notice.getVoiceLength());
                }
            } else {
                try {
                    // Otherwise the voice comes from the local draft stored under oldNoticeId.
                    NoticeEntity draft = new NoticeDao(this).findById(releaseData.getOldNoticeId());
                    releaseData.setVoiceUrl(draft.getVoiceUrl());
                    if (releaseData.getVoiceLength() == 0) {
                        releaseData.setVoiceLength(draft.getVoiceLength());
                    }
                } catch (Exception e) {
                    // Any failure here, including a null draft making getVoiceUrl throw, is only
                    // printed; the release continues with whatever voice fields were already set.
                    e.printStackTrace();
                }
            }
        }

        ArrayList<NoticeAttachEntity> attachList = (ArrayList<NoticeAttachEntity>) intent.getSerializableExtra("attachList");
        // The summed size is used only when the attachTotalSize extra is absent.
        long totalSize = 0;
        if (attachList != null) {
            for (NoticeAttachEntity attach : attachList) {
                totalSize += attach.getAttachSize();
                // The upload replies are matched back to their attachment by this code.
                if (attach.getIsLocal() == BooleanEnum.True.getValue() && StringUtils2.isEmpty(attach.getAsyCode())) {
                    // Only local attachments lacking a code get a new one; server attachments and
                    // existing codes are left as they are.
                    attach.setAsyCode(StringUtils2.generateCode());
                }
            }
        }
        // May be null when there is no attachList extra; it is stored as is.
        releaseData.setAttachList(attachList);
        // An explicit attachTotalCount extra wins over the list size; with neither, the count is
        // 0, e.g. no extra and three attachments gives 3.
        releaseData.setAttachCount(intent.getIntExtra("attachTotalCount", attachList == null ? 0 : attachList.size()));
        // Likewise the attachTotalSize extra wins; without it, e.g. sizes 100 and 250 give 350.
        releaseData.setAttachSize(intent.getLongExtra("attachTotalSize", totalSize));
        // receiverSelection is inherited; its current result entity is the receiver set sent with
        // the notice.
        releaseData.setReceiverResult(receiverSelection.getResultEntity());

        Intent service = new Intent(this, ReleaseService.class);
        // The whole release data travels as one extra, so NoticeReleaseDataEntity must implement
        // Serializable or Parcelable for putExtra to take it.
        service.putExtra("releaseData", releaseData);
        startService(service);

        // Setting code 1204 with isBack=true before finishing lets the previous screen tell a send
        // from a back press, which finishes without a result.
        Intent result = new Intent();
        result.putExtra("isBack", true);
        setResult(1204, result);
        finish();
    }
}

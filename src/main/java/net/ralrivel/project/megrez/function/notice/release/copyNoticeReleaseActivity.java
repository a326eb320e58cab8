/*
 * Composes a notice, made of a title plus either text or voice, together with its receivers, and
 * hands it all to NoticeSettingAttachmentActivity. onCreate reads comTarget, the old notice id and
 * the receiver names from the intent. loadNoticeData then fills the form for the chosen case: a
 * stored unsent notice read through NoticeDao and NoticeReceiverDao, attachment lists from the
 * intent, a forwarded NoticeDetailDataEntity, or a single contact. Voice lives in a cache file
 * named after newNoticeId. A remote voice is copied from the local voice folder, or downloaded,
 * before MediaPlayer is prepared from that path. The next button validates the form and starts the
 * settings screen with request 1203.
 */
package net.ralrivel.project.megrez.function.notice.release;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Timer;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.dao.NoticeDao;
import net.ralrivel.project.megrez.dao.NoticeReceiverDao;
import net.ralrivel.project.megrez.dictionary.BooleanEnum;
import net.ralrivel.project.megrez.dictionary.NoticeContentTypeEnum;
import net.ralrivel.project.megrez.dictionary.NoticeReceiveTypeEnum;
import net.ralrivel.project.megrez.dictionary.ReleasedNoticeTargetEnum;
import net.ralrivel.project.megrez.dictionary.RoleTypeEnum;
import net.ralrivel.project.megrez.entity.NoticeChooseReceiverEntity;
import net.ralrivel.project.megrez.entity.NoticeDetailDataEntity;
import net.ralrivel.project.megrez.entity.NoticeEntity;
import net.ralrivel.project.megrez.function.notice.download.VoiceDownloader;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.global.AppConfig;
import net.ralrivel.project.megrez.utils.file.FilePathUtils;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;
import net.ralrivel.project.megrezlib.util.DateUtils;
import net.ralrivel.project.megrezlib.util.FileUtils;
import net.ralrivel.project.megrezlib.util.StringUtils2;
import net.ralrivel.project.megrezlib.widget.dialog.ConfirmDialog2;

public class copyNoticeReleaseActivity extends SubFragmentActivity
        implements View.OnClickListener {
    private EditText titleEdit;
    private RelativeLayout voicePanel;
    RelativeLayout recordPanel;
    LinearLayout playPanel;
    TextView voiceLengthText;
    TextView voiceStatusText;
    ImageButton playButton;
    ImageButton stopButton;
    private RelativeLayout textPanel;
    private EditText contentEdit;
    private TextView receiverText;
    private String receiverNames;
    /**
     * Set to false once a stored voice has been loaded into the form. Set back to true when
     * playRecording finds no record file.
     */
    boolean recordReady = true;
    /**
     * One of the ReleasedNoticeTargetEnum values taken from the intent, or 0 when the extra is
     * absent. It decides which branch of loadNoticeData runs and how playVoice finds the voice.
     */
    private int comTarget;
    /**
     * Id of the stored or forwarded notice as passed in the intent. It is forwarded unchanged to
     * the settings screen.
     */
    private String oldNoticeId;
    /**
     * Generated fresh in loadNoticeData, so each opening of this screen gets its own voice cache
     * file name and outgoing notice id.
     */
    private String newNoticeId;
    private ArrayList<String> imagePaths;
    private ArrayList<String> filePaths;
    private boolean isFile;
    private NoticeDetailDataEntity noticeDetail;
    private NoticeEntity unreleasedNotice;
    int playPosition = 0;
    /**
     * Created empty in onCreate before loadNoticeData runs. The UnReleased branch replaces it and
     * the Contact branch appends to it. The next button refuses to continue while it is empty.
     */
    private ArrayList<NoticeChooseReceiverEntity> receivers;
    private String noticeTitle;
    /**
     * Starts as Voice, so the next button checks for a record file unless the notice is text.
     */
    private int contentType = NoticeContentTypeEnum.Voice.getValue();
    private String noticeContent;
    /**
     * Copied from a stored or forwarded notice, otherwise 0. It is passed on unchanged.
     */
    private int needSign = 0;
    /**
     * False while a voice download is running. While it is false, playVoice only shows a wait
     * message.
     */
    boolean dataLoaded = true;
    /**
     * True means the voice is a file recorded on this device. False marks a remote voice, which
     * playVoice must fetch first and which the next button does not require as a local file.
     */
    private boolean localVoice = true;
    private boolean voiceFinished = false;
    private Timer timer;
    MediaPlayer mediaPlayer;
    private final Handler dataHandler = new ReleaseHandler(copyNoticeReleaseActivity.this);
    private final Handler downloadHandler = new DownloadHandler(copyNoticeReleaseActivity.this);

    private void initData() {
    }

    private void loadNoticeData() {
        // The id is generated before any branch, so getRecordPath already has a name when the
        // UnReleased branch copies a stored voice into it.
        newNoticeId = StringUtils2.generateId();
        if (comTarget == ReleasedNoticeTargetEnum.UnReleased.getValue()) {
            // Without an old id the form stays blank. Returning here skips nothing, because the
            // later branches need comTarget values other than UnReleased.
            if (StringUtils2.isEmpty(oldNoticeId)) {
                return;
            }
            try {
                NoticeDao noticeDao = new NoticeDao(copyNoticeReleaseActivity.this);
                unreleasedNotice = noticeDao.findById(oldNoticeId);
                if (unreleasedNotice != null) {
                    needSign = unreleasedNotice.getNeedSign();
                    titleEdit.setText(unreleasedNotice.getTitle());
                    // 填充文字
                    if (unreleasedNotice.getContentType() == NoticeContentTypeEnum.Text.getValue()) {
                        contentEdit.setText(unreleasedNotice.getContent());
                        // performClick runs the panel's click listener as if the user had tapped
                        // it, so the form switches the same way a tap would.
                        textPanel.performClick();
                    }
                    //填充语音
                    if (unreleasedNotice.getContentType() == NoticeContentTypeEnum.Voice.getValue()) {
                        voicePanel.performClick();
                        // For a locally recorded voice, the saved file is copied from
                        // voiceLocalDir to the record path, and playRecording prepares a player
                        // from that copy.
                        if (unreleasedNotice.getLocalVoice() == BooleanEnum.True.getValue()) {
                            FileUtils.copyFile(ApiPaths.voiceLocalDir
                                    + unreleasedNotice.getVoicePath(), getRecordPath());
                            playRecording();
                        } else {
                            // For a remote voice nothing is copied yet. The play panel shows the
                            // stored length instead; for example, 12 is displayed as 12".
                            // playVoice fetches the audio later.
                            localVoice = false;
                            voiceFinished = true;
                            recordPanel.setVisibility(View.GONE);
                            playPanel.setVisibility(View.VISIBLE);
                            voiceLengthText.setText(unreleasedNotice
                                    .getVoiceLength() + "\"");
                            voiceStatusText.setText("录音已结束");
                            playButton
                                    .setBackgroundResource(net.ralrivel.project.cjjsdx.R.drawable.release_notice_play_ready_bg);
                            stopButton
                                    .setBackgroundResource(net.ralrivel.project.cjjsdx.R.drawable.release_notice_play_ready_bg);
                        }
                        recordReady = false;
                    }
                    NoticeReceiverDao receiverDao = new NoticeReceiverDao(
                            copyNoticeReleaseActivity.this);

                    ArrayList<NoticeChooseReceiverEntity> selectedReceivers = receiverDao
                            .findByNoticeId(oldNoticeId);
                    if (selectedReceivers != null
                            && !selectedReceivers.isEmpty()) {
                        // The stored receiver list replaces the empty list that onCreate created.
                        receivers = selectedReceivers;
                        // A comma goes before every
                        // name except the first, so A, B, C gives "A,B,C".
                        boolean nameWritten = false;
                        StringBuilder receiversBuilder = new StringBuilder();
                        Iterator<NoticeChooseReceiverEntity> iterator = receivers
                                .iterator();
                        while (iterator.hasNext()) {
                            NoticeChooseReceiverEntity receiver = iterator
                                    .next();
                            if (nameWritten) {
                                receiversBuilder.append(",");
                            }
                            receiversBuilder.append(receiver.getName());
                            nameWritten = true;
                        }
                        receiverText.setText(receiversBuilder.toString());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (comTarget == ReleasedNoticeTargetEnum.DataBase.getValue()) {
            // For the DataBase case, only the attachment lists and the isFile flag are read. The
            // next button passes them on as they are.
            imagePaths = getIntent().getStringArrayListExtra("imagePaths");
            filePaths = getIntent().getStringArrayListExtra("filePaths");
            isFile = getIntent().getBooleanExtra("isFile", false);
        }
        if (comTarget == ReleasedNoticeTargetEnum.Forward.getValue()) {
            // The Forward case needs a "notice" extra. A forwarded voice is always treated as
            // remote, so localVoice becomes false.
            noticeDetail = (NoticeDetailDataEntity) getIntent()
                    .getSerializableExtra("notice");
            needSign = noticeDetail.getNeedSign();
            titleEdit.setText(noticeDetail.getTitle());
            // 填充文字
            if (noticeDetail.getContentType() == NoticeContentTypeEnum.Text.getValue()) {
                contentEdit.setText(noticeDetail.getContent());
                textPanel.performClick();
            }
            //填充语音
            if (noticeDetail.getContentType() == NoticeContentTypeEnum.Voice.getValue()) {
                voicePanel.performClick();
                localVoice = false;
                voiceFinished = true;
                recordPanel.setVisibility(View.GONE);
                playPanel.setVisibility(View.VISIBLE);
                voiceLengthText.setText(noticeDetail.getVoiceLength() + "\"");
                voiceStatusText.setText("录音已结束");
                playButton.setBackgroundResource(net.ralrivel.project.cjjsdx.R.drawable.release_notice_play_ready_bg);
                stopButton.setBackgroundResource(net.ralrivel.project.cjjsdx.R.drawable.release_notice_play_ready_bg);
            }
        }
        if (comTarget == ReleasedNoticeTargetEnum.Contact.getValue()) {
            // Builds one receiver that counts as one person and uses the name passed in
            // receiverNames. A Student role gives the Student type with no org code. Any other
            // role, including the default 0, gives OrgUser with the passed org code.
            int receiverRoleCode = getIntent().getIntExtra("receiverRoleCode", 0);
            String orgCode = getIntent().getStringExtra("orgCode");
            String userId = getIntent().getStringExtra("userId");
            NoticeChooseReceiverEntity receiver = new NoticeChooseReceiverEntity();
            receiver.setUserId(userId);
            receiver.setName(receiverNames);
            receiver.setUserCount(1);
            if (receiverRoleCode == RoleTypeEnum.Student.getValue()) {
                receiver.setReceiveType(NoticeReceiveTypeEnum.Student.getValue());
            } else {
                receiver.setOrgCode(orgCode);
                receiver.setReceiveType(NoticeReceiveTypeEnum.OrgUser.getValue());
            }
            ArrayList<NoticeChooseReceiverEntity> tempList = new ArrayList<>();
            tempList.add(receiver);
            // Appended to the list created in onCreate, so this contact becomes the only receiver.
            receivers.add(receiver);
            receiverText.setText(receiverNames);

        }
    }

    /**
     * Both the back button and the back key come here instead of closing directly. Each listener
     * receives this activity and the dialog.
     */
    private void showExitDialog() {
        ConfirmDialog2 confirmDialog = new ConfirmDialog2(
                copyNoticeReleaseActivity.this, "您确定要退出吗？退出会丢失通知信息！",
                "确定", "取消");
        confirmDialog.setConfirmColor(R.color.royalblue);
        confirmDialog.setCancelColor(R.color.gray);
        confirmDialog.setListeners(new ConfirmExitListener(copyNoticeReleaseActivity.this, confirmDialog),
                new CancelExitListener(copyNoticeReleaseActivity.this, confirmDialog));
        confirmDialog.show();
    }

    /**
     * With no record file, it re-enables recording and shows a toast. Otherwise it releases any
     * earlier player and prepares a new one synchronously on the voice-call stream. A non-null
     * mediaPlayer is what playVoice and onClick use to tell that a voice has been loaded.
     */
    final void playRecording() {
        File recordFile = new File(getRecordPath());
        if (!recordFile.exists()) {
            recordReady = true;
            Toast.makeText(copyNoticeReleaseActivity.this,
                    "语音通知录制失败，请稍后重试!", Toast.LENGTH_SHORT).show();
        } else {
            try {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
                mediaPlayer.reset();
                mediaPlayer.setDataSource(recordFile.getAbsolutePath());
                mediaPlayer.prepare();
                mediaPlayer
                        .setOnPreparedListener(new copyVoicePreparedListener());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the duration in whole seconds; for example, 65400 ms becomes 65".
     */
    private class copyVoicePreparedListener implements MediaPlayer.OnPreparedListener {

        @Override
        public void onPrepared(MediaPlayer mp) {
            voiceLengthText.setText(mp.getDuration() / 1000 + "\"");
        }
    }

    /**
     * For a remote voice in the Forward or UnReleased case, the URL is the base URL plus the
     * stored voice path. The local name is the last path segment, so a path ending in abc.amr
     * looks for voiceLocalDir + abc.amr. If that file is cached, it is copied to the record path
     * and prepared. If neither it nor the record file exists, a download starts, dataLoaded goes
     * false and the method returns. If the record file already exists, playback uses it.
     */
    final void playVoice() {
        if ((comTarget == ReleasedNoticeTargetEnum.Forward.getValue() || comTarget == ReleasedNoticeTargetEnum.UnReleased.getValue())
                && !localVoice) {
            String voiceUrl = null;
            if (comTarget == ReleasedNoticeTargetEnum.UnReleased.getValue()) {
                voiceUrl = AppConfig.getInstance()
                        .getBaseUrl()
                        + unreleasedNotice.getVoicePath();
            }
            if (comTarget == ReleasedNoticeTargetEnum.Forward.getValue()) {
                voiceUrl = AppConfig.getInstance().getBaseUrl()
                        + noticeDetail.getVoicePath();
            }
            if (StringUtils2.isEmpty(voiceUrl)) {
                Toast.makeText(copyNoticeReleaseActivity.this, "语音加载失败，请稍后重试！",
                        Toast.LENGTH_LONG).show();
                return;
            }
            String voiceName = voiceUrl.substring(voiceUrl.lastIndexOf("/") + 1);
            String voiceRelativeLocalPath = ApiPaths.voiceLocalDir
                    + voiceName;
            File voiceFile = new File(voiceRelativeLocalPath);
            if (voiceFile.exists()) {
                FileUtils.copyFile(voiceRelativeLocalPath, getRecordPath());
                playRecording();
            } else {
                File recordFile = new File(getRecordPath());
                if (!recordFile.exists()) {
                    dataLoaded = false;
                    LoadingDialog.show(copyNoticeReleaseActivity.this,
                            "语音加载中，请稍后...");
                    VoiceDownloader downloader = new VoiceDownloader(
                            downloadHandler, copyNoticeReleaseActivity.this);
                    String relativeRecordPath = getRecordPath();
                    // The download targets voiceCacheDir under the record file's own name, taken
                    // from after the last slash of getRecordPath.
                    downloader.download(voiceUrl, ApiPaths.voiceCacheDir,
                            relativeRecordPath.substring(relativeRecordPath
                                    .lastIndexOf("/") + 1));
                    return;
                }
            }
        }
        if (!dataLoaded) {
            Toast.makeText(copyNoticeReleaseActivity.this, "数据加载中，请稍后...！", Toast.LENGTH_LONG).show();
            return;
        }
        // A null player means nothing has been recorded or loaded yet.
        if (mediaPlayer == null) {
            Toast.makeText(copyNoticeReleaseActivity.this,
                    "您还没有录音，请录音后试听！", Toast.LENGTH_LONG).show();
        } else {
            // Each play resets the player and prepares it again from the record file's descriptor.
            // MediaPlayer allows the caller to close that descriptor as soon as setDataSource
            // returns, which the finally block does.
            File recordFile = new File(getRecordPath());
            try {
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
                mediaPlayer.reset(); //重置为初始状态
                FileInputStream inputStream = new FileInputStream(recordFile);
                try {
                    mediaPlayer.setDataSource(inputStream.getFD());
                } finally {
                    inputStream.close();
                }
                mediaPlayer.prepare();
                mediaPlayer.setOnPreparedListener(new VoicePreparedListener(this));
                mediaPlayer
                        .setOnCompletionListener(new VoiceCompletionListener(this));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Removes the cached recording for newNoticeId if it exists.
     */
    final void deleteRecording() {
        File file = new File(getRecordPath());
        if (file != null) {
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * The path depends on newNoticeId, so it only names the right file after loadNoticeData has
     * generated the id.
     */
    private String getRecordPath() {
        return FilePathUtils.getFilePath(ApiPaths.voiceCacheDir,
                newNoticeId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The settings screen answering 1204 passes its isBack flag up with result 1202 and closes
        // this screen.
        if (requestCode == 1203
                && resultCode == 1204) {
            Intent intent = new Intent();
            intent.putExtra("isBack", data.getBooleanExtra("isBack", false));
            setResult(1202, intent);
            finish();
        }
        // After the chooser confirms, the names are rebuilt from the current receivers field with
        // commas between them; for example, A and B give "A,B".
        if (requestCode == 1205
                && resultCode == 1206) {
            StringBuilder receiversBuilder = new StringBuilder();
            boolean nameWritten = false;
            Iterator<NoticeChooseReceiverEntity> iterator = receivers
                    .iterator();
            while (iterator.hasNext()) {
                NoticeChooseReceiverEntity receiver = iterator.next();
                if (nameWritten) {
                    receiversBuilder.append(",");
                }
                receiversBuilder.append(receiver.getName());
                nameWritten = true;
            }
            receiverText.setText(receiversBuilder.toString());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_back_btn:
                showExitDialog();
                break;
            case R.id.base_header_right_image_btn:
                // Playback is paused before validation so it does not continue behind the next
                // screen.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                // Checks run in this order: receivers present, record file for a local voice,
                // non-empty text for a text notice, then title length. The first check that fails
                // shows its toast and stops.
                if (receivers != null && !receivers.isEmpty()) {
                    if (contentType == NoticeContentTypeEnum.Voice.getValue() && localVoice) {
                        File file = new File(getRecordPath());
                        if (!file.exists()) {
                            Toast.makeText(copyNoticeReleaseActivity.this,
                                    "请录入语音内容！", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                    if (contentType == NoticeContentTypeEnum.Text.getValue()) {
                        noticeContent = contentEdit.getText().toString();
                        if (StringUtils2.isEmpty(noticeContent)) {
                            Toast.makeText(copyNoticeReleaseActivity.this,
                                    "请输入通知内容！", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                    noticeTitle = titleEdit.getText().toString();
                    // A title is rejected only when isDoubleByte is true and it has more than 20
                    // characters. For example, such a title of 21 characters is refused, while a
                    // title for which isDoubleByte is false passes at any length.
                    if (StringUtils2.isDoubleByte(noticeTitle) && noticeTitle.length() > 20) {
                        Toast.makeText(copyNoticeReleaseActivity.this,
                                "通知标题最多只能输入20个字哟~！", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (StringUtils2.isEmpty(noticeTitle)) {
                        // An empty title becomes the user's real name, followed by the current
                        // date in DateUtils.defaultPattern, followed by a fixed suffix.
                        noticeTitle = userManager.getCurrentUser()
                                .getRealName()
                                + DateUtils.formatDate(new Date(), DateUtils.defaultPattern) + "发送的通知";
                    }
                    Intent detailIntent = new Intent(
                            copyNoticeReleaseActivity.this, NoticeSettingAttachmentActivity.class
                    );
                    detailIntent.putExtra("notice", noticeDetail);
                    detailIntent.putExtra("isLocalVoiceNotice", localVoice);
                    detailIntent.putExtra("comTarget", comTarget);
                    detailIntent.putExtra("oldNoticeId", oldNoticeId);
                    detailIntent.putExtra("noticeId", newNoticeId);
                    detailIntent.putStringArrayListExtra("imagePaths", imagePaths);
                    detailIntent.putStringArrayListExtra("filePaths", filePaths);
                    detailIntent.putExtra("isFile", isFile);
                    detailIntent.putExtra("needSign", needSign);
                    detailIntent.putExtra("noticeTitle", noticeTitle);
                    detailIntent.putExtra("contentType", contentType);
                    if (contentType == NoticeContentTypeEnum.Text.getValue()) {
                        detailIntent.putExtra("noticeContent", noticeContent);
                    } else if (contentType == NoticeContentTypeEnum.Voice.getValue() && mediaPlayer != null) {
                        detailIntent.putExtra("voiceLength",
                                mediaPlayer.getDuration() / 1000);
                    }
                    startActivityForResult(detailIntent, 1203);
                } else {
                    Toast.makeText(copyNoticeReleaseActivity.this, "请选择接收人！",
                            Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * The order matters. comTarget, the old id and receiverNames are read, and receivers is
     * created, before loadNoticeData, which uses all of them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View m_view = getLayoutInflater().inflate(
                R.layout.activity_release_notice, null);
        setContentLayout(m_view, false, false);
        // Uses the same visibility values as elsewhere, where 0 is View.VISIBLE and 8 is
        // View.GONE.
        setHeaderVisibility(8, 0, 8, 0, 0, 8);

        backButton.setOnClickListener(this);
        rightImageButton.setImageResource(R.mipmap.next);
        rightImageButton.setOnClickListener(this);
        titleText.setText("发通知");
        receiverNames = getIntent().getStringExtra("receiverNames");
        comTarget = getIntent().getIntExtra("comTarget", 0);
        oldNoticeId = getIntent().getStringExtra("noticeId");
        timer = new Timer();
        receivers = new ArrayList<NoticeChooseReceiverEntity>();
        initData();
        loadNoticeData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            showExitDialog();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopButton.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            playPosition = mediaPlayer.getCurrentPosition();
        }
    }

}

/*
 * Composes a notice: the user picks receivers, enters a title, records a voice clip or types text,
 * and adds attachments, then everything is passed to NoticeSettingAttachmentActivity. On create,
 * comTarget from the intent chooses how the form is prefilled: from a saved draft, from picked
 * files, from a notice being forwarded, or from one contact. Receiver choices live in the
 * inherited receiverStore and receiverSelection, and both the name text and the head count are
 * derived from them. The voice clip is a file whose path comes from a fresh noticeId. Its state is
 * spread over the recorder, a one-minute Timer, the MediaPlayer and the flags readyToRecord,
 * voiceReady, isLocalVoice and voiceLoaded, while child screens report back through request/result
 * code pairs in onActivityResult.
 */
package net.ralrivel.project.megrez.function.notice.release;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.dao.NoticeAttachDao;
import net.ralrivel.project.megrez.dao.NoticeDao;
import net.ralrivel.project.megrez.dao.NoticeReceiverDao;
import net.ralrivel.project.megrez.dictionary.BooleanEnum;
import net.ralrivel.project.megrez.dictionary.FileTypeEnum;
import net.ralrivel.project.megrez.dictionary.NoticeContentTypeEnum;
import net.ralrivel.project.megrez.dictionary.NoticeReceiveTypeEnum;
import net.ralrivel.project.megrez.dictionary.ReleasedNoticeTargetEnum;
import net.ralrivel.project.megrez.dictionary.RoleTypeEnum;
import net.ralrivel.project.megrez.entity.ChooseReceiverResultEntity;
import net.ralrivel.project.megrez.entity.NoticeAttachEntity;
import net.ralrivel.project.megrez.entity.NoticeChooseReceiverEntity;
import net.ralrivel.project.megrez.entity.NoticeDetailDataEntity;
import net.ralrivel.project.megrez.entity.NoticeEntity;
import net.ralrivel.project.megrez.function.notice.download.VoiceDownloader;
import net.ralrivel.project.megrez.global.PathConfig;
import net.ralrivel.project.megrez.global.ServerConfig;
import net.ralrivel.project.megrez.media.record.PeepListener;
import net.ralrivel.project.megrez.widget.RippleLayout;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;
import net.ralrivel.project.megrezlib.util.DateUtils;
import net.ralrivel.project.megrezlib.util.FileUtils;
import net.ralrivel.project.megrezlib.util.StringUtils;

/**
 * 发通知第一步页面
 */
public class NoticeReleaseActivity extends SubFragmentActivity implements OnClickListener {

    /** 接收人数TextView */
    private TextView receiverTextView;
    /** 接收人加号按钮 */
    private ImageButton addReceiverButton;
    /** 通知标题文本框 */
    private EditText titleEditText;
    /** 附件数TextView */
    TextView attachmentTextView;
    /** 附件加号按钮 */
    private ImageButton addAttachmentButton;
    /** 语音录制区域Layout */
    RelativeLayout voiceLayout;
    /** 录音时的波动RippleLayout */
    RippleLayout rippleLayout;
    /** 录音中的提示(点击停止), shown while recording */
    LinearLayout recordVoiceLayout;
    /** 开始录音TextView (点击录音), shown while there is no clip */
    TextView startRecordTextView;
    /** 播放录音页面 */
    RelativeLayout playVoiceLayout;
    /** 录音播放按钮ImageView */
    ImageView playVoiceImageView;
    /** 录音时间TextView */
    TextView playVoiceTimeTextView;
    /** 删除录音按钮 */
    ImageButton deleteVoiceButton;
    /** 文字输入区域Layout */
    LinearLayout txtLayout;
    /** 通知内容文本框 */
    EditText txtContentEditText;
    /** 语音录制区域 */
    private LinearLayout voiceImgLayout;
    /** 语音录制区域图标 */
    ImageView voiceImageView;
    /** 文字输入区域 */
    private LinearLayout txtImgLayout;
    /** 文字录制区域图标 */
    ImageView txtImageView;
    /** 接收者名称字符串 */
    private String receiverNames;
    /** 通知标题 */
    private String noticeTitle;
    /** 通知内容 */
    private String noticeContent;
    /** 计时器 */
    private Timer timer;
    /** 计时器任务 */
    private TimerTask timerTask;
    /** 播放录音实例 */
    MediaPlayer mediaPlayer;
    /** 录音工具类实例 */
    PeepListener recorder;
    /** 播放位置 */
    int playbackPosition = 0;
    /** 是否准备录音 */
    boolean readyToRecord = true;
    /** 内容类型(文字或录音) */
    int contentType = NoticeContentTypeEnum.Voice.getValue();
    /** 通知目标 */
    private int comTarget;
    /** 需要回执,默认为否 */
    private int needSign = 0;
    /** 原来的通知编号 */
    String oldNoticeId;
    /** 通知编号 */
    private String noticeId;
    /** 分享转发时用的notice */
    private NoticeDetailDataEntity noticeDetail;
    /** 保存草稿时用的notice */
    private NoticeEntity noticeEntity;
    /** 退出对话框 */
    net.ralrivel.project.megrezlib.widget.dialog.ConfirmDialog2 exitDialog;
    /** 是否加载完语音 */
    boolean voiceLoaded = true;
    /** 是否为本地语音 */
    boolean isLocalVoice = true;
    /** 语音是否已准备 */
    boolean voiceReady = false;
    /** 附件总数 */
    int attachCount = 0;
    /** 添加附件对话框 */
    NoticeAttachmentDialog attachSelectDialog;
    /** 主页面传递过来的附件数据 */
    ArrayList<NoticeAttachEntity> attachList;

    /**
     * Directory searched for a captured photo when request 1100 returns RESULT_OK; it is combined
     * with photoFileName there.
     */
    static final File screenshotsDir;
    /**
     * Read once when the class loads; tempDir and screenshotsDir are built from this value.
     */
    private final static File externalStorageDir = Environment.getExternalStorageDirectory();
    private final static File tempDir = new File(externalStorageDir, "megrez/temp/");
    /**
     * Static file name that onActivityResult joins with screenshotsDir for the camera result; it
     * has to hold the photo's name by the time request 1100 comes back.
     */
    static String photoFileName;

    static {
        // Static initializers run in textual order, so tempDir, declared above this block, is
        // already set when screenshotsDir is resolved beneath it.
        screenshotsDir = new File(tempDir, "images/screenshots");
    }

    /** 录音计时结束后停止录音 */
    final Handler handler = new Handler() {
        // Created during construction with no Looper argument, so it is bound to the thread that
        // builds the activity, and messages sent from the Timer thread are handled on that thread.
        @Override
        public void handleMessage(Message msg) {
            // Message 2010 is posted by the TimerTask that toggleRecord schedules 60 seconds after
            // recording starts. The isRecording check makes a late message, arriving after the
            // user already stopped, do nothing; otherwise toggleRecord takes its stop branch.
            if (msg.what == 2010 && isRecording()) {
                toggleRecord();
            }
        }
    };

    /**
     * 设置接收人数TextView文本
     * 
     * @param receiverTotal
     *            接收人数
     */
    private void updateReceiverText(int receiverTotal) {
        // Builds a comma-separated list of names and writes it, with receiverTotal, into the
        // receiver TextView through a format string. As a side effect it rebuilds the org and user
        // lists of the shared result entity from the checked entries in the last org list.
        StringBuilder receiversBuilder = new StringBuilder();
        List<NoticeChooseReceiverEntity> toList = new ArrayList<NoticeChooseReceiverEntity>();

        ArrayList<NoticeChooseReceiverEntity> receiversOfIn = receiverStore.getLastOrgList();
        ChooseReceiverResultEntity resultEntity = receiverSelection.getResultEntity();
        // Without a stored result entity a new one is used here; it is written back to
        // receiverSelection only when a checked org-list entry is actually added to it.
        if (resultEntity == null) {
            resultEntity = new ChooseReceiverResultEntity();
        }
        ArrayList<NoticeChooseReceiverEntity> receiversOfUnder = resultEntity.getReceiveOrgList();
        ArrayList<NoticeChooseReceiverEntity> teamReceiversOfUnder = resultEntity.getReceiveTeamList();
        ArrayList<NoticeChooseReceiverEntity> userReceiversOfUnder = resultEntity.getReceiveUserList();
        if (receiversOfIn != null && !receiversOfIn.isEmpty()) {
            if (receiversOfUnder != null && !receiversOfUnder.isEmpty()) {
                // The org list in the result is emptied before the rebuild below, so orgs added on
                // an earlier call are not listed twice.
                receiversOfUnder.clear();
            }
            // Sorts the shared list in place by descending receive type. The coverage check below
            // can only skip an entry if its org was visited earlier in the loop, so this order
            // decides which entries get skipped.
            Collections.sort(receiversOfIn, new Comparator<NoticeChooseReceiverEntity>() {
                @Override
                public int compare(NoticeChooseReceiverEntity r1, NoticeChooseReceiverEntity r2) {

                    return r2.getReceiveType() - r1.getReceiveType();
                }
            });

            NoticeChooseReceiverEntity lastReceiverOrg = null;
            for (NoticeChooseReceiverEntity receiver : receiversOfIn) {
                // Any value other than False counts as checked, so entries with some other flag
                // value are included too.
                if (receiver.getIsChecked() != BooleanEnum.False.getValue()) {
                    // A checked entry whose parent org code contains the code of the last kept org
                    // counts as already covered by that org and is left out. Only non-OrgUser entries
                    // ever become lastReceiverOrg.
                    if (lastReceiverOrg == null || !receiver.getParentOrgCode().contains(lastReceiverOrg.getOrgCode())) {
                        // Members go into the user list once each; whether an entry already exists
                        // is decided by the entity's equals.
                        if (receiver.getReceiveType() == NoticeReceiveTypeEnum.OrgUser.getValue()) {
                            if (userReceiversOfUnder == null) {
                                userReceiversOfUnder = new ArrayList<NoticeChooseReceiverEntity>();
                            }
                            if (!userReceiversOfUnder.contains(receiver)) {
                                userReceiversOfUnder.add(receiver);
                            }
                            resultEntity.setReceiveUserList(userReceiversOfUnder);
                            receiverSelection.setResultEntity(resultEntity);
                        } else {
                            if (receiversOfUnder == null) {
                                receiversOfUnder = new ArrayList<NoticeChooseReceiverEntity>();
                            }
                            // An org with zero users is not listed by name, but it still becomes
                            // lastReceiverOrg and can still hide members beneath it.
                            if (receiver.getUserCount() > 0) {
                                receiversOfUnder.add(receiver);
                            }
                            resultEntity.setReceiveOrgList(receiversOfUnder);
                            receiverSelection.setResultEntity(resultEntity);
                            lastReceiverOrg = receiver;
                        }
                    }
                }

            }
        }
        // Names are joined in the order orgs, then teams, then users. For example, org A, team T
        // and user U give "A,T,U".
        if (receiversOfUnder != null && !receiversOfUnder.isEmpty()) {
            toList.addAll(receiversOfUnder);
        }
        if (teamReceiversOfUnder != null && !teamReceiversOfUnder.isEmpty()) {
            toList.addAll(teamReceiversOfUnder);
        }
        if (userReceiversOfUnder != null && !userReceiversOfUnder.isEmpty()) {
            toList.addAll(userReceiversOfUnder);
        }
        if (toList != null && !toList.isEmpty()) {
            boolean isAdded = false;
            for (NoticeChooseReceiverEntity receiver : toList) {
                // A comma goes before every name except the first, so three names give "A,B,C".
                if (isAdded) {
                    receiversBuilder.append(",");
                }
                receiversBuilder.append(receiver.getName());
                isAdded = true;
            }
        }
        // When no names were built, the TextView keeps its old text; the receiver-chooser result
        // handler clears it itself when the total is zero.
        if (!StringUtils.isEmpty(receiversBuilder)) {
            receiverTextView.setText(String.format(getString(R.string.notice_release_notice_receiver), receiversBuilder.toString(), receiverTotal));
        }

    }

    /**
     * View初始化
     */
    private void initViews() {
        // Looks up every view in the inflated layout. It has to run after setContentLayout in
        // onCreate and before loadNoticeData, which sets text on these views and calls
        // performClick on the tab layouts.
        receiverTextView = (TextView) findViewById(R.id.activity_release_notice_receiver_tv);
        addReceiverButton = (ImageButton) findViewById(R.id.activity_release_notice_add_receiver_ibtn);
        titleEditText = (EditText) findViewById(R.id.activity_release_notice_title_et);
        attachmentTextView = (TextView) findViewById(R.id.activity_release_notice_attachment_tv);
        addAttachmentButton = (ImageButton) findViewById(R.id.activity_release_notice_add_attachment_ibtn);
        voiceLayout = (RelativeLayout) findViewById(R.id.activity_release_notice_voice_rlay);
        rippleLayout = (RippleLayout) findViewById(R.id.activity_release_notice_ripplelay);
        recordVoiceLayout = (LinearLayout) findViewById(R.id.activity_release_notice_record_voice_llay);
        startRecordTextView = (TextView) findViewById(R.id.activity_release_notice_start_record_tv);
        playVoiceLayout = (RelativeLayout) findViewById(R.id.activity_release_notice_play_voice_rlay);
        playVoiceImageView = (ImageView) findViewById(R.id.activity_release_notice_play_voice_iv);
        playVoiceTimeTextView = (TextView) findViewById(R.id.activity_release_notice_play_voice_time_tv);
        deleteVoiceButton = (ImageButton) findViewById(R.id.activity_release_notice_delete_voice_ibtn);
        txtLayout = (LinearLayout) findViewById(R.id.activity_release_notice_txt_llay);
        txtContentEditText = (EditText) findViewById(R.id.activity_release_notice_txt_content_et);
        voiceImgLayout = (LinearLayout) findViewById(R.id.activity_release_notice_voice_img_llay);
        voiceImageView = (ImageView) findViewById(R.id.activity_release_notice_voice_iv);
        txtImgLayout = (LinearLayout) findViewById(R.id.activity_release_notice_txt_img_llay);
        txtImageView = (ImageView) findViewById(R.id.activity_release_notice_txt_iv);

        titleEditText.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Acts only when all four flags hold together; it then stops any playback and the
                // ripple animation.
                if (hasFocus && readyToRecord && voiceReady && isRecording()) {
                    // 获取焦点
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    if (rippleLayout != null && rippleLayout.isRippling()) {
                        rippleLayout.stopRipple();
                    }

                }
            }
        });

        // All these views share this activity's onClick, which branches on the view id.
        addReceiverButton.setOnClickListener(this);
        addAttachmentButton.setOnClickListener(this);
        recordVoiceLayout.setOnClickListener(this);
        startRecordTextView.setOnClickListener(this);
        playVoiceLayout.setOnClickListener(this);
        deleteVoiceButton.setOnClickListener(this);
        voiceImgLayout.setOnClickListener(this);
        txtImgLayout.setOnClickListener(this);
        // Voice is the preselected tab, matching the initial Voice value of contentType.
        voiceImageView.setSelected(true);
        txtImageView.setSelected(false);

    }

    /**
     * 载入通知
     */
    private void loadNoticeData() {
        // Each opening of the screen gets a new id, so the voice file path from getVoiceFilePath
        // is new as well. A draft's clip is therefore copied into it rather than used in place.
        // Each later branch handles one comTarget value.
        noticeId = StringUtils.createUuid();
        if (comTarget == ReleasedNoticeTargetEnum.UnReleased.getValue()) {// 草稿内容
            if (!StringUtils.isEmpty(oldNoticeId)) {
                try {
                    // The draft is read from the local database by its old id. Any exception in
                    // this branch is printed, and the rest of the draft is skipped, leaving
                    // whatever was already filled in.
                    noticeEntity = new NoticeDao(this).findById(oldNoticeId);

                    if (noticeEntity != null) {
                        needSign = noticeEntity.getNeedSign();
                        titleEditText.setText(noticeEntity.getTitle());
                        if (noticeEntity.getContentType() == NoticeContentTypeEnum.Text.getValue()) {
                            txtContentEditText.setText(noticeEntity.getContent());
                            // Runs the text-tab branch of onClick as if the tab were tapped,
                            // switching the form to text mode.
                            txtImgLayout.performClick();
                        }

                        if (noticeEntity.getContentType() == NoticeContentTypeEnum.Voice.getValue()) {
                            // Runs the voice-tab branch of onClick. The text box is empty for a
                            // voice draft, so the tab switches directly without the confirmation
                            // dialog.
                            voiceImgLayout.performClick();
                            if (noticeEntity.getIsLocalVoice() == BooleanEnum.True.getValue()) {
                                // A local draft clip is copied from the draft voice directory to
                                // this notice's voice path, and then loaded. If the copy left no
                                // file, preparePlayer shows its failure toast.
                                FileUtils.copyFile(PathConfig.DRAFT_VOICE_DIR + noticeEntity.getVoiceUrl(), getVoiceFilePath());
                                preparePlayer();
                            } else {
                                // A remote clip is not fetched here. The player panel shows the
                                // stored length, and playVoice downloads the clip on the first tap
                                // because isLocalVoice is false.
                                isLocalVoice = false;
                                voiceReady = true;
                                startRecordTextView.setVisibility(View.GONE);
                                recordVoiceLayout.setVisibility(View.GONE);
                                playVoiceLayout.setVisibility(View.VISIBLE);
                                deleteVoiceButton.setVisibility(View.VISIBLE);
                                // The length is followed by a double-quote mark, so a stored 12
                                // displays as 12".
                                playVoiceTimeTextView.setText(noticeEntity.getVoiceLength() + "\"");
                                playVoiceImageView.setImageResource(R.mipmap.release_play_voice);
                            }

                            // With readyToRecord false, toggleRecord takes its stop branch instead
                            // of starting a new recording over this clip.
                            readyToRecord = false;
                        }

                        NoticeReceiverDao receiverDao = new NoticeReceiverDao(this);
                        ArrayList<NoticeChooseReceiverEntity> noticeReceiverList = receiverDao.findByNoticeId(oldNoticeId);
                        if (noticeReceiverList != null && !noticeReceiverList.isEmpty()) {

                            for (NoticeChooseReceiverEntity receiver : noticeReceiverList) {
                                // Every stored receiver is marked checked so that
                                // updateReceiverText and countReceiverTotal include it.
                                receiver.setIsChecked(BooleanEnum.True.getValue());

                                // Org and OrgUser entries go into the shared last-org list, which
                                // is also stored as the org list. StudyTeam and Student entries go
                                // into the result entity's team and user lists, with the live list
                                // and the temp list set to the same list object.
                                if (receiver.getReceiveType() == NoticeReceiveTypeEnum.Org.getValue() || receiver.getReceiveType() == NoticeReceiveTypeEnum.OrgUser.getValue()) {
                                    // 本地草稿通知单位和成员添加到上下文selectReceiver列表中
                                    ArrayList<NoticeChooseReceiverEntity> tempReceivers = receiverStore.getLastOrgList();
                                    if (tempReceivers == null) {
                                        tempReceivers = new ArrayList<NoticeChooseReceiverEntity>();
                                        tempReceivers.add(receiver);
                                    } else {
                                        tempReceivers.add(receiver);
                                    }
                                    receiverStore.setLastOrgList(tempReceivers);
                                    receiverStore.setOrgList(tempReceivers);
                                }
                                ChooseReceiverResultEntity resultEntity = receiverSelection.getResultEntity();
                                if (resultEntity == null) {
                                    resultEntity = new ChooseReceiverResultEntity();
                                    receiverSelection.setResultEntity(resultEntity);
                                }
                                ArrayList<NoticeChooseReceiverEntity> teamReceiversOfUnder = resultEntity.getReceiveTeamList();
                                ArrayList<NoticeChooseReceiverEntity> userReceiversOfUnder = resultEntity.getReceiveUserList();
                                if (receiver.getReceiveType() == NoticeReceiveTypeEnum.StudyTeam.getValue()) {
                                    if (teamReceiversOfUnder == null) {
                                        teamReceiversOfUnder = new ArrayList<NoticeChooseReceiverEntity>();
                                    }
                                    teamReceiversOfUnder.add(receiver);
                                    resultEntity.setReceiveTeamList(teamReceiversOfUnder);
                                    resultEntity.setTempReceiveTeamList(teamReceiversOfUnder);
                                    receiverSelection.setResultEntity(resultEntity);
                                }
                                if (receiver.getReceiveType() == NoticeReceiveTypeEnum.Student.getValue()) {
                                    if (userReceiversOfUnder == null) {
                                        userReceiversOfUnder = new ArrayList<NoticeChooseReceiverEntity>();
                                    }
                                    userReceiversOfUnder.add(receiver);
                                    resultEntity.setReceiveUserList(userReceiversOfUnder);
                                    resultEntity.setTempReceiveUserList(userReceiversOfUnder);
                                    receiverSelection.setResultEntity(resultEntity);
                                }

                            }
                            // The total is computed once, after every stored receiver has been
                            // placed into the shared lists.
                            updateReceiverText(countReceiverTotal());
                        }

                        NoticeAttachDao attachDao = new NoticeAttachDao(this);
                        ArrayList<NoticeAttachEntity> noticeAttachList = attachDao.findByNoticeId(oldNoticeId);
                        if (noticeAttachList != null && !noticeAttachList.isEmpty()) {
                            for (NoticeAttachEntity attach : noticeAttachList) {
                                // Every draft attachment gets a new id. Local ones have their
                                // stored path prefixed with the draft attachment directory, so the
                                // path points at the copy kept for the draft.
                                attach.setId(StringUtils.createUuid());
                                if (attach.getIsLocal() == BooleanEnum.True.getValue()) {
                                    attach.setLocalUrl(PathConfig.DRAFT_ATTACH_DIR + attach.getLocalUrl());
                                }
                            }
                            attachList = noticeAttachList;
                            // attachList is non-null at this point, so the count is simply its
                            // size.
                            attachCount = attachList == null ? 0 : attachList.size();
                            attachmentTextView.setText(String.format(getString(R.string.notice_released_detail_attachment_num), attachCount));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (comTarget == ReleasedNoticeTargetEnum.DataBase.getValue()) {

            ArrayList<String> filePaths = null;

            // The intent carries either "filePaths", when isFile is true, or "imagePaths". Paths
            // for which getFileType returns 0 are dropped.
            if (getIntent().getBooleanExtra("isFile", false)) {// 选择文件
                filePaths = getIntent().getStringArrayListExtra("filePaths");
            } else {
                filePaths = getIntent().getStringArrayListExtra("imagePaths");
            }
            ArrayList<NoticeAttachEntity> tempAttachList = new ArrayList<NoticeAttachEntity>();
            if (filePaths != null && !filePaths.isEmpty()) {
                for (String path : filePaths) {
                    int type = getFileType(path);
                    if (type != 0) {
                        long size = 0;
                        try {
                            // If reading the size throws, the size stays 0 and the attachment is
                            // still added.
                            size = FileUtils.getFileSize(path);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        NoticeAttachEntity attach = new NoticeAttachEntity();
                        attach.setIsLocal(BooleanEnum.True.getValue());
                        attach.setId(StringUtils.createUuid());
                        // The name is the text after the last slash; for example,
                        // "/sdcard/a/b.jpg" gives "b.jpg". A path with no slash gives lastIndexOf
                        // -1, so the whole path becomes the name.
                        attach.setAttachName(path.substring(path.lastIndexOf("/") + 1));
                        attach.setLocalUrl(path);
                        attach.setFileType(type);
                        attach.setAttachSize(size);
                        tempAttachList.add(attach);
                    }
                }
                // attachList is replaced even when every path was dropped, which gives a count of
                // 0.
                attachList = tempAttachList;
                attachCount = attachList == null ? 0 : attachList.size();
                attachmentTextView.setText(String.format(getString(R.string.notice_released_detail_attachment_num), attachCount));
            }
        }
        if (comTarget == ReleasedNoticeTargetEnum.Forward.getValue()) {
            // The forward branch requires a "notice" extra, because its fields are read straight
            // away.
            noticeDetail = (NoticeDetailDataEntity) getIntent().getSerializableExtra("notice");
            needSign = noticeDetail.getNeedSign();
            titleEditText.setText(noticeDetail.getTitle());
            if (noticeDetail.getContentType() == NoticeContentTypeEnum.Text.getValue()) {
                txtContentEditText.setText(noticeDetail.getContent());
                txtImgLayout.performClick();
            }

            if (noticeDetail.getContentType() == NoticeContentTypeEnum.Voice.getValue()) {
                // A forwarded voice notice is shown the same way as a remote draft clip: the
                // player panel appears with the stored length, and the audio is downloaded later
                // by playVoice.
                voiceImgLayout.performClick();
                isLocalVoice = false;
                voiceReady = true;
                startRecordTextView.setVisibility(View.GONE);
                recordVoiceLayout.setVisibility(View.GONE);
                playVoiceLayout.setVisibility(View.VISIBLE);
                deleteVoiceButton.setVisibility(View.VISIBLE);
                playVoiceTimeTextView.setText(noticeDetail.getVoiceLength() + "\"");
                playVoiceImageView.setImageResource(R.mipmap.release_play_voice);
            }
            ArrayList<NoticeAttachEntity> detailAttachments = noticeDetail.getAttachList();
            if (detailAttachments != null && !detailAttachments.isEmpty()) {
                for (NoticeAttachEntity attach : detailAttachments) {
                    // Mutates the deserialized attachments: each relative url gets the file server
                    // base prefixed, and each is marked as not local. For example, "/f/a.pdf"
                    // becomes the base URL followed by "/f/a.pdf".
                    attach.setUrl(ServerConfig.getInstance().getFileServerUrl() + attach.getUrl());
                    attach.setIsLocal(BooleanEnum.False.getValue());
                }
                attachList = detailAttachments;
                attachCount = attachList == null ? 0 : attachList.size();
                attachmentTextView.setText(String.format(getString(R.string.notice_released_detail_attachment_num), attachCount));
            }

        }
        if (comTarget == ReleasedNoticeTargetEnum.Contact.getValue()) {
            // Builds a single receiver from the intent extras. It uses the receiverNames extra as
            // its name and a user count of 1.
            int receiverRoleCode = getIntent().getIntExtra("receiverRoleCode", 0);
            String orgCode = getIntent().getStringExtra("orgCode");
            String receiverId = getIntent().getStringExtra("userId");
            String receiverAvatar = getIntent().getStringExtra("avatar");
            NoticeChooseReceiverEntity receiver = new NoticeChooseReceiverEntity();
            receiver.setId(receiverId);
            receiver.setName(receiverNames);
            receiver.setUserCount(1);
            // A student is put into a new result entity that replaces any existing one. Any other
            // role becomes a checked OrgUser, with the given org code as its parent, appended to
            // the shared last-org list.
            if (receiverRoleCode == RoleTypeEnum.Student.getValue()) {
                receiver.setReceiveType(NoticeReceiveTypeEnum.Student.getValue());
                ArrayList<NoticeChooseReceiverEntity> receivers = new ArrayList<NoticeChooseReceiverEntity>();
                receivers.add(receiver);

                ChooseReceiverResultEntity resultEntity = new ChooseReceiverResultEntity();

                resultEntity.setReceiveUserList(receivers);
                resultEntity.setTempReceiveUserList(receivers);
                receiverSelection.setResultEntity(resultEntity);

            } else {
                receiver.setImgUrl(receiverAvatar);
                receiver.setParentOrgCode(orgCode);
                receiver.setReceiveType(NoticeReceiveTypeEnum.OrgUser.getValue());
                ArrayList<NoticeChooseReceiverEntity> receiversAll = receiverStore.getLastOrgList();
                if (receiversAll == null) {
                    receiversAll = new ArrayList<NoticeChooseReceiverEntity>();
                }
                receiver.setIsChecked(BooleanEnum.True.getValue());
                receiversAll.add(receiver);

                receiverStore.setLastOrgList(receiversAll);
                receiverStore.setOrgList(receiversAll);
            }
            // Fixed at 1 because exactly one receiver was added.
            updateReceiverText(1);
        }

    }

    /**
     * 是否在录音
     * 
     * @return 是否在录音
     */
    final boolean isRecording() {
        // Returns false until toggleRecord has first obtained the recorder.
        return recorder != null && recorder.isRecording();
    }

    /**
     * 是否选择了接收人
     * 
     * @return 是否选择了接收人
     */
    private boolean hasReceivers() {
        // Returns true when any last-org entry is checked, or when the result entity has a
        // non-empty team or user list. The result entity's org list is not consulted.
        ArrayList<NoticeChooseReceiverEntity> receiversOfIn = receiverStore.getLastOrgList();
        ChooseReceiverResultEntity resultEntity = receiverSelection.getResultEntity();
        // && binds tighter than ||, so this reads as "a non-empty org list, or any result entity
        // at all".
        if (receiversOfIn != null && !receiversOfIn.isEmpty() || null != resultEntity) {
            boolean hasUnit = false;
            if (receiversOfIn != null && !receiversOfIn.isEmpty()) {
                for (NoticeChooseReceiverEntity item : receiversOfIn) {
                    if (item.getIsChecked() != BooleanEnum.False.getValue()) {
                        hasUnit = true;
                    }
                }
            }
            ArrayList<NoticeChooseReceiverEntity> receiversOfUnder = resultEntity == null ? null : resultEntity.getReceiveTeamList();
            ArrayList<NoticeChooseReceiverEntity> userReceiversOfUnder = resultEntity == null ? null : resultEntity.getReceiveUserList();

            if (hasUnit || receiversOfUnder != null && !receiversOfUnder.isEmpty() || userReceiversOfUnder != null && !userReceiversOfUnder.isEmpty()) {
                return true;
            }
        }

        return false;

    }

    /**
     * 显示添加附件对话框
     */
    private void showAttachDialog() {
        // A new dialog is built on every opening and seeded from attachList. Once a dialog exists,
        // onActivityResult and the Next button read attachments from attachSelectDialog rather
        // than from attachList.
        attachSelectDialog = new NoticeAttachmentDialog(NoticeReleaseActivity.this);
        attachSelectDialog.addAttachments(attachList);
        attachSelectDialog.setListener(new AttachmentChooserImpl(NoticeReleaseActivity.this));
        attachSelectDialog.setCountCallback(new AttachmentSelectionListener(NoticeReleaseActivity.this));
        attachSelectDialog.show();
    }

    /**
     * 显示切换为语音通知对话框
     */
    private void showSwitchToVoiceDialog() {
        // Confirming clears the typed text and returns to voice mode with recording armed;
        // cancelling only closes the dialog.
        final net.ralrivel.project.megrezlib.widget.dialog.ConfirmDialog2 dialog = new net.ralrivel.project.megrezlib.widget.dialog.ConfirmDialog2(this, "切换为语音通知吗？您刚才输入的文本通知将会被清除", "确定",
                "取消");
        dialog.setConfirmTextColor(R.color.royalblue);
        dialog.setCancelTextColor(R.color.gray);
        dialog.show(new OnClickListener() {
            @Override
            public void onClick(View v) {
                contentType = NoticeContentTypeEnum.Voice.getValue();
                txtContentEditText.setText("");
                readyToRecord = true;
                voiceLayout.setVisibility(View.VISIBLE);
                txtLayout.setVisibility(View.GONE);
                voiceImageView.setSelected(true);
                txtImageView.setSelected(false);
                dialog.dismiss();
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 显示切换为文本通知对话框
     */
    private void showSwitchToTextDialog() {
        final net.ralrivel.project.megrezlib.widget.dialog.ConfirmDialog2 dialog = new net.ralrivel.project.megrezlib.widget.dialog.ConfirmDialog2(this, "切换为文本通知吗？您刚才录制的语音通知将会被清除", "确定", "取消");
        dialog.setConfirmTextColor(R.color.royalblue);
        dialog.setCancelTextColor(R.color.gray);
        dialog.show(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 录音转文字
                deleteVoiceFile();
                if (recorder != null) {
                    recorder.stop();
                }
                if (timerTask != null) {
                    timerTask.cancel();
                }
                contentType = NoticeContentTypeEnum.Text.getValue();
                voiceLayout.setVisibility(View.GONE);
                txtLayout.setVisibility(View.VISIBLE);
                voiceImageView.setSelected(false);
                txtImageView.setSelected(true);
                showRecordPrompt();
                dialog.dismiss();
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 计数所有接收人
     * 
     * @return 接收人数量
     */
    private int countReceiverTotal() {
        // Adds up user counts from three sources. These are the checked last-org entries, using
        // the same coverage skip as updateReceiverText; every team in the result; and result users
        // that are not already in the last-org list. The sort mutates the shared list in place.
        int count = 0;
        ArrayList<NoticeChooseReceiverEntity> receiversOfIn = receiverStore.getLastOrgList();
        if (receiversOfIn != null && !receiversOfIn.isEmpty()) {
            Collections.sort(receiversOfIn, new Comparator<NoticeChooseReceiverEntity>() {
                @Override
                public int compare(NoticeChooseReceiverEntity r1, NoticeChooseReceiverEntity r2) {

                    return r2.getReceiveType() - r1.getReceiveType();
                }
            });

            NoticeChooseReceiverEntity lastReceiverOrg = null;
            for (NoticeChooseReceiverEntity receiver : receiversOfIn) {
                if (receiver.getIsChecked() != BooleanEnum.False.getValue()) {
                    // The coverage test is a substring match. For example, a parent org code
                    // "001002" contains org code "001", so that entry is skipped after org "001"
                    // has been counted.
                    if (lastReceiverOrg == null || !receiver.getParentOrgCode().contains(lastReceiverOrg.getOrgCode())) {
                        if (receiver.getReceiveType() == NoticeReceiveTypeEnum.OrgUser.getValue()) {
                            // Example: an org with user count 30, followed by a member whose parent
                            // org code contains the org's code, gives 30. The member without its org
                            // ahead of it gives 1.
                            count = count + receiver.getUserCount();
                        } else {
                            count = count + receiver.getUserCount();
                            lastReceiverOrg = receiver;
                        }
                    }
                }

            }
        }
        ChooseReceiverResultEntity resultEntity = receiverSelection.getResultEntity();
        if (resultEntity != null) {
            ArrayList<NoticeChooseReceiverEntity> receiversOfUnder = resultEntity.getReceiveTeamList();
            if (receiversOfUnder != null && !receiversOfUnder.isEmpty()) {
                for (NoticeChooseReceiverEntity item : receiversOfUnder) {
                    count = count + item.getUserCount();
                }
            }
            ArrayList<NoticeChooseReceiverEntity> userReceiversOfUnder = resultEntity.getReceiveUserList();
            if (userReceiversOfUnder != null && !userReceiversOfUnder.isEmpty()) {
                for (NoticeChooseReceiverEntity item : userReceiversOfUnder) {
                    // Users already present in the last-org list were counted in the loop above,
                    // so they are skipped here to avoid counting them twice.
                    if (receiversOfIn == null || receiversOfIn.isEmpty() || !receiversOfIn.contains(item)) {
                        count = count + item.getUserCount();
                    }

                }
            }
        }

        return count;
    }

    /**
     * 显示退出对话框
     */
    private void showExitDialog() {

        // Kept in a field so that finish() can close it. Confirming finishes the activity and
        // discards everything entered.
        exitDialog = new net.ralrivel.project.megrezlib.widget.dialog.ConfirmDialog2(this, "您确定要退出吗？退出会丢失通知信息！", "确定", "取消");
        exitDialog.setConfirmTextColor(R.color.royalblue);
        exitDialog.setCancelTextColor(R.color.gray);
        exitDialog.show(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        }, new OnClickListener() {

            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });
    }

    /**
     * 切换录音状态
     */
    private void toggleRecord() {
        // readyToRecord chooses the branch: true starts a recording and false stops one. After a
        // stop that leaves a file, the flag stays false until showRecordPrompt or the tab logic
        // sets it again.
        if (readyToRecord) {
            startRecordTextView.setVisibility(View.GONE);
            recordVoiceLayout.setVisibility(View.VISIBLE);
            playVoiceLayout.setVisibility(View.GONE);
            deleteVoiceButton.setVisibility(View.GONE);
            // The recorder is a shared instance that writes into VOICE_DIR, using a temp path
            // built from this notice's id.
            recorder = PeepListener.getInstance();
            recorder.start(PathConfig.VOICE_DIR, PeepListener.getTempPath(noticeId));
            // The ripple is stopped before starting, so the animation always begins fresh.
            if (rippleLayout.isRippling()) {
                rippleLayout.stopRipple();
            }
            rippleLayout.startRipple();
            // A cancelled TimerTask cannot be scheduled again, so each recording gets a new task.
            timerTask = new TimerTask() {
                public void run() {
                    Message msg = new Message();
                    msg.what = 2010;
                    handler.sendMessage(msg);
                }
            };
            // A one-shot task on the Timer created in onCreate. After 60,000 ms it posts message
            // 2010 to handler, which stops the recording; toggleRecord therefore needs onCreate to
            // have run first.
            timer.schedule(timerTask, 60 * 1000L);
            readyToRecord = false;
        } else {// 完成录音
            // Stops the recorder and the ripple, and cancels the auto-stop task so that it cannot
            // fire after this manual stop.
            if (recorder != null) {
                recorder.stop();
            }
            if (rippleLayout != null && rippleLayout.isRippling()) {
                rippleLayout.stopRipple();
            }
            if (timerTask != null) {
                timerTask.cancel();
            }

            recordVoiceLayout.setVisibility(View.GONE);
            // Whether the stop left a file at the voice path decides which panel is shown.
            if (new File(getVoiceFilePath()).exists()) {
                playVoiceLayout.setVisibility(View.VISIBLE);
            } else {
                // Nothing was recorded: preparePlayer says so and re-arms recording, and the
                // prompt comes back for another try.
                startRecordTextView.setVisibility(View.VISIBLE);
            }
            // Runs in both cases. With a file it loads a new player; without one it re-arms
            // recording and shows the failure toast.
            preparePlayer();
        }
    }

    /**
     * 是否显示删除录音提示框
     */
    private void showDeleteVoiceDialog() {
        final net.ralrivel.project.megrezlib.widget.dialog.ConfirmDialog2 dialog = new net.ralrivel.project.megrezlib.widget.dialog.ConfirmDialog2(NoticeReleaseActivity.this, "确定要删除录音吗？", "确定", "取消");
        dialog.setConfirmTextColor(R.color.royalblue);
        dialog.setCancelTextColor(R.color.gray);
        dialog.show(new OnClickListener() {

            @Override
            public void onClick(View v) {
                final File audioFile = new File(getVoiceFilePath());

                if (audioFile != null) {
                    if (audioFile.exists()) {
                        audioFile.delete();
                    }
                }
                showRecordPrompt();
                dialog.dismiss();
            }
        }, new OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
    }

    /**
     * Back to the 点击录音 prompt with no clip (the clip was deleted): recording is armed again, and
     * a remote voice (forward, draft) is dropped too, so the next clip is the one recorded here.
     */
    final void showRecordPrompt() {
        // The player is stopped but not released, so mediaPlayer remains set after this call.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        if (rippleLayout.isRippling()) {
            rippleLayout.stopRipple();
        }
        startRecordTextView.setVisibility(View.VISIBLE);
        recordVoiceLayout.setVisibility(View.GONE);
        playVoiceLayout.setVisibility(View.GONE);
        deleteVoiceButton.setVisibility(View.GONE);
        readyToRecord = true;
        isLocalVoice = true;
        voiceReady = false;
    }

    /**
     * 准备播放器
     */
    final void preparePlayer() {
        // With no file at the voice path, recording is re-armed and a failure toast is shown.
        // Otherwise any old player is released and a new one is loaded from the file.
        File audioFile = new File(getVoiceFilePath());
        if (!audioFile.exists()) {
            readyToRecord = true;
            Toast.makeText(this, "语音通知录制失败，请稍后重试!", Toast.LENGTH_SHORT).show();
        } else {
            try {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                mediaPlayer = new MediaPlayer();
                // Plays through the voice-call audio stream instead of the media stream.
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
                mediaPlayer.reset();
                mediaPlayer.setDataSource(audioFile.getAbsolutePath());
                // prepare() is synchronous, so the clip's duration can be read as soon as this
                // returns; the Next button reads it for voiceLength.
                mediaPlayer.prepare();
                mediaPlayer.setOnPreparedListener(new VoiceRecordPreparedListener(this));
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
     * 播放录音
     */
    final void playVoice() {

        // A remote draft or forwarded clip must exist locally before it can play. A cache hit is
        // copied in. If there is no cache hit and no local file yet, a download is started and the
        // method returns. If the local file already exists, the method falls through to play it.
        if ((comTarget == ReleasedNoticeTargetEnum.Forward.getValue() || comTarget == ReleasedNoticeTargetEnum.UnReleased.getValue()) && !isLocalVoice) {// 下载语音到本地

            String audioUrl = null;
            if (comTarget == ReleasedNoticeTargetEnum.UnReleased.getValue()) {
                // A draft uses noticeEntity's voice url and a forward uses noticeDetail's url;
                // both are relative to the file server base.
                audioUrl = ServerConfig.getInstance().getFileServerUrl() + noticeEntity.getVoiceUrl();
            }
            if (comTarget == ReleasedNoticeTargetEnum.Forward.getValue()) {
                audioUrl = ServerConfig.getInstance().getFileServerUrl() + noticeDetail.getUrl();
            }
            if (StringUtils.isEmpty(audioUrl)) {
                Toast.makeText(this, "语音加载失败，请稍后重试！", Toast.LENGTH_LONG).show();
                return;
            }
            // The cache lookup uses only the last path segment; a URL ending in /v/abc.amr looks
            // for abc.amr in VOICE_CACHE_DIR.
            String fileName = audioUrl.substring(audioUrl.lastIndexOf("/") + 1);
            String exsitFilePath = PathConfig.VOICE_CACHE_DIR + fileName;
            if (new File(exsitFilePath).exists()) {// 本地语音存在

                FileUtils.copyFile(exsitFilePath, getVoiceFilePath());
                preparePlayer();
            } else {
                if (!new File(getVoiceFilePath()).exists()) {// 本地语音不存在

                    // voiceLoaded false blocks playback until downloadHandler receives the
                    // downloader's message. A loading dialog covers the wait.
                    voiceLoaded = false;
                    LoadingDialog.show(this, "语音加载中，请稍后...");
                    // 加载远程文件到本地
                    VoiceDownloader vDownloader = new VoiceDownloader(downloadHandler, this);
                    String fileSavePath = getVoiceFilePath();
                    // Saved under VOICE_DIR, named with the last path segment of this notice's
                    // voice path.
                    vDownloader.download(audioUrl, PathConfig.VOICE_DIR, fileSavePath.substring(fileSavePath.lastIndexOf("/") + 1));

                    // Returns without playing; the user has to tap again once the clip has loaded.
                    return;
                }
            }

        }

        // Blocks playback while a download started by an earlier tap is still running.
        if (!voiceLoaded) {
            Toast.makeText(this, "数据加载中，请稍后...！", Toast.LENGTH_LONG).show();
            return;
        }
        // A null player means nothing has been loaded yet.
        if (mediaPlayer == null) {

            Toast.makeText(this, "您还没有录音，请录音后试听！", Toast.LENGTH_LONG).show();
        } else {
            File audioFile = new File(getVoiceFilePath());
            try {
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
                // reset() returns the player to its idle state so that a new data source can be
                // set. The input stream is closed as soon as setDataSource returns.
                mediaPlayer.reset();
                FileInputStream fis = new FileInputStream(audioFile);
                try {
                    mediaPlayer.setDataSource(fis.getFD());
                } finally {
                    fis.close();
                }

                mediaPlayer.prepare();

                // No start() call is made in this method; the prepared and completion listeners
                // each receive this activity.
                mediaPlayer.setOnPreparedListener(new VoicePlayPreparedListener(this));
                mediaPlayer.setOnCompletionListener(new VoicePlaybackCompletionListener(this));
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
     * 删除语音文件
     */
    final void deleteVoiceFile() {
        // Removes the clip file if it exists. It changes no flags or views, so callers reset that
        // state themselves.
        File audioFile = new File(getVoiceFilePath());
        if (audioFile != null) {
            if (audioFile.exists()) {
                audioFile.delete();
            }
        }
    }

    /**
     * 获取音频文件路径
     * 
     * @return 音频文件路径
     */
    private String getVoiceFilePath() {
        // Depends only on VOICE_DIR and noticeId, so the path stays the same for the life of the
        // screen. The recorder check, the player, the download and the Next validation all use it.
        return PeepListener.buildFilePath(PathConfig.VOICE_DIR, noticeId);
    }

    /**
     * The Handler that gets information back from the VoiceDownloader
     */
    private final Handler downloadHandler = new Handler(new Handler.Callback() {

        // Every message from the downloader, success or failure, clears the loading dialog and
        // calls preparePlayer. If nothing was saved, preparePlayer shows the failure toast and
        // re-arms recording.
        @Override
        public boolean handleMessage(Message msg) {
            voiceLoaded = true;
            LoadingDialog.dismiss();
            preparePlayer();
            return true;
        }
    });

    @Override
    public void finish() {

        // The exit dialog, if one was shown, is dismissed as the screen finishes.
        super.finish();
        if (exitDialog != null) {
            exitDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on request/result code pairs; each block below handles one pair or one group
        // of pairs, and every block except the camera one reads from data.
        super.onActivityResult(requestCode, resultCode, data);
        // 选择图片返回
        if (requestCode == 1000 && resultCode == 1001 || requestCode == 1002 && resultCode == 1003) {

            ArrayList<String> filePaths = data.getStringArrayListExtra("imagePaths");
            ArrayList<NoticeAttachEntity> tempAttachList = new ArrayList<NoticeAttachEntity>();
            List<NoticeAttachEntity> checkedAttachments = null;
            if (attachSelectDialog != null) {
                checkedAttachments = attachSelectDialog.getAttachments();
            }

            if (filePaths != null && !filePaths.isEmpty()) {

                for (String path : filePaths) {
                    long size = 0;
                    try {
                        size = FileUtils.getFileSize(path);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    NoticeAttachEntity attach = new NoticeAttachEntity();
                    attach.setIsLocal(BooleanEnum.True.getValue());
                    attach.setId(StringUtils.createUuid());
                    attach.setAttachName(path.substring(path.lastIndexOf("/") + 1));
                    attach.setLocalUrl(path);
                    attach.setFileType(getFileType(path));
                    attach.setAttachSize(size);
                    // Each new entity has a fresh id, so whether a re-picked file counts as
                    // already present depends on how NoticeAttachEntity.equals compares.
                    if (checkedAttachments == null || checkedAttachments.isEmpty() || !checkedAttachments.contains(attach)) {
                        tempAttachList.add(attach);
                    }

                }

                // When no attachment dialog exists, the picked images are not stored anywhere.
                if (attachSelectDialog != null) {
                    attachSelectDialog.addAttachments(tempAttachList);
                }

            }
        }
        // 拍照返回
        if (requestCode == 1100 && resultCode == Activity.RESULT_OK) {
            // The captured image is expected at screenshotsDir plus photoFileName. It is handed to
            // PhotographChooseAttachmentActivity under request 1101, whose result is handled
            // below.
            File imageFile = new File(screenshotsDir, photoFileName);
            Intent photographIntent = new Intent(this, PhotographChooseAttachmentActivity.class);
            photographIntent.putExtra("photoPath", imageFile.getAbsolutePath());
            startActivityForResult(photographIntent, 1101);
        }
        // 拍照选图片返回
        if (requestCode == 1101 && resultCode == 1102) {
            String imagePath = data.getStringExtra("photoPath");
            ArrayList<NoticeAttachEntity> tempAttachList = new ArrayList<NoticeAttachEntity>();
            long size = 0;
            try {
                size = FileUtils.getFileSize(imagePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The limit is 1024 * 1024 * 2 = 2,097,152 bytes, so a 2,100,000-byte photo is
            // rejected. A size that failed to read stays 0 and passes the check.
            if (size > 1024 * 1024 * 2) {
                Toast.makeText(this, "图片大小不能超过2M！", Toast.LENGTH_SHORT).show();
                return;
            }
            NoticeAttachEntity attach = new NoticeAttachEntity();
            attach.setIsLocal(BooleanEnum.True.getValue());
            attach.setId(StringUtils.createUuid());
            attach.setAttachName(imagePath.substring(imagePath.lastIndexOf("/") + 1));
            attach.setLocalUrl(imagePath);
            attach.setFileType(getFileType(imagePath));
            attach.setAttachSize(size);
            tempAttachList.add(attach);

            if (attachSelectDialog != null) {
                attachSelectDialog.addAttachments(tempAttachList);
            }
        }
        // 选择文件返回
        if (requestCode == 1002 && resultCode == 1005 || requestCode == 1004 && resultCode == Activity.RESULT_OK) {
            // Blank paths, and paths that end in a slash, are skipped. For example, "/docs/" gives
            // an empty file name and is skipped.
            ArrayList<String> filePaths = (ArrayList<String>) data.getSerializableExtra("filePaths");
            ArrayList<NoticeAttachEntity> tempAttachList = new ArrayList<NoticeAttachEntity>();
            List<NoticeAttachEntity> checkedAttachments = null;
            if (attachSelectDialog != null) {
                checkedAttachments = attachSelectDialog.getAttachments();
            }
            for (String path : filePaths) {
                if (StringUtils.isEmpty(path)) {
                    continue;
                }
                String fileName = path.substring(path.lastIndexOf("/") + 1);
                if (StringUtils.isEmpty(fileName)) {
                    continue;
                }
                NoticeAttachEntity attach = new NoticeAttachEntity();
                attach.setIsLocal(BooleanEnum.True.getValue());
                attach.setId(StringUtils.createUuid());
                // The extension is the text after the last dot, lowercased, so "Report.PDF" gives
                // "pdf". A name with no dot passes the whole name to fromExtension, and a null
                // result leaves the file type unset.
                FileTypeEnum fileType = FileTypeEnum.fromExtension(fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase());
                if (fileType != null) {
                    attach.setFileType(fileType.getValue());
                }
                attach.setLocalUrl(path);
                attach.setAttachName(fileName);
                try {
                    attach.setAttachSize(FileUtils.getFileSize(path));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (checkedAttachments == null || checkedAttachments.isEmpty() || !checkedAttachments.contains(attach)) {
                    tempAttachList.add(attach);
                }
            }

            if (attachSelectDialog != null) {
                attachSelectDialog.addAttachments(tempAttachList);
            }

        }
        // 通知成功并点击返回
        if (requestCode == 1203 && resultCode == 1204) {
            // After the notice has been sent, the shared receiver selection is cleared and saved
            // so the next compose starts empty. Result 1202 then carries isBack to the caller, and
            // the screen closes.
            receiverSelection.clearSelection();
            receiverSelection.saveSelection();
            Intent selfIntent = new Intent();
            selfIntent.putExtra("isBack", data.getBooleanExtra("isBack", false));
            setResult(1202, selfIntent);
            finish();
        }
        // 接收人数据处理完毕
        if (requestCode == 1205 && resultCode == 1206) {
            // After the receiver chooser returns, the total is recounted. A total of zero or less
            // clears the text; otherwise the names are rebuilt.
            int total = countReceiverTotal();
            if (total <= 0) {
                receiverTextView.setText("");
            } else {
                updateReceiverText(total);
            }

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_release_notice_add_receiver_ibtn: {// 添加接收人
                // Both receiver and attachment changes are refused while a recording is running.
                if (isRecording()) {
                    Toast.makeText(this, "正在录音，请先停止录音！", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(this, NoticeChooseReceiverActivity.class);
                    startActivityForResult(intent, 1205);
                }
                break;
            }
            case R.id.activity_release_notice_add_attachment_ibtn: {// 添加附件
                if (isRecording()) {
                    Toast.makeText(this, "正在录音，请先停止录音！", Toast.LENGTH_LONG).show();
                } else {
                    showAttachDialog();
                }
                break;
            }
            case R.id.activity_release_notice_start_record_tv: // 开始录音
            // The start prompt and the stop layout both call toggleRecord, which picks start or
            // stop from readyToRecord.
            case R.id.activity_release_notice_record_voice_llay: {// 停止录音
                toggleRecord();
                break;
            }
            case R.id.activity_release_notice_play_voice_rlay: {// 播放录音
                // Pausing stores the position in playbackPosition and restores the play icon.
                // Otherwise the pause icon is shown and playVoice loads the clip.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    playbackPosition = mediaPlayer.getCurrentPosition();
                    playVoiceImageView.setImageResource(R.mipmap.release_play_voice);
                    if (rippleLayout.isRippling()) {
                        rippleLayout.stopRipple();
                    }
                } else {
                    playVoiceImageView.setImageResource(R.mipmap.release_pause_voice);
                    playVoice();
                }

                break;
            }
            case R.id.activity_release_notice_delete_voice_ibtn: {// 删除录音
                showDeleteVoiceDialog();
                break;
            }
            case R.id.activity_release_notice_voice_img_llay: {// 语音输入

                // Non-empty text requires confirmation before switching. Without text, the mode
                // switches directly, and readyToRecord is recomputed from whether a recording is
                // live.
                if (StringUtils.isNotEmpty(txtContentEditText.getText().toString())) {
                    showSwitchToVoiceDialog();
                } else {
                    contentType = NoticeContentTypeEnum.Voice.getValue();
                    readyToRecord = !isRecording();
                    voiceLayout.setVisibility(View.VISIBLE);
                    txtLayout.setVisibility(View.GONE);
                    voiceImageView.setSelected(true);
                    txtImageView.setSelected(false);
                }

                break;
            }
            case R.id.activity_release_notice_txt_img_llay: { // 切换文字输入
                File voiceFile = new File(getVoiceFilePath());
                ReleasedNoticeTargetEnum target = ReleasedNoticeTargetEnum.Forward;
                // Switching to text asks for confirmation when a local clip file exists, or when a
                // forwarded or draft notice's remote voice has been marked ready.
                if (voiceFile != null && (voiceFile.exists()
                        || (comTarget == target.getValue() && noticeDetail != null && noticeDetail.getContentType() == NoticeContentTypeEnum.Voice.getValue() && voiceReady)
                        || (comTarget == ReleasedNoticeTargetEnum.UnReleased.getValue() && noticeEntity != null && noticeEntity.getContentType() == NoticeContentTypeEnum.Voice.getValue() && voiceReady))) {
                    showSwitchToTextDialog();

                } else {
                    // The direct switch stops the recorder, the auto-stop task, playback and the
                    // ripple, but deletes nothing.
                    contentType = NoticeContentTypeEnum.Text.getValue();
                    if (recorder != null) {
                        recorder.stop();
                    }
                    if (timerTask != null) {
                        timerTask.cancel();
                    }
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    voiceLayout.setVisibility(View.GONE);
                    txtLayout.setVisibility(View.VISIBLE);
                    voiceImageView.setSelected(false);
                    txtImageView.setSelected(true);
                    if (rippleLayout != null && rippleLayout.isRippling()) {
                        rippleLayout.stopRipple();
                    }
                }

                break;
            }
            case R.id.base_back_btn: {
                showExitDialog();
                break;
            }
            case R.id.base_header_right_btn: { // 下一步
                // The checks run in this order: pause playback, refuse while recording, require
                // receivers, require a local clip in voice mode, require text in text mode, and
                // limit the title to 20 characters. Each failure shows a toast and stops.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                if (isRecording()) {
                    Toast.makeText(this, "正在录音，请先停止录音！", Toast.LENGTH_LONG).show();
                    return;
                }
                if (!hasReceivers()) {
                    Toast.makeText(this, "请选择接收人！", Toast.LENGTH_LONG).show();
                    return;
                }
                File audioFile = new File(getVoiceFilePath());
                // A remote clip, where isLocalVoice is false, passes without a local file.
                if (contentType == NoticeContentTypeEnum.Voice.getValue() && isLocalVoice && !audioFile.exists()) {
                    Toast.makeText(this, "请录入语音内容！", Toast.LENGTH_LONG).show();
                    return;
                }
                if (contentType == NoticeContentTypeEnum.Text.getValue()) {
                    noticeContent = txtContentEditText.getText().toString();
                    if (StringUtils.isEmpty(noticeContent)) {

                        Toast.makeText(this, "请输入通知内容！", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                noticeTitle = titleEditText.getText().toString();
                // Length is counted in Java chars, so a 21-character title is rejected.
                if (StringUtils.isNotEmpty(noticeTitle) && noticeTitle.length() > 20) {

                    Toast.makeText(this, "通知标题最多只能输入20个字哟~！", Toast.LENGTH_LONG).show();
                    return;
                }
                if (StringUtils.isEmpty(noticeTitle)) {
                    // An empty title becomes the current user's real name, the formatted current
                    // date, and a fixed suffix.
                    noticeTitle = userManager.getCurrentUser().getRealName() + DateUtils.format(new Date(), DateUtils.DEFAULT_PATTERN) + "发送的通知";
                }

                Intent intent = new Intent(this, NoticeSettingAttachmentActivity.class);
                intent.putExtra("notice", noticeDetail);
                intent.putExtra("isLocalVoiceNotice", isLocalVoice);
                intent.putExtra("comTarget", comTarget);
                intent.putExtra("oldNoticeId", oldNoticeId);
                intent.putExtra("noticeId", noticeId);
                intent.putExtra("needSign", needSign);
                intent.putExtra("noticeTitle", noticeTitle);
                intent.putExtra("contentType", contentType);
                // If the attachment dialog was ever opened, its list, total size and count are
                // sent. Otherwise attachList and attachCount are sent, with no total size.
                if (attachSelectDialog != null) {
                    intent.putExtra("attachList", attachSelectDialog.getAttachments());// 传递附件数据给下一页
                    intent.putExtra("attachTotalSize", attachSelectDialog.getTotalSize());// 传递总大小

                    intent.putExtra("attachTotalCount", attachSelectDialog.getCount());// 传递总数量
                } else {
                    intent.putExtra("attachList", attachList);
                    intent.putExtra("attachTotalCount", attachCount);
                }
                if (contentType == NoticeContentTypeEnum.Text.getValue()) {
                    intent.putExtra("noticeContent", noticeContent);
                } else {
                    if (contentType == NoticeContentTypeEnum.Voice.getValue()) {
                        if (mediaPlayer != null) {
                            // Whole seconds, with the remainder dropped: 12,700 ms gives 12. There
                            // is no extra when no player exists.
                            intent.putExtra("voiceLength", mediaPlayer.getDuration() / 1000);
                        }
                    }
                }
                // The reply arrives in onActivityResult under request 1203 with result 1204.
                startActivityForResult(intent, 1203);

                break;
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters here. The layout and header are set first, then the intent extras are
        // read, the Timer is created and the views are looked up. loadNoticeData comes last
        // because it needs all of these.
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_release_notice, null);
        setContentLayout(view, false, false);
        setHeaderLayoutParams(8, 0, 8, 0, 8, 0);
        backButton.setOnClickListener(this);
        headerRightButton.setText("下一步");
        headerRightButton.setOnClickListener(this);
        headerTitleText.setText("发通知");
        receiverNames = getIntent().getStringExtra("receiverNames");
        // Defaults to 0 when the extra is missing, and 0 then has to match one of the target
        // values for any prefill to happen.
        comTarget = getIntent().getIntExtra("comTarget", 0);
        oldNoticeId = getIntent().getStringExtra("noticeId");
        timer = new Timer();
        initViews();
        loadNoticeData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a live recording, cancels the Timer together with any pending auto-stop task, and
        // releases the player.
        if (isRecording()) {
            recorder.stop();
        }
        if (timer != null) {
            timer.cancel();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    // 系统的返回键为物理实体的按键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first back press, with repeat count 0, shows the exit dialog, and it consumes
        // nothing (it returns false). Repeated events go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            showExitDialog();
            return false;

        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {

        super.onPause();
        // Restores the play icon, stops the ripple, and pauses playback, keeping the position in
        // playbackPosition.
        playVoiceImageView.setImageResource(R.mipmap.release_play_voice);
        if (rippleLayout != null && rippleLayout.isRippling()) {
            rippleLayout.stopRipple();
        }
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            playbackPosition = mediaPlayer.getCurrentPosition();
        }
    }
}

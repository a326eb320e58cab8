/*
 * Collects what publishing one notice needs: title, text, author, location, attachments, voice
 * data, chosen receivers and progress flags for upload and local saving. Voice data lives in two
 * separate fields, voiceUrl and voiceLocalUrl, each with its own accessors. The two attachment
 * counters start at 0 and change only through their setters. The class counts nothing itself, so
 * callers must keep the counters, attachCount and attachSize in step with attachList. oldNoticeId
 * is kept beside id with its own accessors.
 */
package net.ralrivel.project.megrez.entity;

import java.io.Serializable;
import java.util.List;

public class NoticeReleaseDataEntity implements Serializable {
    private String id;
    private String title;                   // 标题
    private List<NoticeAttachEntity> attachList;        // 附件列表
    private String noticeContentTxt;        // 通知内容
    /**
     * The remote voice address, kept apart from voiceLocalUrl; setting one does not touch the
     * other.
     */
    private String voiceUrl;
    private String voiceLocalUrl;           // 本地音频路径
    private String author;                  // 作者
    private String location;                // 位置
    private int contentType;                // 内容类型
    private int needSign;                   // 是否需要签收
    /**
     * Has only a setter and getter; this class defines no unit and does no range check.
     */
    private int voiceLength;
    /**
     * receiverResult can be set and read, while receivers below has only a getter, so nothing in
     * this class fills receivers or links it to receiverResult.
     */
    private ChooseReceiverResultEntity receiverResult;
    private List<NoticeChooseReceiverEntity> receivers;
    /**
     * There is no increment method. To record one more upload, a caller reads the count, adds one
     * and sets it back, so 2 becomes setUploadAttachTotalCount(3).
     */
    private int uploadAttachTotalCount = 0;             // 已上传的附件数量
    private int localAttachTotalCount = 0;              // 已本地保存的附件数量
    /**
     * The four boolean flags default to false and have getters named getIs..., not is..., to match
     * their setters.
     */
    private boolean isNeedWait;             // 是否需要等待
    private boolean isLocalVoiceNotice;     // 是否是本地音频的通知
    private boolean isLocalVoiceFinish;     // 本地音频是否完成
    private boolean isSaveLocalData;        // 是否已经本地存储
    /**
     * Has no accessor in this class.
     */
    private String receiveUserNames;        // 收件人姓名
    /**
     * Stored, not summed from attachList, so it reflects only what a caller last set.
     */
    private long attachSize;
    private String oldNoticeId;
    /**
     * Separate from attachList and never derived from it, so it can differ from attachList.size()
     * if only one of them is updated.
     */
    private int attachCount;

    public String getId() {
        return id;
    }

    public void setNeedSign(int needSign) {
        this.needSign = needSign;
    }

    public void setAttachSize(long attachSize) {
        this.attachSize = attachSize;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAttachList(List<NoticeAttachEntity> attachList) {
        this.attachList = attachList;
    }

    public void setReceiverResult(ChooseReceiverResultEntity receiverResult) {
        this.receiverResult = receiverResult;
    }

    public void setIsLocalVoiceNotice(boolean isLocalVoiceNotice) {
        this.isLocalVoiceNotice = isLocalVoiceNotice;
    }

    public String getOldNoticeId() {
        return oldNoticeId;
    }

    public void setAttachCount(int attachCount) {
        this.attachCount = attachCount;
    }

    public void setOldNoticeId(String oldNoticeId) {
        this.oldNoticeId = oldNoticeId;
    }

    public void setIsLocalVoiceFinish(boolean isLocalVoiceFinish) {
        this.isLocalVoiceFinish = isLocalVoiceFinish;
    }

    public String getTitle() {
        return title;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIsSaveLocalData(boolean isSaveLocalData) {
        this.isSaveLocalData = isSaveLocalData;
    }

    public String getLocation() {
        return location;
    }

    public void setVoiceLength(int voiceLength) {
        this.voiceLength = voiceLength;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setIsNeedWait(boolean isNeedWait) {
        this.isNeedWait = isNeedWait;
    }

    public int getNeedSign() {
        return needSign;
    }

    public void setUploadAttachTotalCount(int uploadAttachTotalCount) {
        this.uploadAttachTotalCount = uploadAttachTotalCount;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getAttachCount() {
        return attachCount;
    }

    public void setNoticeContentTxt(String noticeContentTxt) {
        this.noticeContentTxt = noticeContentTxt;
    }

    public void setLocalAttachTotalCount(int localAttachTotalCount) {
        this.localAttachTotalCount = localAttachTotalCount;
    }

    public long getAttachSize() {
        return attachSize;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public int getContentType() {
        return contentType;
    }

    public void setVoiceLocalUrl(String voiceLocalUrl) {
        this.voiceLocalUrl = voiceLocalUrl;
    }

    public String getNoticeContentTxt() {
        return noticeContentTxt;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public String getVoiceLocalUrl() {
        return voiceLocalUrl;
    }

    public int getVoiceLength() {
        return voiceLength;
    }

    public List<NoticeChooseReceiverEntity> getReceivers() {
        return receivers;
    }

    public List<NoticeAttachEntity> getAttachList() {
        return attachList;
    }

    public boolean getIsLocalVoiceNotice() {
        return isLocalVoiceNotice;
    }

    public boolean getIsLocalVoiceFinish() {
        return isLocalVoiceFinish;
    }

    public int getUploadAttachTotalCount() {
        return uploadAttachTotalCount;
    }

    public int getLocalAttachTotalCount() {
        return localAttachTotalCount;
    }

    public boolean getIsSaveLocalData() {
        return isSaveLocalData;
    }

    public boolean getIsNeedWait() {
        return isNeedWait;
    }

    public ChooseReceiverResultEntity getReceiverResult() {
        return receiverResult;
    }
}

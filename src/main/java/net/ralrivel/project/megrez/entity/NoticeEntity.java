/*
 * Holds one notice's details as a serializable bean: identity, authorship, text, voice data, and
 * int flags and counts for sign, read and release state. Several accessors write one field under
 * two names: voiceUrl uses url, isLocal uses isLocalVoice, noticeId uses id, setNoticeType writes
 * type and setCreateUserId writes createUser. A value set under either name is read back under
 * both, and the later write wins. Some fields can only be read here (author, avatar, senderThumb,
 * signNum, readNum, sendNum). attachSize can only be written, and location and realName have no
 * accessor at all.
 */
package net.ralrivel.project.megrez.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 通知公告详情实体类
 */
public class NoticeEntity implements Serializable {
    /**
     * Also read and written by getNoticeId and setNoticeId, so both pairs always agree.
     */
    private String id;                              // 通知ID
    private String author;                          // 作者
    /**
     * Also written by setCreateUserId; there is no separate creator-id field.
     */
    private String createUser;                      // 创建者
    private Date createTime;                        // 创建时间
    private String content;                         // 通知公告内容
    private String title;                           // 标题
    /**
     * Shared by the url and voiceUrl accessors, so setting either replaces the other's value; for
     * a voice notice this holds the voice address.
     */
    private String url;
    private String location;                        // 地点
    private String resId;                           // 资源ID
    private String realName;                        // 真实姓名
    private String avatar;                          // 头像
    private String senderThumb;                     // 发送者缩略图
    /**
     * A long, unlike the int counters, and it has only a setter here, so no method of this class
     * reads it back.
     */
    private long attachSize;                        // 附件大小
    /**
     * Also written by setNoticeType.
     */
    private int type;                               // 通知类型
    private int contentType;                        // 通知内容类型
    /**
     * The sign and read flags are ints, not booleans; this class gives no meaning to particular
     * values and does no checking.
     */
    private int needSign;                           // 是否需要签收
    private int readFlag;                           // 已读状态
    private int signFlag;                           // 签收状态
    private int releaseState;                       // 发布状态
    private int sequence;                           // 序号
    private int voiceLength;                        // 语音时长
    /**
     * Written by both setIsLocalVoice and setIsLocal and read by both getters.
     */
    private int isLocalVoice;                       // 是否是本地音频
    /**
     * These recipient counts have getters only; nothing in this class sets or derives them.
     */
    private int signNum;                            // 签收人数
    private int readNum;                            // 已读人数
    private int attachCount;                        // 附件数量
    private int sendNum;                            // 收件人数

    public String getId() {
        return id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAttachSize(long attachSize) {
        this.attachSize = attachSize;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getResId() {
        return resId;
    }

    public void setNeedSign(int needSign) {
        this.needSign = needSign;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public int getType() {
        return type;
    }

    public void setAttachCount(int attachCount) {
        this.attachCount = attachCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getAuthor() {
        return author;
    }

    public void setVoiceLength(int voiceLength) {
        this.voiceLength = voiceLength;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getSendNum() {
        return sendNum;
    }

    public void setSignFlag(int signFlag) {
        this.signFlag = signFlag;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getReadNum() {
        return readNum;
    }

    public void setReadFlag(int readFlag) {
        this.readFlag = readFlag;
    }

    public int getSignNum() {
        return signNum;
    }

    public void setReleaseState(int releaseState) {
        this.releaseState = releaseState;
    }

    public int getNeedSign() {
        return needSign;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getAttachCount() {
        return attachCount;
    }

    public void setIsLocalVoice(int isLocalVoice) {
        this.isLocalVoice = isLocalVoice;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSenderThumb() {
        return senderThumb;
    }

    public int getContentType() {
        return contentType;
    }

    public String getContent() {
        return content;
    }

    public int getVoiceLength() {
        return voiceLength;
    }

    public String getUrl() {
        return url;
    }

    public int getSignFlag() {
        return signFlag;
    }

    public int getReadFlag() {
        return readFlag;
    }

    public int getReleaseState() {
        return releaseState;
    }

    public int getSequence() {
        return sequence;
    }

    public int getIsLocalVoice() {
        return isLocalVoice;
    }

    /** The voice address (local path of a draft's voice); the same field as url. */
    public String getVoiceUrl() {
        return url;
    }

    /**
     * Writes url, so it overwrites any value previously given to setUrl.
     */
    public void setVoiceUrl(String voiceUrl) {
        this.url = voiceUrl;
    }

    /** Same as getIsLocalVoice. */
    public int getIsLocal() {
        return isLocalVoice;
    }

    /**
     * Writes isLocalVoice, replacing a value set by setIsLocalVoice.
     */
    public void setIsLocal(int isLocal) {
        this.isLocalVoice = isLocal;
    }

    /** Same as getId. */
    public String getNoticeId() {
        return id;
    }

    /**
     * Writes id, replacing a value set by setId.
     */
    public void setNoticeId(String noticeId) {
        this.id = noticeId;
    }

    /** Same as setType. */
    public void setNoticeType(int noticeType) {
        this.type = noticeType;
    }

    /** Same as setCreateUser. */
    public void setCreateUserId(String createUserId) {
        this.createUser = createUserId;
    }
}

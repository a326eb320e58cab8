/*
 * Turns incoming chat messages and notice command messages into system notifications, or hands
 * them to the screen that is already showing them. The constructor picks Chinese or English texts
 * by the default locale, registers a listener for new command messages, and gets the vibrator and
 * audio services; getInstance creates one shared instance lazily. onNoticeCmdMessage and
 * onChatMessage record each message in pendingNotifications under a key, give it an id from a
 * shared counter, and then either relaunch the top activity with the message or post a
 * notification and call alertUser for sound and vibration. cancelNotification and
 * cancelAllNotifications use the stored ids to clear posted notifications.
 */
package net.ralrivel.project.megrez.global;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.easemob.EMNotifierEvent;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.applib.model.HXSDKModel;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatuidemo.domain.User;
import com.easemob.util.EMLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.dictionary.NoticeCmdTypeEnum;
import net.ralrivel.project.megrez.dictionary.NotifationTypeEnum;
import net.ralrivel.project.megrez.dictionary.ToggleButtonTypeEnum;
import net.ralrivel.project.megrez.entity.MessageCmdEntity;
import net.ralrivel.project.megrez.entity.NoticeCmdEntity;
import net.ralrivel.project.megrez.entity.NotifationMessage;
import net.ralrivel.project.megrez.function.chat.ChatActivity;
import net.ralrivel.project.megrez.function.common.NotifationRedirectActivity;
import net.ralrivel.project.megrez.function.main.MainTabActivity;
import net.ralrivel.project.megrez.function.notice.list.NoticeFragment;
import net.ralrivel.project.megrez.function.notice.list.NoticeReceivedDetailActivity;
import net.ralrivel.project.megrez.function.notice.list.NoticeReleasedDetailActivity;
import net.ralrivel.project.megrez.parser.ContactHelper;
import net.ralrivel.project.megrezlib.util.ListUtil;
import net.ralrivel.project.megrezlib.util.StringUtils2;
import net.ralrivel.project.megrezlib.util.DensityUtils;

public class NotificationHelper {
    /**
     * describeMessage reads positions 0 to 5 for command, image, voice, location, video and file
     * messages; chineseTexts keeps the same order so either array can be swapped in.
     */
    protected final static String[] englishTexts = new String[]{"sent a message", "sent a picture", "sent a voice",
            "sent location message", "sent a video", "sent a file", "%1 contacts sent %2 messages"};

    protected final static String[] chineseTexts = new String[]{"发来一条消息", "发来一张图片", "发来一段语音", "发来位置信息",
            "发来一个视频", "发来一个文件", "%1个联系人发来%2条消息"};

    /**
     * Static but assigned only in the constructor, so the static describeMessage needs an instance
     * to have been built first; until then it is null.
     */
    protected static String[] localizedTexts;
    private static NotificationHelper instance;

    /**
     * Shared by both message handlers. Each new pending entry takes the next value (1, 2, 3...),
     * which serves both as the notification id and as the PendingIntent request code.
     */
    private static int notificationIdCounter = 0;

    private static String logTag = "NotifationManager";

    /**
     * 通知管理类
     */
    protected NotificationManager notificationManager = null;

    /**
     * 新通知接收
     */
    String noticeReceiveAction = "net.ralrivel.project.intent.action.NOTICE_RECEIVE_MESSAGE";

    /**
     * Raised by one for each Received notice command; setUnreadCount can overwrite it.
     */
    private int unreadCount = 0;

    /**
     * Milliseconds of the last sound or vibration; alertUser drops alerts that come less than 1000
     * ms after it.
     */
    protected long lastAlertTime;
    /**
     * Created on the first sound alert and then reused, so a tone that is already playing can be
     * detected and not restarted.
     */
    protected Ringtone ringtone = null;
    protected Vibrator vibrator;
    protected AudioManager audioManager;

    /**
     * 待处理提示集合
     */
    private Map<String, NotifationMessage> pendingNotifications;

    public NotificationHelper() {
        // 判断系统语言是否为中文
        if (Locale.getDefault().getLanguage().equals("zh")) {
            // Any default language other than zh selects the English texts.
            localizedTexts = chineseTexts;
        } else {
            localizedTexts = englishTexts;
        }

        // The listener holds a reference to this helper and is subscribed only to new command
        // message events.
        CmdMessageListener notifierEventListener = new CmdMessageListener(this);

        EMChatManager.getInstance().registerEventListener(notifierEventListener,
                new EMNotifierEvent.Event[]{
                        EMNotifierEvent.Event.EventNewCMDMessage
                }
        );

        // 创建待处理提示集合
        pendingNotifications = new HashMap<String, NotifationMessage>();

        // 初始化马达与音频管理
        vibrator = (Vibrator) MegrezApplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
        // Both services come from the application object rather than an activity.
        audioManager = (AudioManager) MegrezApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * 获取消息描述
     *
     * @param messageCmd
     * @return
     */
    public static String describeMessage(MessageCmdEntity messageCmd) {
        // Starts from the stored username, which for a group chat is the group id, because
        // onChatMessage stores message.getTo() there.
        String strMsg = messageCmd.getUsername();

        // For a group chat (see the mapping in onChatMessage) the group name
        // replaces the raw id.
        if (messageCmd.getChatType() == ChatActivity.CHATTYPE_GROUP) {
            // For a group, the id is looked up and replaced by the group's name.
            EMGroup emGroup = EMGroupManager.getInstance().getGroup(strMsg);

            strMsg = emGroup.getGroupName();
        }

        // 追加空格
        strMsg = strMsg + " ";

        // Non-text types append a fixed localized phrase, TXT appends the latest message text, and
        // any other type leaves just the name plus a trailing space. Example: user u1 sends an
        // image under an English locale, giving "u1 sent a picture".
        switch (messageCmd.getType()) {
            case CMD:
                strMsg = strMsg + localizedTexts[0];
                break;
            case IMAGE:
                strMsg = strMsg + localizedTexts[1];
                break;
            case VOICE:
                strMsg = strMsg + localizedTexts[2];
                break;
            case LOCATION:
                strMsg = strMsg + localizedTexts[3];
                break;
            case VIDEO:
                strMsg = strMsg + localizedTexts[4];
                break;
            case FILE:
                strMsg = strMsg + localizedTexts[5];
                break;
            case TXT:
                strMsg = strMsg + messageCmd.getTxtContent();
                break;
            default:
                break;
        }

        return strMsg;
    }

    /**
     * 获取通知描述
     *
     * @param entity
     * @return
     */
    public static String describeNotice(NoticeCmdEntity entity) {
        // Returned as null when the ShowNewMessage toggle is on and the command type matches none
        // of the three cases.
        String text = null;

        String receiver = entity.getSendUserRealName();
        String noticeTitle = entity.getTitle();

        // 判断是哪种信息：发送，签收，阅读

        if (!ImageUrlHelper.getInstance().isToggleOn(ToggleButtonTypeEnum.ShowNewMessage.getValue())) {
            // With ShowNewMessage off, a generic tip string is used, so neither the sender nor the
            // title is shown.
            text = MegrezApplication.getInstance().getString(R.string.notice_cmd_tip);
        } else {
            // Each command type formats the sender's real name and the notice title into its own
            // string resource; the ifs are separate, but one cmdType value can match only one of
            // them.
            if (entity.getCmdType() == NoticeCmdTypeEnum.Received.getValue()) {
                text = MegrezApplication.getInstance().getString(R.string.notice_cmd_received, receiver, noticeTitle);
            }
            if (entity.getCmdType() == NoticeCmdTypeEnum.Sign.getValue()) {
                text = MegrezApplication.getInstance().getString(R.string.notice_cmd_sign, receiver, noticeTitle);
            }
            if (entity.getCmdType() == NoticeCmdTypeEnum.Read.getValue()) {
                text = MegrezApplication.getInstance().getString(R.string.notice_cmd_read, receiver, noticeTitle);
            }
        }

        return text;
    }

    /**
     * Lazily creates the single shared helper on the first call, which is also when the listener
     * is registered and the language is chosen.
     */
    public static NotificationHelper getInstance() {
        if (instance == null) {
            instance = new NotificationHelper();
        }

        return instance;
    }

    /**
     * 通过打开Activity的方式转跳页面
     *
     * @param intentActivity
     * @param notifationMessage
     */
    private void startActivityWithMessage(String intentActivity, NotifationMessage notifationMessage) {
        // Relaunches the named activity, with the message as the notifationMessage extra;
        // AppContext's currentActivity must be non-null because it is both the package context and
        // the launcher.
        Intent i = new Intent();

        i.setClassName(AppContext.getInstance().currentActivity, intentActivity);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("notifationMessage", notifationMessage);
        AppContext.getInstance().currentActivity.startActivity(i);
    }

    /**
     * 通过推送的方式显示通知
     *
     * @param intentActivity
     * @param notifationMessage
     */
    private void showNotification(String intentActivity, NotifationMessage notifationMessage, String text) {
        // Fetched on first use and kept for later posts and cancels.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) MegrezApplication.getInstance()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }

        Notification notification = buildNotification(intentActivity, notifationMessage, text);

        // Posting under the message's id replaces any notification already shown with that id, so
        // repeated chat messages update one entry instead of adding new ones.
        notificationManager.notify(notifationMessage.getNotifationId(), notification);
    }

    /**
     * 构建Notification
     *
     * @param intentActivity
     * @param notifationMessage 消息来源
     * @param text              需显示的文本
     * @return
     */
    private Notification buildNotification(String intentActivity, NotifationMessage notifationMessage, String text) {
        // The notification title is the application's label, read through the current activity's
        // package manager.
        String remindTxt = (String) AppContext.getInstance().currentActivity.getPackageManager()
                .getApplicationLabel(AppContext.getInstance().currentActivity.getApplicationInfo());

        int icon = AppContext.getInstance().currentActivity.getApplicationInfo().icon;
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(AppContext.getInstance().currentActivity)
                .setSmallIcon(icon)
                .setWhen(System.currentTimeMillis());

        // Taps go to NotifationRedirectActivity, which gets the message and the target activity's
        // class name as extras.
        Intent resultIntent = new Intent(AppContext.getInstance().currentActivity, NotifationRedirectActivity.class);
        resultIntent.putExtra("notifationMessage", notifationMessage);
        resultIntent.putExtra("startActivityName", intentActivity);

        // The request code is the notification id, and FLAG_UPDATE_CURRENT refreshes the extras of
        // an existing PendingIntent with that code, so each pending entry's tap carries its latest
        // data.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(
                AppContext.getInstance().currentActivity,
                notifationMessage.getNotifationId(),
                resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );

        mBuilder.setContentTitle(remindTxt);// 设置通知栏标题
        mBuilder.setTicker(text);// 通知首次出现在通知栏，带上升动画效果的
        mBuilder.setContentText(text); // 通知内容
        mBuilder.setContentIntent(resultPendingIntent);
        // For chats, this is the running count kept by onChatMessage.
        mBuilder.setNumber(notifationMessage.getUnReadMessageNum()); // 通知队列和条数

        return mBuilder.build();
    }

    /**
     * 设置未读取的消息数
     *
     * @param count
     */
    public void setUnreadCount(int count) {
        unreadCount = count;
    }

    /**
     * 从广播接收到消息时插入该消息到待处理集合
     *
     */
    public synchronized void onNoticeCmdMessage(EMMessage message) {
        // A null message is ignored entirely.
        if (message != null) {
            // The action of the command body says which notice event this is.
            String action = ((CmdMessageBody) message.getBody()).action;

            NoticeCmdEntity entity = null;

            // 获取扩展属性Notice
            try {
                // The notice is JSON in the notice string attribute. A missing attribute, an empty
                // value or a parse error leaves entity null, and the check after the catch then
                // ends the method.
                String notice = message.getStringAttribute("notice");
                if (StringUtils2.isNotEmpty(notice)) {
                    entity = ListUtil.fromJson(notice, NoticeCmdEntity.class);

                    if (entity != null) {
                        entity.setNotifationType(NotifationTypeEnum.Notice.getValue());

                        // 判断是哪种信息

                        NoticeCmdTypeEnum actionEnum = NoticeCmdTypeEnum.parse(action);
                        // An action that does not parse is treated as Received.
                        if (actionEnum == null) {
                            actionEnum = NoticeCmdTypeEnum.Received;
                        }

                        entity.setCmdType(actionEnum.getValue());

                        // Received notices are keyed by resId alone and add one to the unread
                        // count. Sign and read events append the command type to the key, so for
                        // resId 42 a Sign event is stored under 42 plus the type value and does
                        // not overwrite the received entry.
                        if (entity.getCmdType() == NoticeCmdTypeEnum.Received.getValue()) {
                            setUnreadCount(getUnreadCount() + 1);
                            pendingNotifications.put(entity.getResId(), entity);
                        }
                        else {
                            pendingNotifications.put(entity.getResId() + entity.getCmdType(), entity);
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (entity == null) {
                return;
            }

            // Pre-increment makes the ids start at 1; the counter is shared with onChatMessage.
            int requestCode = ++notificationIdCounter;

            // 设置通知ID
            entity.setNotifationId(requestCode);

            // The top activity's name decides below whether to refresh an open screen or post a
            // notification.
            String activityName = DensityUtils.getTopActivityName(AppContext.getInstance().currentActivity);

            // 如果当前在主Activity，并且在通知Fragment，则刷新Fragment
            if (AppContext.getInstance().currentActivity instanceof MainTabActivity &&
                    MainTabActivity.class.getName().equals(activityName) &&
                    ((MainTabActivity) AppContext.getInstance().currentActivity).getCurrentFragment().getClass().getName().equals(
                            NoticeFragment.class.getName())) {

                // When the main tab activity is on top and showing the notice fragment, it is
                // relaunched with the notice, and no notification or alert is raised.
                startActivityWithMessage(activityName, entity);

                Log.i(logTag, "===============NotifationManager跳转到通知列表页================");
            }
            else {
                String intentActivity = null;

                // Received notices open the received-detail screen, and sign and read events open
                // the released-detail screen; any other type leaves the target null.
                if (entity.getCmdType() == NoticeCmdTypeEnum.Received.getValue()) {
                    intentActivity = NoticeReceivedDetailActivity.class.getName();
                } else if (entity.getCmdType() == NoticeCmdTypeEnum.Read.getValue() || entity.getCmdType() == NoticeCmdTypeEnum.Sign.getValue()) {
                    intentActivity = NoticeReleasedDetailActivity.class.getName();
                }

                // Shown only while the NoticeMessage toggle is on; otherwise the notice stays
                // recorded in the pending map but nothing is displayed.
                if (ImageUrlHelper.getInstance().isToggleOn(ToggleButtonTypeEnum.NoticeMessage.getValue())) {
                    showNotification(intentActivity, entity, describeNotice(entity));

                    alertUser(message);

                    Log.i(logTag, "===============NotifationManager显示通知消息提醒================");
                }
            }
        }
    }

    /**
     * 取消指定的通知
     */
    public synchronized void cancelNotification(String from) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) MegrezApplication.getInstance()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }

        if (pendingNotifications == null || pendingNotifications.isEmpty()) {
            return;
        }

        // from must be the exact key used when storing: the sender or group id for chats, the
        // resId for received notices, or the resId plus the command type for sign and read
        // notices.
        NotifationMessage pendingMessage = pendingNotifications.get(from);

        if (pendingMessage != null) {
            // With the entry removed, the next message under the same key starts fresh, with a new
            // id and a count of 1.
            pendingNotifications.remove(from);

            notificationManager.cancel(pendingMessage.getNotifationId());
        }
    }

    /**
     * 取消所有待处理的通知
     */
    public synchronized void cancelAllNotifications() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) MegrezApplication.getInstance()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }

        if (pendingNotifications == null || pendingNotifications.isEmpty()) {
            return;
        }

        // An explicit iterator lets the loop remove each entry while walking the map.
        for (Iterator<Map.Entry<String, NotifationMessage>> it = pendingNotifications.entrySet()
                .iterator();
                it.hasNext(); ) {
            Map.Entry<String, NotifationMessage> entry = it.next();

            if (entry != null) {
                it.remove();

                notificationManager.cancel(entry.getValue().getNotifationId());

                pendingNotifications.remove(entry.getKey());
            }
        }
    }

    /**
     * 从广播接收到消息时插入该消息到待处理集合
     *
     */
    public synchronized void onChatMessage(EMMessage message) {
        if (message != null) {
            MessageCmdEntity messageCmd;

            // The chat type is compared by its string form: Chat for one-to-one, GroupChat for
            // groups, and any other value is mapped to 3 below.
            String itemType = String.valueOf(message.getChatType());

            String remoteName;
            // One-to-one chats are keyed by the sender and group chats by the recipient, which is
            // the group id, so all messages of one group share a single entry and a single
            // notification.
            if ("Chat".equals(itemType)) {
                remoteName = message.getFrom();
            } else {
                remoteName = message.getTo();
            }

            // An existing entry keeps its id and first message type, takes the newest TXT text,
            // and adds one to its count; for example, a third message from the same sender shows a
            // count of 3 on the same notification.
            if (pendingNotifications.containsKey(remoteName)) {
                messageCmd = (MessageCmdEntity) pendingNotifications.get(remoteName);

                if (message.getType().equals(EMMessage.Type.TXT)) {
                    messageCmd.setTxtContent(((TextMessageBody) message.getBody()).getMessage());
                }

                messageCmd.setUnReadMessageNum(messageCmd.getUnReadMessageNum() + 1);
            } else {
                messageCmd = new MessageCmdEntity();

                // Stores 1 for Chat, 2 for GroupChat and 3 for anything else.
                messageCmd.setChatType("Chat".equals(itemType) ? 1 : ("GroupChat".equals(itemType) ? 2 : 3));
                messageCmd.setType(message.getType());
                messageCmd.setUsername(remoteName);
                messageCmd.setNotifationType(NotifationTypeEnum.Message.getValue());
                // A new entry takes the next shared id and starts with a count of 1.
                messageCmd.setNotifationId(++notificationIdCounter);
                messageCmd.setShowName(messageCmd.getUsername());
                messageCmd.setUnReadMessageNum(1);

                if (message.getType().equals(EMMessage.Type.TXT)) {
                    messageCmd.setTxtContent(((TextMessageBody) message.getBody()).getMessage());
                }

                pendingNotifications.put(messageCmd.getUsername(), messageCmd);
            }

            String activityName = DensityUtils.getTopActivityName(AppContext.getInstance().currentActivity);

            // 如果当前是聊天界面，则刷新聊天界面
            if (ChatActivity.class.getName().equals(activityName)) {
                // With the chat screen on top, it is relaunched with the entry and nothing is
                // posted.
                startActivityWithMessage(activityName, messageCmd);

                Log.i(logTag, "===============NotifationManager跳转到聊天页面================");
            }
            else {
                // 显示消息提醒
                if (!ImageUrlHelper.getInstance().isToggleOn(ToggleButtonTypeEnum.PartyMessage.getValue()) && messageCmd.getChatType() == ChatActivity.CHATTYPE_GROUP ||
                        !ImageUrlHelper.getInstance().isToggleOn(ToggleButtonTypeEnum.PrivacyMessage.getValue()) && messageCmd.getChatType() == ChatActivity.CHATTYPE_SINGLE) {
                    // 对应类型的消息提醒已关闭
                } else {

                    // The display name comes from the sender's contact; when no contact is found,
                    // showName stays the raw username.
                    User user = ContactHelper.getContact(message.getFrom());

                    if (user != null) {
                        messageCmd.setShowName(UserManager.getInstance().getDisplayName(user));
                    }

                    showNotification(ChatActivity.class.getName(), messageCmd, describeMessage(messageCmd));

                    alertUser(message);

                    Log.i(logTag, "===============NotifationManager显示聊天消息提醒================");
                }
            }
        }
    }

    /**
     * 获取未读取的消息数
     *
     * @return
     */
    public int getUnreadCount() {
        return unreadCount;
    }

    /**
     * 判断消息是否需要提醒用户有新消息
     *
     * @param message
     */
    public void alertUser(EMMessage message) {
        // Messages the chat manager marks as silent end the alert; a null message skips that check
        // and can still alert.
        if (message != null && EMChatManager.getInstance().isSlientMessage(message)) {
            return;
        }

        HXSDKModel settingsModel = HXSDKHelper.getInstance().getModel();

        // 判断是否开启了新消息提醒
        if (settingsModel.getSettingMsgNotification()) {
            // Alerts within 1000 ms of the previous one are dropped; for example, two messages 400
            // ms apart give one sound.
            if (System.currentTimeMillis() - lastAlertTime < 1000) {
                // 没达到可以提醒时间
                return;
            }

            try {
                // The time is recorded before the ringer check, so a call made in silent mode also
                // starts a new 1000 ms window.
                lastAlertTime = System.currentTimeMillis();

                // 判断是否需要声音、震动
                if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                    EMLog.e(logTag, "in slient mode now");
                } else {
                    if (settingsModel.getSettingMsgVibrate()) {
                        // Waits 0 ms, vibrates 180 ms, pauses 80 ms and vibrates 120 ms; a repeat
                        // index of -1 plays the pattern once.
                        long[] pattern = new long[]{0, 180, 80, 120};
                        vibrator.vibrate(pattern, -1);
                    }

                    if (settingsModel.getSettingMsgSound()) {
                        // The tone is looked up once and cached; if none is found the method
                        // returns, and the next call tries the lookup again.
                        if (ringtone == null) {
                            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                            ringtone = RingtoneManager.getRingtone(
                                    MegrezApplication.getInstance(),
                                    soundUri
                            );

                            if (ringtone == null) {
                                EMLog.d(logTag, "cant find ringtone at:" + soundUri.getPath());
                                return;
                            }
                        }

                        // A tone that is still playing is not restarted.
                        if (!ringtone.isPlaying()) {
                            String currentVendor = Build.MANUFACTURER;
                            ringtone.play();

                            // Only when the manufacturer name contains the checked vendor string
                            // is the extra task started with this helper.
                            if (currentVendor != null && currentVendor.toLowerCase().contains("samsung")) {
                                SamsungRingtoneTask ctlThread = new SamsungRingtoneTask(this);

                                // The task waits on its own thread, so alertUser returns at once.
                                ctlThread.start();
                            }
                        }

                    }
                }
            } catch (Exception e) {
                // Failures inside the try block are printed and not rethrown to the message
                // handlers.
                e.printStackTrace();
            }
        }
    }
}

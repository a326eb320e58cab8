/*
 * Shows a user's profile, looked up on the server by the "username" extra, and offers contact and
 * messaging actions. onCreate wires the views and posts the lookup with ContactDetailHandler as
 * the reply target. showUserInfo fills the views from a User, and onClick acts only once the
 * userInfo field holds one. Adding a contact runs on a ContactRequestTask thread, and deleting
 * goes through DeleteContactClickListener and deleteContact. Messaging opens ChatActivity, calling
 * opens the dialer, and sending a notice opens NoticeReleaseActivity, offered only to users
 * allowed to release notices.
 */
package net.ralrivel.project.megrez.function.team;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMContactManager;
import com.easemob.chatuidemo.domain.User;
import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;
import java.util.Map;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.dictionary.ReleasedNoticeTargetEnum;
import net.ralrivel.project.megrez.entity.UserInfoReciverEntity;
import net.ralrivel.project.megrez.function.chat.ChatActivity;
import net.ralrivel.project.megrez.function.common.RequestHelper;
import net.ralrivel.project.megrez.function.notice.release.NoticeReleaseActivity;
import net.ralrivel.project.megrez.global.ApiMethods;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.global.AppConfig;
import net.ralrivel.project.megrez.global.ImageUrlHelper;
import net.ralrivel.project.megrez.global.MegrezApplication;
import net.ralrivel.project.megrez.school.OrgProvider;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;
import net.ralrivel.project.megrezlib.util.StringUtil;
import net.ralrivel.project.megrezlib.widget.ImageLoader;

/**
 * A user's profile, opened with the user's "username" (sign/read lists, member lists). The user
 * is looked up on the server (ContactDetailHandler); from here the user is added as a chat friend,
 * deleted as one, sent a message or called; a user who may release notices sends the user a notice.
 */
public class ActivityContactDetail extends SubFragmentActivity {

    View headerLayout;
    int avatarMinMargin;
    int avatarMaxMargin;

    View addContactButton;
    View sendMessageButton;
    View sendNoticeButton;
    View callButton;
    View deleteContactButton;
    View operationLayout;
    View accountDisabledView;
    View phoneLayout;
    View emailLayout;
    View departmentLayout;

    private ImageView avatarImage;
    private TextView realNameText;
    private TextView usernameText;
    private TextView phoneText;
    private TextView emailText;
    private TextView departmentText;

    UserInfoReciverEntity userInfoReceiver;
    /**
     * Nothing in this class assigns it; until another class does, onClick ignores every action
     * button.
     */
    User userInfo;

    /**
     * Created together with the activity and passed to the server request as its reply target.
     */
    private Handler handler = new ContactDetailHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_detail);
        // 8 and 0 are View.GONE and View.VISIBLE, so this is the header pattern the homework
        // screens pass by name: only the second and fourth parts show.
        setHeaderVisibility(8, 0, 8, 0, 8, 8);
        setHeaderTitle(getString(R.string.contact_detail_title));

        headerLayout = findViewById(R.id.contact_detail_header);
        avatarImage = (ImageView) findViewById(R.id.contact_detail_avatar);
        realNameText = (TextView) findViewById(R.id.contact_detail_real_name);
        usernameText = (TextView) findViewById(R.id.contact_detail_username);
        accountDisabledView = findViewById(R.id.contact_detail_disabled);
        phoneLayout = findViewById(R.id.contact_detail_phone_layout);
        phoneText = (TextView) findViewById(R.id.contact_detail_phone);
        emailLayout = findViewById(R.id.contact_detail_email_layout);
        emailText = (TextView) findViewById(R.id.contact_detail_email);
        departmentLayout = findViewById(R.id.contact_detail_department_layout);
        departmentText = (TextView) findViewById(R.id.contact_detail_department);
        operationLayout = findViewById(R.id.contact_detail_operation_layout);
        addContactButton = findViewById(R.id.contact_detail_add);
        sendMessageButton = findViewById(R.id.contact_detail_send_message);
        sendNoticeButton = findViewById(R.id.contact_detail_send_notice);
        callButton = findViewById(R.id.contact_detail_call);
        deleteContactButton = findViewById(R.id.contact_detail_delete);

        addContactButton.setOnClickListener(this);
        sendMessageButton.setOnClickListener(this);
        sendNoticeButton.setOnClickListener(this);
        // Only the users who may release notices (the home menu's 发通知) get this action.
        sendNoticeButton.setVisibility(OrgProvider.getInstance().canReleaseNotice() ? View.VISIBLE : View.GONE);
        callButton.setOnClickListener(this);
        // Delete has its own listener, so onClick's switch has no delete case.
        deleteContactButton.setOnClickListener(new DeleteContactClickListener(this));
        // The avatar margins need the header's laid-out height.
        headerLayout.post(new HeaderLayoutRunnable(this));

        String username = getIntent().getStringExtra("username");
        // The username from the intent shows at once; showUserInfo later overwrites it with the
        // server's value.
        usernameText.setText(username);
        LoadingDialog.show(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", username);
        // The lookup sends only the username. The reply goes to handler tagged 589875 and is
        // parsed as UserInfoReciverEntity.
        RequestHelper.request(ApiMethods.findUserDetail, ApiPaths.DEFAULT_PATH, params, handler, 589875,
                UserInfoReciverEntity.class);
    }

    /**
     * Fills the profile. A friend gets the delete button in place of the add button.
     */
    void showUserInfo(User user) {
        realNameText.setText(user.getRealName());
        usernameText.setText(user.getUsername());
        phoneText.setText(user.getMobile());
        emailText.setText(user.getEmail());
        departmentText.setText(user.getOrgaName());
        // With no avatar, the image keeps what the layout gives it. Otherwise the URL is the file
        // server base plus the avatar's path, and default_avatar is passed along to the loader.
        if (StringUtil.isNotEmpty(user.getAvatar())) {
            String url = AppConfig.getInstance().getFileServerUrl() + ImageUrlHelper.getInstance().getAvatarPath(user.getAvatar());
            ImageLoader.getInstance().loadImage(MegrezApplication.getInstance(), url, avatarImage,
                    getResources().getDrawable(R.mipmap.default_avatar), null);
        }
        // The add and delete buttons are switched only for state 1; any other state leaves them as
        // the layout set them. A user already among the contact names gets delete instead of add.
        if (user.getState() == 1) {
            boolean friend = EMContactManager.getInstance().getContactUserNames().contains(user.getUsername());
            addContactButton.setVisibility(friend ? View.GONE : View.VISIBLE);
            deleteContactButton.setVisibility(friend ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Removes the user from the chat friends.
     */
    void deleteContact(String username) {
        try {
            // A failure shows the exception's message. A success changes nothing on screen here,
            // so the add and delete buttons keep their current visibility.
            EMContactManager.getInstance().deleteContact(username);
        } catch (EaseMobException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        // The base handling runs before the null check, so it still works while the profile is
        // loading.
        super.onClick(v);
        if (userInfo == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.contact_detail_add:
                // The contact request is sent by ContactRequestTask on its own thread, with the
                // add-contact reason string.
                new ContactRequestTask(this, userInfo, getString(R.string.contact_add_reason)).start();
                break;
            case R.id.contact_detail_send_message:
                Intent chat = new Intent(this, ChatActivity.class);
                // The chat screen receives the username under the "userId" key.
                chat.putExtra("userId", userInfo.getUsername());
                startActivity(chat);
                break;
            case R.id.contact_detail_send_notice:
                // The notice form is prefilled for a single contact target with the user's real
                // name, role code, id, org code and avatar.
                Intent notice = new Intent(this, NoticeReleaseActivity.class);
                notice.putExtra("comTarget", ReleasedNoticeTargetEnum.Contact.getValue());
                notice.putExtra("receiverNames", userInfo.getRealName());
                notice.putExtra("receiverRoleCode", userInfo.getRoleCode());
                notice.putExtra("userId", userInfo.getUserId());
                notice.putExtra("orgCode", userInfo.getOrgaCode());
                notice.putExtra("avatar", userInfo.getAvatar());
                startActivity(notice);
                break;
            case R.id.contact_detail_call:
                // ACTION_DIAL only opens the dialer with the number filled in and needs no call
                // permission. resolveActivity returns null when no app handles it, and
                // startActivity would throw in that case.
                Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + userInfo.getMobile()));
                if (dial.resolveActivity(getPackageManager()) != null) {
                    startActivity(dial);
                } else {
                    Toast.makeText(this, "设备不支持打电话", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }
}

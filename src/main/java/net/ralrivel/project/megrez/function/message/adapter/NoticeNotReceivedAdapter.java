/*
 * Shows notices in a RecyclerView, binding each row's avatar, text or voice content, attachment
 * mark, sign state and read styling. Clicks on the row body, delete icon and sign button all reach
 * onClick, which takes the row index from the view's tag set during binding. Opening a row removes
 * it and starts the detail screen; sign requests reply to the shared handler, and deletes go
 * through a ConfirmDialog whose listeners send the request. The listeners and NoticeHandler change
 * the same list when replies arrive.
 */
package net.ralrivel.project.megrez.function.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.dictionary.BooleanEnum;
import net.ralrivel.project.megrez.dictionary.NoticeContentTypeEnum;
import net.ralrivel.project.megrez.entity.NoticeEntity;
import net.ralrivel.project.megrez.function.common.RequestHelper;
import net.ralrivel.project.megrez.function.notice.list.NoticeReceivedDetailActivity;
import net.ralrivel.project.megrez.function.notice.voice.VoicePlayClickListener;
import net.ralrivel.project.megrez.global.ApiMethods;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.global.AppConfig;
import net.ralrivel.project.megrez.global.ImageUrlHelper;
import net.ralrivel.project.megrez.global.MegrezApplication;
import net.ralrivel.project.megrez.global.NotificationHelper;
import net.ralrivel.project.megrez.global.UserManager;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;
import net.ralrivel.project.megrezlib.util.DateUtils;
import net.ralrivel.project.megrezlib.util.DensityUtils;
import net.ralrivel.project.megrezlib.util.StringUtils2;
import net.ralrivel.project.megrezlib.entity.CommonEntity;
import net.ralrivel.project.megrezlib.widget.ImageLoader;
import net.ralrivel.project.megrezlib.widget.dialog.ConfirmDialog;

public class NoticeNotReceivedAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Also used by the listeners and NoticeHandler to show dialogs and toasts and to start
     * activities.
     */
    Context context;
    /**
     * The list passed in is stored as is; rows are removed from it in place by this class and
     * NoticeHandler.
     */
    List<NoticeEntity> notices;
    /**
     * This is the row that the last delete or sign action started on. NoticeHandler reads it when
     * a sign reply arrives, so only one sign request should be pending at a time.
     */
    int selectedPosition = 0;
    /**
     * Shared reply target for every sign request; delete requests use their own NoticeHandler
     * instead.
     */
    Handler handler = new NoticeHandler(this);

    //------------------------------------------------------------------------------------------------------------------------
    public NoticeNotReceivedAdapter(Context context, List<NoticeEntity> notices) {
        this.context = context;
        this.notices = notices;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createNoticeViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((NoticeViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return notices.size();
    }

    @Override
    public void onClick(View v) {
        NoticeEntity notice = null;
        // The tag is the adapter position stored at bind time; a clicked view without an Integer
        // tag would fail this cast.
        int position = (int) v.getTag();
        notice = this.notices.get(position);
        //删除图标点击
        if (v.getId() == R.id.notice_not_received_list_item_delete) {
            // Recorded before either dialog is built; the sign choice of the unsigned dialog
            // relies on it when the handler gets the reply.
            selectedPosition = position;
            //需要签收与未签收的提示
            if (notice.getNeedSign() == BooleanEnum.True.getValue()
                    && notice.getSignFlag() == BooleanEnum.False.getValue()) {
                ConfirmDialog dialog = new ConfirmDialog(context, "删除通知操作", "您尚未签收此通知，您确认永久删除此通知吗？", "删除", "立即签收");
                dialog.setListeners(new DeleteUnsignedNoticeListener(this, position, dialog), new SignNoticeListener(this, position, dialog));
            }
            //需要签收但已签收 或 为不需要签收
            else {
                ConfirmDialog dialog = new ConfirmDialog(context, "删除通知操作", "确定要删除吗？", "确定", "取消");
                dialog.setListeners(new DeleteNoticeListener(this, position, dialog), new CancelDeleteListener(this, dialog));
            }
        }
        //中间主体部分点击
        if (v.getId() == R.id.notice_not_received_list_item_content_container_rel) {
            //该通知当前为未读状态，点击进入详情后，该状态变为已读，所以总未读数减一
            if (notice.getReadFlag() == BooleanEnum.False.getValue()) {
                notice.setReadFlag(BooleanEnum.True.getValue());
                // The count is clamped, so a count of 0 stays 0 instead of becoming -1.
                int unreadCount = NotificationHelper.getInstance().getUnreadCount() - 1;
                NotificationHelper.getInstance().setUnreadCount(unreadCount < 0 ? 0 : unreadCount);
            }
            //删除本行记录，更新数据集合
            this.notices.remove(position);
            // Removing first and then refreshing all rows keeps the tags of later rows in step:
            // with three rows and row 1 opened, the old row 2 becomes row 1 and is rebound with
            // tag 1.
            this.notifyItemRemoved(position);
            this.notifyDataSetChanged();
            Intent intent = new Intent(context, NoticeReceivedDetailActivity.class);
            intent.putExtra("resId", notice.getResId());
            context.startActivity(intent);
        }
        //签收状态值点击
        if (v.getId() == R.id.notice_not_received_list_item_sign_state_parent) {
            // The handler finds this row again through selectedPosition when the 589831 reply
            // arrives, so the value must still point here then.
            selectedPosition = position;
            LoadingDialog.show(context, "执行操作中,请稍后...");
            Map<String, String> params = new HashMap<>();
            params.put("resId", notices.get(position).getResId());
            params.put("userId", UserManager.getInstance().getCurrentUser().getUserId());
            RequestHelper.send(ApiMethods.signNotice, ApiPaths.notice, params, handler, 589831, CommonEntity.class);
        }
    }
    //------------------------------------------------------------------------------------------------------------------------

    public NoticeViewHolder createNoticeViewHolder(ViewGroup parent, int viewType) {
        return new NoticeViewHolder(this, LayoutInflater.from(context).inflate(R.layout.notice_not_received_list_item, parent, false));
    }

    public void bindViewHolder(NoticeViewHolder vh, int position) {
        NoticeEntity notice = notices.get(position);

        //行点击
        vh.contentContainer.setOnClickListener(NoticeNotReceivedAdapter.this);
        // The tag is this binding's position, refreshed each time the holder is rebound to another
        // row.
        vh.contentContainer.setTag(position);
        //头像
        if (StringUtils2.isNotEmpty(notice.getAvatar())) {
            String avatarUrl = AppConfig.getInstance().getFileServerUrl() + ImageUrlHelper.getInstance().getAvatarUrl(notice.getAvatar());
            // The view's tag holds the URL being loaded, set before the load starts.
            vh.avatar.setTag(avatarUrl);
            // The default avatar drawable is passed as the placeholder; rows without an avatar get
            // it set directly below.
            ImageLoader.getInstance().display(MegrezApplication.getInstance(), avatarUrl, vh.avatar, context.getResources().getDrawable(R.mipmap.default_avatar), new AvatarLoadListener(this));
        } else {
            vh.avatar.setImageResource(R.mipmap.default_avatar);
        }
        //真实姓名
        vh.realName.setText(notice.getAuthor());
        //标题
        vh.title.setText(notice.getTitle());
        //发送时间
        vh.sendTime.setText(DateUtils.format("MM/dd HH:mm", notice.getCreateTime()));
        //标题栏的附件标识
        if (notice.getAttachCount() == 0) {
            // Clearing the drawable matters because holders are recycled and may still show the
            // mark from an earlier row.
            vh.title.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable drawable = context.getResources().getDrawable(R.mipmap.attachment);
            // setCompoundDrawables draws with the drawable's current bounds, so they are set to a
            // 20dp square first.
            drawable.setBounds(0, 0, DensityUtils.dp2px(context, 20.0F), DensityUtils.dp2px(context, 20.0F));
            vh.title.setCompoundDrawables(drawable, null, null, null);
            vh.title.setCompoundDrawablePadding(DensityUtils.dp2px(context, 10.0F));
        }
        //通知内容部分
        if (notice.getContentType() == NoticeContentTypeEnum.Text.getValue()) {
            // Both branches set the visibility of the text and voice views, so a recycled holder
            // never shows the other kind's leftover content.
            vh.content.setVisibility(View.VISIBLE);
            vh.voiceParent.setVisibility(View.GONE);
            vh.content.setText(notice.getContent());
        }
        //语音部分的显示
        else {
            vh.content.setVisibility(View.GONE);
            vh.voiceParent.setVisibility(View.VISIBLE);
            // Shows the length followed by a double quote: a length of 12 gives 12".
            vh.voiceTime.setText(String.valueOf(notice.getVoiceLength()) + "\"");
            // A new playback listener is made on every bind, carrying this row's voice URL, length
            // and image view.
            vh.voiceParent.setOnClickListener(new VoicePlayClickListener(context, ApiPaths.voice, AppConfig.getInstance().getFileServerUrl() + notice.getUrl(), notice.getVoiceLength(), vh.voiceImage));
        }
        //删除按钮
        vh.deleteButton.setOnClickListener(NoticeNotReceivedAdapter.this);
        // Same position tag scheme as the content area, read back in onClick.
        vh.deleteButton.setTag(position);

        //签收状态部分的显示
        if (notice.getNeedSign() == BooleanEnum.True.getValue()) {
            vh.signStateParent.setVisibility(View.VISIBLE);
            vh.divider.setVisibility(View.VISIBLE);
            //已签收
            if (notice.getSignFlag() == BooleanEnum.True.getValue()) {
                // Clearing the listener makes a signed row's button do nothing when tapped, even
                // on a recycled holder that had one.
                vh.signStateParent.setOnClickListener(null);
                vh.signStateParent.setBackgroundResource(R.color.common_third_background_color);
                vh.signState.setText("已签收");
                vh.signState.setTextColor(context.getResources().getColor(R.color.gray));
            }
            //未签收
            else {
                vh.signStateParent.setOnClickListener(NoticeNotReceivedAdapter.this);
                // The tag is only set for unsigned rows, the only case where this view gets a
                // click listener.
                vh.signStateParent.setTag(position);
                vh.signStateParent.setBackgroundResource(R.drawable.notice_received_item_sign_state_bg);
                vh.signState.setText("签收");
                vh.signState.setTextColor(context.getResources().getColor(R.color.white));
            }
        }
        //不需要签收
        else {
            vh.signStateParent.setVisibility(View.GONE);
            vh.divider.setVisibility(View.GONE);
        }
        //已读
        if (notice.getReadFlag() == BooleanEnum.True.getValue()) {
            // Read rows use lighter colors; all three text colors are set in both branches, so
            // recycled holders do not keep the old style.
            vh.title.setTextColor(context.getResources().getColor(R.color.gray));
            vh.sendTime.setTextColor(context.getResources().getColor(R.color.lightgray));
            vh.content.setTextColor(context.getResources().getColor(R.color.lightgray));
        }
        //未读
        else {
            vh.title.setTextColor(context.getResources().getColor(R.color.black));
            vh.sendTime.setTextColor(context.getResources().getColor(R.color.gray));
            vh.content.setTextColor(context.getResources().getColor(R.color.gray));
        }
    }
}

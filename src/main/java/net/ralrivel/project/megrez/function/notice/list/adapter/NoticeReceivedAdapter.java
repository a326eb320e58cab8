/*
 * Binds received notices into swipeable rows and turns taps into actions. Each bind stores the row
 * position as the tag of the content area, the delete button and, for unsigned notices, the sign
 * button, and onClick reads it back to pick the notice. Delete opens a confirmation dialog whose
 * listeners send the request. Signing sends its request straight to the shared handler, and
 * opening a notice marks it read locally and starts the detail screen. selectedPosition records
 * the row a sign or delete began on, since the sign reply finds its notice through it.
 */
package net.ralrivel.project.megrez.function.notice.list.adapter;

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
import net.ralrivel.project.megrez.function.notice.voice.VoicePlayClickListener;
import net.ralrivel.project.megrez.function.notice.list.NoticeReceivedDetailActivity;
import net.ralrivel.project.megrez.global.AppConfig;
import net.ralrivel.project.megrez.global.ApiMethods;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.global.MegrezApplication;
import net.ralrivel.project.megrez.global.NotificationHelper;
import net.ralrivel.project.megrez.global.UserManager;
import net.ralrivel.project.megrez.function.common.RequestHelper;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;
import net.ralrivel.project.megrezlib.util.DateUtils;
import net.ralrivel.project.megrezlib.util.DensityUtils;
import net.ralrivel.project.megrezlib.util.StringUtils2;
import net.ralrivel.project.megrezlib.entity.CommonEntity;
import net.ralrivel.project.megrezlib.widget.ImageLoader;
import net.ralrivel.project.megrezlib.widget.dialog.ConfirmDialog2;

public class NoticeReceivedAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    List<NoticeEntity> items;
    Context context;
    /**
     * Row of the last delete or sign tap; ReceivedMessageHandler reads it when a 589831 or 589888
     * reply arrives.
     */
    int selectedPosition = 0;

    public NoticeReceivedAdapter(Context context, List<NoticeEntity> items) {
        this.context = context;
        this.items = items;
    }

    public List<NoticeEntity> getItems() {
        return items;
    }

    public ReceivedViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ReceivedViewHolder(this, LayoutInflater.from(this.context).inflate(R.layout.notice_received_list_item, parent, false));
    }

    /**
     * Only the reference changes and nothing here notifies, so rows stay stale until a notify
     * method is called.
     */
    public void setItems(List<NoticeEntity> items) {
        this.items = items;
    }

    public void bindItemView(ReceivedViewHolder holder, int position) {
        NoticeEntity item = items.get(position);
        holder.swipeLayout.setSwipeMode(1);
        holder.contentContainer.setOnClickListener(this);
        // The position is boxed as an Integer tag and onClick casts it back with (int), so each
        // view given this adapter as listener also gets a tag.
        holder.contentContainer.setTag(position);
        if (StringUtils2.isNotEmpty(item.getSenderThumb())) {
            // The thumb path is appended to the file server URL, and the full URL also becomes the
            // view's tag; the else branch clears that tag so a recycled row keeps no old URL.
            String avatarUrl = AppConfig.getInstance().getFileServerUrl() + item.getSenderThumb();
            holder.avatarView.setTag(avatarUrl);
            ImageLoader.getInstance().loadImage(MegrezApplication.getInstance(), avatarUrl, holder.avatarView, context.getResources().getDrawable(R.mipmap.default_avatar), new AvatarLoadCallback(this));
        } else {
            holder.avatarView.setTag(null);
            holder.avatarView.setImageResource(R.mipmap.default_avatar);
        }
        holder.realNameView.setText(item.getAuthor());
        holder.titleView.setText(item.getTitle());
        holder.sendTimeView.setText(DateUtils.format("MM/dd HH:mm", item.getCreateTime()));
        //设置标题是否有附件
        if (item.getAttachCount() == 0) {
            // Clearing matters because holders are reused: a row last bound to a notice with
            // attachments would otherwise keep its icon.
            holder.titleView.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable drawable = context.getResources().getDrawable(R.mipmap.attachment);
            // setCompoundDrawables, unlike its WithIntrinsicBounds variant, needs explicit bounds;
            // here they are a 20dp square converted to pixels for the screen density.
            drawable.setBounds(0, 0, DensityUtils.dip2px(context, 20.0F), DensityUtils.dip2px(context, 20.0F));
            holder.titleView.setCompoundDrawables(null, null, drawable, null);
            holder.titleView.setCompoundDrawablePadding(DensityUtils.dip2px(context, 10.0F));
        }
        //设置文本、语音
        if (item.getContentType() == NoticeContentTypeEnum.Text.getValue()) {
            holder.contentView.setVisibility(View.VISIBLE);
            holder.voiceParent.setVisibility(View.GONE);
            holder.contentView.setText(item.getContent());
        } else {
            // Any content type other than Text is shown as voice; a voice length of 12 appears as
            // 12 followed by a double quote.
            holder.contentView.setVisibility(View.GONE);
            holder.voiceParent.setVisibility(View.VISIBLE);
            holder.voiceTimeView.setText(String.valueOf(item.getVoiceLength()) + "\"");
            //播放声音
            holder.voiceParent.setOnClickListener(new VoicePlayClickListener(context, ApiPaths.VOICE_PATH, AppConfig.getInstance().getFileServerUrl() + item.getUrl(), item.getVoiceLength(), holder.voiceImage));
        }
        //判断是否是在接收列表，来设置签收面板
        holder.deleteView.setOnClickListener(this);
        holder.deleteView.setTag(position);
        // Signed notices get a grey, non-clickable label, and unsigned ones a clickable button
        // that reaches the sign branch of onClick. setClickable(false) also stops a listener left
        // from an earlier bind of a recycled holder.
        if (item.getNeedSign() == BooleanEnum.True.getValue()) {
            holder.signStateParent.setVisibility(View.VISIBLE);
            holder.divideLine.setVisibility(View.VISIBLE);
            if (item.getSignFlag() == BooleanEnum.True.getValue()) {
                holder.signStateParent.setBackgroundResource(R.color.common_third_background_color);
                holder.signStateParent.setClickable(false);
                holder.signStateView.setText("已签收");
                holder.signStateView.setTextColor(context.getResources().getColor(R.color.gray));
            } else {
                holder.signStateParent.setOnClickListener(this);
                holder.signStateParent.setClickable(true);
                holder.signStateParent.setTag(position);
                holder.signStateParent.setBackgroundResource(R.drawable.notice_received_item_sign_state_bg);
                holder.signStateView.setText("签收");
                holder.signStateView.setTextColor(context.getResources().getColor(R.color.white));
            }
        } else {
            holder.signStateParent.setVisibility(View.GONE);
            holder.divideLine.setVisibility(View.GONE);
        }
        //设置已读未读
        if (item.getReadFlag() == BooleanEnum.True.getValue()) {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.gray));
            holder.sendTimeView.setTextColor(context.getResources().getColor(R.color.lightgray));
            holder.contentView.setTextColor(context.getResources().getColor(R.color.lightgray));
        } else {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.black));
            holder.sendTimeView.setTextColor(context.getResources().getColor(R.color.gray));
            holder.contentView.setTextColor(context.getResources().getColor(R.color.gray));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((ReceivedViewHolder) holder, position);
    }

    /**
     * Shared handler built without a deleted notice. Sign requests and the unread-count follow-up
     * reply to it, and it finds its notice through selectedPosition.
     */
    Handler handler = new ReceivedMessageHandler(this);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onClick(View view) {
        // The view id decides which of the three actions runs for the row taken from the tag.
        int position = (int) view.getTag();
        final NoticeEntity item = items.get(position);
        //删除
        if (view.getId() == R.id.notice_received_list_item_delete) {
            selectedPosition = position;
            // Only a notice that needs signing and is still unsigned gets the sign-now-or-delete
            // dialog; every other notice gets a plain confirm and cancel dialog.
            if (item.getNeedSign() == BooleanEnum.True.getValue() && item.getSignFlag() == BooleanEnum.False.getValue()) {
                ConfirmDialog2 dialog = new ConfirmDialog2(context, "您尚未签收此通知，您确认永久删除此通知吗？", "立即签收", "删除");
                dialog.setPositiveTextColor(R.color.royalblue);
                dialog.setNegativeTextColor(R.color.gray);
                // SignConfirmListener is passed first and DeleteConfirmListener second, in the
                // order of the sign-now and delete labels; both close the dialog after sending
                // their request.
                dialog.show(new SignConfirmListener(this, position, dialog), new DeleteConfirmListener(this, position, dialog));
            } else {
                ConfirmDialog2 dialog = new ConfirmDialog2(context, "确定要删除吗？", "确定", "取消");
                dialog.setPositiveTextColor(R.color.royalblue);
                dialog.setNegativeTextColor(R.color.gray);
                dialog.show(new DirectDeleteListener(this, position, dialog), new CancelDialogListener(this, dialog));
            }
        }
        //点击内容
        if (view.getId() == R.id.notice_received_list_item_content_container) {
            //设置已读
            if (item.getReadFlag() == BooleanEnum.False.getValue()) {
                // The read flag is set locally and the global unread count is decremented, clamped
                // so 0 stays 0 rather than becoming -1; no read request is sent from here.
                item.setReadFlag(BooleanEnum.True.getValue());
                NotificationHelper helper = NotificationHelper.getInstance();
                int unread = helper.getUnreadCount() - 1;
                helper.setUnreadCount(unread < 0 ? 0 : unread);
            }
            // Rebinding this row applies the read colours before the detail screen opens.
            notifyItemChanged(position);
            //跳转到通知详情
            Intent intent = new Intent(context, NoticeReceivedDetailActivity.class);
            intent.putExtra("resId", item.getResId());
            context.startActivity(intent);
        }
        //是否签收
        if (view.getId() == R.id.notice_received_list_item_sign_state_parent) {
            // Set before the request so that the 589831 reply, which reads it, updates this row;
            // the handler dismisses the loading dialog when any reply arrives.
            selectedPosition = position;
            LoadingDialog.show(context, "执行操作中,请稍后...");
            //签收
            Map<String, String> params = new HashMap<String, String>();
            params.put("resId", item.getResId());
            params.put("userId", UserManager.getInstance().getCurrentUser().getUserId());
            RequestHelper.request(ApiMethods.signNotice, ApiPaths.SERVICE_PATH, params, handler, 589831, CommonEntity.class);
        }
    }
}

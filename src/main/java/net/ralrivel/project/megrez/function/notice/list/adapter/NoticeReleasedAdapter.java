/*
 * Binds notices the user has published into swipeable rows showing title, time, an attachment
 * icon, text or voice content, and how many recipients are still to sign or read. Each bind stores
 * the row position as the tag of the container, the delete button and the sign-state panel, and
 * onClick(View) reads it back. A delete tap opens a confirm dialog, and a container tap goes to
 * the ReleasedClickListener if one is set. A sign-state tap opens NoticeSignReadActivity with the
 * notice's needSign and resId, and onClick(int, int) offers the same three actions from a position
 * and an id.
 */
package net.ralrivel.project.megrez.function.notice.list.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.dictionary.BooleanEnum;
import net.ralrivel.project.megrez.dictionary.NoticeContentTypeEnum;
import net.ralrivel.project.megrez.entity.NoticeEntity;
import net.ralrivel.project.megrez.function.notice.voice.VoicePlayClickListener;
import net.ralrivel.project.megrez.function.notice.list.NoticeSignReadActivity;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.global.AppConfig;
import net.ralrivel.project.megrezlib.util.DateUtils;
import net.ralrivel.project.megrezlib.util.DensityUtils;
import net.ralrivel.project.megrezlib.widget.dialog.ConfirmDialog;
import net.ralrivel.project.megrezlib.widget.dialog.ConfirmDialog2;

/**
 * 已发布列表适配器
 */
public class NoticeReleasedAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Row index of the last delete tap, written by both onClick methods before the dialog is
     * shown.
     */
    int selectedPosition;
    List<NoticeEntity> items;
    Context context;

    public NoticeReleasedAdapter(Context context, List<NoticeEntity> items) {
        this.context = context;
        this.items = items;
    }

    public List<NoticeEntity> getItems() {
        return items;
    }

    public NoticeReleasedViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new NoticeReleasedViewHolder(this, LayoutInflater.from(this.context).inflate(R.layout.notice_released_list_item, parent, false));
    }

    /**
     * Swaps the list reference without notifying, so nothing is redrawn until a notify method is
     * called.
     */
    public void setItems(List<NoticeEntity> items) {
        this.items = items;
    }
    /**
     * Optional receiver for container taps; while it is null, those taps do nothing.
     */
    private ReleasedClickListener itemListener;

    public void setItemListener(ReleasedClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public void bindItemView(NoticeReleasedViewHolder holder, int position) {
        NoticeEntity item = items.get(position);
        holder.swipeLayout.setSwipeMode(1);
        holder.container.setOnClickListener(this);
        holder.container.setTag(position);
        holder.deleteView.setOnClickListener(this);
        holder.deleteView.setTag(position);
        holder.titleView.setText(item.getTitle());
        holder.sendTimeView.setText(DateUtils.format("MM-dd HH:mm", item.getCreateTime()));
        //设置标题是否有附件
        if (item.getAttachCount() == 0) {
            // Drawables are cleared for notices without attachments because a reused holder may
            // still show the icon of an earlier row.
            holder.titleView.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable drawable = context.getResources().getDrawable(R.mipmap.attachment);
            // setCompoundDrawables needs explicit bounds, here a 20dp square converted to pixels,
            // and 10dp of padding separates the icon from the title.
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
            holder.contentView.setVisibility(View.GONE);
            holder.voiceParent.setVisibility(View.VISIBLE);
            holder.voiceTimeView.setText(String.valueOf(item.getVoiceLength()) + "\"");
            //播放声音
            holder.voiceParent.setOnClickListener(new VoicePlayClickListener(context, ApiPaths.VOICE_PATH, AppConfig.getInstance().getFileServerUrl() + item.getUrl(), item.getVoiceLength(), holder.voiceImage));
        }
        // Unlike the received list, the sign-state panel is wired and tagged on every bind, for
        // signing and non-signing notices alike.
        holder.signStateParent.setOnClickListener(this);
        holder.signStateParent.setTag(position);
        //设置已读签收文字
        int unsignNum = item.getSendNum() - item.getSignNum();
        // Both counts come from sendNum; for example, sendNum 10 with signNum 7 gives unsignNum 3.
        // Only the count matching needSign is shown, and 0 or below shows the all-signed or
        // all-read text.
        int unreadNum = item.getSendNum() - item.getReadNum();

        if (item.getNeedSign() == BooleanEnum.True.getValue()) {
            if (unsignNum > 0) {
                // The string resource supplies a format pattern that is filled with the count.
                holder.signStateView.setText(String.format(context.getResources().getString(R.string.notice_received_list_item_unsign_num), unsignNum));
            } else {
                holder.signStateView.setText(context.getResources().getString(R.string.notice_received_list_item_all_sign));
            }
        } else {
            if (unreadNum > 0) {
                holder.signStateView.setText(String.format(context.getResources().getString(R.string.notice_received_list_item_unread_num), unreadNum));
            } else {
                holder.signStateView.setText(context.getResources().getString(R.string.notice_received_list_item_all_read));
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((NoticeReleasedViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Position-and-id variant of the click handling. For delete it uses the titled ConfirmDialog
     * rather than ConfirmDialog2, and different listener classes.
     */
    public void onClick(int position, int id) {
        //删除
        if (id == R.id.notice_released_list_item_delete) {
            selectedPosition = position;
            ConfirmDialog dialog = new ConfirmDialog(context, "删除通知", "确定要删除吗？", "确定", "取消");
            dialog.show(new ReleasedSignClickListener(this, dialog), new ReleasedDialogCancelListener(this, dialog));
        }
        //点击单条
        if (id == R.id.notice_released_list_item_container && itemListener != null) {
            itemListener.onReleasedClick(position);
        }
        //跳转到已读未读列表
        if (id == R.id.notice_released_list_item_sign_state_parent) {
            Intent intent = new Intent(context, NoticeSignReadActivity.class);
            intent.putExtra("needSign", items.get(position).getNeedSign());
            intent.putExtra("resId", items.get(position).getResId());
            context.startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        // The tag is the row position set in bindItemView, and the view id then selects the
        // action.
        int tag = (int) v.getTag();
        //删除
        if (v.getId() == R.id.notice_released_list_item_delete) {
            selectedPosition = tag;
            ConfirmDialog2 dialog = new ConfirmDialog2(context, "确定要删除吗？", "确定", "取消");
            dialog.setPositiveTextColor(R.color.royalblue);
            dialog.setNegativeTextColor(R.color.gray);
            dialog.show(new ReleasedDeleteClickListener(this, tag, dialog), new ReleasedCancelClickListener(this, dialog));
        }
        //点击单条
        if (v.getId() == R.id.notice_released_list_item_container && itemListener != null) {
            itemListener.onReleasedClick(tag);
        }
        //跳转到已读未读列表
        if (v.getId() == R.id.notice_released_list_item_sign_state_parent) {
            // needSign is passed so the next screen gets the same flag this row used to choose
            // between sign and read counts.
            Intent intent = new Intent(context, NoticeSignReadActivity.class);
            intent.putExtra("needSign", items.get(tag).getNeedSign());
            intent.putExtra("resId", items.get(tag).getResId());
            context.startActivity(intent);
        }
    }
}

/*
 * Shows one of three notice lists (released, unreleased or received) in a RecyclerView. The
 * listType given at construction picks both the row layout that is created and the bind method
 * that runs. Each clickable view gets its position as a tag when bound and shares this adapter as
 * its listener. onClick then dispatches by view id: opening a row goes to the callback, and the
 * released sign-state area opens NoticeSignReadActivity. Received rows can mark a notice read,
 * sign it or confirm deletion. Those requests go through RequestHelper, with replies sent to the
 * adapter's handler under codes 589833, 589831 and 589832.
 */
package net.ralrivel.project.megrez.function.notice.list.adapter;

import android.content.Context;
import android.content.Intent;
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
import net.ralrivel.project.megrez.dictionary.ReleaseStateEnum;
import net.ralrivel.project.megrez.entity.NoticeEntity;
import net.ralrivel.project.megrez.function.common.RequestHelper;
import net.ralrivel.project.megrez.function.notice.voice.VoicePlayClickListener;
import net.ralrivel.project.megrez.function.notice.list.NoticeSignReadActivity;
import net.ralrivel.project.megrez.function.notice.list.adapter.holder.ReceivedViewHolder;
import net.ralrivel.project.megrez.function.notice.list.adapter.holder.ReleasedViewHolder;
import net.ralrivel.project.megrez.function.notice.list.adapter.holder.UnreleasedViewHolder;
import net.ralrivel.project.megrez.global.ApiMethods;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.global.AppConfig;
import net.ralrivel.project.megrez.global.MegrezApplication;
import net.ralrivel.project.megrez.global.UserManager;
import net.ralrivel.project.megrezlib.util.DateUtils;
import net.ralrivel.project.megrezlib.entity.CommonEntity;
import net.ralrivel.project.megrezlib.widget.ImageLoader;
import net.ralrivel.project.megrezlib.widget.dialog.ConfirmDialog;

public class NoticeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
    Context context;
    /**
     * Held by reference, not copied; getItems hands out this same list, and
     * DeleteConfirmClickListener reads it by index.
     */
    List<NoticeEntity> items;
    // 1: released, 2: unreleased, 3: received
    private int listType;
    /**
     * May be null; every use below checks for that first.
     */
    private NoticeItemClickCallback listener;

    public NoticeListAdapter(Context context, List<NoticeEntity> items,
                             int listType, NoticeItemClickCallback listener){
        this.context = context;
        this.items = items;
        this.listType = listType;
        this.listener = listener;
    }

    public List<NoticeEntity> getItems() {
        return items;
    }

    public void setItems(List<NoticeEntity> items) {
        this.items = items;
        // Redraws every row so that the position tags stored on views match the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the slot index, so it follows the position, not the notice.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast must match the holder class that onCreateViewHolder made for the same listType.
        // listType never changes after construction, so the two agree. Any value other than 1, 2
        // or 3 leaves the row unbound.
        switch (listType) {
            case 3:
                bindReceivedHolder((ReceivedViewHolder) holder, position);
                break;
            case 1:
                bindReleasedHolder((ReleasedViewHolder) holder, position);
                break;
            case 2:
                bindUnreleasedHolder((UnreleasedViewHolder) holder, position);
                break;
            default:
                break;

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row of one adapter uses the same layout. For a listType
        // outside 1 to 3 this returns null.
        RecyclerView.ViewHolder holder = null;
        switch (listType) {
            case 3:
                holder = new ReceivedViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.notice_received_list_item, parent, false));
                break;
            case 1:
                holder = new ReleasedViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.notice_released_list_item, parent, false));
                break;
            case 2:
                holder = new UnreleasedViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.notice_unreleased_list_item, parent, false));
                break;
            default:
                break;

        }
        return holder;
    }

    private void bindReceivedHolder(ReceivedViewHolder holder, int position) {
        NoticeEntity item = items.get(position);
        holder.contentContainer.setOnClickListener(this);
        // onClick reads this tag back as the row position.
        holder.contentContainer.setTag(position);
        ImageLoader.getInstance().load(MegrezApplication.getInstance(),
                AppConfig.getInstance().getServerUrl() + item.getAvatar(), holder.avatar,
                context.getResources().getDrawable(R.mipmap.default_avatar), new AvatarLoadListener(this));
        holder.releaseName.setText(item.getAuthor());
        holder.title.setText(item.getTitle());
        holder.sendTime.setText(DateUtils.format("MM/dd", item.getCreateTime()));
        // Any content type other than Text is shown as a voice clip.
        if (item.getContentType() == NoticeContentTypeEnum.Text.getValue()) {
            holder.content.setVisibility(View.VISIBLE);
            holder.voiceParent.setVisibility(View.GONE);
            holder.content.setText(item.getContent());
        } else {
            holder.content.setVisibility(View.GONE);
            holder.voiceParent.setVisibility(View.VISIBLE);
            // The length is followed by a double-quote mark, for example 15 becomes 15".
            holder.voiceTime.setText(String.valueOf(item.getVoiceLength()) + "\"");
            // A new player listener is set on each bind, so a reused row plays the clip of the
            // item it now shows.
            holder.voiceParent.setOnClickListener(new VoicePlayClickListener(context,
                    ApiPaths.voiceUrl, AppConfig.getInstance().getServerUrl() + item.getUrl(),
                    item.getVoiceLength(), holder.voiceImage));
        }
        holder.deleteButton.setOnClickListener(this);
        holder.deleteButton.setTag(position);
        // The sign area and its divider show only when needSign equals the True value; otherwise
        // both are hidden.
        if (item.getNeedSign() == BooleanEnum.True.getValue()) {
            holder.signStateParent.setVisibility(View.VISIBLE);
            holder.dividerLine.setVisibility(View.VISIBLE);
            if (item.getSignFlag() == BooleanEnum.True.getValue()) {
                // The listener is cleared because holders are reused; a row that last showed an
                // unsigned notice would otherwise still send a sign request.
                holder.signStateParent.setOnClickListener(null);
                holder.signStateParent.setBackgroundResource(R.color.common_third_background_color);
                holder.signStateText.setText("已签收");
                holder.signStateText.setTextColor(context.getResources().getColor(R.color.gray));
            } else {
                holder.signStateParent.setOnClickListener(this);
                holder.signStateParent.setTag(position);
                holder.signStateParent.setBackgroundResource(R.drawable.notice_received_item_sign_state_bg);
                holder.signStateText.setText("签收");
                holder.signStateText.setTextColor(context.getResources().getColor(R.color.white));
            }
        } else {
            holder.signStateParent.setVisibility(View.GONE);
            holder.dividerLine.setVisibility(View.GONE);
        }
        // Both branches set all three colours, so a reused row never keeps the read or unread
        // colours of an earlier item.
        if (item.getReadFlag() == BooleanEnum.True.getValue()) {
            holder.title.setTextColor(context.getResources().getColor(R.color.gray));
            holder.sendTime.setTextColor(context.getResources().getColor(R.color.lightgray));
            holder.content.setTextColor(context.getResources().getColor(R.color.lightgray));
        } else {
            holder.title.setTextColor(context.getResources().getColor(R.color.black));
            holder.sendTime.setTextColor(context.getResources().getColor(R.color.gray));
            holder.content.setTextColor(context.getResources().getColor(R.color.gray));
        }
    }

    private void bindReleasedHolder(ReleasedViewHolder holder, int position) {
        NoticeEntity item = items.get(position);
        holder.container.setOnClickListener(this);
        holder.container.setTag(position);
        // Every released row's sign-state area is clickable, and onClick opens the sign/read
        // detail screen for it.
        holder.signStateParent.setOnClickListener(this);
        holder.signStateParent.setTag(position);

        holder.titleView.setText(item.getTitle());
        holder.sendTimeView.setText(DateUtils.format("MM-dd", item.getCreateTime()));
        if (item.getContentType() == NoticeContentTypeEnum.Text.getValue()) {
            holder.contentView.setVisibility(View.VISIBLE);
            holder.voiceParent.setVisibility(View.GONE);
            holder.contentView.setText(item.getContent());
        } else {
            holder.contentView.setVisibility(View.GONE);
            holder.voiceParent.setVisibility(View.VISIBLE);
            holder.voiceTimeView.setText(String.valueOf(item.getVoiceLength()) + "\"");
            holder.voiceParent.setOnClickListener(new VoicePlayClickListener(context,
                    ApiPaths.voiceUrl, AppConfig.getInstance().getServerUrl() + item.getUrl(),
                    item.getVoiceLength(), holder.voiceImage));
        }
        // Outstanding counts are derived from the totals. For example, sendNum 30 and signNum 28
        // give 2 unsigned.
        int unsignNum = item.getSendNum() - item.getSignNum();
        int unreadNum = item.getSendNum() - item.getReadNum();
        // For notices that need signing, the label shows the unsigned count when it is above zero
        // and the all-signed text otherwise. For other notices it does the same with the unread
        // count. A difference of zero or below picks the "all" text.
        holder.signStateView.setText(
                item.getNeedSign() == BooleanEnum.True.getValue() ?
                        (unsignNum > 0 ? String.format(context.getResources().getString(R.string.notice_received_list_item_unsign_num), unsignNum) :
                                context.getResources().getString(R.string.notice_received_list_item_all_sign)) :
                        (unreadNum > 0 ? String.format(context.getResources().getString(R.string.notice_received_list_item_unread_num), unreadNum) :
                                context.getResources().getString(R.string.notice_received_list_item_all_read)));
    }

    private void bindUnreleasedHolder(UnreleasedViewHolder holder, int position) {
        NoticeEntity item = items.get(position);
        holder.container.setOnClickListener(this);
        holder.container.setTag(position);
        holder.titleView.setText(item.getTitle());
        holder.sendTimeView.setText(DateUtils.format(DateUtils.DEFAULT_FORMAT, item.getCreateTime()));
        int releaseState = item.getReleaseState();
        // The release state maps through ReleaseStateEnum to both the label and its colour
        // resource.
        holder.statusView.setText(ReleaseStateEnum.fromValue(releaseState).getText());
        holder.statusView.setTextColor(context.getResources().getColor(ReleaseStateEnum.fromValue(releaseState).getColorRes()));
    }

    @Override
    public void onClick(View v) {
        // Each view that registers this listener gets an Integer tag in a bind method, so the
        // unboxing cast finds a position.
        int position = (int) v.getTag();
        if (v.getId() == R.id.notice_released_list_item_container) {
            if (listener != null) {
                listener.onItemClick(position);
            }
        }
        if (v.getId() == R.id.notice_released_list_item_sign_state_parent) {
            Intent intent = new Intent(context, NoticeSignReadActivity.class);
            // The notice's needSign value and resId are passed as extras to the sign/read screen.
            intent.putExtra("needSign", items.get(position).getNeedSign());
            intent.putExtra("resId", items.get(position).getResId());
            context.startActivity(intent);
        }
        if (v.getId() == R.id.notice_unreleased_list_item_container) {
            if (listener != null) {
                listener.onItemClick(position);
            }
        }
        if (v.getId() == R.id.notice_received_list_item_delete) {
            // The confirm button gets a listener that holds this row's position and the dialog;
            // the cancel button gets one that holds only the dialog.
            final ConfirmDialog dialog = new ConfirmDialog(context, "删除通知", "确定要删除吗？", "确定", "取消");
            dialog.setButtonListeners(new DeleteConfirmClickListener(this, position, dialog),
                    new DeleteCancelClickListener(this, dialog));
        }
        if (v.getId() == R.id.notice_received_list_item_content_container) {
            // A read request does not set pendingPosition. The item callback fires right away,
            // without waiting for the reply.
            Map<String,String> parmMap = new HashMap<>();
            parmMap.put("resId", items.get(position).getResId());
            parmMap.put("userId", UserManager.getInstance().getUserInfo().getUserId());
            RequestHelper.request(ApiMethods.readNotice, ApiPaths.baseUrl, parmMap, handler,
                    589833, CommonEntity.class);
            if (listener != null) {
                listener.onItemClick(position);
            }
        }
        if (v.getId() == R.id.notice_received_list_item_sign_state_parent) {
            // The row is recorded before the sign request so that it is already set when the reply
            // reaches handler under code 589831.
            pendingPosition = position;
            Map<String,String> parmMap = new HashMap<>();
            parmMap.put("resId", items.get(position).getResId());
            parmMap.put("userId", UserManager.getInstance().getUserInfo().getUserId());
            RequestHelper.request(ApiMethods.signNotice, ApiPaths.baseUrl, parmMap, handler,
                    589831, CommonEntity.class);
        }
    }

    /**
     * A single slot shared by sign and delete requests, so a second request before the first reply
     * overwrites it.
     */
    int pendingPosition = 0;

    /**
     * Built once with this adapter and passed to every request sent from this adapter or from
     * DeleteConfirmClickListener.
     */
    Handler handler = new NoticeActionHandler(this);
}

/*
 * Backs a RecyclerView of draft notices. Each row shows a title, a create time and a release-state
 * label colored by ReleaseStateEnum. Each row stores its position as the tag of its container and
 * of its delete button. Tapping the container calls onNoticeClick. Tapping delete opens a confirm
 * dialog whose OK runs DeleteNoticeClickListener, which deletes local data and then calls
 * deleteListener.onDelete. context, notices and deleteListener are package-visible because
 * DeleteNoticeClickListener reads them.
 */
package net.ralrivel.project.megrez.function.notice.list.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.dictionary.ReleaseStateEnum;
import net.ralrivel.project.megrez.entity.NoticeEntity;
import net.ralrivel.project.megrezlib.util.DateUtils;
import net.ralrivel.project.megrezlib.widget.dialog.ConfirmDialog2;

/**
 * 草稿箱列表
 */
public class NoticeUnreleasedAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    Context context;
    List<NoticeEntity> notices;

    /**
     * May be null; taps on a row's container are then ignored.
     */
    private NoticeClickListener listener;
    NoticeDeleteCallback deleteListener;

    /**
     * 通知列表构造方法
     */
    public NoticeUnreleasedAdapter(Context context, List<NoticeEntity> notices, NoticeClickListener listener, NoticeDeleteCallback deleteListener) {
        this.context = context;
        this.notices = notices;
        this.listener = listener;
        this.deleteListener = deleteListener;
    }

    public List<NoticeEntity> getNotices(){
        return this.notices;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Inflated against the parent but not attached to it, so the row keeps the parent's layout
     * params and RecyclerView adds it itself.
     */
    public NoticeUnreleasedViewHolder createHolder(ViewGroup parent, int viewType) {
        return new NoticeUnreleasedViewHolder(this, LayoutInflater.from(context).inflate(R.layout.notice_unreleased_list_item, parent, false));
    }

    /**
     * 更新列表数据
     */
    public void setNotices(List<NoticeEntity> notices) {
        // Replaces the list reference and redraws every row, with no per-item animation.
        this.notices = notices;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((NoticeUnreleasedViewHolder) holder, position);
    }

    public void bindHolder(NoticeUnreleasedViewHolder holder, int position) {
        NoticeEntity entity = notices.get(position);
        // 设置滑动模式
        holder.swipeLayout.setSwipeMode(1);

        holder.container.setOnClickListener(this);
        // The tag is the position at bind time. onClick and DeleteNoticeClickListener use it as
        // the index into notices.
        holder.container.setTag(position);
        holder.titleView.setText(entity.getTitle());
        holder.modifyTimeView.setText(DateUtils.format(DateUtils.DATE_TIME_PATTERN, entity.getCreateTime()));
        int releaseState = entity.getReleaseState();
        holder.releaseStateView.setText(ReleaseStateEnum.parse(releaseState).getLabel());
        holder.releaseStateView.setTextColor(context.getResources().getColor(ReleaseStateEnum.parse(releaseState).getColorResId()));

        holder.deleteButton.setOnClickListener(this);
        holder.deleteButton.setTag(position);
    }

    @Override
    public int getItemCount() {
        return this.notices.size();
    }

    @Override
    public void onClick(View v) {
        // The two ids are checked separately; a view matching neither does nothing.
        int position = (Integer)v.getTag();
        int id = v.getId();
        if(id == R.id.notice_unreleased_list_item_container) {
            if(listener != null) {
                listener.onNoticeClick(position);
            }
        }
        if(id == R.id.notice_unreleased_list_item_delete) {
            //弹出确认对话框
            final ConfirmDialog2 dialog = new ConfirmDialog2(context, "确定要删除吗？", "确定", "取消");
            dialog.setConfirmColor(R.color.royalblue);
            dialog.setCancelColor(R.color.gray);
            // OK hands this same dialog to DeleteNoticeClickListener, which closes it after its
            // delete attempt; the cancel side goes to CancelDialogClickListener.
            dialog.showDialog(new DeleteNoticeClickListener(this, position, dialog),
                      new CancelDialogClickListener(this, dialog));
        }
    }
}

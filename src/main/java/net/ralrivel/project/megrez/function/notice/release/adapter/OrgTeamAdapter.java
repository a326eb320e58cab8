/*
 * Shows each chosen receiver's name and, for entries that are not OrgUser or Student, its user
 * count. A tap on a row's remove button passes that row's position to the
 * ChooseReceiverRemoveListener. The adapter itself removes nothing from the list.
 */
package net.ralrivel.project.megrez.function.notice.release.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.dictionary.NoticeReceiveTypeEnum;
import net.ralrivel.project.megrez.entity.NoticeChooseReceiverEntity;

/**
 * The chosen orgs, study groups or people on the review screen, each with a remove button.
 */
public class OrgTeamAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private final Context context;
    private final List<NoticeChooseReceiverEntity> receivers;
    private ChooseReceiverRemoveListener removeCallback;

    public OrgTeamAdapter(Context context, List<NoticeChooseReceiverEntity> receivers) {
        this.context = context;
        this.receivers = receivers;
    }

    public void setRemoveCallback(ChooseReceiverRemoveListener removeCallback) {
        this.removeCallback = removeCallback;
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows.
        return receivers == null ? 0 : receivers.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.notice_choose_receiver_result_list_item, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NoticeChooseReceiverEntity receiver = receivers.get(position);
        ((TextView) holder.itemView.findViewById(R.id.notice_choose_receiver_result_list_item_name)).setText(receiver.getName());
        // A single person has no member count, so OrgUser and Student rows leave the number blank,
        // while orgs and study groups show getUserCount.
        boolean person = receiver.getReceiveType() == NoticeReceiveTypeEnum.OrgUser.getValue()
                || receiver.getReceiveType() == NoticeReceiveTypeEnum.Student.getValue();
        ((TextView) holder.itemView.findViewById(R.id.notice_choose_receiver_result_list_item_num))
                .setText(person ? "" : String.valueOf(receiver.getUserCount()));
        View remove = holder.itemView.findViewById(R.id.notice_choose_receiver_result_list_item_remove);
        // The tag holds the position from this view's latest bind, so it only matches the list
        // again after the rows are rebound following a change.
        remove.setTag(position);
        remove.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, a tap on remove does nothing.
        if (removeCallback != null) {
            removeCallback.onItemRemove((int) v.getTag());
        }
    }
}

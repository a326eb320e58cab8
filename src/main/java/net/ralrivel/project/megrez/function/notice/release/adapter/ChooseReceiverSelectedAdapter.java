/*
 * Lists users by real name, each with a check box that mirrors the user's isChecked flag. A tap on
 * a row flips that flag on the user object itself, rebinds the row and tells the
 * ReceiverCheckCallback the position and the new state. The adapter keeps the list it was given,
 * so getUsers returns the same objects the taps changed.
 */
package net.ralrivel.project.megrez.function.notice.release.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.dictionary.BooleanEnum;
import net.ralrivel.project.megrez.entity.NoticeReceiverUsersEntity;

/**
 * People of a study group or of the chosen receivers, each with a check box; a tap toggles it.
 */
public class ChooseReceiverSelectedAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private final Context context;
    private final List<NoticeReceiverUsersEntity> users;
    private final ReceiverCheckCallback checkCallback;

    public ChooseReceiverSelectedAdapter(Context context, List<NoticeReceiverUsersEntity> users, ReceiverCheckCallback checkCallback) {
        this.context = context;
        this.users = users;
        this.checkCallback = checkCallback;
    }

    public List<NoticeReceiverUsersEntity> getUsers() {
        return users;
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows.
        return users == null ? 0 : users.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.notice_choose_receiver_detail_member_list_item, parent, false);
        // An empty anonymous holder is enough, because each bind looks up the row's views by id.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NoticeReceiverUsersEntity user = users.get(position);
        View container = holder.itemView.findViewById(R.id.notice_choose_receiver_detail_member_list_item_container);
        // The position is kept in the tag so that the one shared onClick, the adapter itself, can
        // find which user was tapped.
        container.setTag(position);
        container.setOnClickListener(this);
        ((TextView) holder.itemView.findViewById(R.id.notice_choose_receiver_detail_member_list_item_name)).setText(user.getRealName());
        ((CheckBox) holder.itemView.findViewById(R.id.notice_choose_receiver_detail_member_list_item_CheckBox))
                .setChecked(user.getIsChecked() == BooleanEnum.True.getValue());
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        NoticeReceiverUsersEntity user = users.get(position);
        // Any value other than True counts as unchecked, so such a flag becomes True on the first
        // tap.
        boolean checked = user.getIsChecked() != BooleanEnum.True.getValue();
        user.setIsChecked(checked ? BooleanEnum.True.getValue() : BooleanEnum.False.getValue());
        // Rebinding the row makes its check box show the flag just written.
        notifyItemChanged(position);
        if (checkCallback != null) {
            checkCallback.onReceiverChecked(position, checked);
        }
    }
}

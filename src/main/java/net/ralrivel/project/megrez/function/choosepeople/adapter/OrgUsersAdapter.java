/*
 * Shows an organization's members as checkable rows with avatar and name. bindItem draws each
 * person and stores the row position on the container. onClick uses that position to flip the
 * person's isChecked flag, redraw the row, and report the position and new state to the listener.
 */
package net.ralrivel.project.megrez.function.choosepeople.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.dictionary.BooleanEnum;
import net.ralrivel.project.megrez.entity.PeopleEntity;
import net.ralrivel.project.megrez.global.AppConfig;
import net.ralrivel.project.megrez.global.MegrezApplication;
import net.ralrivel.project.megrezlib.util.StringUtil;
import net.ralrivel.project.megrezlib.widget.ImageLoader;

/**
 * 分组成员适配器
 */
public class OrgUsersAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context context;
    private List<PeopleEntity> people;
    private OnOrgUserCheckedListener listener;

    public OrgUsersAdapter(Context context, List<PeopleEntity> people, OnOrgUserCheckedListener listener) {
        this.context = context;
        this.people = people;
        this.listener = listener;
    }

    /**
     * Returns the same list the adapter draws from, so the checked flags that onClick sets are
     * visible through it.
     */
    public List<PeopleEntity> getPeople() {
        return people;
    }

    public OrgUserViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.choose_people_org_users_list_item, parent, false);
        return new OrgUserViewHolder(this, view);
    }

    public void bindItem(OrgUserViewHolder holder, int position) {
        PeopleEntity people = this.people.get(position);

        holder.container.setOnClickListener(this);
        holder.container.setTag(position);

        holder.name.setText(people.getRealName());

        // Rows without an avatar take the default image at once and start no load.
        if (StringUtil.isNotEmpty(people.getAvatar())) {
            // The avatar value is appended to the file server URL as it is, without ImageUrlHelper.
            String url = AppConfig.getInstance().getFileServerUrl() + people.getAvatar();
            // The full URL is stored as the view's tag before the load starts, with the default
            // drawable as placeholder.
            holder.avatar.setTag(url);
            Drawable defaultDrawable = context.getResources().getDrawable(R.mipmap.default_avatar);
            ImageLoader.getInstance().loadImage(MegrezApplication.getInstance(), url, holder.avatar, defaultDrawable, new OrgUserAvatarLoadCallback(this));
        } else {
            holder.avatar.setImageResource(R.mipmap.default_avatar);
        }

        holder.checkBox.setChecked(people.getIsChecked() == BooleanEnum.True.getValue());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((OrgUserViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return people.size();
    }

    @Override
    public long getItemId(int position) {
        // Each item's id is its position, so ids move with the items if the list changes order.
        return position;
    }

    @Override
    public void onClick(View v) {
        // The boxed position stored on the container by bindItem.
        int position = (int) v.getTag();
        PeopleEntity people = this.people.get(position);
        switch (v.getId()) {
            case R.id.choose_people_org_users_list_item_container:
                // Only isChecked changes here; unlike the other adapters in this package,
                // available is left as it is.
                people.setIsChecked(people.getIsChecked() == BooleanEnum.True.getValue() ? BooleanEnum.False.getValue() : BooleanEnum.True.getValue());
                // Redraws the row first so the checkbox already follows the flag when the listener
                // runs.
                notifyItemChanged(position);
                if (listener != null) {
                    listener.onCheckedChanged(position, people.getIsChecked() == BooleanEnum.True.getValue());
                }
                break;
        }
    }
}

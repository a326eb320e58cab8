/*
 * Shows the people directly under an org on a drill-down page as checkable rows. OrgsDataHandler
 * builds it with people whose code is the parent org's code and whose userCount is 1. A row click
 * flips isChecked and available and passes the position and new state to the listener. Avatars
 * load through ImageLoader with AvatarLoadCallback, which uses the view's tag to ignore results
 * meant for an earlier bind.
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
import net.ralrivel.project.megrez.global.ImageUrlHelper;
import net.ralrivel.project.megrez.global.MegrezApplication;
import net.ralrivel.project.megrezlib.util.StringUtil;
import net.ralrivel.project.megrezlib.widget.ImageLoader;

/**
 * 成员适配器
 */
public class PeopleMemberAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context context;
    private List<PeopleEntity> people;
    private OnMemberCheckedListener listener;

    public PeopleMemberAdapter(Context context, List<PeopleEntity> people, OnMemberCheckedListener listener) {
        this.context = context;
        this.people = people;
        this.listener = listener;
    }

    public PeopleMemberViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.choose_people_member_list_item,
                parent, false);
        return new PeopleMemberViewHolder(this, view);
    }

    public void bindItem(PeopleMemberViewHolder holder, int position) {
        PeopleEntity people = this.people.get(position);

        holder.container.setOnClickListener(this);
        holder.container.setTag(position);

        // The tag is set first to the raw avatar value. On the empty branch, a recycled view's tag
        // then no longer equals a URL from an earlier bind, so AvatarLoadCallback ignores that
        // late result.
        holder.avatar.setTag(people.getAvatar());
        if (StringUtil.isNotEmpty(people.getAvatar())) {
            // The avatar value goes through ImageUrlHelper.getAvatarPath before the file server
            // URL is put in front of it; OrgUsersAdapter appends it raw instead.
            String url = AppConfig.getInstance().getFileServerUrl() + ImageUrlHelper.getInstance().getAvatarPath(people.getAvatar());
            // The tag is overwritten with the full URL, the same string passed to loadImage, so
            // AvatarLoadCallback's equality test passes only for this bind's request.
            holder.avatar.setTag(url);
            Drawable defaultDrawable = context.getResources().getDrawable(R.mipmap.default_avatar);
            ImageLoader.getInstance().loadImage(MegrezApplication.getInstance(), url, holder.avatar, defaultDrawable, new AvatarLoadCallback(this));
        } else {
            holder.avatar.setImageResource(R.mipmap.default_avatar);
        }
        holder.name.setText(people.getRealName());

        holder.checkBox.setChecked(people.getIsChecked() == BooleanEnum.True.getValue());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((PeopleMemberViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return people.size();
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        switch (v.getId()) {
            case R.id.choose_people_member_list_item_container: {
                PeopleEntity people = this.people.get(position);
                people.setIsChecked(people.getIsChecked() == BooleanEnum.True.getValue() ? BooleanEnum.False.getValue() : BooleanEnum.True.getValue());
                // available is the reverse of checked, as in OrgAdapter and TeamAdapter.
                people.setAvailable(people.getIsChecked() != BooleanEnum.True.getValue());
                // Redraws the row before the listener runs so the checkbox already shows the new
                // state.
                notifyItemChanged(position);
                if (listener != null) {
                    listener.onCheckedChanged(position, people.getIsChecked() == BooleanEnum.True.getValue());
                }
                break;
            }
        }
    }
}

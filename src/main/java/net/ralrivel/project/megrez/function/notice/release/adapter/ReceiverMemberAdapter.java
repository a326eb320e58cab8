/*
 * Lists individual members as notice receivers, each with an avatar, name and checkbox. When a
 * member has an image path, binding loads the avatar from the file server and tags the view with
 * the full URL, so MemberAvatarCallback ignores loads meant for an earlier row. A tap anywhere on
 * the row flips the member's isChecked flag, redraws the row and reports the new state to the
 * optional listener. More members can be appended later through addReceivers.
 */
package net.ralrivel.project.megrez.function.notice.release.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.dictionary.BooleanEnum;
import net.ralrivel.project.megrez.entity.NoticeChooseReceiverEntity;
import net.ralrivel.project.megrez.global.AppConfig;
import net.ralrivel.project.megrez.global.ImageUrlHelper;
import net.ralrivel.project.megrez.global.MegrezApplication;
import net.ralrivel.project.megrezlib.util.StringUtils2;
import net.ralrivel.project.megrezlib.widget.ImageLoader;

public class ReceiverMemberAdapter extends RecyclerView.Adapter implements View.OnClickListener
{
    private Context                           context;

    private List<NoticeChooseReceiverEntity>  receivers;

    private ReceiverCheckListener             selectionListener;

    public ReceiverMemberAdapter(Context context, List<NoticeChooseReceiverEntity> receivers,
            ReceiverCheckListener selectionListener)
    {
        this.context = context;
        this.receivers = receivers;
        this.selectionListener = selectionListener;
    }

    public MemberViewHolder createMemberViewHolder(ViewGroup parent, int viewType)
    {
        return new MemberViewHolder(this, LayoutInflater.from(context).inflate(
                R.layout.notice_choose_receiver_detail_member_list_item, parent, false));
    }

    /**
     * Appends into the current list in place, which is also the list the caller first passed in.
     * With no list yet, the given one is adopted as is. The whole view is then refreshed.
     */
    public void addReceivers(List<NoticeChooseReceiverEntity> receivers)
    {
        if (this.receivers != null)
        {
            this.receivers.addAll(receivers);
        }
        else
        {
            this.receivers = receivers;
        }
        notifyDataSetChanged();
    }

    public void bindMember(MemberViewHolder holder, int position)
    {
        NoticeChooseReceiverEntity receiver = receivers.get(position);

        holder.container.setOnClickListener(this);
        holder.container.setTag(position);

        // The raw path goes in the tag first, so even with no image the tag changes and a pending
        // load for the row's previous member no longer matches it.
        holder.avatar.setTag(receiver.getImgUrl());
        if (StringUtils2.isNotEmpty(receiver.getImgUrl()))
        {
            // The full URL is the file server address followed by the path that ImageUrlHelper
            // builds from the stored value. This full URL, not the raw value, is what the callback
            // compares.
            String avatarUrl = AppConfig.getInstance().getFileServerUrl()
                    + ImageUrlHelper.getInstance().buildImagePath((receiver.getImgUrl()));
            holder.avatar.setTag(avatarUrl);
            ImageLoader.getInstance().loadImage(MegrezApplication.getInstance(), avatarUrl, holder.avatar,
                    context.getResources().getDrawable(R.mipmap.default_avatar), new MemberAvatarCallback(this));
        }
        else
        {
            holder.avatar.setImageResource(R.mipmap.default_avatar);
        }
        holder.nameText.setText(receiver.getName());

        holder.checkBox.setChecked(receiver.getIsChecked() == BooleanEnum.True.getValue());
    }

    /**
     * 
     * @see android.support.v7.widget.RecyclerView.Adapter#getItemCount()
     */
    @Override
    public int getItemCount()
    {
        return this.receivers.size();
    }

    /**
     * 
     * @see android.support.v7.widget.RecyclerView.Adapter#onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder,
     *      int)
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        bindMember((MemberViewHolder) holder, position);
    }

    /**
     * 
     * @see android.support.v7.widget.RecyclerView.Adapter#onCreateViewHolder(android.view.ViewGroup,
     *      int)
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createMemberViewHolder(parent, viewType);
    }

    /**
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v)
    {
        // The row position comes from the container's Integer tag set in bindMember.
        int position = (int) v.getTag();
        switch (v.getId())
        {
        case R.id.notice_choose_receiver_detail_member_list_item_container:
            // Unlike the org and team adapters, this adapter toggles a member without any
            // user-count check.
            NoticeChooseReceiverEntity receiver = receivers.get(position);
            // Toggles the checked flag between True and False.
            receiver.setIsChecked(
                    receiver.getIsChecked() == BooleanEnum.True.getValue() ? BooleanEnum.False.getValue() : BooleanEnum.True.getValue());
            notifyItemChanged(position);
            if (this.selectionListener != null)
            {
                // Reports true when the member is now checked, false otherwise.
                this.selectionListener.onCheckChanged(position, receiver.getIsChecked() != BooleanEnum.True.getValue() ? false : true);
            }

            break;
        }
    }


}

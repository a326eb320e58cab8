/*
 * Shows organisations that can be chosen as notice receivers, each with a name, user count and
 * checkbox. Parent organisations also get an arrow that opens a detail screen for the next level.
 * Checking is stored on the entity itself: a row tap flips its isChecked flag, redraws that row
 * and tells the optional listener. Rows with a user count of zero only show a tip. A checked
 * zero-user row gets a gray checked image, so binding must restore the default checkbox image
 * cached when the first holder was created.
 */
package net.ralrivel.project.megrez.function.notice.release.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.CompoundButtonCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.dictionary.BooleanEnum;
import net.ralrivel.project.megrez.dictionary.NoticeReceiveTypeEnum;
import net.ralrivel.project.megrez.entity.NoticeChooseReceiverEntity;
import net.ralrivel.project.megrez.function.notice.release.NoticeChooseReceiverOrgDetailActivity;

public class OrgReceiverAdapter extends RecyclerView.Adapter implements View.OnClickListener
{
    private Context                          context;

    private List<NoticeChooseReceiverEntity> receivers;

    private OrgCheckListener                 selectionListener;

    private Button                           actionButton;

    private int                              level;

    /**
     * Kept as a ConstantState so each bind can make a new drawable from it instead of sharing one
     * instance between checkboxes.
     */
    private Drawable.ConstantState           defaultCheckDrawable;

    public OrgReceiverAdapter(Context context, List<NoticeChooseReceiverEntity> receivers,
            OrgCheckListener selectionListener, Button actionButton, int level)
    {
        this.context = context;
        this.receivers = receivers;
        this.selectionListener = selectionListener;
        this.actionButton = actionButton;
        this.level = level;
    }
    
    public OrgViewHolder createOrgViewHolder(ViewGroup parent, int viewType)
    {
        OrgViewHolder holder = new OrgViewHolder(this, LayoutInflater.from(context).inflate(
                R.layout.notice_choose_receiver_detail_org_list_item, parent, false));
        // Only the first holder that yields a button drawable supplies the cache. If that drawable
        // is null, the cache stays null and later holders try again.
        if (defaultCheckDrawable == null)
        {
            Drawable drawable = CompoundButtonCompat.getButtonDrawable(holder.checkBox);
            if (drawable != null)
            {
                defaultCheckDrawable = drawable.getConstantState();
            }
        }
        return holder;
    }

    public void bindOrgItem(OrgViewHolder holder, int position)
    {
        NoticeChooseReceiverEntity receiver = receivers.get(position);

        holder.container.setOnClickListener(this);
        holder.container.setTag(position);

        holder.nameText.setText(receiver.getName());

        holder.numText.setText(String.valueOf(receiver.getUserCount()));

        holder.arrowParent.setOnClickListener(this);
        holder.arrowParent.setTag(position);

        holder.checkBox.setChecked(receiver.getIsChecked() == BooleanEnum.True.getValue());
        // Example: a row with isChecked True and 0 users gets the gray image. Any other row gets a
        // fresh default image, which undoes the gray on a recycled holder.
        if (receiver.getIsChecked() == BooleanEnum.True.getValue() && receiver.getUserCount() == 0)
        {
            holder.checkBox.setButtonDrawable(R.mipmap.checked_gray);
        }
        else if (defaultCheckDrawable != null)
        {
            holder.checkBox.setButtonDrawable(defaultCheckDrawable.newDrawable());
        }

        // The arrow shows only for a parent organisation of the Org receive type; otherwise it is
        // INVISIBLE, which keeps its space.
        holder.arrowParent.setVisibility(receiver.getIsParent() == BooleanEnum.True.getValue()
                && receiver.getReceiveType() == NoticeReceiveTypeEnum.Org.getValue() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 
     * @see android.support.v7.widget.RecyclerView.Adapter#getItemCount()
     */
    @Override
    public int getItemCount()
    {
        return receivers == null ? 0 : this.receivers.size();
    }

    /**
     * 
     * @see android.support.v7.widget.RecyclerView.Adapter#onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder,
     *      int)
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        bindOrgItem((OrgViewHolder) holder, position);
    }

    /**
     * 
     * @see android.support.v7.widget.RecyclerView.Adapter#onCreateViewHolder(android.view.ViewGroup,
     *      int)
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createOrgViewHolder(parent, viewType);
    }

    /**
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v)
    {
        // Both clickable views carry their row position as an Integer tag set in bindOrgItem.
        int position = (int) v.getTag();
        
        NoticeChooseReceiverEntity receiver = receivers.get(position);
        switch (v.getId())
        {
        // Opens the next level for this organisation, passing its code, name and checked flag. The
        // context must be an Activity, and the result comes back to it under request code 1213.
        case R.id.notice_choose_receiver_detail_org_list_item_arrow_parent:
            Intent intent = new Intent(context, NoticeChooseReceiverOrgDetailActivity.class);

            intent.putExtra("parentCode", receiver.getOrgCode());
            intent.putExtra("firstLevelOrgName", receiver.getName());
            intent.putExtra("parentChecked", receiver.getIsChecked());
            ((Activity) context).startActivityForResult(intent, 1213);
            break;
        }
        // This is a second switch on the same id, so at most one case of the two runs per click.
        switch (v.getId())
        {
        case R.id.notice_choose_receiver_detail_org_list_item_container:
            // A zero-user row cannot be toggled here, so a checked zero-user row stays checked.
            if (receiver.getUserCount() == 0)
            {
                Toast.makeText(context, context.getString(R.string.notice_choose_org_receiver_tip),
                        Toast.LENGTH_SHORT).show();
            }
            else
            {
                // Only the checked flag changes here.
                receiver.setIsChecked(receiver.getIsChecked() == BooleanEnum.True.getValue() ? BooleanEnum.False.getValue()
                        : BooleanEnum.True.getValue());
                // Only the tapped row is redrawn. The listener gets the new state, which is true
                // once the row is checked.
                notifyItemChanged(position);
                if (this.selectionListener != null)
                {
                    this.selectionListener.onCheckChanged(position, receiver.getIsChecked() == BooleanEnum.True.getValue());
                }
            }
            break;
        }
    }
}

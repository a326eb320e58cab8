/*
 * Shows the chosen teachers as a RecyclerView list of names, one row per entry in the list given
 * to the constructor. The adapter keeps that list by reference, so addItem and removeItem change
 * the caller's list and then redraw every row. Each row's text view carries its position as a tag,
 * and onClick passes that position to the registered ItemClickCallback when the text is tapped.
 */
package net.ralrivel.project.megrez.function.thesis.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.entity.ThesisUserEntity;
import net.ralrivel.project.megrezlib.util.StringUtils2;

public class ChosenVolunteerAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Shared with whoever built the adapter. getItemCount and removeItem accept null here, but
     * addItem and binding need a non-null list.
     */
    private List<ThesisUserEntity> items;
    private ItemClickCallback clickListener;

    public ChosenVolunteerAdapter(List<ThesisUserEntity> items) {
        this.items = items;
    }

    public List<ThesisUserEntity> getItems() {
        return items;
    }

    /**
     * Inflates the row layout against the parent without attaching it, because RecyclerView
     * attaches the view itself.
     */
    public ChosenVolunteerHolder createItemHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.choose_volunteer_recycler_item, parent, false);
        ChosenVolunteerHolder vh = new ChosenVolunteerHolder(v);
        return vh;
    }

    /**
     * 根据选中老师ID，删除该老师
     */
    public void removeItem(String userId) {
        if (items == null || items.isEmpty()
                || StringUtils2.isEmpty(userId)) {
            return;
        }

        Iterator<ThesisUserEntity> iterator = items.iterator();
        while (iterator.hasNext()) {
            ThesisUserEntity volunteerEntity = iterator.next();
            if (userId.equals(volunteerEntity.getId())) {
                iterator.remove();
                items.remove(volunteerEntity);
                this.notifyDataSetChanged();
            }
        }
    }

    /**
     * 根据选中老师信息，回显该老师
     */
    public void addItem(ThesisUserEntity selectedTeacher) {
        if (selectedTeacher == null) {
            return;
        }
        selectedTeacher.setIsDefined(0);
        items.add(selectedTeacher);
        this.notifyDataSetChanged();
    }

    public void setClickListener(ItemClickCallback itemClickListener) {
        this.clickListener = itemClickListener;
    }

    public void bindItemHolder(ChosenVolunteerHolder holder, int position) {
        holder.textView.setText(items.get(position).getName());
        // The position is stored on the view so that onClick can read it back. It is set again on
        // every bind because a holder is reused for other rows.
        holder.textView.setTag(position);
        holder.textView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((ChosenVolunteerHolder) holder, position);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            // Only taps on the row's tv_content text view are forwarded. The tag read here is the
            // Integer position set in bindItemHolder.
            case R.id.tv_content:
                int pos = (int) v.getTag();
                if (clickListener != null) {
                    clickListener.onItemClick(pos);
                }
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }
}

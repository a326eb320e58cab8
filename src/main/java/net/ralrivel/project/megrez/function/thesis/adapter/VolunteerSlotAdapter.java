/*
 * Shows exactly three volunteer slots in a RecyclerView, each pairing a label from VolunteerEnum's
 * list with the teacher placed in it. After the constructor pads the list, slots are filled and
 * emptied in place rather than added or removed. addVolunteer writes a teacher into the first slot
 * with no id and no name, and clearVolunteer blanks the slot holding a given id. isComplete
 * reports whether every entry has both fields. A tap on a filled slot's image goes to the
 * AdapterView listener with that slot's position.
 */
package net.ralrivel.project.megrez.function.thesis.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.dictionary.VolunteerEnum;
import net.ralrivel.project.megrez.entity.ThesisUserEntity;
import net.ralrivel.project.megrezlib.util.StringUtils2;

public class VolunteerSlotAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;

    /**
     * Holds at least three entries once the constructor has run, and only the first three are
     * shown.
     */
    private List<ThesisUserEntity> items;

    private AdapterView.OnItemClickListener itemClickListener;

    public VolunteerSlotAdapter(List<ThesisUserEntity> items, Context context) {
        this.context = context;

        // Pads to three slots. A null list becomes three new entities. An empty list, or one of one
        // or two, is extended in place, so the caller's list grows too. Longer lists are kept as
        // given.
        if (items == null || items.isEmpty()) {
            List<ThesisUserEntity> initList = items == null ? new ArrayList<ThesisUserEntity>() : items;
            // 补足三个空志愿位
            ThesisUserEntity emptyItem = new ThesisUserEntity();
            initList.add(emptyItem);
            emptyItem = new ThesisUserEntity();
            initList.add(emptyItem);
            emptyItem = new ThesisUserEntity();
            initList.add(emptyItem);
            items = initList;
        } else if (items.size() == 1) {
            ThesisUserEntity emptyItem = new ThesisUserEntity();
            items.add(emptyItem);
            emptyItem = new ThesisUserEntity();
            items.add(emptyItem);
        } else if (items.size() == 2) {
            ThesisUserEntity emptyItem = new ThesisUserEntity();
            items.add(emptyItem);
        }

        this.items = items;
    }

    public List<ThesisUserEntity> getItems() {
        return items;
    }

    public VolunteerSlotHolder createItemHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.choose_volunteer_item, parent, false);
        VolunteerSlotHolder vh = new VolunteerSlotHolder(v);
        return vh;
    }

    /**
     * itemClick响应事件监听器
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 增加志愿
     */
    public void addVolunteer(ThesisUserEntity selectedTeacher) {
        if (selectedTeacher == null) {
            return;
        }

        // Slots are scanned in order, so the teacher goes into the lowest free slot. For example,
        // with slot 0 filled and slots 1 and 2 empty, slot 1 is used. If no slot is free, nothing
        // is written, but the list is still redrawn.
        for (ThesisUserEntity item : items) {
            // A slot counts as free only when both its id and its name are empty. A slot with just
            // one of them set is skipped.
            if (!StringUtils2.isNotEmpty(item.getId())
                    && !StringUtils2.isNotEmpty(item.getName())) {
                item.setId(selectedTeacher.getId());
                item.setName(selectedTeacher.getName());
                break;
            }
        }
        this.notifyDataSetChanged();
    }

    public void bindItemHolder(VolunteerSlotHolder holder, int position) {
        // Empty slots hide their image, so only filled slots show the tappable image.
        if (StringUtils2.isEmpty(items.get(position).getName())) {
            holder.firstVolunteerImage.setVisibility(View.GONE);
            holder.firstVolunteerText.setText("");
        } else {
            holder.firstVolunteerImage.setVisibility(View.VISIBLE);
            holder.firstVolunteerText.setText(items.get(position).getName());
        }
        // Slot labels are taken from the enum list by position, so that list needs at least three
        // entries.
        VolunteerEnum volunteerEnum = VolunteerEnum.getList().get(position);
        holder.volunteerContentText.setText(volunteerEnum.getLabel());
        // The position tag is set again on every bind because holders are reused across slots.
        holder.firstVolunteerImage.setTag(position);
        holder.firstVolunteerImage.setOnClickListener(this);
    }

    /**
     * 删除志愿
     */
    public boolean clearVolunteer(String userId) {
        if (items == null || items.isEmpty()
                || StringUtils2.isEmpty(userId)) {
            return false;
        }

        // Only the first slot with a matching id is blanked. The entity stays in the list, so
        // there are still three slots afterwards.
        for (ThesisUserEntity entity : items) {
            if (userId.equals(entity.getId())) {
                // Both fields are blanked so that addVolunteer can fill this slot again.
                entity.setId("");
                entity.setName("");
                this.notifyDataSetChanged();
                return true;
            }
        }

        return false;
    }

    /**
     * 检查志愿是否填写完整
     */
    public boolean isComplete() {
        // Checks every entry in the list, including any beyond the three slots that are shown.
        for (ThesisUserEntity entity : items) {
            if (StringUtils2.isEmpty(entity.getId())
                    || StringUtils2.isEmpty(entity.getName())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int getItemCount() {
        // Fixed at three whatever the list's size, matching the padding done in the constructor.
        return 3;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((VolunteerSlotHolder) holder, position);
    }

    @Override
    public void onClick(View v) {
        int pos = (int) v.getTag();
        if (itemClickListener != null) {
            itemClickListener.onItemClick(null, v, pos, 0);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }
}

package net.ralrivel.project.megrez.function.thesis;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import java.util.List;

import net.ralrivel.project.megrez.entity.ThesisUserEntity;

/**
 * Drag and swipe handling for the volunteer slots of a fresh choice, as VolunteerDragCallback does
 * for editing. Reordering acts on the slot adapter's own list; a swipe gives the slot's paper back
 * to the candidates, like a tap on it.
 */
class SlotDragCallback extends ItemTouchHelper.SimpleCallback {
    final ChooseVolunteerHandler owner;

    SlotDragCallback(ChooseVolunteerHandler owner, int dragDirs, int swipeDirs) {
        super(dragDirs, swipeDirs);
        this.owner = owner;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        List<ThesisUserEntity> items = owner.activity.volunteerAdapter.getItems();
        // The dragged paper moves step by step to its new place; the ones between shift by one.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                ChooseVolunteerActivity.swapItems(items, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                ChooseVolunteerActivity.swapItems(items, i, i - 1);
            }
        }
        owner.activity.volunteerAdapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Once the drag ends, every row is rebound, so the slot labels and the position tags
        // follow the new order.
        owner.activity.volunteerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        new CandidateItemClickListener(owner).onItemClick(null, viewHolder.itemView, position, 0);
        owner.activity.volunteerAdapter.notifyItemChanged(position);
    }
}

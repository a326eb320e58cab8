package net.ralrivel.project.megrez.function.thesis;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;

import net.ralrivel.project.megrez.entity.ThesisListEntity;

/**
 * Drag and swipe handling for the volunteer slots when editing. Reordering acts on entity's user
 * paper list, the list the slot adapter was built from.
 */
class VolunteerDragCallback extends ItemTouchHelper.SimpleCallback {
    final ChooseVolunteerHandler owner;
    final ThesisListEntity entity;

    VolunteerDragCallback(ChooseVolunteerHandler owner, int dragDirs, int swipeDirs, ThesisListEntity entity) {
        super(dragDirs, swipeDirs);
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        Log.v("zxy", "clearView");
        // Once the drag ends, every row is rebound, so the slot labels and the position tags
        // follow the new order.
        owner.activity.volunteerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // The row fades with swipe distance. On a row 400 px wide, a dX of 100 gives alpha
            // 0.75, and a swipe of the full width gives 0.
            float alpha = 1 - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Both positions are read before the list changes. Returning true tells the helper the
        // move was taken, so dragging continues from the new position.
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        // The dragged paper moves step by step to its new place; the ones between shift by one.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                ChooseVolunteerActivity.swapItems(entity.getUserPaperList(), i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                ChooseVolunteerActivity.swapItems(entity.getUserPaperList(), i, i - 1);
            }
        }
        // Only the move is announced, so it animates and the dragged row stays in hand.
        owner.activity.volunteerAdapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        Log.v("zxy", "onSelectedChanged");
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The three slots stay: the swiped slot's paper goes back to the candidates, like a tap
        // on it, and the row is drawn again in its place.
        int fromPosition = viewHolder.getAdapterPosition();
        new ChosenItemClickListener(owner).onItemClick(null, viewHolder.itemView, fromPosition, 0);
        viewHolder.itemView.setAlpha(1f);
        owner.activity.volunteerAdapter.notifyItemChanged(fromPosition);
    }
}

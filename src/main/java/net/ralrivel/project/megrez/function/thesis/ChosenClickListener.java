/*
 * Candidate tap handler for the restored-choices screen. The tapped candidate moves into the slots
 * and leaves the candidate list, unless the slots already report complete; in that case a toast
 * says at most three may be chosen.
 */
package net.ralrivel.project.megrez.function.thesis;

import android.widget.Toast;

import net.ralrivel.project.megrez.entity.ThesisUserEntity;
import net.ralrivel.project.megrez.function.thesis.adapter.ItemClickCallback;

class ChosenClickListener implements ItemClickCallback {

    final ChooseVolunteerHandler owner;

    ChosenClickListener(ChooseVolunteerHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes the candidate adapter's current items, and that list shrinks with
        // each move.
        if (owner.activity.volunteerAdapter != null && owner.activity.volunteerAdapter.isComplete()) {
            //已选满
            Toast.makeText(owner.activity, "最多选择3个志愿！", Toast.LENGTH_SHORT).show();
        } else {
            //选中需要的志愿
            ThesisUserEntity entity = owner.activity.candidateAdapter.getItems().get(position);
            //添加到已选志愿
            owner.activity.volunteerAdapter.addVolunteer(entity);
            //需要从侯选人中删除当前对象
            owner.activity.candidateAdapter.removeItem(entity.getId());
        }
    }
}

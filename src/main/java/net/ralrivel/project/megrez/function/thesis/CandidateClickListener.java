/*
 * Moves a tapped candidate paper into the volunteer slots and out of the candidate list, or shows
 * a toast once the slots report complete. Both adapters are read through the handler's activity,
 * so both must be assigned before the first tap.
 */
package net.ralrivel.project.megrez.function.thesis;

import android.widget.Toast;

import net.ralrivel.project.megrez.entity.ThesisUserEntity;
import net.ralrivel.project.megrez.function.thesis.adapter.ItemClickCallback;

class CandidateClickListener implements ItemClickCallback {

    /**
     * The handler that built both adapters; they are read from it at tap time, so a rebuilt
     * adapter is picked up.
     */
    final ChooseVolunteerHandler owner;

    CandidateClickListener(ChooseVolunteerHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(int p) {
        if (owner.activity.volunteerAdapter != null && owner.activity.volunteerAdapter.isComplete()) {
            Toast.makeText(owner.activity, "最多选择3个志愿！", Toast.LENGTH_SHORT).show();
        } else {
            //选中需要的志愿
            ThesisUserEntity entity = owner.activity.candidateAdapter.getItems().get(p);
            //添加到已选志愿
            owner.activity.volunteerAdapter.addVolunteer(entity);
            //从侯选人删除
            owner.activity.candidateAdapter.removeItem(entity.getId());
        }
    }
}

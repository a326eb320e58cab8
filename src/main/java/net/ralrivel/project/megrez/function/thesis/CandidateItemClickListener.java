/*
 * Handles a tap on a volunteer slot by clearing that slot's paper. Only if clearing succeeds does
 * the paper go back to the candidate adapter.
 */
package net.ralrivel.project.megrez.function.thesis;

import android.view.View;
import android.widget.AdapterView;

import net.ralrivel.project.megrez.entity.ThesisUserEntity;

class CandidateItemClickListener implements AdapterView.OnItemClickListener {

    final ChooseVolunteerHandler owner;

    CandidateItemClickListener(ChooseVolunteerHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //清除点击项
        ThesisUserEntity entity = owner.activity.volunteerAdapter.getItems().get(position);
        // Only the id and name carry over; other fields of the slot's entity are not passed back
        // to the candidates.
        String pid = entity.getId();
        String name = entity.getName();
        //删除成功
        if (owner.activity.volunteerAdapter.clearVolunteer(pid)) {
            //重新加入候选人去
            owner.activity.candidateAdapter.addItem(new ThesisUserEntity(pid, name));
        }
    }
}

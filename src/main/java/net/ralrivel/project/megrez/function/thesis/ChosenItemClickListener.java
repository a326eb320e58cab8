/*
 * Slot tap handler for the restored-choices screen, also reused by a right swipe. It clears the
 * tapped slot's paper, and only when clearing reports success does that paper return to the
 * candidates.
 */
package net.ralrivel.project.megrez.function.thesis;

import android.view.View;
import android.widget.AdapterView;

import net.ralrivel.project.megrez.entity.ThesisUserEntity;

class ChosenItemClickListener implements AdapterView.OnItemClickListener {

    final ChooseVolunteerHandler owner;

    ChosenItemClickListener(ChooseVolunteerHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //获取点击项的信息让后传递给候选人并在已选栏清除点击项
        ThesisUserEntity entity = owner.activity.volunteerAdapter.getItems().get(position);
        // A new entity carrying only the id and name is what goes back to the candidate list.
        String pid = entity.getId();
        String name = entity.getName();
        //删除成功
        if (owner.activity.volunteerAdapter.clearVolunteer(pid)) {
            //重新加入候选人去
            owner.activity.candidateAdapter.addItem(new ThesisUserEntity(pid, name));
        }
    }
}

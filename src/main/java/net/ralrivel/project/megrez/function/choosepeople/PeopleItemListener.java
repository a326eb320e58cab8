package net.ralrivel.project.megrez.function.choosepeople;

import java.util.List;

import net.ralrivel.project.megrez.entity.PeopleEntity;
import net.ralrivel.project.megrez.function.choosepeople.adapter.OnMemberCheckedListener;

/**
 * A teacher row of the first level: records the change in the screen's selection.
 */
class PeopleItemListener implements OnMemberCheckedListener {
    final OrgChooseHandler handler;
    final List<PeopleEntity> people;

    PeopleItemListener(OrgChooseHandler handler, List<PeopleEntity> people) {
        this.handler = handler;
        this.people = people;
    }

    @Override
    public void onCheckedChanged(int position, boolean checked) {
        handler.activity.updateSelection(checked, false, people.get(position));
    }
}

package net.ralrivel.project.megrez.function.choosepeople.adapter;

import java.util.List;

import net.ralrivel.project.megrez.entity.PeopleEntity;

/**
 * A member row of an opened level: records the change in the shared selection.
 */
class SubMemberCheckedListener implements OnMemberCheckedListener {
    final OrgsDataHandler handler;
    final List<PeopleEntity> people;

    SubMemberCheckedListener(OrgsDataHandler handler, List<PeopleEntity> people) {
        this.handler = handler;
        this.people = people;
    }

    @Override
    public void onCheckedChanged(int position, boolean checked) {
        handler.adapter.updateSelection(checked, false, people.get(position));
    }
}

package net.ralrivel.project.megrez.function.choosepeople.adapter;

import java.util.List;

import net.ralrivel.project.megrez.entity.OrgEntity;

/**
 * An org row of an opened level: records the change in the shared selection.
 */
class SubOrgCheckedListener implements OnOrgCheckedListener {
    final OrgsDataHandler handler;
    final List<OrgEntity> orgs;

    SubOrgCheckedListener(OrgsDataHandler handler, List<OrgEntity> orgs) {
        this.handler = handler;
        this.orgs = orgs;
    }

    @Override
    public void onCheckedChanged(int position, boolean checked) {
        handler.adapter.updateSelection(checked, true, orgs.get(position));
    }
}

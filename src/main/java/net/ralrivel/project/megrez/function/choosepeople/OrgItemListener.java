package net.ralrivel.project.megrez.function.choosepeople;

import java.util.List;

import net.ralrivel.project.megrez.entity.OrgEntity;
import net.ralrivel.project.megrez.function.choosepeople.adapter.OnOrgCheckedListener;

/**
 * A sub-unit row of the first level: records the change in the screen's selection.
 */
class OrgItemListener implements OnOrgCheckedListener {
    final OrgChooseHandler handler;
    final List<OrgEntity> orgs;

    OrgItemListener(OrgChooseHandler handler, List<OrgEntity> orgs) {
        this.handler = handler;
        this.orgs = orgs;
    }

    @Override
    public void onCheckedChanged(int position, boolean checked) {
        handler.activity.updateSelection(checked, true, orgs.get(position));
    }
}

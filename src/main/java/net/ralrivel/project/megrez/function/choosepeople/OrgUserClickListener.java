package net.ralrivel.project.megrez.function.choosepeople;

import net.ralrivel.project.megrez.function.choosepeople.adapter.OnOrgUserCheckedListener;

/**
 * A teacher row of one unit: counts the checked teachers and shows the count.
 */
class OrgUserClickListener implements OnOrgUserCheckedListener {
    final OrgUsersChooseHandler handler;

    OrgUserClickListener(OrgUsersChooseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onCheckedChanged(int position, boolean checked) {
        ChoosePeopleOrgUsersActivity activity = handler.activity;
        activity.checkedCount += checked ? 1 : -1;
        activity.countText.setText("已选择" + activity.checkedCount + "人");
    }
}

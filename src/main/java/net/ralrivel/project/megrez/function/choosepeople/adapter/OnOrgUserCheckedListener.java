package net.ralrivel.project.megrez.function.choosepeople.adapter;

/**
 * Told by OrgUsersAdapter when a teacher row of one unit is checked or unchecked.
 */
public interface OnOrgUserCheckedListener {
    void onCheckedChanged(int position, boolean checked);
}

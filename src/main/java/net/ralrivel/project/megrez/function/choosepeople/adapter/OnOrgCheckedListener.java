package net.ralrivel.project.megrez.function.choosepeople.adapter;

/**
 * Told by OrgAdapter when an org row is checked or unchecked.
 */
public interface OnOrgCheckedListener {
    void onCheckedChanged(int position, boolean checked);
}

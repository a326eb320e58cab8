package net.ralrivel.project.megrez.function.choosepeople.adapter;

/**
 * Told by PeopleMemberAdapter when a member row is checked or unchecked.
 */
public interface OnMemberCheckedListener {
    void onCheckedChanged(int position, boolean checked);
}

package net.ralrivel.project.megrez.function.notice.release.adapter;

/**
 * Told when an org row of OrgReceiverAdapter is checked or unchecked.
 */
public interface OrgCheckListener {

    void onCheckChanged(int position, boolean checked);
}

package net.ralrivel.project.megrez.function.notice.release;

import net.ralrivel.project.megrezlib.widget.NavigationPagesView;

/**
 * A tap on the breadcrumb: the first one ("选同事") goes back to the colleague tab, any other
 * shows that org page again with the current checks.
 */
class ChooseReceiverOrgNavigationCallback implements NavigationPagesView.OnNavigationItemClickListener {
    final ChooseReceiverOrgDetailHandler handler;

    ChooseReceiverOrgNavigationCallback(ChooseReceiverOrgDetailHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onNavigationItemClick(int position) {
        if (position == 0) {
            handler.activity.backButton.performClick();
            return;
        }
        if (handler.activity.orgAdapter != null) {
            handler.activity.orgAdapter.refreshSelection();
        }
        if (handler.activity.memberAdapter != null) {
            handler.activity.memberAdapter.notifyDataSetChanged();
        }
        handler.activity.refreshSelectedCount();
    }
}

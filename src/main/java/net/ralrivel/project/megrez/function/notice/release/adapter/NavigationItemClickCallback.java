package net.ralrivel.project.megrez.function.notice.release.adapter;

import net.ralrivel.project.megrezlib.widget.NavigationPagesView;

/**
 * Back on an org page through the breadcrumb: its rows show the checks made on deeper pages.
 */
class NavigationItemClickCallback implements NavigationPagesView.OnNavigationItemClickListener {
    final ReceiverChooseAdapter adapter;

    NavigationItemClickCallback(ReceiverChooseAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onNavigationItemClick(int position) {
        adapter.refreshSelection();
    }
}

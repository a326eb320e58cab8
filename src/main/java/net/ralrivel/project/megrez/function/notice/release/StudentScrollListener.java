package net.ralrivel.project.megrez.function.notice.release;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Loads the next page of students when the last row shows, once the current page has arrived and
 * while pages are left.
 */
class StudentScrollListener extends RecyclerView.OnScrollListener {
    final NoticeChooseReceiverActivity activity;
    final LinearLayoutManager layoutManager;

    StudentScrollListener(NoticeChooseReceiverActivity activity, LinearLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int count = layoutManager.getItemCount();
        if (count > 0 && layoutManager.findLastVisibleItemPosition() == count - 1
                && activity.pageCountState < activity.totalPagesState
                && count >= activity.pageCountState * activity.pageSize) {
            activity.pageCountState++;
            activity.requestStudents();
        }
    }
}

/*
 * Loads the next page of comments when the list comes to rest at its end, keeping pageNo within
 * the activity's pageCount.
 */
package net.ralrivel.project.megrez.function.study.discussion;

import android.widget.AbsListView;
import android.widget.Toast;

class CommentScrollListener implements AbsListView.OnScrollListener{

    final DiscussionCommentActivity activity;

    CommentScrollListener(DiscussionCommentActivity activity){
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // This fires when scrolling comes to rest with the last item visible.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() >= view.getCount() - 1) {
            // pageNo is advanced first and rolled back when it passes the last page. For example,
            // with pageCount 3 and pageNo 3 it becomes 4, is reset to 3, and a toast says there is
            // no more data.
            activity.pageNo++;
            if(activity.pageNo > activity.pageCount){
                activity.pageNo--;
                Toast.makeText(activity.self, "没有更多的数据了！", Toast.LENGTH_SHORT).show();
            }else{
                activity.loadComments();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}

/*
 * Requests the next page of replies when the RecyclerView stops scrolling with its last item in
 * view, and stops at the activity's totalPages.
 */
package net.ralrivel.project.megrez.function.study.discussion;

import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import net.ralrivel.project.megrezlib.widget.CourseLayoutManager;

class ReplyScrollListener extends RecyclerView.OnScrollListener{

    final DiscussionReplyActivity activity;
    final CourseLayoutManager layoutManager;

    ReplyScrollListener(DiscussionReplyActivity activity, CourseLayoutManager layoutManager){
        this.activity = activity;
        this.layoutManager = layoutManager;
    }
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The check runs only when scrolling turns idle, so one scroll gesture leads to at most
        // one request.
        if(newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() -1){
            // pageNo is advanced and then rolled back, as in the comment list. totalPages is 0
            // until ReplyHandler sets it, so before then any trigger only shows the no-more-data
            // toast.
            activity.pageNo++;
            if(activity.pageNo > activity.totalPages){
                activity.pageNo --;
                Toast.makeText(activity.self, "没有更多的数据了！", Toast.LENGTH_SHORT).show();
            }else{
                activity.loadReplies();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}

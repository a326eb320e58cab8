/*
 * Handles a tap on a video row inside an expanded course group. It looks up that video, asks the
 * activity for its assessment id and starts playback from the video's watch spot. It then records
 * the video's resource id in defaultThumbImage and marks the video as selected across both the
 * group list and the chapter list.
 */
package net.ralrivel.project.megrez.function.study;

import android.view.View;
import android.widget.ExpandableListView;

import java.util.List;

import net.ralrivel.project.megrez.entity.StudyCourseListDetailEntity;
import net.ralrivel.project.megrez.entity.StudyCourseVideoListEntity;

// 视频点击事件监听器
class CourseChildClickListener implements ExpandableListView.OnChildClickListener {
    final List groupList;
    final List chapterList;
    final CourseDataHandler handler;

    CourseChildClickListener(CourseDataHandler handler, List groupList, List chapterList) {
        this.handler = handler;
        this.groupList = groupList;
        this.chapterList = chapterList;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // groupPosition and childPosition index the same sorted groupList that CourseDataHandler
        // gives the adapter, so the positions line up with the rows on screen.
        StudyCourseVideoListEntity entity = (StudyCourseVideoListEntity)
                ((StudyCourseListDetailEntity) groupList.get(groupPosition)).getVideoList().get(childPosition);

        handler.detailActivity.requestAssessmentId(handler.detailActivity.discussionNoDataLayout, entity.getId(), entity.getResourceId());
        // The watch spot is scaled by 1000 before it is passed as the start position; for example,
        // 83 becomes 83000.
        handler.detailActivity.startPlayback(handler.detailActivity.discussionNoDataLayout, entity.getResourceId(), entity.getId(), entity.getVideoPath(), entity.getName(), entity.getWatchSpot() * 1000);
        handler.detailActivity.defaultThumbImage = entity.getResourceId();
        handler.detailActivity.markSelectedVideo(chapterList, groupList, entity.getId(), true);
        // Returning false leaves the click unconsumed, so ExpandableListView still runs its own
        // child-click handling.
        return false;
    }

}

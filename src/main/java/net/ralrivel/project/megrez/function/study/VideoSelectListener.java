/*
 * Handles a tap in the flat list of videos taken from virtual topics. It first marks the chosen
 * video as selected by its id. It then requests that video's assessment id and starts playback
 * from its watch spot times 1000, for example 83 becomes 83000. Finally it records the video's
 * resource id in defaultThumbImage.
 */
package net.ralrivel.project.megrez.function.study;

import java.util.List;

import net.ralrivel.project.megrez.entity.StudyCourseVideoListEntity;
import net.ralrivel.project.megrez.function.study.adapter.VideoClickListener;

// 视频选择监听事件
class VideoSelectListener implements VideoClickListener{
    final List chapterList;
    final List groupList;
    final CourseDataHandler handler;

    VideoSelectListener(CourseDataHandler handler, List chapterList, List groupList) {
        this.handler = handler;
        this.chapterList = chapterList;
        this.groupList = groupList;
    }

    @Override
    public void onVideoSelected(int position,String cid) {
        // Selection is matched by the cid string across both lists, not by position.
        handler.detailActivity.markSelectedVideo(chapterList, groupList, cid, true);

        // position indexes the same chapterList that VideoDetailAdapter was built with.
        StudyCourseVideoListEntity entity = (StudyCourseVideoListEntity) chapterList.get(position);
        handler.detailActivity.requestAssessmentId(handler.detailActivity.discussionNoDataLayout, entity.getId(), entity.getResourceId());
        handler.detailActivity.startPlayback(handler.detailActivity.discussionNoDataLayout ,entity.getResourceId(), entity.getId(), entity.getVideoPath(), entity.getName(), entity.getWatchSpot() * 1000);
        handler.detailActivity.defaultThumbImage = entity.getResourceId();
    }
}

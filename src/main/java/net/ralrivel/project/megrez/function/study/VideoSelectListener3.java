/*
 * Handles a tap on a video in the top video list. It marks the video selected across both lists
 * and requests its assessment id. It then prepares playback from the video's saved watch spot and
 * records the video's resource id on the activity.
 */
package net.ralrivel.project.megrez.function.study;

import java.util.List;

import net.ralrivel.project.megrez.entity.StudyCourseVideoListEntity;
import net.ralrivel.project.megrez.function.study.adapter.VideoClickListener;

class VideoSelectListener3 implements VideoClickListener {
    final CourseInfoHandler parent;
    final List videos;
    final List groups;

    VideoSelectListener3(CourseInfoHandler parent, List videos, List groups) {
        this.parent = parent;
        this.videos = videos;
        this.groups = groups;
    }

    @Override
    public void onVideoSelected(int position, String videoId) {
        // Marking uses the id passed in by the adapter; the video details are then read by
        // position from the same list.
        parent.activity.markSelectedVideo(videos, groups, videoId, true);
        StudyCourseVideoListEntity video =
                (StudyCourseVideoListEntity) videos.get(position);
        parent.activity.loadAssessmentId(
                parent.activity.courseVersionId,
                video.getId(),
                video.getResourceId());
        // The watch spot is scaled by 1000; for example, 45 is passed as 45000.
        parent.activity.preparePlay(
                parent.activity.courseVersionId,
                video.getResourceId(),
                video.getId(),
                video.getVideoPath(),
                video.getName(),
                video.getWatchSpot() * 1000);
        // The activity's resourceId is updated only after preparePlay returns, so it still holds
        // the previous value during that call.
        parent.activity.resourceId = video.getResourceId();
    }
}

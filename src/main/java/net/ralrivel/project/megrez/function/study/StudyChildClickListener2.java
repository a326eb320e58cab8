/*
 * Handles a tap on a video inside an expanded topic group. It records the video's resource id on
 * the detail screen and requests the assessment id for it. It then starts playback from the
 * video's saved watch spot and marks the video as selected across both video lists.
 */
package net.ralrivel.project.megrez.function.study;

import android.view.View;
import android.widget.ExpandableListView;

import java.util.List;

import net.ralrivel.project.megrez.entity.StudyCourseListDetailEntity;
import net.ralrivel.project.megrez.entity.StudyCourseVideoListEntity;

class StudyChildClickListener2 implements ExpandableListView.OnChildClickListener {
    final StudyDetailHandler detailHolder;
    final List courseList;
    final List videoList;

    StudyChildClickListener2(StudyDetailHandler detailHolder, List courseList, List videoList) {
        this.detailHolder = detailHolder;
        this.courseList = courseList;
        this.videoList = videoList;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        StudyCourseListDetailEntity entity =
                (StudyCourseListDetailEntity) courseList.get(groupPosition);
        // childPosition indexes the tapped group's own video list; courseList must be the same
        // list the adapter shows for groupPosition to match.
        StudyCourseVideoListEntity video =
                entity.getVideoList().get(childPosition);
        // The resource id is stored on the screen before the assessment request and playback
        // start.
        detailHolder.detail.resourceId = video.getResourceId();
        detailHolder.detail.requestAssessmentId(
                detailHolder.detail.courseVersionId,
                video.getId(),
                video.getResourceId());
        // The watch spot is scaled by 1000; for example, a watch spot of 90 is passed as 90000.
        detailHolder.detail.startPlayback(
                detailHolder.detail.courseVersionId,
                video.getResourceId(),
                video.getId(),
                video.getVideoPath(),
                video.getName(),
                video.getWatchSpot() * 1000);
        // The last argument is true here, while the initial marking in CourseInfoHandler passes
        // false.
        detailHolder.detail.markSelectedVideo(videoList, courseList, video.getId(), true);
        // Returning false leaves the click to the list's default handling.
        return false;
    }
}

/*
 * Handles taps on a video row in the course list. It looks up the video by group and child
 * position, requests its assessment id, and starts playback from the saved watch spot. It then
 * records the resource id on the activity and marks the row as selected.
 */
package net.ralrivel.project.megrez.function.study;

import android.view.View;
import android.widget.ExpandableListView;

import java.util.List;

import net.ralrivel.project.megrez.entity.StudyCourseListDetailEntity;
import net.ralrivel.project.megrez.entity.StudyCourseVideoListEntity;

class StudyChildClickListener implements ExpandableListView.OnChildClickListener
{
    final List groupList;
    final List childLists;
    final CourseInfoHandler outer;

    StudyChildClickListener(CourseInfoHandler handler, List list, List list1)
    {
        outer = handler;
        groupList = list;
        childLists = list1;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
    {
        // The video is read from the group entity's own list, not from childLists, so child
        // positions must follow getVideoList order.
        StudyCourseVideoListEntity entity = (StudyCourseVideoListEntity)((StudyCourseListDetailEntity)groupList.get(groupPosition)).getVideoList().get(childPosition);
        outer.activity.loadAssessmentId(outer.activity.courseVersionId, entity.getId(), entity.getResourceId());
        // The watch spot is multiplied by 1000 for the start position, so a spot of 90 starts
        // playback at 90000.
        outer.activity.playVideo(outer.activity.courseVersionId, entity.getResourceId(), entity.getId(), entity.getVideoPath(), entity.getName(), entity.getWatchSpot() * 1000);
        outer.activity.resourceId = entity.getResourceId();
        outer.activity.markSelectedVideo(childLists, groupList, entity.getId(), true);
        // Returning false leaves the click unconsumed, so the list's default child-click handling
        // still runs.
        return false;
    }
}

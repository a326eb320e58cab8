/*
 * Toggles a chapter group's expanded flag on tap and refreshes the shared course list adapter. It
 * lets the list expand only groups that have videos.
 */
package net.ralrivel.project.megrez.function.study;

import android.view.View;
import android.widget.ExpandableListView;

import java.util.List;

import net.ralrivel.project.megrez.entity.StudyCourseListDetailEntity;
import net.ralrivel.project.megrez.entity.StudyCourseVideoListEntity;

/**
 * 子目录列表点击事件
 */
class StudyGroupClickListener implements ExpandableListView.OnGroupClickListener
{
    final List groupList;
    final CourseInfoHandler outer;

    StudyGroupClickListener(CourseInfoHandler handler, List list)
    {
        outer = handler;
        groupList = list;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
    {
        StudyCourseListDetailEntity entity = (StudyCourseListDetailEntity)groupList.get(groupPosition);
        // The flag lives on the entity, which the adapter reads on refresh; it flips even when the
        // group has no videos.
        entity.setExpanded(!entity.isExpanded());
        outer.activity.courseListAdapter.notifyDataSetChanged();
        List<StudyCourseVideoListEntity> list = entity.getVideoList();
        // Returning false lets the list open or close the group; returning true consumes the tap,
        // so a group with a null or empty video list never opens.
        if (!(list == null || list.isEmpty()))
        {
            return false;
        }
        return true;
    }
}

/*
 * Handles a tap on a course group header. It flips the group's extend flag and refreshes the
 * trainId adapter so the row redraws. It consumes the tap when the group has no videos, so the
 * list does not try to open an empty group.
 */
package net.ralrivel.project.megrez.function.study;

import android.view.View;
import android.widget.ExpandableListView;

import java.util.List;

import net.ralrivel.project.megrez.entity.StudyCourseListDetailEntity;
import net.ralrivel.project.megrez.entity.StudyCourseVideoListEntity;

// 课程扩展事件监听器
class CourseGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final List groupList;
    final CourseDataHandler handler;

    CourseGroupClickListener(CourseDataHandler handler, List groupList) {
        this.handler = handler;
        this.groupList = groupList;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // groupPosition indexes the same sorted groupList the adapter was built from.
        StudyCourseListDetailEntity tempEntity = (StudyCourseListDetailEntity) groupList.get(groupPosition);
        tempEntity.setExtend(!tempEntity.isExtend());
        handler.detailActivity.trainId.notifyDataSetChanged();

        List<StudyCourseVideoListEntity> video = tempEntity.getVideoList();
        // Returning true stops ExpandableListView from expanding or collapsing; returning false
        // lets it, which fires CourseGroupExpandListener on an expand.
        if (video == null || video.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

}

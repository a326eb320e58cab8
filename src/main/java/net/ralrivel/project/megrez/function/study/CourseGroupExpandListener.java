/*
 * Keeps at most one course group open. When a group expands, every other group is collapsed and
 * its extend flag is cleared, and then the adapter is refreshed.
 */
package net.ralrivel.project.megrez.function.study;

import android.widget.ExpandableListView;

import java.util.List;

import net.ralrivel.project.megrez.entity.StudyCourseListDetailEntity;

// 课程扩展事件监听器
class CourseGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final List groupList;
    final CourseDataHandler handler;

    CourseGroupExpandListener(CourseDataHandler handler, List groupList) {
        this.handler = handler;
        this.groupList = groupList;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // The loop runs to the adapter's group count and indexes groupList, so it relies on both
        // being built from the same list; the expanded group's own flag is not changed here.
        for (int i = 0; i < handler.detailActivity.trainId.getGroupCount(); i++) {
            StudyCourseListDetailEntity tempEntity = (StudyCourseListDetailEntity) groupList.get(i);
            if (groupPosition != i) {
                handler.detailActivity.watchTimeText.collapseGroup(i);
                tempEntity.setExtend(false);
            }
        }
        handler.detailActivity.trainId.notifyDataSetChanged();
    }

}

/*
 * Keeps at most one topic group open: when a group expands, every other group is collapsed and
 * flagged not extended, and the adapter is refreshed.
 */
package net.ralrivel.project.megrez.function.study;

import android.widget.ExpandableListView;

import java.util.List;

import net.ralrivel.project.megrez.entity.StudyCourseListDetailEntity;

class StudyDetail2GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final CourseInfoHandler parent;
    final List groups;

    StudyDetail2GroupExpandListener(CourseInfoHandler parent, List groups) {
        this.parent = parent;
        this.groups = groups;
    }

    @Override
    public void onGroupExpand(int groupIdx) {
        // The loop runs to the adapter's group count, so groups must hold at least that many
        // items. The expanded group's own flag is left unchanged.
        for (int i = 0; i < parent.activity.courseListAdapter.getGroupCount(); i++) {
            StudyCourseListDetailEntity entity =
                    (StudyCourseListDetailEntity) groups.get(i);
            if (groupIdx != i) {
                parent.activity.courseExpandableList.collapseGroup(i);
                entity.setExtend(false);
            }
        }
        parent.activity.courseListAdapter.notifyDataSetChanged();
    }
}

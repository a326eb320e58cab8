/*
 * Keeps one topic group open on the screen reached through StudyDetailHandler. Expanding a group
 * collapses each other group in courseExpandList and clears its extended flag, then refreshes the
 * adapter.
 */
package net.ralrivel.project.megrez.function.study;

import android.widget.ExpandableListView;

import java.util.List;

import net.ralrivel.project.megrez.entity.StudyCourseListDetailEntity;

class StudyGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final StudyDetailHandler detailHolder;
    final List entities;

    StudyGroupExpandListener(StudyDetailHandler detailHolder, List entities) {
        this.detailHolder = detailHolder;
        this.entities = entities;
    }

    @Override
    public void onGroupExpand(int groupIdx) {
        // entities must hold at least as many items as the adapter reports. For example, with 4
        // groups and group 1 expanded, groups 0, 2 and 3 collapse.
        for (int i = 0; i < detailHolder.detail.courseListAdapter.getGroupCount(); i++) {
            StudyCourseListDetailEntity entity =
                    (StudyCourseListDetailEntity) entities.get(i);
            if (groupIdx != i) {
                detailHolder.detail.courseExpandList.collapseGroup(i);
                entity.setExtend(false);
            }
        }
        detailHolder.detail.courseListAdapter.notifyDataSetChanged();
    }
}

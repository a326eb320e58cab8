/*
 * Toggles the extended flag of a tapped topic group and refreshes the adapter. The return value
 * then decides whether the list goes on to expand or collapse the group.
 */
package net.ralrivel.project.megrez.function.study;

import android.view.View;
import android.widget.ExpandableListView;

import java.util.List;

import net.ralrivel.project.megrez.entity.StudyCourseListDetailEntity;
import net.ralrivel.project.megrez.entity.StudyCourseVideoListEntity;

class StudyGroupClickListener2 implements ExpandableListView.OnGroupClickListener {
    final StudyDetailHandler detailHolder;
    final List entities;

    StudyGroupClickListener2(StudyDetailHandler detailHolder, List entities) {
        this.detailHolder = detailHolder;
        this.entities = entities;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        StudyCourseListDetailEntity entity =
                (StudyCourseListDetailEntity) entities.get(groupPosition);
        // The flag flips before the emptiness check, so even a group without videos changes its
        // flag.
        entity.setExtend(!entity.isExtend());
        detailHolder.detail.courseListAdapter.notifyDataSetChanged();
        List<StudyCourseVideoListEntity> videoList = entity.getVideoList();
        // Returning true consumes the click, so a group without videos never expands. With videos,
        // false lets the list expand or collapse the group as usual.
        if (videoList == null || videoList.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }
}

/*
 * Group click listener for the download screen's expandable topic list. It flips the tapped
 * topic's expanded flag, redraws the list through the activity's download adapter, and decides
 * whether the list's own expand handling still runs.
 */
package net.ralrivel.project.megrez.function.study;

import android.view.View;
import android.widget.ExpandableListView;

import java.util.List;

import net.ralrivel.project.megrez.entity.StudyCourseListDetailEntity;
import net.ralrivel.project.megrez.entity.StudyCourseVideoListEntity;

class CourseGroupClickListener2 implements ExpandableListView.OnGroupClickListener{
    final DownloadHandler handler;
    final List groups;
    CourseGroupClickListener2(DownloadHandler downloadHandler, List list ){
        handler=downloadHandler;
        groups=list;
    }
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // groupPosition indexes this list directly, so it must hold the same topics in the same
        // order as the list the adapter was built from.
        StudyCourseListDetailEntity detailEntity = (StudyCourseListDetailEntity) groups.get(groupPosition);

        detailEntity.setExtend(!detailEntity.isExtend());
        handler.activity.downloadAdapter.notifyDataSetChanged();

        List<StudyCourseVideoListEntity> videos = detailEntity.getVideoList();
        // Returning true consumes the click, so the list never expands a topic that has no videos.
        // Returning false lets the default expand or collapse follow.
        if (videos == null || videos.isEmpty()) {
            return true;
        }

        return false;
    }
}

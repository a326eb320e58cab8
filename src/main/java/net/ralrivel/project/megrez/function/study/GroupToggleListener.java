/*
 * Group-click listener for the download screen's topic list. It flips the tapped topic's extend
 * flag, refreshes the topic adapter, and consumes the click when the topic has no videos.
 */
package net.ralrivel.project.megrez.function.study;

import android.view.View;
import android.widget.ExpandableListView;

import java.util.List;

import net.ralrivel.project.megrez.entity.StudyCourseListDetailEntity;
import net.ralrivel.project.megrez.entity.StudyCourseVideoListEntity;

class GroupToggleListener implements ExpandableListView.OnGroupClickListener {
	final CourseDownloadDataHandler outerHandler;
	final List list;

	GroupToggleListener(CourseDownloadDataHandler outerHandler, List list) {
		super();
		this.outerHandler = outerHandler;
		this.list = list;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition,
			long id) {
		// groupPosition indexes the same sorted list that was given to the adapter, so the entity
		// matches the tapped row.
		StudyCourseListDetailEntity entity = (StudyCourseListDetailEntity) list.get(groupPosition);
		entity.setExtend(!entity.isExtend());
		outerHandler.activity.topicAdapter.notifyDataSetChanged();
		//分组下没有视频时拦截点击
		List<StudyCourseVideoListEntity> videoList = entity.getVideoList();
		// Returning true tells ExpandableListView the click is handled, so groups without videos
		// never expand; groups with videos return false and toggle normally.
		return videoList == null || videoList.isEmpty();
	}
}

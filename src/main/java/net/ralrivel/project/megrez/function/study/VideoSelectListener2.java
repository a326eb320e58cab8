/*
 * Handles a tap on a loose course video: it marks the tapped id as selected across its two lists,
 * records the video's resource id on the screen, asks for the assessment id and starts playback
 * from the saved watch spot.
 */
package net.ralrivel.project.megrez.function.study;

import java.util.List;

import net.ralrivel.project.megrez.entity.StudyCourseVideoListEntity;
import net.ralrivel.project.megrez.function.study.adapter.VideoClickListener;

class VideoSelectListener2 implements VideoClickListener {
	final StudyDetailHandler owner;
	/**
	 * items is the list that position indexes into; otherItems is the second list
	 * markSelectedVideo checks.
	 */
	final List items;
	final List otherItems;

	VideoSelectListener2(StudyDetailHandler owner, List items, List other) {
		this.owner = owner;
		this.items = items;
		this.otherItems = other;
	}

	@Override
	public void onVideoSelected(int position, String videoId) {
		owner.detail.markSelectedVideo(items, otherItems, videoId, true);
		StudyCourseVideoListEntity entity = (StudyCourseVideoListEntity) items.get(position);
		owner.detail.resourceId = entity.getResourceId();
		owner.detail.requestAssessmentId(owner.detail.courseVersionId, entity.getId(), entity.getResourceId());
		// watchSpot is scaled by 1000 for startPlayback: a spot of 90 becomes 90000.
		owner.detail.startPlayback(owner.detail.courseVersionId, entity.getResourceId(), entity.getId(),
				entity.getVideoPath(), entity.getName(), entity.getWatchSpot() * 1000);
	}
}

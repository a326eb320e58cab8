/*
 * Comparator that orders topic entries ascending by getSequence; it is used to sort the download
 * screen's topic groups.
 */
package net.ralrivel.project.megrez.function.study;

import java.util.Comparator;

import net.ralrivel.project.megrez.entity.StudyCourseListDetailEntity;

class CourseOrderComparator3 implements Comparator<StudyCourseListDetailEntity> {
	final CourseDownloadDataHandler outerHandler;
	
	CourseOrderComparator3(CourseDownloadDataHandler outerHandler) {
		super();
		this.outerHandler = outerHandler;
	}

	public int compareSequence(StudyCourseListDetailEntity detailEntity, StudyCourseListDetailEntity otherEntity) {
		// The difference is negative when the first sequence is smaller; for example, 2 and 5 give
		// -3, so 2 sorts first.
		return detailEntity.getSequence() - otherEntity.getSequence();
	}

	@Override
	public int compare(StudyCourseListDetailEntity first, StudyCourseListDetailEntity second) {
		return compareSequence(first, second);
	}
}

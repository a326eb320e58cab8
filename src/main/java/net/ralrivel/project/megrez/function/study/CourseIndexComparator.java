/*
 * Orders course group entities by ascending sequence number; compare casts both raw arguments and
 * delegates to compareByIndex, and StudyDetailHandler sorts its real course groups with it.
 */
package net.ralrivel.project.megrez.function.study;

import java.util.Comparator;

import net.ralrivel.project.megrez.entity.StudyCourseListDetailEntity;

class CourseIndexComparator implements Comparator {
	final StudyDetailHandler owner;

	CourseIndexComparator(StudyDetailHandler owner) {
		this.owner = owner;
	}

	public int compareByIndex(StudyCourseListDetailEntity o1, StudyCourseListDetailEntity o2) {
		// Sequences 3 and 1 give 2, so the group with sequence 1 sorts first.
		return o1.getSequence() - o2.getSequence();
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareByIndex((StudyCourseListDetailEntity) o1, (StudyCourseListDetailEntity) o2);
	}
}

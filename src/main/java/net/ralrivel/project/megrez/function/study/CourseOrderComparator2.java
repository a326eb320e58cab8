/*
 * Orders course topics by ascending sequence number for the download screen's group list.
 */
package net.ralrivel.project.megrez.function.study;

import java.util.Comparator;

import net.ralrivel.project.megrez.entity.StudyCourseListDetailEntity;

class CourseOrderComparator2 implements Comparator {
    final DownloadHandler handler;

    CourseOrderComparator2(DownloadHandler handler) {
        this.handler = handler;
    }

    public int compareByOrder(StudyCourseListDetailEntity first, StudyCourseListDetailEntity second) {
        // Subtraction gives the sign directly: sequences 2 and 5 yield -3, so the topic with 2
        // sorts first.
        return first.getSequence() - second.getSequence();
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByOrder((StudyCourseListDetailEntity) o1, (StudyCourseListDetailEntity) o2);
    }
}

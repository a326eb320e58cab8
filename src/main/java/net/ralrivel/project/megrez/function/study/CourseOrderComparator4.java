/*
 * Orders course topics ascending by their sequence value, used to sort the expandable group list
 * before it is shown.
 */
package net.ralrivel.project.megrez.function.study;

import java.util.Comparator;

import net.ralrivel.project.megrez.entity.StudyCourseListDetailEntity;

class CourseOrderComparator4 implements Comparator {
    final CourseInfoHandler parent;

    CourseOrderComparator4(CourseInfoHandler parent) {
        this.parent = parent;
    }

    public int compareByOrder(StudyCourseListDetailEntity o1,
                              StudyCourseListDetailEntity o2) {
        // Subtraction gives a negative, zero or positive result. For example, sequences 3 and 5
        // give -2, so the topic with sequence 3 comes first.
        return o1.getSequence() - o2.getSequence();
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByOrder((StudyCourseListDetailEntity) o1,
                (StudyCourseListDetailEntity) o2);
    }
}

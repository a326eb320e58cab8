/*
 * Orders course groups by ascending getSequence() value.
 */
package net.ralrivel.project.megrez.function.study;

import java.util.Comparator;

import net.ralrivel.project.megrez.entity.StudyCourseListDetailEntity;

// 课程顺序比较器
class  CourseOrderComparator implements Comparator<StudyCourseListDetailEntity> {
    final CourseDataHandler handler;

    CourseOrderComparator(CourseDataHandler handler) {
        this.handler = handler;
    }

    @Override
    public int compare(StudyCourseListDetailEntity lhs, StudyCourseListDetailEntity rhs) {
        // The difference sets the order; for example, sequences 2 and 5 give -3, so the group with
        // sequence 2 sorts first.
        return ((lhs.getSequence() - rhs.getSequence()));
    }

}

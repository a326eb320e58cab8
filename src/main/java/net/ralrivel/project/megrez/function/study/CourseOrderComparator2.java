package net.ralrivel.project.megrez.function.study;

import java.util.Comparator;

import net.ralrivel.project.megrez.entity.StudyCourseListDetailEntity;

/**
 * Sorts topics by ascending sequence. Equal sequences compare as 0, and Collections.sort is
 * stable, so such topics keep their earlier order.
 */
class CourseOrderComparator2 implements Comparator {
    final DownloadHandler handler;

    CourseOrderComparator2(DownloadHandler downloadhandler) {
        handler = downloadhandler;
    }

    public int compareByOrder(StudyCourseListDetailEntity studycourselistdetailentity, StudyCourseListDetailEntity studycourselistdetailentity1) {
        return studycourselistdetailentity.getSequence() - studycourselistdetailentity1.getSequence();
    }

    @Override
    public int compare(Object obj, Object obj1) {
        return compareByOrder((StudyCourseListDetailEntity) obj, (StudyCourseListDetailEntity) obj1);
    }
}

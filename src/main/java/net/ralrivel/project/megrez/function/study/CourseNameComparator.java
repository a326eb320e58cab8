package net.ralrivel.project.megrez.function.study;

import android.os.Handler;
import java.util.Comparator;

import net.ralrivel.project.megrez.entity.StudyCourseEntity;

/**
 * Orders StudyCourseEntity by title.
 */
class CourseNameComparator implements Comparator {
    final Handler handler;

    CourseNameComparator(Handler studycoursehandler) {
        handler = studycoursehandler;
    }

    public int compareByName(StudyCourseEntity studycourseentity, StudyCourseEntity studycourseentity1) {
        // String.compareTo compares UTF-16 code units rather than using locale collation. Both
        // titles must be non-null.
        return studycourseentity.getTitle().compareTo(studycourseentity1.getTitle());
    }

    @Override
    public int compare(Object obj, Object obj1) {
        return compareByName((StudyCourseEntity) obj, (StudyCourseEntity) obj1);
    }
}

/*
 * Orders study course entities by title with String.compareTo, which compares UTF-16 code units
 * rather than applying locale rules. StudyCourseHandler sorts each course list with it.
 */
package net.ralrivel.project.megrez.function.study;

import android.os.Handler;
import java.util.Comparator;

import net.ralrivel.project.megrez.entity.StudyCourseEntity;

class CourseNameComparator implements Comparator {
    final Handler handler;

    CourseNameComparator(Handler handler) {
        this.handler = handler;
    }

    public int compareByName(StudyCourseEntity first, StudyCourseEntity second) {
        return first.getTitle().compareTo(second.getTitle());
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByName((StudyCourseEntity) o1, (StudyCourseEntity) o2);
    }
}

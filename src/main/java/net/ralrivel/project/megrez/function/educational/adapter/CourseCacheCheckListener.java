/*
 * Applies a checkbox toggle from an inner video list to that course's entity list and to the outer
 * adapter's selection, then refreshes the outer list so each row is rebuilt with the new state.
 */
package net.ralrivel.project.megrez.function.educational.adapter;

import java.util.List;

import net.ralrivel.project.megrez.entity.CourseCacheEntity;

class CourseCacheCheckListener implements CheckChangeListener {
    final CourseCacheAdapter adapter;
    final List courses;

    CourseCacheCheckListener(CourseCacheAdapter adapter, List courses) {
        this.adapter = adapter;
        this.courses = courses;
    }

    @Override
    public void onCheckChanged(String resourceId, String courseVersionId) {
        for (CourseCacheEntity c : (List<CourseCacheEntity>)courses) {
            // Matches on both resource id and course-version id; every entry matching both is
            // flipped and added or removed, not just the first.
            if (c.getResourceId().equals(resourceId) && c.getCourseVersionId().equals(courseVersionId)) {
                c.setChecked(!c.isChecked());
                if (c.isChecked()) {
                    adapter.selectedItems.add(c);
                } else {
                    adapter.selectedItems.remove(c);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }
}

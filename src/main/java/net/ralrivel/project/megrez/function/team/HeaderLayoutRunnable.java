/*
 * Computes the detail activity's avatar margin range from the header's measured height, so it must
 * run after layout, when getHeight() is nonzero. Example: a height of 200 px and a minimum of 20
 * px give a maximum of (200 − 40) / 2 = 80 px.
 */
package net.ralrivel.project.megrez.function.team;

import net.ralrivel.project.cjjsdx.R;

class HeaderLayoutRunnable implements Runnable {
    final ActivityContactDetail activity;

    HeaderLayoutRunnable(ActivityContactDetail inst) {
        activity = inst;
    }

    @Override
    public void run() {
        activity.avatarMinMargin = activity.getResources().getDimensionPixelSize(R.dimen.contact_header_avatar_min_margin_size);
        activity.avatarMaxMargin = (activity.headerLayout.getHeight() - activity.avatarMinMargin * 2) / 2;
    }
}

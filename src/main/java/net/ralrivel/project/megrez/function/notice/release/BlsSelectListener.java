package net.ralrivel.project.megrez.function.notice.release;

import java.util.List;

import net.ralrivel.project.megrez.entity.NoticeReceiverFilterEntity;

/**
 * Applies the chosen batches, levels and specialties to the student tab and loads its first page
 * again.
 */
class BlsSelectListener implements ReceiverFilterListener {
    final NoticeChooseReceiverActivity activity;

    BlsSelectListener(NoticeChooseReceiverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(List<NoticeReceiverFilterEntity> batches, List<NoticeReceiverFilterEntity> levels,
            List<NoticeReceiverFilterEntity> specialties) {
        StringBuilder names = new StringBuilder();
        activity.batchIds = join(batches, names);
        activity.levelIds = join(levels, names);
        activity.specialtyIds = join(specialties, names);
        activity.studentBlsName.setText(names.toString());
        activity.reloadStudents();
    }

    /** The ids joined by commas; the names are appended to names, space separated. */
    private static StringBuilder join(List<NoticeReceiverFilterEntity> entities, StringBuilder names) {
        StringBuilder ids = new StringBuilder();
        for (NoticeReceiverFilterEntity entity : entities) {
            if (ids.length() > 0) {
                ids.append(",");
            }
            ids.append(entity.getId());
            if (names.length() > 0) {
                names.append(" ");
            }
            names.append(entity.getName());
        }
        return ids;
    }
}

package net.ralrivel.project.megrez.function.notice.release;

import java.util.List;

import net.ralrivel.project.megrez.entity.NoticeReceiverFilterEntity;

/**
 * Gets the batches, levels and specialties chosen in ReceiverFilterDialog.
 */
interface ReceiverFilterListener {

    void onClick(List<NoticeReceiverFilterEntity> batches, List<NoticeReceiverFilterEntity> levels,
            List<NoticeReceiverFilterEntity> specialties);
}

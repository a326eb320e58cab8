/*
 * Supplies one filter group's entities to a TagFlowAdapter and builds each tag by delegating to
 * the dialog reached through the handler, so every group gets its view from the same createTagView
 * method; the position argument plays no part.
 */
package net.ralrivel.project.megrez.function.notice.release;

import android.view.View;

import java.util.List;

import net.ralrivel.project.megrez.entity.NoticeReceiverFilterEntity;
import net.ralrivel.project.megrez.widget.flowlayout.FlowLayout;
import net.ralrivel.project.megrez.widget.flowlayout.TagFlowAdapter;

/**
 * The tags of one filter group (batches, levels or specialties) of ReceiverFilterDialog.
 */
class FilterTagAdapter extends TagFlowAdapter<NoticeReceiverFilterEntity> {
    final ReceiverFilterHandler handler;

    FilterTagAdapter(ReceiverFilterHandler handler, List<NoticeReceiverFilterEntity> data) {
        super(data);
        this.handler = handler;
    }

    @Override
    public View getView(FlowLayout parent, int position, NoticeReceiverFilterEntity entity) {
        return handler.dialog.createTagView(parent, entity);
    }
}

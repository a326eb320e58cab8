/*
 * Flips the selected flag of a specialty filter entry when its tag is clicked, then refreshes the
 * dialog's specialty tags.
 */
package net.ralrivel.project.megrez.function.notice.release;

import android.view.View;

import java.util.List;

import net.ralrivel.project.megrez.entity.NoticeReceiverFilterEntity;
import net.ralrivel.project.megrez.widget.flowlayout.FlowLayout;
import net.ralrivel.project.megrez.widget.flowlayout.TagClickListener;

/**
 * 切换专业标签的选中状态
 */

class SpecialtyTagClickListener implements TagClickListener {

    final ReceiverFilterHandler handler;
    final List entities;

    SpecialtyTagClickListener(ReceiverFilterHandler handler,List entities) {
        this.handler = handler;
        this.entities=entities;
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // The position indexes the same list ReceiverFilterHandler gave the specialty
        // FilterTagAdapter, so the change is what the filter button collects.
        NoticeReceiverFilterEntity entity=(NoticeReceiverFilterEntity)entities.get(position);
        entity.setIsSelected(!entity.getIsSelected());
        handler.dialog.specialtyAdapter.notifyDataChanged();
        return false;
    }
}

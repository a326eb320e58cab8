/*
 * Bridges a row selection in the font size list to the popup. It reports the size at the chosen
 * position to the popup's listener, if one is set, and then always closes the popup.
 */
package net.ralrivel.project.megrez.function.study;

import net.ralrivel.project.megrez.function.study.adapter.FontSizeSelectListener;

class FontSizeItemListener implements FontSizeSelectListener {
    final FontSizePopup popup;
    FontSizeItemListener(FontSizePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onSizeSelected(int pos) {
        if(popup.listener!=null)popup.listener.onSizeChanged(popup.sizes[pos]);
        popup.dismiss();
    }
}

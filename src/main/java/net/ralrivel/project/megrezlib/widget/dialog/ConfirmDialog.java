/*
 * Builds the parent two-button dialog, then fills in the title and makes it visible, so the title
 * shows above the message.
 */
package net.ralrivel.project.megrezlib.widget.dialog;

import android.content.Context;
import android.view.View;

/** {@link ConfirmDialog2} with a title over the message. */
public class ConfirmDialog extends ConfirmDialog2 {

    public ConfirmDialog(Context context, String title, CharSequence message, String confirmText, String cancelText) {
        super(context, message, confirmText, cancelText);
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }
}

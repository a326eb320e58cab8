/*
 * Inflates the confirm_dialog layout in a title-less window and fills in the message and button
 * texts. Both buttons start out wired to dismiss. show(confirm, cancel) and its three aliases
 * replace those listeners and also show the dialog, so the caller's listeners must close it
 * themselves. The colour setters take colour resource ids and resolve them through the context.
 * Each alias forwards to setConfirmColor or setCancelColor.
 */
package net.ralrivel.project.megrezlib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import net.ralrivel.project.cjjsdx.R;

/**
 * A message with a confirm (left) and a cancel (right) button, or with one button. The several
 * names of each setter are the names the callers use for the same thing.
 */
public class ConfirmDialog2 extends Dialog implements SimpleConfirmDialog {

    /**
     * Package-private so that ConfirmDialog, in the same package, can fill and reveal the title.
     */
    final TextView titleView;
    final TextView messageView;
    final Button confirmButton;
    final Button cancelButton;

    /** A dialog with the message and the two buttons. */
    public ConfirmDialog2(Context context, CharSequence message, String confirmText, String cancelText) {
        super(context);
        // Window features must be requested before content is set, so this precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.confirm_dialog);
        titleView = (TextView) findViewById(R.id.confirm_dialog_title);
        messageView = (TextView) findViewById(R.id.confirm_dialog_message);
        confirmButton = (Button) findViewById(R.id.confirm_dialog_confirm);
        cancelButton = (Button) findViewById(R.id.confirm_dialog_cancel);
        messageView.setText(message);
        confirmButton.setText(confirmText);
        // A null cancelText hides the cancel button and leaves confirm alone; the message-only
        // constructor relies on this.
        if (cancelText == null) {
            cancelButton.setVisibility(View.GONE);
        } else {
            cancelButton.setText(cancelText);
        }
        // One shared listener closes the dialog from either button until show(confirm, cancel)
        // replaces it.
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        confirmButton.setOnClickListener(close);
        cancelButton.setOnClickListener(close);
    }

    /** A notice with one button that closes it. */
    public ConfirmDialog2(Context context, CharSequence message) {
        // Labels the single button with the platform's OK string.
        this(context, message, context.getString(android.R.string.ok), null);
    }

    /** Shows the dialog; the two listeners answer the confirm and the cancel button. */
    public void show(View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        // Replaces the dismissing listeners; a null listener leaves that button doing nothing when
        // tapped.
        confirmButton.setOnClickListener(confirmListener);
        cancelButton.setOnClickListener(cancelListener);
        show();
    }

    public void showDialog(View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        show(confirmListener, cancelListener);
    }

    /**
     * Despite its name, this also shows the dialog, as does setButtonListeners.
     */
    public void setListeners(View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        show(confirmListener, cancelListener);
    }

    public void setButtonListeners(View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        show(confirmListener, cancelListener);
    }

    public void setConfirmColor(int colorRes) {
        // colorRes must be a colour resource id, not a packed colour value; getColor throws if the
        // id is unknown.
        confirmButton.setTextColor(getContext().getResources().getColor(colorRes));
    }

    public void setCancelColor(int colorRes) {
        cancelButton.setTextColor(getContext().getResources().getColor(colorRes));
    }

    public void setPositiveTextColor(int colorRes) {
        setConfirmColor(colorRes);
    }

    public void setConfirmTextColor(int colorRes) {
        setConfirmColor(colorRes);
    }

    public void setLeftButtonColor(int colorRes) {
        setConfirmColor(colorRes);
    }

    /**
     * Colours only the confirm button.
     */
    public void setButtonTextColor(int colorRes) {
        setConfirmColor(colorRes);
    }

    public void setNegativeTextColor(int colorRes) {
        setCancelColor(colorRes);
    }

    public void setCancelTextColor(int colorRes) {
        setCancelColor(colorRes);
    }

    public void setRightButtonColor(int colorRes) {
        setCancelColor(colorRes);
    }

    public void setConfirmText(String text) {
        confirmButton.setText(text);
    }

    /**
     * Changes only the confirm label.
     */
    public void setButtonText(String text) {
        setConfirmText(text);
    }

    public void close() {
        dismiss();
    }
}

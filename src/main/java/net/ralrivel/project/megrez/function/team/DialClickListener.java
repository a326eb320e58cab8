/*
 * Opens the dialer prefilled with the bound contact's number when some activity can handle
 * ACTION_DIAL, then dismisses the contact dialog; otherwise a long toast says the device cannot
 * place calls. ACTION_DIAL only fills in the number and does not place the call itself.
 */
package net.ralrivel.project.megrez.function.team;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import net.ralrivel.project.megrez.entity.ContactEntity;

/**
 * 拨打电话按钮的单击事件监听
 *
 */


class DialClickListener implements View.OnClickListener {
    final ContactActivity activity;
    final ContactEntity entity;

    DialClickListener(ContactActivity inst, ContactEntity e) {
        activity = inst;
        entity = e;
    }

    @Override
    public void onClick(View v) {
        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + entity.getPhoneNumber()));
        if (callIntent.resolveActivity(activity.context.getPackageManager()) != null) {
            activity.startActivity(callIntent);
            activity.contactDialog.dismiss();
        } else {
            Toast.makeText(activity.context, "设备不支持打电话", Toast.LENGTH_LONG).show();
        }
    }
}

/*
 * Opens an SMS composer addressed to the bound contact's number through an smsto: VIEW intent with
 * an empty sms_body extra, then dismisses the contact dialog. If no activity resolves the intent,
 * a long toast says the device cannot send messages.
 */
package net.ralrivel.project.megrez.function.team;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import net.ralrivel.project.megrez.entity.ContactEntity;

/**
 * 发送短信按钮的单击事件监听
 *
 */

class SmsClickListener implements View.OnClickListener {
    final ContactActivity activity;
    final ContactEntity entity;

    SmsClickListener(ContactActivity inst, ContactEntity e) {
        activity = inst;
        entity = e;
    }

    @Override
    public void onClick(View v) {
        Uri smsToUri = Uri.parse("smsto:" + entity.getPhoneNumber());
        Intent intent = new Intent(Intent.ACTION_VIEW, smsToUri);
        intent.putExtra("sms_body", "");
        // Checked first because startActivity throws ActivityNotFoundException when nothing
        // handles the intent.
        if (intent.resolveActivity(activity.context.getPackageManager()) != null) {
            activity.startActivity(intent);
            activity.contactDialog.dismiss();
        } else {
            Toast.makeText(activity.context, "设备不支持发短信", Toast.LENGTH_LONG).show();
        }
    }
}

/*
 * Fills StudyInfoActivity's text views from a SchoolRegisterInfoEntity result. Every message
 * dismisses the loading dialog. For arg1 589904, a nonzero arg2 shows obj as a toast, and
 * otherwise each entity field is copied into its matching view. A null entity leaves the views
 * unchanged.
 */
package net.ralrivel.project.megrez.function.educational;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import net.ralrivel.project.megrez.entity.SchoolRegisterInfoEntity;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;

class StudyInfoHandler extends Handler {
    final StudyInfoActivity activity;

    StudyInfoHandler(StudyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Runs before the arg1 check, so the dialog also closes for unmatched codes.
        LoadingDialog.dismiss();
        switch (msg.arg1) {
            case 589904:
                // On failure, obj is the error text. On success, it is the parsed entity.
                if (msg.arg2 != 0) {
                    String error = (String) msg.obj;
                    Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();

                } else {
                    SchoolRegisterInfoEntity entity = (SchoolRegisterInfoEntity) msg.obj;
                    if (entity != null) {
                        activity.nameText.setText(entity.getRealName());
                        activity.sexText.setText(entity.getSex());
                        activity.addressText.setText(entity.getNativePlace());
                        // idCardText gets the certificate name from getCerificateName, and idText
                        // gets the certificate number.
                        activity.idCardText.setText(entity.getCerificateName());
                        activity.idText.setText(entity.getCertificateNo());
                        activity.levelText.setText(entity.getLevelName());
                        activity.batchText.setText(entity.getFileBatchName());
                        activity.professionalText.setText(entity.getSpecialtyName());
                        activity.studentIdText.setText(entity.getStudentCertificateId());
                        activity.studyCenterText.setText(entity.getOrgName());
                        // The recruit batch goes to the entrance batch view, separate from the
                        // file batch shown in batchText.
                        activity.entranceBatchText.setText(entity.getRecruitBatchName());
                    }
                }
                break;
        }
    }
}

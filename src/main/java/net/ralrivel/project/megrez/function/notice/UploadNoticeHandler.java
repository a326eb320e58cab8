/*
 * Processes the upload and save results of a release on the thread that creates it, and drives the
 * ReleaseService reached through owner.intentService. Each message carries the request code in
 * arg1 and a nonzero arg2 on failure. A voice result stores the URL, deletes the recording and
 * starts the attachment uploads. Attachment results are counted whether they succeed or fail, and
 * when the count reaches the local total the release either fails or is submitted. The save result
 * ends the release. attachUploadFailed carries a failure forward until the last attachment result.
 */
package net.ralrivel.project.megrez.function.notice;

import android.os.Handler;
import android.os.Message;

import java.io.File;

import net.ralrivel.project.megrez.dictionary.FileTypeEnum;
import net.ralrivel.project.megrez.entity.CommonAttachDataEntity;
import net.ralrivel.project.megrez.entity.NoticeAttachEntity;
import net.ralrivel.project.megrez.parser.util.FilePathUtils;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrezlib.util.StringUtils2;

class UploadNoticeHandler extends Handler {
	final ReleaseNoticeContext owner;
	/**
	 * Set by any failed or empty attachment result and checked only when the last expected result
	 * arrives, so one failure among many still fails the release; it is reset before finishing.
	 */
	private boolean attachUploadFailed;

	UploadNoticeHandler(ReleaseNoticeContext owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.arg1) {
			case 589861:
				if (msg.arg2 != 0) {
					owner.intentService.service.finishRelease(false);
				} else {
					CommonAttachDataEntity entity = (CommonAttachDataEntity)msg.obj;
					// A success with no result object is treated as a failure.
					if (entity == null) {
						owner.intentService.service.finishRelease(false);
						break;
					}
					
					owner.intentService.service.uploadedFileUrl = entity.getAttachUrl();
					owner.intentService.service.releaseData.setVoiceUrl(owner.intentService.service.uploadedFileUrl);
					owner.intentService.service.releaseData.setIsLocalVoiceFinish(true);
					
					// The recording is deleted once its upload succeeds; finishRelease would also
					// remove it later.
					String path = FilePathUtils.getFilePath
							(ApiPaths.VOICE_RECORD_DIR, owner.intentService.service.releaseData.getId());
					File file = new File(path);
					
					if (file.exists()) {
						file.delete();
					}
					
					owner.intentService.service.uploadAttachments();
				}

				break;
			case 589860:
				// The count rises before the failure check, so failures count toward the total
				// too: with 2 local attachments, a failure then a success reaches 2 on the
				// success, which sees the flag and fails the release.
				owner.intentService.service.releaseData.setUploadAttachTotalCount(owner.intentService.service.releaseData.getUploadAttachTotalCount() + 1);
				if (msg.arg2 != 0) {
					attachUploadFailed = true;
					if (owner.intentService.service.releaseData.getLocalAttachTotalCount() == owner.intentService.service
							.releaseData.getUploadAttachTotalCount()) {
						attachUploadFailed = false;
						owner.intentService.service.finishRelease(false);
					}
				} else {
					CommonAttachDataEntity attachData = (CommonAttachDataEntity)msg.obj;
					if (attachData == null) {
						attachUploadFailed = true;
						if (owner.intentService.service.releaseData.getLocalAttachTotalCount() == owner.intentService.service
								.releaseData.getUploadAttachTotalCount()) {
							attachUploadFailed = false;
							owner.intentService.service.finishRelease(false);
						}
						break;
					}
					
					String attachUrl = attachData.getAttachUrl();
					String thumbnailUrl = attachData.getThumbnail();
					String asyCode = attachData.getAsyCode();

					for (NoticeAttachEntity x : owner.intentService.service.releaseData.getAttachList()) {
						// An empty asyCode in the result matches every attachment, so all of them
						// get the returned URL.
						if (!StringUtils2.isNotEmpty(asyCode) || asyCode.equals(x.getAsyCode())) {
							if (x.getFileType() == FileTypeEnum.Jpg.getValue() || x.getFileType() == FileTypeEnum.Jpeg.getValue()
									|| x.getFileType() == FileTypeEnum.Png.getValue()) {
								x.setThumbnail(thumbnailUrl);
							}
							
							x.setUrl(attachUrl);
						}
					}

					if (owner.intentService.service.releaseData.getLocalAttachTotalCount() == owner.intentService.service
							.releaseData.getUploadAttachTotalCount()) {
						if (attachUploadFailed) {
							attachUploadFailed = false;
							owner.intentService.service.finishRelease(false);
						} else {
							// Submits only when every local upload has returned and none failed.
							owner.intentService.service.submitNotice();
						}
					}
				}

				break;
			case 589859:
				if (msg.arg2 != 0) {					
					// Both outcomes go to finishRelease, which stores the state and broadcasts it.
					owner.intentService.service.finishRelease(false);
				} else {
					owner.intentService.service.finishRelease(true);
				}

				break;
			default:
				break;
		}
	}
}

/*
 * Applies the upload and save results for a notice release to the ReleaseNoticeIntentService it
 * holds, running on the looper it is given. In each message, arg1 picks the step, a nonzero arg2
 * marks a failure, and obj holds the result. A successful voice upload stores the returned URL and
 * starts the attachment uploads. Each successful attachment upload fills in the matching
 * attachments and raises the upload count, and the notice is submitted once that count equals the
 * local attachment count. The save result reports success or failure to the service.
 */
package net.ralrivel.project.megrez.function.notice;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import net.ralrivel.project.megrez.dictionary.FileTypeEnum;
import net.ralrivel.project.megrez.entity.CommonAttachDataEntity;
import net.ralrivel.project.megrez.entity.NoticeAttachEntity;

class ReleaseNoticeIntentHandler extends Handler {
	final ReleaseNoticeIntentService service;

	ReleaseNoticeIntentHandler(ReleaseNoticeIntentService service, Looper looper) {
		super(looper);
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String errMsg;

		// The codes match the ones ReleaseService passes to RequestHelper: 589859 for the notice
		// save, 589860 for each attachment and 589861 for the voice recording.
		switch (msg.arg1) {
		// The save result ends the release either way, so retries are disabled and waiting is
		// cleared before the outcome is reported.
		case 589859:
			service.retryDisabled = true;
			service.releaseData.setIsNeedWait(false);
			
			if (msg.arg2 != 0) {
				errMsg = (String) msg.obj;
				service.notifyReleaseResult(false);
			} else {
				service.notifyReleaseResult(true);
			}

			break;
		case 589860:
			if (msg.arg2 != 0) {
				errMsg = (String) msg.obj;
				service.notifyReleaseResult(false);
				service.retryDisabled = true;
			} else {
				// Every attachment whose asyCode equals the returned one gets the URLs, so
				// attachments that share a code are all marked uploaded by one result.
				CommonAttachDataEntity entity = (CommonAttachDataEntity) msg.obj;
				String attachUrl = entity.getAttachUrl();
				String thumbnailUrl = entity.getThumbnail();
				String asyCode = entity.getAsyCode();
				
				for (NoticeAttachEntity x : service.releaseData.getAttachList()) {
					if (x.getAsyCode().equals(asyCode)) {
						// Only image attachments take the thumbnail; other types get just the
						// attachment URL.
						if (x.getFileType() == FileTypeEnum.Jpg.getValue() || x.getFileType() == FileTypeEnum.Jpeg.getValue()
								|| x.getFileType() == FileTypeEnum.Png.getValue()) {
							x.setThumbnailUrl(thumbnailUrl);
						}
						
						x.setAttachUrl(attachUrl);
						x.setUploaded(true);
					}
				}
				
				// Only successes are counted here, so the submit runs when the last success
				// arrives; with 3 local attachments, the third success sees 3 == 3.
				service.releaseData.setUploadAttachTotalCount(service.releaseData.getUploadAttachTotalCount() + 1);
				
				if (service.releaseData.getLocalAttachTotalCount() == service.releaseData
						.getUploadAttachTotalCount()) {
					service.submitNotice();
				}
			}

			break;
		case 589861:
			if (msg.arg2 != 0) {
				errMsg = (String) msg.obj;
				service.notifyReleaseResult(false);
				service.retryDisabled = true;
			} else {
				CommonAttachDataEntity entity3 = (CommonAttachDataEntity) msg.obj;
				// The returned voice URL is kept in both noticeId and releaseData before the
				// attachment uploads start.
				service.noticeId = entity3.getAttachUrl();
				service.releaseData.setVoiceUrl(service.noticeId);
				service.releaseData.setVoiceUploaded(true);
				
				service.uploadAttachments();
			}
			break;
		default:
			break;
		}
	}
}

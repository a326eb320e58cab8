/*
 * Runs a notice release in the background. Each start intent is posted, with its start id, to a
 * ReleaseServiceHandler on a dedicated HandlerThread, and handleRelease reads the
 * NoticeReleaseDataEntity that an intent carries. prepareRelease records the notice, its
 * attachments and its receivers locally in the releasing state, and removes any draft the notice
 * replaces. Then a locally recorded voice is uploaded, then each local attachment, and finally
 * submitNotice saves the notice on the server. Results come back through the static uploadHandler,
 * whose handlers call uploadAttachments, submitNotice and finishRelease, which cleans up, stores
 * the outcome, broadcasts it and stops the service.
 */
package net.ralrivel.project.megrez.function.notice;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.easemob.chatuidemo.domain.User;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.megrez.dao.NoticeAttachDao;
import net.ralrivel.project.megrez.dao.NoticeDao;
import net.ralrivel.project.megrez.dao.NoticeReceiverDao;
import net.ralrivel.project.megrez.dictionary.BooleanEnum;
import net.ralrivel.project.megrez.dictionary.FileModelEnum;
import net.ralrivel.project.megrez.dictionary.FileTypeEnum;
import net.ralrivel.project.megrez.dictionary.NoticeContentTypeEnum;
import net.ralrivel.project.megrez.dictionary.NoticeTypeEnum;
import net.ralrivel.project.megrez.dictionary.ReleaseStateEnum;
import net.ralrivel.project.megrez.entity.ChooseReceiverResultEntity;
import net.ralrivel.project.megrez.entity.CommonAttachDataEntity;
import net.ralrivel.project.megrez.entity.NoticeAttachEntity;
import net.ralrivel.project.megrez.entity.NoticeChooseReceiverEntity;
import net.ralrivel.project.megrez.entity.NoticeEntity;
import net.ralrivel.project.megrez.entity.NoticeReleaseDataEntity;
import net.ralrivel.project.megrez.function.common.RequestHelper;
import net.ralrivel.project.megrez.parser.util.FilePathUtils;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.global.AppConfig;
import net.ralrivel.project.megrez.global.ApiMethods;
import net.ralrivel.project.megrez.global.UserManager;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;
import net.ralrivel.project.megrezlib.util.ListUtil;
import net.ralrivel.project.megrezlib.util.StringUtils2;
import net.ralrivel.project.megrezlib.util.FileUtils;
import net.ralrivel.project.megrezlib.entity.CommonEntity;

/**
 * 执行发布通知的Service类
 * 当需要更改待发送的发送通知信息时，只需要通过startService(android.content.Intent)方法
 * 再次启动该服务即可
 *
 */

public class ReleaseService extends Service {
	/**
	 * Created in onCreate on the worker thread's looper; onStart posts every start request to it.
	 */
	private volatile ReleaseServiceHandler messageHandler;
	/**
	 * Looper of the worker HandlerThread; quitting it in onDestroy ends that thread.
	 */
	private volatile Looper looper;
	/**
	 * Chooses what onStartCommand returns: true asks the system to redeliver the last intent if
	 * the process is killed, false lets the service stay stopped.
	 */
	private boolean redeliver;
	/**
	 * Start id of the release in progress; finishRelease passes it to stopSelf.
	 */
	private int startId;
	/**
	 * Data of the release in progress; each handleRelease call replaces it, and the result
	 * handlers read and update it.
	 */
	NoticeReleaseDataEntity releaseData;
	/**
	 * Set from the uploaded voice URL by the upload result handler.
	 */
	String uploadedFileUrl;
	/**
	 * Interrupted, if set, when a release ends or an intent carries no data.
	 */
	Thread worker;
	/**
	 * Static so that other code can ask through isIdle whether a release is running; it is false
	 * from handleRelease until finishRelease or an empty intent.
	 */
	private static boolean idle = true;
	private boolean running = false;
	/** Local attachment files of a cleaned-up draft; finishRelease deletes them. */
	private final List<File> draftFiles = new ArrayList<File>();
	
	// 接收上传及发布请求结果的Handler
	static Handler uploadHandler;
	
	final void handleRelease(Intent intent, int startId){
		idle = false;
		// Kept so that finishRelease stops the service for this request only.
		this.startId = startId;
		//获取准备发送的通知
		releaseData = (NoticeReleaseDataEntity)intent.getSerializableExtra("releaseData");
		if(releaseData != null){
			prepareRelease();
		} else {
			// With no data there is nothing to release, so the service is marked idle and stops
			// for this start id.
			idle = true;
			if (worker != null) {
				worker.interrupt();
			}
			stopSelf(startId);
			return;
		}
		
		// A locally recorded voice notice uploads its recording under code 589861. The handlers'
		// branch for that code stores the returned URL and then calls uploadAttachments. If the
		// recording file does not exist, the release ends as failed.
		if(releaseData.getContentType() == NoticeContentTypeEnum.Voice.getValue()
				&& releaseData.getIsLocalVoiceNotice()){
			// The username is sent only when a user is logged in; modelName is always added.
			Map<String, String> params = new HashMap<String, String>();
			User user = UserManager.getInstance().getCurrentUser();
			if (user != null) {
				params.put("username", user.getUsername());
			}
			
			params.put("modelName", FileModelEnum.Notice.getValue());
			
			// The recording path comes from the notice id. It is the same path that prepareRelease
			// copied from and that finishRelease deletes.
			File temp = new File(FilePathUtils.getFilePath(ApiPaths.VOICE_RECORD_DIR, releaseData.getId()));
			// Success continues in the 589861 branch of the result handlers; a missing file fails
			// the release at once.
			if(temp.exists()){ //上传本地录音文件
				RequestHelper.uploadFile(AppConfig.getInstance().getUploadUrl(), ReleaseService.uploadHandler, 
						589861, "uploadFile", temp, params, CommonAttachDataEntity.class);
			} else {
				finishRelease(false);
			}
		}else{
			uploadAttachments();
		}
		
	}
	/**
	 * 清理id为noticeId的草稿通知
	 * 
	 * @param noticeId 草稿通知ID
	 */
	private void cleanupNotice(String noticeId) {
	    // The notice row is deleted in finally, so the draft record is still removed when loading
	    // or clearing its children throws.
	    NoticeDao dao = new NoticeDao(this);
	    
	    try {
            NoticeEntity notice = dao.findById(noticeId);
            if (notice != null) {
                // 如果当前通知是一个语音通知，则删除当前语音文件
                if (notice.getContentType() == NoticeContentTypeEnum.Voice.getValue()) {
                    // For local voice notices, prepareRelease stored the copied file's name as the
                    // voice URL, so this path points at that copy in VOICE_DIR.
                    File voice = new File(ApiPaths.VOICE_DIR + notice.getVoiceUrl());
                    
                    if (voice.exists()) {
                        voice.delete();
                    }
                }
                
                NoticeAttachDao na = new NoticeAttachDao(this);
                List<NoticeAttachEntity> attaches = na.findByNoticeId(noticeId);
                if (attaches != null && !attaches.isEmpty()) {
                    String localPath;
                    
                    for (NoticeAttachEntity x : attaches) {
                        // 如果当前附件有本地地址. 同时本地地址对应的文件存在的话，则删除该文件
                        if (x.getIsLocal() != BooleanEnum.False.getValue()) {
                            localPath = x.getLocalUrl();
                            
                            // This release may still upload the draft's file, so finishRelease
                            // deletes it.
                            draftFiles.add(new File(ApiPaths.ATTACH_DIR + localPath));
                        }
                    }
                    
                    // 删除当前通知关联的所有附件记录
                    na.deleteByNoticeId(noticeId);
                }
                
                // 删除当前通知关联的所有接收者
                NoticeReceiverDao nr = new NoticeReceiverDao(this);
                // Receivers are deleted whenever the notice row was found, whether or not it had
                // attachments.
                nr.deleteByNoticeId(noticeId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                dao.delete(noticeId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
	}
	
	/**
	 * Sets the shared idle flag directly, outside the release flow.
	 */
	public static void setIdle(boolean b){
		idle = b;
	}
	
	public static boolean isIdle(){
		return idle;
	}
	
	/**
	 * 依次上传通知附件数据
	 */
	final void uploadAttachments() {
		// Stays true only when no attachment is local; then no upload result will arrive, so the
		// notice is submitted here.
		boolean uploaded = true;
		List<NoticeAttachEntity> attaches = releaseData.getAttachList();
		
		if (attaches != null && !attaches.isEmpty()) {
			Map<String, String> params;

			for (NoticeAttachEntity x : attaches) {
				// 如果当前文件不在本地
				if (x.getIsLocal() == BooleanEnum.False.getValue()) {
					// The resource base is cut off by its length rather than matched, so the URL
					// must start with it; a base of 20 characters drops the first 20 characters.
					x.setUrl(x.getUrl().substring(AppConfig.getInstance().getResourceUrl().length()));
				} else {
					uploaded = false;
					// Counted as each upload is sent; the result handlers compare the number of
					// returned uploads with this total to find the last result.
					releaseData.setLocalAttachTotalCount(releaseData.getLocalAttachTotalCount() + 1);
					params = new HashMap<String, String>();
					
					User user = UserManager.getInstance().getCurrentUser();
					if (user != null) {
						params.put("username", user.getUsername());
					}
					
					params.put("modelName", FileModelEnum.Notice.getValue());
					// The asyCode is sent with the file and comes back in the result, which is how
					// the handler finds the attachment the result belongs to.
					params.put("asyCode", x.getAsyCode());
					
					File temp = new File(x.getLocalUrl());

					if (temp.exists()) {
						// 当前文件为图片时，上传方式不同
						if (x.getFileType() == FileTypeEnum.Jpg.getValue() || x.getFileType() == FileTypeEnum.Jpeg.getValue()
								|| x.getFileType() == FileTypeEnum.Png.getValue()) {
							RequestHelper.uploadImage(AppConfig.getInstance().getUploadUrl(), ReleaseService.uploadHandler,
									589860, 
									"uploadFile", temp, params, CommonAttachDataEntity.class);
						} else {
							RequestHelper.uploadAttach(AppConfig.getInstance().getUploadUrl(), ReleaseService.uploadHandler,
									589860, 
									"uploadFile", temp, params, CommonAttachDataEntity.class);
						}
					} else {
						// A file that is gone can never report back, so the release fails here.
						finishRelease(false);
						return;
					}
				}	
			}
			// The loop returns early on a missing file, so it reaches here only after every local
			// file has been sent.
			if (uploaded) {  
				submitNotice();
			}
		} else {
			submitNotice();
		}
	}
	
	/**
	 * 通知发布结束
	 * 
	 * @param success
	 *            通知是否发布成功
	 */
	final void finishRelease(boolean success) {
		// Reads releaseData, so it must run only after handleRelease has set it.
		String noticeId = releaseData.getId();
		// Deletes the recording under VOICE_RECORD_DIR, whatever the outcome; the copy that
		// prepareRelease made in VOICE_DIR stays for the local notice record.
		File temp = new File(FilePathUtils.getFilePath(ApiPaths.VOICE_RECORD_DIR, noticeId));
		if (temp != null && temp.exists()) {
			temp.delete();
		}
		// The replaced draft's files are deleted only now, when no upload of this release can
		// still read them.
		for (File draftFile : draftFiles) {
			if (draftFile.exists()) {
				draftFile.delete();
			}
		}
		draftFiles.clear();
		
		try {
			NoticeDao dao = new NoticeDao(this);
			// If the notice row does not exist yet, this waits three seconds once, blocking the
			// calling thread, and then tries the update anyway.
			if(!dao.exists(noticeId)){
				Thread.sleep(3000);
			}
        
			ContentValues values = new ContentValues();
			// Only release_state changes, from Releasing to the success or failure value.
			values.put("release_state", success ? ReleaseStateEnum.ReleasedSuccess.getValue()
                : ReleaseStateEnum.ReleaseFailed.getValue());
			dao
	            .updateById(noticeId, values);
		} catch (Exception e) {
			e.printStackTrace();
		} 
		
        //将通知发送结果以广播的形式发送出去
        Intent i = new Intent();
        // Receivers registered for this action get the outcome and the notice title.
        i.setAction("net.ralrivel.project.intent.action.RECEIVE_MESSAGE");
        i.addCategory(Intent.CATEGORY_DEFAULT);
        i.putExtra("sendSuccess", success);
        i.putExtra("noticeTitle", releaseData.getTitle());
        sendBroadcast(i);
		
		if(worker != null){
			worker.interrupt();
		}
		idle = true;
		// stopSelf(int) stops the service only if startId is the most recent start request, so a
		// release started in the meantime keeps the service alive.
		stopSelf(startId);
	}
	
	/**
	 * 通知数据准备好之后，提交到服务器
	 */
	final void submitNotice(){ 
		// Builds the save request from releaseData; the URLs set by the upload result handlers
		// must already be in place.
		Map<String, String> params = new HashMap<String, String>();
		params.put("title", releaseData.getTitle());
        params.put("author", UserManager.getInstance().getCurrentUser().getRealName());
        params.put("location", releaseData.getLocation());
        params.put("needSign", releaseData.getNeedSign() + "");
        params.put("attachCount", releaseData.getAttachCount() + "");
        params.put("attachSize", releaseData.getAttachSize() + "");
        User user = UserManager.getInstance().getCurrentUser();
        if (user != null) {
        	params.put("createUserId", user.getUserId());
        }
        int contentType = releaseData.getContentType();
        params.put("contentType", contentType + "");
        // Text notices send their content; any other content type sends the voice URL and length
        // instead.
        if (contentType == NoticeContentTypeEnum.Text.getValue()) {
        	params.put("content", releaseData.getNoticeContentTxt());
        } else {
        	params.put("voiceUrl", releaseData.getVoiceUrl());
        	params.put("voiceLength", releaseData.getVoiceLength() + "");
        }
        
        List<NoticeAttachEntity> attaches = releaseData.getAttachList();
        if (attaches != null && !attaches.isEmpty()) {
        	// The attachments go out as JSON with the URLs as they now stand: trimmed remote paths
        	// or uploaded URLs.
        	params.put("attachments", ListUtil.toJson(attaches));
        }   
        
        List<String> userIds = new ArrayList<String>();
        List<String> orgCodes = new ArrayList<String>();
        List<String> teamIds = new ArrayList<String>();
        List<String> invertUserIds = new ArrayList<String>();
        List<String> invertOrgCodes = new ArrayList<String>();
        // receiverResult must not be null here, because its lists are read directly.
        final ChooseReceiverResultEntity receiverResult = releaseData.getReceiverResult();
        // Org lists contribute org codes; team and user lists contribute ids.
        ArrayList<NoticeChooseReceiverEntity> temp = receiverResult.getReceiveOrgList();
        if(temp != null && !temp.isEmpty()) {
        	for(NoticeChooseReceiverEntity t : temp){
        		orgCodes.add(t.getOrgCode());
        	}
        }
    	temp = receiverResult.getReceiveTeamList();
    	if(temp != null && !temp.isEmpty()) {
    		for(NoticeChooseReceiverEntity t : temp) {
    			teamIds.add(t.getId());
    		}
    	}
    	temp = receiverResult.getReceiveUserList();
    	if(temp != null && !temp.isEmpty()){
    		for(NoticeChooseReceiverEntity t : temp){
    			userIds.add(t.getId());
    		}
    	}
    	temp = receiverResult.getReceiveInvertUserList();
    	if(temp != null && !temp.isEmpty()) {
    		for(NoticeChooseReceiverEntity t : temp) {
    			invertUserIds.add(t.getId());
    		}
    	}
    	temp = receiverResult.getReceiveInvertOrgList();
    	if(temp != null && !temp.isEmpty()) {
    		for(NoticeChooseReceiverEntity t : temp) {
    			invertOrgCodes.add(t.getOrgCode());
    		}
    	}

		// All five receiver fields are always sent, as JSON arrays that may be empty.
		params.put("receiveOrgaCodes", ListUtil.toJson(orgCodes));
		params.put("receiveUserIds", ListUtil.toJson(userIds));
		params.put("receiveTeamIds", ListUtil.toJson(teamIds));
		params.put("receiveInvertIds", ListUtil.toJson(invertUserIds));
		params.put("receiveInvertOrgaCodes", ListUtil.toJson(invertOrgCodes));
    	// The result comes back under 589859, whose handler calls finishRelease.
    	RequestHelper.sendRequest(ApiMethods.saveNotice, 
    			ApiPaths.RELEASE_NOTICE_PATH, params, ReleaseService.uploadHandler, 589859, CommonEntity.class);
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is driven only by start intents.
		return null;
	}
	
	/**
	 * 准备发表通知
	 */
	private void prepareRelease(){
		
		if(releaseData != null){
			String noticeId = releaseData.getId();
			
			// 如果当前通知是语音通知，且为本地录制
			if (releaseData.getContentType() == NoticeContentTypeEnum.Voice.getValue()
					&& releaseData.getIsLocalVoiceNotice()) {
				// The local recording is copied into VOICE_DIR under a new uuid name with the same
				// extension, so a path ending in rec.amr gives <uuid>.amr; the path must contain a
				// dot.
				String path = FilePathUtils.getFilePath(ApiPaths.VOICE_RECORD_DIR, noticeId); 
				
				String temp = StringUtils2.createUuid()
						+ path.substring(path.lastIndexOf("."));
				String name = ApiPaths.VOICE_DIR + temp;
				FileUtils.copyFile(path, name);
				// Only the file name is kept, and the notice row below stores it as the voice URL.
				releaseData.setVoiceLocalUrl(temp);
			}
			
			List<NoticeAttachEntity> attaches = releaseData.getAttachList();
			if(attaches != null && !attaches.isEmpty()){
				Iterator<NoticeAttachEntity> iter = attaches.iterator();
				
				NoticeAttachDao dao = new NoticeAttachDao(this);
				
				while (iter.hasNext()) {
					// Each attachment gets a new entity with only the fields copied below, so the
					// entries in releaseData are not changed.
					NoticeAttachEntity whEntity = new NoticeAttachEntity();
					
					NoticeAttachEntity x = iter.next();
					if (x.getIsLocal() == BooleanEnum.True.getValue()) {
						String chopName = x.getLocalUrl();
						// A local file with no extension gets no copy and no row, but it stays in
						// the list and is still uploaded.
						if (!chopName.contains(".")) {
							continue;
						}
						
						String extension = chopName.substring(chopName.lastIndexOf("."));
						String newName = StringUtils2.createUuid() + extension;
						
						File tempDirs = new File(ApiPaths.ATTACH_DIR);
						
						if (!tempDirs.exists()) {
							tempDirs.mkdirs();
						}
						
						// The stored localUrl is just the new name; cleanupNotice later puts
						// ATTACH_DIR in front of it.
						FileUtils.copyFile(chopName, ApiPaths.ATTACH_DIR + newName);
						whEntity.setLocalUrl(newName);
					} else {
						whEntity.setUrl(x.getUrl());
					}
					
					try {
						whEntity.setNoticeId(noticeId);
						whEntity.setAttachName(x.getAttachName());
						whEntity.setFileType(x.getFileType());
						whEntity.setAttachSize(x.getAttachSize());
						User user = UserManager.getInstance().getCurrentUser();
						if (user != null) {
							whEntity.setCreateUser(user.getUserId());
						}
						whEntity.setCreateTime(new Date());
						whEntity.setIsLocal(x.getIsLocal());
						
						// A failed save is only logged, and the loop goes on with the next
						// attachment.
						dao.save(whEntity);
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			// Only the org, team and user lists are stored locally; the inverted lists go only
			// into the save request.
			ChooseReceiverResultEntity receiverResult = releaseData.getReceiverResult();
			
	        if (receiverResult != null) {
	        	 List<NoticeChooseReceiverEntity> allReceivers = new ArrayList<NoticeChooseReceiverEntity>();
	        	 ArrayList<NoticeChooseReceiverEntity> temp;
	        	 temp = receiverResult.getReceiveOrgList();
	        	 if(temp != null && !temp.isEmpty()){
	        		for(NoticeChooseReceiverEntity t : temp){
	        			t.setNoticeId(noticeId);
	        			t.setCreateUserId(UserManager.getInstance().getCurrentUser().getUserId());
	        			allReceivers.add(t);
	        		}
	        	 }
	        	
	        	 temp = receiverResult.getReceiveTeamList();
	        	 if(temp != null && !temp.isEmpty()){
	        		 for(NoticeChooseReceiverEntity t : temp){
	        			 t.setNoticeId(noticeId);
	        			 t.setCreateUserId(UserManager.getInstance().getCurrentUser().getUserId());
	        			 allReceivers.add(t);
	        		 }
	        	 }
	        	
	        	 temp = receiverResult.getReceiveUserList();
	        	 if(temp != null && !temp.isEmpty()){
	        		 for(NoticeChooseReceiverEntity t : temp){
	        			 t.setNoticeId(noticeId);
	        			 t.setCreateUserId(UserManager.getInstance().getCurrentUser().getUserId());
	        			 allReceivers.add(t);
	        		 }
	        	 }
	        	
	        	if(allReceivers != null && !allReceivers.isEmpty()){ 
		        	try {
						NoticeReceiverDao dao = new NoticeReceiverDao(this);
						dao.saveAll(allReceivers);
					} catch (Exception e) {
						// A failed save closes any loading dialog and is logged; the release goes
						// on.
						LoadingDialog.dismissLoading();
						e.printStackTrace();
					}
	        	}
	        }
	        
	        try {
	            NoticeDao notice = new NoticeDao(this);
	            NoticeEntity noticeEntity = new NoticeEntity();
	            noticeEntity.setId(noticeId);
	            noticeEntity.setNoticeId(noticeId);
	            // The row starts as UnReleased and Releasing; finishRelease later updates only
	            // release_state.
	            noticeEntity.setNoticeType(NoticeTypeEnum.UnReleased.getValue());
	            noticeEntity.setTitle(releaseData.getTitle());
	            noticeEntity.setNeedSign(releaseData.getNeedSign());
	            noticeEntity.setAttachCount(releaseData.getAttachCount());
	            noticeEntity.setAttachSize(releaseData.getAttachSize());
	            noticeEntity.setContentType(releaseData.getContentType());
	            noticeEntity.setContent(releaseData.getNoticeContentTxt());
	            noticeEntity.setVoiceLength(releaseData.getVoiceLength());
	            if (releaseData.getIsLocalVoiceNotice()) {
	                // Local voice notices store the name of the copy in VOICE_DIR, which
	                // cleanupNotice uses to delete the file.
	                noticeEntity.setVoiceUrl(releaseData.getVoiceLocalUrl());
	            } else {
	                noticeEntity.setVoiceUrl(releaseData.getVoiceUrl());
	            }
	            noticeEntity.setIsLocalVoice(releaseData.getIsLocalVoiceNotice() ? BooleanEnum.True.getValue() : BooleanEnum.False.getValue());
	            noticeEntity.setReleaseState(ReleaseStateEnum.Releasing.getValue());
				User user = UserManager.getInstance().getCurrentUser();
				if (user != null) {
					noticeEntity.setCreateUserId(user.getUserId());
				}
	            
	            noticeEntity.setCreateTime(new Date());
	            
	            notice.save(noticeEntity);
	        } catch (Exception e) {
	            e.printStackTrace();
	        } finally {
                // The replaced draft is removed in finally, even if saving the new row failed.
                String oldNoticeId = releaseData.getOldNoticeId();
                if (StringUtils2.isNotEmpty(oldNoticeId)) {
                    cleanupNotice(oldNoticeId);
                }
            }
		}
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// A dedicated HandlerThread handles start requests off the main thread, one message at a
		// time and in the order they were posted.
		HandlerThread thread = new HandlerThread("ReleaseService[" + getClass().getName() + "]");
		
		thread.start();
		
		looper = thread.getLooper();
		messageHandler = new ReleaseServiceHandler(this, looper);
	}
	
	@Override
	public void onDestroy() {
		// Ends the worker thread; any messages still queued are dropped.
		looper.quit();
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		Message message = messageHandler.obtainMessage();
		// The handler gets the start id in arg1 and the intent in obj.
		message.arg1 = startId;
		message.obj = intent;
		messageHandler.sendMessage(message);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		onStart(intent, startId);
		// onStart does the work, so this only picks the restart policy.
		return redeliver ? START_REDELIVER_INTENT : START_NOT_STICKY;
	}
}

/*
 * Publishes a notice in the background: it caches the notice, its attachments and its receivers in
 * the local database, uploads a changed voice recording or changed attachments, submits the notice
 * to the server, then records the outcome and broadcasts it. Control runs from onHandleIntent
 * through saveNoticeLocally (once per notice) to either the voice upload or uploadAttachments, and
 * from there to submitNotice. Each request is sent with the handler on a separate looper thread
 * and a WHAT code. The worker thread blocks until notifyReleaseResult wakes it. The releaseData
 * object carries the loaded, submitted and uploading-count state, and onDestroy passes it to a
 * fresh start when the release is unfinished.
 */
package net.ralrivel.project.megrez.function.notice;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;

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
import net.ralrivel.project.megrez.dictionary.NoticeReceiveTypeEnum;
import net.ralrivel.project.megrez.dictionary.NoticeTypeEnum;
import net.ralrivel.project.megrez.dictionary.ReleaseStateEnum;
import net.ralrivel.project.megrez.entity.CommonAttachDataEntity;
import net.ralrivel.project.megrez.entity.NoticeAttachEntity;
import net.ralrivel.project.megrez.entity.NoticeChooseReceiverEntity;
import net.ralrivel.project.megrez.entity.NoticeEntity;
import net.ralrivel.project.megrez.entity.NoticeReleaseDataEntity;
import net.ralrivel.project.megrez.function.common.RequestHelper;
import net.ralrivel.project.megrez.global.ApiMethods;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.global.AppConfig;
import net.ralrivel.project.megrez.global.UserManager;
import net.ralrivel.project.megrez.parser.util.FilePaths;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;
import net.ralrivel.project.megrezlib.util.FileDigest;
import net.ralrivel.project.megrezlib.util.FileUtils;
import net.ralrivel.project.megrezlib.util.ListUtil;
import net.ralrivel.project.megrezlib.util.StringUtils2;
import net.ralrivel.project.megrezlib.entity.CommonEntity;

public class ReleaseNoticeIntentService extends IntentService{

	/**
	 * Static, so one flag is shared by every instance in the process. onHandleIntent clears it
	 * before starting a release, and notifyReleaseResult sets it again to end the wait.
	 */
	private static boolean running = true;
	
	/**
	 * Taken from the current intent in onHandleIntent and read by every later step, including
	 * onDestroy, which sends it on to the next start.
	 */
	NoticeReleaseDataEntity releaseData;
	
	private HandlerThread handlerThread;
	
	private Handler handler;
	
	String noticeId;
	
	public ReleaseNoticeIntentService() {	//声明的IntentService必须声明不带参数的构造器
		super("ReleaseNoticeIntentService");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Request results go to this separate looper thread, so they can still be handled while
		// the IntentService worker thread is blocked in wait().
		handlerThread = new HandlerThread("handler_thread");
	    handlerThread.start();
		handler = new ReleaseNoticeIntentHandler(this, handlerThread.getLooper());
	}
	
	@Override
	public void onDestroy() {
		try {
			// The three-second sleep runs on the main thread before the retry check.
			Thread.sleep(3000);	//延迟后再判断是否需要重新发布
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		//未发布完成且允许重试时，重新启动服务
		if (!releaseData.isReleased() && !retryDisabled) {
			Intent intent = new Intent(this, ReleaseNoticeIntentService.class);
			// The data is sent on with its loaded flag and notice ID already set, so the next
			// start does not cache the notice locally a second time.
			intent.putExtra("releaseData", releaseData);
			startService(intent);
		}
		// Quitting the looper also drops any replies not yet handled.
		handlerThread.quit();
		
		super.onDestroy();
	}

	/**
	 * When true, onDestroy does not start the service again for an unfinished release.
	 */
	boolean retryDisabled = false;
	
	@Override
	protected void onHandleIntent(Intent intent) {
		
		// Cleared before any request is sent, so a reply that arrives quickly cannot set it before
		// the wait loop below checks it.
		running = false;
		
		releaseData = (NoticeReleaseDataEntity) intent.getSerializableExtra("releaseData");
		
		//将要发布的公告内容存储到本地，以及将要发布的文件处理好
		if (releaseData != null && !releaseData.isLoaded()) {
			saveNoticeLocally();	//只有加载到队列中的公告才需要保存到本地
			releaseData.setLoaded(true);	//标记公告已经加载过了
		} 
		
		// The count is reset on each start because uploads still counted from an earlier attempt
		// will not reply to this instance.
		releaseData.setUploadingFileCount(0);	//将上传中的档案数量清零
		//再判断本次发布的内容是否包含语音
		if (releaseData.getContentType() == NoticeContentTypeEnum.Voice.getValue()
				&& releaseData.isVoiceChanged()
				&& !releaseData.isVoiceUploaded()) {	//语音文件尚未上传
			//如果包含，则上传语音文件
			
			Map<String, Object> params = new HashMap<String, Object>();
			
			User user = UserManager.getInstance().getCurrentUser();
			if (user != null) {
				params.put("username", user.getUsername());	//用户名
			}
			params.put("modelName", FileModelEnum.Notice.getValue());	//业务模块名
			try {
				// If hashing fails, the exception is only printed and the request is sent without
				// an attachment entry.
				params.put("attachment", FileTypeEnum.Wav.getLabel() + "@" + FileDigest.md5(ApiPaths.voiceDir + releaseData.getLocalVoiceFileName()));	//档案名：档案MD5码
			} catch (Exception e) {
				e.printStackTrace();
			}	
			// No submit here: the voice upload reply comes back tagged with the voice WHAT code,
			// and the next step is left to the handler.
			RequestHelper.sendRequest(ApiMethods.uploadFile, ApiPaths.version,
					params, handler, WHAT_RELEASE_NOTICE_UPLOAD_VOICE_FILE, CommonAttachDataEntity.class);	
					
		} else {
			//不包含则上传公告的其他附件（不包含语音）
			uploadAttachments();
		}
		// The replies arrive on handlerThread; the service stays until notifyReleaseResult ends
		// this release, so onDestroy does not start it again while they are pending.
		synchronized (this) {
			while (!running) {
				try {
					wait();
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}

	/**
	 * 上传公告其他附件
	 */
	final void uploadAttachments() {
		// Unmodified attachments are already on the server. Modified ones that are not yet
		// uploaded each get a separate upload request.
		List<NoticeAttachEntity> attachList = releaseData.getAttachList();
		if (attachList != null
				&& !attachList.isEmpty()) {
			boolean noAttachOrAttachUploaded = true;	//由此判断档案是否上传完毕，如果完毕则进行下一步操作
			
			for (NoticeAttachEntity attach : attachList) {
				if (attach.getModified() == BooleanEnum.False.getValue()) 
				{
					/**
					 * 服务器上的附件，则去掉服务地址前缀，只保留相对路径，不再次上传
					 */
					String serverUrl = AppConfig.getInstance().getServerUrl();
					// Example: with a server URL S, an attachment URL of S followed by a path
					// keeps only that path. A URL that does not start with S is left as it is.
					if (attach.getUrl().startsWith(serverUrl)) {
						attach.setUrl(attach.getUrl()
								.substring(serverUrl.length()));	
					}
				} else {
					if (!attach.isUploaded()) {
						// Incremented before each request is sent, so the count equals the number
						// of uploads still waiting for a reply.
						releaseData.setUploadingFileCount(releaseData.getUploadingFileCount() + 1);
						
						Map<String, Object> params = new HashMap<String, Object>();
						
						User user = UserManager.getInstance().getCurrentUser();
						if (user != null) {
							params.put("username", user.getUsername());	//用户名
						}
						params.put("modelName", FileModelEnum.Notice.getValue());	//业务模块名
						// The async code ties the uploaded file to its attachment, so each reply
						// can be matched to the right entry.
						params.put("asyCode", attach.getAsyCode());	//绑定的公告ID
						try {
							params.put("attachment", FileTypeEnum.parse(attach.getFileType()).getLabel()
									+ "@" + FileDigest.md5(attach.getLocalPath()));	//档案名：档案MD5码
						} catch (Exception e) {
							e.printStackTrace();
						}
						RequestHelper.sendRequest(ApiMethods.uploadFile, ApiPaths.version,
								params, handler, WHAT_RELEASE_NOTICE_UPLOAD_FILE,
								CommonAttachDataEntity.class);	
						
						//循环体执行检测到有一个档案需要在线上传，验证变量清false
						noAttachOrAttachUploaded = false;	
					}
				}
			}
			
			//循环完成后判断
			if (noAttachOrAttachUploaded) {
				//循环内所有附件都不需要上传，直接提交
				submitNotice();
			} 
		} else {
			//附件列表为空，直接提交
			submitNotice();
		}
	}
	
	/**
	 * 发布公告
	 */
	final void submitNotice() {
		
		// Marked before the request is sent, so the flag is already true even if the request later
		// fails.
		releaseData.setSubmitted(true);	//提交过了
		
		//直接取出内容传递到服务器端
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("title", releaseData.getTitle());	//标题
		if (UserManager.getInstance().getCurrentUser() != null) {
			// The author is the user's real name, while createUserId below is the user's ID; both
			// are skipped when no user is logged in.
			params.put("author", UserManager.getInstance().getCurrentUser().getRealName());	//发布人
		}
		params.put("location", releaseData.getLocation());	//地点
		params.put("needSign", releaseData.getNeedSign() + "");	//是否需要签到
		params.put("attachCount", releaseData.getAttachCount() + "");	//档案数量
		params.put("attachSize", releaseData.getAttachSize() + "");	//档案大小
		User user = UserManager.getInstance().getCurrentUser();
		if (user != null) {
			params.put("createUserId",user.getUserId());	//创建人
		}
		int contentType = releaseData.getContentType();	
		params.put("contentType", contentType + "");	//内容类型
		// Any content type other than Text is treated as voice, so only the voice URL and length
		// are sent.
		if (contentType == NoticeContentTypeEnum.Text.getValue()) {
			params.put("content", releaseData.getContent());		//文字内容
		} else {
			params.put("voiceUrl", releaseData.getVoiceUrl());	//语音地址
			params.put("voiceLength", releaseData.getVoiceLength() + "");	//语音长度
		}

		List<NoticeAttachEntity> attachList = releaseData.getAttachList();	//公告档案列表
		if (attachList != null
				&& !attachList.isEmpty()) {			//公告档案集合
			// Sent after uploadAttachments has cut server-prefixed URLs down to relative paths.
			params.put("attachments", ListUtil.toJson(attachList));
		}
		
		List<String> receiveUserIdList = new ArrayList<String>();	//公告接收人集合
		List<String> receiveOrgaCodeList = new ArrayList<String>();	//公告接收组织机构集合
		List<String> receiveTeamIdList = new ArrayList<String>();	//公告接收学习团队集合
		List<NoticeChooseReceiverEntity> receiverList =
				releaseData.getReceiverList();
		if (receiverList != null
				&& !receiverList.isEmpty()) {
			for (NoticeChooseReceiverEntity nr : receiverList) {
				// OrgUser and Student both add the receiver ID, Org adds the org code, and
				// StudyTeam adds the receiver ID. A receiver with any other type is left out of
				// all three lists.
				if (nr.getReceiveType() == NoticeReceiveTypeEnum.OrgUser.getValue()
						|| nr.getReceiveType() == NoticeReceiveTypeEnum.Student.getValue()) {
					receiveUserIdList.add(nr.getReceiverId());
				}
				if (nr.getReceiveType() == NoticeReceiveTypeEnum.Org.getValue()) {
					receiveOrgaCodeList.add(nr.getOrgCode());
				}
				if (nr.getReceiveType() == NoticeReceiveTypeEnum.StudyTeam.getValue()) {
					receiveTeamIdList.add(nr.getReceiverId());
				}
			}
		}
		// All three lists are always sent, as empty JSON lists when nobody of that kind was
		// chosen.
		params.put("receiveUserIds", ListUtil.toJson(receiveUserIdList));
		params.put("receiveOrgaCodes", ListUtil.toJson(receiveOrgaCodeList));
		params.put("receiveTeamIds", ListUtil.toJson(receiveTeamIdList));
		
		RequestHelper.sendRequest(ApiMethods.saveNotice, ApiPaths.version,
				params, handler, WHAT_RELEASE_NOTICE_SUBMIT, CommonEntity.class);			
	}
	
	/**
	 * These codes go along with each request so that the handler can tell the voice upload,
	 * attachment upload and submit replies apart.
	 */
	private static final int WHAT_RELEASE_NOTICE_UPLOAD_VOICE_FILE =
			0x90025;
	
	private static final int WHAT_RELEASE_NOTICE_UPLOAD_FILE =
			0x90024;
	
	private static final int WHAT_RELEASE_NOTICE_SUBMIT =
			0x90023;
	
	/**
	 * Called with the final outcome of the release. The local files are deleted and the state is
	 * written whether it succeeded or failed.
	 */
	void notifyReleaseResult(boolean successfully) {
		
		/**
		 *  发布结束后删除本地的语音文件，更新发布状态并广播结果
		 */
		//删除预先录制的语音
		File deleteFile = new File(FilePaths.getRecordPath(ApiPaths.recordFileName));
		// Both the raw recording and its WAV file share the record file name. The voice was
		// already copied to the voice directory in saveNoticeLocally.
		if (deleteFile.exists()) {
			deleteFile.delete();
		}
		
		//删除相关文件
		File dFile = new File(FilePaths.getWavPath(ApiPaths.recordFileName));
		if (dFile.exists()) {
			dFile.delete();
		}

		try {
			NoticeDao dao = new NoticeDao(ReleaseNoticeIntentService.this);
			ContentValues values = new ContentValues();
			values.put("release_state", successfully ? 
					ReleaseStateEnum.ReleasedSuccess.getValue() : 
						ReleaseStateEnum.ReleaseFailed.getValue());
			// Looks up the row by the notice ID that saveNoticeLocally gave it. A database error
			// is only printed, so the broadcast and wake-up below still happen.
			dao.update(releaseData.getNoticeId(), values);
		} catch (Exception e) {
			e.printStackTrace();
		}	
		
		Intent i = new Intent();
	    // Receivers registered for this action are told whether the release succeeded and are
	    // given the notice title.
	    i.setAction("net.ralrivel.project.intent.action.RECEIVE_MESSAGE");
	    i.addCategory(Intent.CATEGORY_DEFAULT);  
	    i.putExtra("sendSuccess", successfully);
	    i.putExtra("noticeTitle", releaseData.getTitle());
	    
	    sendBroadcast(i);   
		
	    // Setting running and calling notifyAll inside the same monitor that onHandleIntent waits
	    // on ends its loop, so onHandleIntent returns and the service can stop.
	    synchronized (this) {
	    	running = true;
	    	notifyAll();
	    }
	}
	
	/**
	 * 将要发布的公告内容缓存到本地
	 */
	private void saveNoticeLocally() {
		//将要发布的公告缓存到本地
		if (releaseData != null) {
			//生成新的公告ID
			String noticeId = StringUtils2.generateId();
			
			/**
			 * 这里的noticeId不可省略，因为后面创建档案和接受人的时候需要
			 */
			releaseData.setNoticeId(noticeId);
			
			/**
			 * 处理语音这一重要附件
			 */
			//如果公告为语音，则将语音从预发布目录，复制到公告档案目录中
			if (releaseData.getContentType() == NoticeContentTypeEnum.Voice.getValue()
					&& releaseData.isVoiceChanged()) {
				String saveFileName = StringUtils2.generateId();	//生成新的档案名
				String saveFilePath = ApiPaths.voiceDir	//获取档案准备目录
						+ saveFileName;		//拼接成相对路径
				// The recording is copied from the shared record file under a generated name, so a
				// new recording cannot overwrite the file being published.
				FileUtils.copy(FilePaths.getWavPath(ApiPaths.recordFileName), saveFilePath);	//拷贝档案
				releaseData.setLocalVoiceFileName(saveFileName);
			} 
			
			/**
			 * 处理附件
			 */
			List<NoticeAttachEntity> attachList = releaseData.getAttachList();
			if (attachList != null
					&& !attachList.isEmpty()) {
				Iterator<NoticeAttachEntity> it = attachList.iterator();
				NoticeAttachDao attachDao = new NoticeAttachDao(this);
				while(it.hasNext()) {
					// A new entity is built for each attachment, so the source list entries keep
					// their local paths and URLs unchanged.
					NoticeAttachEntity sourceEntity = new NoticeAttachEntity();
	
					NoticeAttachEntity attach = it.next();
					//判断每个附件，是否被改动过
					if (attach.getModified() == BooleanEnum.True.getValue()) {
						//被替换和新增
						//复制附件并更名
						String filePath = attach.getLocalPath();
						int dotIndex = filePath.lastIndexOf(".");
						// Example: a local path ending in "report.pdf" is saved as a generated ID
						// plus ".pdf". A path with no dot is saved with no extension.
						String fileType = dotIndex >= 0 ? filePath.substring(dotIndex) : "";
						String saveFileName = StringUtils2.generateId() + fileType;
						File file = new File(ApiPaths.attachDir);
						if (!file.exists()) {
							file.mkdirs();
						}
						filePath = ApiPaths.attachDir + saveFileName;
						
						FileUtils.copy(attach.getLocalPath(), filePath);	//将已选中档案拷贝到公告档案专用目录下
						sourceEntity.setSavedFileName(saveFileName);	
					} else {
						//直接使用服务器地址
						sourceEntity.setUrl(attach.getUrl());						
					}
					
					try {
						sourceEntity.setNoticeId(noticeId);	//指定公告ID
						sourceEntity.setFileName(attach.getFileName());
						sourceEntity.setFileType(attach.getFileType());
						User user = UserManager.getInstance().getCurrentUser();
						if (user != null) {
							sourceEntity.setCreateUserId(user.getUserId());
						}
						sourceEntity.setCreateTime(new Date());
						sourceEntity.setModified(attach.getModified());	
						
						// Each attachment row is saved separately, so a failure on one is printed
						// and the loop goes on to the next.
						attachDao.save(sourceEntity);	//添加新的附件
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
						
			/**
			 * 处理接收人员
			 */
			List<NoticeChooseReceiverEntity> receiverList =
					releaseData.getReceiverList();
			if (receiverList != null 
					&& !receiverList.isEmpty()) {
				List<NoticeChooseReceiverEntity> insertList = new ArrayList<NoticeChooseReceiverEntity>();
				for (NoticeChooseReceiverEntity d : receiverList) {
					d.setNoticeId(noticeId);
					// Unlike the other steps, this one reads the current user without a null
					// check.
					d.setCreateUserId(UserManager.getInstance().getCurrentUser().getUserId());
					insertList.add(d);
				}
				try {
					NoticeReceiverDao receiveDao = 
							new NoticeReceiverDao(this);
					// All receiver rows are saved in one call. If it fails, the exception is
					// printed and the loading dialog is dismissed.
					receiveDao.saveAll(insertList);
					
				} catch (Exception e) {
					LoadingDialog.dismiss();
					e.printStackTrace();
				}
			}
			
			/**
			 * 处理公告必需的信息
			 */
			try {
				NoticeDao dao = new NoticeDao(this);

				/**
				 * 1、插入(新增)
				 */
				NoticeEntity entity = new NoticeEntity();
				entity.setId(noticeId);
				entity.setNoticeId(noticeId);
				// The local row starts as unreleased with the Releasing state. notifyReleaseResult
				// later switches it to success or failure.
				entity.setNoticeType(NoticeTypeEnum.UnReleased.getValue());
				
				entity.setTitle(releaseData.getTitle());			//标题
				entity.setNeedSign(releaseData.getNeedSign());	//是否需要签到
				entity.setAttachCount(releaseData.getAttachCount());	//档案数量
				entity.setAttachSize(releaseData.getAttachSize());		//档案大小
				entity.setContentType(releaseData.getContentType());	//内容类型
				entity.setContent(releaseData.getContent());		//内容
				entity.setVoiceLength(releaseData.getVoiceLength());	//语音时长
				if (releaseData.isVoiceChanged()) {
					// A changed voice points at the local copy made above. An unchanged voice
					// keeps its server URL.
					entity.setVoiceUrl(releaseData.getLocalVoiceUrl());	//本地语音地址
				} else {
					entity.setVoiceUrl(releaseData.getVoiceUrl());	//服务端语音地址
				}
				
				entity.setVoiceChanged(releaseData.isVoiceChanged() ? BooleanEnum
						.True.getValue() : BooleanEnum.False.getValue());
				entity.setReleaseState(ReleaseStateEnum.Releasing.getValue()); //发布中的状态
				
				User user = UserManager.getInstance().getCurrentUser();
				if (user != null) {
					entity.setCreateUserId(user.getUserId());	//创建人
				}
				
				entity.setCreateTime(new Date());
				
				dao.save(entity);
				
				String oNoticeId = releaseData.getOldNoticeId();
				// The old notice is deleted only after the new row is saved. If any earlier step
				// in this try block throws, the old notice is kept.
				if (StringUtils2.isNotEmpty(oNoticeId)) {
					//删除旧的公告
					deleteNoticeFiles(oNoticeId);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 删除相关的公告文件
	 */
	private void deleteNoticeFiles(String noticeId) {
		try {
			NoticeDao noticeDao = new NoticeDao(this);
			NoticeEntity entity = noticeDao.findById(noticeId);
			//删除语音文件
			if (entity != null) {
				if (entity.getContentType() == NoticeContentTypeEnum
						.Voice.getValue()) {
					// The stored voice URL is used as a file path here, which matches the local
					// voice URL saved for changed recordings.
					File f = new File(entity.getVoiceUrl());
					if (f.exists()) {
						f.delete();
					}
				}					
				//删除附件
				NoticeAttachDao attachDao = new NoticeAttachDao(this);
				List<NoticeAttachEntity> attachList = attachDao.findByNoticeId(noticeId);
				if (attachList != null
						&& !attachList.isEmpty()) {
					for (NoticeAttachEntity attach : attachList) {
						// Only attachments whose modified flag is not False have local copies to
						// delete. Unmodified ones refer to server files.
						if (attach.getModified() != BooleanEnum.False.getValue()) {
							String gUrl = attach.getLocalPath();
							File gFile = new File(gUrl);
							if (gFile.exists()) {
								gFile.delete();
							}
						}
					}
					// Attachment rows are deleted only when some were found, while receiver rows
					// and the notice row are always deleted.
					attachDao.deleteByNoticeId(noticeId);
				}

				NoticeReceiverDao receiverDao = new
						NoticeReceiverDao(this);
				receiverDao.deleteByNoticeId(noticeId);
				
				noticeDao.delete(noticeId);	//删除通知
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean stopService(Intent name) {
		return super.stopService(name);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Turning on redelivery makes the system deliver the intent again if the process is killed
		// before onHandleIntent returns.
		setIntentRedelivery(true);
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void setIntentRedelivery(boolean enabled) {
		super.setIntentRedelivery(enabled);
	}
		
}

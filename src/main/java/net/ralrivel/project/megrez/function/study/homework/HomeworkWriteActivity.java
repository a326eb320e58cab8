/*
 * Screen where a learner writes and submits homework. onCreate reads the course identifiers, the
 * content and attachment flags and the existing attachments from the intent, then builds a grid
 * whose last entry is an add button. Tapping it opens a bottom sheet with data-bank, album,
 * local-file and camera sources; each result is inserted at the front of attachments, while
 * imageCount and attachCount track the split. On submit, local attachments go through UploadTask,
 * and WriteHandler calls submitHomework after the uploads; with no local attachment,
 * submitHomework runs at once.
 */
package net.ralrivel.project.megrez.function.study.homework;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.dictionary.BooleanEnum;
import net.ralrivel.project.megrez.dictionary.FileTypeEnum;
import net.ralrivel.project.megrez.entity.HomeworkUploadAttachEntity;
import net.ralrivel.project.megrez.entity.NoticeAttachEntity;
import net.ralrivel.project.megrez.entity.UserTextAccessorys;
import net.ralrivel.project.megrez.function.common.RequestHelper;
import net.ralrivel.project.megrez.function.notice.release.PhotographChooseAttachmentActivity;
import net.ralrivel.project.megrez.function.study.homework.adapter.AttachmentAdapter;
import net.ralrivel.project.megrez.global.ApiMethods;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.global.ImageUrlHelper;
import net.ralrivel.project.megrez.global.UserManager;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;
import net.ralrivel.project.megrezlib.util.FileUtils;
import net.ralrivel.project.megrezlib.util.StringUtils2;
import net.ralrivel.project.megrezlib.entity.CommonEntity;
import net.ralrivel.project.megrezlib.widget.GridViewForScrollView;

public class HomeworkWriteActivity extends SubFragmentActivity implements
		View.OnClickListener {

	private static final File externalDir = Environment
			.getExternalStorageDirectory();
	private static final File tempDir = new File(externalDir,
			"megrez/temp/");
	/**
	 * Camera shots are written here; startCamera creates the folder, and the 1100 result rebuilds
	 * the file path from photoFileName.
	 */
	private static final File screenshotDir = new File(tempDir, "images/screenshots");
	private LinearLayout editTextLayout;
	private LinearLayout gridLayout;
	private EditText contentEditText;
	private GridViewForScrollView attachGridView;
	private Button submitButton;

	private Dialog uploadDialog;
	private TextView dataBankText;
	private TextView photoText;
	private TextView localityText;
	private TextView shootText;
	private TextView cancelText;
	private String trainId;
	private String projectId;
	private String courseVersionId;
	private String courseActivityId;
	private String courseTopicId;// 课题id
	private String activityId;
	private String contentText;
	/**
	 * hasContent and hasAttach are compared as the strings "1" and "2". Only the pairs 1/1, 2/1
	 * and 1/2 change the layout or lead to a submission; any other pair gets the layout defaults,
	 * and submit stops after the size check.
	 */
	private String hasContent;
	private String hasAttach;
	private String contentHtml;
	/**
	 * Prefix used by loadUserAttachments to build the URLs of existing attachments.
	 */
	private String homeworkAddress; // 学生作业附加图片

	String homeworkId;// 作业id
	private List<UserTextAccessorys> userTextAccessorys; // 作业附加

	private AttachmentAdapter attachAdapter;
	/**
	 * Static; startCamera sets it and the 1100 result branch reads it back to find the photo just
	 * taken.
	 */
	private static String photoFileName;

	/**
	 * Backing list of attachAdapter. The add-button entry appended in initViews stays last because
	 * new items are inserted at index 0, so a size of 1 or less means there is no real attachment.
	 */
	List<NoticeAttachEntity> attachments; // 附加文件列表
	HomeworkUploadAttachEntity uploadAttach; // 提交作业上传文件
	private int attachCount;
	/**
	 * Images and other files are counted separately and passed to the pickers. Each result branch
	 * recomputes one count as size minus 1 for the add button minus the other count.
	 */
	private int imageCount;

	/**
	 * Flag pair 1/1 shows both the text box and the grid, 2/1 shows only the grid, and 1/2 shows
	 * only the text box.
	 */
	private void updateVisibility() {

		// 文字和文件
		if (hasContent.equals("1") && hasAttach.equals("1")) {
			editTextLayout.setVisibility(View.VISIBLE);
			gridLayout.setVisibility(View.VISIBLE);
		}
		if (hasContent.equals("2") && hasAttach.equals("1")) {
			// 只有文件
			editTextLayout.setVisibility(View.GONE);
			gridLayout.setVisibility(View.VISIBLE);
		}
		if (hasContent.equals("1") && hasAttach.equals("2")) {
			// 只有文字
			editTextLayout.setVisibility(View.VISIBLE);
			gridLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Must run after loadUserAttachments, so the add button is appended behind the existing
	 * attachments and ends up last.
	 */
	private void initViews() {
		contentEditText = (EditText) findViewById(R.id.homework_answer_content);// 作业内容
		attachGridView = (GridViewForScrollView) findViewById(R.id.add_file_gridview);// 作业附件
		submitButton = (Button) findViewById(R.id.homework_submit_btn);// 提交作业
		editTextLayout = (LinearLayout) findViewById(R.id.edittext_linear);
		gridLayout = (LinearLayout) findViewById(R.id.gridview_linear);
		contentEditText.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		NoticeAttachEntity entity = new NoticeAttachEntity();
		entity.setAddButton(true);
		attachments.add(entity);
		attachAdapter = new AttachmentAdapter(this, attachments);
		attachGridView.setAdapter(attachAdapter);
		attachGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// 按钮
				if (position == (attachments.size() - 1) || attachments.size() <= 1
						|| !StringUtils2.isEmpty(attachments.get(position).getUrl())) {
					showUploadDialog();

				}
			}
		});
		// Content from the intent is parsed as HTML, so the text box shows rendered text, not
		// markup.
		if (StringUtils2.isNotEmpty(contentHtml))
			contentEditText.setText(Html.fromHtml("<html><head><body>"
					+ contentHtml + "</body></head></html>"));

	}

	/**
	 * Receives upload replies (589860), UploadTask's no-upload signal (589970) and the submit
	 * reply (589969).
	 */
	Handler uploadHandler = new WriteHandler(this);

	/**
	 * 提交作业
	 */
	final void submitHomework() {
		// Attachments are not in this map; local files go up earlier in UploadTask's requests,
		// which carry the same homeworkId. contentText was read from the text box in onClick
		// before any path reaches here.
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", UserManager.getInstance().getCurrentUser().getUserId());
		map.put("trainId", trainId);
		map.put("projectId", projectId);
		map.put("courseVersionId", courseVersionId);// 课程id
		map.put("courseActivityId", courseActivityId);// 学习活动id
		map.put("courseTopicId", courseTopicId);// 课题id
		map.put("homeworkId", homeworkId);
		map.put("activityId", activityId);
		map.put("contentTxt", contentText);
		RequestHelper.sendRequest(ApiMethods.submitHomework, ApiPaths.defaultPath, map,
				uploadHandler, 589969, CommonEntity.class);
	}

	/**
	 * 上传文件
	 */
	final void showUploadDialog() {
		// A new dialog and new text views are built on each call, replacing the fields, so onClick
		// always dismisses the latest sheet.
		uploadDialog = new Dialog(this,
				R.style.ActionSheetDialogStyle);
		View view = LayoutInflater.from(this).inflate(
				R.layout.homework_custom_dialog, null);
		dataBankText = (TextView) view.findViewById(R.id.data_bank_uploading);
		photoText = (TextView) view.findViewById(R.id.photo_uploading);
		localityText = (TextView) view.findViewById(R.id.this_locality_uploading);
		shootText = (TextView) view.findViewById(R.id.shoot_uploading);
		cancelText = (TextView) view.findViewById(R.id.cancel_uploading);
		dataBankText.setOnClickListener(this);
		photoText.setOnClickListener(this);
		localityText.setOnClickListener(this);
		shootText.setOnClickListener(this);
		cancelText.setOnClickListener(this);
		uploadDialog.setContentView(view);
		Window dialogWindow = uploadDialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		// 设置Dialog距离底部的距离
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.y = 20;
		dialogWindow.setAttributes(lp);
		uploadDialog.show();// 显示对话框
	}

	/**
	 * 拍摄
	 */
	private void startCamera() {
		String sdStatus = Environment.getExternalStorageState();
		// When external storage is not mounted, the tap does nothing.
		if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			try {
				// The name is the current time in milliseconds plus ".png"; it is stored so the
				// result branch can find the file.
				String name = new Date().getTime() + ".png";
				photoFileName = name;
				if (!screenshotDir.exists())
					screenshotDir.mkdirs();
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// Passing EXTRA_OUTPUT makes the camera write the full image to this file rather
				// than return a thumbnail.
				Uri photoUri = Uri.fromFile(new File(screenshotDir, name));
				intent.putExtra("orientation", 0);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
				startActivityForResult(intent, 1100);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 求总文件大小
	 * 
	 * @return
	 */
	private long getTotalAttachSize() {
		// Sums getAttachSize over every entry; onClick compares the total with 10 * 1024 * 1024 =
		// 10485760 bytes.
		long totalSize = 0;
		for (int i = 0; i < attachments.size(); i++) {
			totalSize += attachments.get(i).getAttachSize();
		}
		return totalSize;
	}

	/**
	 * 附件中是否有本地文件
	 */
	private boolean hasLocalAttach() {
		// True if any entry is marked local; only such entries are sent by UploadTask.
		boolean ret = false;
		if (attachments != null && !attachments.isEmpty()) {
			for (NoticeAttachEntity attachment : attachments) {
				// 新增附件
				if (attachment.getIsLocal() == BooleanEnum.True.getValue())
					ret = true;
			}
		}
		return ret;
	}

	/**
	 * 上传本地文件
	 */
	private void uploadAttachments() {
		// WriteHandler dismisses this dialog on an upload failure or when the submit reply
		// arrives.
		LoadingDialog.show(this);
		ImageUrlHelper.getInstance().execute(new UploadTask(this));
	}

	/**
	 * 加载已有附件
	 */
	private void loadUserAttachments() {
		// Each server attachment becomes a non-local entry with URL homeworkAddress + storeAddress
		// + id + "." + extension. For example, prefix "h/", store "s/", id "7" and name "a.PNG"
		// give "h/s/7.PNG". That entry counts as an image because the comparison ignores case. A
		// name with no dot yields the whole name as its extension, so it counts as a file.
		if (userTextAccessorys != null) {
			for (int i = 0; i < userTextAccessorys.size(); i++) {
				NoticeAttachEntity entity = new NoticeAttachEntity();
				String attachStr = userTextAccessorys.get(i).getName();
				String attachType = attachStr.substring(attachStr
						.lastIndexOf(".") + 1);
				if (attachType.equalsIgnoreCase(FileTypeEnum.Jpg.getLabel())
						|| attachType.equalsIgnoreCase(FileTypeEnum.Jpeg.getLabel())
						|| attachType.equalsIgnoreCase(FileTypeEnum.Png.getLabel()))
					imageCount++;
				else
					attachCount++;
				entity.setUrl(homeworkAddress
						+ userTextAccessorys.get(i).getStoreAddress()
						+ userTextAccessorys.get(i).getId() + "." + attachType);
				entity.setAttachName(userTextAccessorys.get(i).getName());
				entity.setFileType(userTextAccessorys.get(i).getFileType());
				attachments.add(entity);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Album results (1000/1001) and data-bank image results (1002/1003) both arrive as an
		// imagePaths list.
		if ((requestCode == 1000 && resultCode == 1001)
				|| (requestCode == 1002 && resultCode == 1003)) {
			ArrayList<String> imgs = data.getStringArrayListExtra("imagePaths");
			for (String imagePath : imgs) {
				long attachsize = 0;
				try {
					// When the size cannot be read, it stays 0 and the image is still added.
					attachsize = FileUtils.getFileSize(imagePath);
				} catch (Exception e) {
					e.printStackTrace();
				}
				NoticeAttachEntity entity = new NoticeAttachEntity();
				String attachName = imagePath.substring(imagePath
						.lastIndexOf("/") + 1);
				entity.setAttachName(attachName);
				entity.setIsLocal(BooleanEnum.True.getValue());
				entity.setAsyCode(StringUtils2.generateCode());
				entity.setLocalUrl(imagePath);
				entity.setFileType(getFileType(imagePath));
				entity.setAttachSize(attachsize);
				attachments.add(0, entity);
				// For example, 5 entries including the button and an attachCount of 1 give
				// imageCount = 5 - 1 - 1 = 3.
				imageCount = attachments.size() - 1 - attachCount;
			}
			attachAdapter.notifyDataSetChanged();
		}
		// Data-bank file results (1002/1005) and local-file results (1004/OK) arrive as a
		// serialized filePaths list.
		if ((requestCode == 1002 && resultCode == 1005)
				|| (requestCode == 1004 && resultCode == Activity.RESULT_OK)) {
			@SuppressWarnings("unchecked")
			ArrayList<String> fs = (ArrayList<String>) data
					.getSerializableExtra("filePaths");
			for (String filePath : fs) {
				if (StringUtils2.isEmpty(filePath))
					continue;

				String attachName = filePath.substring(filePath
						.lastIndexOf("/") + 1);
				// A path ending in "/" has an empty name and is skipped, as is an empty path.
				if (StringUtils2.isEmpty(attachName))
					continue;

				NoticeAttachEntity entity = new NoticeAttachEntity();
				entity.setIsLocal(BooleanEnum.True.getValue());
				entity.setAsyCode(StringUtils2.generateCode());
				String fileType = attachName.substring(attachName
						.lastIndexOf(".") + 1);
				FileTypeEnum fte = FileTypeEnum.parse(fileType.toLowerCase());
				if (fte != null)
					entity.setFileType(fte.getValue());
				entity.setLocalUrl(filePath);
				entity.setAttachName(attachName);
				entity.setFileType(getFileType(filePath));
				try {
					entity.setAttachSize(FileUtils.getFileSize(filePath));
				} catch (Exception e) {
					e.printStackTrace();
				}
				attachments.add(0, entity);
				// attachCount is recomputed the same way, from imageCount.
				attachCount = attachments.size() - 1 - imageCount;
			}
			attachAdapter.notifyDataSetChanged();
		}
		// The camera has written the photo; it is sent to PhotographChooseAttachmentActivity for
		// confirmation, which replies under 1101.
		if (requestCode == 1100 && resultCode == Activity.RESULT_OK) {
			String picName = photoFileName;
			File f = new File(screenshotDir, picName);
			Intent it = new Intent(this,PhotographChooseAttachmentActivity.class);
			it.putExtra("photoPath", f.getAbsolutePath());
			startActivityForResult(it, 1101);
		}
		// A confirmed photo (1101/1102) comes back as photoPath and is added at the front as a
		// local entry, counted among the images.
		if (requestCode == 1101 && resultCode == 1102) {
			String photoPath = data.getStringExtra("photoPath");
			long attachSize = 0;

			try {
				attachSize = FileUtils.getFileSize(photoPath);
			} catch (Exception e) {
				e.printStackTrace();
			}

			NoticeAttachEntity pe = new NoticeAttachEntity();
			pe.setIsLocal(BooleanEnum.True.getValue());
			pe.setAsyCode(StringUtils2.generateCode());
			pe.setAttachName(photoPath.substring(photoPath.lastIndexOf("/") + 1));
			pe.setLocalUrl(photoPath);
			pe.setFileType(getFileType(photoPath));
			pe.setAttachSize(attachSize);
			attachments.add(0, pe);
			imageCount = attachments.size() - 1 - attachCount;
			attachAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

		case R.id.homework_submit_btn:
			contentText = contentEditText.getText().toString();
			// The size limit is checked first, for every flag pair; a total over 10485760 bytes
			// blocks submission.
			if (getTotalAttachSize() > 10 * 1024 * 1024) {
				Toast.makeText(HomeworkWriteActivity.this, "图片大小不能超过10M！",
						Toast.LENGTH_SHORT).show();
				break;
			}
			// Text plus files requires non-empty text and at least one entry besides the add
			// button.
			if (hasContent.equals("1") && hasAttach.equals("1")) {
				if (StringUtils2.isEmpty(contentText)) {
					// 提交内容不能为空
					Toast.makeText(HomeworkWriteActivity.this, "提交内容不能为空",
							Toast.LENGTH_SHORT).show();
					break;
				}
				if (attachments.size() <= 1) {
					// 附件不能为空
					Toast.makeText(HomeworkWriteActivity.this, "附件不能为空",
							Toast.LENGTH_SHORT).show();
					break;
				}
				// 本地文件
				if (hasLocalAttach()) {
					uploadAttachments();
				} else {
					submitHomework();
				}
			}
			// Files only: the text is not checked.
			if (hasContent.equals("2") && hasAttach.equals("1")) {
				if (attachments.size() <= 1) {
					// 附件不能为空
					Toast.makeText(HomeworkWriteActivity.this, "附件不能为空",
							Toast.LENGTH_SHORT).show();
					break;
				}
				// 本地文件
				if (hasLocalAttach())
					uploadAttachments();
				else
					submitHomework();
			}
			// Text only: attachments are not required, but any local ones still trigger an upload
			// first.
			if (hasContent.equals("1") && hasAttach.equals("2")) {
				if (StringUtils2.isEmpty(contentText)) {
					// 提交内容不能为空
					Toast.makeText(HomeworkWriteActivity.this, "提交内容不能为空",
							Toast.LENGTH_SHORT).show();
					break;
				}
				// 本地文件
				if (hasLocalAttach())
					uploadAttachments();
				else
					submitHomework();
			}
			break;

		case R.id.data_bank_uploading:
			uploadDialog.dismiss();
			Intent i = new Intent(HomeworkWriteActivity.this,
					HomeworkDataBaseChooseAttachmentActivity.class);
			// The data bank can return images (1003) or files (1005), so it receives both counts.
			i.putExtra("imageTotalNum", imageCount);
			i.putExtra("attachTotalNum", attachCount);
			startActivityForResult(i, 1002);
			break;
		case R.id.photo_uploading:
			uploadDialog.dismiss();
			Intent in = new Intent(HomeworkWriteActivity.this,
					HomeworkAlbumChooseAttachmentGroupActivity.class);
			in.putExtra("imageTotalNum", imageCount);
			startActivityForResult(in, 1000);
			break;
		case R.id.this_locality_uploading:
			uploadDialog.dismiss();
			Intent intent = new Intent(HomeworkWriteActivity.this,
					HomeworkLocalFilesChooseAttachmentActivity.class);
			intent.putExtra("attachTotalNum", attachCount);
			startActivityForResult(intent, 1004);
			break;
		case R.id.shoot_uploading:
			uploadDialog.dismiss();
			// A photo adds one image, so the camera is refused once imageCount reaches 9.
			if (imageCount >= 9){
				Toast.makeText(HomeworkWriteActivity.this, "文件总数已达到上限", Toast.LENGTH_SHORT).show();
				break;
			}
			startCamera();
			break;
		case R.id.cancel_uploading:
			uploadDialog.dismiss();
			break;
		default:
			break;
		}
	}

	@SuppressWarnings("unused")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The order matters here. attachments must exist before loadUserAttachments fills it.
		// initViews then appends the add button after those entries, and updateVisibility needs
		// the layouts that initViews looked up.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homework_write);
		setHeaderControlsVisibility(8, 0, 8, 0, 8, 8);
		setHeaderTitle("写作业");
		Intent it = getIntent();
		trainId = it.getStringExtra("trainId");
		projectId = it.getStringExtra("projectId");
		courseVersionId = it.getStringExtra("courseVersionId");
		courseActivityId = it.getStringExtra("courseActivityId");
		Log.e("tag","HomeworkWriteActivity" + courseActivityId);
		courseTopicId = it.getStringExtra("courseTopicId");
		homeworkId = it.getStringExtra("homeworkId");
		activityId = it.getStringExtra("activityId");
		hasContent = it.getStringExtra("hasContent");
		hasAttach = it.getStringExtra("hasAttach");
		contentHtml = it.getStringExtra("content");
		// When the extra is missing, this is null, and loadUserAttachments adds nothing.
		userTextAccessorys = (List<UserTextAccessorys>) it
				.getSerializableExtra("UserTextAccessorys");
		homeworkAddress = it.getStringExtra("homeworkAddress");
		attachments = new ArrayList<NoticeAttachEntity>();
		loadUserAttachments();
		initViews();
		updateVisibility();
	}

}

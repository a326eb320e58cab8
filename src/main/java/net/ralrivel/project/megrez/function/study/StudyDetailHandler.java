/*
 * Processes the replies for the study detail screen and fills its views, choosing the branch by
 * msg.arg1; a non-zero arg2 means failure, and msg.obj then holds the text that is toasted. The
 * course branch builds the summary, teacher list and catalogue, splitting groups into loose videos
 * and real groups, sorting the real groups and wiring their listeners. Other branches show the
 * exam, discussion and homework lists; the training reply stores the first training's ids and then
 * calls requestHomework. Every piece of state it writes lives on the ActivityStudyDetail it holds.
 */
package net.ralrivel.project.megrez.function.study;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.dictionary.BooleanEnum;
import net.ralrivel.project.megrez.entity.DiscussionDataEntity;
import net.ralrivel.project.megrez.entity.DiscussionEntity;
import net.ralrivel.project.megrez.entity.HomeworkEntity;
import net.ralrivel.project.megrez.entity.HomeworkTrainEntity;
import net.ralrivel.project.megrez.entity.StudyCourseInfoDetailEntity;
import net.ralrivel.project.megrez.entity.StudyCourseListDetailEntity;
import net.ralrivel.project.megrez.entity.StudyCourseTeacherListEntity;
import net.ralrivel.project.megrez.entity.StudyCourseVideoListEntity;
import net.ralrivel.project.megrez.entity.UserHomeWrokListEntity;
import net.ralrivel.project.megrez.function.study.adapter.DiscussionListAdapter;
import net.ralrivel.project.megrez.function.study.adapter.ExamListAdapter;
import net.ralrivel.project.megrez.function.study.adapter.HomeworkAdapter;
import net.ralrivel.project.megrez.function.study.adapter.StudyDetailAdapter;
import net.ralrivel.project.megrez.function.study.adapter.TeacherListAdapter;
import net.ralrivel.project.megrez.function.study.adapter.VideoDetailAdapter;
import net.ralrivel.project.megrez.global.MegrezApplication;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;
import net.ralrivel.project.megrezlib.util.DateUtils;
import net.ralrivel.project.megrezlib.util.StringUtils2;

class StudyDetailHandler extends Handler {
	final ActivityStudyDetail detail;

	StudyDetailHandler(ActivityStudyDetail detail) {
		this.detail = detail;
	}

	/**
	 * Warnings are suppressed for the unchecked casts of msg.obj to generic lists in the branches
	 * below.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Dismissed before the switch, so the dialog closes for every message code, known or not.
		LoadingDialog.dismiss();

		switch (msg.arg1) {
		case 589908:// 课程详情

			if (msg.arg2 != 0) {
				String result = (String) msg.obj;
				Toast.makeText(MegrezApplication.getInstance(), result, Toast.LENGTH_SHORT).show();
				break;
			}

			detail.courseInfo = (StudyCourseInfoDetailEntity) msg.obj;
			// A null course info hides both the introduction and the catalogue and shows their
			// empty layouts, leaving all other views untouched.
			if (detail.courseInfo == null) {
				detail.introScrollView.setVisibility(View.GONE);
				detail.teacherNoDataLayout.setVisibility(View.VISIBLE);
				detail.courseLayout.setVisibility(View.GONE);
				detail.courseNoDataLayout.setVisibility(View.VISIBLE);
				break;
			}

			String courseDes = null;
			// The summary is HTML; Html.fromHtml followed by toString keeps only its text, and
			// courseDes stays null when the summary is empty.
			if (StringUtils2.isNotEmpty(detail.courseInfo.getCourseSummary())) {
				courseDes = Html.fromHtml(detail.courseInfo.getCourseSummary()).toString();
			}

			List<StudyCourseTeacherListEntity> teacherIntro = detail.courseInfo.getTeacherList();

			// The introduction area shows if either teachers or a summary exist; a summary with no
			// teachers shows the area without setting a teacher adapter.
			if ((teacherIntro != null && !teacherIntro.isEmpty()) || !StringUtils2.isEmpty(courseDes)) {// 有一个不为空就显示
				detail.introScrollView.setVisibility(View.VISIBLE);
				detail.teacherNoDataLayout.setVisibility(View.GONE);
			} else {
				detail.introScrollView.setVisibility(View.GONE);
				detail.teacherNoDataLayout.setVisibility(View.VISIBLE);
			}

			if (!(teacherIntro == null || teacherIntro.isEmpty())) {
				detail.teacherAdapter = new TeacherListAdapter(detail.activity, teacherIntro);
				detail.teacherIntroList.setAdapter(detail.teacherAdapter);
			}
			detail.courseNameText.setText(detail.courseInfo.getCourseName());
			detail.courseContentText.setText(courseDes);

			// 课程目录
			detail.courseList = detail.courseInfo.getTopicList();
			// Groups split two ways: videos of virtual groups are merged into one flat list, while
			// real groups stay whole for the expandable list.
			List<StudyCourseListDetailEntity> realGroupVideoList = new ArrayList<StudyCourseListDetailEntity>();// 分组课件
			List<StudyCourseVideoListEntity> virtualGroupVideoList = new ArrayList<StudyCourseVideoListEntity>();// 非分组课件
			if (detail.courseList != null && !detail.courseList.isEmpty()) {// 是否有点播课程
				// Stays 0 when selectedVideo is null, so the first real group is then expanded; a
				// negative value from markSelectedVideo skips expansion at the end.
				int expandGroupCode = 0;// 要展开的分组

				// Becomes true if any group, virtual or real, has at least one video; it drives
				// the cache icon image and whether it can be clicked.
				boolean isCacheEnable = false;// 是否允许缓存

				for (StudyCourseListDetailEntity entity : detail.courseList) {
					List<StudyCourseVideoListEntity> videoList = entity.getVideoList();
					if (videoList != null && !videoList.isEmpty()) {
						isCacheEnable = true;
					}

					if (entity.getIsVirtual() == BooleanEnum.True.getValue()) {// 如果是虚拟分组，则把其中的视频放到非分组课件中
						if (videoList != null) {
							virtualGroupVideoList.addAll(videoList);
						}
					} else {
						realGroupVideoList.add(entity);
					}
				}

				detail.cacheImage.setImageResource(isCacheEnable ? R.mipmap.study_cache : R.mipmap.study_cache_gray);
				detail.cacheImage.setClickable(isCacheEnable);
				// The watch-time string is filled with two formatted durations: the time watched
				// and the required video length.
				detail.watchTimeText.setText(String.format(detail.getString(R.string.study_watch_time),
						DateUtils.formatTime(detail.courseInfo.getCourseWatchLength()),
						DateUtils.formatTime(detail.courseInfo.getRequiredVideoLength())));
				// The video to highlight depends on playType: the course's recent video, or a new
				// entity carrying only the id from the history or last-video record; if that
				// record is null the new entity gets no id.
				final StudyCourseVideoListEntity selectedVideo;
				if (detail.playType == ActivityStudyDetail.PLAY_TYPE_COURSE) {
					selectedVideo = detail.courseInfo.getRecentVideo();
				} else if (detail.playType == ActivityStudyDetail.PLAY_TYPE_HISTORY) {// 历史记录
					selectedVideo = new StudyCourseVideoListEntity();
					if (detail.historyEntity != null) {
						selectedVideo.setId(detail.historyEntity.getVideoId());
					}
				} else {
					selectedVideo = new StudyCourseVideoListEntity();
					if (detail.lastVideoEntity != null) {
						selectedVideo.setId(detail.lastVideoEntity.getCourseVideoId());
					}
				}

				// 非分组课件列表
				if (virtualGroupVideoList == null || virtualGroupVideoList.isEmpty()) {
					detail.courseLevelList.setVisibility(View.GONE);
				} else {// 只是填充数据
					detail.courseLevelList.setVisibility(View.VISIBLE);

					if (virtualGroupVideoList != null && !virtualGroupVideoList.isEmpty()) {
						for (StudyCourseVideoListEntity entity : virtualGroupVideoList) {
							// Each loose video is stamped with this screen's courseVersionId
							// before being shown.
							entity.setCourseVersionId(detail.courseVersionId);
						}
					}
					// 标记选中的视频
					if (selectedVideo != null) {
						// Marks the selected id across both lists with the flag false; the return
						// value is not kept, because the real-group call below supplies the group
						// to expand.
						detail.markSelectedVideo(virtualGroupVideoList, realGroupVideoList,
								selectedVideo.getId(), false);
					}
					// The click listener receives the loose list as its own items and the real
					// groups as the other list, the same order markSelectedVideo takes them in.
					detail.courseVideoAdapter = new VideoDetailAdapter(detail.activity, virtualGroupVideoList,
							new VideoSelectListener2(this, virtualGroupVideoList, realGroupVideoList));
					detail.courseLevelList.setAdapter(detail.courseVideoAdapter);
				}

				// 展开第N课的列表
				if (!(realGroupVideoList == null || realGroupVideoList.isEmpty())) {
					// 设置课程版本id
					for (StudyCourseListDetailEntity entity : realGroupVideoList) {
						List<StudyCourseVideoListEntity> videoList = entity.getVideoList();
						if (videoList != null && !videoList.isEmpty()) {
							for (StudyCourseVideoListEntity videoEntity : videoList) {
								// Videos inside real groups get the same courseVersionId.
								videoEntity.setCourseVersionId(detail.courseVersionId);
							}
						}
					}

					// 排序，按升序
					Collections.sort(realGroupVideoList, new CourseIndexComparator(this));

					// 标记选中的视频，并得到要展开的分组
					if (selectedVideo != null) {
						// Runs after the groups are sorted by sequence, so the value it returns,
						// later used as the group position for expandGroup, lines up with the
						// sorted list the adapter shows.
						expandGroupCode = detail.markSelectedVideo(virtualGroupVideoList, realGroupVideoList,
								selectedVideo.getId(), false);
					}

					detail.courseListAdapter = new StudyDetailAdapter(detail.activity, realGroupVideoList);
					detail.courseExpandList.setAdapter(detail.courseListAdapter);
					// The expand, group-click and child-click listeners share the same sorted list
					// as the adapter; the child listener also gets the loose list.
					detail.courseExpandList.setOnGroupExpandListener(new StudyGroupExpandListener(this, realGroupVideoList));
					detail.courseExpandList.setOnGroupClickListener(new StudyGroupClickListener2(this, realGroupVideoList));
					detail.courseExpandList.setOnChildClickListener(new StudyChildClickListener2(this, realGroupVideoList, virtualGroupVideoList));

					if (expandGroupCode >= 0) {// 展开分组课内
						detail.courseExpandList.expandGroup(expandGroupCode);
					}
				}

			} else {// 没有点播课程
				// No catalogue at all: the course layout is hidden and the cache icon greyed out
				// and made unclickable.
				detail.courseLayout.setVisibility(View.GONE);
				detail.courseNoDataLayout.setVisibility(View.VISIBLE);
				detail.cacheImage.setImageResource(R.mipmap.study_cache_gray);
				detail.cacheImage.setClickable(false);
			}
			break;

		case 589911:
			if (msg.arg2 != 0) {
				String result = (String) msg.obj;
				Toast.makeText(MegrezApplication.getInstance(), result, Toast.LENGTH_SHORT).show();
				break;
			}

			// The exam reply is used as a raw list, shared by the adapter and its item click
			// listener.
			List examItems = (List) msg.obj;
			if (examItems == null || examItems.isEmpty()) {
				detail.workNoDataLayout.setVisibility(View.VISIBLE);
				detail.workList.setVisibility(View.GONE);
			} else {
				detail.workNoDataLayout.setVisibility(View.GONE);
				detail.workList.setVisibility(View.VISIBLE);
				detail.examAdapter = new ExamListAdapter(detail.activity, examItems);
				detail.examAdapter.setOnItemClickListener(new ExamItemClickListener(this, examItems));
				detail.workList.setAdapter(detail.examAdapter);
			}
			break;

		case 589960:
			// Cleared for every outcome of this reply, failure included, because it is set before
			// the error check.
			detail.discussionLoaded = false;
			if (msg.arg2 != 0) {
				String result = (String) msg.obj;
				Toast.makeText(MegrezApplication.getInstance(), result, Toast.LENGTH_SHORT).show();
				break;
			}

			List<HomeworkTrainEntity> trainList = (List<HomeworkTrainEntity>) msg.obj;
			// A null or empty training list shows the homework empty state and stops, so no
			// homework request follows.
			if (trainList == null || trainList.isEmpty() || trainList.size() == 0) {
				detail.homeworkNoDataLayout.setVisibility(View.VISIBLE);
				detail.homeworkList.setVisibility(View.GONE);
				break;
			} else {
				detail.homeworkNoDataLayout.setVisibility(View.GONE);
				detail.homeworkList.setVisibility(View.VISIBLE);
			}

			// Only the first training entry is used: its train id, user project id and project id
			// are stored on the activity.
			detail.trainId = trainList.get(0).getTrainId();// 训练id
			detail.userProjectId = trainList.get(0).getUserProjectId();
			detail.studyNote=trainList.get(0).getProjectId();
			if (StringUtils2.isNotEmpty(detail.trainId)) {
				detail.requestHomework();
			}
			break;

		case 589961:
			if (msg.arg2 != 0) {
				String result = (String) msg.obj;
				Toast.makeText(MegrezApplication.getInstance(), result, Toast.LENGTH_SHORT).show();
				break;
			}

			HomeworkEntity entity = (HomeworkEntity) msg.obj;
			// A null entity leaves the homework views as they were.
			if (entity != null) {
				List<UserHomeWrokListEntity> homeworkList = entity.getUserHomeWrokList();
				if (homeworkList == null || homeworkList.isEmpty() || homeworkList.size() == 0) {
					detail.homeworkNoDataLayout.setVisibility(View.VISIBLE);
					detail.homeworkList.setVisibility(View.GONE);
				} else {
					detail.homeworkNoDataLayout.setVisibility(View.GONE);
					detail.homeworkList.setVisibility(View.VISIBLE);
					// The click listener is attached after the adapter is set and shares the same
					// homework list.
					HomeworkAdapter adapter = new HomeworkAdapter(detail, homeworkList);
					detail.homeworkList.setAdapter(adapter);
					adapter.setListener(new HomeworkItemClickListener(this,homeworkList));
				}
			}
			break;

		case 589939:
			if (msg.arg2 != 0) {
				String result = (String) msg.obj;
				Toast.makeText(MegrezApplication.getInstance(), result, Toast.LENGTH_SHORT).show();
				break;
			}

			DiscussionDataEntity dataEntity = (DiscussionDataEntity) msg.obj;
			// A null reply and an empty discussion list both end in the discussion empty state.
			if (dataEntity == null) {
				detail.discussionList.setVisibility(View.GONE);
				detail.discussionNoDataLayout.setVisibility(View.VISIBLE);
				break;
			}

			List<DiscussionEntity> posList = dataEntity.getAppDiscussionActivityPos();
			if (posList == null || posList.isEmpty()) {
				detail.discussionList.setVisibility(View.GONE);
				detail.discussionNoDataLayout.setVisibility(View.VISIBLE);
			} else {
				detail.discussionList.setVisibility(View.VISIBLE);
				detail.discussionNoDataLayout.setVisibility(View.GONE);
				// Adapter and item click listener share posList, so a click position maps onto the
				// same entry.
				detail.discussionAdapter = new DiscussionListAdapter(detail, posList);
				detail.discussionAdapter.setOnItemClickListener(new DiscussionItemClickListener(this,posList));
				detail.discussionList.setAdapter(detail.discussionAdapter);
			}
			break;
		}
	}
}

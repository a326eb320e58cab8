/*
 * Lets the user pick receivers for a notice across three tabs: study groups, students with paging,
 * search and filters, and colleagues from an organisation tree or a fuzzy search. Each tab loads
 * its data only when it is entered from another tab, and the responses reach the handler tagged
 * with one of the event codes. The choice is kept in two stores. A working org list lives in the
 * ImageUrlHelper singleton, and a ChooseReceiverResultEntity holds the chosen teams and users.
 * onCreate rebuilds the working state from the last confirmed copy through backupSelection, and
 * confirming copies it back through persistSelection. Every change to the selection ends in
 * updateSelectedCount, which refreshes the count button.
 */
package net.ralrivel.project.megrez.function.notice.release;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.domain.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.dictionary.BooleanEnum;
import net.ralrivel.project.megrez.dictionary.NoticeReceiveTypeEnum;
import net.ralrivel.project.megrez.entity.ChooseReceiverResultEntity;
import net.ralrivel.project.megrez.entity.NoticeChooseReceiverEntity;
import net.ralrivel.project.megrez.entity.NoticeReceiverDataEntity;
import net.ralrivel.project.megrez.entity.NoticeReceiverStudentDataEntity;
import net.ralrivel.project.megrez.entity.NoticeReceiverUsersEntity;
import net.ralrivel.project.megrez.function.common.RequestHelper;
import net.ralrivel.project.megrez.function.notice.release.adapter.OrgReceiverAdapter;
import net.ralrivel.project.megrez.function.notice.release.adapter.ReceiverMemberAdapter;
import net.ralrivel.project.megrez.function.notice.release.adapter.TeamReceiverAdapter;
import net.ralrivel.project.megrez.global.ApiMethods;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.global.ImageUrlHelper;
import net.ralrivel.project.megrez.widget.loading.LoadingDialog;
import net.ralrivel.project.megrezlib.util.StringUtils2;
import net.ralrivel.project.megrezlib.widget.CourseLayoutManager;
import net.ralrivel.project.megrezlib.widget.tabindicator.IndicatorChangeListener;
import net.ralrivel.project.megrezlib.widget.tabindicator.ViewPagerIndicatorView;

/**
 * 公告发布选择接收人
 */
public class NoticeChooseReceiverActivity extends SubFragmentActivity
		implements IndicatorChangeListener, View.OnClickListener {

	/**
	 * ViewPager指示器
	 */
	private ViewPagerIndicatorView indicatorView;

	/**
	 * 选学习组页
	 */
	private ViewGroup studyGroupPage;
	/**
	 * List of study groups, given a CourseLayoutManager in initStudyGroupView.
	 */
	RecyclerView studyGroupList;
	TextView studyGroupNoDataText;

	/**
	 * 选学员页
	 */
	private ViewGroup studentPage;
	/**
	 * Its text is sent as param1 by requestStudents, and it is reset to searchKeyword each time
	 * the students tab is shown.
	 */
	private EditText studentSearchInput;
	/**
	 * Clicking it opens ReceiverFilterDialog through onClick.
	 */
	private RelativeLayout studentBlsLayout;
	TextView studentBlsName;
	RecyclerView studentUsersList;
	TextView studentNoDataText;

	/**
	 * 选同事页
	 */
	private ViewGroup orgPage;
	/**
	 * Non-empty text makes requestOrgUsers run a fuzzy user search instead of loading the whole
	 * tree.
	 */
	private EditText orgSearchInput;
	ScrollView orgScroll;
	RecyclerView orgsList;
	RecyclerView orgMembersList;
	RecyclerView orgUsersList;
	TextView orgNoDataText;
	
	/**
	 * Shows totalSelectedCount through updateSelectedCount, and tapping it opens the result screen
	 * only when the count is above zero.
	 */
	Button selectedNumButton;
	private Button sureButton;

	/**
	 * 当前学员的封装列表
	 */
	List<NoticeChooseReceiverEntity> studentList  ;
	/**
	 * 每页显示条数
	 */
	int pageSize = 10;
	/**
	 * 当前页记录
	 */
	int pageCountState = 1;
	/**
	 * 总页数记录
	 */
	int totalPagesState = 0;
	/**
	 * 列表适配器
	 */
	TeamReceiverAdapter teamAdapter;
	OrgReceiverAdapter orgAdapter;
	ReceiverMemberAdapter orgUserAdapter;
	ReceiverMemberAdapter searchUserAdapter;
	ReceiverMemberAdapter studentAdapter;
	/**
	 * 被选中项的总数
	 */
	int totalSelectedCount;

	/**
	 * Not read or written by any method here.
	 */
	int totalRecordsState = 0;
	
	/**
	 * Taken from the current user in onCreate and sent with the fuzzy colleague search to scope
	 * it.
	 */
	String orgaCode;

	/**
	 * 搜索关键字
	 */
	String searchKeyword;

	/**
	 * 批次id拼接字串
	 */
	StringBuilder batchIds;
	/**
	 * 层次id字串
	 */
	StringBuilder levelIds;
	/**
	 * 专业字串
	 */
	StringBuilder specialtyIds;
	/**
	 * 是否处于正在加载状态
	 */
	boolean isLoading = false;
	/**
	 * 是否还有更多，分页时使用
	 */
	boolean hasMore = false;

	/**
	 * 用于记录当前tab index,判断是否需要重新加载
	 */
	private int currentTab = -1;

	/**
	 * 本地handler变量
	 */
	private Handler handler = new ChooseReceiverHandler(this);

	/**
	 * 保存所选中的接收人
	 *
	 * @param item
	 *            接收人
	 */
	final void saveSelectedReceiver(NoticeChooseReceiverEntity item) {
		// Keeps a receiver in the working list without adding it twice. Lookup uses the entity's
		// equals. If an equal entry is already checked, its check state is copied onto the passed
		// item, not the other way round.
		ArrayList<NoticeChooseReceiverEntity> beenChooses = ImageUrlHelper.getInstance()
				.getOrgList();
		// With no working list yet, a new one is started with this item as its only entry.
		if (beenChooses == null) {
			beenChooses = new ArrayList<NoticeChooseReceiverEntity>();
			beenChooses.add(item);
		} else {
			// indexOf compares with equals, so an equal entry that is a different object still
			// counts as present.
			int position = beenChooses.indexOf(item);
			if (position == -1) {
				beenChooses.add(item);
			} else {
				NoticeChooseReceiverEntity has = beenChooses.get(position);
				// Only a checked state is carried over, so an unchecked existing entry leaves the
				// item's own state unchanged.
				if (has.getIsChecked() == BooleanEnum.True.getValue()) {
					item.setIsChecked(BooleanEnum.True.getValue());
				}
			}
		}
		// Only the working list is stored; the confirmed list changes on confirm alone.
		ImageUrlHelper.getInstance().setOrgList(beenChooses);
	}

	/**
	 * 将用户选中状态带回组织树上去
	 *
	 * @param isSelected
	 *            选中为 true,未选中为 false
	 * @param receiver
	 *            接收人
	 */
	final void applyReceiverSelection(boolean isSelected,
			NoticeChooseReceiverEntity receiver) {
		// Changes the check flags in the working org list and lets them spread through the tree.
		// Entries are linked by parentOrgCode to the orgCode of their parent, and the list is
		// saved again after each change.
		ArrayList<NoticeChooseReceiverEntity> oList = ImageUrlHelper.getInstance()
				.getOrgList();
		if (oList == null || oList.isEmpty()) {
			return;
		}
		// Sorts the working list in place before the walk, so the saved list keeps the
		// comparator's order.
		Collections.sort(oList, new ChooseReceiverComparator(this));
		// Choosing an org marks every entry with that orgCode, cascades to all entries below it,
		// and then checks whether the ancestors become complete. Receive types other than Org and
		// OrgUser change nothing and leave the count as it is.
		if (receiver.getReceiveType() == NoticeReceiveTypeEnum.Org.getValue()) {
			if (isSelected) {
				// 选中带回
				Iterator<NoticeChooseReceiverEntity> iterator = oList.iterator();
				while (iterator.hasNext()) {
					NoticeChooseReceiverEntity item = iterator.next();
					// receiver.getOrgCode() must not be null here, or the equals call fails.
					if (receiver.getOrgCode().equals(item.getOrgCode())) {
						item.setIsChecked(BooleanEnum.True.getValue());
					}
				}
				// 选中下层
				selectOrgDownward(receiver.getOrgCode());
				// 选中上层
				selectOrgUpward(receiver.getParentOrgCode());

				// 保存数据到全局
				ImageUrlHelper.getInstance().setOrgList(oList);
				// 刷新选中总数
				updateSelectedCount();
			} else {
				// 未选中带回
				Iterator<NoticeChooseReceiverEntity> iterator = oList.iterator();
				while (iterator.hasNext()) {
					NoticeChooseReceiverEntity item = iterator.next();
					if (receiver.getOrgCode().equals(item.getOrgCode())) {
						item.setIsChecked(BooleanEnum.False.getValue());
					}
				}
				// 取消下层选中
				deselectOrgDownward(receiver.getOrgCode());
				// 取消上层选中
				deselectOrgUpward(receiver.getParentOrgCode());

				// 数据保存到全局
				ImageUrlHelper.getInstance().setOrgList(oList);
				// 刷新选中总数
				updateSelectedCount();
			}
		} else if (receiver.getReceiveType() == NoticeReceiveTypeEnum.OrgUser.getValue()) {
			// A colleague has no children, so it is matched by id and only the upward step is
			// needed.
			if (isSelected) {
				Iterator<NoticeChooseReceiverEntity> iterator = oList.iterator();
				while (iterator.hasNext()) {
					NoticeChooseReceiverEntity item = iterator.next();
					if (receiver.getId().equals(item.getId())) {
						item.setIsChecked(BooleanEnum.True.getValue());
					}
				}
				// The parent becomes checked only if none of its other children is unchecked. See
				// selectOrgUpward.
				selectOrgUpward(receiver.getParentOrgCode());

				ImageUrlHelper.getInstance().setOrgList(oList);
				updateSelectedCount();
			} else {
				Iterator<NoticeChooseReceiverEntity> iterator = oList.iterator();
				while (iterator.hasNext()) {
					NoticeChooseReceiverEntity item = iterator.next();
					if (receiver.getId().equals(item.getId())) {
						item.setIsChecked(BooleanEnum.False.getValue());
					}
				}

				// Unchecking one member clears every ancestor up to the root, because a partly
				// chosen org no longer counts as chosen as a whole.
				deselectOrgUpward(receiver.getParentOrgCode());

				ImageUrlHelper.getInstance().setOrgList(oList);
				updateSelectedCount();
			}
		}
	}

	/**
	 * 将选中情况带回接收者对象
	 *
	 * @param isSelected
	 *            是否选中
	 * @param item
	 *            选中的学员、同事或学习组item
	 */
	final void updateResultReceiver(boolean isSelected,
			NoticeChooseReceiverEntity item) {
		// Keeps single users, both colleagues and students, in the receive user list and study
		// groups in the team list. It then refreshes the count.
		ChooseReceiverResultEntity result = receiverStore.getChooseReceiverResult();
		if (result == null) {
			result = new ChooseReceiverResultEntity();
		}
		if (item.getReceiveType() == NoticeReceiveTypeEnum.OrgUser.getValue()
				|| item.getReceiveType() == NoticeReceiveTypeEnum.Student.getValue()) {
			// Colleagues and students share one list, and entries are matched with equals.
			ArrayList<NoticeChooseReceiverEntity> users = result
					.getReceiveUserList();
			ArrayList<NoticeChooseReceiverEntity> invertUsers = result
					.getReceiveInvertUserList();
			// Selecting removes the user from the inverted list, so a user is never kept as both
			// chosen and excluded by this path.
			if (isSelected) {
				if (users == null) {
					users = new ArrayList<NoticeChooseReceiverEntity>();
				}
				// An item already in the list is not added again, so it counts once in
				// updateSelectedCount.
				if (!users.contains(item)) {
					users.add(item);
				}
				if (invertUsers != null) {
					invertUsers.remove(item);
				}
				result.setReceiveUserList(users);
				// 保存到全局
				receiverStore.setChooseReceiverResult(result);
				// 刷新选中人数
				updateSelectedCount();
				return;
			} else {
				// 未选中
				if (invertUsers == null) {
					invertUsers = new ArrayList<NoticeChooseReceiverEntity>();
				}
				invertUsers.add(item);
				result.setReceiveInvertUserList(invertUsers);
				receiverStore.setChooseReceiverResult(result);
				// With no chosen list there is nothing to remove, so the method returns before the
				// count is refreshed.
				if (users == null) {
					return;
				}
				// After the removal, control falls through the team check, which does not match
				// this type, to the count refresh at the end.
				users.remove(item);
			}
		}
		// Study groups are not recorded in the inverted list when they are deselected.
		if (item.getReceiveType() == NoticeReceiveTypeEnum.StudyTeam.getValue()) {
			ArrayList<NoticeChooseReceiverEntity> teams = result
					.getReceiveTeamList();
			if (isSelected) {
				if (teams == null) {
					teams = new ArrayList<NoticeChooseReceiverEntity>();
				}
				teams.add(item);
				result.setReceiveTeamList(teams);
				// 保存到全局
				receiverStore.setChooseReceiverResult(result);
				// 刷新选中人数
				updateSelectedCount();
				return;
			} else {
				// With no team list the method returns before the count is refreshed.
				if (teams == null) {
					return;
				}
				teams.remove(item);
			}
		}

		// Reached after a user or team is removed, and for any receive type that neither branch
		// handles.
		updateSelectedCount();
	}

	/**
	 * 递归取消上层节点的选中状态
	 *
	 * @param currentOrgCode
	 */
	private void deselectOrgUpward(String currentOrgCode) {
		// Walks up from currentOrgCode and unchecks each ancestor until a code is not found in the
		// list, which is where the root's parent ends the recursion.
		ArrayList<NoticeChooseReceiverEntity> oList = ImageUrlHelper.getInstance()
				.getOrgList();
		if (oList == null || oList.isEmpty()) {
			return;
		}
		NoticeChooseReceiverEntity currentOrg = null;

		// When several entries share the code, the last one found becomes currentOrg.
		Iterator<NoticeChooseReceiverEntity> iterator = oList.iterator();
		while (iterator.hasNext()) {
			NoticeChooseReceiverEntity item = iterator.next();
			if (currentOrgCode.equals(item.getOrgCode())) {
				currentOrg = item;
			}
		}
		if (currentOrg != null) {
			// indexOf uses equals, so the entry it unchecks can be a different object that is
			// equal to currentOrg.
			int position = oList.indexOf(currentOrg);
			if (position == -1) {
				return;
			}
			oList.get(position).setIsChecked(BooleanEnum.False.getValue());
			// currentOrgCode must not be null at any level, since equals is called on it.
			deselectOrgUpward(currentOrg.getParentOrgCode());
		}

		// 保存数据到全局
		ImageUrlHelper.getInstance().setOrgList(oList);
	}

	/**
	 * 递归向上查找被选中的父亲，并改变状态
	 *
	 * @param currentOrgCode
	 *            开始层的编码
	 */
	private void selectOrgUpward(final String currentOrgCode) {
		// Checks the org with code currentOrgCode only when none of its children is unchecked,
		// then repeats the test one level higher.
		ArrayList<NoticeChooseReceiverEntity> oList = ImageUrlHelper.getInstance()
				.getOrgList();
		if (oList == null || oList.isEmpty()) {
			return;
		}
		NoticeChooseReceiverEntity currentOrg = null;
		// 是否有兄弟节点未被选中,有的话就退出，不改变上层的状态
		boolean b_has_sibling_unselected = false;

		// Example: org A has children B (checked) and C (unchecked). selectOrgUpward(A) finds C,
		// so A stays unchecked and the walk stops. Once C is also checked, A is checked and A's
		// parent is tested next.
		Iterator<NoticeChooseReceiverEntity> iterator = oList.iterator();
		while (iterator.hasNext()) {
			NoticeChooseReceiverEntity item = iterator.next();
			// getParentOrgCode() is called on every entry, so each entry needs a non-null parent
			// code.
			if (item.getParentOrgCode().equals(currentOrgCode)
					&& item.getIsChecked() == BooleanEnum.False
							.getValue()) {
				b_has_sibling_unselected = true;
			}
			if (currentOrgCode.equals(item.getOrgCode())) {
				currentOrg = item;
			}
		}
		// The list is saved again only when no child was unchecked, and then even if the code
		// itself was not found.
		if (!b_has_sibling_unselected) {
			if (currentOrg != null) {
				int position = oList.indexOf(currentOrg);
				if (position == -1) {
					return;
				}
				oList.get(position).setIsChecked(BooleanEnum.True.getValue());
				selectOrgUpward(currentOrg.getParentOrgCode());
			}

			// 保存数据到全局
			ImageUrlHelper.getInstance().setOrgList(oList);
		}
	}

	/**
	 * 递归向下查找所有的子节点，并改变状态
	 *
	 * @param currentOrgCode
	 *            开始层的编码
	 */
	private void selectOrgDownward(final String currentOrgCode) {
		// Checks every entry whose parent is currentOrgCode and recurses into the child orgs, so a
		// whole subtree is checked. Parent codes must form a tree, because a cycle would recurse
		// without end.
		ArrayList<NoticeChooseReceiverEntity> oList = ImageUrlHelper.getInstance()
				.getOrgList();
		if (oList == null || oList.isEmpty()) {
			return;
		}
		// The recursion only changes check flags and never adds or removes entries, so the outer
		// iterator stays valid.
		Iterator<NoticeChooseReceiverEntity> iterator = oList.iterator();
		while (iterator.hasNext()) {
			NoticeChooseReceiverEntity item = iterator.next();
			if (currentOrgCode.equals(item.getParentOrgCode())) {
				item.setIsChecked(BooleanEnum.True.getValue());
				if (item.getReceiveType() == NoticeReceiveTypeEnum.Org.getValue()) {
					selectOrgDownward(item.getOrgCode());
				}
			}
		}
		// 保存数据到全局
		ImageUrlHelper.getInstance().setOrgList(oList);
	}

	/**
	 * 递归向下查找所有的子节点，并取消选中状态
	 */
	private void deselectOrgDownward(String currentOrgCode) {
		// Mirror of selectOrgDownward: it unchecks every entry below currentOrgCode, going down
		// through the child orgs.
		ArrayList<NoticeChooseReceiverEntity> oList = ImageUrlHelper.getInstance()
				.getOrgList();
		if (oList == null || oList.isEmpty()) {
			return;
		}
		Iterator<NoticeChooseReceiverEntity> iterator = oList.iterator();
		while (iterator.hasNext()) {
			NoticeChooseReceiverEntity item = iterator.next();
			if (currentOrgCode.equals(item.getParentOrgCode())) {
				item.setIsChecked(BooleanEnum.False.getValue());
				if (item.getReceiveType() == NoticeReceiveTypeEnum.Org.getValue()) {
					deselectOrgDownward(item.getOrgCode());
				}
			}
		}
		// 保存数据到全局
		ImageUrlHelper.getInstance().setOrgList(oList);
	}

	/**
	 * 初始化‘选学习组’视图
	 */
	private void initStudyGroupView() {
		// The page views come from layouts inflated in onCreate, so studyGroupPage must be set
		// before this runs.
		studyGroupList = (RecyclerView) studyGroupPage
				.findViewById(R.id.notice_choose_receiver_study_group_rv);
		studyGroupList.setLayoutManager(new CourseLayoutManager(this));
		studyGroupNoDataText = (TextView) studyGroupPage
				.findViewById(R.id.notice_choose_receiver_study_group_no_data);
	}

	/**
	 * 初始化‘选学员’视图
	 */
	private void initStudentView() {
		studentSearchInput = (EditText) studentPage
				.findViewById(R.id.notice_choose_receiver_student_search_et);
		// The search action and text change listeners get this activity.
		studentSearchInput.setOnEditorActionListener(new StudentSearchActionListener(this));

		studentSearchInput.addTextChangedListener(new StudentSearchTextWatcher(this));

		studentBlsLayout = (RelativeLayout) studentPage
				.findViewById(R.id.notice_choose_receiver_student_bls_rlay);

		// Handled by onClick, which opens the filter dialog.
		studentBlsLayout.setOnClickListener(this);

		studentBlsName = (TextView) studentPage
				.findViewById(R.id.notice_choose_receiver_student_bls_name);

		studentUsersList = (RecyclerView) studentPage
				.findViewById(R.id.notice_choose_receiver_student_users_rv);

		// Kept in a local variable so that the scroll listener gets the same layout manager the
		// list uses.
		CourseLayoutManager studentLayoutManager = new CourseLayoutManager(this);
		studentUsersList.setLayoutManager(studentLayoutManager);

		// 设置事件监听，上拉加载处理
		studentUsersList.setOnScrollListener(new StudentScrollListener(this, studentLayoutManager));

		studentNoDataText = (TextView) studentPage
				.findViewById(R.id.notice_choose_receiver_student_no_data);
	}

	/**
	 * 初始化‘选同事’视图
	 */
	private void initOrgView() {
		orgSearchInput = (EditText) orgPage
				.findViewById(R.id.notice_choose_receiver_org_search_et);
		// The search action and text change listeners get this activity.
		orgSearchInput.setOnEditorActionListener(new OrgSearchActionListener(this));

		orgSearchInput.addTextChangedListener(new OrgSearchTextWatcher(this));
		
		orgScroll = (ScrollView) orgPage
				.findViewById(R.id.notice_choose_receiver_org_sv);

		// The org page has three separate lists, each with its own CourseLayoutManager.
		orgsList = (RecyclerView) orgPage
				.findViewById(R.id.notice_choose_receiver_org_orgs_rv);
		orgsList.setLayoutManager(new CourseLayoutManager(this));

		orgMembersList = (RecyclerView) orgPage
				.findViewById(R.id.notice_choose_receiver_org_members_rv);
		orgMembersList.setLayoutManager(new CourseLayoutManager(this));

		orgUsersList = (RecyclerView) orgPage
				.findViewById(R.id.notice_choose_receiver_org_users_rv);
		orgUsersList.setLayoutManager(new CourseLayoutManager(this));
		orgNoDataText = (TextView) orgPage
				.findViewById(R.id.notice_choose_receiver_org_no_data);
	}

	/**
	 * 请求‘选学习组’的数据
	 */
	private void requestOrgTree() {
		// Shows the loading dialog, then asks for the current user's study groups. The response is
		// parsed into NoticeReceiverDataEntity and sent to the handler with the first event code.
		LoadingDialog.showLoading(this);

		Map<String, String> params = new HashMap<String, String>();
		if (userSession.getCurrentUser() != null) {
			params.put("userId", userSession.getCurrentUser().getUserId());
		} else {
			return;
		}

		RequestHelper.request(ApiMethods.findMyTeams, ApiPaths.STUDENT_SERVICE,
				params, handler, NoticeChooseReceiverActivity.EVENT_GET_TERM_AND_TEAM_AND_STUDENT_COUNT_LIST,
				NoticeReceiverDataEntity.class);
	}

	/**
	 * 请求‘选学员’的学员列表
	 */
	final void requestStudents() {
		// Requests one page of students. pageNo and pageSize come from the paging fields, so with
		// the defaults the first call asks for page 1 with 10 rows.
		LoadingDialog.showLoading(this);

		Map<String, String> params = new HashMap<String, String>();
		if (userSession.getCurrentUser() != null) {
			params.put("pageNo", String.valueOf(pageCountState));
			params.put("pageSize", String.valueOf(pageSize));
			params.put("userId", userSession.getCurrentUser().getUserId());
		} else {
			return;
		}
		// The search text is sent only when non-empty, and then as param1.
		String param = "";
		if (!TextUtils.isEmpty(studentSearchInput.getText())) {
			param = studentSearchInput.getText().toString();
		}
		if (StringUtils2.isNotEmpty(param)) {
			params.put("param1", param);
		}
		// Each filter string is sent only when it exists and is non-empty, so an unset filter
		// leaves the query unrestricted by it.
		if (batchIds != null && StringUtils2.isNotEmpty(batchIds.toString())) {
			params.put("batchIds", batchIds.toString());
		}
		if (levelIds != null && StringUtils2.isNotEmpty(levelIds.toString())) {
			params.put("levelIds", levelIds.toString());
		}
		if (specialtyIds != null && StringUtils2.isNotEmpty(specialtyIds.toString())) {
			params.put("specialtyIds", specialtyIds.toString());
		}

		RequestHelper.request(ApiMethods.tutorUsers, ApiPaths.STUDENT_SERVICE,
				params, handler, NoticeChooseReceiverActivity.EVENT_GET_STUDENT_LIST_THREAD,
				NoticeReceiverStudentDataEntity.class);
	}

	/**
	 * 从第一页重新加载学员
	 */
	final void reloadStudents() {
		// Resets paging to the first page and clears the rows already loaded before the request,
		// so the new results do not follow the old ones.
		pageCountState = 1;
		if (studentList != null && !studentList.isEmpty()) {
			studentList.clear();
		}
		requestStudents();
	}

	/**
	 * 刷新‘选同事’的单位和成员列表的选中状态
	 */
	final void refreshOrgLists() {
		// Both adapters may still be null before their lists are loaded, so each one is checked
		// first.
		if (orgAdapter != null) {
			orgAdapter.notifyDataSetChanged();
		}
		if (orgUserAdapter != null) {
			orgUserAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 请求‘选同事’的列表
	 */
	final void requestOrgUsers() {
		// Picks one of two requests. With search text it sends orgaCode and the text to the fuzzy
		// user search, and an OrgSearchCallback takes the result. Without text it loads the
		// receiver tree for the current user.
		LoadingDialog.showLoading(this);
		Map<String, String> params = new HashMap<String, String>();
		User user = userSession.getCurrentUser();
		String param = "";
		if (!TextUtils.isEmpty(orgSearchInput.getText())) {
			param = orgSearchInput.getText().toString();
		}
		if (StringUtils2.isNotEmpty(param)) {
			params.put("orgaCode", orgaCode);
			params.put("param1", param);
			RequestHelper.request(ApiMethods.findFuzzyUser, ApiPaths.ORG_SERVICE,
					params, handler, NoticeChooseReceiverActivity.EVENT_GET_ORG_USER_LIST_THREAD,
					new OrgSearchCallback(this));
		} else if (user != null) {
			params.put("userId", userSession.getCurrentUser().getUserId());
			RequestHelper.request(ApiMethods.findReceiverForSendNotice, ApiPaths.ORG_SERVICE,
					params, handler, NoticeChooseReceiverActivity.EVENT_GET_ORG_TEACHER_TREE_THREAD,
					NoticeReceiverDataEntity.class);
		}

	}

	/**
	 * 备份已选接收人
	 */
	final void backupSelection() {
		// Rebuilds the working selection from the last confirmed one. The entities are copied, so
		// changing an entity's check state through the working list leaves the saved list as it
		// was until the choice is confirmed.
		ArrayList<NoticeChooseReceiverEntity> ori = ImageUrlHelper
				.getInstance().getLastOrgList();
		// Stays null when nothing was confirmed, and then the working org list is left as it is.
		ArrayList<NoticeChooseReceiverEntity> lastSelectedList = null;
		if (ori != null && !ori.isEmpty()) {
			lastSelectedList = new ArrayList<NoticeChooseReceiverEntity>();
			for (NoticeChooseReceiverEntity receiver : ori) {
				lastSelectedList.add(receiver.clone());
			}
			ImageUrlHelper.getInstance().setOrgList(lastSelectedList);
		}

		// Without a stored result there are no confirmed teams or users to restore.
		ChooseReceiverResultEntity result = receiverStore.getChooseReceiverResult();
		if (result == null) {
			return;
		}

		// ArrayList.clone is shallow: the list is new but its entities are shared with the
		// confirmed copy.
		ArrayList<NoticeChooseReceiverEntity> teamList = result.getTempReceiveTeamList();
		if (teamList != null && !teamList.isEmpty()) {
			teamList = (ArrayList<NoticeChooseReceiverEntity>) teamList
					.clone();
			result.setReceiveTeamList(teamList);
		}
		ArrayList<NoticeChooseReceiverEntity> userList = result.getTempReceiveUserList();
		// Users already in the restored org list are dropped from the user list, since
		// updateSelectedCount adds both lists and would count them twice.
		if (userList != null && !userList.isEmpty()) {
			userList = (ArrayList<NoticeChooseReceiverEntity>) userList
					.clone();
			if (lastSelectedList != null && !lastSelectedList.isEmpty()) {
				Iterator<NoticeChooseReceiverEntity> iterator = userList.iterator();
				while (iterator.hasNext()) {
					NoticeChooseReceiverEntity receiver = iterator.next();
					if (lastSelectedList.contains(receiver)) {
						iterator.remove();
					}
				}
			}
			result.setReceiveUserList(userList);
		}
		// 重新保存
		ImageUrlHelper.getInstance().setChooseReceiverResult(result);
	}

	/**
	 * 更新被选中的人数
	 */
	final void updateSelectedCount() {
		// Adds up userCount over checked org entries, chosen teams and chosen users. Example:
		// checked org "01" with 30 users, one of its members with 1 user, a team with 12 and 2
		// single students give 30 + 12 + 2 = 44, because the member is skipped under "01".
		totalSelectedCount = 0;
		ArrayList<NoticeChooseReceiverEntity> orgList = receiverStore.getOrgList();
		if (orgList != null && !orgList.isEmpty()) {
			// 对选中的列表进行排序。这样可以对接收人去重
			Collections.sort(orgList, new ChooseReceiverDetailComparator(this));
			NoticeChooseReceiverEntity lastBest = null;
			Iterator<NoticeChooseReceiverEntity> iterator = orgList.iterator();
			while (iterator.hasNext()) {
				NoticeChooseReceiverEntity r = iterator
						.next();
				if (r.getIsChecked() == BooleanEnum.False.getValue()) {
					continue;
				}
				if (lastBest != null) {
					// 如果当前项的上层编码包含上一个已计数组织的编码，则跳过
					if (r.getParentOrgCode().contains(lastBest.getOrgCode())) {
						continue;
					}
				}
				// A colleague never becomes lastBest, because no entry sits below a single user.
				if (r.getReceiveType() == NoticeReceiveTypeEnum.OrgUser.getValue()) {
					totalSelectedCount += r.getUserCount();
				} else {
					totalSelectedCount += r.getUserCount();
					lastBest = r;
				}
			}
		}
		ChooseReceiverResultEntity result = receiverStore.getChooseReceiverResult();
		if (result != null) {
			ArrayList<NoticeChooseReceiverEntity> teamList = result.getReceiveTeamList();
			if (teamList != null && !teamList.isEmpty()) {
				Iterator<NoticeChooseReceiverEntity> iterator = teamList.iterator();
				while (iterator.hasNext()) {
					totalSelectedCount += iterator.next().getUserCount();
				}
			}
			ArrayList<NoticeChooseReceiverEntity> userList = result.getReceiveUserList();
			if (userList != null && !userList.isEmpty()) {
				Iterator<NoticeChooseReceiverEntity> iterator = userList.iterator();
				while (iterator.hasNext()) {
					totalSelectedCount += iterator.next().getUserCount();
				}
			}

		}

		// The count is put into the string resource's format pattern.
		selectedNumButton.setText(String.format(getString(R.string.notice_choose_receiver_selected_num), totalSelectedCount));
	}
	/**
	 * 将选择的人通过全局变量返回前一页
	 */
	private void persistSelection() {
		// Copies the working selection into the confirmed one, which backupSelection reads the
		// next time this screen opens.
		ImageUrlHelper helper = ImageUrlHelper.getInstance();
		ArrayList<NoticeChooseReceiverEntity> selectedGroups = helper
				.getOrgList();
		ArrayList<NoticeChooseReceiverEntity> selectedGroupsClone = null;

		// An empty or null working list leaves the last confirmed org list as it was.
		if (selectedGroups != null && !selectedGroups.isEmpty()) {
			selectedGroupsClone = (ArrayList<NoticeChooseReceiverEntity>) selectedGroups
					.clone();
			helper.setLastOrgList(selectedGroupsClone);
		}

		// The temp lists are set to shallow copies of the receive lists, or to null when those are
		// empty, so backupSelection restores exactly this state.
		ChooseReceiverResultEntity result = helper.getChooseReceiverResult();
		if (result != null) {
			ArrayList<NoticeChooseReceiverEntity> teamList = result.getReceiveTeamList();
			if (teamList != null && !teamList.isEmpty()) {
				teamList = (ArrayList<NoticeChooseReceiverEntity>) teamList
						.clone();
				result.setTempReceiveTeamList(teamList);
			} else {
				result.setTempReceiveTeamList(null);
			}
			ArrayList<NoticeChooseReceiverEntity> userList = result.getReceiveUserList();
			if (userList != null && !userList.isEmpty()) {
				userList = (ArrayList<NoticeChooseReceiverEntity>) userList.clone();
				result.setTempReceiveUserList(userList);
			} else {
				result.setTempReceiveUserList(null);
			}
		}
		// Runs last, after both copies are taken.
		helper.clearWorkingData();// 清空复制变量中的数据
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_choose_receiver);

		// The six flags set the visibility of the base header's parts, and the title view is then
		// given its text.
		setHeaderVisibility(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
		titleView.setText("选择接收人");

		LayoutInflater inflater = getLayoutInflater();
		// Each tab page is inflated without a parent, because the indicator view places it.
		studyGroupPage = (ViewGroup) inflater.inflate(R.layout.notice_choose_receiver_study_group, null);

		studentPage = (ViewGroup) inflater.inflate(R.layout.notice_choose_receiver_student, null);

		orgPage = (ViewGroup) inflater.inflate(R.layout.notice_choose_receiver_org, null);

		// LinkedHashMap keeps insertion order, so the tabs are built in the order 0, 1, 2 that
		// onIndicatorChanged expects.
		Map<String, View> views = new LinkedHashMap<String, View>();
		views.put("选学习组", studyGroupPage);
		views.put("选学员", studentPage);
		views.put("选同事", orgPage);

		indicatorView = (ViewPagerIndicatorView) this
				.findViewById(R.id.activity_notice_choose_receiver_viewPagerIndicatorView);
		indicatorView.setupLayout(views);
		indicatorView.setIndicateChangeListener(this);

		selectedNumButton = (Button) this.findViewById(R.id.activity_notice_choose_receiver_selected_num_btn);
		selectedNumButton.setOnClickListener(this);
		sureButton = (Button) this.findViewById(R.id.activity_notice_choose_receiver_sure_btn);
		sureButton.setOnClickListener(this);
		// Here the current user is read without a null check, unlike in the request methods.
		orgaCode = userSession.getCurrentUser().getOrgaCode();
		// 选学习组页
		initStudyGroupView();
		// 选学员页
		initStudentView();
		// 选同事页
		initOrgView();
		// 恢复上次确定的选择
		backupSelection();

	}

	/**
	 * Each request passes one of these codes so that the handler can tell which response arrived.
	 */
	final static int EVENT_GET_TERM_AND_TEAM_AND_STUDENT_COUNT_LIST = 0x90017;
	final static int EVENT_GET_STUDENT_LIST_THREAD = 0x90063;
	final static int EVENT_GET_ORG_TEACHER_TREE_THREAD = 0x90028;
	final static int EVENT_GET_ORG_USER_LIST_THREAD = 0x90064;

	@Override
	public void onClick(View v) {
		// The base class handles its own clicks first, and this switch only acts on the ids below.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.activity_notice_choose_receiver_selected_num_btn:// 已选中的接收人，查看按钮事件
			// Opens the result screen with request code 1221 and the current total, whose reply is
			// handled in onActivityResult.
			if (totalSelectedCount > 0) {
				Intent intent = new Intent(this,NoticeChooseReceiverResultActivity.class);
				intent.putExtra("totalNum", totalSelectedCount);
				intent.putExtra("sourceType", NoticeChooseReceiverResultActivity.SOURCE_TYPE_DEFAULT);
				startActivityForResult(intent,1221);
			} else {
				Toast.makeText(NoticeChooseReceiverActivity.this, "请先选择接收人!", Toast.LENGTH_LONG).show();
			}
			break;
		// Confirms: the selection is stored first, then the caller gets result code 1206 with the
		// total.
		case R.id.activity_notice_choose_receiver_sure_btn:// 确定按钮事件
			this.persistSelection();
			Intent result = new Intent();
			result.putExtra("totalNum", totalSelectedCount);
			this.setResult(1206, result);
			this.finish();
			break;
		// Leaving with the back button drops the working data, so the next visit starts again from
		// the last confirmed choice.
		case R.id.base_back_btn:// 返回按钮事件
			receiverStore.clearWorkingData();
			this.finish();
			break;
		case R.id.notice_choose_receiver_student_bls_rlay:// 学员筛选按钮事件
			// The filter dialog reports its choice to a BlsSelectListener bound to this activity.
			ReceiverFilterDialog filterDialog = new ReceiverFilterDialog(this);
			filterDialog.setFilterListener(new BlsSelectListener(this));
			filterDialog.show();
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Result 1214 is passed on to this screen's caller as result 1206 with the returned total.
		case 1213:
			if (resultCode == 1214){
				Intent intent = new Intent();
				intent.putExtra("totalNum", data.getIntExtra("totalNum", 0));
				this.setResult(1206,intent);
				finish();
			}
			break;
		// Members picked in one study group are chosen as single students.
		case 1209:
			// Each member becomes a Student entity worth one user, and updateResultReceiver adds
			// it only once and refreshes the count. data must be non-null when the result code
			// matches.
			if (resultCode == 1212) {
				ArrayList<NoticeReceiverUsersEntity> members = (ArrayList<NoticeReceiverUsersEntity>) data.getSerializableExtra("receiverUsers");
				for (NoticeReceiverUsersEntity member : members) {
					NoticeChooseReceiverEntity student = new NoticeChooseReceiverEntity();
					student.setId(member.getUserId());
					student.setName(member.getRealName());
					student.setUserCount(1);
					student.setReceiveType(NoticeReceiveTypeEnum.Student.getValue());
					updateResultReceiver(true, student);
				}
			}
			break;
		// Result 1222 from the result screen closes this one with 1206, but without a totalNum
		// extra.
		case 1221:
			if (resultCode == 1222){
				Intent intent = new Intent();
				this.setResult(1206,intent);
				finish();
			}
			break;
		}
	}

	@Override
	public void onIndicatorChanged(int tabIndex) {

		// currentTab keeps a tab's data from being loaded again when the same tab is reported
		// twice in a row.
		switch (tabIndex) {
		case 0: // 选学习组
			if (currentTab != 0) {
				currentTab = 0;
				requestOrgTree();
			}
			break;
		case 1:// 选学员
			// The shared keyword is put back into the search box each time, even when no reload
			// follows.
			studentSearchInput.setText(searchKeyword);
			if (currentTab != 1) {
				currentTab = 1;
				// Entering the tab from another one always starts again at page 1 with an empty
				// row list.
				pageCountState = 1;
				if (studentList != null && !studentList.isEmpty()){
					this.studentList.clear();
				}
				this.requestStudents();
			}
			break;
		case 2:// 选同事
			orgSearchInput.setText(searchKeyword);
			if (currentTab != 2) {
				currentTab = 2;
				requestOrgUsers();
			}
			break;

		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按下键盘上返回按钮
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			receiverStore.clearWorkingData();
			finish();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Reset to -1 so that whichever tab is reported next counts as a change and reloads its
		// data. The first tab is then selected.
		currentTab = -1;
		indicatorView.setCurrentIndicator(0);
	}
}

/*
 * Builds the class member list for the group detail activity from a loaded group result. After the
 * loading dialog closes, a nonzero arg2 toasts the error text in obj. Otherwise managers and
 * students are flattened into one list of rows, each section led by a header row carrying its
 * count. Manager rows keep their received order, while student rows get sort keys and are sorted
 * with GroupUserComparator. An empty result hides the list and shows the empty view.
 */
package net.ralrivel.project.megrez.function.team;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.dictionary.ShowTypeEnum;
import net.ralrivel.project.megrez.entity.StudyGroupDetailDataEntity;
import net.ralrivel.project.megrez.entity.StudyGroupDetailUserEntity;
import net.ralrivel.project.megrez.function.team.adapter.GroupMemberAdapter;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;

/**
 * 班级同学列表
 *
 */
class GroupDetailHandler extends Handler {
    final ActivityGroupDetail activity;

    GroupDetailHandler(ActivityGroupDetail inst) {
        activity = inst;
    }

    @Override
    public void handleMessage(Message msg) {

        super.handleMessage(msg);
        LoadingDialog.dismiss();
        switch (msg.arg1) {

            case 589847: {

                if (msg.arg2 != 0) {
                    String errorReason = (String) msg.obj;
                    Toast.makeText(activity, errorReason, Toast.LENGTH_SHORT).show();
                } else {

                    StudyGroupDetailDataEntity dataEntity = (StudyGroupDetailDataEntity) msg.obj;
                    List<StudyGroupDetailUserEntity> managers = dataEntity.getManagerList();
                    List<StudyGroupDetailUserEntity> students = dataEntity.getStudentList();

                    // One flat list feeds a single adapter, with header rows marked by the Tag
                    // show type. With 2 managers and 3 students it ends with 7 rows: teacher
                    // header, 2 managers, student header, then the 3 sorted students.
                    List<StudyGroupDetailUserEntity> totals = new ArrayList<StudyGroupDetailUserEntity>();

                    //若存在获班级成员数据，则显示，否则显示 空数据图
                    if ((managers != null && !managers.isEmpty()) ||
                            (students != null && !students.isEmpty())) {
                        //判断是否含有 教师，若有则显示在第二位，第一位为 该类型说明项

                        if (managers != null && !managers.isEmpty()) {

                            //再添加一个空白项，来显示  教师人数头
                            totals.add(new StudyGroupDetailUserEntity(String.format(activity.getString(R.string.study_group_teacher_num), managers.size()),
                                    ShowTypeEnum.Tag.getValue()));
                            // Each manager's show type is overwritten in place, so the entities
                            // inside the data object are changed as well.
                            for (StudyGroupDetailUserEntity me : managers) {
                                me.setShowType(ShowTypeEnum.Manager.getValue());
                                totals.add(me);
                            }
                        }

                        //判断是否含有学生，若有则显示

                        if (students != null && !students.isEmpty()) {

                            //再添加一个空白项，来显示  学生人数头
                            totals.add(new StudyGroupDetailUserEntity(String.format(activity.getString(R.string.study_group_member_num), students.size()),
                                    ShowTypeEnum.Tag.getValue()));
                            // The list returned by fillSortKey replaces students before sorting,
                            // and the comparator needs every sort key to be non-null.
                            students = activity.fillSortKey(students);
                            // The comparator puts "@" keys first and "#" keys last, and orders the
                            // rest by String order.
                            Collections.sort(students, new GroupUserComparator(this));
                            totals.addAll(students);
                        }

                        // The click listener is set on the new adapter before it is attached to
                        // the list view.
                        activity.memberAdapter = new GroupMemberAdapter(activity, totals);
                        //设置适配器 点击回调

                        activity.memberAdapter.setOnItemClickListener(new GroupItemClickListener(this));

                        activity.memberListView.setAdapter(activity.memberAdapter);

                    } else {
                        // Reached only when both lists are null or empty, so no adapter is
                        // created.
                        activity.memberListView.setVisibility(View.GONE);
                        activity.showEmptyView(null);
                    }
                }

                break;
            }
            default:
                break;
        }
    }
}

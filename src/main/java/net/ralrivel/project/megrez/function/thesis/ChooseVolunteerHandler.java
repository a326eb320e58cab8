/*
 * Receives the results posted to the volunteer-choosing screen and tells them apart by arg1. For
 * each known code, a nonzero arg2 means failure, and obj is then a message string shown as a
 * toast; a zero arg2 means obj is the payload. One loading branch starts with empty slots and the
 * other restores saved choices. Each branch pairs its candidate and slot adapters with its own
 * click listeners and drag callback, and all of them hold this handler to reach the activity. A
 * successful submit moves on to the thesis screen.
 */
package net.ralrivel.project.megrez.function.thesis;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.widget.Toast;

import java.util.List;

import net.ralrivel.project.megrez.entity.ThesisListEntity;
import net.ralrivel.project.megrez.entity.ThesisUserEntity;
import net.ralrivel.project.megrez.function.thesis.adapter.ChosenVolunteerAdapter;
import net.ralrivel.project.megrez.function.thesis.adapter.VolunteerSlotAdapter;

class ChooseVolunteerHandler extends Handler {

    final ChooseVolunteerActivity activity;

    ChooseVolunteerHandler(ChooseVolunteerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // This is dismissed before the switch, so every message ends the loading state, even one
        // whose code matches no case.
        activity.loadingDialog.dismiss();
        switch (msg.arg1) {
            // Fresh selection: the candidates come from the paper list, and the slot adapter
            // starts with a null list, so no choice is preselected.
            case 589956: {
                if (msg.arg2 != 0) {
                    String s = (String) msg.obj;
                    Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
                } else {
                    ThesisListEntity entity = (ThesisListEntity) msg.obj;
                    if (entity.getPaperList() != null) {
                        activity.initCandidateList();
                        // The adapters are assigned on the activity before any listener can fire,
                        // because the listeners read both adapters through the activity at tap
                        // time.
                        activity.candidateAdapter = new ChosenVolunteerAdapter(entity.getPaperList());
                        activity.candidateAdapter.setClickListener(new CandidateClickListener(this));
                        activity.candidateListView.setAdapter(activity.candidateAdapter);
                        activity.initVolunteerList();
                        activity.volunteerAdapter = new VolunteerSlotAdapter(null, activity);
                        //选中志愿
                        activity.volunteerAdapter.setOnItemClickListener(new CandidateItemClickListener(this));
                        activity.volunteerRecyclerView.setAdapter(activity.volunteerAdapter);
                        // Rows can be dragged up or down to reorder them, and swiped to the right.
                        SlotDragCallback callback = new SlotDragCallback(this, ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.RIGHT);
                        new ItemTouchHelper(callback).attachToRecyclerView(activity.volunteerRecyclerView);
                    }
                }
            }
            break;
            // Submission result: on success the thesis screen is started and this screen is
            // finished.
            case 589957: {
                if (msg.arg2 != 0) {
                    String s = (String) msg.obj;
                    Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(activity, ThesisActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                }
            }
            break;
            // Restoring saved choices: the candidates already chosen are filtered out, and the
            // saved list fills the slots.
            case 589959: {
                if (msg.arg2 != 0) {
                    String s = (String) msg.obj;
                    Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
                } else {
                    ThesisListEntity entity = (ThesisListEntity) msg.obj;
                    if (entity.getPaperList() != null) {
                        //取出id为0的项并显示其名称
                        for (int i = 0; i < entity.getUserPaperList().size(); i++) {
                            if (entity.getUserPaperList().get(i).getId().equals("0")) {
                                activity.tipText.setText(entity.getUserPaperList().get(i).getName());
                                entity.getUserPaperList().remove(i);
                                i--;
                            }
                        }
                        activity.initCandidateList();
                        List<ThesisUserEntity> list = entity.getPaperList();
                        // Drops each candidate whose name matches a saved choice, then steps i
                        // back so the entry that shifts in gets tested; the break ends the inner
                        // scan after a removal. For candidates [A, B, C] and saved [B], B is
                        // removed and [A, C] remains.
                        for (int i = 0; i < list.size(); i++) {
                            List<ThesisUserEntity> userEntityList = entity.getUserPaperList();
                            for (int j = 0; j < entity.getUserPaperList().size(); j++) {
                                if (list.get(i).getName().equals(userEntityList.get(j).getName())) {
                                    entity.getPaperList().remove(i);
                                    i--;
                                    break;
                                }
                            }
                        }
                        //为侯选人适配
                        activity.candidateAdapter = new ChosenVolunteerAdapter(entity.getPaperList());
                        activity.candidateAdapter.setClickListener(new ChosenClickListener(this));
                        activity.candidateListView.setAdapter(activity.candidateAdapter);
                        activity.initVolunteerList();
                        //为志愿栏适配
                        activity.volunteerAdapter = new VolunteerSlotAdapter(entity.getUserPaperList(), activity);
                        //选中志愿栏的点击事件
                        activity.volunteerAdapter.setOnItemClickListener(new ChosenItemClickListener(this));
                        activity.volunteerRecyclerView.setAdapter(activity.volunteerAdapter);
                        //添加拖动功能
                        VolunteerDragCallback callback = new VolunteerDragCallback(this, ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                                ItemTouchHelper.RIGHT, entity);
                        // The drag callback was given the entity, so its moves and swipes act on
                        // the saved list directly.
                        new ItemTouchHelper(callback).attachToRecyclerView(activity.volunteerRecyclerView);
                    }
                }
            }
            break;
        }
    }
}

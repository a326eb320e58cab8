/*
 * Builds the first page of the class picker when the organisation-data reply arrives. For code
 * 589864 with a zero status, it inflates a scroll page holding an org list and a member list. Each
 * org is marked expandable, and also marked already chosen when the shared selection in
 * ChoosePeopleOrgActivity.resultEntity covers it. Each member is marked chosen when it is in that
 * selection, and adapters go only on lists that have entries. The page is then added to the
 * activity's navigation view and the activity recounts the selection; a non-zero status shows the
 * server's message instead.
 */
package net.ralrivel.project.megrez.function.choosepeople;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.widget.ScrollView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.dictionary.BooleanEnum;
import net.ralrivel.project.megrez.entity.OrgEntity;
import net.ralrivel.project.megrez.entity.OrgsDataEntity;
import net.ralrivel.project.megrez.entity.PeopleEntity;
import net.ralrivel.project.megrez.function.choosepeople.adapter.OrgAdapter;
import net.ralrivel.project.megrez.function.choosepeople.adapter.PeopleMemberAdapter;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;
import net.ralrivel.project.megrezlib.widget.CourseLayoutManager;

/**
 * 选人界面之选择班级的回调
 */
class OrgChooseHandler extends Handler {

    /**
     * The handler writes its views, adapters and adapters' inputs straight into this activity's
     * package fields.
     */
    final ChoosePeopleOrgActivity activity;

    OrgChooseHandler(ChoosePeopleOrgActivity activity){
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Every reply closes the loading dialog, including codes the switch does not handle.
        LoadingDialog.dismiss();
        switch (msg.arg1){
            case 589864:
                if (msg.arg2 == 0) {
                    activity.countText.setText("已选择"+activity.selectedCount+"人");
                    OrgsDataEntity dataEntity = (OrgsDataEntity) msg.obj;
                    List<OrgEntity> entityList = dataEntity.getOrgaList();
                    List<PeopleEntity> list = dataEntity.getUserList();
                    List<OrgEntity> oList = new ArrayList<>();
                    List<PeopleEntity> pList = new ArrayList<>();

                    // Each successful reply creates a new page and new RecyclerViews, replacing
                    // the activity's earlier references.
                    ScrollView pagesView = (ScrollView) activity.getLayoutInflater().inflate(R.layout.choose_people_navigation_pages_view_content, null);
                    activity.orgRecyclerView = (RecyclerView) pagesView.findViewById(R.id.rv_orgs);
                    CourseLayoutManager mLayoutManager = new CourseLayoutManager(activity.orgRecyclerView.getContext());
                    activity.orgRecyclerView.setLayoutManager(mLayoutManager);
                    activity.userRecyclerView = (RecyclerView) pagesView.findViewById(R.id.rv_members);
                    CourseLayoutManager userLayoutManager = new CourseLayoutManager(activity.userRecyclerView.getContext());
                    activity.userRecyclerView.setLayoutManager(userLayoutManager);

                    ArrayList<OrgEntity> orgs = ChoosePeopleOrgActivity.resultEntity.getOrgs();

                    boolean hasChosenOrgs = false;
                    if(null != orgs && !orgs.isEmpty()){
                        hasChosenOrgs = true;
                    }

                    if(null != entityList && !entityList.isEmpty()){
                        Iterator<OrgEntity> iterator = entityList.iterator();
                        ArrayList<PeopleEntity> people = ChoosePeopleOrgActivity.resultEntity.getPeople();
                        while (iterator.hasNext()){
                            OrgEntity s =  iterator.next();
                            // Both branches test the same count, so an org becomes a parent
                            // exactly when its user count is above zero and its leaf flag is
                            // either of the two enum values; an org with 0 users is never a
                            // parent.
                            if (s.getLeaf() == BooleanEnum.False.getValue() && s.getUserCount() > 0 ||
                                    s.getLeaf() == BooleanEnum.True.getValue() && s.getUserCount() > 0){
                                s.setIsParent(BooleanEnum.True.getValue());
                            }else{
                                s.setIsParent(BooleanEnum.False.getValue());
                            }
                            // Chosen orgs take precedence. When any org is already chosen, chosen
                            // people are not used to mark orgs; only when no org is chosen does a
                            // chosen person whose code equals the org's code mark it. A matched
                            // org is checked and made unavailable, while an unmatched one keeps
                            // the flags it arrived with.
                            if(hasChosenOrgs){
                                if (null != orgs && !orgs.isEmpty() && orgs.contains(s)) {
                                    s.setIsChecked(BooleanEnum.True.getValue());
                                    s.setAvailable(false);
                                }
                            }else if(!hasChosenOrgs){
                                if(null != people && !people.isEmpty()){
                                    boolean isContain = false;
                                    for (PeopleEntity p : people){
                                        // The org's code must be non-null here, since equals is
                                        // called on it.
                                        if(s.getCode().equals(p.getCode())) isContain = true;
                                    }
                                    if(isContain){
                                        s.setIsChecked(BooleanEnum.True.getValue());
                                        s.setAvailable(false);
                                    }
                                }
                            }
                            oList.add(s);
                        }
                    }

                    ArrayList<PeopleEntity> people = ChoosePeopleOrgActivity.resultEntity.getPeople();
                    boolean peopleIsNotNull = false;
                    if(null != people && !people.isEmpty()){
                        peopleIsNotNull = true;
                    }
                    if(null != list && !list.isEmpty()){
                        for (PeopleEntity p : list){
                            // Each member counts as one person and takes the activity's current
                            // org code, which is what later code comparisons against chosen people
                            // rely on.
                            p.setUserCount(1);// 选择人后，设置人数量为1
                            p.setCode(activity.orgCode);
                            // Membership is tested with PeopleEntity equals; when nothing is
                            // chosen, every member starts unchecked.
                            if(peopleIsNotNull){
                                if(null != people && !people.isEmpty() && people.contains(p)){
                                    p.setIsChecked(BooleanEnum.True.getValue());
                                }else{
                                    p.setIsChecked(BooleanEnum.False.getValue());
                                }
                            }else{
                                p.setIsChecked(BooleanEnum.False.getValue());
                            }
                            pList.add(p);
                        }
                    }

                    if(null != oList && !oList.isEmpty()){
                        // Besides the list and its listener, the org adapter is given the
                        // navigation view, the count label, the current count and the shared
                        // selection.
                        activity.orgAdapter = new OrgAdapter(activity, activity.navigationView, oList,
                                new OrgItemListener(this, oList), activity.countText, activity.selectedCount, ChoosePeopleOrgActivity.resultEntity);
                        activity.orgRecyclerView.setAdapter(activity.orgAdapter);
                    }

                    if(null != pList && !pList.isEmpty()){
                        activity.userAdapter = new PeopleMemberAdapter(activity, pList,
                                new PeopleItemListener(this, pList));
                        activity.userRecyclerView.setAdapter(activity.userAdapter);
                    }

                    // Adapters are set before the page is added, and a list with no entries is
                    // added without one.
                    activity.navigationView.addPage(pagesView, 1); // 初次进入界面的班级列表
                    // Runs after the page is in place; the label written at the start of this
                    // branch used the count held before this reply.
                    activity.updateSelectedCount();
                } else {
                    // On failure msg.obj is expected to be the error text; any other type makes
                    // this cast throw.
                    String errorMessage = (String) msg.obj;
                    Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

}

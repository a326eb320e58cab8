/*
 * Top-level "choose people" screen that gathers picks from three sub-screens into one
 * ChoosePeopleResultEntity and hands it back to its caller. Tapping the unit, study group or
 * friends row starts a child activity with request code 1301, 1303 or 1305, passing the current
 * entity along. onActivityResult copies only the lists each child owns back into the entity and
 * then recounts. The confirm button returns the entity with RESULT_OK. Users with the student role
 * only see the friends entry.
 */
package net.ralrivel.project.megrez.function.choosepeople;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.dictionary.RoleTypeEnum;
import net.ralrivel.project.megrez.entity.ChoosePeopleResultEntity;
import net.ralrivel.project.megrez.entity.OrgEntity;
import net.ralrivel.project.megrez.entity.PeopleEntity;
import net.ralrivel.project.megrez.entity.TeamEntity;
import net.ralrivel.project.megrez.function.chat.GroupPickContactsActivity;
import net.ralrivel.project.megrez.global.UserManager;
import net.ralrivel.project.megrez.school.OrgProvider;

public class ChoosePeopleActivity extends SubFragmentActivity implements View.OnClickListener {
    
    private LinearLayout orgLayout;
    private RelativeLayout myOrgLayout;
    private RelativeLayout myDeptLayout;
    private RelativeLayout studyGroupLayout;
    private RelativeLayout friendLayout;
    private TextView subOrgNameText; //子单位名称
    private TextView orgNameText;
    private TextView selectedCountText;
    
    /**
     * Created in onCreate and shared with the child screens through intents; click and result
     * handlers dereference it without a null check.
     */
    private ChoosePeopleResultEntity resultEntity; // 选择好的人的结果实体对象
    
    /**
     * Rebuilt from zero on every update and never adjusted in place.
     */
    private int selectedCount;// 已经选择了的总人数
    
    /********************************************* 私有方法 ***********************************************/
    /**
     * 作用：更新已选择人数显示
     */
    private void updateSelectedCount()
    {
        // Resetting first keeps repeated calls from adding the same selections twice.
        this.selectedCount=0;
        ArrayList<OrgEntity> orgEntityList = resultEntity.getOrgs();
        if(orgEntityList!=null && !orgEntityList.isEmpty())
        {
            for(OrgEntity entity : orgEntityList)
            {
                // A chosen unit counts as all of its users, not as one. For example, units of 30
                // and 12 users, 2 single people, a team of 5 and 3 friends give 30+12+2+5+3 = 52.
                this.selectedCount += entity.getUserCount();
            }
        }
        
        ArrayList<PeopleEntity> peopleEntityList = resultEntity.getPeople();
        if(peopleEntityList!=null && !peopleEntityList.isEmpty())
        {
            this.selectedCount += peopleEntityList.size();
        }
        
        ArrayList<TeamEntity> teamEntityList = resultEntity.getTeams();
        if(teamEntityList!=null && !teamEntityList.isEmpty())
        {
            for(TeamEntity entity : teamEntityList)
            {
            	// Teams contribute their people count, and friends contribute one each.
            	this.selectedCount += entity.getPeopleCount();
            }
        }
        
        ArrayList<String> friendsList = resultEntity.getFriends();
        if(friendsList != null && !friendsList.isEmpty())
        {
        	this.selectedCount += friendsList.size();
        }
        
        //修改界面
        this.selectedCountText.setText("已选择"+this.selectedCount+"人");  
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        //本单位内选择返回结果
        if (requestCode == 1301 && resultCode == 1302) {
            // Only orgs and people are taken from the unit screen, so teams and friends chosen
            // elsewhere stay as they are. If the entity is null, the lists are left alone but the
            // count is still refreshed.
            ChoosePeopleResultEntity entity = (ChoosePeopleResultEntity)data.getSerializableExtra("choosePeopleResultEntity");
            if(entity != null)
            {
                resultEntity.setOrgs(entity.getOrgs());
                resultEntity.setPeople(entity.getPeople());
            }
            //设置人数、更新界面
            updateSelectedCount();
        }
        //学习小组内选择返回结果
        if (requestCode == 1303 && resultCode == 1304) {
            ChoosePeopleResultEntity entity = (ChoosePeopleResultEntity)data.getSerializableExtra("choosePeopleResultEntity");
            if(entity != null)
            {
				// The study group screen owns only the teams list.
				resultEntity.setTeams(entity.getTeams());
            }
            //设置人数、更新界面
            updateSelectedCount();
        }
        //选择朋友返回结果
        if (requestCode == 1305 && resultCode == RESULT_OK) {
            // Friends come back as a string list under "newmembers". A missing or empty list keeps
            // the previously chosen friends instead of clearing them.
            ArrayList<String> friendsList = (ArrayList<String>)data.getSerializableExtra("newmembers");
        	if(friendsList != null && !friendsList.isEmpty())
            {
        		resultEntity.setFriends(friendsList);
            }
            //设置人数、更新界面
            updateSelectedCount();
        }
    }
    
    @Override
    public void onClick(View v) {
        super.onClick(v);
        
        switch(v.getId())
        {
        case R.id.choose_people_layout_my_dept: //点击“本单位内”
            Intent intent = new Intent(ChoosePeopleActivity.this,ChoosePeopleOrgActivity.class);
            // The current entity goes along so the unit screen opens with the picks already made.
            intent.putExtra("choosePeopleResultEntity", resultEntity);
            startActivityForResult(intent, 1301);
            break;
        case R.id.choose_people_layout_study_group: //点击“学习小组内”
            Intent teamIntent = new Intent(ChoosePeopleActivity.this,ChoosePeopleTeamActivity.class);
            teamIntent.putExtra("choosePeopleResultEntity", resultEntity);
            startActivityForResult(teamIntent, 1303);
            break;
        case R.id.choose_people_layout_friend://点击“朋友”
            Intent contactsIntent = new Intent(ChoosePeopleActivity.this,GroupPickContactsActivity.class);
            contactsIntent.putExtra("choosePeopleResultEntity", resultEntity);
            // The groupId extra is forwarded unchanged from the intent that started this screen.
            contactsIntent.putExtra("groupId", getIntent().getStringExtra("groupId"));
            startActivityForResult(contactsIntent, 1305);
            break;
        case R.id.base_header_right_image_btn: //点击“确定”
            Intent resultIntent = new Intent();
            // The caller reads the entity under "result", while the child screens use the key
            // "choosePeopleResultEntity".
            resultIntent.putExtra("result", resultEntity);
            setResult(RESULT_OK, resultIntent);
            finish();
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        //加载布局
        setContentView(R.layout.activity_choose_people);
        
        // 8 and 0 are the values of View.GONE and View.VISIBLE.
        setHeaderVisibility(8, 0, 8, 0, 0, 8);
        
        // 设置确定按钮图标和响应事件
        headerRightButton.setImageResource(R.mipmap.blue_sure);
        headerRightButton.setOnClickListener(this);
        
        // 设置标题栏内容
        headerTitle.setText("选择人");
        
        orgLayout = (LinearLayout)findViewById(R.id.choose_people_layout_org);
        
        myOrgLayout = (RelativeLayout)findViewById(R.id.choose_people_layout_my_org);
        myDeptLayout = (RelativeLayout)findViewById(R.id.choose_people_layout_my_dept);//“本单位内”布局
        subOrgNameText = (TextView)findViewById(R.id.choose_people_tv_sub_org_name);//“本单位内”子学校名字
        subOrgNameText.setText(UserManager.getInstance().getCurrentUser().getOrgaName());
        myDeptLayout.setOnClickListener(this);
        studyGroupLayout = (RelativeLayout)findViewById(R.id.choose_people_layout_study_group);//“学习小组内”
        studyGroupLayout.setOnClickListener(this);
        friendLayout = (RelativeLayout)findViewById(R.id.choose_people_layout_friend);//“朋友”布局
        friendLayout.setOnClickListener(this);
        
        orgNameText = (TextView)findViewById(R.id.choose_people_tv_org_name);//本单位名字
        orgNameText.setText(OrgProvider.getInstance().getOrgName());
        selectedCountText = (TextView)findViewById(R.id.choose_people_num_txt);//已选人数
        // selectedCount is still 0 at this point, so the label starts as "已选择0人".
        selectedCountText.setText("已选择"+selectedCount+"人");
        
        resultEntity = new ChoosePeopleResultEntity();//处始化最后的结果实体类
        
        //如果是学生角色，则隐藏“本单位”、“学习组内”，如果是其他角色，则显示。
        if(UserManager.getInstance().getCurrentUser().getRoleCode()==RoleTypeEnum.Student.getValue()){
            orgLayout.setVisibility(View.GONE);
            studyGroupLayout.setVisibility(View.GONE);
        }else{
            orgLayout.setVisibility(View.VISIBLE);
            studyGroupLayout.setVisibility(View.VISIBLE);
        }
        
    }
}

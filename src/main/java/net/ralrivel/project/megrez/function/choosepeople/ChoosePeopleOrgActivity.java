/*
 * Screen for choosing whole sub-units or single teachers inside the current user's unit. onCreate
 * builds a two-title navigation header, puts the entity it was given (or a new one) into the
 * static resultEntity, and requests the receivers through the handler. updateSelection is the
 * entry point for checking or unchecking a unit or teacher. It keeps units and people in the
 * entity consistent and refreshes the count. Teachers picked on the sub-unit screen come back
 * through request 1307 with result 1308 and are merged in. Confirm returns the entity with result
 * code 1302, the code ChoosePeopleActivity expects.
 */
package net.ralrivel.project.megrez.function.choosepeople;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.adapter.NavigationPagesAdapter;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.entity.ChoosePeopleResultEntity;
import net.ralrivel.project.megrez.entity.CommonChooseEntity;
import net.ralrivel.project.megrez.entity.OrgEntity;
import net.ralrivel.project.megrez.entity.OrgsDataEntity;
import net.ralrivel.project.megrez.entity.PeopleEntity;
import net.ralrivel.project.megrez.function.choosepeople.adapter.OrgAdapter;
import net.ralrivel.project.megrez.function.choosepeople.adapter.PeopleMemberAdapter;
import net.ralrivel.project.megrez.function.common.RequestHelper;
import net.ralrivel.project.megrez.global.ApiMethods;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.school.OrgProvider;
import net.ralrivel.project.megrez.widget.loading.LoadingDialog;
import net.ralrivel.project.megrezlib.widget.NavigationPagesView;

public class ChoosePeopleOrgActivity extends SubFragmentActivity implements View.OnClickListener{

	NavigationPagesView navigationView;// 顶部确定选择单位的标题头
	RecyclerView orgRecyclerView; // 下面选择子单位的父布局
	RecyclerView userRecyclerView; // 一般子单位里面的老师
	TextView countText; //已选择x人
	int selectedCount; // 已经选择了的总人数
	String orgCode; // 当前所属单位的orgCode
	
	private List<String> titles;
    private NavigationPagesAdapter navigationAdapter;
	OrgAdapter orgAdapter;
	PeopleMemberAdapter userAdapter;
	private Handler handler = new OrgChooseHandler(this);//处理器
	
	/**
	 * Static, so a single entity is shared by every instance of this class; each onCreate replaces
	 * it.
	 */
	static ChoosePeopleResultEntity resultEntity; // 选择好的人的结果实体对象
	
	/**
	 * 作用：选中或取消选中单位/老师时，更新结果实体ChoosePeopleResultEntity。
	 * @param check 是否选中
	 * @param isOrg 是否为单位
	 * @param entity 被选中或取消选中的单位/老师
	 */
	void updateSelection(boolean check, boolean isOrg, CommonChooseEntity entity)
	{
		//如果选择的是group组织机构
		if(isOrg)
		{
			// A missing list is replaced with a new one, which setOrgs stores at the end.
			ArrayList<OrgEntity> orgEntityList = resultEntity.getOrgs();//取出原来结果
			if(orgEntityList == null) { orgEntityList = new ArrayList<OrgEntity>();}
			
			/** 表示选中学校时，分别判断movePeoples，addOrgs  */
			if(check)
			{
			    //先判断movePeoples，即剔除掉包含的老师
				ArrayList<PeopleEntity> peopleEntityList = resultEntity.getPeople();
				
				// Checking a unit first drops any single person whose code equals the unit's code,
				// then appends the unit.
				if(peopleEntityList != null && !peopleEntityList.isEmpty())
				{
					Iterator<PeopleEntity> iterPeople = peopleEntityList.iterator();
					while(iterPeople.hasNext())
					{//有，则剔除
						PeopleEntity people = iterPeople.next();
						if(people.getCode().equals(entity.getCode()))
						{
							iterPeople.remove();
						}
					}
				}
				
				//再判断addOrgs，即加进去逻辑
				orgEntityList.add((OrgEntity)entity);
			}
			// Unchecking removes one matching unit, matched by the entity's equals.
			if(!check && orgEntityList.contains(entity))
			{
				orgEntityList.remove(entity);
			}
			// Once no copy of the unit remains, people whose code equals its code are also
			// stripped. With check false this runs right after the removal above.
			if(!check && !orgEntityList.contains(entity))
			{
				ArrayList<PeopleEntity> peopleEntityList = resultEntity.getPeople();
				
				if(peopleEntityList != null && !peopleEntityList.isEmpty())
				{
					Iterator<PeopleEntity> iterPeople = peopleEntityList.iterator();
					while(iterPeople.hasNext())
					{
						PeopleEntity people = iterPeople.next();
						if(people.getCode().equals(entity.getCode()))
						{
							iterPeople.remove();
						}
					}
					resultEntity.setPeople(peopleEntityList);
				}
			}
			
			
			//将新的改变过的结果，封装到resultEntity中
			resultEntity.setOrgs(orgEntityList);
			//设置人数、更新界面
			updateSelectedCount();
		}
		else //选择的是老师
		{
			ArrayList<PeopleEntity> peopleEntityList = resultEntity.getPeople();
			if(peopleEntityList == null)
			{
				peopleEntityList = new ArrayList<PeopleEntity>();
			}
			
			// Teachers are added only if absent and removed only if present, so repeated check
			// events leave a single entry.
			if(check && !peopleEntityList.contains(entity))
			{
				peopleEntityList.add((PeopleEntity)entity);
			}
			if(!check && peopleEntityList.contains(entity))
			{
				peopleEntityList.remove(entity);
			}
			
			resultEntity.setPeople(peopleEntityList);
			//设置人数、更新界面
			updateSelectedCount();
		}
	}

	/**
	 * 作用：获取所有子机构学校、老师
	 */
	private void loadOrgs()
	{
		LoadingDialog.show(this);//加载动画
		Map<String, String> map = new HashMap<String, String>();
		// With no current user, no request is sent.
		if (userManager.getCurrentUser() != null) {
			map.put("userId", userManager.getCurrentUser().getUserId());//用户id
			RequestHelper.sendRequest(ApiMethods.findReceiverForSendNotice,
					ApiPaths.DEFAULT_PATH, map, handler,
					589864,
					OrgsDataEntity.class);//消息会自动传给handler处理
		}
	}
	
	/**
	 * 作用：更新已选择人数显示
	 */
	final void updateSelectedCount() 
	{
		// Only units and people are counted here. For example, a 20-user unit plus 3 teachers
		// shows "已选择23人".
		this.selectedCount = 0;
		ArrayList<OrgEntity> orgEntityList = resultEntity.getOrgs();
		if (orgEntityList != null && !orgEntityList.isEmpty()) {
			for (OrgEntity entity : orgEntityList) {
				this.selectedCount += entity.getUserCount();
			}
		}

		ArrayList<PeopleEntity> peopleEntityList = resultEntity.getPeople();
		if (peopleEntityList != null && !peopleEntityList.isEmpty()) 
		{
			this.selectedCount += peopleEntityList.size();
		}
        // 修改界面
		countText.setText("已选择" + this.selectedCount + "人");

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 从下级单位选择老师后返回
        if (requestCode == 1307 && resultCode == 1308) 
        {
            // A false flag means single teachers were chosen. A true flag skips the merge, and
            // only the adapter is refreshed below.
            boolean isOrg = data.getBooleanExtra("checkedResult", false);
            String orgCodeOld = data.getStringExtra("orgCode"); //被点击的下级单位的code
            
            ChoosePeopleResultEntity tempChoosePeopleEntity = (ChoosePeopleResultEntity) data.getSerializableExtra("choosePeopleResultEntity");
            
            if (!isOrg) { // 选择了老师
                ArrayList<PeopleEntity> oldPeople = resultEntity.getPeople();
                if (tempChoosePeopleEntity != null) {
                    if (oldPeople == null) {
                        oldPeople = new ArrayList<PeopleEntity>();
                    }
                    ArrayList<PeopleEntity> newPeople = tempChoosePeopleEntity.getPeople();
                    // Returned teachers are added unless already present, so old [A, B] and
                    // returned [B, C] become [A, B, C].
                    if (newPeople != null && !newPeople.isEmpty()) {
                        for (PeopleEntity peopleEntity : newPeople) {
                            if (!oldPeople.contains(peopleEntity)) {
                                oldPeople.add(peopleEntity);
                            }
                        }
                    }
                    resultEntity.setPeople(oldPeople);
                }
                // 剔除掉原先包含的Orgs
                ArrayList<OrgEntity> oldOrgs = resultEntity.getOrgs();
                // The whole sub-unit is deselected once teachers were picked from it individually,
                // matched by the returned orgCode.
                if (oldOrgs != null && !oldOrgs.isEmpty()) {
                    Iterator<OrgEntity> iterator = oldOrgs.iterator();
                    while (iterator.hasNext()) {
                        OrgEntity orgEntity = iterator.next();
                        if (orgEntity.getCode().equals(orgCodeOld)) {
                            iterator.remove();
                        }
                    }
                }
                // 设置人数、更新界面
                updateSelectedCount();
            }
            if (orgAdapter != null) {
                // The adapter is handed the updated entity so its rows can reflect the merge.
                orgAdapter.setResult(resultEntity);
            }
        }
    }
	
    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
        case R.id.base_header_right_image_btn: // 点击“确定”按钮。传递结果，回到ChoosePeopleActivity
            Intent resultIntent = new Intent();
            resultIntent.putExtra("choosePeopleResultEntity",resultEntity);
            // ChoosePeopleActivity accepts result 1302 only for request 1301, and from the entity
            // it keeps just the orgs and people.
            setResult(1302, resultIntent);
            finish();
            break;
        }
    }
	
	/**
	 * 作用：初始化类，加载基本view，获取code
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_choose_people_org);
        
        // 8 and 0 are the values of View.GONE and View.VISIBLE.
        setHeaderVisibility(8, 0, 8, 0, 0, 8);
        
        // 设置确定按钮图标和响应事件
        headerRightButton.setImageResource(R.mipmap.blue_sure);
        headerRightButton.setOnClickListener(this);

        // 设置标题栏内容
        headerTitle.setText("选择人");
        
        //当前所属单位orgCode
        orgCode = userManager.getCurrentUser().getOrgaCode();

        navigationView = (NavigationPagesView) findViewById(R.id.activity_choose_people_org_npv_title);
        countText = (TextView)findViewById(R.id.activity_choose_people_org_num_txt);// 已选择X人数量
        
        String orgName = OrgProvider.getInstance().getOrgName(); //当前学校名字
        String orgaName = userManager.getCurrentUser().getOrgaName();
        // 初始化title具体数据
        titles = new ArrayList<String>();
        // The school name is the first title and the user's unit name the second.
        titles.add(orgName); //学校
        titles.add(orgaName); // 单位
       
        navigationAdapter = new NavigationPagesAdapter(this, titles);
        navigationAdapter.truncateAfter(1);
        navigationView.setNavigationAdapter(navigationAdapter);
        navigationView.addPage(new LinearLayout(this), 0);
        
        // 初始化结果实体类
        resultEntity=(ChoosePeopleResultEntity) getIntent().getSerializableExtra("choosePeopleResultEntity");
        // A missing extra gives an empty entity, so the code that dereferences it later never sees
        // null.
        if(resultEntity ==null){
            resultEntity= new ChoosePeopleResultEntity();
        }
        
        // 查询单位学校
        loadOrgs();
    }
	
}

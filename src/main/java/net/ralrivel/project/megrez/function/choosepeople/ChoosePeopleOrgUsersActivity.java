/*
 * Lists the teachers of one sub-unit, named by the "parentOrgCode" extra, so that single teachers
 * can be picked. onCreate reads that code and the incoming entity, sets up a vertical list, and
 * requests the teachers through findAllTeacherUnderOrg with an OrgUsersCallback and the handler.
 * On confirm, rows whose checked flag is anything other than False are merged into the entity's
 * people without duplicates. The entity is returned with result code 1308, together with the unit
 * code and an isOrg flag, which ChoosePeopleOrgActivity uses to merge people and drop that unit.
 */
package net.ralrivel.project.megrez.function.choosepeople;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.dictionary.BooleanEnum;
import net.ralrivel.project.megrez.entity.ChoosePeopleResultEntity;
import net.ralrivel.project.megrez.entity.PeopleEntity;
import net.ralrivel.project.megrez.function.choosepeople.adapter.OrgUsersAdapter;
import net.ralrivel.project.megrez.function.common.RequestHelper;
import net.ralrivel.project.megrez.global.ApiMethods;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.widget.loading.LoadingDialog;

public class ChoosePeopleOrgUsersActivity extends SubFragmentActivity implements View.OnClickListener{
    
	RecyclerView userList; // 学校下面老师所在的布局
	TextView countText; /*已选择x人*/
	/**	此变量作用：
	 * 1. 根据parentOrgCode(即指点击的orgCode)，用于loadUsers()中获取此下级子单位老师列表。
	 * 2. 返回结果时表示点击的是哪一个子学校
	 */
	String orgCode;
	/** 此结果是用来存放老师 */
	ChoosePeopleResultEntity resultEntity;
	private Handler handler = new OrgUsersChooseHandler(this);//处理器
	OrgUsersAdapter userAdapter;
	int checkedCount = 0; // 当前选择了多少
	
	/**
	 * 作用：初始化老师列表与已选人数视图
	 */
    private void initViews()
    {
        userList = (RecyclerView)findViewById(R.id.activity_choose_people_org_users_RecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(ChoosePeopleOrgUsersActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        userList.setLayoutManager(layoutManager);//设置布局类型
        countText = (TextView)findViewById(R.id.activity_choose_people_org_users_num_txt);// 已选择X人数量
    }
	
	/**
	 * 作用：获取下级子学校老师列表
	 */
	private void loadUsers()
	{
		LoadingDialog.show(this);//加载动画
		Map<String, String> map = new HashMap<String, String>();
		// The server key is "orgaCode", but the value is the sub-unit code passed in as
		// parentOrgCode.
		map.put("orgaCode", orgCode);
		RequestHelper.sendRequestWithCallback(ApiMethods.findAllTeacherUnderOrg,
				ApiPaths.DEFAULT_PATH, map, handler,
				589880,
				new OrgUsersCallback(this));
	}
	
    @Override
    public void onClick(View v) {
        super.onClick(v);
        
        switch(v.getId())
        {
        case R.id.base_header_right_image_btn: // 点击“确定”
            // The adapter's rows carry each teacher's checked state, so the selection is read from
            // them here rather than tracked separately.
            List<PeopleEntity> rList = userAdapter.getPeople();
            List<PeopleEntity> checkedList = new ArrayList<PeopleEntity>();
            for(PeopleEntity p : rList){
                // Any value other than BooleanEnum.False counts as checked.
                if(p.getIsChecked()!=BooleanEnum.False.getValue()){
                    checkedList.add(p);
                }
            }
            if(checkedList==null||checkedList.isEmpty()){
                // With nothing checked, a toast is shown and the screen stays open without setting
                // a result.
                Toast.makeText(this, "请选择人！", Toast.LENGTH_LONG).show();
            }else{
                boolean isOrg = false;//选中数超过集合元素个数，就认为选中了组织架构
                if(checkedList.size()>rList.size()){
                    isOrg = true;
                }else if(checkedList.size()<=rList.size()){
                    /** 表示还是老师，把选中的老师加入结果 */
                    ArrayList<PeopleEntity> peples =null;
                    if(resultEntity!=null){
                        peples = resultEntity.getPeople();
                    }
                    if(peples==null){
                        peples=new ArrayList<PeopleEntity>();
                    }
                    boolean isExist = false;//标记表示判断是否已经存在，如果存在，就不用添加到result了
                    // Teachers already in the entity are skipped, matched by equals: existing [A]
                    // with checked [A, B] gives [A, B].
                    for(PeopleEntity p:checkedList){
                        isExist = false;
                        if(peples!=null){
                            if(!peples.isEmpty()){
                                if(peples.contains(p)){
                                    isExist=true;
                                }
                            }
                        }
                        if(!isExist){
                            peples.add(p);
                        }
                    }
                    resultEntity.setPeople(peples);
                }               //结果设置完毕，返回Activity
                
                Intent intent = new Intent();
                // The caller merges people only when this flag is false, and uses orgCode to
                // remove this sub-unit from its selected units.
                intent.putExtra("checkedResult",isOrg);
                intent.putExtra("orgCode",orgCode);//表示点击的是哪一个子学校
                intent.putExtra("choosePeopleResultEntity",resultEntity);
                // 1308 is the result code ChoosePeopleOrgActivity checks for, together with
                // request 1307.
                setResult(1308, intent);
                finish();
            }            
            break;
        }
    }
	
	/**
	 * 作用：初始化类，加载基本view与列表UI，获取orgcode+初始化结果实体
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        //加载布局
        setContentView(getLayoutInflater().inflate(R.layout.activity_choose_people_org_users,null));
        
        // 8 and 0 are the values of View.GONE and View.VISIBLE.
        setHeaderVisibility(8, 0, 8, 0, 0, 8);
        
        // 初始化结果
        orgCode = this.getIntent().getStringExtra("parentOrgCode");
        resultEntity = (ChoosePeopleResultEntity) this.getIntent().getSerializableExtra("choosePeopleResultEntity");
        // With no entity passed in, a fresh one holds only this screen's picks.
        if(resultEntity==null){
            resultEntity=new ChoosePeopleResultEntity();
        }
        
        // 设置确定按钮图标和响应事件
        headerRightButton.setImageResource(R.mipmap.blue_sure);
        headerRightButton.setOnClickListener(this);

        // 设置标题栏内容
        headerTitle.setText("选择人");
        
        initViews();
        // initViews runs first so the list and count views exist before the request is sent.
        loadUsers();
    }
	
	@Override
	public void onResume(){
	    super.onResume();
	}
}

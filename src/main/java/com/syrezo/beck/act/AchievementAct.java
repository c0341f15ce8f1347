/*
 * Shows the user's points and four medals. initData copies the cached current points into sum,
 * defers the progress-bar update until layout has given the bar a width, and builds the medal list
 * for the horizontal list. initWidget then fills the two score labels from sum and the cached
 * total. widgetClick handles the back and score-rule links.
 */
package com.syrezo.beck.act;

import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrezo.beck.R;
import com.syrezo.beck.adapter.MedalAdapter;
import com.syrezo.beck.application.MyApplication;
import com.syrezo.beck.bean.MedalBean;
import com.syrezo.beck.widget.NodeProgressBar;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.BaseActivity;
import org.kymjs.aframe.ui.widget.HorizontalListView;

public class AchievementAct extends BaseActivity {
	@BindView(id=R.id.currentScore,click = true)RelativeLayout currentScore;
	@BindView(id=R.id.score,click = true)TextView score;
	@BindView(id=R.id.medals)HorizontalListView medals;
	@BindView(id=R.id.scorerule,click = true)TextView scorerule;
	@BindView(id=R.id.back,click = true)TextView back;
	@BindView(id=R.id.totalscore,click = true)TextView totalscore;
	
	private NodeProgressBar ssl;
	private List<MedalBean> medalBeans;
	private MedalAdapter adapter;
    int sum ;
	@Override
	public void setRootView() {
		setContentView(R.layout.achievement);
		ssl=(NodeProgressBar)findViewById(R.id.ssl);
	}
	@Override
	protected void initData() {
		// sum must be set here before initMedal and initWidget run, because both of them read it.
		sum = MyApplication.getUserbean(aty).getCurrentPoints();
		ViewTreeObserver vto = ssl.getViewTreeObserver(); 
				 // The bar's width is 0 until its first layout. The listener therefore waits for
				 // the first global layout, removes itself so it runs once, and then passes sum
				 // and the measured width.
				 vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
				 public void onGlobalLayout() {  
				 ssl.getViewTreeObserver().removeGlobalOnLayoutListener(this);   
				 ssl.setProgressAndIndex(sum, ssl.getWidth());   
				 }   
		 });    
		initMedal();
    	adapter = new MedalAdapter(medalBeans, this);
    	medals.setAdapter(adapter);
	
	}
	@Override
	protected void initWidget() {
        score.setText(""+sum);
        totalscore.setText(""+MyApplication.getUserbean(aty).getTotalPoints());     
	}
	/**
	 * Medals unlock on strict thresholds: above 0, 50000, 100000 and 150000. For example, sum
	 * 50000 unlocks only the first medal, while 50001 unlocks two. The order of the add calls
	 * fixes the display order.
	 */
	private void initMedal() {
		medalBeans = new ArrayList<MedalBean>();
		MedalBean medalBean1 = new MedalBean();
		medalBean1.setMedalText("初出茅庐");
		if (sum>0) {
			medalBean1.setMedalImage(getResources().getDrawable(R.drawable.medal1));
		}else {
			medalBean1.setMedalImage(getResources().getDrawable(R.drawable.medal1_no));
		}
		MedalBean medalBean2 = new MedalBean();
		medalBean2.setMedalText("小有成就");
		if (sum>50000) {
			medalBean2.setMedalImage(getResources().getDrawable(R.drawable.medal2));
		}else {
			medalBean2.setMedalImage(getResources().getDrawable(R.drawable.medal2_no));
		}
		MedalBean medalBean3 = new MedalBean();
		medalBean3.setMedalText("人生赢家");
		if (sum>100000) {
			medalBean3.setMedalImage(getResources().getDrawable(R.drawable.medal3));
		}else {
			medalBean3.setMedalImage(getResources().getDrawable(R.drawable.medal3_no));
		}
		MedalBean medalBean4 = new MedalBean();
		medalBean4.setMedalText("无人能敌");
		if (sum>150000) {
			medalBean4.setMedalImage(getResources().getDrawable(R.drawable.medal4));
		}else {
			medalBean4.setMedalImage(getResources().getDrawable(R.drawable.medal4_no));
		}
		medalBeans.add(medalBean1);
		medalBeans.add(medalBean2);
		medalBeans.add(medalBean3);
		medalBeans.add(medalBean4);
	}
	
	     /**
	      * Clicks on the score, currentScore and totalscore views reach the default case and do
	      * nothing here.
	      */
	     public void widgetClick(View v){
	    	 super.widgetClick(v);
	    	 switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.scorerule:
				showActivity(this, new Intent(this,ScoreRuleAct.class));
				break;

			default:
				break;
			}
     }
}

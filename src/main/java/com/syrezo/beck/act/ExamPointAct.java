/*
 * Shows the high-frequency test items for one outline and opens a detail screen for whichever item
 * is tapped. The outline arrives as an intent extra; initData uses its id to load the item list
 * from OutLetDao, and initWidget builds the list adapter from that list, so initData must run
 * first. The same list backs both the adapter and the click handler.
 */
package com.syrezo.beck.act;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.syrezo.beck.R;
import com.syrezo.beck.adapter.HighFrequencyTestAdapter;
import com.syrezo.beck.bean.HighFrequencyTestBean;
import com.syrezo.beck.bean.OutlineBean;
import com.syrezo.beck.db.OutLetDao;
import com.syrezo.beck.utils.AnimUtils;
import com.syrezo.beck.widget.ListViewForScrollView;

import java.util.List;

import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.BaseActivity;

/**
 * 考试重点
 * 
 * 
 */
public class ExamPointAct extends BaseActivity{
    @BindView(click = true, id = R.id.back)
    private TextView back;

    @BindView(id = R.id.outlineListView)
    ListViewForScrollView outlineListView;
    HighFrequencyTestAdapter adapter;
    OutlineBean bean;
    List<HighFrequencyTestBean> beans;

    @Override
    public void setRootView() {
        setContentView(R.layout.exampointact);

    }

    @Override
    protected void initData() {
        // The outline is the Serializable extra that ExamPointTitleAct puts under the key
        // "outline"; its id selects which high-frequency items OutLetDao returns.
        bean = (OutlineBean) getIntent().getSerializableExtra("outline");
        beans= new OutLetDao(this).getHigh(bean.getOutlineId());
    

    }

    @Override
    protected void initWidget() {
    	// Needs bean from initData; the back button's label doubles as the course name header.
    	back.setText(bean.getCourseName());
        adapter= new HighFrequencyTestAdapter(beans,this);
        outlineListView.setAdapter(adapter);
        outlineListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent= new Intent(ExamPointAct.this,HighFrequencyInfoAct.class);
				// The adapter is built on this same list, so the tapped row position indexes
				// straight into beans.
				intent.putExtra("HighFrequencyTestBean", beans.get(position));
				showActivity(ExamPointAct.this, intent);
			}
        });

    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // The shake plays on every bound click before the switch picks an action.
        AnimUtils.shakeAnim(v);
        switch (v.getId()) {
        case R.id.back:
            finish();
            break;

        default:
            break;
        }
    }

}

/*
 * Shows a fixed expandable list of exam sessions in two groups and opens the statistics screen for
 * the session tapped. The groups and their four children are built in memory in initData and do
 * not depend on the title. The title id is read only when a child is clicked, where it is sent
 * along with a group code and the session number. refresh therefore only swaps the stored bean and
 * the saved argument, and the next click uses the new id.
 */
package com.syrezo.beck.fragment.statics;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.syrezo.beck.R;
import com.syrezo.beck.act.statics.ExamStaticsAct;
import com.syrezo.beck.adapter.statics.ExamStaticsAdapter;
import com.syrezo.beck.bean.PositionTitleInfoBean;
import com.syrezo.beck.bean.TreeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.fragment.BaseFragment;

@SuppressLint({ "NewApi", "ValidFragment" })
public class ExamStatics extends BaseFragment {
    @BindView(id = R.id.titleList)
    ExpandableListView titleList;

    private List<String> type;
    private Map<String, List<TreeBean>> treeMap;
    private ExamStaticsAdapter adapter;
    private PositionTitleInfoBean titleInfoBean;

    public ExamStatics(PositionTitleInfoBean titleInfoBean) {
        this.titleInfoBean = titleInfoBean;
        setArguments(new Bundle());
        getArguments().putInt("titleId", titleInfoBean.getTitleId());
    }

    public ExamStatics() {
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.exerciselist, null);
    }

    /**
     * 刷新数据
     *
     * @param titleInfoBean
     */
    public void refresh(PositionTitleInfoBean titleInfoBean) {
        this.titleInfoBean = titleInfoBean;
        getArguments().putInt("titleId", titleInfoBean.getTitleId());
    }

    @Override
    protected void initData() {
        // A fragment the system made again has only the title id kept in its arguments.
        if (titleInfoBean == null) {
            titleInfoBean = new PositionTitleInfoBean();
            titleInfoBean.setTitleId(getArguments().getInt("titleId"));
        }
        // The order of these labels fixes the group positions: 0 for 模拟考试 and 1 for 真题考试. The
        // click handler maps them to codes 1 and 2.
        type = new ArrayList<String>();
        type.add("模拟考试");
        type.add("真题考试");
        treeMap = new HashMap<String, List<TreeBean>>();

        List<TreeBean> list = new ArrayList<TreeBean>();
        list.add(new TreeBean(1, "场次一"));
        list.add(new TreeBean(2, "场次二"));
        list.add(new TreeBean(3, "场次三"));
        list.add(new TreeBean(4, "场次四"));

        // Both groups share the same list instance, so each one shows the four sessions with ids 1
        // to 4.
        treeMap.put("模拟考试", list);
        treeMap.put("真题考试", list);

        // 设置适配器
        adapter = new ExamStaticsAdapter(type, treeMap, getActivity());
        titleList.setAdapter(adapter);
    }

    @Override
    protected void initWidget(View parentView) {
        titleList.setGroupIndicator(null);
        titleList.setAdapter(adapter);
        // No group is expanded yet, so the flat item count equals the group count, here 2, and the
        // loop expands both groups.
        int groupCount = titleList.getCount();
        for (int i = 0; i < groupCount; i++) {
            titleList.expandGroup(i);
        }

        titleList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                TreeBean treeBean = (TreeBean) adapter.getChild(groupPosition, childPosition);
                Intent intent = new Intent(getActivity(), ExamStaticsAct.class);
                // Any group whose label is not 模拟考试 gets code 2. The child's id, from 1 to 4, is
                // sent as "screening".
                if (type.get(groupPosition).equals("模拟考试")) {
                    intent.putExtra("type", 1);
                } else {
                    intent.putExtra("type", 2);
                }
                intent.putExtra("screening", treeBean.getType());
                intent.putExtra("titleId", titleInfoBean.getTitleId());
                startActivity(intent);
                // Returning false leaves the click unmarked as handled.
                return false;
            }
        });
    }
}

/*
 * Shows training packages as expandable groups whose children are single courses; each row has a
 * name, a price and a checkbox. Selection lives in the beans' check flags, not in the adapter, so
 * the caller's list reflects every choice. Each checkbox tap goes to checkGroup or checkChild.
 * These rewrite flags across the groups and then call notifyDataSetChanged, and bind redraws each
 * box from its bean.
 */
package com.syrezo.beck.adapter.signup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syrezo.beck.R;
import com.syrezo.beck.bean.TrainingCourseBean;

import java.util.List;

/**
 * 培训课程：组为整组报名的套餐，子项为单门课程，勾选框改变课程的选中状态
 */
public class SignUpAdapter extends BaseExpandableListAdapter {
	List<TrainingCourseBean> groups;
	LayoutInflater inflater;

	public SignUpAdapter(List<TrainingCourseBean> groups, Context context) {
		this.groups = groups;
		inflater = LayoutInflater.from(context);
	}

	public void Refresh(List<TrainingCourseBean> groups) {
		this.groups = groups;
		notifyDataSetChanged();
	}

	/**
	 * 整组只能单独报名：勾选一组时清掉其它所有选择，组内课程随组勾选
	 */
	private void checkGroup(int groupPosition) {
		TrainingCourseBean group = groups.get(groupPosition);
		// The toggle is read before the reset loop. The loop also clears this group, so reading
		// afterwards would always tick it. For example, tapping a ticked group gives check=false,
		// and every group and course ends up unticked.
		boolean check = !group.isCheck();
		for (TrainingCourseBean bean : groups) {
			setCheck(bean, false);
		}
		setCheck(group, check);
		notifyDataSetChanged();
	}

	/**
	 * 勾选单门课程时取消已勾选的整组，本组其它已勾的课程保留
	 */
	private void checkChild(int groupPosition, int childPosition) {
		TrainingCourseBean group = groups.get(groupPosition);
		TrainingCourseBean child = group.getList().get(childPosition);
		for (TrainingCourseBean bean : groups) {
			// Only groups whose own flag is set are cleared, together with their children. Courses
			// ticked one by one in an unflagged group keep their ticks.
			if (bean.isCheck() && bean != group) {
				setCheck(bean, false);
			}
		}
		// This clears the group flag but not its children. For example, after ticking a whole
		// group of three, tapping its second course leaves the first and third ticked and unticks
		// the second.
		group.setCheck(false);
		child.setCheck(!child.isCheck());
		notifyDataSetChanged();
	}

	/**
	 * Writes the same value to a group and to every course in its list; getList() must not return
	 * null, or the loop throws.
	 */
	private void setCheck(TrainingCourseBean group, boolean check) {
		group.setCheck(check);
		for (TrainingCourseBean child : group.getList()) {
			child.setCheck(check);
		}
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).getList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).getList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// Groups and children share one binder; only the layout and the name view id differ.
		return bind(convertView, R.layout.signupgroup, R.id.groupName, groups.get(groupPosition), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkGroup(groupPosition);
			}
		});
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		return bind(convertView, R.layout.signupitem, R.id.itemName, groups.get(groupPosition).getList().get(childPosition), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkChild(groupPosition, childPosition);
			}
		});
	}

	/** 组和子项的行：名称、价格、勾选框 */
	private View bind(View convertView, int layout, int nameId, TrainingCourseBean bean, View.OnClickListener check) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(layout, null);
			holder.name = (TextView) convertView.findViewById(nameId);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.cbCheckBox = (CheckBox) convertView.findViewById(R.id.cbCheckBox);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(bean.getCourse());
		holder.price.setText("￥" + bean.getMoney());
		holder.cbCheckBox.setChecked(bean.isCheck());
		// The listener is set again on every bind. A recycled row may now stand for a different
		// position, and the closure captures the positions of this call.
		holder.cbCheckBox.setOnClickListener(check);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	class ViewHolder {
		TextView name;
		TextView price;
		CheckBox cbCheckBox;
	}

}

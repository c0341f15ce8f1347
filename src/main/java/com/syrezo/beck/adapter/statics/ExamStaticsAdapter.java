/*
 * Backs an expandable list in which each group is a string label and its children are the
 * TreeBeans stored under that label in the map. Group rows show the label and child rows show the
 * bean's name. No click handling is done here.
 */
package com.syrezo.beck.adapter.statics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.syrezo.beck.R;
import com.syrezo.beck.bean.TreeBean;

import java.util.List;
import java.util.Map;

/**
 * 考试类型为组，场次为子项
 */
public class ExamStaticsAdapter extends BaseExpandableListAdapter {
	List<String> groups;
	/**
	 * Keyed by the group strings. Every group needs an entry, because getChildrenCount and
	 * getChild call methods on the looked-up list without a null check.
	 */
	Map<String, List<TreeBean>> children;
	LayoutInflater inflater;

	public ExamStaticsAdapter(List<String> groups, Map<String, List<TreeBean>> children, Context context) {
		this.groups = groups;
		this.children = children;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The child list is found by the group's label, so two groups with the same label share
		// one list.
		return children.get(groups.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return children.get(groups.get(groupPosition)).get(childPosition);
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
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.title_group, null);
		}
		// No holder is kept, so the TextView is looked up again on every call, even for a reused
		// row.
		TextView subjectName = (TextView) convertView.findViewById(R.id.subjectName);
		subjectName.setText(groups.get(groupPosition));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.exam_item, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.name);
		// Goes through getChild, so rows resolve children the same way as the adapter's accessors:
		// label, then map, then index.
		name.setText(((TreeBean) getChild(groupPosition, childPosition)).getName());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}

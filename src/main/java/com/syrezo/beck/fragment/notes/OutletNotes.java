/*
 * Shows a list of outlines that have notes under one parent id, and opens the exercise screen for
 * the outline the user taps. initData reads the id from the arguments, gets the outlines from
 * NotesDao and lets OutLetDao turn them into the list the adapter shows. The click listener reads
 * that same list by position, so a tapped row and its outline stay aligned.
 */
package com.syrezo.beck.fragment.notes;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syrezo.beck.R;
import com.syrezo.beck.adapter.NotesOutletAdapter;
import com.syrezo.beck.bean.OutlineBean;
import com.syrezo.beck.db.NotesDao;
import com.syrezo.beck.db.OutLetDao;
import com.syrezo.beck.fragmentAct.ExerciseFrgAct;

import java.util.List;

import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.fragment.BaseFragment;

@SuppressLint({ "NewApi", "ValidFragment" })
public class OutletNotes extends BaseFragment {
	@BindView(id = R.id.notes)
	ListView notes;

	NotesOutletAdapter adapter;
	List<OutlineBean> outlineBeans;
	private int parentId;

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.notescustom, null);
	}

	// parentId is passed here and kept in the arguments, so a fragment the system makes again with
	// the empty constructor has it too.
	public OutletNotes(int parentId) {
		this.parentId = parentId;
		setArguments(new Bundle());
		getArguments().putInt("parentId", parentId);
	}

	public OutletNotes() {
	}

	@Override
	protected void initData() {
		parentId = getArguments().getInt("parentId");
		outlineBeans = new NotesDao(getActivity()).getOutlet(parentId);
		// The list from NotesDao is replaced by whatever getNotesOut returns, and both the adapter
		// and the click listener use this result.
		outlineBeans = new OutLetDao(getActivity())
				.getNotesOut(outlineBeans);

		adapter = new NotesOutletAdapter(outlineBeans, getActivity());
		notes.setAdapter(adapter);
	}

	@Override
	protected void initWidget(View parentView) {
		notes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(getActivity(),
						ExerciseFrgAct.class);
				// The extras "type" = "notes" and "notes" = "outlet" select the mode
				// ExerciseFrgAct opens in, and the outline id goes under the key "outletId".
				intent.putExtra("type", "notes");
				intent.putExtra("notes", "outlet");
				intent.putExtra("outletId", outlineBeans.get(position)
						.getOutlineId());
				startActivity(intent);
			}
		});
	}
}

package com.syrezo.beck.fragment.notes;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.syrezo.beck.R;
import com.syrezo.beck.adapter.NotesCustomAdapter;
import com.syrezo.beck.db.NotesDao;

import java.util.List;

import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.fragment.BaseFragment;

/**
 * parentId arrives through this constructor and is kept in the arguments, so a fragment the system
 * makes again with the empty constructor has it too. It selects which dates get loaded.
 */
@SuppressLint({ "NewApi", "ValidFragment" })
public class CustomNotes extends BaseFragment {
	@BindView(id = R.id.notes)
	ListView notes;

	NotesCustomAdapter adapter;
	List<String> dateBeans;

	private int parentId;

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.notescustom, null);
	}

	public CustomNotes(int parentId) {
		this.parentId = parentId;
		setArguments(new Bundle());
		getArguments().putInt("parentId", parentId);
	}

	public CustomNotes() {
	}

	@Override
	protected void initData() {
		// Dates are loaded once per initData call, and the adapter receives parentId along with
		// the list.
		parentId = getArguments().getInt("parentId");
		dateBeans = new NotesDao(getActivity()).getDates(parentId);
		adapter = new NotesCustomAdapter(dateBeans, parentId, getActivity());
		notes.setAdapter(adapter);
	}
}

/*
 * Shows a centered popup where the user edits one note, prefilled from NotesDao by outline id and
 * item id. Confirm dismisses the popup and then either updates the existing note or adds a new
 * one. Cancel only dismisses.
 */
package com.syrezo.beck.popupwind;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syrezo.beck.R;
import com.syrezo.beck.db.NotesDao;

public class AddnotePop extends PopupWindow {

	private View conentView;

	private NotesDao notesDao;

	public AddnotePop(Activity context, final int subjectId,
			final int outlineId, final int typeId, final int itemId) {
		notesDao = new NotesDao(context);
		final Activity mContext = context;
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.addnotes, null);

		// 设置弹出窗体的View
		this.setContentView(conentView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();
		// A background drawable is set so that outside-touch dismissal and the back key work with
		// this PopupWindow; color 0 makes it fully transparent.
		ColorDrawable dw = new ColorDrawable(0);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.TitlePreview);

		final EditText notesEd = (EditText) conentView.findViewById(R.id.notes);
		TextView confirm = (TextView) conentView.findViewById(R.id.confirm);
		TextView cancel = (TextView) conentView.findViewById(R.id.cancel);

		// Prefills the editor so that confirming with no edits writes the same text back.
		notesEd.setText(notesDao.getNotes(outlineId,itemId));

		confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AddnotePop.this.dismiss();
				// Only outlineId and itemId decide whether a note exists; subjectId and typeId are
				// just passed on to the write. The popup is dismissed first, so the database write
				// runs after it closes.
				if (notesDao.findNotes(outlineId, itemId)) {
					// 如果包含该笔记
					notesDao.updateNotes(subjectId, outlineId, typeId, itemId,
							notesEd.getText().toString());
				} else {
					notesDao.addNotes(subjectId, outlineId, typeId, itemId,
							notesEd.getText().toString());
				}
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AddnotePop.this.dismiss();
			}
		});
	}

	/**
	 * 显示popupWindow
	 * 
	 * @param parent
	 */
	public void showPopupWindow(View parent) {
		// Acts as a toggle: calling it while showing hides the popup instead.
		if (!this.isShowing()) {
			showAtLocation(parent, Gravity.CENTER, 0, 0);
		} else {
			this.dismiss();
		}
	}

}

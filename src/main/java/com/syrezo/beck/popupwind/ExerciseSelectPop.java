/*
 * Shows a full-screen grid of every question in a practice set; tapping one moves the question
 * pager to the same position. Submit builds a JSON summary of each answer and the accuracy rate,
 * then posts it in the background. On success it applies the returned SQL list and either shows a
 * points dialog or closes the host at once. The host Activity must implement CloseImp, which is
 * how this popup and ExamNoWritePop end the screen after a submit.
 */
package com.syrezo.beck.popupwind;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syrezo.beck.R;
import com.syrezo.beck.adapter.NumberAdapter;
import com.syrezo.beck.application.MyApplication;
import com.syrezo.beck.bean.Question;
import com.syrezo.beck.bean.QuestionA;
import com.syrezo.beck.bean.QuestionB;
import com.syrezo.beck.bean.QuestionBItem;
import com.syrezo.beck.bean.QuestionC;
import com.syrezo.beck.bean.QuestionCItem;
import com.syrezo.beck.bean.UserExerciseExtBean;
import com.syrezo.beck.db.DataUpdateDao;
import com.syrezo.beck.db.WrongDao;
import com.syrezo.beck.utils.DialogUtil;
import com.syrezo.beck.utils.NetWorkUtil;
import com.syrezo.beck.widget.AutoNotifyViewPager;
import com.syrezo.beck.widget.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ExerciseSelectPop extends PopupWindow implements View.OnClickListener {

	private Context context;
	private View conentView;
	private Dialog loading;
	CloseImp closeImp;

	public ExerciseSelectPop(Activity context,
			final AutoNotifyViewPager questionPage,
			final List<Question> questions, final int outletId, boolean flag) {
		this.context = context;
		closeImp = (CloseImp) context;
		loading = DialogUtil.createLoadingDialog(context,
				context.getString(R.string.submiting));
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.exerciseselect, null);
		// 设置popupwindow的view
		this.setContentView(conentView);
		// 设置popupWindow弹出的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置popupWindow弹出的高
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		// 调用popupWindow的更新方法
		this.update();
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// 设置popupWindow的背景
		this.setBackgroundDrawable(dw);
		// 设置popupWindow的动画
		this.setAnimationStyle(R.style.TitlePreview);

		NumberAdapter adapter = new NumberAdapter(questions, context);
		LinearLayout bottom = (LinearLayout) conentView
				.findViewById(R.id.bottom);
		Button continueBtn = (Button) conentView.findViewById(R.id.continueBtn);
		continueBtn.setOnClickListener(this);
		Button submit = (Button) conentView.findViewById(R.id.submit);
		// The anonymous listener set below replaces this one, so onClick only ever handles back
		// and continue.
		submit.setOnClickListener(this);
		TextView back = (TextView) conentView.findViewById(R.id.back);
		back.setOnClickListener(this);
		back.setText("返回");
		MyGridView numbers = (MyGridView) conentView.findViewById(R.id.numbers);
		if (!flag) {
			bottom.setVisibility(View.VISIBLE);
		}
		numbers.setAdapter(adapter);
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String submitJson = makeJson(context, questions, outletId);
				Map<String, String> pair = new HashMap<String, String>();
				pair.put("token", "add");
				pair.put("json", submitJson);
				new SubmitAsync().execute(pair);

			}
		});

		numbers.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The grid shows the full list, so its position equals the pager index and no
				// mapping is needed.
				questionPage.setCurrentItem(position);
				ExerciseSelectPop.this.dismiss();
			}
		});
	}

	/**
	 * 显示popupWindow
	 * 
	 * @param parent
	 */
	public void showPopupWindow(View parent) {
		if (!this.isShowing()) {
			showAtLocation(parent, Gravity.CENTER, 0, 0);
		} else {
			this.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
		case R.id.continueBtn:
			dismiss();
			break;
		default:
			break;
		}

	}

	/**
	 * 生成答题json to json
	 * 
	 * @param context
	 * @param questions
	 * @param outlet_id
	 * @return
	 */
	private String makeJson(Context context, List<Question> questions,
			int outlet_id) {
		// Builds one entry per question, numbered from 1 in list order as its priority. The
		// questions must not be empty, because subjectId is read from the first one.
		double accurateRate;
		double yes = 0;
		int number = 1;
		Question bean;
		Gson gson = new Gson();
		List<UserExerciseExtBean> exerciseExtBeans = new ArrayList<UserExerciseExtBean>();
		for (Question question : questions) {
			bean = question;
			UserExerciseExtBean exerciseExtBean = new UserExerciseExtBean();
			exerciseExtBean.setTitleId(bean.getId());
			exerciseExtBean.setTitleTypeId(bean.getCustomId());
			if (bean instanceof QuestionA) {
				// Type-A answers are serialized as is. Type-B answers become a memo-to-answer map
				// and type-C answers a questionId-to-answer map, each as a JSON string inside the
				// entry.
				exerciseExtBean.setUserAnswer(gson
						.toJson(((QuestionA) bean).getMyAnswer()));
			} else if (bean instanceof QuestionB) {
				Map<Integer, Integer> jsonMap = new LinkedHashMap<Integer, Integer>();
				for (QuestionBItem bItem : ((QuestionB) bean)
						.getQuestionItemBs()) {
					jsonMap.put(bItem.getMemo(), bItem.getMyAnswer());
				}
				exerciseExtBean.setUserAnswer(gson.toJson(jsonMap));
			} else if (bean instanceof QuestionC) {
				Map<Integer, Integer> jsonMap = new LinkedHashMap<Integer, Integer>();
				for (QuestionCItem cItem : ((QuestionC) bean)
						.getQuestionCItems()) {
					jsonMap.put(cItem.getQuestionId(), cItem.getMyAnswer());
				}
				exerciseExtBean.setUserAnswer(gson.toJson(jsonMap));
			}
			exerciseExtBean
					.setIsRight(("\"" + bean.getAnswerState()) == "1\"" ? true
							: false);
			exerciseExtBean.setPriority(number);
			// answerState 1 counts as correct and sets isRight. State 2 hands the question to
			// WrongDao.findCollect. Any other state leaves isRight as set by the line above.
			if (bean.getAnswerState() == 1) {
				yes++;
				exerciseExtBean.setIsRight(true);
			} else if (bean.getAnswerState() == 2) {
				new WrongDao(context).findCollect(bean);
			}
			exerciseExtBeans.add(exerciseExtBean);
			number++;
		}
		// The rate is a fraction, not a percent: 3 correct out of 4 gives 0.75, sent as the string
		// "0.75".
		accurateRate = yes / questions.size();
		String result;
		// Every value except the entry list is sent as a string.
		Map<String, Object> jsonMap = new LinkedHashMap<String, Object>();
		jsonMap.put("loginName", MyApplication.getUserbean(context)
				.getUserName());
		jsonMap.put("subjectId", questions.get(0).getSubjectId() + "");
		jsonMap.put("outlineId", outlet_id + "");
		jsonMap.put("accurateRate", accurateRate + "");
		jsonMap.put("amount", questions.size() + "");
		jsonMap.put("list", exerciseExtBeans);
		result = gson.toJson(jsonMap);

		return result;
	}

	/**
	 * 得分提示框
	 * 
	 * @param context
	 * @return
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private Dialog createLoadingDialog(Context context, String msg) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.dialog_getscore, null);// 得到加载view
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局

		ImageView cancel = (ImageView) v.findViewById(R.id.cancel);
		TextView score = (TextView) v.findViewById(R.id.score);

		score.setText(msg);

		final Dialog scoreDialog = new Dialog(context, R.style.ScoreDialog);// 创建自定义样式dialog

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = 20;
		layoutParams.rightMargin = 20;
		// Uses the inner dialog_view layout as the content, with 20px side margins.
		scoreDialog.setContentView(layout, layoutParams);// 设置布局
		scoreDialog.setCancelable(true);// 可以用“返回键”取消

		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				scoreDialog.dismiss();
				closeImp.close();
				dismiss();
			}
		});
		return scoreDialog;
	}

	class SubmitAsync extends AsyncTask<Map<String, String>, Integer, String> {

		@Override
		protected void onPreExecute() {
			loading.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Map<String, String>... params) {
			String res = "";
			try {
				// 根据outlineid和subjectId发送请求
				res = NetWorkUtil.doPost(
						"http://www.server.example:8080/beck2/front/userExerciseAct.htm",
						params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return res;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.getInt("errorcode") == 0) {
					// "list" is applied before checking "num", so local data is updated whether or
					// not points were earned.
					String sqlList = jsonObject.getString("list");
					new DataUpdateDao(context).operateList(sqlList);
					// With points, the popup stays open until the user closes the points dialog.
					// Without points, it closes right away after a toast.
					if (jsonObject.getInt("num") != 0) {
						// 弹出积分 popwind
						Dialog dialog = createLoadingDialog(
								ExerciseSelectPop.this.context, "恭喜您获取了"
										+ jsonObject.getInt("num") + "积分");
						dialog.show();
					} else {
						Toast.makeText(context, "提交成功", Toast.LENGTH_LONG).show();
						closeImp.close();
						dismiss();

					}
				} else {
					Toast.makeText(context,
							"网络连接失败", Toast.LENGTH_LONG)
							.show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(context, "网络连接失败", Toast.LENGTH_LONG).show();
			}
			loading.dismiss();
			super.onPostExecute(result);
		}

	}

	public interface CloseImp {
		void close();
	}
}

/*
 * Shows a full-screen grid of only the unanswered exam questions; tapping one jumps the question
 * pager to that question's original page. Submit scores every question, including answered ones,
 * into a JSON payload and posts it in the background under the "add" token. If the reply has
 * errorcode 0, the returned SQL is applied locally, the host is closed through
 * ExerciseSelectPop.CloseImp and the popup is dismissed. The host Activity must implement that
 * interface, and the static context set in the constructor must be in place before
 * getExamSubjectJson runs.
 */
package com.syrezo.beck.popupwind;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syrezo.beck.R;
import com.syrezo.beck.adapter.ExamNoWriteApdater;
import com.syrezo.beck.application.MyApplication;
import com.syrezo.beck.bean.Question;
import com.syrezo.beck.bean.QuestionA;
import com.syrezo.beck.bean.QuestionB;
import com.syrezo.beck.bean.QuestionBItem;
import com.syrezo.beck.bean.QuestionC;
import com.syrezo.beck.bean.QuestionCItem;
import com.syrezo.beck.db.DataUpdateDao;
import com.syrezo.beck.db.ExerciseDao;
import com.syrezo.beck.db.PointTransacationDao;
import com.syrezo.beck.utils.DialogUtil;
import com.syrezo.beck.utils.NetWorkUtil;
import com.syrezo.beck.widget.AutoNotifyViewPager;
import com.syrezo.beck.widget.MyGridView;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ExamNoWritePop extends PopupWindow implements View.OnClickListener {

	private View conentView;
	/**
	 * Maps each question to its index in the full list, which is its page in the pager; temp holds
	 * only the unanswered questions.
	 */
	private Map<Question, Integer> PositionMap;
	/**
	 * Static so that the static getExamSubjectJson can reach the user and the DAO; it holds
	 * whichever Activity built the latest instance.
	 */
	private static Context context;
	private List<Question> temp;
	String json;
	ExerciseSelectPop.CloseImp closeImp;
	private Dialog loading;

	@SuppressLint({ "UseSparseArrays", "SimpleDateFormat" })
	public ExamNoWritePop(Activity context,
			final AutoNotifyViewPager questionPage,
			final List<Question> questions, final int examPaperId,
			final String beginTime, boolean flag) {
		// Throws ClassCastException unless the Activity implements ExerciseSelectPop.CloseImp.
		closeImp = (ExerciseSelectPop.CloseImp) context;
		ExamNoWritePop.context = context;
		// temp is a copy, so getPosition can remove answered questions without changing the
		// caller's list, which is still used for submission.
		temp=new ArrayList<Question>(questions);
		PositionMap = new LinkedHashMap<Question, Integer>();
		getPosition(temp, PositionMap);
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
		ExamNoWriteApdater adapter = new ExamNoWriteApdater(temp,
				PositionMap,context);
		LinearLayout bottom = (LinearLayout) conentView
				.findViewById(R.id.bottom);
		Button continueBtn = (Button) conentView.findViewById(R.id.continueBtn);
		continueBtn.setOnClickListener(this);
		Button submit = (Button) conentView.findViewById(R.id.submit);
		// This listener is replaced by the anonymous one set below, so the class's onClick never
		// handles submit.
		submit.setOnClickListener(this);
		TextView back = (TextView) conentView.findViewById(R.id.back);
		back.setOnClickListener(this);
		back.setText("返回");
		MyGridView numbers = (MyGridView) conentView.findViewById(R.id.numbers);
		// The bottom bar with continue and submit is shown only when flag is false.
		if (!flag) {
			bottom.setVisibility(View.VISIBLE);
		}
		numbers.setAdapter(adapter);
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 点击提交测评
				// 发送json数据
				Map<String, String> pair = new HashMap<String, String>();
				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				Date curDate = new Date(System.currentTimeMillis());
				String endTime = formatter.format(curDate);
				// Scores the full question list, not the filtered temp.
				json = getExamSubjectJson(examPaperId, beginTime, endTime,
						questions);
				pair.put("token", "add");
				pair.put("json", json);
				new SubmitAsync().execute(pair);
			}
		});

		numbers.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Converts the grid position in the filtered list back to the pager index. For
				// example, with answer states [0,1,0], temp is [q0,q2], so tapping grid item 1
				// gives q2 and page 2.
				int pagerId=PositionMap.get(temp.get(position));
				questionPage.setCurrentItem(pagerId);
				ExamNoWritePop.this.dismiss();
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
	 * 记录题目原先的位置
	 * 
	 * @param questions
	 */
	public void getPosition(List<Question> questions,
			Map<Question, Integer> PositionMap) {
		// Walks backwards so that removing from the list does not shift the elements still to be
		// visited. Every question gets a position entry, but only those with answerState 0 stay in
		// the list.
		for (int i = questions.size() - 1; i >= 0; i--) {
			Question question = questions.get(i);
			PositionMap.put(question, i);
			if (question.getAnswerState() != 0) {
				questions.remove(question);
			}
		}
	}

	/**
	 * 模拟测评专用
	 * 
	 * @param examPaperId
	 * @param beans
	 * @return
	 */
	public static String getExamSubjectJson(long examPaperId, String beginTime,
			String endTime, List<Question> beans) {
		Map<String, Object> jsonMap = new LinkedHashMap<String, Object>();
		jsonMap.put("paperId", examPaperId + "");
		// Reads the user through the static context, so this needs an instance to have been
		// constructed first.
		jsonMap.put("loginName",
				MyApplication.getUserbean(ExamNoWritePop.context).getUserName());
		jsonMap.put("beginTime", beginTime);
		jsonMap.put("endTime", endTime);
		int score = 0;
		int rightAmount = 0;
		int wrongAmount = 0;
		// A type-A question counts once, by answerState == 1. Each type-B or type-C sub-item
		// counts separately, by comparing myAnswer with the answer id. So score always equals
		// rightAmount. For example, a correct A plus a B with two of three items right gives score
		// 3, right 3, wrong 1.
		for (Question bean : beans) {
			if (bean instanceof QuestionA) {
				if (bean.getAnswerState() == 1) {
					score++;
					rightAmount++;
				} else {
					wrongAmount++;
				}
			} else if (bean instanceof QuestionB) {
				List<QuestionBItem> bItems = ((QuestionB) bean)
						.getQuestionItemBs();
				for (QuestionBItem bItem : bItems) {
					if (bItem.getMyAnswer() == bItem.getQuestionAnswerId()) {
						score++;
						rightAmount++;
					} else {
						wrongAmount++;
					}
				}
			} else if (bean instanceof QuestionC) {
				List<QuestionCItem> cItems = ((QuestionC) bean)
						.getQuestionCItems();
				for (QuestionCItem cItem : cItems) {
					if (cItem.getMyAnswer() == cItem.getAnswerId()) {
						score++;
						rightAmount++;
					} else {
						wrongAmount++;
					}
				}
			}
		}
		// score and paperId go in as strings, while rightAmount and wrongAmount go in as numbers;
		// the LinkedHashMap keeps this key order in the JSON.
		jsonMap.put("score", score + "");
		jsonMap.put("userAnswer", new ExerciseDao(context)
				.exerciseOrder(beans));
		jsonMap.put("rightAmount", rightAmount);
		jsonMap.put("wrongAmount", wrongAmount);
		Gson gson = new Gson();
		String result = gson.toJson(jsonMap);
		return result;
	}

	class SubmitAsync extends AsyncTask<Map<String, String>, Integer, String> {

		@Override
		protected void onPreExecute() {
			loading.show();
		}

		@Override
		protected String doInBackground(Map<String, String>... params) {
			// If the post throws, an empty string comes back; new JSONObject then fails in
			// onPostExecute and the failure toast is shown.
			String res = "";
			try {
				res = NetWorkUtil.doPost(
						"http://www.server.example:8080/beck2/front/userExamAct.htm",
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
				// A non-zero errorcode shows nothing: the loading dialog closes and the popup
				// stays open.
				if (jsonObject.getInt("errorcode") == 0) {
					// "sql" is optional, but "examSql" is required. If examSql is missing, the
					// JSONException is thrown after any point SQL has already been applied, and
					// the failure toast appears.
					if (jsonObject.has("sql")) {
						new PointTransacationDao(ExamNoWritePop.context)
								.operate(jsonObject.getString("sql"));
					}
					new DataUpdateDao(ExamNoWritePop.context)
							.operate(jsonObject.getString("examSql"));
					closeImp.close();
					ExamNoWritePop.this.dismiss();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(ExamNoWritePop.context, "网络连接失败", Toast.LENGTH_LONG).show();
			}
			// Runs on success, failure and JSON errors, so the loading dialog always closes unless
			// some other exception escapes.
			loading.dismiss();
		}

	}
}

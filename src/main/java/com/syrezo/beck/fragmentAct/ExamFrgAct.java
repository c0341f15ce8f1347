/*
 * Runs a timed exam, or replays a submitted one, as a swipeable pager of question fragments.
 * onCreate binds the views and starts GetDataAsync, which reads the launch intent's type extra to
 * load the questions, the paper and the remaining seconds. Only when that load succeeds does
 * initWidget build the pager and wire its buttons. The page change listener keeps the static
 * currentPostion, the counter and the type label in step with the pager. Save, the ExamImp
 * callback, grades a question in place, and back navigation may store progress for a local paper
 * before finishing.
 */
package com.syrezo.beck.fragmentAct;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.syrezo.beck.R;
import com.syrezo.beck.act.ExamRes;
import com.syrezo.beck.bean.ExamPaperBean;
import com.syrezo.beck.bean.MypagerBean;
import com.syrezo.beck.bean.Question;
import com.syrezo.beck.bean.QuestionA;
import com.syrezo.beck.bean.QuestionAAnswer;
import com.syrezo.beck.bean.QuestionB;
import com.syrezo.beck.bean.QuestionBItem;
import com.syrezo.beck.bean.QuestionC;
import com.syrezo.beck.bean.QuestionCItem;
import com.syrezo.beck.db.ExamPaperDao;
import com.syrezo.beck.db.UserExamDao;
import com.syrezo.beck.fragment.exam.ExamA;
import com.syrezo.beck.fragment.exam.ExamB;
import com.syrezo.beck.fragment.exam.ExamC;
import com.syrezo.beck.fragment.exercise.QuestionFrg;
import com.syrezo.beck.popupwind.ExamNoWritePop;
import com.syrezo.beck.popupwind.ExerciseSelectPop;
import com.syrezo.beck.popupwind.SettingPop;
import com.syrezo.beck.utils.DialogUtil;
import com.syrezo.beck.widget.AutoNotifyViewPager;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint({ "InlinedApi", "NewApi", "SimpleDateFormat" })
public class ExamFrgAct extends FragmentActivity implements View.OnClickListener,
		ExamImp, ExerciseSelectPop.CloseImp {

	private TextView back, hand, number, time, type, lastQuestion,
			nextQuestion, notwrite, setting;
	AutoNotifyViewPager questionPage;
	SectionsPagerAdapter mSectionsPagerAdapter;
	// Static launch type, "exam", "exams" or "ExamStatic", set by GetDataAsync and read by
	// initWidget, backDialog and onBackPressed.
	private static String typeFrg;
	private UserExamDao examDao;
	private SimpleDateFormat formatter;
	private ExamPaperBean paperBean;
	private ExamPaperDao examPaperDao;
	// Remaining answer time in seconds, counted down once a second by MyRunable and stored with
	// the user's progress.
	private int recLen;
	private Dialog dataLoading;
	// Created on the UI thread along with the activity, so runnables posted to it from the
	// background loader still run on the UI thread.
	Handler handler = new Handler();
	private List<Question> questions;
	// Static page index. It survives between instances until onDestroy resets it.
	private static int currentPostion;
	// Start moment formatted as "yyyy-MM-dd HH:mm:ss", handed to ExamNoWritePop.
	private String beginTime;
	private QuestionFrg currentFragment;
	ExamNoWritePop noWritePop;
	SettingPop settingPop;

	@Override
	protected void onCreate(Bundle arg0) {
		// no saved pages: they would come back without their question; the pager makes them again
		super.onCreate(null);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.examfrgact);
		questions = new ArrayList<Question>();
		initView();
		initData();
	}

	private void initData() {// 初始化DB数据
		examDao = new UserExamDao(this);
		examPaperDao = new ExamPaperDao(this);
		examDao = new UserExamDao(this);
		// The dialog is built before the task starts because onPreExecute shows it.
		dataLoading = DialogUtil.createLoadingDialog(this, "题目初始化......");
		dataLoading.setCancelable(true);
		new GetDataAsync().execute(getIntent());
	}

	private void initView() {// 初始化View
		time = (TextView) findViewById(R.id.time);
		hand = (TextView) findViewById(R.id.hand);
		back = (TextView) findViewById(R.id.back);
		number = (TextView) findViewById(R.id.number);
		lastQuestion = (TextView) findViewById(R.id.lastQuestion);
		notwrite = (TextView) findViewById(R.id.notwrite);
		setting = (TextView) findViewById(R.id.setting);
		type = (TextView) findViewById(R.id.type);
		nextQuestion = (TextView) findViewById(R.id.nextQuestion);
	}

	// Runs only after a successful load, so questions, typeFrg and currentPostion already hold
	// their final values.
	private void initWidget() {
		mSectionsPagerAdapter = new SectionsPagerAdapter(
				getSupportFragmentManager(), questions);

		questionPage = (AutoNotifyViewPager) findViewById(R.id.question);
		lastQuestion.setOnClickListener(this);
		notwrite.setOnClickListener(this);
		setting.setOnClickListener(this);
		hand.setOnClickListener(this);
		hand.setClickable(!typeFrg.equals("ExamStatic"));// 查看已交的考试不能再交卷
		nextQuestion.setOnClickListener(this);
		// The counter starts at the first page; onPageSelected rewrites it, so page index 4 of 20
		// shows "5/20".
		number.setText("1/" + questions.size());
		back.setOnClickListener(this);
		questionPage.setAdapter(mSectionsPagerAdapter);
		questionPage.setOnPageChangeListener(new AutoNotifyViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				currentPostion = position;
				setbg(currentPostion);
				number.setText(currentPostion + 1 + "/" + questions.size());
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// A restored page index moves the pager there; -1, left when the saved mark is 0, keeps
		// the first page.
		if (currentPostion != -1)
			questionPage.setCurrentItem(currentPostion);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			backDialog();
			break;
		case R.id.lastQuestion:
			// Stops at the first page; next() holds the matching bound at the last page.
			if (currentPostion > 0) {
				questionPage.setCurrentItem(currentPostion - 1);
			}
			break;
		case R.id.notwrite:
			// The unanswered-list and hand-in buttons open the same popup, differing only in the
			// last flag, true here and false for hand.
			noWritePop = new ExamNoWritePop(this, questionPage, questions,
					paperBean.getId(), beginTime, true);
			noWritePop.showPopupWindow(notwrite);
			break;
		case R.id.setting:
			// Gathers the current page and, where they exist, its neighbours;
			// FragmentPagerAdapter.instantiateItem returns a fragment already added to the pager
			// rather than making a new one, so SettingPop gets the pages the pager holds.
			List<QuestionFrg> questionFrgs = new ArrayList<QuestionFrg>();
			currentFragment = (QuestionFrg) (questionPage.getAdapter()
					.instantiateItem(questionPage, currentPostion));
			questionFrgs.add(currentFragment);
			if (currentPostion > 0) {
				QuestionFrg lastFrg = (QuestionFrg) (questionPage.getAdapter()
						.instantiateItem(questionPage, currentPostion - 1));
				questionFrgs.add(lastFrg);
			}
			if (currentPostion < mSectionsPagerAdapter.getCount() - 1) {
				QuestionFrg nextFrg = (QuestionFrg) (questionPage.getAdapter()
						.instantiateItem(questionPage, currentPostion + 1));
				questionFrgs.add(nextFrg);
			}
			settingPop = new SettingPop(this, questionFrgs);
			settingPop.showPopupWindow(v);
			break;
		case R.id.hand:
			noWritePop = new ExamNoWritePop(this, questionPage, questions,
					paperBean.getId(), beginTime, false);
			noWritePop.showPopupWindow(notwrite);
			break;
		case R.id.nextQuestion:
			next();
			break;
		}
	}

	public void next() {
		if (currentPostion < mSectionsPagerAdapter.getCount() - 1) {
			questionPage.setCurrentItem(currentPostion + 1);
		}
	}

	private void setbg(int position) {
		// Labels the question type from custom ids 6 to 12; any other id leaves the previous
		// label. The previous and next buttons then take their inactive drawable and colour at the
		// first and last page.
		int customId = questions.get(position).getCustomId();
		if (customId == 6) {
			type.setText("单句型最佳选择题");
		} else if (customId == 7) {
			type.setText("病例摘要型最佳选择题");
		} else if (customId == 8) {
			type.setText("病例组型最佳选择题");
		} else if (customId == 9) {
			type.setText("病例串型最佳选择题");
		} else if (customId == 10) {
			type.setText("标准配伍题");
		} else if (customId == 11) {
			type.setText("综合分析选择题");
		} else if (customId == 12) {
			type.setText("多项选择题");
		}
		if (position < 1) {
			lastQuestion.setCompoundDrawablesWithIntrinsicBounds(null,
					getResources().getDrawable(R.drawable.lastquestion), null,
					null);
			lastQuestion.setTextColor(getResources().getColor(R.color.textview));
		} else {
			lastQuestion.setCompoundDrawablesWithIntrinsicBounds(null,
					getResources().getDrawable(R.drawable.lastquestion_ed),
					null, null);
			lastQuestion.setTextColor(getResources().getColor(R.color.red));
		}
		if (position == mSectionsPagerAdapter.getCount() - 1) {
			nextQuestion.setCompoundDrawablesWithIntrinsicBounds(null,
					getResources().getDrawable(R.drawable.nextquestion), null,
					null);
			nextQuestion.setTextColor(getResources().getColor(R.color.textview));
		} else {
			nextQuestion.setCompoundDrawablesWithIntrinsicBounds(null,
					getResources().getDrawable(R.drawable.nextquestion_ed),
					null, null);
			nextQuestion.setTextColor(getResources().getColor(R.color.red));
		}
	}

	public class SectionsPagerAdapter extends FragmentPagerAdapter {
		List<Question> beans;

		public SectionsPagerAdapter(FragmentManager fm, List<Question> beans) {
			super(fm);
			this.beans = beans;
		}

		/**
		 * Only replaces the list reference; nothing here notifies the pager.
		 */
		public void fresh(List<Question> beans) {
			this.beans = beans;
		}

		@Override
		public Fragment getItem(int position) {
			Question question = beans.get(position);
			// Custom ids 6, 7 and 12 become ExamA pages, 8, 9 and 11 ExamB, and 10 ExamC; each
			// cast must match the question's class, and any other id returns currentFragment.
			return question.getCustomId() == 6 ? ExamA
					.getInstance((QuestionA) question) : question
					.getCustomId() == 7 ? ExamA
					.getInstance((QuestionA) question) : question
					.getCustomId() == 8 ? ExamB
					.getInstance((QuestionB) question) : question
					.getCustomId() == 9 ? ExamB
					.getInstance((QuestionB) question) : question
					.getCustomId() == 11 ? ExamB
					.getInstance((QuestionB) question) : question
					.getCustomId() == 10 ? ExamC
					.getInstance((QuestionC) question) : question
					.getCustomId() == 12 ? ExamA
					.getInstance((QuestionA) question) : currentFragment;
		}

		@Override
		public int getCount() {
			return beans.size();
		}
	}

	class GetDataAsync extends AsyncTask<Intent, Integer, Boolean> {
		@Override
		protected void onPreExecute() {
			dataLoading.show();
		}

		@Override
		protected Boolean doInBackground(Intent... params) {
			try {
				// Runs off the UI thread and only sets fields; any exception, including one from a
				// missing type extra, ends as false and the pager is never built.
				Intent tempIntent = params[0];
				formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date curDate = new Date(System.currentTimeMillis());
				beginTime = formatter.format(curDate);
				typeFrg = tempIntent.getStringExtra("type");
				if (typeFrg.equals("exam")) {
					paperBean = (ExamPaperBean) tempIntent
							.getSerializableExtra("examPaperBean");
					// An empty questions extra starts the paper fresh with its full time, so an
					// answer time of 90 minutes gives 5400 seconds. Any other value resumes the
					// stored answers, remaining time and 1-based page mark.
					if (tempIntent.getStringExtra("questions").equals("")) {
						questions = examPaperDao.getExam(paperBean.getId());
						recLen = paperBean.getAnswerTime() * 60;
					} else {
						questions = examDao.findUserexam(paperBean.getId());
						recLen = examDao.getUserOrderTime(paperBean.getId());
						currentPostion = examDao.getUserOrdermark(paperBean
								.getId()) - 1;
					}
					// The countdown starts only for the two timed types; ExamStatic shows no
					// clock.
					handler.postDelayed(new MyRunable(), 1000);
				} else if (typeFrg.equals("exams")) {
					paperBean = (ExamPaperBean) tempIntent
							.getSerializableExtra("examPaperBean");
					MypagerBean mypagerBean = (MypagerBean) tempIntent
							.getSerializableExtra("ck");
					List<MypagerBean.ListCompositionEntity> list = mypagerBean
							.getListComposition();
					int size = list.size();
					// Each composition entry contributes its item ids as strings plus its custom
					// id, and its questions are appended in entry order to the list made in
					// onCreate.
					for (int i = 0; i < size; i++) {
						MypagerBean.ListCompositionEntity entity = list.get(i);
						List<MypagerBean.ListCompositionEntity.ListContentEntity> list2 = entity.getListContent();
						int size2 = list2.size();
						String[] item_ids = new String[size2];
						for (int j = 0; j < size2; j++) {
							item_ids[j] = list2.get(j).getItemId() + "";
						}
						questions.addAll(examPaperDao.getExam(item_ids,
								entity.getCustomId()));
					}
					recLen = mypagerBean.getAnswerTime() * 60;
					handler.postDelayed(new MyRunable(), 1000);
				} else if (typeFrg.equals("ExamStatic")) {
					int id = tempIntent.getIntExtra("id", 0);
					paperBean = examDao.getById(id);
					questions = examDao.findUserOrder(id);
				}
			} catch (Exception e) {
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// The dialog closes in both cases; on failure only a toast shows and the screen stays
			// without pages.
			dataLoading.cancel();
			if (result) {
				initWidget();
			} else {
				Toast.makeText(ExamFrgAct.this, "题目初始化失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

	class MyRunable implements Runnable {
		@Override
		public void run() {
			// Ticks once per second and reposts itself until recLen reaches 0; seconds are not
			// padded, so 125 shows "2:5".
			recLen--;
			if (recLen != 0) {
				time.setText(recLen / 60 + ":" + recLen % 60);
				handler.postDelayed(this, 1000);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Saves a local paper's answers, page index (1-based, as the back dialog does) and remaining
		// time before leaving.
		if (typeFrg.equals("exam"))
			examDao.saveUserOrder(questions, currentPostion + 1, recLen,
					paperBean.getId());
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown and resets the shared page so the next exam starts at the first question.
		handler.removeCallbacksAndMessages(null);
		currentPostion = 0;
	}

	private void backDialog() {
		// Only the local "exam" type asks; both buttons finish the activity, and only confirm
		// stores the answers, the 1-based page and the remaining seconds.
		if (typeFrg.equals("exam"))
			new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT)
					.setTitle("是否保存考试?")
					.setPositiveButton("确认",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									examDao.saveUserOrder(questions,
											currentPostion + 1, recLen,
											paperBean.getId());
									finish();
								}
							}).setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									finish();
								}
							}).show();
		else
			finish();
	}

	@Override
	public void Save(Question question) {
		// Sets state 1 when the chosen option ids equal the ids whose isAnswer is 1, 2 when they
		// differ, and 0 when nothing is chosen; order does not matter because compare sorts both
		// lists.
		if (question instanceof QuestionA) {
			if (((QuestionA) question).getMyAnswer().size() != 0) {
				List<Integer> myAnswer = ((QuestionA) question).getMyAnswer();
				List<Integer> rightAnswer = new ArrayList<Integer>();
				for (QuestionAAnswer answer : ((QuestionA) question)
						.getQustionAnwerAs()) {
					if (answer.getIsAnswer() == 1)
						rightAnswer.add(answer.getId());
				}
				if (compare(myAnswer, rightAnswer))
					question.setAnswerState(1);
				else
					question.setAnswerState(2);
			} else {
				question.setAnswerState(0);
			}
		} else if (question instanceof QuestionB) {
			// Correct only when every item's chosen answer equals its answer id; an item left blank
			// keeps the question unanswered.
			boolean flag = true;
			boolean blank = false;
			List<QuestionBItem> bItems = ((QuestionB) question)
					.getQuestionItemBs();
			for (QuestionBItem bItem : bItems) {
				if (bItem.getMyAnswer() == 0)
					blank = true;
				if (bItem.getQuestionAnswerId() != bItem.getMyAnswer()) {
					flag = false;
				}
			}
			if (flag)
				question.setAnswerState(1);
			else
				question.setAnswerState(blank ? 0 : 2);
		} else if (question instanceof QuestionC) {
			// Here an item left at 0 marks the question blank only when its answer id differs from
			// 0.
			boolean flag = true;
			boolean blank = false;
			List<QuestionCItem> cItems = ((QuestionC) question)
					.getQuestionCItems();
			for (QuestionCItem cItem : cItems) {
				if (cItem.getAnswerId() != cItem.getMyAnswer()) {
					if (cItem.getMyAnswer() == 0)
						blank = true;
					flag = false;
				}
			}
			if (flag)
				question.setAnswerState(1);
			else
				question.setAnswerState(blank ? 0 : 2);
		}
	}

	// Sorts both lists in place, so callers see their lists reordered, then compares them element
	// by element. [3, 1] against [1, 3] gives true, while lists of different sizes, or [1, 1]
	// against [1, 2], give false.
	public static <T extends Comparable<T>> boolean compare(List<T> list1,
			List<T> list2) {
		if (list1.size() == list2.size()) {
			Collections.sort(list1);
			Collections.sort(list2);
			for (int i = 0; i < list1.size(); i++) {
				if (!list1.get(i).equals(list2.get(i))) {
					return false;
				}
			}
			return true;
		} else {
			return false;
		}
	}

	// Called through ExerciseSelectPop.CloseImp: opens the result screen and ends this one.
	@Override
	public void close() {
		startActivity(new Intent(this, ExamRes.class));
		finish();
	}

}

/*
 * Shows a set of questions one per page and grades the answers given on them. onCreate binds the
 * views and starts GetDataAsync, which picks the question source from the intent's "type" extra
 * (exercise, notes, collect, wrong or count) and loads it off the main thread. Only when that load
 * succeeds does initWidget build the pager adapter and wire the toolbar. The ExerciseImp callbacks
 * lookAnswer and SaveAnswer update a question's state, and a full correct answer starts myThread,
 * whose message to handler turns the page a second later. The static currentPostion and typeFrg
 * are shared by all these steps; currentPostion is zeroed in onDestroy.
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
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syrezo.beck.R;
import com.syrezo.beck.application.MyApplication;
import com.syrezo.beck.bean.Question;
import com.syrezo.beck.bean.QuestionA;
import com.syrezo.beck.bean.QuestionAAnswer;
import com.syrezo.beck.bean.QuestionB;
import com.syrezo.beck.bean.QuestionBItem;
import com.syrezo.beck.bean.QuestionC;
import com.syrezo.beck.bean.QuestionCItem;
import com.syrezo.beck.db.CollectDao;
import com.syrezo.beck.db.CountDao;
import com.syrezo.beck.db.ExerciseDao;
import com.syrezo.beck.db.NotesDao;
import com.syrezo.beck.db.WrongDao;
import com.syrezo.beck.fragment.exercise.ExerciseA;
import com.syrezo.beck.fragment.exercise.ExerciseB;
import com.syrezo.beck.fragment.exercise.ExerciseC;
import com.syrezo.beck.fragment.exercise.QuestionFrg;
import com.syrezo.beck.popupwind.ExerciseSelectPop;
import com.syrezo.beck.popupwind.SettingPop;
import com.syrezo.beck.utils.DialogUtil;
import com.syrezo.beck.utils.NetWorkUtil;
import com.syrezo.beck.widget.AutoNotifyViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.aframe.utils.SystemTool;

/**
 * Hosts the question pager and is the callback target for the question fragments (ExerciseImp) and
 * for the selection popup (CloseImp, whose close() ends the activity).
 */
@SuppressLint({ "InlinedApi", "NewApi" })
public class ExerciseFrgAct extends FragmentActivity implements
		View.OnClickListener, ExerciseImp, ExerciseSelectPop.CloseImp {
	// The field is initialised while the activity is constructed on the main thread, so this
	// Handler is tied to the main looper. myThread sleeps on its own thread and then posts here,
	// because the pager may only be moved from the main thread.
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// a right answer's delayed move; not once the screen is left (currentPostion is shared)
			if (!isFinishing())
				next();
		};
	};
	// Created in initData before GetDataAsync starts, because the background load, the collect
	// request body and the progress save all go through it.
	private ExerciseDao exerciseDao;
	// Static, so it is shared by every instance and outlives a single screen. It is written by the
	// page listener, by the resume path in GetDataAsync and by onDestroy (reset to 0); every
	// toolbar action reads it to find the shown question.
	private static int currentPostion;
	// Static mode string taken from the intent's "type" extra in GetDataAsync; initWidget, the
	// back button and onBackPressed branch on it, so it must be set before any of them run.
	private static String typeFrg;
	private TextView back;
	private TextView number;
	private TextView collect;
	private TextView type;
	private TextView submit;
	private TextView lastQuestion;
	private TextView nextQuestion;
	private TextView lookAnswers;
	private TextView setting;
	AutoNotifyViewPager questionPage;
	SectionsPagerAdapter mSectionsPagerAdapter;
	// Shown while a CollectAsync request is in flight; created in initWidget, so collecting is
	// possible only after the questions have loaded.
	private Dialog loading;
	// Cancelable, so the user can dismiss it while the background load is still running.
	private Dialog dataLoading;
	// Null until GetDataAsync fills it. The adapter holds this same list, and SaveAnswer,
	// lookAnswer and CollectAsync change its questions in place, so the pages and the toolbar see
	// the same state.
	private List<Question> questions;
	SettingPop settingPop;
	ExerciseSelectPop selectPop;
	// The page fragment last fetched through instantiateItem. getItem also returns it for a
	// question type it doesn't map.
	private QuestionFrg currentFragment;
	private ImageView numberSelect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// no saved pages: they would come back without their question; the pager makes them again
		super.onCreate(null);
		// requestWindowFeature has to run before setContentView, or Android throws when it is
		// asked to change the window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.exercisefrg);
		// The views must be bound first: GetDataAsync's onPostExecute writes to submit and back
		// and calls initWidget, which uses all of them.
		initView();
		initData();
	}

	private void initView() {
		back = (TextView) findViewById(R.id.back);
		number = (TextView) findViewById(R.id.number);
		submit = (TextView) findViewById(R.id.submit);
		lastQuestion = (TextView) findViewById(R.id.lastQuestion);
		lookAnswers = (TextView) findViewById(R.id.lookAnswers);
		setting = (TextView) findViewById(R.id.setting);
		collect = (TextView) findViewById(R.id.collect);
		type = (TextView) findViewById(R.id.type);
		nextQuestion = (TextView) findViewById(R.id.nextQuestion);
		questionPage = (AutoNotifyViewPager) findViewById(R.id.question);
		numberSelect = (ImageView) findViewById(R.id.numberSelect);
	}

	private void initData() {
		exerciseDao = new ExerciseDao(this);
		dataLoading = DialogUtil.createLoadingDialog(this, "\u9898\u76ee\u521d\u59cb\u5316......");
		dataLoading.setCancelable(true);
		// The intent is handed to the task rather than read here, so all extra parsing and DAO
		// queries happen off the main thread.
		new GetDataAsync().execute(getIntent());

	}

	// Runs only after a successful load. Every part of it dereferences questions, and the page
	// counter starts at "1/" plus the question count.
	private void initWidget() {
		loading = DialogUtil.createLoadingDialog(this, "\u52a0\u8f7d\u4e2d......");
		mSectionsPagerAdapter = new SectionsPagerAdapter(
				getSupportFragmentManager(), questions);

		numberSelect.setOnClickListener(this);
		submit.setOnClickListener(this);
		lastQuestion.setOnClickListener(this);
		lookAnswers.setOnClickListener(this);
		setting.setOnClickListener(this);
		collect.setOnClickListener(this);
		nextQuestion.setOnClickListener(this);
		number.setText("1/" + questions.size());
		back.setOnClickListener(this);
		questionPage.setAdapter(mSectionsPagerAdapter);
		// Notes mode removes the number picker and the submit button; the other non-exercise modes
		// have already lost submit in GetDataAsync.onPostExecute.
		if (typeFrg.equals("notes")) {
			numberSelect.setVisibility(View.GONE);
			submit.setVisibility(View.GONE);
		}
		// Update the toolbar state whenever another question is shown
		questionPage
				.setOnPageChangeListener(new AutoNotifyViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int position) {
						// Storing the position here is what points the previous, next,
						// look-answer, collect and setting buttons at the question now on screen.
						currentPostion = position;
						setbg(currentPostion);
						setAnswerShow(questions.get(currentPostion)
								.isAnswerShow());
						number.setText((currentPostion + 1) + "/"
								+ questions.size());
					}

					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

					}

					@Override
					public void onPageScrollStateChanged(int state) {

					}
				});
		// In resume mode this jumps to the saved question. Otherwise it uses whatever the static
		// holds, which is 0 after an earlier screen's onDestroy.
		questionPage.setCurrentItem(currentPostion);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only exercise mode offers to save progress; every other mode closes without writing
		// anything.
		case R.id.back:
			if (typeFrg.equals("exercise"))
				backDialog();
			else
				ExerciseFrgAct.this.finish();
			break;
		case R.id.lastQuestion:
			if (currentPostion > 0) {
				questionPage.setCurrentItem(currentPostion - 1);
			}
			break;
		case R.id.setting:
			// Collects the current page and, where they exist, its left and right neighbours, up
			// to three fragments. For example, at position 0 of 5 only pages 0 and 1 are passed.
			// instantiateItem returns the fragment the pager already holds for that position
			// instead of building a new one.
			List<QuestionFrg> questionFrgs = new ArrayList<QuestionFrg>();
			currentFragment = (QuestionFrg) mSectionsPagerAdapter
					.instantiateItem(questionPage, currentPostion);
			questionFrgs.add(currentFragment);
			if (currentPostion > 0) {
				QuestionFrg lastFrg = (QuestionFrg) mSectionsPagerAdapter
						.instantiateItem(questionPage, currentPostion - 1);
				questionFrgs.add(lastFrg);
			}
			if (currentPostion < mSectionsPagerAdapter.getCount() - 1) {
				QuestionFrg nextFrg = (QuestionFrg) mSectionsPagerAdapter
						.instantiateItem(questionPage, currentPostion + 1);
				questionFrgs.add(nextFrg);
			}
			settingPop = new SettingPop(this, questionFrgs);
			settingPop.showPopupWindow(v);
			break;
		case R.id.nextQuestion:
			next();
			break;
		case R.id.submit:
			// Submitting needs a network connection. The number picker below opens the same popup
			// with the last flag set to true and without a network check; both use the first
			// question's outletId for the whole set.
			if (SystemTool.checkNet(this)) {
				int outletId = questions.get(0).getOutletId();
				selectPop = new ExerciseSelectPop(this, questionPage,
						questions, outletId, false);
				selectPop.showPopupWindow(numberSelect);
			}
			break;
		case R.id.numberSelect:
			int outletId = questions.get(0).getOutletId();
			selectPop = new ExerciseSelectPop(this, questionPage,
					questions, outletId, true);
			selectPop.showPopupWindow(numberSelect);
			break;

		case R.id.lookAnswers:
			// Flips the stored flag first, so lookAnswer pushes the new value to both the page and
			// the toolbar icon.
			questions.get(currentPostion).setAnswerShow(
					!questions.get(currentPostion).isAnswerShow());
			lookAnswer(questions.get(currentPostion));
			break;

		case R.id.collect:
			if (SystemTool.checkNet(this)) {
				// A request is sent only for a question not yet marked; the form fields are token
				// "add" and the JSON that ExerciseDao builds from the question and its outletId.
				if (!questions.get(currentPostion).isCollect()) {
					Map<String, String> pair = new HashMap<String, String>();
					pair.put("token", "add");
					pair.put("json", exerciseDao.getCollectJson(questions.get(
							currentPostion).getOutletId(), questions
							.get(currentPostion)));
					new CollectAsync().execute(pair);
				}
				mSectionsPagerAdapter.fresh(questions);
			} else {
				Toast.makeText(this, "\u5f53\u524d\u65e0\u7f51\uff0c\u4e0d\u80fd\u8fdb\u884c\u9898\u76ee\u6536\u85cf", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	// The bounds check makes this a no-op on the last page. That matters because handler calls it
	// after every auto-advance, including on the final question.
	public void next() {
		if (currentPostion < mSectionsPagerAdapter.getCount() - 1)
			questionPage.setCurrentItem(currentPostion + 1);
	}

	// Updates the question type label and the state of the previous, next and collect buttons
	private void setbg(int position) {
		int customId = questions.get(position).getCustomId();
		if (customId == 6) {
			type.setText("\u5355\u53e5\u578b\u6700\u4f73\u9009\u62e9\u9898");
		} else if (customId == 7)
			type.setText("\u75c5\u4f8b\u6458\u8981\u578b\u6700\u4f73\u9009\u62e9\u9898");
		else if (customId == 8) {
			type.setText("\u75c5\u4f8b\u7ec4\u578b\u6700\u4f73\u9009\u62e9\u9898");
		} else if (customId == 9) {
			type.setText("\u75c5\u4f8b\u4e32\u578b\u6700\u4f73\u9009\u62e9\u9898");
		} else if (customId == 10) {
			type.setText("\u6807\u51c6\u914d\u4f0d\u9898");
		} else if (customId == 11) {
			type.setText("\u7efc\u5408\u5206\u6790\u9009\u62e9\u9898");
		} else if (customId == 12) {
			type.setText("\u591a\u9879\u9009\u62e9\u9898");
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
		if (questions.get(position).isCollect()) {
			collect.setCompoundDrawablesWithIntrinsicBounds(null,
					getResources().getDrawable(R.drawable.collected), null,
					null);
			collect.setTextColor(getResources().getColor(R.color.red));
		} else {
			collect.setCompoundDrawablesWithIntrinsicBounds(null,
					getResources().getDrawable(R.drawable.collect), null, null);
			collect.setTextColor(getResources().getColor(R.color.textview));
		}
		if (position == mSectionsPagerAdapter.getCount() - 1) {
			nextQuestion.setCompoundDrawablesWithIntrinsicBounds(null,
					getResources().getDrawable(R.drawable.nextquestion), null,
					null);
			nextQuestion
					.setTextColor(getResources().getColor(R.color.textview));
		} else {
			nextQuestion.setCompoundDrawablesWithIntrinsicBounds(null,
					getResources().getDrawable(R.drawable.nextquestion_ed),
					null, null);
			nextQuestion.setTextColor(getResources().getColor(R.color.red));
		}

	}

	// Changes only the toolbar icon and colour; the page fragment is updated separately in
	// lookAnswer.
	public void setAnswerShow(boolean flag) {
		if (flag) {
			lookAnswers.setCompoundDrawablesWithIntrinsicBounds(null,
					getResources().getDrawable(R.drawable.lookanswer_ed), null,
					null);
			lookAnswers.setTextColor(getResources().getColor(R.color.red));
		} else {
			lookAnswers.setCompoundDrawablesWithIntrinsicBounds(null,
					getResources().getDrawable(R.drawable.lookanswers), null,
					null);
			lookAnswers.setTextColor(getResources().getColor(R.color.textview));
		}
	}

	// Saves the exercise progress before leaving
	@Override
	public void onBackPressed() {
		if (typeFrg.equals("exercise")) {
			int outletId = questions.get(0).getOutletId();
			exerciseDao.saveUserOrder(questions, currentPostion, outletId);
			Intent intent = new Intent();
			intent.setAction("exerciseRefresh");
			this.sendBroadcast(intent);
		}
		this.finish();
	}

	// Asks whether the exercise progress should be saved
	private void backDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this,
				AlertDialog.THEME_HOLO_LIGHT);
		builder.setTitle("\u662f\u5426\u4fdd\u5b58\u7ec3\u4e60?").setPositiveButton("\u786e\u8ba4",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						int outletId = questions.get(0).getOutletId();
						exerciseDao.saveUserOrder(questions, currentPostion,
								outletId);
						Intent intent = new Intent();
						intent.setAction("exerciseRefresh");
						ExerciseFrgAct.this.sendBroadcast(intent);
						ExerciseFrgAct.this.finish();
					}
				}).setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				ExerciseFrgAct.this.finish();
			}
		}).show();

	}

	// Builds one fragment per question, and the fragment class is chosen by the question's
	// customId.
	public class SectionsPagerAdapter extends FragmentPagerAdapter {
		List<Question> beans;

		public SectionsPagerAdapter(FragmentManager fm, List<Question> beans) {
			super(fm);
			this.beans = beans;
		}

		/**
		 * Replaces the data source.
		 * 
		 * @param beans
		 */
		public void fresh(List<Question> beans) {
			// Only swaps the list reference. Collect passes the activity's own list, so the count
			// and the items stay the same.
			this.beans = beans;
		}

		@Override
		public Fragment getItem(int position) {

			Question question = beans.get(position);
			int customId = question.getCustomId();
			// Mapping: ids 6, 7 and 12 take ExerciseA with a QuestionA; ids 8, 9 and 11 take
			// ExerciseB with a QuestionB; id 10 takes ExerciseC with a QuestionC. The cast throws
			// ClassCastException if the loaded subclass doesn't match its id.
			if (customId == 6) {
				return ExerciseA.getInstance((QuestionA) question);
			} else if (customId == 7) {
				return ExerciseA.getInstance((QuestionA) question);
			} else if (customId == 8) {
				return ExerciseB.getInstance((QuestionB) question);
			} else if (customId == 9) {
				return ExerciseB.getInstance((QuestionB) question);
			} else if (customId == 11) {
				return ExerciseB.getInstance((QuestionB) question);
			} else if (customId == 10) {
				return ExerciseC.getInstance((QuestionC) question);
			} else if (customId == 12) {
				return ExerciseA.getInstance((QuestionA) question);
			}
			// An unmapped customId falls back to the last fragment fetched through
			// instantiateItem.
			return currentFragment;
		}

		@Override
		public int getCount() {
			return beans.size();
		}
	}

	@Override
	public void lookAnswer(Question question) {
		// Gets the fragment the pager already has at the current position, so the answer is shown
		// on the visible page.
		currentFragment = (QuestionFrg) mSectionsPagerAdapter.instantiateItem(
				questionPage, currentPostion);
		question.setAnswerShow(question.isAnswerShow());
		currentFragment.LookAnswer(question);
		setAnswerShow(question.isAnswerShow());

	}

	// Grades the selected answer (a question with nothing chosen, or an item left blank, stays
	// unanswered); a correct answer moves on to the next question
	@Override
	public void SaveAnswer(Question question) {
		if (question instanceof QuestionA) {
			// A QuestionA with no choice is set to state 0. The code below still runs, so a
			// question whose options have no isAnswer==1 compares two empty lists, which match and
			// give state 1.
			if (((QuestionA) question).getMyAnswer().size() == 0) {
				((QuestionA) question).setAnswerState(0);
			}
			List<Integer> myAnswers = ((QuestionA) question).getMyAnswer();
			List<Integer> answers = new ArrayList<Integer>();
			for (QuestionAAnswer answer : ((QuestionA) question)
					.getQustionAnwerAs()) {
				if (answer.getIsAnswer() == 1) {
					// Gathers the ids of all options flagged correct. For example, if options 3
					// and 5 are flagged and the choice is [5,3], both lists sort to [3,5] and the
					// state becomes 1. A choice of [5] has a different size and gives state 2.
					answers.add(answer.getId());
				}
			}
			// compare sorts myAnswers in place, so the question's own list of choices is reordered
			// as a side effect.
			if (compare(myAnswers, answers)) {
				question.setAnswerState(1);
				// Only a single-choice answer turns the page on its own; a correct multi-choice
				// answer stays on screen.
				if (myAnswers.size() < 2)
					new myThread().start();
			} else if (myAnswers.size() != 0) {
				((QuestionA) question).setAnswerState(2);
			}

		} else if (question instanceof QuestionB) {
			boolean flag = true;
			boolean blank = false;
			List<QuestionBItem> bItems = ((QuestionB) question)
					.getQuestionItemBs();
			// Every item must match its answer id. Any item with 0 as its answer counts as blank.
			// For example, answers 2, 4, 1 and choices 2, 0, 1 give flag false and blank true, so
			// the state is 0. Choices 2, 3, 1 give state 2.
			for (QuestionBItem bItem : bItems) {
				if (bItem.getMyAnswer() == 0) {
					blank = true;
				}
				if (!(bItem.getQuestionAnswerId() == bItem.getMyAnswer())) {
					flag = false;
				}
			}
			if (flag) {
				question.setAnswerState(1);
				new myThread().start();

			} else {
				question.setAnswerState(blank ? 0 : 2);
			}

		} else if (question instanceof QuestionC) {
			boolean flag = true;
			boolean blank = false;
			List<QuestionCItem> cItems = ((QuestionC) question)
					.getQuestionCItems();
			// Here an empty item counts as blank only when it also fails to match its answer id; a
			// full match still sets state 1 and starts the delayed page turn.
			for (QuestionCItem cItem : cItems) {
				if (!(cItem.getAnswerId() == cItem.getMyAnswer())) {
					flag = false;
					if (cItem.getMyAnswer() == 0) {
						blank = true;
					}
				}
			}
			if (flag) {
				question.setAnswerState(1);
				new myThread().start();

			} else {
				question.setAnswerState(blank ? 0 : 2);
			}
		}

	}

	/**
	 * Compares the chosen answers with the correct ones; both lists are
	 * sorted in place.
	 * 
	 * @param myAnswer
	 * @param answers
	 * @return true if both lists hold the same elements
	 */
	public static <T extends Comparable<T>> boolean compare(List<T> myAnswer,
			List<T> answers) {
		// Lists of different sizes never match. With equal sizes, the two sorted lists are
		// compared element by element, so duplicates count: [1,1] against [1,2] gives false.
		if (myAnswer.size() == answers.size()) {
			Collections.sort(myAnswer);
			Collections.sort(answers);
			for (int i = 0; i < myAnswer.size(); i++) {
				if (!(myAnswer.get(i).equals(answers.get(i)))) {
					return false;
				}
			}
			return true;
		} else {
			return false;
		}
	}

	// Posts a collect request on a background thread and updates the collect button from the JSON
	// reply.
	class CollectAsync extends AsyncTask<Map<String, String>, Integer, String> {

		@Override
		protected void onPreExecute() {
			// Runs on the main thread before the request, so the dialog covers the whole round
			// trip.
			loading.show();
		}

		@Override
		protected String doInBackground(Map<String, String>... params) {
			String res = "";
			try {

				// Any exception leaves res as the empty string. onPostExecute can't parse that as
				// JSON and shows the failure toast.
				res = NetWorkUtil.doPost("http://api.example:8080/app/front/userCollectionAct.htm",
						params[0]);

			} catch (Exception e) {

				e.printStackTrace();
			}
			return res;

		}

		@Override
		protected void onPostExecute(String result) {
			try {
				loading.cancel();
				JSONObject jsonObject = new JSONObject(result);

				// errorcode 0 marks the question, stores the reply's "sql" string through
				// CollectDao and confirms. errorcode 2 only marks the question and shows the
				// server's "msg". Any other code just closes the dialog.
				if (jsonObject.getInt("errorcode") == 0) {
					// collected successfully
					collect.setCompoundDrawablesWithIntrinsicBounds(null,
							getResources().getDrawable(R.drawable.collected),
							null, null);
					collect.setTextColor(getResources().getColor(R.color.red));
					// The flag is set on the question at currentPostion when the reply arrives,
					// which is also what setbg reads when this page is shown again.
					questions.get(currentPostion).setCollect(true);
					new CollectDao(ExerciseFrgAct.this).add(jsonObject
							.getString("sql"));

					Toast.makeText(ExerciseFrgAct.this, "\u6210\u529f\u6536\u85cf",
							Toast.LENGTH_SHORT).show();

				} else if (jsonObject.getInt("errorcode") == 2) {
					// already collected
					collect.setCompoundDrawablesWithIntrinsicBounds(null,
							getResources().getDrawable(R.drawable.collected),
							null, null);
					collect.setTextColor(getResources().getColor(R.color.red));
					questions.get(currentPostion).setCollect(true);
					Toast.makeText(ExerciseFrgAct.this,
							jsonObject.getString("msg"), Toast.LENGTH_SHORT)
							.show();

				}
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(ExerciseFrgAct.this, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25", Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(result);
		}
	}

	// Loads the questions for the mode given in the intent
	class GetDataAsync extends AsyncTask<Intent, Integer, Boolean> {
		// the back label of the non-exercise modes, set on the main thread
		private String label;

		@Override
		protected void onPreExecute() {
			// Shown on the main thread before the background load starts.
			dataLoading.show();
		}

		@Override
		protected Boolean doInBackground(Intent... params) {
			Intent tempIntent;
			try {
				// Any exception in these branches, such as a missing extra read as null or a
				// position outside the loaded list, makes the task return false and the screen
				// shows only the failure toast.
				tempIntent = params[0];
				typeFrg = tempIntent.getStringExtra("type");
				if (typeFrg.equals("notes")) {
					label = "\u7b14\u8bb0";
					String temp = tempIntent.getStringExtra("notes");
					if (temp.equals("custom")) {
						String notesDate = tempIntent.getStringExtra("date");
						int currentPosition = tempIntent.getIntExtra(
								"position", 0);
						questions = new NotesDao(ExerciseFrgAct.this)
								.getByDate(notesDate);
						// Single-note view: the question at the given position is flagged to show
						// its notes, and the list is cut down to just that question.
						Question question = questions.get(currentPosition);
						question.setShowNotes(true);
						questions.clear();
						questions.add(question);

					} else {
						questions = exerciseDao.getOutletNotes(tempIntent
								.getIntExtra("outletId", 0));
					}

				} else if (typeFrg.equals("collect")) {
					label = "\u6536\u85cf";
					String temp = tempIntent.getStringExtra("collect");
					if (temp.equals("date")) {
						String[] args = tempIntent.getStringArrayExtra("args");
						int currentPosition = tempIntent.getIntExtra(
								"position", 0);
						questions = new CollectDao(ExerciseFrgAct.this)
								.getQuestions(args);
						// Opened for one dated entry, so only the question at the given position
						// is kept.
						Question question = questions.get(currentPosition);
						questions.clear();
						questions.add(question);
					} else {
						int outlineId = tempIntent.getIntExtra("outlineId", 0);
						// Per-subject list, queried with the logged-in user's id and the outline
						// id, both passed as strings.
						questions = new CollectDao(ExerciseFrgAct.this)
								.getQuestionsBySubject(new String[] {
										MyApplication.getUserbean(
												ExerciseFrgAct.this).getUserId()
												+ "", outlineId + "" });
					}

				} else if (typeFrg.equals("wrong")) {
					label = "\u9519\u9898";
					String temp = tempIntent.getStringExtra("wrong");
					if (temp.equals("date")) {
						String[] args = tempIntent.getStringArrayExtra("args");
						int currentPosition = tempIntent.getIntExtra(
								"position", 0);
						questions = new WrongDao(ExerciseFrgAct.this)
								.getQuestions(args);
						Question question = questions.get(currentPosition);
						questions.clear();
						questions.add(question);
					} else {
						int outlineId = tempIntent.getIntExtra("outlineId", 0);
						questions = new WrongDao(ExerciseFrgAct.this)
								.getQuestionsBySubject(new String[] {
										MyApplication.getUserbean(
												ExerciseFrgAct.this).getUserId()
												+ "", outlineId + "" });
					}

				} else if (typeFrg.equals("exercise")) {
					// No label is set in exercise mode, so submit stays visible and the back text
					// is left as in the layout.
					int outletId = tempIntent.getIntExtra("outletId", 0);
					// The empty-string value loads the question set fresh. The other recognised
					// value resumes from the order saved by saveUserOrder.
					if (tempIntent.getStringExtra("questions").equals("")) {
						questions = exerciseDao.getQuestions(outletId);
					} else if (tempIntent.getStringExtra("questions").equals(
							"\u7ee7\u7eed")) {
						// The stored mark is moved back by one whenever it is positive: a mark of
						// 5 resumes at position 4, and a mark of 0 stays 0.
						currentPostion = exerciseDao.getUserOrdermark(outletId);
						if (currentPostion > 0) {
							currentPostion = currentPostion - 1;
						}
						questions = exerciseDao.findUserOrder(outletId);
					}
				} else if (typeFrg.equals("count")) {
					label = "\u7ec3\u4e60\u7edf\u8ba1";
					int outletId = tempIntent.getIntExtra("outletId", 0);
					int mark = tempIntent.getIntExtra("id", 0);
					// Statistics list, chosen by the "id" extra together with the outletId.
					questions = new CountDao(ExerciseFrgAct.this).getQuestions(
							mark, outletId);

				}
			} catch (Exception e) {
				return false;
			}

			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// label is non-null only for the notes, collect, wrong and count modes, which hide
			// submit and show the mode name on the back button.
			dataLoading.cancel();
			if (label != null) {
				submit.setVisibility(View.GONE);
				back.setText(label);
			}
			if (result) {
				// On failure initWidget never runs, so no adapter is set and the toolbar buttons
				// get no click listeners.
				initWidget();
			} else {
				Toast.makeText(ExerciseFrgAct.this, "\u9898\u76ee\u521d\u59cb\u5316\u5931\u8d25",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	// Moves on to the next question after a short delay
	class myThread extends Thread {
		@Override
		public void run() {

			try {
				// The one-second pause lets the graded state be seen before the page turns. An
				// interruption only cuts the wait short, and the message is still sent.
				sleep(1000l);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			handler.sendEmptyMessage(0);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resets the shared position so the next screen starts at the first question unless the
		// resume path sets it again.
		currentPostion = 0;
	}

	@Override
	public void close() {
		ExerciseFrgAct.this.finish();
	}

}

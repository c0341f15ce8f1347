/*
 * Shows practice statistics for one outline. A loading dialog covers a background task that reads
 * the outline's questions and per-exercise count rows from the DAOs, totals the answerable items,
 * and fetches the answered, right and wrong counts. If that task succeeds, initView runs on the UI
 * thread, fills the list and summary fields, and derives completion and accuracy percentages. On
 * any failure the screen shows an error toast and closes. Tapping a list row opens ExerciseFrgAct
 * in its "count" mode for that row.
 */
package com.syrezo.beck.act;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syrezo.beck.R;
import com.syrezo.beck.adapter.ExerciseCountAdapter;
import com.syrezo.beck.bean.Question;
import com.syrezo.beck.bean.QuestionA;
import com.syrezo.beck.bean.QuestionB;
import com.syrezo.beck.bean.QuestionC;
import com.syrezo.beck.bean.UserExerciseBean;
import com.syrezo.beck.bean.UserExerciseCountBean;
import com.syrezo.beck.db.CountDao;
import com.syrezo.beck.db.ExerciseDao;
import com.syrezo.beck.fragmentAct.ExerciseFrgAct;
import com.syrezo.beck.utils.DialogUtil;

import java.util.List;
import java.util.Map;

import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.BaseActivity;

public class ExercisesCountAct extends BaseActivity {
    /**
     * These are written in doInBackground and first read in initView, which runs only after the
     * task reports success.
     */
    List<Question> questions;
    List<UserExerciseCountBean> countBeans;
    int outlineId;
    ExerciseDao exerciseDao;
    CountDao countDao;
    UserExerciseBean userExerciseBean;
    Dialog loading;
    ExerciseCountAdapter adapter;
    /**
     * These are totals for the loaded outline. sumInt is built up from 0 by initSumInt, and the
     * other three are overwritten from the count map.
     */
    int sumInt = 0;
    int numberInt = 0;
    int rightInt = 0;
    int wrongInt = 0;

    @BindView(click = true, id = R.id.back)
    private TextView back;
    @BindView(id = R.id.countListview)
    private ListView countListview;
    @BindView(id = R.id.number)
    private TextView number;
    @BindView(id = R.id.sum)
    private TextView sum;
    @BindView(id = R.id.right)
    private TextView right;
    @BindView(id = R.id.wrong)
    private TextView wrong;
    @BindView(id = R.id.count)
    private TextView count;
    @BindView(id = R.id.completionRatio)
    private TextView completionRatio;
    @BindView(id = R.id.accuracy)
    private TextView accuracy;

    @Override
    public void setRootView() {
        setContentView(R.layout.exercisescountact);
    }

    @Override
    protected void initData() {
        loading = DialogUtil.createLoadingDialog(aty, "加载中......");
        // This defaults to 0 when the caller sets no "outline_id" extra. Every DAO query on this
        // screen is keyed on this value.
        outlineId = getIntent().getIntExtra("outline_id", 0);
        countDao = new CountDao(aty);
        exerciseDao = new ExerciseDao(aty);
        // This only starts loading; the views are filled later by initView, not here.
        new InitAsync().execute();
    }

    private void initView() {
        adapter = new ExerciseCountAdapter(countBeans, aty);
        countListview.setAdapter(adapter);
        back.setText(getString(R.string.practicecount));
        count.setText(countDao.exerciseSum(outlineId) + "");
        number.setText(numberInt + "");
        sum.setText(sumInt + "");
        right.setText(rightInt + "");
        wrong.setText(wrongInt + "");
        // Both zero checks keep the division below from throwing when the outline has no items or
        // no recorded questions.
        if (countDao.myQuestionSum(outlineId) == 0 || sumInt == 0){
            completionRatio.setText("0%");
        }else {
            // Integer division truncates, so 2 answered of 3 items gives 200 / 3 = 66%.
            int num = numberInt * 100 / sumInt;
            completionRatio.setText(num + "%");
        }
        if (numberInt == 0){
            accuracy.setText("0%");
        }else {
            // Accuracy is right answers over answered ones, truncated. For example, 5 right of 7
            // answered gives 500 / 7 = 71%. The check above avoids dividing by zero when nothing
            // has been answered.
            accuracy.setText(rightInt * 100 / numberInt + "%");
        }

        countListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(aty, ExerciseFrgAct.class);
                intent.putExtra("type", "count");
                // The tapped row is read from countBeans by position, so the adapter must show
                // that list in the same order.
                intent.putExtra("outletId", countBeans.get(position).getOutlineId());
                intent.putExtra("id", countBeans.get(position).getId());
                showActivity(aty, intent);

            }
        });
    }

    class InitAsync extends AsyncTask<Map<String, String>, Integer,Boolean> {

        @Override
        protected void onPreExecute() {
            loading.show();
        }

        @Override
        protected Boolean doInBackground(Map<String, String>... arg0) {
            try {
                questions = exerciseDao.getQuestionsByParentId(outlineId);
                countBeans = countDao.getExerciseCountBeans(outlineId);
                initSumInt(questions);
                Map<String,Integer> countMap = countDao.myCountSum(outlineId);
                // A missing key unboxes as null into an int and throws NullPointerException, which
                // the catch turns into a failed load.
                numberInt = countMap.get("numberInt");
                rightInt = countMap.get("rightInt");
                wrongInt = countMap.get("wrongInt");
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        protected void onPostExecute(Boolean result) {
            loading.cancel();
            if (result){
                initView();
            }else{
                Toast.makeText(aty, "加载失败", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    /**
     * This counts answerable items rather than questions. A QuestionA counts once, while QuestionB
     * and QuestionC count each of their sub-items, so one A plus a B with 3 items totals 4. Other
     * Question types add nothing. It adds onto the current sumInt, so it relies on being called
     * once from zero.
     */
    private void initSumInt(List<Question> list) {
        for (Question question : list) {
            if (question instanceof QuestionA) {
                sumInt++;
            } else if (question instanceof QuestionB) {
                sumInt += ((QuestionB) question).getQuestionItemBs().size();
            } else if (question instanceof QuestionC) {
                sumInt += ((QuestionC) question).getQuestionCItems().size();
            }
        }
    }

    @Override
    public void widgetClick(View v){
        // Only the back view is handled here; it is bound with click = true so its taps arrive in
        // this method.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

}

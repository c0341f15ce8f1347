/*
 * Shows the result of the user's latest exam and can share the screen as an image. initData takes
 * the newest UserExamBean, looks up its paper for the allowed answer time, works out the minutes
 * used from the begin and end timestamps, and computes the correct rate; initWidget then fills the
 * fields that depend on that data. Tapping share captures the scroll view to a PNG in the external
 * cache and passes it to BaiduShareUtils.
 */
package com.syrezo.beck.act;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syrezo.beck.R;
import com.syrezo.beck.application.MyApplication;
import com.syrezo.beck.bean.UserExamBean;
import com.syrezo.beck.db.ExamPaperDao;
import com.syrezo.beck.db.UserExamDao;
import com.syrezo.beck.utils.AnimUtils;
import com.syrezo.beck.utils.BaiduShareUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.BaseActivity;
import org.kymjs.aframe.ui.widget.KJScrollView;
import org.kymjs.aframe.utils.ViewUtils;

/**
 * 考试结果页面
 * 
 * 
 */
@SuppressLint("SimpleDateFormat")
public class ExamRes extends BaseActivity {
	@BindView(click = true, id = R.id.back)
	TextView back;

	@BindView(click = true, id = R.id.confirm)
	TextView share;

	@BindView(id = R.id.rightNum)
	TextView rightNum;

	@BindView(id = R.id.wrongNum)
	TextView wrongNum;

	@BindView(id = R.id.correct)
	TextView correct;

	@BindView(id = R.id.examName)
	TextView examName;

	@BindView(id = R.id.score)
	TextView score;

	private String time;

	@BindView(id = R.id.examTime)
	TextView examTime;

	@BindView(id = R.id.useTime)
	TextView useTime;

	@BindView(id = R.id.verificationCode)
	TextView verificationCode;

	@BindView(id = R.id.lookExam)
	Button lookExam;
	
	@BindView(id = R.id.view)
	KJScrollView view;

	@BindView(id = R.id.getScore)
	TextView getScore;

	private UserExamBean examBean;

	public void setRootView() {
		setContentView(R.layout.examres);
	}

	protected void initData() {
		// 获取最新的试卷
		examBean = new UserExamDao(aty).getByMax();
		// 显示用户名
		examName.setText(MyApplication.getUserbean(aty).getUserName());
		// The paper id is turned into a String because getPaper takes a text key; the paper's
		// allowed answer time is shown in minutes.
		time = String.valueOf(new ExamPaperDao(aty).getPaper(
				new StringBuilder(String.valueOf(examBean.getPaperId())).toString()).getAnswerTime());
		time += "分钟";
		// 获得开始时间与结束时间的毫秒差
		// 通过毫秒获得分钟时间
		SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d1 = null;
		Date d2 = null;
		try {
			d1 = formater.parse(examBean.getBegin_time());
			d2 = formater.parse(examBean.getEnd_time());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Whole minutes, truncated: 10:00:00 to 10:45:59 gives 2759000 ms, which becomes 45.
		Long diff = (d2.getTime() - d1.getTime()) / 1000 / 60;
		useTime.setText(diff + "分钟");

		/**
		 * 执业证号
		 */
		verificationCode.setText(MyApplication.getUserbean(aty)
				.getVerificationCode() + "");

		// 对数
		rightNum.setText(examBean.getRightAmount() + "");
		// 错数
		wrongNum.setText(examBean.getWrongAmount() + "");

		// 正确率

		// 设置保留两位小数 并四舍五入
		int ri = examBean.getRightAmount();
		int wr = examBean.getWrongAmount();
		// With no answers the rate is 0 rather than a division by zero; 2 right and 1 wrong gives
		// 66.666664.
		float caul = ri + wr == 0 ? 0 : (float) (ri * 100) / (ri + wr);
		BigDecimal bd2 = new BigDecimal(caul);

		// Half-up to two places turns 66.666664 into 66.67, shown as "66.67%"; 7 right and 3 wrong
		// shows "70.0%".
		bd2 = bd2.setScale(2, BigDecimal.ROUND_HALF_UP);

		correct.setText(bd2.floatValue() + "%");
	}

	protected void initWidget() {
		back.setText("试卷");
		share.setBackgroundResource(R.drawable.share);
		// Relies on examBean loaded in initData, and is read as text as it stands.
		score.setText(examBean.getScore());
		examTime.setText(time);

	}

	@SuppressLint("NewApi")
	@Override
	public void widgetClick(View v) {
        AnimUtils.shakeAnim(v);
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.confirm:
			try {
				File file=null;
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					// When external storage is not mounted, file stays null and the image goes to
					// a path relative to the working directory.
					file = aty.getExternalCacheDir();
				}
				// 将布局截取为图片
				Bitmap bm = ViewUtils.captureView(view);
				File captureFile = new File(file, "share.png");
				if (captureFile.exists()) {
					// An old capture is removed so each share sends the current screen.
					captureFile.delete();
				}
				FileOutputStream fos = new FileOutputStream(captureFile);
				// PNG is lossless, so the quality value 90 has no effect on the output.
				bm.compress(Bitmap.CompressFormat.PNG, 90, fos);
				fos.flush();
				fos.close();
				BaiduShareUtils baiduShareUtils=new BaiduShareUtils(aty);
				// The URI is parsed from the plain file path, not built with a file scheme.
				baiduShareUtils.imageShare("医百分", Uri.parse(captureFile.toString()));
				baiduShareUtils.showShare();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Runs whether or not writing the image failed.
			view.setDrawingCacheEnabled(false);
			break;
		default:
			break;
		}
	}

}

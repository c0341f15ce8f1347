/*
 * Lets the signed-in user send a text feedback message. Tapping send with an empty box shakes the
 * input; otherwise the content and the user's login name are posted on a background task behind a
 * loading dialog. The JSON reply's errorcode decides between a success toast that closes the
 * screen and a failure toast.
 */
package com.syrezo.beck.act;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syrezo.beck.R;
import com.syrezo.beck.application.MyApplication;
import com.syrezo.beck.utils.AnimUtils;
import com.syrezo.beck.utils.DialogUtil;
import com.syrezo.beck.utils.NetWorkUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.BaseActivity;

public class FeedBackAct extends BaseActivity {
    @BindView(id = R.id.back,click = true)
    private ImageView back;
    @BindView(id = R.id.send,click = true)
    private TextView send;
    @BindView(id = R.id.content_edit)
    private EditText mContentEdit;
    Dialog loading;

    @Override
    public void setRootView() {
        setContentView(R.layout.feedback);
    }

    @Override
    protected void initWidget() {
        loading = DialogUtil.createLoadingDialog(this,"加载中......");
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.send:
                // Only an exactly empty string is rejected; the text is not trimmed, so whitespace
                // alone is sent.
                if (mContentEdit.getText().toString().equals("")){
                    AnimUtils.startShakeAnim(this, mContentEdit);
                }else {
                    Map<String, String> pair = new HashMap<String, String>();
                    pair.put("token", "add");
                    // This relies on MyApplication returning a non-null user bean for the current
                    // context.
                    pair.put("loginName", MyApplication.getUserbean(this).getUserName());
                    pair.put("content", mContentEdit.getText().toString());
                    FeedBackAct.sendAsync async = new FeedBackAct.sendAsync();
                    async.execute(pair);
                }
                break;
        }
    }

    class sendAsync extends AsyncTask<Map<String, String>, Integer, String> {

        @Override
        protected void onPreExecute() {
            loading.show();
        }

        @Override
        protected String doInBackground(Map<String, String>... params) {
            // This starts as an empty string, so a failed request reaches onPostExecute as ""
            // rather than null.
            String res = "";
            try {
                res = NetWorkUtil.doPost("http://www.app-server.example:8080/beck2/front/feedBackAddAct.htm", params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return res;
        }

        protected void onPostExecute(String result) {
            try {
                // Parsing "" throws JSONException, which the catch below reports as a network
                // failure. A parseable reply with any non-zero errorcode shows the submit-failure
                // toast instead.
                if (new JSONObject(result).getInt("errorcode") == 0){
                    Toast.makeText(FeedBackAct.this,"提交成功",Toast.LENGTH_SHORT).show();
                    finish();
                } else
                    Toast.makeText(FeedBackAct.this,"提交失败",Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(FeedBackAct.this,"网络连接失败,请检查您的网络",Toast.LENGTH_SHORT).show();
            }
            // Because this sits after the try/catch, the dialog is dismissed on success, on
            // failure and on parse errors alike.
            loading.cancel();
        }
    }
}

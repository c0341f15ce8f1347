/*
 * First step of password recovery. It checks the format of the typed phone number locally, then
 * asks the server about an account with that login name. A reply with errorcode 1 moves on to
 * GetPsdTwo with the phone number and closes this screen. Any other code reports a missing
 * account, and a failed request reports a network problem. It reuses the register layout and
 * retitles the back view.
 */
package com.syrezo.beck.act;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syrezo.beck.R;
import com.syrezo.beck.utils.DialogUtil;
import com.syrezo.beck.utils.NetWorkUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.BaseActivity;
import org.kymjs.aframe.utils.StringUtils;

public class GetPsdOne extends BaseActivity {
    @BindView(id = R.id.phone,click = true)
    EditText phone;
    @BindView(id = R.id.back,click = true)
    TextView back;
    @BindView(id = R.id.nextstep,click = true)
    Button nextstep;
    Dialog loading;

    @Override
    public void setRootView() {
        setContentView(R.layout.register);
    }

    @Override
    protected void initWidget() {
        back.setText("找回密码");
        loading = DialogUtil.createLoadingDialog(this,"加载中......");
    }

    @Override
    public void widgetClick(View v){
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.nextstep:
                // Badly formed numbers are rejected here, before any request or loading dialog.
                if (StringUtils.isPhone(phone.getText().toString())){
                    Map<String, String> pair = new HashMap<String, String>();
                    // GetPsdThree posts to the same endpoint with a different token and extra
                    // fields.
                    pair.put("token", "OnlyPhone");
                    pair.put("loginName", phone.getText().toString());
                    IsTrue isTrue = new IsTrue();
                    isTrue.execute(pair);
                }else {
                    Toast.makeText(this,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    class IsTrue extends AsyncTask<Map<String, String>, Integer, String> {

        @Override
        protected void onPreExecute() {
            loading.show();
        }

        @Override
        protected String doInBackground(Map<String, String>... params) {
            // A null result marks a failed request; onPostExecute checks for it before parsing.
            String res = null;
            try {
                res = NetWorkUtil.doPost("http://www.app-server.example:8080/beck2/front/userAct.htm", params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return res;
        }

        protected void onPostExecute(String result) {
            loading.cancel();
            if (result != null){
                try {
                    // Here errorcode 1, not 0, is the go-ahead. Every other code, including 0,
                    // takes the account-not-found branch.
                    switch (new JSONObject(result).getInt("errorcode")){
                        case 1:
                            Intent intent = new Intent(GetPsdOne.this, GetPsdTwo.class);
                            // The number is read from the field again at reply time, so GetPsdTwo
                            // receives any edits made while the request ran.
                            intent.putExtra("phone", phone.getText().toString());
                            showActivity(GetPsdOne.this, intent);
                            finish();
                            break;
                        default:
                            Toast.makeText(GetPsdOne.this, "该帐号不存在", Toast.LENGTH_SHORT)
                                    .show();
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else
                Toast.makeText(GetPsdOne.this, "网络连接失败,请检查您的网络", Toast.LENGTH_SHORT).show();
        }
    }
}

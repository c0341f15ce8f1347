/*
 * Second step of password recovery. On opening it shows the phone number and requests an SMS code
 * for it, storing the code the server returns. Confirm compares the trimmed typed code with that
 * stored value. On a match it passes the phone number to GetPsdThree and closes. Resend asks again
 * unless a request is still running.
 */
package com.syrezo.beck.act;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syrezo.beck.R;
import com.syrezo.beck.utils.NetWorkUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.BaseActivity;

public class GetPsdTwo extends BaseActivity {
    @BindView(id = R.id.phone)
    TextView phone;
    @BindView(id = R.id.captcha,click = true)
    EditText captcha;
    @BindView(id = R.id.resend,click = true)
    Button resend;
    @BindView(id = R.id.confirm,click = true)
    Button confirm;
    String phoneStr;
    /**
     * This holds the value from the last reply whose code was 0. It stays null until then, so
     * confirm fails. A later failed resend keeps the earlier value.
     */
    String value;

    @Override
    public void setRootView() {
        setContentView(R.layout.register_sms);
    }

    @Override
    protected void initData() {
        phoneStr = getIntent().getStringExtra("phone");
        phone.setText("验证码已发送到手机:" + phoneStr);
        send();
    }
    /**
     * This is true from onPreExecute until onPostExecute of a send request, so one SMS request
     * runs at a time. A resend during that window only shows the already-sent toast.
     */
    private boolean flag;
    private void send(){
        if (!flag){
            Map<String, String> pair = new HashMap<String, String>();
            pair.put("loginName", phoneStr);
            sendTemplateSmsAsync async = new sendTemplateSmsAsync();
            async.execute(pair);
        }else {
            Toast.makeText(this, "短信已发送", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void widgetClick(View v){
        switch (v.getId()){
            case R.id.confirm:
                if (value != null && value.equals(captcha.getText().toString().trim())){
                    Intent intent = new Intent(GetPsdTwo.this,GetPsdThree.class);
                    intent.putExtra("phone", phoneStr);
                    showActivity(this, intent);
                    finish();
                }else {
                    Toast.makeText(GetPsdTwo.this, "验证码错误", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.resend:
                send();
                break;
        }
    }

    class sendTemplateSmsAsync extends AsyncTask<Map<String, String>, Integer, String> {

        @Override
        protected void onPreExecute() {
            flag = true;
        }

        @Override
        protected String doInBackground(Map<String, String>... params) {
            // An empty string on failure makes the JSON parse below throw. That exception is
            // logged and leaves value unchanged.
            String res = "";
            try {
                res = NetWorkUtil.doPost("http://www.app-server.example:8080/beck2/front/sendTemplateSmsAct.htm", params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return res;
        }

        protected void onPostExecute(String result) {
            // The flag is cleared before parsing, so even a bad reply still allows another resend.
            flag = false;
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getInt("code") == 0){
                    value = jsonObject.getString("value");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}

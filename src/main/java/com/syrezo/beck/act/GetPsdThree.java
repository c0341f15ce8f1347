/*
 * Final step of password recovery. It takes the phone number from the intent and lets the user
 * type a new password twice. When both entries match and are non-empty, it posts the new password
 * with that phone number as the login name. An errorcode of 0 in the reply shows a success toast
 * and closes the screen; other codes show a failure toast.
 */
package com.syrezo.beck.act;

import android.app.Dialog;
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

public class GetPsdThree extends BaseActivity {
    @BindView(id = R.id.password)
    EditText password;
    @BindView(id = R.id.repassword)
    EditText repassword;
    @BindView(id = R.id.verification)
    TextView verification;
    @BindView(id = R.id.confirm,click = true)
    Button confirm;
    Dialog loading;
    String phoneStr;

    @Override
    public void setRootView() {
        setContentView(R.layout.register_psd);
    }

    @Override
    protected void initWidget() {
        // The shared password layout has a verification view, which this step hides.
        verification.setVisibility(View.GONE);
        phoneStr = getIntent().getStringExtra("phone");
        loading = DialogUtil.createLoadingDialog(this,"加载中......");
    }

    @Override
    public void widgetClick(View v){
        switch (v.getId()){
            case R.id.confirm:
                // A blank or mismatched pair does nothing: no message is shown and no request is
                // sent.
                if (!password.getText().toString().equals("")&&password.getText().toString().equals(
                        repassword.getText().toString())){
                    Map<String, String> pair = new HashMap<String, String>();
                    // This uses the same endpoint as GetPsdOne. The account sent is phoneStr from
                    // the intent, not a typed field.
                    pair.put("token", "RetrievePassWord");
                    pair.put("loginName", phoneStr);
                    pair.put("passWord", password.getText().toString());
                    updatePsd psd = new updatePsd();
                    psd.execute(pair);
                }
                break;
        }
    }


    class updatePsd extends AsyncTask<Map<String, String>, Integer, String> {

        @Override
        protected void onPreExecute() {
            loading.show();
        }

        @Override
        protected String doInBackground(Map<String, String>... params) {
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
            // When the request failed, the result is null and the dialog just closes with no
            // toast. A non-JSON reply is likewise only logged.
            if (result != null){
                try {
                    switch (new JSONObject(result).getInt("errorcode")){
                        case 0:
                            Toast.makeText(GetPsdThree.this, "密码设置成功", Toast.LENGTH_SHORT).show();
                            finish();
                            break;
                        default:
                            Toast.makeText(GetPsdThree.this, "密码设置失败", Toast.LENGTH_SHORT)
                                    .show();
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

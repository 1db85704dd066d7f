/*
 * Merchant registration screen. It checks the typed username and password against length rules and
 * the agreement checkbox, then posts them with xUtils HttpUtils. The server's JSON reply decides
 * what happens next. When the reply carries a uid, that uid and the username are written to the
 * private "info" SharedPreferences under "user" and "username", the keys the settings and security
 * screens read to tell whether someone is signed in. A success flag of "1" then moves on to the
 * phone-binding screen.
 */
package com.meltelix.business.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.meltelix.business.app.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商户版 注册界面
 */
public class RegisterActivity extends Activity {

    private Button register = null;
    private boolean isHidden = true;
    private boolean usernameCursor = true; // 判断用户名框是否有光标；
    private EditText etusername;
    private EditText etpassword;
    private TextView check;
    private CheckBox cbxieyi;
    private TextView fuwu;
    SharedPreferences sp;
    private ImageView showpassword;
    /**
     * username keeps the trimmed value from the last click that passed the empty check, and it is
     * this field, not a fresh read of the box, that gets saved under "username".
     */
    private String username, password;
    ProgressDialog progressDialog;
    String s;
    /**
     * Drives the password eye button: while false the next tap masks the text, while true the next
     * tap reveals it.
     */
    boolean isChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_item);
        cbxieyi = (CheckBox) findViewById(R.id.cbxieyi_cb);
        // The agreement box starts ticked, so a first tap on register goes straight to validation
        // unless the user unticks it.
        cbxieyi.setChecked(true);
        // init must run before initListener, because the listeners are attached to the username
        // box and the register button that init looks up.
        init();
        initListener();
    }

    /**
     * 初始化
     */
    private void init() {
        showpassword = (ImageView) findViewById(R.id.im_showpassword);
        showpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 切换密码明文/密文显示
                if (v == showpassword) {
                    // Trace: isChanged starts false, so the first tap takes the else branch, masks
                    // the password with the notshowpw icon and flips the flag to true. The second
                    // tap shows plain text with the showpassword icon.
                    if (isChanged) {
                        showpassword.setImageDrawable(getResources()
                                .getDrawable(R.drawable.showpassword));
                        etpassword
                                .setTransformationMethod(HideReturnsTransformationMethod
                                        .getInstance());
                    } else {
                        showpassword.setImageDrawable(getResources()
                                .getDrawable(R.drawable.notshowpw));
                        etpassword
                                .setTransformationMethod(PasswordTransformationMethod
                                        .getInstance());
                    }
                    isChanged = !isChanged;
                }

            }
        });
        etusername = (EditText) findViewById(R.id.regi_userName);
        etpassword = (EditText) findViewById(R.id.regi_password);

        register = (Button) findViewById(R.id.regi_register_button);

        fuwu = (TextView) findViewById(R.id.yacaifuwuxieyi);
        fuwu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the agreement text opens the service agreement screen on top of this
                // one.
                Intent intent = new Intent(RegisterActivity.this,
                        MelteLixFuWuActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * 监听器的初始化
     */
    private void initListener() {
        etusername.setOnFocusChangeListener(new CheckUsernameListener());
        register.setOnClickListener(new RegisterListener());
    }

    public void Back(View view) {
        finish();
    }

    /**
     * 判断用户名是否存在
     */
    private class CheckUsernameListener implements View.OnFocusChangeListener {
        public void onFocusChange(View v, boolean hasFocus) {
            String myUsername = etusername.getText().toString();
            // Records whether the username box holds focus. The existence check below runs only
            // when focus leaves the box, not on every keystroke.
            usernameCursor = hasFocus;
            if (usernameCursor) { // 说明获得焦点
            } else { // 说明失去焦点 检查用户名是否存在
                // 用户名存在则显示相应的信息
                if (isUsernameExisted(myUsername)) {
                    Toast.makeText(RegisterActivity.this, "该用户名已经存在，请更改用户名", Toast.LENGTH_SHORT).show();
                }
            }
        }

        /**
         * 判断用户名是否存在
         */
        private boolean isUsernameExisted(String username) {
            return false;
        }

    }

    /**
     * 注册类的实现：校验输入后提交注册请求，并显示服务器返回的信息
     */
    private class RegisterListener implements View.OnClickListener {
        public void onClick(View v) {
            if (cbxieyi.isChecked()) {
                // Both values are trimmed first, so "  abcd  " counts as the 4-character name
                // "abcd", and a password made only of spaces counts as empty.
                username = etusername.getText().toString().trim();
                password = etpassword.getText().toString().trim();
                // 用户名或者密码为空
                if (username == null || username.length() <= 0
                        || password == null || password.length() <= 0) {
                    Toast.makeText(RegisterActivity.this, "用户名和密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // Example: "abc" (3 characters) fails here with the 4 to 12 toast. "abcd" with
                    // password "12345" passes this check but fails the 6 to 20 check below. "abcd"
                    // with "123456" reaches excuteRegister.
                    if (username.length() >= 4 && username.length() <= 12) {
                        // 判断输入的密码的长度为6---20位字符
                        if (password.length() < 6 || password.length() > 20) {
                            Toast.makeText(RegisterActivity.this,
                                    "密码长度为6到20位，请重新填写", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            excuteRegister();
                        }
                    } else {
                        Toast.makeText(RegisterActivity.this, "用户名长度为4到12位，请重新填写", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            } else {
                Toast.makeText(RegisterActivity.this, "是否同意移动支付协议", Toast.LENGTH_SHORT).show();
            }

        }

        public void excuteRegister() {
            // Re-reads and trims both boxes instead of reusing the username and password fields,
            // so the posted values match what was just validated.
            RequestParams params = new RequestParams();
            params.addBodyParameter("username", etusername.getText().toString().trim());
            params.addBodyParameter("password", etpassword.getText().toString().trim());
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST,
                    "https://www.merchant-api.example/api/v1/userRegInfo.jspx", params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            System.out.println("............."
                            +responseInfo.result);
                            String jsonString = responseInfo.result;
                            try {
                                // A reply that is not JSON, or lacks "message", throws
                                // JSONException and is only logged. The user then gets no toast
                                // and no navigation.
                                JSONObject jsonObject = new JSONObject(
                                        jsonString);
                                String message = jsonObject
                                        .getString("message");
                                Toast.makeText(RegisterActivity.this, message,
                                        Toast.LENGTH_SHORT).show();
                                // If "body" or its "uid" is missing, the exception is thrown here,
                                // after the message toast, and nothing is written to preferences.
                                String user = jsonObject.getJSONObject("body")
                                        .getString("uid");
                                sp = getSharedPreferences("info", MODE_PRIVATE);
                                SharedPreferences.Editor edit = sp.edit();
                                edit.putString("user", user);
                                edit.putString("username", username);
                                edit.commit();
                                // The uid is saved before this check, so a reply with success
                                // other than "1" but with a body uid still leaves those values in
                                // "info".
                                if (jsonObject.getString("success").equals("1")) {
                                    Intent login_mains = new Intent(
                                            RegisterActivity.this,
                                            SigninActivity_bind.class);
                                    startActivity(login_mains);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            // Called when the request itself fails, not for a server reply that
                            // reports failure in its JSON.
                            Toast.makeText(RegisterActivity.this, "注册失败请检查网络",
                                    Toast.LENGTH_LONG).show();

                        }
                    });

        }
    }

}

/*
 * Shows the user-name and password login form, or hands off to the gesture unlock screen when
 * preferences mark gesture unlock as open. init first builds a device id by hashing the telephony
 * device id together with a digit string taken from Build fields, then picks between the two
 * screens. All of the form's buttons route through onClick. MyHttpRequest posts the typed
 * credentials with that id and, on success, stores the session fields plus the name and password
 * in preferences before opening FirstLogging or MainActivity.
 */
package com.drariria.activity.logging;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drariria.R;
import com.drariria.activity.MainActivity;
import com.drariria.app.AppManager;
import com.drariria.base.BaseActivity;
import com.drariria.callback.MyStringCallback;
import com.drariria.model.LoggingBean;
import com.drariria.model.User;
import com.drariria.utils.CommenUtils;
import com.drariria.utils.DropEditText;
import com.drariria.utils.GsonUtils;
import com.drariria.utils.HttpPost;
import com.drariria.utils.MD5;
import com.drariria.utils.SPUtils;
import com.drariria.utils.StatusBarUtils;

public class LoggingActivity extends BaseActivity implements View.OnClickListener {

    private Button Logging;
    private TextView ShouShi;
    private TextView WJPassword;
    private DropEditText UserName;
    private EditText PassWord;
    private ImageView iv_jyUser;
    private ImageView iv_ckPasswrod;

    private long meBackTime;
    private int TIME = 2000;
    /**
     * 0 while the password is masked and 1 while it is shown; each tap on the eye icon flips it.
     */
    private int ivBq = 0;


    private String status;
    private String description;

    private String sessionId;
    private String customerNo;
    private String username;
    private String servicePhone;
    private String mobile;
    private String customerName;
    private String customerService;
    private String lockSoldTo;
    /**
     * MD5 of the telephony device id plus the Build digit string, computed once in init and sent
     * with each login.
     */
    private String DEVICE_ID;

    /**
     * Read again on each tap of the gesture button, so a setting changed after startup is still
     * seen.
     */
    private String OpenOrDisGesture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTmBar(this);
        init();
    }

    private void init() {
        TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = tm.getDeviceId();
        setLog_E("deviceId======" + deviceId);
        // After the fixed "35", each of the 13 Build fields adds one digit, its length mod 10,
        // giving a 15-character string. For example, a 12-character BOARD adds 2.
        String Devices_build =
                "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10
                        + Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10
                        + Build.DISPLAY.length() % 10 + Build.HOST.length() % 10
                        + Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10
                        + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10
                        + Build.TAGS.length() % 10 + Build.TYPE.length() % 10
                        + Build.USER.length() % 10;


        setLog_E("m_szDevIDShort==" + Devices_build);
        DEVICE_ID = MD5.encrypt(deviceId + Devices_build);
        setLog_E("DEVICE_ID====" + DEVICE_ID);
        // This local status hides the field of the same name and only steers the choice of screen
        // below.
        String status = SPUtils.getString(LoggingActivity.this, "OpenOrDisGesture");
        String GestureDebocking = getIntent().getStringExtra("GestureDebocking");
        // Arriving from GestureDebocking forces status to "dis", so the form is shown instead of
        // bouncing back to the gesture screen.
        if (GestureDebocking != null && "GestureDebocking".equals(GestureDebocking)) {
            setContentView(R.layout.logging_activity);
            status = "dis";
        }
        if ("open".equals(status)) {
            // This branch neither finishes this activity nor sets up the form, so the gesture
            // screen simply opens on top of it.
            Intent intent = new Intent(LoggingActivity.this, GestureDebocking.class);
            startActivity(intent);
        } else {
            setContentView(R.layout.logging_activity);
            Logging = (Button) findViewById(R.id.Logging);
            ShouShi = (TextView) findViewById(R.id.MyShouShi);
            WJPassword = (TextView) findViewById(R.id.ForgetPassWord);
            iv_ckPasswrod = (ImageView) findViewById(R.id.iv_ckPasswrod);
            PassWord = (EditText) findViewById(R.id.MyPassWord);
            UserName = (DropEditText) findViewById(R.id.MyUserName);
            String username = SPUtils.getString(LoggingActivity.this, "username");
            // A stored name made only of digits is not filled in, though it still shows in the
            // dropdown.
            if (!TextUtils.isDigitsOnly(username)) {
                UserName.setText(username);
            }
            // The dropdown holds only the one name saved by the last successful login.
            String[] strings = {username};
            ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, strings);
            UserName.setAdapter(stringArrayAdapter);
            MyClick();
        }
    }

    private void MyClick() {
        Logging.setOnClickListener(this);
        ShouShi.setOnClickListener(this);
        WJPassword.setOnClickListener(this);
        iv_ckPasswrod.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_ckPasswrod:
                if (ivBq == 0) {
                    PassWord.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivBq = 1;
                } else if (ivBq == 1) {
                    PassWord.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivBq = 0;
                }
                // Changing the transformation method switches between masked and plain text while
                // keeping the typed content.
                PassWord.postInvalidate();
                break;
            case R.id.Logging:
                MyHttpRequest();
                break;
            case R.id.MyShouShi:
                // The gesture screen opens only when preferences say gesture unlock is open;
                // otherwise a toast asks the user to log in and turn it on first.
                OpenOrDisGesture = SPUtils.getString(LoggingActivity.this, "OpenOrDisGesture");
                if (("open").equals(OpenOrDisGesture)) {
                    Intent intent_b = new Intent(LoggingActivity.this, GestureDebocking.class);
                    startActivity(intent_b);
                    finish();
                } else {
                    CommenUtils.showSingleToast(LoggingActivity.this, "未开启手势解锁，请登录后开启");
                }
                break;
            case R.id.ForgetPassWord:
                Intent intent_a = new Intent(LoggingActivity.this, ForgetPassword.class);
                startActivity(intent_a);
                break;
            default:
                break;
        }
    }

    private void MyHttpRequest() {
        String name = UserName.getText().toString();
        String password = PassWord.getText().toString();
        HttpPost.loadData(this, "https:/app1.portal.example:8083/xPhone/service", "crm.mobile.user.login", GsonUtils.bean2Json(new User.Logging(name, password, DEVICE_ID)), "", new MyStringCallback(this) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (!TextUtils.isEmpty(response)) {
                    LoggingBean loggingBean = GsonUtils.json2Bean(response, LoggingBean.class);
                    status = loggingBean.getStatus();
                    description = loggingBean.getDescription();

                    // Status "0" is a failed login. Only the two known descriptions produce a
                    // toast, and any other text gives no feedback.
                    if ("0".equals(status)) {
                        if ("密码错误".equals(description)) {
                            Toast.makeText(LoggingActivity.this, "密码错误", Toast.LENGTH_SHORT).show();
                        }
                        if ("用户不存在".equals(description)) {
                            Toast.makeText(LoggingActivity.this, "用户名不存在", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Stores the same fields under the same keys as GestureDebocking, so both
                        // login paths leave the same session data.
                        sessionId = loggingBean.getResult().getSessionId();
                        customerNo = loggingBean.getResult().getCustomerNo();
                        username = loggingBean.getResult().getUsername();
                        servicePhone = loggingBean.getResult().getServicePhone();
                        mobile = loggingBean.getResult().getMobile();
                        customerName = loggingBean.getResult().getCustomerName();
                        customerService = loggingBean.getResult().getCustomerService();
                        lockSoldTo = loggingBean.getResult().getLockSoldTo();

                        SPUtils.put(LoggingActivity.this, "lockSoldTo", lockSoldTo);
                        SPUtils.put(LoggingActivity.this, "customerService", customerService);
                        SPUtils.put(LoggingActivity.this, "mobile", mobile);
                        SPUtils.put(LoggingActivity.this, "customerName", customerName);
                        SPUtils.put(LoggingActivity.this, "username", username);
                        SPUtils.put(LoggingActivity.this, "servicePhone", servicePhone);
                        SPUtils.put(LoggingActivity.this, "customerNo", customerNo);
                        SPUtils.put(LoggingActivity.this, "sessionId", sessionId);


                        // Only status "1" saves the typed name and password and moves on. Any
                        // other non-zero value keeps the user here, with the session fields
                        // already stored.
                        if ("1".equals(status)) {
                            String status_l = loggingBean.getResult().getStatus();
                            SPUtils.put(LoggingActivity.this, "UserName", name);
                            SPUtils.put(LoggingActivity.this, "PassWrod", password);

                            // A result status of "INIT" opens FirstLogging without finishing, so
                            // Back returns to this form; any other value opens MainActivity and
                            // closes this screen.
                            if ("INIT".equals(status_l)) {
                                Intent intent = new Intent(LoggingActivity.this, FirstLogging.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(LoggingActivity.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Same two-press exit as GestureDebocking: the second press must come within TIME, 2000
        // ms, of the one that showed the toast.
        if (meBackTime + TIME > System.currentTimeMillis()) {
            super.onBackPressed();
            AppManager.finishAllActivity();
        } else {
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            meBackTime = System.currentTimeMillis();
        }
    }
}

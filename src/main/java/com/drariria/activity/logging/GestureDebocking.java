/*
 * Unlocks the app with a drawn gesture instead of typed credentials. init loads the saved gesture
 * key from preferences into the GestureLockView, and myGesTureListeren reacts to each finished
 * gesture. A match calls MyHttpRequest, which logs in again with the name and password kept in
 * preferences. A miss uses up one of five tries, and at zero it starts a 30-second lockout thread
 * that reports to the main-thread handler. The login reply picks the next screen: status "0" goes
 * to LoggingActivity with its form forced on, and status "1" stores the session fields and opens
 * MainActivity.
 */
package com.drariria.activity.logging;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.drariria.R;
import com.drariria.activity.MainActivity;
import com.drariria.app.AppManager;
import com.drariria.callback.MyStringCallback;
import com.drariria.model.LoggingBean;
import com.drariria.model.User;
import com.drariria.utils.CommenUtils;
import com.drariria.utils.GsonUtils;
import com.drariria.utils.HttpPost;
import com.drariria.utils.SPUtils;
import com.drariria.utils.StatusBarUtils;
import com.drariria.view.gerture.GestureLockView;

public class GestureDebocking extends Activity {

    private GestureLockView gestureLockViewv;

    /**
     * Remaining gesture attempts. OnGestureFinish ignores gestures while this is 0, and the
     * handler sets it back to 5 when the lockout ends.
     */
    private int count = 5;

    /**
     * Gesture key read from preferences in init and handed to the lock view through setKey, which
     * the view matches each drawn gesture against.
     */
    private String GesTurePasswrod;

    /**
     * Time of the last back press that showed the exit toast; onBackPressed exits only when the
     * next press comes within TIME milliseconds of it.
     */
    private long meBackTime;
    private int TIME = 2000;

    /**
     * Seconds left in the lockout. The background thread decrements it and the handler reads it to
     * build its message.
     */
    private int CountDown = 30;

    private TextView tv_gestureCuoWu;

    /**
     * Runs on the main thread, so the countdown thread posts message 0 here instead of touching
     * the TextView itself.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // The thread decrements before sending, so the first text shows 29 and the
                    // last shows 0.
                    tv_gestureCuoWu.setText("请" + CountDown + "后重试");
                    // The message carrying 0 ends the lockout: tries go back to 5 and the error
                    // text is hidden, so OnGestureFinish accepts gestures again.
                    if (CountDown == 0) {
                        count = 5;
                        tv_gestureCuoWu.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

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

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.my_shou_shi_layout);
        StatusBarUtils.setTmBar(this);
        init();
        initData();
    }

    private void init() {
        tv_gestureCuoWu = (TextView) findViewById(R.id.tv_gestureCuoWu);
        gestureLockViewv = (GestureLockView) findViewById(R.id.gesture_container);
        GesTurePasswrod = SPUtils.getString(GestureDebocking.this, "GesTurePasswrod");

        // setKey is skipped when nothing is stored, so the view gets no key to compare against.
        if (!GesTurePasswrod.isEmpty()) {
            gestureLockViewv.setKey(GesTurePasswrod);
        }

    }

    private void initData() {
        // The reset link leads to password login. The extra tells LoggingActivity to show its form
        // even when gesture unlock is on, instead of sending the user straight back here.
        findViewById(R.id.text_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GestureDebocking.this, LoggingActivity.class);
                intent.putExtra("GestureDebocking", "GestureDebocking");
                startActivity(intent);
                finish();
            }
        });
        myGesTureListeren();
    }

    private void myGesTureListeren() {
        gestureLockViewv.setOnGestureFinishListener(new GestureLockView.OnGestureFinishListener() {
            @Override
            public void OnGestureFinish(boolean success) {
                if (GesTurePasswrod == null) {
                    CommenUtils.showSingleToast(GestureDebocking.this, "未检测到密码，请先设置");
                } else if (count > 0) {
                    if (success) {
                        CommenUtils.showSingleToast(GestureDebocking.this, "验证成功");
                        MyHttpRequest();
                    } else {
                        // Example: the first miss drops count from 5 to 4 and the text reports 4
                        // tries left; the fifth miss reaches 0 and starts the lockout.
                        count--;
                        tv_gestureCuoWu.setVisibility(View.VISIBLE);
                        tv_gestureCuoWu.setText("输入错误，还可以输入" + count + "次");
                        if (count == 0) {
                            CountDown = 30;
                            // The loop sends one message a second, from 29 down to 0, so the
                            // lockout lasts about 30 seconds; sleeping on this thread keeps the
                            // main thread free.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    while (CountDown > 0) {
                                        CountDown--;
                                        try {
                                            handler.sendEmptyMessage(0x00);
                                            Thread.sleep(1000);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }).start();
                        }
                    }
                }
            }

            @Override
            public void OnSettingFinish(String msg) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Example: a press at time t shows the toast. A second press at t+1500 ms exits, since
        // t+2000 is still later, but one at t+2500 ms only shows the toast again and restarts the
        // window.
        if (meBackTime + TIME > System.currentTimeMillis()) {
            super.onBackPressed();
            // finishAllActivity closes the other screens the app manager tracks as well, not just
            // this one.
            AppManager.finishAllActivity();
        } else {
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            meBackTime = System.currentTimeMillis();
        }
    }

    private void MyHttpRequest() {
        // Credentials come from preferences rather than from input, and the device argument is the
        // fixed "1" instead of the hashed id that LoggingActivity sends.
        String name = SPUtils.getString(GestureDebocking.this, "UserName");
        String password = SPUtils.getString(GestureDebocking.this, "UserPassword");
        HttpPost.loadData(this, "https:/app1.portal.example:8083/xPhone/service", "crm.mobile.user.login", GsonUtils.bean2Json(new User.Logging(name, password, "1")), "", new MyStringCallback(this) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // An empty reply does nothing and leaves the user on this screen.
                if (!TextUtils.isEmpty(response)) {
                    LoggingBean loggingBean = GsonUtils.json2Bean(response, LoggingBean.class);
                    status = loggingBean.getStatus();
                    description = loggingBean.getDescription();
                    Log.e("Cat", "status====" + status);
                    Log.e("Cat", description);

                    // Status "0" means the stored credentials were rejected, so the user is sent
                    // to the typed login form.
                    if ("0".equals(status)) {
                        Intent intent = new Intent(GestureDebocking.this, LoggingActivity.class);
                        intent.putExtra("GestureDebocking", "GestureDebocking");
                        startActivity(intent);
                        finish();
                    } else {
                        // Any status other than "0" stores the session fields in preferences for
                        // other screens. Only "1" then opens MainActivity, so any other value
                        // leaves the user here.
                        sessionId = loggingBean.getResult().getSessionId();
                        customerNo = loggingBean.getResult().getCustomerNo();
                        username = loggingBean.getResult().getUsername();
                        servicePhone = loggingBean.getResult().getServicePhone();
                        mobile = loggingBean.getResult().getMobile();
                        customerName = loggingBean.getResult().getCustomerName();
                        customerService = loggingBean.getResult().getCustomerService();
                        lockSoldTo = loggingBean.getResult().getLockSoldTo();

                        SPUtils.put(GestureDebocking.this, "lockSoldTo", lockSoldTo);
                        SPUtils.put(GestureDebocking.this, "customerService", customerService);
                        SPUtils.put(GestureDebocking.this, "mobile", mobile);
                        SPUtils.put(GestureDebocking.this, "customerName", customerName);
                        SPUtils.put(GestureDebocking.this, "username", username);
                        SPUtils.put(GestureDebocking.this, "servicePhone", servicePhone);
                        SPUtils.put(GestureDebocking.this, "customerNo", customerNo);
                        SPUtils.put(GestureDebocking.this, "sessionId", sessionId);

                        if ("1".equals(status)) {
                            Intent intent = new Intent(GestureDebocking.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            }
        });
    }
}

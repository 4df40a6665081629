package com.drariria;

import android.content.Context;
import android.os.Looper;

import com.drariria.server.AccountMethods;
import com.drariria.server.StandInServer;
import com.drariria.server.Store;
import com.drariria.utils.HTTPSUtils;
import com.drariria.utils.SPUtils;
import com.google.gson.JsonObject;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that go through the stand-in service: it runs once per JVM on port 8083, its
 * store is put back to the seed before each test, and the app's OkHttp client is the one
 * SplashActivity installs (HTTPSUtils, trusting the service certificate).
 */
public abstract class ServiceTest {

    protected Context context;

    @Before
    public void startService() throws Exception {
        StandInServer.start().reset();
        context = RuntimeEnvironment.getApplication();
        OkHttpUtils.initClient(new HTTPSUtils(context).getInstance());
    }

    /** Lets the answers still on their way reach this test's screens, so that none arrives in the next test. */
    @After
    public void drainRequests() {
        await(() -> true);
    }

    protected static Store store() {
        return StandInServer.store();
    }

    /** Logs the seed user in at the service and puts the keys a password login writes (LoggingActivity). */
    protected void login(String username) {
        JsonObject user = store().find("users", "username", username);
        JsonObject r;
        synchronized (store()) {
            r = AccountMethods.session(store(), user);
        }
        for (String key : new String[]{"lockSoldTo", "customerService", "mobile", "customerName", "username",
                "servicePhone", "customerNo", "sessionId"}) {
            SPUtils.put(context, key, Store.str(r, key));
        }
        SPUtils.put(context, "UserName", username);
        SPUtils.put(context, "PassWrod", Store.str(user, "password"));
    }

    /**
     * Runs the main looper until no request is on its way and the condition holds (answers arrive
     * there, so a condition that already held before an answer is not taken for it); fails after 10 s.
     */
    protected static void await(BooleanSupplier condition) {
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            boolean quiet = dispatcher.runningCallsCount() == 0;
            shadowOf(Looper.getMainLooper()).idle();
            if (quiet && dispatcher.runningCallsCount() == 0 && condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the service");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

package com.galmevan;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/**
 * AppTest for the account and money jobs: other users and balances are made straight through the
 * stub's API, and taps wait out the click throttles on a test clock.
 */
public abstract class AccountAppTest extends AppTest {
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void useTestClock() {
        // Only schedulers fetched after this call use the test clock, so throttles must be built
        // after the test starts.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
    }

    @After
    public void resetClock() {
        // reset clears every RxJava hook, including any error handler a test set.
        RxJavaPlugins.reset();
    }

    /** Clicks the view, then lets a second pass on the test clock so the next tap is not throttled. */
    protected void tap(View view) {
        view.performClick();
        // One second of test time must cover the throttle window, or the next tap is dropped.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        // The condition is always true; this only drains the main looper once.
        waitUntil(() -> true);
    }

    /** The text of the TextView id on the screen. */
    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Posts the pairs as a JSON body to the stub's method with the given login token. */
    protected JsonObject call(String method, String token, String... kv) throws Exception {
        JsonObject q = new JsonObject();
        // kv holds key, value pairs; an odd count throws ArrayIndexOutOfBoundsException at the
        // last key.
        for (int i = 0; i < kv.length; i += 2) q.addProperty(kv[i], kv[i + 1]);
        // Bypasses the app's Api client with a plain OkHttp call, so any stub method can be
        // reached and its raw JSON read.
        Request request = new Request.Builder().header("token", token)
                .url(RuntimeEnvironment.getApplication().getString(R.string.server_url) + "api/" + method)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), q.toString())).build();
        return new JsonParser().parse(new OkHttpClient().newCall(request).execute().body().string()).getAsJsonObject();
    }

    /** Registers phone with the referral code ref; a verified one graduates, so ref's reward becomes collectable. */
    protected void pupil(String phone, String ref, boolean verified) throws Exception {
        String token = register(phone, ref).token;
        if (verified) call("certificat", token, "realname", "李四", "idcard", "11010119900101123X");
    }
}

package com.galmevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.galmevan.common.http.Api;
import com.galmevan.common.utils.preferrnces.FastData;
import com.galmevan.stub.StubServer;
import com.galmevan.ui.MainActivity;
import com.galmevan.ui.login.bean.RegisterAndLoginBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs each test against a fresh stub server at the address of the app's server setting.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public abstract class AppTest {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Only the ports are taken from the settings, so the app's own clients reach the stub
        // without changes.
        server = StubServer.start(URI.create(app.getString(R.string.server_url)).getPort(),
                URI.create(app.getString(R.string.socket_url)).getPort());
        // ButterKnife's click debounce is static; a test that ended right after a click leaves it shut.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        // The target is null because the field is static; true reopens the debounce.
        debounce.setBoolean(null, true);
    }

    /** Also drops the EventBus subscribers: screens of earlier tests are never destroyed. */
    @After
    public void stopServer() throws Exception {
        server.stop();
        // With the default instance cleared, the next EventBus.getDefault() builds a fresh bus
        // with no subscribers.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /**
     * Registers phone with password "123456" and the referral code ref (or "") through the stub's
     * API (sms type 1, register); gives {id, token, referralCode}.
     */
    protected RegisterAndLoginBean.Data register(String phone, String ref) {
        // The sms call must come first, because only then can the stub give the code back through
        // smsCode.
        assertTrue("200".equals(Api.getInstanceGson().sms(json("phone", phone, "type", "1")).blockingFirst().getCode()));
        RegisterAndLoginBean answer = Api.getInstanceGson().register(json("phone", phone, "password", "123456",
                "smsCode", server.smsCode(phone, "1"), "referralCode", ref)).blockingFirst();
        // The server's msg becomes the failure message.
        assertTrue(answer.msg, "200".equals(answer.code));
        return answer.data;
    }

    /** Registers phone, logs in with the login call and keeps its answer in FastData as LoginActivity does. */
    protected RegisterAndLoginBean.Data loginAs(String phone) {
        register(phone, "");
        RegisterAndLoginBean login = Api.getInstanceGson().login(json("phone", phone, "password", "123456")).blockingFirst();
        assertTrue(login.msg, "200".equals(login.code));
        FastData.setUsername(phone);
        FastData.setUserPwd("");
        FastData.setReferralCode(login.data.referralCode);
        FastData.setToken(login.data.token);
        FastData.setUserId(login.data.id);
        FastData.setIsLogin(true);
        return login.data;
    }

    /** Puts amount on the logged-in user's balance by a recharge the stub confirms. */
    protected static void fund(String amount) {
        // The order from pay is credited only when payQuery asks for it; both calls block until
        // answered.
        Api.getInstanceGson().payQuery(json("outTradeNo", Api.getInstanceGson().pay(json("which", "2", "amount", amount))
                .blockingFirst().data.outTradeNo)).blockingFirst();
    }

    /** A JSON request body from key/value pairs. */
    public static RequestBody json(String... kv) {
        JSONObject o = new JSONObject();
        try {
            // An odd count of kv throws ArrayIndexOutOfBoundsException, which this catch does not
            // take.
            for (int i = 0; i < kv.length; i += 2) {
                o.put(kv[i], kv[i + 1]);
            }
        } catch (JSONException e) {
            // Turned into a test failure instead of a checked exception.
            throw new AssertionError(e);
        }
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), o.toString());
    }

    /** Lets the main looper run until the condition holds (answers arrive from the io threads). */
    public static void waitUntil(BooleanSupplier condition) {
        // The 15-second deadline is measured in wall time, not on the looper's clock.
        long end = System.currentTimeMillis() + 15000;
        // Idles once before the first check, so a condition that pending tasks already satisfy
        // passes at once.
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // Sleeping gives the io threads time to post their replies to the looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Types text into the field id of the activity. */
    public static void fill(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The activity the given one started last. */
    public static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Every text shown in the view tree, one line each. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // A hidden or gone view gives nothing, even for children that are visible themselves.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // TextViews with empty text add no line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /**
     * The nearest view with the given id around the shown text (a list row to click), or the
     * text's own view for View.NO_ID; null if no visible TextView shows exactly that text.
     */
    public static View around(View root, String text, int id) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The whole text must match exactly, not as a substring.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View v = root;
            // The id must be on an ancestor of the text view; the walk climbs until it finds it.
            while (id != View.NO_ID && v.getId() != id) {
                v = (View) v.getParent();
            }
            return v;
        }
        // Depth-first in child order, so the first match wins.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = around(((ViewGroup) root).getChildAt(i), text, id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list row (ll_item) of a lot that had ended when the list loaded: marked ended, a tap only toasts. */
    public static void endedLotToasts(Activity activity, String lot) {
        View row = around(activity.getWindow().getDecorView(), lot, R.id.ll_item);
        // The ended mark is searched in the row's parent, not only inside ll_item.
        waitUntil(() -> texts((View) row.getParent()).contains("本场已结束"));
        row.performClick();
        waitForToast("本场次已经结束");
        // The tap must not have started any screen.
        assertNull(started(activity));
    }

    /** The texts of the dialog on top, or "" when none shows. */
    public static String dialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dialog that exists but is not showing counts as none.
        return d == null || !d.isShowing() ? "" : texts(d.getWindow().getDecorView());
    }

    /** Clicks the button of the dialog on top that shows the text. */
    public static void clickDialog(String button) {
        // With NO_ID this clicks the TextView showing the text itself.
        around(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button, View.NO_ID).performClick();
    }

    /** Draws the window into target/screenshots/NAME.png. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Needs a laid-out window: a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Uses basedir when the build sets it, else the working directory.
        File dir = new File(System.getProperty("basedir", "."), "target/screenshots");
        dir.mkdirs();
        File png = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }

    /**
     * Runs steps that leave a screen while a held reply is in flight and then release it, lets
     * the reply arrive, and fails if a callback then crashed on the left screen.
     */
    public static void replyAfterLeavingIsDropped(Runnable steps) {
        List<Throwable> crashes = new ArrayList<>();
        // Errors that no subscriber handles are collected here instead of being thrown.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            steps.run();
            letRepliesArrive();
        } finally {
            // Setting null restores RxJava's default error handling.
            RxJavaPlugins.setErrorHandler(null);
        }
        // Comparing with an empty list makes a failure print the collected crashes.
        assertEquals(Collections.emptyList(), crashes);
    }

    /** Opens the main screen on the tab, leaves it while the reply of method is held, then releases it. */
    protected void leaveTabBeforeReply(int tab, String method) {
        server.hold(method);
        replyAfterLeavingIsDropped(() -> {
            ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
            c.get().findViewById(tab).performClick();
            waitUntil(() -> true);
            // The screen is destroyed before release, so the held reply can only arrive after it
            // is gone.
            c.pause().stop().destroy();
            server.release(method);
        });
    }

    /** Pulls the screen's list to refresh while the reply of method is held, and scrolls the list meanwhile. */
    protected void refreshHeldWhileScrolling(Activity activity, RecyclerView rows, String method) {
        server.hold(method);
        ((SmartRefreshLayout) activity.findViewById(R.id.refreshLayout)).autoRefresh();
        // Advances the looper clock two seconds, running the delayed tasks that autoRefresh posts
        // in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The reply is still held on return; the caller releases it.
        rows.scrollBy(0, 2000);
    }

    /** Gives replies already released half a second to arrive, then runs what they posted. */
    public static void letRepliesArrive() {
        try {
            // A fixed half second; replies that take longer are not waited for.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        waitUntil(() -> true);
    }
}

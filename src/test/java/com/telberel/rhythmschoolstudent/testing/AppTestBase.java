package com.telberel.rhythmschoolstudent.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.telberel.rhythmschoolstudent.util.SessionManager;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.api.UserApi;
import com.telberel.server_api.domain.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import server.StubServer;

/**
 * Base of the app's Robolectric tests: the course server's replacement runs in-process on the
 * loopback address that the app's server setting ("rhythmschool.server", set by surefire) names;
 * Retrofit answers are delivered by idling the main looper. Robolectric makes a new App for each
 * test while the classes' static state stays, so the statics that App.onCreate sets up once per
 * process are cleared after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static StubServer server;
    /** Stops this sandbox's server; kept JVM-wide under OWNER, since a test with its own @Config runs in another Robolectric sandbox (class loader) that needs the port. */
    private static Runnable stopper;
    private static final String OWNER = "rhythmschool.test.server.owner";

    @Before
    public void startServer() throws Exception {
        ShadowLog.stream = null;
        if (server == null || System.getProperties().get(OWNER) != stopper) {
            Object other = System.getProperties().get(OWNER);
            if (other instanceof Runnable) {
                ((Runnable) other).run();
            }
            int port = URI.create(System.getProperty("rhythmschool.server", "http://127.0.0.1:18765/")).getPort();
            server = StubServer.start(port);
            final StubServer started = server;
            stopper = new Runnable() {
                @Override
                public void run() {
                    started.stop();
                }
            };
            System.getProperties().put(OWNER, stopper);
        }
        server.reset();
    }

    @After
    public void clearProcessState() throws Exception {
        // calls still in flight would answer into the next test
        okhttp3.Dispatcher dispatcher = calls();
        if (dispatcher != null) {
            dispatcher.cancelAll();
            long end = System.currentTimeMillis() + 2000;
            while (dispatcher.runningCallsCount() > 0 && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
        }
        // both AppPreferences keep the first App's preferences in a static field: empty them
        for (String holder : new String[]{"util", "utils"}) {
            ((android.content.SharedPreferences) getStatic(Class.forName(
                    "com.telberel.rhythmschoolstudent." + holder + ".AppPreferences"), "preferences")).edit().clear().commit();
        }
        setStatic(ApiUtils.class, "initialized", false);
        ((Map<?, ?>) getStatic(ApiUtils.class, "serviceCache")).clear();
        setStatic(SessionManager.class, "cachedUserInfo", null);
        setStatic(Class.forName("com.telberel.rhythmschoolstudent.db.DatabaseProvider"), "instance", null);
        setStatic(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        // App.initLogger adds its adapters again for each new App
        Logger.clearLogAdapters();
        // a click leaves ButterKnife's process-wide debounce flag off until a posted task runs
        setStatic(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
    }

    /** The app's HTTP calls (OkHttp's dispatcher), or null before the app has made its client. */
    protected static okhttp3.Dispatcher calls() throws Exception {
        retrofit2.Retrofit retrofit = (retrofit2.Retrofit) getStatic(ApiUtils.class, "retrofit");
        return retrofit == null ? null : ((okhttp3.OkHttpClient) retrofit.callFactory()).dispatcher();
    }

    protected static StubServer server() {
        return server;
    }

    /** Logs a seeded account in through the app's own UserApi and stores the session as the login screen does. */
    protected static UserInfo login(String workNo, String password) throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("loginStr", workNo);
        params.put("password", password);
        params.put("universityId", "500");
        UserInfo user = ApiUtils.createService(UserApi.class).login(params).execute().body().getBody();
        SessionManager.saveUserInfo(user);
        SessionManager.setAccessToken(user.getToken());
        return user;
    }

    /**
     * Runs the main looper (Retrofit's callbacks, posted tasks) until the condition holds; each
     * round also lets a display frame's time pass, so that pending layouts (a RecyclerView's rows) run.
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /**
     * Waits until the list shows a data row at the adapter position (not the empty view or the
     * load-more row that a list shows while it loads) and returns that row's view.
     */
    protected static View row(RecyclerView list, int position) throws Exception {
        waitFor(() -> {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return holder != null && holder.getItemViewType() != BaseQuickAdapter.EMPTY_VIEW
                    && holder.getItemViewType() != BaseQuickAdapter.LOADING_VIEW;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The activity that the given one started last, or null. */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The next screen of the given type that was started (permission screens started before it are passed over). */
    protected static Intent started(Activity from, Class<?> type) {
        Intent intent = nextStarted(from);
        while (!type.getName().equals(intent.getComponent().getClassName())) {
            intent = nextStarted(from);
        }
        return intent;
    }

    /** The first shown row of the list whose texts hold the text. */
    protected static View rowWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text + " in " + texts(list));
    }

    /** The first view of the type in the tree (depth first, a group before its children) that passes the test, or null. */
    protected static <T extends View> T find(View view, Class<T> type, Predicate<? super T> test) {
        if (type.isInstance(view) && test.test(type.cast(view))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of the type in the tree, or null. */
    protected static <T extends View> T find(View view, Class<T> type) {
        return find(view, type, found -> true);
    }

    /** All visible texts of a view tree, one string, as a person reads the screen. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static Object getStatic(Class<?> type, String name) throws Exception {
        return field(type, name).get(null);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        field(type, name).set(null, value);
    }
}

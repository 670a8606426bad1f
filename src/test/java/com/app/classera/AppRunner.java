package com.app.classera;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.app.classera.activities.LoginActivity;
import com.app.classera.util.AppController;
import com.squareup.picasso.PicassoProvider;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import stubserver.StandInServer;

/** Runs the app as Android would in these tests: screens start one another through Intents. */
public final class AppRunner {

    private AppRunner() {
    }

    /** Runs the main looper until the condition holds or the time is up; true if it holds. */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        long deadline = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Scrolls a list to its last row and lets it come to rest there, as a user's fling does. */
    public static void scrollToTheEnd(ListView list) throws Exception {
        int last = list.getAdapter().getCount() - 1;
        list.setSelection(last);
        waitFor(() -> list.getLastVisiblePosition() == last, 5_000);
        comeToRest(list);
    }

    /** The user lets go of a list they dragged, and it comes to rest. */
    public static void comeToRest(ListView list) throws Exception {
        Field listener = AbsListView.class.getDeclaredField("mOnScrollListener");
        listener.setAccessible(true);
        ((AbsListView.OnScrollListener) listener.get(list)).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** The next Intent that a screen started, waiting for it up to the given time; null if none. */
    public static Intent nextStarted(long millis) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, millis);
        return next[0];
    }

    /** Starts the screen that the Intent names, as the system would. */
    public static Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Launches the app at its launcher, SplashScreen, and returns the screen the splash opens. */
    public static Activity launch() {
        // Robolectric starts no content provider of the manifest; Picasso's gives it its context
        Robolectric.setupContentProvider(PicassoProvider.class);
        // a device has an id; Robolectric's has none until it is given one
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5d1c0ffee0c0ffee");
        Robolectric.buildActivity(SplashScreen.class).setup();
        Intent next = nextStarted(10_000);
        return next == null ? null : start(next);
    }

    /** Signs in from the start of the app, as a user types it, and returns the screen that the sign-in opens. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T signIn(String user, String password) {
        LoginActivity login = (LoginActivity) launch();
        ((EditText) login.findViewById(R.id.username_login)).setText(user);
        ((EditText) login.findViewById(R.id.userpassword_login)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return (T) start(nextStarted(20_000));
    }

    /**
     * Android's HttpURLConnection sends a URL's non-ASCII characters (the Arabic-Indic digits of a
     * date formatted in Arabic) percent-encoded as UTF-8; the JVM's sends them raw, which the
     * stand-in's HTTP server refuses. The app's queue sends them as Android does, and counts the
     * requests it has not yet answered.
     */
    private static void sendUrlsAsAndroidDoes() throws Exception {
        Field queue = AppController.class.getDeclaredField("requestQueue");
        queue.setAccessible(true);
        RequestQueue requests = Volley.newRequestQueue(RuntimeEnvironment.getApplication(), new HurlStack(url -> {
            StringBuilder sent = new StringBuilder();
            for (byte b : url.getBytes(StandardCharsets.UTF_8)) sent.append(b < 0 ? String.format("%%%02X", b & 0xff) : String.valueOf((char) b));
            return sent.toString();
        }));
        unanswered.set(0);
        requests.addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) unanswered.incrementAndGet();
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) unanswered.decrementAndGet();
        });
        queue.set(AppController.getInstance(), requests);
    }

    private static final AtomicInteger unanswered = new AtomicInteger();

    /** Waits until every request that the screens sent through the app's queue has been answered. */
    public static boolean requestsAnswered(long millis) {
        return waitFor(() -> unanswered.get() == 0, millis);
    }

    /** Starts the server's stand-in, with its seed data, before each test and stops it after. */
    public static ExternalResource serving(StandInServer server) {
        return serving(server, 0);
    }

    /**
     * As serving(server); before the server stops, requests still on their way are answered for
     * settleMillis, so that they land in this test's screens, not in the next test's.
     */
    public static ExternalResource serving(StandInServer server, long settleMillis) {
        return new ExternalResource() {
            @Override
            protected void before() throws Exception {
                server.start();
                sendUrlsAsAndroidDoes();
            }

            @Override
            protected void after() {
                if (settleMillis > 0) waitFor(() -> false, settleMillis);
                server.stop();
            }
        };
    }

    /** The texts of every TextView in a row of the list. */
    public static List<String> row(ListView list, int position) {
        List<String> texts = new ArrayList<>();
        collect(list.getAdapter().getView(position, null, list), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
    }

    /** The screen's list, once it shows this many rows. */
    public static ListView filledList(Activity screen, int id, int rows) {
        ListView list = screen.findViewById(id);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows, 20_000));
        return list;
    }
}

package com.app.classera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import com.app.classera.activities.LoginActivity;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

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
}

/*
 * Shows a splash layout for three seconds and then opens the screen that fits the saved state.
 * With no logged-in user in the local database it opens a login screen; when the "ParentView"
 * session says so it opens the parent screen; otherwise it opens the main screen. Before that,
 * onCreate applies any language saved in the "settings" preferences and writes the base API URL,
 * access token and zone values into the "URLANDACCESS" session. onCreate does all of its setup on
 * the main thread and passes the wait and the navigation to a background thread started by
 * runSplash; onDestroy interrupts that thread.
 */
package com.app.classera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.app.classera.activities.HussanSignInActivity;
import com.app.classera.activities.LoginActivity;
import com.app.classera.activities.MOELoginActivity;
import com.app.classera.activities.ParentActivity;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.User;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.SessionManager;
import com.app.classera.utilclass.CustomParam;

import java.util.ArrayList;
import java.util.Locale;

public class SplashScreen extends Activity {
    /**
     * Delay in milliseconds that the splash thread sleeps before navigating: 3000 ms, or three
     * seconds.
     */
    private final int WAITE_TIME = 3000;
    /**
     * Filled by getUserLoginedData; it stays null if the database read throws, and the routing
     * check in onCreate then sends the user to login.
     */
    private ArrayList<User> userLogined;
    private DBHelper DB;
    SessionManager mainURLAndAccessToken;
    /**
     * Kept as a field so onDestroy can interrupt the thread while it is still waiting.
     */
    private Thread splashThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //Remove title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //Lay the content out behind the status bar
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        /**
         *Handle color of status bar
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        /**
         * Definition the resourse of this class
         */
        if (DeviceLanguage.getDeviceLanguage().equalsIgnoreCase("english"))
            setContentView(R.layout.activity_splash_screen);

        else
            setContentView(R.layout.activity_splash_screen);

        /**
         *Apply the language the user chose for the app
         * @" settings " name of SharedPreference
         * @" my_lang " value of user Language
         * @" " default when SharedPreference is non
         */
        try {
            Resources res = getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();

            // An empty "my_lang" value, the default, leaves the current locale as it is; any other
            // saved code becomes the resource locale.
            SharedPreferences lang = getSharedPreferences("settings", Context.MODE_PRIVATE);
            String langName = lang.getString("my_lang", "");
            if (!langName.isEmpty()) {
                Locale locale = new Locale(langName);
                conf.setLocale(locale);
                // Updates this Resources object so that later resource lookups use the chosen
                // locale.
                res.updateConfiguration(conf, dm);
            }
        } catch (Exception e) {

        }

        /**
         * Handle the Main URL and Access Token
         */
        try {
            // Runs on every launch, so these keys are rewritten each time; "url" and "acc" are the
            // keys AddAnnoucment reads back when the school is CLASSERA.
            mainURLAndAccessToken = new SessionManager(this, "URLANDACCESS");

            mainURLAndAccessToken.createSession("url", BuildConfig.MAIN_URL);
            mainURLAndAccessToken.createSession("zone_socket_source", "me");
            mainURLAndAccessToken.createSession("zone_web_url", "v9.school-app.example");
            mainURLAndAccessToken.createSession("acc", BuildConfig.ACCESS_TOKEN);
        } catch (Exception e) {
        }

        // openDataBase must come first, because getUserLoginedData reads through the DB field that
        // it sets.
        openDataBase();
        getUserLoginedData();


        /**
         * Check if user login before or not
         */
        try {
            // If userLogined is still null, isEmpty throws, and the catch below routes to login
            // just as an empty list does.
            if (userLogined.isEmpty())
                runSplash(getString(R.string.login));

            else if (new SessionManager(this, "ParentView").isParentView()) {
                // Reached only when at least one logged-in user is stored.
                runSplash(getString(R.string.parent));
            } else
                runSplash(getString(R.string.main));

        } catch (Exception ex) {

            // Any failure while choosing a screen falls back to the login route.
            runSplash(getString(R.string.login));
        }

    }

    /**
     * Thread that waits for the splash delay, then opens the given screen
     */
    private void runSplash(final String activityName) {

        // The wait runs on its own thread so the splash layout stays responsive during the three
        // seconds.
        splashThread = new Thread() {
            @Override
            public void run() {
                try {

                    // If onDestroy interrupts the sleep, the InterruptedException is caught below
                    // and no screen is started, but the finally block still finishes the activity.
                    sleep(WAITE_TIME);
                    // Open the screen matching the given name
                    switch (activityName) {
                        // Cases are matched against literal names; a name that matches none starts
                        // nothing, and the finally block still closes the splash.
                        case "MainActivity":
                            // NEW_TASK together with CLEAR_TASK empties the task, so pressing Back
                            // on the new screen cannot return here.
                            startActivity(new Intent(SplashScreen.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            exitFromSplash();
                            break;
                        // The login screen is chosen by CustomParam.school: ALHUSSAN and MOE each
                        // have their own screen, and every other value uses LoginActivity.
                        case "LoginActivity":

                            //check the institute type
                            if (CustomParam.school == CustomParam.SCHOOL.ALHUSSAN) {
                                startActivity(new Intent(SplashScreen.this, HussanSignInActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            } else if (CustomParam.school == CustomParam.SCHOOL.MOE) {
                                startActivity(new Intent(SplashScreen.this, MOELoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            } else {
                                startActivity(new Intent(SplashScreen.this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            }

                            exitFromSplash();
                            break;
                        // This case has no exitFromSplash call; the finish in the finally block
                        // below still closes the splash.
                        case "Parent":
                            startActivity(new Intent(SplashScreen.this, ParentActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            break;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    // Runs on every path, including exceptions and unmatched names, so the splash
                    // activity always ends when the thread does.
                    finish();
                }
            }
        };
        splashThread.start();
    }

    /**
     * get the logined user by the app to enter to your account
     */
    private void getUserLoginedData() {
        try {
            // Any exception is only logged, so userLogined keeps its earlier value, which is null
            // on this first call.
            userLogined = DB.getUserLogined();
        } catch (Exception ex) {
            Log.d(getString(R.string.db), getString(R.string.dbget));
        }
    }

    /**
     * open Database to get data from it
     */
    private void openDataBase() {
        // The constructor sits outside the try, so an exception there escapes onCreate; failures
        // in createDataBase are only logged and startup goes on.
        DB = new DBHelper(this);
        try {
            DB.createDataBase();
        } catch (Exception ex) {
            Log.e(getString(R.string.db), getString(R.string.dbopen));
        }
    }

    /**
     * call this method to exit from Splash Screen
     */
    public void exitFromSplash() {
        SplashScreen.this.finish();
    }

    @Override
    protected void onDestroy() {
        // Interrupting stops the pending sleep, so no screen is opened after the splash has
        // already been destroyed.
        if (splashThread != null)
            splashThread.interrupt();
        super.onDestroy();
    }
}

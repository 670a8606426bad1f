/*
 * Checks where SplashScreen leads, judged only by what the device already holds: no stored user
 * leads to LoginActivity, a stored user to MainActivity, and a stored user plus a "ParentView"
 * session to ParentActivity. Users are written straight into the database with DBHelper before
 * AppRunner.launch. Further cases raise the database version before launching and run under an
 * Arabic qualifier. No server is used.
 */
package com.app.classera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;

import com.app.classera.activities.LoginActivity;
import com.app.classera.activities.ParentActivity;
import com.app.classera.database.DBHelper;
import com.app.classera.util.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The start: the splash resumes the session that the device holds. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    /**
     * All DBHelper and SessionManager instances share this application context with the launched
     * app.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private void storeUser() throws Exception {
        DBHelper db = new DBHelper(context);
        // createDataBase runs before insertUserData; only the second argument, "501", is read back
        // as the user id by the tests.
        db.createDataBase();
        db.insertUserData("Sara Ali", "501", "sara@school.example", "-", "Grade 5", "90", "Hope School",
                "Gold", "female", " ", "32", "7", "9");
    }

    @Test
    public void withNoUserStoredTheSplashOpensTheLoginScreen() {
        Activity next = AppRunner.launch();
        assertTrue(next instanceof LoginActivity);
    }

    @Test
    public void withAUserStoredTheSplashOpensTheHomeScreen() throws Exception {
        storeUser();
        Activity next = AppRunner.launch();
        assertTrue(next instanceof MainActivity);
        assertEquals("501", new DBHelper(context).getUserLogined().get(0).getUserid());
    }

    @Test
    public void inParentViewTheSplashOpensTheChildrenList() throws Exception {
        storeUser();
        // A "ParentId" entry in the "ParentView" store is what turns the same stored user into a
        // ParentActivity start.
        new SessionManager(context, "ParentView").createSession("ParentId", "3");
        Activity next = AppRunner.launch();
        assertTrue(next instanceof ParentActivity);
    }

    @Test
    public void afterAnUpdateRaisesTheDatabaseVersionTheAppStartsAfreshOnTheNewDatabase() throws Exception {
        storeUser();
        // Writes SQLite user_version 11 straight into the app's database. After launch the stored
        // user is gone, login shows, and storeUser can write the same row again.
        new DBHelper(context).getWritableDatabase().setVersion(11);
        assertTrue(AppRunner.launch() instanceof LoginActivity);
        storeUser();
        // The user row written after the version change can be read back.
        assertEquals("501", new DBHelper(context).getUserLogined().get(0).getUserid());
    }

    @Test
    @Config(qualifiers = "ar")
    public void withNoLanguageChosenTheAppSpeaksTheDevicesLanguage() {
        // Under the "ar" qualifier the login button must carry the Arabic label from the app's
        // resources, with no language chosen in the app.
        Activity next = AppRunner.launch();
        assertEquals("تسجيل الدخول", ((Button) next.findViewById(R.id.btn_login)).getText().toString());
    }
}

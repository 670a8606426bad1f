/*
 * Runs the app's sign-in paths under Robolectric against a StandInServer that the serving rule
 * wires to each test. Each test either types credentials into LoginActivity or calls
 * AppRunner.signIn, then checks two things: which activity is started next, and what the app
 * stored. Stored state is read back through a fresh DBHelper (the logged-in user row) and fresh
 * SessionManager stores ("Auth", "OTHERUSERS", "ChildState"). Google sign-in is driven by
 * answering the activity result by hand. SSO is driven by posting the page's form directly and
 * handing the redirect to the WebView's client. Later tests chain sign-in with child choice, role
 * switch, logout and a server restart.
 */
package com.app.classera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.app.AlertDialog;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.app.classera.activities.LoginActivity;
import com.app.classera.activities.NoorLoginActivity;
import com.app.classera.activities.ParentActivity;
import com.app.classera.activities.SwitchUserAcivity;
import com.app.classera.database.DBHelper;
import com.app.classera.util.SessionManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.GoogleSignIn;
import stubserver.StandInServer;

/** Signing in, choosing a child, switching role and logging out, against the server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * The application context, so each DBHelper and SessionManager built here reads the same
     * stored data the app's activities wrote.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new test-class instance per test method, so every test gets its own server
     * object. Only the token test stops and restarts it.
     */
    private final StandInServer server = new StandInServer();
    /**
     * Built from the server field, which is initialised first because it is declared above;
     * reordering the two fields would hand the rule a null server.
     */
    @Rule
    public final ExternalResource serving = AppRunner.serving(server);

    /**
     * The cast assumes the launch lands on LoginActivity, which holds only while no user is
     * stored. The click starts the login without waiting, so callers wait for the outcome
     * themselves.
     */
    private LoginActivity typeAndLogIn(String user, String password) {
        LoginActivity login = (LoginActivity) AppRunner.launch();
        ((EditText) login.findViewById(R.id.username_login)).setText(user);
        ((EditText) login.findViewById(R.id.userpassword_login)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    private String storedUserId() {
        // get(0) takes the first stored user row; on an empty result it throws instead of
        // returning null, so call it only after a sign-in has finished.
        return new DBHelper(context).getUserLogined().get(0).getUserid();
    }

    private String session(String store, String key) {
        // A SessionManager is opened per lookup on the named store.
        return new SessionManager(context, store).getSessionByKey(key);
    }

    @Test
    public void aStudentSignsInWithUserNameAndPassword() {
        Activity home = AppRunner.signIn("sara", "Sara#501");
        assertTrue(home instanceof MainActivity);
        assertEquals("501", storedUserId());
        // Sign-in stores "6" under OTHERUSERS/users for sara. Mona's sign-in later stores "4", and
        // her role switch changes it to "2".
        assertEquals("6", session("OTHERUSERS", "users"));
        // Only non-emptiness is checked, because the token's value comes from the server.
        assertNotEquals("", session("Auth", "auth"));
    }

    @Test
    public void aParentSignsInToTheListOfTheirChildren() {
        Activity next = AppRunner.signIn("khalid", "Khalid#601");
        assertTrue(next instanceof ParentActivity);
        ListView children = next.findViewById(R.id.parent_child_list);
        // The adapter is set only once the children request is answered, so the test polls for it
        // instead of reading it right away.
        assertTrue(AppRunner.waitFor(() -> children.getAdapter() != null, 20_000));
        assertEquals(2, children.getAdapter().getCount());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        LoginActivity login = typeAndLogIn("sara", "wrong");
        EditText user = login.findViewById(R.id.username_login);
        // The server's refusal arrives asynchronously and is shown as an error on the user-name
        // field, not the password field.
        assertTrue(AppRunner.waitFor(() -> user.getError() != null, 20_000));
        assertEquals("WRONG USER NAME OR PASSWORD", user.getError().toString());
        // A short window with nothing started confirms the refusal kept the user on the login
        // screen.
        assertNull(AppRunner.nextStarted(500));
    }

    @Test
    public void anEmptyFieldIsStoppedBeforeAnythingIsSent() {
        LoginActivity login = typeAndLogIn("sara", "");
        EditText password = login.findViewById(R.id.userpassword_login);
        // No wait is needed here: the empty-field error is set during the click itself, before any
        // request.
        assertEquals(login.getString(R.string.rf), password.getError().toString());
        assertNull(AppRunner.nextStarted(1000));
    }

    /** Taps Google's button and answers the sign-in screen with the chosen account. */
    private LoginActivity chooseGoogleAccount(String googleId, String email) throws Exception {
        LoginActivity login = (LoginActivity) AppRunner.launch();
        // a tap lands on the button inside Google's SignInButton
        ((ViewGroup) login.findViewById(R.id.sign_in_button)).getChildAt(0).performClick();
        ShadowActivity.IntentForResult signIn;
        // Robolectric records plain startActivity calls with a negative request code. The loop
        // skips them until it reaches the one started for a result, and throws
        // NullPointerException if none is queued.
        do {
            signIn = shadowOf(login).getNextStartedActivityForResult();
        } while (signIn.requestCode < 0);
        // The Google sign-in intent must also be the next one AppRunner.nextStarted reports, so
        // the callers' next waits look past it.
        assertEquals(signIn.intent, AppRunner.nextStarted(1000));
        try {
            // The chosen account is delivered to LoginActivity's onActivityResult as a successful
            // result, which sends the Google login to the server.
            shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, GoogleSignIn.chosenAccount(googleId, email));
        } catch (IllegalStateException notConnected) {
            // Google Play services can't be had here, so Google's client never connects, and the
            // clearDefaultAccountAndReconnect that follows the sent login throws
        }
        return login;
    }

    @Test
    public void aUserSignsInWithTheirGoogleAccount() throws Exception {
        chooseGoogleAccount("g-501", "sara.khalid.gv@gmail.com");
        // Sign-in finishes asynchronously, so the next started intent is awaited and then started
        // as an activity.
        Activity home = AppRunner.start(AppRunner.nextStarted(20_000));
        assertTrue(home instanceof MainActivity);
        assertEquals("501", storedUserId());
    }

    @Test
    public void aGoogleAccountThatNoUserHasIsRefusedWithTheServersMessage() throws Exception {
        chooseGoogleAccount("g-999", "someone.else@gmail.com");
        // An unknown Google account is refused with a toast, unlike the password case, which sets
        // a field error.
        assertTrue(AppRunner.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 20_000));
        assertEquals("NO ACCOUNT IS LINKED TO THIS GOOGLE ACCOUNT", ShadowToast.getTextOfLatestToast());
        assertNull(AppRunner.nextStarted(500));
    }

    @Test
    public void aUserSignsInThroughTheSchoolsSsoPage() throws Exception {
        AppRunner.launch();
        // The SSO screen is built directly, after the app has been launched once.
        NoorLoginActivity sso = Robolectric.buildActivity(NoorLoginActivity.class).setup().get();
        WebView web = sso.findViewById(R.id.public_profile_url_web);
        // what the page's form does in the browser: post the user name and password, follow the answer
        HttpURLConnection form = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        // Redirects are not followed so that the Location header of the answer can be read below.
        form.setInstanceFollowRedirects(false);
        form.setRequestMethod("POST");
        form.setDoOutput(true);
        try (OutputStream out = form.getOutputStream()) {
            // The '#' in the password is form-encoded as %23.
            out.write("username=omar&password=Omar%23502".getBytes(StandardCharsets.UTF_8));
        }
        // Reading the header sends the request and returns the redirect target.
        String signedIn = form.getHeaderField("Location");
        web.loadUrl(signedIn);
        // The shadow WebView does not call its client on loadUrl, so the test calls
        // shouldOverrideUrlLoading itself. The "&signed_in=1" suffix assumes the Location value
        // already carries a query string.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, signedIn + "&signed_in=1");
        Activity home = AppRunner.start(AppRunner.nextStarted(20_000));
        assertTrue(home instanceof MainActivity);
        assertEquals("502", storedUserId());
    }

    @Test
    public void aParentsLinkOpensTheChildrenListOfTheSignedInParent() {
        AppRunner.signIn("khalid", "Khalid#601");
        // Checks that the manifest routes this link to LoginActivity; the intent is then made
        // explicit so Robolectric can build the activity from it.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://v9.school-app.example/parent/children"));
        assertEquals(LoginActivity.class.getName(),
                context.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        link.setClassName(context, LoginActivity.class.getName());
        Robolectric.buildActivity(LoginActivity.class, link).setup();
        // With a parent already signed in, LoginActivity forwards the link to ParentActivity
        // rather than showing the login form.
        assertEquals(ParentActivity.class.getName(), AppRunner.nextStarted(5000).getComponent().getClassName());
    }

    @Test
    public void aParentChoosesWhichChildToFollow() {
        ParentActivity parent = AppRunner.signIn("khalid", "Khalid#601");
        ListView children = parent.findViewById(R.id.parent_child_list);
        assertTrue(AppRunner.waitFor(() -> children.getAdapter() != null, 20_000));
        // The click listener sits on the row view the adapter builds, so row 1 is clicked directly
        // instead of going through the ListView's item click.
        children.getAdapter().getView(1, null, children).performClick();
        Activity home = AppRunner.start(AppRunner.nextStarted(5000));
        assertTrue(home instanceof MainActivity);
        String child = session("ChildState", "childId");
        // Either child id is accepted, so the test does not depend on the order in which the
        // server lists the children.
        assertTrue(child.equals("501") || child.equals("502"));
        // Choosing a child makes that child the stored logged-in user.
        assertEquals(child, storedUserId());
    }

    @Test
    public void aUserSwitchesToAnotherOfTheirRoles() {
        AppRunner.signIn("mona", "Mona#701");
        String teacherToken = session("Auth", "auth");
        // Mona's sign-in stores "4" here. After the switch below the value must read "2", and the
        // token must differ from the teacher's.
        assertEquals("4", session("OTHERUSERS", "users"));
        SwitchUserAcivity roles = Robolectric.buildActivity(SwitchUserAcivity.class).setup().get();
        ListView list = roles.findViewById(R.id.list_of_roles_switch);
        assertTrue(AppRunner.waitFor(() -> list.getAdapter() != null, 20_000));
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is the second of the two roles; picking it stores the new values and restarts
        // through SplashScreen.
        list.getAdapter().getView(1, null, list).performClick();
        Intent restart = AppRunner.nextStarted(20_000);
        assertEquals(SplashScreen.class.getName(), restart.getComponent().getClassName());
        assertEquals("2", session("OTHERUSERS", "users"));
        assertNotEquals(teacherToken, session("Auth", "auth"));
        assertTrue(AppRunner.start(restart) instanceof SplashScreen);
        // SplashScreen is started from the restart intent, and it in turn starts MainActivity
        // under the new role.
        assertTrue(AppRunner.start(AppRunner.nextStarted(10_000)) instanceof MainActivity);
    }

    @Test
    public void aParentLogsOutFromTheMenu() {
        ParentActivity parent = AppRunner.signIn("khalid", "Khalid#601");
        // The logout menu item asks for confirmation before doing anything; the positive button
        // below confirms.
        shadowOf(parent).clickMenuItem(R.id.action_logg);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent restart = AppRunner.nextStarted(20_000);
        assertEquals(SplashScreen.class.getName(), restart.getComponent().getClassName());
        AppRunner.start(restart);
        // After logout nothing is stored, so the splash leads to LoginActivity.
        assertTrue(AppRunner.start(AppRunner.nextStarted(10_000)) instanceof LoginActivity);
    }

    @Test
    public void aTokenTheServerNoLongerKnowsWipesTheLocalDataAndRestarts() throws Exception {
        AppRunner.signIn("khalid", "Khalid#601");
        // Restarting the server makes it refuse the token stored at sign-in; opening
        // ParentActivity then triggers the wipe and restart checked below.
        server.stop();
        server.start();
        Robolectric.buildActivity(ParentActivity.class).setup();
        Intent restart = AppRunner.nextStarted(20_000);
        assertEquals(SplashScreen.class.getName(), restart.getComponent().getClassName());
        // Both the user table and the Auth token are cleared before the splash restarts.
        assertTrue(new DBHelper(context).getUserLogined().isEmpty());
        assertEquals("", session("Auth", "auth"));
    }
}

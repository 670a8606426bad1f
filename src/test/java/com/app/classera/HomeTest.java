package com.app.classera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.classera.activities.CalendarActivity;
import com.app.classera.activities.CallChildrenActivity;
import com.app.classera.activities.LoginActivity;
import com.app.classera.activities.ParentActivity;
import com.app.classera.activities.StudentCard;
import com.app.classera.activities.SwitchUserAcivity;
import com.app.classera.activities.TopUsersListActivity;
import com.app.classera.activities.UserPublicProfileActivity;
import com.app.classera.activities.W3WMapsActivity;
import com.app.classera.bus_tracking.MapsActivity;
import com.app.classera.classera_chat.ChatUsersList;
import com.app.classera.classera_chat.UserSettings;
import com.app.classera.fragments.Absences;
import com.app.classera.fragments.Announcements;
import com.app.classera.fragments.BehaviorFragment;
import com.app.classera.fragments.Dashboard;
import com.app.classera.fragments.DigitalLibrary;
import com.app.classera.fragments.EPortfolio;
import com.app.classera.fragments.Exam;
import com.app.classera.fragments.ExpensesFragment;
import com.app.classera.fragments.GradeFragment;
import com.app.classera.fragments.MailBox;
import com.app.classera.fragments.NewHomeFragment;
import com.app.classera.fragments.ProfileFragment;
import com.app.classera.fragments.SchoolList;
import com.app.classera.fragments.StudentSchedule;
import com.app.classera.fragments.SuccessPartners;
import com.app.classera.fragments.TeacherCourses;
import com.app.classera.fragments.TicketingSystem;
import com.app.classera.fragments.UsersCard;
import com.app.classera.fragments.VCRFragmentV;
import com.app.classera.fragments.WeeklyStudyPlan;
import com.app.classera.pushnoti.NotificationListActivity;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.SessionManager;
import com.github.lzyzsd.circleprogress.DonutProgress;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.StandInServer;

/** The home of each role, MainActivity's bottom bar and menu, the settings and logging out. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The application context Robolectric supplies, used here only to open the app's session
     * stores.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final StandInServer server = new StandInServer();
    @Rule
    public final ExternalResource serving = AppRunner.serving(server, 1000);


    /**
     * Shared sign-in for the roles whose first screen is MainActivity; parent tests call
     * AppRunner.signIn themselves because theirs is ParentActivity.
     */
    private MainActivity signInHome(String user, String password) {
        return AppRunner.signIn(user, password);
    }

    /** The screen MainActivity shows in R.id.content, once it is of the given type. */
    private <T extends Fragment> T shown(MainActivity main, Class<T> type) {
        // A one-element array lets the lambda record the last fragment it saw, since a lambda may
        // only capture effectively final locals; the assertion message then names what was really
        // shown if the wait ran out.
        Fragment[] now = new Fragment[1];
        // The fragment is looked up again on every poll, because sign-in, a tap or a menu choice
        // replaces the content fragment through a transaction that is not applied at once.
        AppRunner.waitFor(() -> type.isInstance(now[0] = main.getSupportFragmentManager().findFragmentById(R.id.content)), 10_000);
        // The result of waitFor above is ignored, so this assertion is what fails the test when
        // the expected type never appeared.
        assertTrue("shown: " + now[0], type.isInstance(now[0]));
        return type.cast(now[0]);
    }

    /** A tab of the bottom bar of the screen now shown. */
    private void tap(MainActivity main, int tab) {
        // The tab is searched only inside the current fragment's own view, so each screen carries
        // its own bottom bar; an id that screen lacks makes findViewById return null and the click
        // throw a NullPointerException.
        main.getSupportFragmentManager().findFragmentById(R.id.content).getView().findViewById(tab).performClick();
    }

    /** The options menu as the action bar builds and prepares it over the screen now shown. */
    private Menu menu(MainActivity main) {
        // RoboMenu stands in for the action bar's menu; create then prepare, in that order, so
        // item visibility is read after both of MainActivity's callbacks have run on the same
        // menu.
        Menu menu = new RoboMenu(main);
        main.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        main.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        return menu;
    }

    /**
     * Selects an item through the same path a user's tap takes, but first asserts the item is
     * visible, so a test never selects an item the role would not see.
     */
    private void choose(MainActivity main, int item) {
        Menu menu = menu(main);
        assertTrue(menu.findItem(item).isVisible());
        main.onOptionsItemSelected(menu.findItem(item));
    }

    /**
     * Reads one key from a named session store of the app, such as the token under "auth" in
     * "Auth".
     */
    private String session(String store, String key) {
        return new SessionManager(context, store).getSessionByKey(key);
    }

    /** Asks the server as the app does, with the signed-in user's token. */
    private JSONObject ask(String method, String path, String form) throws Exception {
        // The address is the stored base URL plus the path, with the stored access string as the
        // whole query, e.g. base + "/users/get_user_notification" + "?" + access.
        HttpURLConnection c = (HttpURLConnection) new URL(session("URLANDACCESS", "url") + path + "?"
                + session("URLANDACCESS", "acc")).openConnection();
        c.setRequestMethod(method);
        // The same header the app sends, carrying the token saved at sign-in, so the server
        // answers for the signed-in user.
        c.setRequestProperty("Authtoken", session("Auth", "auth"));
        // Only a non-null form turns on output and sets the form content type; a null form sends a
        // request with no body, as every call in this class does.
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // An HTTP error status makes getInputStream throw an IOException, which is why the polling
        // lambdas that call ask catch every exception and just poll again.
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /**
     * Reads DonutProgress's private progress field by reflection, giving the number the row's ring
     * was set to; getDeclaredField looks only at DonutProgress itself, not at its superclasses.
     */
    private static int progress(View row) throws Exception {
        Field f = DonutProgress.class.getDeclaredField("progress");
        f.setAccessible(true);
        return f.getInt(row.findViewById(R.id.noti_progress));
    }

    @Test
    public void aStudentSeesWhatIsNewOnHomeAndOpensACategory() throws Exception {
        MainActivity main = signInHome("sara", "Sara#501");
        NewHomeFragment home = shown(main, NewHomeFragment.class);
        // The counts and the exam percentage are fetched from the server here, so every expected
        // number below comes from its answer rather than being fixed in the test.
        JSONObject news = ask("GET", "/users/get_user_notification", null);
        ListView list = home.getView().findViewById(R.id.gridView1);
        int exams = 2;  // homework, course material, exam, ...
        // A student's home lists eight categories; the wait ends only once the adapter exists and
        // holds all eight rows.
        assertTrue(AppRunner.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 8, 20_000));
        // the percentages come in their own answer; the list shows them once rebuilt after it, as
        // when the user pulls the list down
        home.onRefresh();
        // A fresh row view is built from the adapter on every poll, so it reflects whatever the
        // rebuilt list holds now; any exception along the way counts as not yet.
        assertTrue(AppRunner.waitFor(() -> {
            try {
                return progress(list.getAdapter().getView(exams, null, list)) == news.getInt("exam_percentage");
            } catch (Exception e) {
                return false;
            }
        }, 20_000));
        // Keys of the notification answer in home row order: entry i is the count for row i, so
        // this order must match the adapter's.
        String[] counts = {"count_new_homework", "count_new_doc", "count_new_exam", "count_new_video",
                "unread_messages_count", "unseen_assessments_count", "count_new_disc", "count_new_report_cards"};
        for (int i = 0; i < counts.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            int count = news.getInt(counts[i]);
            TextView badge = row.findViewById(R.id.no_noti);
            // A zero count hides the badge as INVISIBLE, keeping its space; any other count shows
            // it with the bare number as its text, e.g. a count of 3 shows "3".
            assertEquals(counts[i], count == 0 ? View.INVISIBLE : View.VISIBLE, badge.getVisibility());
            if (count != 0) assertEquals(String.valueOf(count), badge.getText().toString());
        }
        // Confirms that row 2 really is the exams category before clicking it.
        assertEquals(main.getString(R.string.exa), ((TextView) list.getAdapter().getView(exams, null, list)
                .findViewById(R.id.items_titles)).getText().toString());
        // The position and the id are both passed as 2, matching the row clicked.
        list.performItemClick(list.getAdapter().getView(exams, null, list), exams, exams);
        shown(main, Exam.class);
    }

    @Test
    public void aCategoryTheSchoolDeniesStaysClosed() {
        MainActivity main = signInHome("omar", "Omar#502");
        ListView list = shown(main, NewHomeFragment.class).getView().findViewById(R.id.gridView1);
        assertTrue(AppRunner.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 8, 20_000));
        // Row 5 is the assessments category, the sixth entry in the key order of the first test.
        int assessments = 5;
        assertEquals(main.getString(R.string.assessment), ((TextView) list.getAdapter().getView(assessments, null, list)
                .findViewById(R.id.items_titles)).getText().toString());
        // A condition that never holds, so the call only pauses for its time limit and lets the
        // home finish loading before the tap.
        AppRunner.waitFor(() -> false, 1000);
        list.performItemClick(list.getAdapter().getView(assessments, null, list), assessments, assessments);
        // The denial is reported as a toast with the blocked-action text.
        assertEquals(main.getString(R.string.uhavebeenblockedtodothisaction), ShadowToast.getTextOfLatestToast());
        // After a further half second the home is still in R.id.content, so no category screen
        // replaced it.
        AppRunner.waitFor(() -> false, 500);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof NewHomeFragment);
    }

    @Test
    public void aParentFollowingAChildSeesTheChildsHomeWithoutMail() throws Exception {
        // A parent signs in to ParentActivity, not to MainActivity, and must pick a child before a
        // home is shown.
        ParentActivity parent = AppRunner.signIn("khalid", "Khalid#601");
        ListView children = parent.findViewById(R.id.parent_child_list);
        assertTrue(AppRunner.waitFor(() -> children.getAdapter() != null, 20_000));
        // Clicking the first child's row only queues an intent; the test starts that intent itself
        // and expects MainActivity.
        children.getAdapter().getView(0, null, children).performClick();
        MainActivity main = (MainActivity) AppRunner.start(AppRunner.nextStarted(5000));
        ListView list = shown(main, NewHomeFragment.class).getView().findViewById(R.id.gridView1);
        // A followed child's home has seven categories, one fewer than a student's own eight.
        assertTrue(AppRunner.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 7, 20_000));
        // Each of the seven titles is checked, so the mailbox category is absent in every
        // position, not only in its usual one.
        for (int i = 0; i < 7; i++) {
            assertFalse(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.items_titles))
                    .getText().toString().contains(main.getString(R.string.mailboxa)));
        }
    }

    @Test
    public void anAdminStartsOnTheDashboard() {
        // An admin's first screen is the Dashboard rather than the category home.
        shown(signInHome("fahad", "Fahad#801"), Dashboard.class);
    }

    @Test
    public void aTeacherStartsOnTheirCourses() {
        shown(signInHome("mona", "Mona#701"), TeacherCourses.class);
    }

    @Test
    public void anAccountantStartsOnTheirCardWithTheMenuForEveryone() {
        // An accountant's first screen is UsersCard, and the menu keeps only items shown to every
        // role.
        MainActivity main = signInHome("noura", "Noura#851");
        shown(main, UsersCard.class);
        Menu menu = menu(main);
        // Student-only and parent-only items are hidden, while items open to all roles, such as
        // announcements and logout, stay visible.
        assertFalse(menu.findItem(R.id.nav_grades).isVisible());
        assertFalse(menu.findItem(R.id.nav_location).isVisible());
        assertTrue(menu.findItem(R.id.nav_announcements).isVisible());
        assertTrue(menu.findItem(R.id.action_logg).isVisible());
    }

    @Test
    public void aStudentMovesBetweenTheBottomBarsScreens() {
        MainActivity main = signInHome("sara", "Sara#501");
        shown(main, NewHomeFragment.class);
        // The tests expect a student's bottom bar to open, in order, the digital library, home,
        // settings, profile and courses.
        tap(main, R.id.dl_check);
        shown(main, DigitalLibrary.class);
        tap(main, R.id.home_check);
        shown(main, NewHomeFragment.class);
        tap(main, R.id.setting_check);
        shown(main, UserSettings.class);
        tap(main, R.id.profile_check);
        shown(main, ProfileFragment.class);
        tap(main, R.id.courses_nw_check);
        // The courses tab opens TeacherCourses for a student as well.
        shown(main, TeacherCourses.class);
    }

    @Test
    public void anAdminsBottomBarOpensMailTicketsAndTheDashboard() {
        MainActivity main = signInHome("fahad", "Fahad#801");
        shown(main, Dashboard.class);
        // The same tab ids open different screens for an admin: courses opens MailBox and the
        // library tab opens TicketingSystem.
        tap(main, R.id.courses_nw_check);
        shown(main, MailBox.class);
        tap(main, R.id.dl_check);
        shown(main, TicketingSystem.class);
        tap(main, R.id.setting_check);
        shown(main, UserSettings.class);
        tap(main, R.id.home_check);
        shown(main, Dashboard.class);
    }

    @Test
    public void aStudentOpensEachScreenOfTheMenu() {
        MainActivity main = signInHome("sara", "Sara#501");
        shown(main, NewHomeFragment.class);
        // Pairs of menu item id and the class that item should open; fragment classes are checked
        // in R.id.content, the others as the component of the next started intent.
        Object[][] screens = {
                {R.id.nav_announcements, Announcements.class}, {R.id.nav_grades, GradeFragment.class},
                {R.id.nav_absences, Absences.class}, {R.id.nav_behavior, BehaviorFragment.class},
                {R.id.nav_schedule, StudentSchedule.class}, {R.id.nav_weekly, WeeklyStudyPlan.class},
                {R.id.nav_vcr, VCRFragmentV.class}, {R.id.nav_eportfolio, EPortfolio.class},
                {R.id.nav_expenses, ExpensesFragment.class}, {R.id.nav_chat, ChatUsersList.class},
                {R.id.nav_partners, SuccessPartners.class}, {R.id.nav_schools, SchoolList.class},
                {R.id.nav_calendar, CalendarActivity.class}, {R.id.nav_notifications, NotificationListActivity.class},
                {R.id.nav_card, StudentCard.class}, {R.id.nav_top_users, TopUsersListActivity.class},
                {R.id.nav_public_profile, UserPublicProfileActivity.class}, {R.id.nav_switch_user, SwitchUserAcivity.class}};
        for (Object[] screen : screens) {
            // The id was autoboxed to Integer when stored in the Object array, so it is unboxed by
            // this cast.
            choose(main, (Integer) screen[0]);
            Class<?> type = (Class<?>) screen[1];
            // Menu items either replace the content fragment or start a separate activity, and the
            // two cases are checked differently.
            if (Fragment.class.isAssignableFrom(type)) {
                shown(main, type.asSubclass(Fragment.class));
                // let the screen have its answers before the next replaces it, as a user would
                AppRunner.waitFor(() -> false, 1000);
            } else {
                // The started activity itself is never run, so MainActivity stays the current
                // screen for the next menu item.
                assertEquals(type.getName(), AppRunner.nextStarted(2000).getComponent().getClassName());
            }
        }
    }

    @Test
    public void aParentsMenuOpensTheParentsScreens() {
        ParentActivity parent = AppRunner.signIn("khalid", "Khalid#601");
        ListView children = parent.findViewById(R.id.parent_child_list);
        assertTrue(AppRunner.waitFor(() -> children.getAdapter() != null, 20_000));
        children.getAdapter().getView(0, null, children).performClick();
        MainActivity main = (MainActivity) AppRunner.start(AppRunner.nextStarted(5000));
        shown(main, NewHomeFragment.class);
        // The three items open to a parent, each expected to start its own activity rather than
        // replace the content.
        Object[][] screens = {{R.id.nav_call_child, CallChildrenActivity.class}, {R.id.nav_bus, MapsActivity.class},
                {R.id.nav_location, W3WMapsActivity.class}};
        for (Object[] screen : screens) {
            choose(main, (Integer) screen[0]);
            assertEquals(((Class<?>) screen[1]).getName(), AppRunner.nextStarted(2000).getComponent().getClassName());
        }
    }

    @Test
    public void aStudentsMenuHasNoParentsScreens() {
        MainActivity student = signInHome("sara", "Sara#501");
        shown(student, NewHomeFragment.class);
        Menu menu = menu(student);
        // The student's own items stay, and each of the three parent items is hidden.
        assertTrue(menu.findItem(R.id.nav_grades).isVisible());
        assertFalse(menu.findItem(R.id.nav_call_child).isVisible());
        assertFalse(menu.findItem(R.id.nav_bus).isVisible());
        assertFalse(menu.findItem(R.id.nav_location).isVisible());
    }

    @Test
    public void aTeachersMenuHasNoStudentScreens() {
        MainActivity teacher = signInHome("mona", "Mona#701");
        shown(teacher, TeacherCourses.class);
        Menu menu = menu(teacher);
        // A teacher sees neither student nor parent items, but sees location and announcements.
        assertFalse(menu.findItem(R.id.nav_grades).isVisible());
        assertFalse(menu.findItem(R.id.nav_call_child).isVisible());
        assertTrue(menu.findItem(R.id.nav_location).isVisible());
        assertTrue(menu.findItem(R.id.nav_announcements).isVisible());
    }

    @Test
    public void aStudentTurnsNotificationsOff() throws Exception {
        MainActivity main = signInHome("sara", "Sara#501");
        shown(main, NewHomeFragment.class);
        tap(main, R.id.setting_check);
        Switch notifications = shown(main, UserSettings.class).getView().findViewById(R.id.online_offline_switch);
        // The switch shows as checked once the settings screen has loaded the user's current
        // option.
        assertTrue(AppRunner.waitFor(notifications::isChecked, 20_000));
        // One click turns the option off, and the app is expected to send that choice to the
        // server.
        notifications.performClick();
        assertTrue(AppRunner.waitFor(() -> {
            try {
                // Polls the server's stored option until it reads "false"; it is compared as a
                // string, since the answer holds it as text.
                return ask("GET", "/NotificationsTemplates/get_notification_option", null)
                        .getJSONObject("User").getString("allow_notification").equals("false");
            } catch (Exception e) {
                return false;
            }
        }, 20_000));
    }

    /** Picks a language in the settings; the app starts again at SplashScreen, then home. */
    private MainActivity pickLanguage(MainActivity main, int position) {
        tap(main, R.id.setting_check);
        Spinner language = shown(main, UserSettings.class).getView().findViewById(R.id.change_lang_sp);
        // A pause before selecting, so the spinner's first selection during setup is not taken for
        // the user's pick.
        AppRunner.waitFor(() -> false, 500);
        language.setSelection(position);
        // The first intent started after the pick must be the restart at SplashScreen.
        Intent restart = AppRunner.nextStarted(5000);
        assertEquals(SplashScreen.class.getName(), restart.getComponent().getClassName());
        // Robolectric's Spinner tells the pick twice; each starts the same restart
        while (AppRunner.nextStarted(1000) != null) {
        }
        // Running the restart intent starts the splash, which is expected to go straight to
        // MainActivity because the session is still kept.
        AppRunner.start(restart);
        return (MainActivity) AppRunner.start(AppRunner.nextStarted(10_000));
    }

    /** The title of the home's first category, as the home shows it. */
    private String firstCategory(MainActivity main) {
        // Reuses the student's eight-row wait, so this helper fits only a student's home.
        ListView list = shown(main, NewHomeFragment.class).getView().findViewById(R.id.gridView1);
        assertTrue(AppRunner.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 8, 20_000));
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.items_titles)).getText().toString();
    }

    /**
     * Opens the settings and reads the language spinner's selected position, showing which
     * language the app believes is current.
     */
    private int languageShown(MainActivity main) {
        tap(main, R.id.setting_check);
        Spinner language = shown(main, UserSettings.class).getView().findViewById(R.id.change_lang_sp);
        return language.getSelectedItemPosition();
    }

    @Test
    public void aStudentSwitchesTheAppToEnglishAndToArabic() {
        MainActivity main = signInHome("sara", "Sara#501");
        shown(main, NewHomeFragment.class);
        // Spinner position 1 is English and position 2 Arabic, as the checks that follow expect.
        MainActivity english = pickLanguage(main, 1);
        // DeviceLanguage reports the app's chosen language, and the activity's resources use the
        // matching locale.
        assertEquals("English", DeviceLanguage.getDeviceLanguage());
        assertEquals("en", english.getResources().getConfiguration().locale.getLanguage());
        assertEquals("Homework", firstCategory(english));
        assertEquals(1, languageShown(english));

        MainActivity arabic = pickLanguage(english, 2);
        assertEquals("Arabic", DeviceLanguage.getDeviceLanguage());
        assertEquals("ar", arabic.getResources().getConfiguration().locale.getLanguage());
        // The first category's title in Arabic, read straight from the rebuilt home.
        assertEquals("الواجبات", firstCategory(arabic));
        assertEquals(2, languageShown(arabic));
    }

    @Test
    public void aStudentLogsOutFromTheMenu() throws Exception {
        MainActivity main = signInHome("sara", "Sara#501");
        NewHomeFragment home = shown(main, NewHomeFragment.class);
        // the home has its answer before the user leaves, as a user would see it
        ListView list = home.getView().findViewById(R.id.gridView1);
        assertTrue(AppRunner.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 8, 20_000));
        AppRunner.waitFor(() -> false, 1000);
        // Saves the token before logging out, to ask the server about it afterwards.
        String token = session("Auth", "auth");
        choose(main, R.id.action_logg);
        // Logout asks for confirmation; the positive button confirms it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent restart = AppRunner.nextStarted(20_000);
        assertEquals(SplashScreen.class.getName(), restart.getComponent().getClassName());
        AppRunner.start(restart);
        // After logout the splash leads to LoginActivity instead of a home.
        assertTrue(AppRunner.start(AppRunner.nextStarted(10_000)) instanceof LoginActivity);
        // Puts the old token back in the Auth store so that ask sends it; the error answer then
        // shows the server no longer accepts it, not merely that the app erased it locally.
        new SessionManager(context, "Auth").createSession("auth", token);
        assertEquals("Please provide a valid OAuth token", ask("GET", "/users/get_user_notification", null).getString("error"));
    }

    @Test
    public void backFromAnExamReopensMainActivityOnTheExams() {
        signInHome("sara", "Sara#501");
        // Sign-in first stores a session, then MainActivity is built again with the "gotoexam"
        // extra; setup runs it through create, start and resume.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(context, MainActivity.class).putExtra("gotoexam", "ex")).setup().get();
        // With that extra, Exam is shown instead of the category home.
        shown(main, Exam.class);
    }

    @Test
    public void backFromAMessageReopensTheMailbox() {
        signInHome("mona", "Mona#701");
        // The "msgBack" extra of "backToList" is expected to open MailBox.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(context, MainActivity.class).putExtra("msgBack", "backToList")).setup().get();
        shown(main, MailBox.class);
    }

    @Test
    public void backFromATeachersAssignmentsReopensTheirCourses() {
        signInHome("mona", "Mona#701");
        // The "move" extra of "courses" is expected to open TeacherCourses.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(context, MainActivity.class).putExtra("move", "courses")).setup().get();
        shown(main, TeacherCourses.class);
    }

    @Test
    public void backOnHomeLeavesTheApp() {
        MainActivity main = signInHome("sara", "Sara#501");
        shown(main, NewHomeFragment.class);
        // Back pressed while the home is shown finishes MainActivity instead of going to another
        // screen.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}

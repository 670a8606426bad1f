/*
 * Robolectric tests that drive the calendar, the event form, the invite list, the weekly study
 * plan, the timetable and the virtual-class screens through the running app. Each test gets a
 * fresh StandInServer, wrapped around it by a JUnit rule. Each test signs in through AppRunner,
 * opens a screen, and polls with AppRunner.waitFor until the screen's adapter is in. It then acts
 * on views as a user would and checks what is shown, which Intent is started, and in one case what
 * the phone's calendar provider received. Tests that need extra records add them to server.data()
 * before signing in, so the app reads them on its first load.
 */
package com.app.classera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.classera.activities.AddEditEvent;
import com.app.classera.activities.CalendarActivity;
import com.app.classera.activities.UsersInvitedList;
import com.app.classera.fragments.StudentSchedule;
import com.app.classera.fragments.VCRFragmentV;
import com.app.classera.fragments.WeeklyStudyPlan;
import com.app.classera.fragments.vcr.OldVcr;
import com.app.classera.fragments.vcr.UpComingVCR;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import stubserver.StandInServer;

/** Calendar events, weekly plan, timetable and virtual classes, against the server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    /**
     * The Robolectric application, used to build Intents and resolve strings and the content
     * resolver.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit 4 creates a new instance for every test, so each test gets its own server and its own
     * server.data(), and edits made by one test never reach another.
     */
    private final StandInServer server = new StandInServer();
    /**
     * AppRunner.serving turns the server into a rule that wraps every test method.
     */
    @Rule
    public final ExternalResource serving = AppRunner.serving(server);

    /**
     * Runs before each test so the app may read and write the device calendar; the first test
     * checks the inserts this allows.
     */
    @Before
    public void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
    }


    /** The calendar as the app starts it (ListDaysContentsAdapting, AddEditEvent), once its events are in. */
    private Activity calendar() {
        // Starts the calendar as a fresh activity, which rereads the events; the tests call this
        // again after saving or deleting to see the new state.
        Activity calendar = AppRunner.start(new Intent(context, CalendarActivity.class));
        ListView events = calendar.findViewById(R.id.list_of_calendar_content);
        // The adapter is set once the events have arrived, so a non-null adapter is the sign the
        // list is complete; after 20 s the method returns anyway.
        AppRunner.waitFor(() -> events.getAdapter() != null, 20_000);
        return calendar;
    }

    /**
     * Builds every row with getView and a null convertView, so rows below the visible area are
     * read too; with no adapter the loop condition stops at once and the list is empty.
     */
    private static List<String> eventTitles(Activity calendar) {
        ListView events = calendar.findViewById(R.id.list_of_calendar_content);
        List<String> titles = new ArrayList<>();
        for (int i = 0; events.getAdapter() != null && i < events.getAdapter().getCount(); i++)
            titles.add(((TextView) events.getAdapter().getView(i, null, events).findViewById(R.id.title_events)).getText().toString());
        return titles;
    }

    /**
     * Returns the first row whose title equals the given one, so a duplicated title always gives
     * the earlier row.
     */
    private static View eventRow(Activity calendar, String title) {
        ListView events = calendar.findViewById(R.id.list_of_calendar_content);
        for (int i = 0; i < events.getAdapter().getCount(); i++) {
            View row = events.getAdapter().getView(i, null, events);
            if (((TextView) row.findViewById(R.id.title_events)).getText().toString().equals(title)) return row;
        }
        // Throwing AssertionError makes a missing event fail the test at this point rather than
        // with a NullPointerException later.
        throw new AssertionError("no event " + title);
    }

    /**
     * The %1$ index reuses the single Calendar argument for both fields: a four-digit year and a
     * zero-padded month joined by "-", so March gives a string ending in "-03". The test appends
     * "-25" to match the date button's text.
     */
    private static String month() {
        return String.format("%1$tY-%1$tm", Calendar.getInstance());
    }

    /**
     * The student's list holds only the two events that are hers to see, and the counter shows the
     * same number.
     */
    @Test
    public void aStudentSeesTheMonthsEventsAndCopiesThemIntoThePhone() {
        AppRunner.signIn("sara", "Sara#501");
        Activity calendar = calendar();
        // the school-wide fair and the olympiad she is invited to; not the parents' meeting
        assertEquals(List.of("Science fair", "Maths olympiad"), eventTitles(calendar));
        assertEquals("2", ((TextView) calendar.findViewById(R.id.count_cal)).getText().toString());

        // what the phone's calendar provider was given: each event, then a reminder 10 minutes before it
        List<String> titles = new ArrayList<>();
        List<Integer> reminders = new ArrayList<>();
        // Walks every insert the shadow content resolver recorded; inserts into other URIs are
        // ignored.
        for (ShadowContentResolver.InsertStatement insert : shadowOf(context.getContentResolver()).getInsertStatements()) {
            if (insert.getUri().toString().equals("content://com.android.calendar/events")) {
                titles.add(insert.getContentValues().getAsString(CalendarContract.Events.TITLE));
                // Each event row must have HAS_ALARM set to 1, the flag that goes with the
                // reminder row inserted after it.
                assertEquals(Integer.valueOf(1), insert.getContentValues().getAsInteger(CalendarContract.Events.HAS_ALARM));
            } else if (insert.getUri().toString().equals("content://com.android.calendar/reminders")) {
                reminders.add(insert.getContentValues().getAsInteger(CalendarContract.Reminders.MINUTES));
            }
        }
        assertEquals(List.of("Science fair", "Maths olympiad"), titles);
        // One 10-minute reminder per event, in the same order as the events.
        assertEquals(List.of(10, 10), reminders);
    }

    /** Picks a date and a time on the event screen's pickers as the user does. */
    private static void pick(Activity screen, int dateButton, int day, int timeButton, int hour) {
        // The date button opens a DatePickerDialog, taken as the latest dialog shown.
        screen.findViewById(dateButton).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar now = Calendar.getInstance();
        // Keeps the current year and month and sets only the day, so the days passed in (12 and
        // 25) exist in every month.
        date.updateDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH), day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the OK click posted, so the button text is set
        // before the time picker opens.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        screen.findViewById(timeButton).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Minutes are always 0, so a start at hour 10 and an end at hour 9 on the same day gives
        // an end one hour before the start.
        time.updateTime(hour, 0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * The add button is visible for the teacher account. The test fills the form, invites one
     * student through the role spinner, and saves. Afterwards both the teacher's calendar and,
     * after a new sign-in, the student's calendar list the event.
     */
    @Test
    public void aTeacherAddsAnEventInvitingAStudent() {
        AppRunner.signIn("mona", "Mona#701");
        Activity calendar = calendar();
        Button add = calendar.findViewById(R.id.button_add_event);
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        // nextStarted returns the Intent the click started, and AppRunner.start launches it as an
        // activity.
        Activity form = AppRunner.start(AppRunner.nextStarted(5_000));
        assertTrue(form instanceof AddEditEvent);
        ((EditText) form.findViewById(R.id.event_title)).setText("Book fair");
        ((EditText) form.findViewById(R.id.event_desc)).setText("Bring a book to swap");
        pick(form, R.id.start_date, 25, R.id.start_time, 10);
        pick(form, R.id.end_date, 25, R.id.end_time, 11);
        // The start date button shows the picked date as year-month-day, built here from month()
        // plus the picked day 25.
        assertEquals(month() + "-25", ((Button) form.findViewById(R.id.start_date)).getText().toString());

        form.findViewById(R.id.invite_users_btn).performClick();
        Activity invite = AppRunner.start(AppRunner.nextStarted(5_000));
        assertTrue(invite instanceof UsersInvitedList);
        Spinner roles = invite.findViewById(R.id.users_roles);
        assertTrue(AppRunner.waitFor(() -> roles.getAdapter() != null, 20_000));
        // after the prompt, the roles of the school's users in the server's order: School Admin, Parent, Student, ...
        assertEquals("Student", roles.getAdapter().getItem(3));
        roles.setSelection(3);
        // Calls the spinner's listener directly with position and id 3, as a user's choice would,
        // so that role's users are loaded into the list below.
        roles.getOnItemSelectedListener().onItemSelected(roles, null, 3, 3);
        ListView users = invite.findViewById(R.id.list_of_users_role);
        assertEquals(2, users.getAdapter().getCount());
        // Clicking row 0 marks the first of the two students as invited before the screen is
        // closed with the done button.
        users.performItemClick(users.getAdapter().getView(0, null, users), 0, 0);
        invite.findViewById(R.id.done_btn).performClick();

        form.findViewById(R.id.save_event_btn).performClick();
        // After a successful save the app starts CalendarActivity again; that Intent is the
        // evidence the save went through.
        Intent back = AppRunner.nextStarted(20_000);
        assertEquals(CalendarActivity.class.getName(), back.getComponent().getClassName());
        Activity again = calendar();
        assertTrue(eventTitles(again).contains("Book fair"));

        // the invited student sees it too (signed out as the app does: its data wiped, back to the start)
        new com.app.classera.database.DBHelper(context).deleteAllData();
        AppRunner.signIn("sara", "Sara#501");
        assertTrue(eventTitles(calendar()).contains("Book fair"));
    }

    @Test
    public void anEventThatEndsBeforeItStartsIsNotSent() {
        AppRunner.signIn("mona", "Mona#701");
        Activity form = AppRunner.start(new Intent(context, AddEditEvent.class).putExtra("type", "add"));
        ((EditText) form.findViewById(R.id.event_title)).setText("Backwards");
        pick(form, R.id.start_date, 12, R.id.start_time, 10);
        pick(form, R.id.end_date, 12, R.id.end_time, 9);
        form.findViewById(R.id.save_event_btn).performClick();
        assertEquals(form.getString(R.string.end_before_start), ShadowToast.getTextOfLatestToast());
        assertNull(AppRunner.nextStarted(1_000));
    }

    @Test
    public void anEventWithoutATitleIsNotSent() {
        AppRunner.signIn("mona", "Mona#701");
        Activity form = AppRunner.start(new Intent(context, AddEditEvent.class).putExtra("type", "add"));
        pick(form, R.id.start_date, 12, R.id.start_time, 10);
        pick(form, R.id.end_date, 12, R.id.end_time, 11);
        form.findViewById(R.id.save_event_btn).performClick();
        assertEquals(form.getString(R.string.add_all_required_field), ShadowToast.getTextOfLatestToast());
        assertNull(AppRunner.nextStarted(1_000));
    }

    /** Opens the creator's menu on an event row and chooses an item. */
    private static void choose(Activity calendar, String title, int item) {
        // The menu icon is visible only on rows the signed-in user created, so the assertion below
        // fails for anyone else's event.
        View row = eventRow(calendar, title);
        View menu = row.findViewById(R.id.img_with_flow_menu);
        assertEquals(View.VISIBLE, menu.getVisibility());
        menu.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's click listener directly with the chosen item, the same path a tap on
        // that menu entry takes.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    @Test
    public void aTeacherEditsHerEvent() {
        AppRunner.signIn("mona", "Mona#701");
        Activity calendar = calendar();
        // only the creator gets the menu
        assertEquals(View.GONE, eventRow(calendar, "Parents meeting").findViewById(R.id.img_with_flow_menu).getVisibility());
        choose(calendar, "Science fair", R.id.edt_flow);
        Activity form = AppRunner.start(AppRunner.nextStarted(5_000));
        assertEquals("Science fair", ((EditText) form.findViewById(R.id.event_title)).getText().toString());
        assertEquals("09:00:00", ((Button) form.findViewById(R.id.start_time)).getText().toString());
        ((EditText) form.findViewById(R.id.event_title)).setText("Science and art fair");
        form.findViewById(R.id.save_event_btn).performClick();
        Intent back = AppRunner.nextStarted(20_000);
        assertEquals(CalendarActivity.class.getName(), back.getComponent().getClassName());
        List<String> titles = eventTitles(calendar());
        assertTrue(titles.contains("Science and art fair"));
        assertFalse(titles.contains("Science fair"));
    }

    @Test
    public void aTeacherDeletesHerEvent() {
        AppRunner.signIn("mona", "Mona#701");
        Activity calendar = calendar();
        choose(calendar, "Maths olympiad", R.id.delete_flow);
        android.app.AlertDialog confirm = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent back = AppRunner.nextStarted(20_000);
        assertEquals(CalendarActivity.class.getName(), back.getComponent().getClassName());
        assertFalse(eventTitles(calendar()).contains("Maths olympiad"));
    }

    /**
     * Polls the fragment manager until a fragment of the given type has a view. The one-element
     * array holds the result because a lambda cannot assign a local variable. If several fragments
     * match, the last one in the manager's order is kept.
     */
    private <T extends Fragment> T shown(Activity main, Class<T> type) {
        Object[] found = new Object[1];
        assertTrue(AppRunner.waitFor(() -> {
            for (Fragment f : ((MainActivity) main).getSupportFragmentManager().getFragments())
                if (type.isInstance(f) && f.getView() != null) found[0] = f;
            return found[0] != null;
        }, 10_000));
        return type.cast(found[0]);
    }

    private static ListAdapter filled(ListView list) {
        // Waits for an adapter with at least one row, so an empty reply fails the test here after
        // 20 s.
        assertTrue(AppRunner.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 20_000));
        return list.getAdapter();
    }

    @Test
    public void aStudentSeesHerWeeklyStudyPlan() {
        MainActivity main = AppRunner.signIn("sara", "Sara#501");
        main.loadFragments(new WeeklyStudyPlan());
        ListView lessons = shown(main, WeeklyStudyPlan.class).getView().findViewById(R.id.list_all_item);
        assertEquals(2, filled(lessons).getCount());
    }

    @Test
    public void eachPlanOfADayOpensItsOwnHomework() throws Exception {
        // Tuesday gets a second plan, a mathematics lesson with its own homework
        server.data().getJSONArray("preparations").put(new JSONObject().put("id", "1803").put("course_id", "301")
                .put("week_day", "Tuesday").put("title", "Times tables").put("assignment_ids", new JSONArray().put("906")));
        MainActivity main = AppRunner.signIn("sara", "Sara#501");
        main.loadFragments(new WeeklyStudyPlan());
        ListView days = shown(main, WeeklyStudyPlan.class).getView().findViewById(R.id.list_all_item);
        filled(days);
        // the user scrolls down to Tuesday, below Sunday
        days.setSelection(1);
        View[] tuesday = new View[1];
        assertTrue(AppRunner.waitFor(() -> {
            for (int i = 0; i < days.getChildCount(); i++)
                if (((TextView) days.getChildAt(i).findViewById(R.id.day_titlex)).getText().toString().equals("Tuesday")) tuesday[0] = days.getChildAt(i);
            return tuesday[0] != null;
        }, 10_000));
        ListView plans = tuesday[0].findViewById(R.id.list_of_weekly_items);
        assertEquals(2, plans.getChildCount());
        // Plant cells' worksheet, then Times tables' homework, each opened with its own course
        String[][] opens = {{"902", "302"}, {"906", "301"}};
        for (int plan = 0; plan < 2; plan++) {
            ListView homework = plans.getChildAt(plan).findViewById(R.id.list_of_homeworks);
            // Clicks the first homework row of each plan; each click must start its own Intent
            // within 10 s.
            homework.performItemClick(homework.getChildAt(0), 0, 0);
            Intent opened = AppRunner.nextStarted(10_000);
            assertEquals(opens[plan][0], opened.getStringExtra("id"));
            assertEquals(opens[plan][1], opened.getStringExtra("courseid"));
        }
    }

    @Test
    public void aStudentSeesHerTimetable() {
        MainActivity main = AppRunner.signIn("sara", "Sara#501");
        main.loadFragments(new StudentSchedule());
        View screen = shown(main, StudentSchedule.class).getView();
        View tuesday = screen.findViewById(R.id.tue_btn);
        assertTrue(AppRunner.waitFor(() -> !tuesday.isEnabled(), 20_000));
        screen.findViewById(R.id.sun_btn).performClick();
        ListView lessons = screen.findViewById(R.id.list_all_item);
        assertEquals(2, filled(lessons).getCount());
        assertTrue(screen.findViewById(R.id.mon_btn).isEnabled());
    }

    @Test
    public void aStudentJoinsAnUpcomingVirtualClassAndWatchesARecordedOne() {
        MainActivity main = AppRunner.signIn("sara", "Sara#501");
        main.loadFragments(new VCRFragmentV());
        ListView upcoming = shown(main, UpComingVCR.class).getView().findViewById(R.id.list_all_item);
        assertEquals(1, filled(upcoming).getCount());
        upcoming.getAdapter().getView(0, null, upcoming).performClick();
        Intent join = AppRunner.nextStarted(20_000);
        assertEquals(Intent.ACTION_VIEW, join.getAction());
        assertEquals("https://meet.school-app.example/vcr/1901", join.getDataString());

        ListView old = shown(main, OldVcr.class).getView().findViewById(R.id.list_all_item);
        assertEquals(1, filled(old).getCount());
        old.getAdapter().getView(0, null, old).performClick();
        Intent watch = AppRunner.nextStarted(20_000);
        assertEquals("https://meet.school-app.example/recordings/1902", watch.getDataString());
    }

    @Test
    public void aStudentDeniedLaunchingClassesSeesOnlyTheRecordedOnes() throws Exception {
        // A denied "launch" action in the "vcrs" module for user 501 is added before sign-in. With
        // it, the pager keeps only the recorded-classes page, with its tab title, and that page is
        // the current one.
        server.data().getJSONArray("denied_actions").put(new JSONObject().put("user_id", "501").put("module", "vcrs").put("name", "launch"));
        MainActivity main = AppRunner.signIn("sara", "Sara#501");
        main.loadFragments(new VCRFragmentV());
        View screen = shown(main, VCRFragmentV.class).getView();
        ViewPager pager = screen.findViewById(R.id.viewpager);
        // The adapter count drops to one page once the denied actions are read, so the test waits
        // for it rather than checking at once.
        assertTrue(AppRunner.waitFor(() -> pager.getAdapter().getCount() == 1, 20_000));
        TabLayout tabs = screen.findViewById(R.id.tabs);
        assertEquals(1, tabs.getTabCount());
        assertEquals(main.getString(R.string.old_vcr), tabs.getTabAt(0).getText().toString());
        assertTrue(((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()) instanceof OldVcr);
        ListView old = shown(main, OldVcr.class).getView().findViewById(R.id.list_all_item);
        assertEquals(1, filled(old).getCount());
    }

    @Test
    public void scrollingToTheEndOfTheUpcomingClassesAddsTheNextOnesBelow() throws Exception {
        // Adds ten classes with ids 1911 to 1920, starting on days 01 to 10 of the same month
        // (%02d pads the day). With the class already listed there are 11 in all.
        for (int i = 1; i <= 10; i++)
            server.data().getJSONArray("vcrs").put(new JSONObject().put("id", String.valueOf(1910 + i)).put("course_id", "301")
                    .put("title", "Revision " + i).put("starting_time", String.format("2030-07-%02d 09:00:00", i)).put("duration", "45"));
        MainActivity main = AppRunner.signIn("sara", "Sara#501");
        main.loadFragments(new VCRFragmentV());
        ListView upcoming = shown(main, UpComingVCR.class).getView().findViewById(R.id.list_all_item);
        // The first load shows 10 rows. Scrolling to the end must fetch the 11th, and the added
        // rows are kept in order below the first class.
        assertTrue(AppRunner.waitFor(() -> upcoming.getAdapter() != null && upcoming.getAdapter().getCount() == 10, 20_000));
        AppRunner.scrollToTheEnd(upcoming);
        assertTrue(AppRunner.waitFor(() -> upcoming.getAdapter().getCount() == 11, 20_000));
        assertTrue(AppRunner.row(upcoming, 0).contains("Fractions live"));
        assertTrue(AppRunner.row(upcoming, 10).contains("Revision 10"));
    }

    @Test
    public void upcomingClassesScrolledBeforeTheyComeStillShowWhenTheyCome() throws Exception {
        MainActivity main = AppRunner.signIn("sara", "Sara#501");
        ListView upcoming;
        // a slow server: the student drags the empty list before the classes come
        synchronized (server.answering) {
            main.loadFragments(new VCRFragmentV());
            upcoming = shown(main, UpComingVCR.class).getView().findViewById(R.id.list_all_item);
            AppRunner.comeToRest(upcoming);
        }
        assertEquals(1, filled(upcoming).getCount());
    }
}

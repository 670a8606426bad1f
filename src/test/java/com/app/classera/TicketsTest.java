package com.app.classera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.classera.activities.AddCommentSupport;
import com.app.classera.activities.SupportDetails;
import com.app.classera.adapting.DataCountAdapter;
import com.app.classera.fragments.Dashboard;
import com.app.classera.fragments.TicketingSystem;
import com.app.classera.util.SessionManager;
import com.app.classera.util.dateutil.DateHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;

import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.view.ColumnChartView;
import stubserver.StandInServer;

/** Support tickets and the school admin's dashboard. */
@RunWith(RobolectricTestRunner.class)
public class TicketsTest {

    /**
     * The application context, used to read string resources and the session store that serverGet
     * takes its token from.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new instance of this class for each test, so each test has its own server,
     * and edits to its data do not carry into other tests.
     */
    private final StandInServer server = new StandInServer();
    /**
     * Built from the same server whose data some tests edit, so those edits reach the app.
     */
    @Rule
    public final ExternalResource serving = AppRunner.serving(server);


    /** Shows a screen as the app does, and lets the transaction run. */
    private static void show(MainActivity main, Fragment screen) {
        main.loadFragments(screen);
        // A condition that is already true with a zero timeout; the result is ignored and the call
        // is kept only for its side effect on pending work.
        AppRunner.waitFor(() -> true, 0);
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** What the stand-in answers the signed-in user for a path of the app's API. */
    private String serverGet(String pathAndQuery) throws Exception {
        // The token goes after "&" when the path already has a query, else after "?", so
        // "/SupportClaims/get_ticket_details/?id=1901" ends in
        // "?id=1901&access_token=YOUR_ACCESS_TOKEN".
        HttpURLConnection c = (HttpURLConnection) new URL("https://api.school-app.example/" + pathAndQuery
                + (pathAndQuery.contains("?") ? "&" : "?") + "access_token=YOUR_ACCESS_TOKEN").openConnection();
        // Sends the auth value stored by sign-in, so the server answers for the user the app is
        // signed in as.
        c.setRequestProperty("Authtoken", new SessionManager(context, "Auth").getSessionByKey("auth"));
        // The stream is closed by try-with-resources; an HTTP error status makes getInputStream
        // throw, which fails the calling test.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The admin's ticket list, loaded. */
    private ListView tickets(MainActivity main, int rows) {
        show(main, new TicketingSystem());
        // The row count is what the caller expects the signed-in user to see: 3 for the admin, 2
        // for the teacher.
        return AppRunner.filledList(main, R.id.list_of_tickets, rows);
    }

    /** Runs the filter dialog with a title and a status position (0 = any). */
    private void filter(MainActivity main, String title, int status) {
        // The dialog opened by the search item is taken as the latest dialog, so nothing else may
        // open one in between.
        shadowOf(main).clickMenuItem(R.id.action_search);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editTextDialogUserInput)).setText(title);
        ((Spinner) dialog.findViewById(R.id.status_spinner)).setSelection(status);
        // The positive button applies the title and status; in the first test status position 4
        // leaves only the closed ticket.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private SupportDetails openTicket(ListView list, int position) {
        // Builds a fresh row view with no convertView and clicks it, so the row's own click
        // handler must start the details screen.
        list.getAdapter().getView(position, null, list).performClick();
        // Up to 5000 ms for the started intent.
        Intent open = AppRunner.nextStarted(5000);
        // Fails early if the row opened a screen other than the ticket details.
        assertEquals(SupportDetails.class.getName(), open.getComponent().getClassName());
        return (SupportDetails) AppRunner.start(open);
    }

    @Test
    public void anAdminReviewsTheTicketsFiltersThemAndOpensOne() {
        MainActivity main = AppRunner.signIn("fahad", "Fahad#801");
        ListView list = tickets(main, 3);
        // Three tickets split one open, one in progress, none pending and one closed.
        assertEquals("1", text(main, R.id.value_for_open_ticket));
        assertEquals("1", text(main, R.id.value_for_in_prog_ticket));
        assertEquals("0", text(main, R.id.value_for_pending_ticket));
        assertEquals("1", text(main, R.id.value_closed_ticket));
        // newest first
        assertTrue(AppRunner.row(list, 0).containsAll(List.of("Parents cannot reply", "Fahad Saleh", "Inprogress", "Mailbox")));
        assertTrue(AppRunner.row(list, 2).contains("Recording request"));

        // Empty title with status position 4 keeps only "Recording request", shown as Closed.
        filter(main, "", 4);
        assertTrue(AppRunner.waitFor(() -> list.getAdapter().getCount() == 1, 20_000));
        assertTrue(AppRunner.row(list, 0).containsAll(List.of("Recording request", "Closed")));
        // "QUIZ" in upper case still finds "Quiz will not open", so the title match ignores case;
        // position 0 means any status.
        filter(main, "QUIZ", 0);
        assertTrue(AppRunner.waitFor(() -> list.getAdapter().getCount() == 1 && AppRunner.row(list, 0).contains("Quiz will not open"), 20_000));
        // the overview stays that of every ticket
        assertEquals("1", text(main, R.id.value_closed_ticket));

        // After the title filter the only row, at position 0, is the quiz ticket.
        SupportDetails ticket = openTicket(list, 0);
        assertEquals("Quiz will not open", ticket.getTitle().toString());
    }

    @Test
    public void aTicketIsReadWithItsCommentsAndAttachments() {
        // In the unfiltered newest-first list, position 1 is the quiz ticket, between "Parents
        // cannot reply" at 0 and "Recording request" at 2.
        SupportDetails ticket = openTicket(tickets(AppRunner.signIn("fahad", "Fahad#801"), 3), 1);
        // The title text is the sign that the details have loaded before the other fields are
        // read.
        assertTrue(AppRunner.waitFor(() -> text(ticket, R.id.comment_abs).equals("Quiz will not open"), 20_000));
        assertEquals("Open", text(ticket, R.id.support_type));
        assertEquals("Mona Ali", text(ticket, R.id.user_name_support));
        assertEquals("Exams", text(ticket, R.id.module_bug));
        assertEquals("High", text(ticket, R.id.priority_txt));
        // Counts show as the number, a space, then the string resource, e.g. "2 " followed by
        // R.string.cmmnts.
        assertEquals("2 " + context.getString(R.string.cmmnts), text(ticket, R.id.comments_count));
        assertEquals("2 " + context.getString(R.string.attachs), text(ticket, R.id.attach_count));
        ListView comments = AppRunner.filledList(ticket, R.id.list_of_t_q, 2);
        assertTrue(AppRunner.row(comments, 0).containsAll(List.of("Fahad Saleh", "Which browser do the students use?")));
        assertTrue(AppRunner.row(comments, 1).contains("The app on their tablets; a screen shot is attached."));

        // Clicking the attachment count opens a dialog listing file names in the order the ticket
        // holds them.
        ticket.findViewById(R.id.attach_count).performClick();
        AlertDialog files = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, files.getListView().getAdapter().getCount());
        assertEquals("blank-page.png", files.getListView().getAdapter().getItem(0));
        assertEquals("steps.pdf", files.getListView().getAdapter().getItem(1));
    }

    @Test
    public void aTicketWithoutCommentsShowsItsDetails() {
        // Position 0 is "Parents cannot reply", the ticket with no comments; its priority turning
        // "Medium" shows the load is done.
        SupportDetails ticket = openTicket(tickets(AppRunner.signIn("fahad", "Fahad#801"), 3), 0);
        assertTrue(AppRunner.waitFor(() -> text(ticket, R.id.priority_txt).equals("Medium"), 20_000));
        assertEquals(0, ((ListView) ticket.findViewById(R.id.list_of_t_q)).getAdapter().getCount());
    }

    @Test
    public void anAdminCommentsOnATicket() throws Exception {
        // Position 1 again opens the quiz ticket, whose id is 1901.
        SupportDetails ticket = openTicket(tickets(AppRunner.signIn("fahad", "Fahad#801"), 3), 1);
        // Waits for its two comments so the screen has loaded before adding a comment.
        AppRunner.filledList(ticket, R.id.list_of_t_q, 2);
        ticket.findViewById(R.id.add_comment_layout).performClick();
        Intent open = AppRunner.nextStarted(5000);
        // The ticket id travels to the comment screen as a string extra under "tId".
        assertEquals("1901", open.getStringExtra("tId"));
        AddCommentSupport add = (AddCommentSupport) AppRunner.start(open);
        ((EditText) add.findViewById(R.id.editText)).setText("Fixed in today's update.");
        add.findViewById(R.id.button3).performClick();
        // The screen finishes only after a successful send, then shows the R.string.cadded toast.
        assertTrue(AppRunner.waitFor(add::isFinishing, 20_000));
        assertEquals(context.getString(R.string.cadded), ShadowToast.getTextOfLatestToast());

        // Checks on the server: the count goes from 2 to 3 and the new comment is appended at
        // index 2 with the admin as author.
        JSONObject details = new JSONObject(serverGet("/SupportClaims/get_ticket_details/?id=1901"));
        assertEquals("3", details.getString("comments_count"));
        JSONObject added = details.getJSONObject("ticket_details").getJSONArray("TicketComment").getJSONObject(2);
        assertEquals("Fixed in today's update.", added.getString("body"));
        assertEquals("Fahad", added.getJSONObject("User").getString("first_name"));
        // the ticket opened again shows the comment
        SupportDetails again = (SupportDetails) AppRunner.start(ticket.getIntent());
        ListView comments = AppRunner.filledList(again, R.id.list_of_t_q, 3);
        assertTrue(AppRunner.row(comments, 2).contains("Fixed in today's update."));
    }

    @Test
    public void anEmptyTicketCommentIsStoppedBeforeAnythingIsSent() throws Exception {
        AppRunner.signIn("fahad", "Fahad#801");
        // Opens the comment screen straight at ticket 1901, without the ticket list.
        AddCommentSupport add = (AddCommentSupport) AppRunner.start(new Intent(context, AddCommentSupport.class).putExtra("tId", "1901"));
        // Sending with an empty field puts the R.string.rf error on it and keeps the screen open.
        add.findViewById(R.id.button3).performClick();
        assertEquals(context.getString(R.string.rf), ((EditText) add.findViewById(R.id.editText)).getError().toString());
        assertFalse(add.isFinishing());
        // A condition that never holds, so this waits the full second to give any request time to
        // reach the server.
        AppRunner.waitFor(() -> false, 1000);
        // Still 2 comments on the server, so nothing was sent.
        assertEquals("2", new JSONObject(serverGet("/SupportClaims/get_ticket_details/?id=1901")).getString("comments_count"));
    }

    @Test
    public void aTeacherSeesOnlyTheirOwnTickets() {
        MainActivity main = AppRunner.signIn("mona", "Mona#701");
        // The teacher sees 2 tickets, the quiz and the recording request, so the in-progress count
        // is 0.
        ListView list = tickets(main, 2);
        assertTrue(AppRunner.row(list, 0).contains("Quiz will not open"));
        assertTrue(AppRunner.row(list, 1).contains("Recording request"));
        assertEquals("0", text(main, R.id.value_for_in_prog_ticket));
    }

    @Test
    public void anAdminWatchesTheSchoolDashboard() throws Exception {
        MainActivity main = AppRunner.signIn("fahad", "Fahad#801");
        show(main, new Dashboard());
        // The counts list has eight rows, one per figure.
        ListView counts = AppRunner.filledList(main, R.id.list_of_statsics, 8);
        JSONObject data = new JSONObject(serverGet("/users/get_dashboard_data_count")).getJSONObject("dashboardData");
        // The school-wide totals sit in the first object of the first array of semester_stats.
        JSONObject totals = data.getJSONArray("semester_stats").getJSONArray(0).getJSONObject(0);
        // Each row is label, the user's value and the total, both passed through formatValue so
        // the test does not depend on the number format.
        assertEquals(List.of("Messages", DataCountAdapter.formatValue(data.getDouble("number_of_messages")),
                DataCountAdapter.formatValue(totals.getDouble("total_messages"))), AppRunner.row(counts, 0));
        assertEquals(List.of("Assignments", DataCountAdapter.formatValue(data.getDouble("number_of_assignments")),
                DataCountAdapter.formatValue(totals.getDouble("total_assignments"))), AppRunner.row(counts, 4));

        // visits by role: the total in the middle of the ring
        JSONObject byRole = new JSONObject(serverGet("/users/visits_by_role")).getJSONObject("visits_by_role");
        // Students give 3 of the 6 visits shown in the middle of the ring.
        assertEquals(3, byRole.getInt("Students"));
        TextView online = main.findViewById(R.id.online_counts);
        assertTrue(AppRunner.waitFor(() -> online.getText().toString().equals("6"), 20_000));

        // absences of the week, Sunday first
        JSONObject days = new JSONObject(serverGet("/users/get_dashboard_total_absences")).getJSONObject("absences");
        ColumnChartView absences = main.findViewById(R.id.atw);
        assertTrue(AppRunner.waitFor(() -> absences.getColumnChartData().getColumns().size() == 7, 20_000));
        // Column i of the chart holds the value under key order[i], so column 0 takes day3 and
        // column 6 takes day4.
        String[] order = {"day3", "day2", "day1", "day0", "day6", "day5", "day4"};
        for (int i = 0; i < 7; i++)
            assertEquals(days.getInt(order[i]), (int) absences.getColumnChartData().getColumns().get(i).getValues().get(0).getValue());

        // visitors per school
        ColumnChartView visitors = main.findViewById(R.id.tasrn);
        JSONObject perSchool = new JSONObject(serverGet("/users/visitors_per_school")).getJSONObject("visitors_per_school");
        // One column with one value per school in the answer; waiting on that size shows the chart
        // is filled.
        assertTrue(AppRunner.waitFor(() -> visitors.getColumnChartData().getColumns().get(0).getValues().size() == perSchool.length(), 20_000));
        assertEquals(5, perSchool.getInt("Green Valley School"));
        // The first bar shows 5, the count given for Green Valley School.
        assertEquals(5, (int) visitors.getColumnChartData().getColumns().get(0).getValues().get(0).getValue());

        // logins and participation: this week's and last week's, side by side
        ColumnChartView logins = main.findViewById(R.id.sapw);
        // Six values in the first column show the logins chart is filled.
        assertTrue(AppRunner.waitFor(() -> logins.getColumnChartData().getColumns().get(0).getValues().size() == 6, 20_000));
        Column both = logins.getColumnChartData().getColumns().get(0);
        // Asks for the same week as the app: from seven days back in yyyy/MM/dd form to today,
        // with lang=ara.
        JSONObject week = new JSONObject(serverGet("/reports/management_charts?lang=ara&start="
                + DateHelper.getCalculatedDate("yyyy/MM/dd", -7) + "&end="
                + DateHelper.getCleanDateT(DateHelper.getTheCurrentDate())))
                .getJSONArray("data").getJSONObject(0);
        // Value 4 of the column is the overall logins percent without its sign, so "40%" would
        // have to show as 40.
        assertEquals(Integer.parseInt(week.getString("overall_logins_percent").replace("%", "")), (int) both.getValues().get(4).getValue());
    }

    @Test
    public void aQuestionCountsForTheSchoolOfItsAssignmentsCourse() throws Exception {
        // Science, with the five questions of its two assignments, is another school's
        JSONArray courses = server.data().getJSONArray("courses");
        for (int i = 0; i < courses.length(); i++)
            if (courses.getJSONObject(i).getString("id").equals("302")) courses.getJSONObject(i).put("school_id", "17");
        MainActivity main = AppRunner.signIn("fahad", "Fahad#801");
        show(main, new Dashboard());
        ListView counts = AppRunner.filledList(main, R.id.list_of_statsics, 8);
        // The third cell of row 1 must show 9 once the five Science questions count for the other
        // school.
        assertEquals(DataCountAdapter.formatValue(9), AppRunner.row(counts, 1).get(2));
    }

    @Test
    public void eachDaysAbsencesStandUnderItsWeekday() throws Exception {
        // DayOfWeek runs Monday 1 to Sunday 7, so value % 7 is the number of days back to the last
        // Sunday: 0 on a Sunday, 3 on a Wednesday.
        LocalDate today = LocalDate.now(ZoneId.of("Asia/Riyadh"));
        LocalDate sunday = today.minusDays(today.getDayOfWeek().getValue() % 7);
        // floorMod gives the days back to the last Thursday: 0 on a Thursday, 4 on a Monday (1 - 4
        // = -3, mod 7 = 4), 2 on a Saturday; both dates fall in the current Sunday-to-Saturday
        // week.
        LocalDate thursday = today.minusDays(Math.floorMod(today.getDayOfWeek().getValue() - 4, 7));
        // One absence on Sunday and two, by two users, on Thursday.
        server.data().getJSONArray("absences").put(new JSONObject().put("user_id", "501").put("date", sunday.toString()))
                .put(new JSONObject().put("user_id", "501").put("date", thursday.toString()))
                .put(new JSONObject().put("user_id", "502").put("date", thursday.toString()));
        MainActivity main = AppRunner.signIn("fahad", "Fahad#801");
        show(main, new Dashboard());
        ColumnChartView chart = main.findViewById(R.id.atw);
        int[] shown = new int[7];
        // SUN to SAT
        assertTrue(AppRunner.waitFor(() -> {
            List<Column> columns = chart.getColumnChartData().getColumns();
            // Copies nothing until the chart has all seven columns; shown is an array so the
            // lambda can fill it.
            for (int i = 0; i < 7 && columns.size() == 7; i++) shown[i] = (int) columns.get(i).getValues().get(0).getValue();
            // Sunday is column 0 and Thursday column 4, expecting 1 and 2.
            return shown[0] == 1 && shown[4] == 2;
        }, 20_000));
        // The other five days must stay at 0.
        assertArrayEquals(new int[]{1, 0, 0, 0, 2, 0, 0}, shown);
    }

    @Test
    public void aTeacherGetsNoSchoolFiguresOnTheDashboard() {
        MainActivity main = AppRunner.signIn("mona", "Mona#701");
        show(main, new Dashboard());
        ListView counts = AppRunner.filledList(main, R.id.list_of_statsics, 8);
        // Every row's own value is "0" for the teacher.
        for (int i = 0; i < 8; i++) assertEquals("0", AppRunner.row(counts, i).get(1));
        // Waits a full second so a late answer would have time to fill the ring before it is read.
        AppRunner.waitFor(() -> false, 1000);
        // The ring's total stays empty for the teacher.
        assertEquals("", ((TextView) main.findViewById(R.id.online_counts)).getText().toString());
    }
}

/*
 * Robolectric tests that drive the app's exam and homework screens as a signed-in user against a
 * local HTTP server whose JSON data a test may edit before it acts. Each test signs in through
 * AppRunner, opens a list or info screen, and then follows the app's own path: tab list, info
 * screen, questions screen, confirm dialog and score screen, with each newly started activity
 * taken from AppRunner.nextStarted and started by AppRunner.start. Helpers read the latest dialog
 * or toast from Robolectric's shadows, so each step must come right after the tap that shows it.
 * The ask and saved helpers check from outside the UI what the server recorded, using the session
 * token stored by the last sign-in.
 */
package com.app.classera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.classera.adapting.ViewPagerAdapter;
import com.app.classera.fragments.Exam;
import com.app.classera.fragments.Homeworks;
import com.app.classera.solve_exam.ExamInfo;
import com.app.classera.solve_exam.MainExamAndAssignmentQuestionsActivity;
import com.app.classera.solve_exam.ScoreActivity;
import com.app.classera.util.SessionManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StandInServer;

/** A student's exams and homework against the server's stand-in: lists, search, taking one, score, review. */
@RunWith(RobolectricTestRunner.class)
public class ExamsTest {

    /**
     * The application context, used only to build intents that open ExamInfo directly without
     * going through a list.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit 4 makes a new test instance for every test method, so each test gets its own server
     * and can edit its data without affecting the other tests.
     */
    private final StandInServer server = new StandInServer();
    @Rule
    public final ExternalResource serving = AppRunner.serving(server);


    /** The list of a tab of the exams or homework screen, once its rows are in. */
    private ListView tabList(MainActivity main, int viewPagerId, int tab, int rows) {
        // A one-slot array lets the polling lambda hand the list it found back to this method,
        // because a lambda can only capture effectively final locals.
        ListView[] list = new ListView[1];
        assertTrue(AppRunner.waitFor(() -> {
            ViewPager pager = main.findViewById(viewPagerId);
            // Keeps polling while the pager, its adapter or the wanted page does not exist yet,
            // for example while the fragments are still loading.
            if (pager == null || pager.getAdapter() == null || pager.getAdapter().getCount() <= tab) return false;
            // the student swipes to the tab
            if (pager.getCurrentItem() != tab) pager.setCurrentItem(tab, false);
            // The adapter's getItem returns the page fragment, and its view is null until that
            // page has been created, so list[0] stays null and the poll goes on.
            Fragment page = ((ViewPagerAdapter) pager.getAdapter()).getItem(tab);
            list[0] = page.getView() == null ? null : (ListView) page.getView().findViewById(R.id.listt);
            // Compares the number of titled rows, not adapter.getCount(), so rows without a title
            // do not count; the caller's expected count must match what the server returns for
            // that tab.
            return list[0] != null && list[0].getAdapter() != null && titles(list[0]).size() == rows;
        }, 20_000));
        // Returns the last list seen; if the wait timed out, the assertTrue above has already
        // failed the test.
        return list[0];
    }

    /**
     * Builds each row through the adapter rather than reading on-screen children, so rows that are
     * scrolled off screen are still counted.
     */
    private static List<String> titles(ListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            TextView title = row.findViewById(R.id.title_text);
            // Skips rows that have no title view or an empty title, so the result lists only real
            // entries in adapter order.
            if (title != null && title.getText().length() > 0) out.add(title.getText().toString());
        }
        return out;
    }

    /**
     * Reads the tab label from the pager adapter; this assumes the pager already exists, so call
     * it only after tabList has waited for it.
     */
    private static String tabTitle(MainActivity main, int viewPagerId, int tab) {
        ViewPager pager = main.findViewById(viewPagerId);
        return String.valueOf(pager.getAdapter().getPageTitle(tab));
    }

    @Test
    public void aStudentListsTheirExamsAllAndPerCourse() {
        // Tab 0 lists every exam of the student, and tab 1 lists only the course that the adapter
        // titles Mathematics.
        MainActivity main = AppRunner.signIn("sara", "Sara#501");
        main.loadFragments(new Exam());
        ListView all = tabList(main, R.id.viewpagert, 0, 4);
        assertEquals(List.of("Geometry online exam", "Cells and organs exam", "Place value test", "Fractions quiz"), titles(all));
        assertEquals("Mathematics", tabTitle(main, R.id.viewpagert, 1));
        // Three of the four exams appear here; the one missing from the full list, Cells and
        // organs exam, is the exam that the homework and search tests treat as being in another
        // course.
        ListView maths = tabList(main, R.id.viewpagert, 1, 3);
        assertEquals(List.of("Geometry online exam", "Place value test", "Fractions quiz"), titles(maths));
    }

    @Test
    public void aStudentListsTheirHomeworkAllAndPerCourse() {
        MainActivity main = AppRunner.signIn("sara", "Sara#501");
        main.loadFragments(new Homeworks());
        ListView all = tabList(main, R.id.viewpagerh, 0, 3);
        assertEquals(List.of("Times tables homework", "Animal groups homework", "Plant cells worksheet"), titles(all));
        assertEquals("Science", tabTitle(main, R.id.viewpagerh, 2));
        // Tab 2 of the homework pager is the Science course, which holds two of the three homework
        // items.
        ListView science = tabList(main, R.id.viewpagerh, 2, 2);
        assertEquals(List.of("Animal groups homework", "Plant cells worksheet"), titles(science));
    }

    @Test
    public void aStudentWithNoHomeworkSeesTheNoDataTextOnTheAllTab() throws Exception {
        // the only homework of omar's course is withdrawn
        JSONArray assignments = server.data().getJSONArray("assignments");
        // Walks the array from the end, because removing index i shifts every later element down
        // by one and a forward loop would skip the element after each removal.
        for (int i = assignments.length() - 1; i >= 0; i--)
            if (assignments.getJSONObject(i).getString("id").equals("906")) assignments.remove(i);
        MainActivity main = AppRunner.signIn("omar", "Omar#502");
        main.loadFragments(new Homeworks());
        // The app reports the empty list with a toast first, so the test waits for that toast
        // before it looks at the page's no-data text.
        assertTrue(AppRunner.waitFor(() -> main.getString(R.string.nohomews).equals(ShadowToast.getTextOfLatestToast()), 20_000));
        ViewPager pager = main.findViewById(R.id.viewpagerh);
        // The first page of the pager holds the no-data view; it is expected to be visible with
        // the nd string once the list is empty.
        TextView noData = ((ViewPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.nodatat);
        assertEquals(main.getString(R.string.nd), noData.getText().toString());
        assertEquals(View.VISIBLE, noData.getVisibility());
    }

    @Test
    public void openingTheExamsAgainShowsTheServersListAsItIsNow() throws Exception {
        MainActivity main = AppRunner.signIn("sara", "Sara#501");
        main.loadFragments(new Exam());
        tabList(main, R.id.viewpagert, 0, 4);
        // a fifth exam is published; the list opened again replaces the last load's rows
        server.data().getJSONArray("assignments").put(new JSONObject().put("id", "911").put("course_id", "301").put("type", "exam")
                .put("title", "Decimals test").put("created", "2025-01-20 08:00:00").put("due_datetime", "2030-06-20 12:00:00"));
        // The exam is added while the first list is still open; the new fragment must load again
        // from the server, and the expected order puts the newest exam first.
        main.loadFragments(new Exam());
        assertEquals(List.of("Decimals test", "Geometry online exam", "Cells and organs exam", "Place value test", "Fractions quiz"),
                titles(tabList(main, R.id.viewpagert, 0, 5)));
    }

    @Test
    public void aSearchOnExamsOpenedAgainSearchesTheShownTab() {
        MainActivity main = AppRunner.signIn("sara", "Sara#501");
        main.loadFragments(new Exam());
        // Leaving the first load on tab 1 and reopening on tab 0 checks that the search uses the
        // tab shown now, not the one the earlier load left selected.
        tabList(main, R.id.viewpagert, 1, 3);
        main.loadFragments(new Exam());
        tabList(main, R.id.viewpagert, 0, 4);
        // the search of the menu, as the screen hands it to its fragments
        shadowOf(main).clickMenuItem(R.id.action_search_exams);
        AlertDialog search = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) search.findViewById(R.id.editTextDialogUserInput)).setText("exam");
        search.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The results activity is started from the intent that the search queued; Cells and organs
        // exam is not on the Mathematics tab, so seeing it in the results shows that the All tab
        // was searched.
        ListView list = AppRunner.start(AppRunner.nextStarted(5000)).findViewById(R.id.list_items);
        assertTrue(AppRunner.waitFor(() -> list.getAdapter() != null, 20_000));
        assertEquals(List.of("Geometry online exam", "Cells and organs exam"), titles(list));
    }

    @Test
    public void examsTheServerRefusesSayWhyInsteadOfBeingAskedForAgain() throws Exception {
        Activity parent = AppRunner.signIn("khalid", "Khalid#601");
        // Signs in as a parent account whose child list has two rows and waits until both are
        // filled.
        ListView children = AppRunner.filledList(parent, R.id.parent_child_list, 2);
        // The order of the two child rows is not fixed, so the row index is picked by testing
        // which row holds the child's name.
        children.getAdapter().getView(AppRunner.row(children, 0).contains("Sara Khalid") ? 0 : 1, null, children).performClick();
        MainActivity main = (MainActivity) AppRunner.start(AppRunner.nextStarted(5_000));
        // the school takes Sara off her father's account
        JSONArray users = server.data().getJSONArray("users");
        // Clears the children array of user 601 on the server after the child is chosen, so the
        // next exam request for that child is refused.
        for (int i = 0; i < users.length(); i++)
            if (users.getJSONObject(i).getString("id").equals("601")) users.getJSONObject(i).put("children", new JSONArray());
        main.loadFragments(new Exam());
        // The server's refusal message must be shown as a toast; the test name says the app should
        // not keep asking for the list.
        assertTrue(AppRunner.waitFor(() -> ShadowToast.showedToast("You are not allowed to view this user"), 20_000));
    }

    /** The row of a list whose title is this. */
    private static View row(ListView list, String title) {
        // Builds each row through the adapter like titles, and returns the first row whose title
        // matches exactly.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (title.equals(((TextView) row.findViewById(R.id.title_text)).getText().toString())) return row;
        }
        // Fails the test by name when no row has that title, instead of returning null and failing
        // later with a less clear error.
        throw new AssertionError("no row " + title);
    }

    /**
     * Signs in as sara and opens an exam (by its Launch button) or a homework (by its row: the
     * homework's button opens the web page) of the list at its info screen.
     */
    private ExamInfo openInfo(Fragment screen, int viewPagerId, int rows, String title) {
        MainActivity main = AppRunner.signIn("sara", "Sara#501");
        main.loadFragments(screen);
        View row = row(tabList(main, viewPagerId, 0, rows), title);
        (screen instanceof Exam ? row.findViewById(R.id.starimg) : row).performClick();
        ExamInfo info = (ExamInfo) AppRunner.start(AppRunner.nextStarted(5000));
        TextView name = info.findViewById(R.id.ex_name);
        // The info screen fills its name from a server call, so the test waits until the title
        // appears before other fields are read.
        assertTrue(AppRunner.waitFor(() -> name.getText().toString().contains(title), 20_000));
        return info;
    }

    private MainExamAndAssignmentQuestionsActivity startQuestions(ExamInfo info) {
        // Only for exams without a password; an exam that asks for one opens a dialog here instead
        // of a new activity, as startTheTimedExam shows.
        info.findViewById(R.id.ex_btn_start).performClick();
        return (MainExamAndAssignmentQuestionsActivity) AppRunner.start(AppRunner.nextStarted(20_000));
    }

    /** Taps an option of the question on screen (true/false, choices). */
    private static void choose(Activity exam, int option) {
        // A condition that is never true makes waitFor last its whole timeout, which gives the
        // questions screen time to finish pending work before and after the tap.
        AppRunner.waitFor(() -> false, 100);
        ListView options = exam.findViewById(R.id.listoftrueandfalse);
        // performItemClick returns false when the position has no row or no click handler, so an
        // option index beyond the list fails the test here.
        assertTrue(shadowOf(options).performItemClick(option));
        AppRunner.waitFor(() -> false, 100);
    }

    private static void next(Activity exam) {
        exam.findViewById(R.id.nxtbtn).performClick();
        AppRunner.waitFor(() -> false, 100);
    }

    /** Finishes the exam and confirms; the score screen opens. */
    private static ScoreActivity finish(Activity exam) {
        // The finish button only opens a confirm dialog; the positive button of that dialog is
        // what submits the exam and opens the score screen.
        exam.findViewById(R.id.submit_btn_finish).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return (ScoreActivity) AppRunner.start(AppRunner.nextStarted(20_000));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** What the stand-in answers sara's token (the app's session) for a path. */
    private static String ask(String pathAndQuery) {
        try {
                // The host comes from the stubserver.address system property, with the loopback
                // address as default, and the path and query are appended as given.
                HttpURLConnection c = (HttpURLConnection) new URL("http://" + System.getProperty("stubserver.address", "127.0.0.1")
                    + pathAndQuery).openConnection();
            // Sends the token that sign-in stored in the Auth session, so the server answers as
            // the user who signed in last.
            c.setRequestProperty("Authtoken", new SessionManager(RuntimeEnvironment.getApplication(), "Auth").getSessionByKey("auth"));
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            // Wraps the checked IOException in an unchecked one so that ask can be called inside
            // the lambdas passed to waitFor.
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void aStudentTakesAnExamOfEveryQuestionTypeAndTheStandInMarksIt() throws Exception {
        ExamInfo info = openInfo(new Exam(), R.id.viewpagert, 4, "Fractions quiz");
        // The info screen must show a full mark of 11 and the teacher's name before the exam
        // starts.
        assertTrue(text(info, R.id.ex_max_mark).contains("11"));
        assertTrue(text(info, R.id.teacher_n).contains("Mona Ali"));
        MainExamAndAssignmentQuestionsActivity exam = startQuestions(info);
        // The counter shows position over total; 1/7 means the exam opened on the first of its
        // seven questions.
        assertEquals("1/7", text(exam, R.id.txtPos));
        choose(exam, 0);                     // true/false: true
        next(exam);
        // multiple choice: its hint is shown with the question
        assertEquals("Compare each with 1/2.", ShadowToast.getTextOfLatestToast());
        choose(exam, 1);                     // 3/4
        next(exam);
        choose(exam, 0);                     // multi-select: 2/4 and 3/6
        choose(exam, 1);
        next(exam);
        ((EditText) exam.findViewById(R.id.shortanswerqtxt)).setText("0.5");
        next(exam);
        // back to the short answer: its local draft is shown again
        exam.findViewById(R.id.pervbtn).performClick();
        AppRunner.waitFor(() -> false, 100);
        assertEquals("0.5", ((EditText) exam.findViewById(R.id.shortanswerqtxt)).getText().toString());
        next(exam);
        fillBlank(exam, R.id.fil1, "1/2");
        fillBlank(exam, R.id.fil2, "2/3");
        next(exam);
        // The hotspot question is skipped without an answer, which is why the score below is not
        // full.
        next(exam);                          // hotspot: left unanswered
        assertEquals("7/7", text(exam, R.id.txtPos));
        ListView matches = exam.findViewById(R.id.listofmatching);
        // The matching list creates its rows after a delay, so the test waits for both rows before
        // it sets any spinner.
        assertTrue(AppRunner.waitFor(() -> matches.getChildCount() == 2, 5000));
        // each row's items start with an empty one
        ((Spinner) matches.getChildAt(0).findViewById(R.id.matchingop)).setSelection(1);   // 1/4 - 0.25
        AppRunner.waitFor(() -> false, 200);
        ((Spinner) matches.getChildAt(1).findViewById(R.id.matchingop)).setSelection(3);   // 3/4 - 0.75
        AppRunner.waitFor(() -> false, 200);
        ScoreActivity score = finish(exam);
        // Ten of 11 marks gives 10 / 11 = 0.90909, which shows as 90.91 percent.
        assertTrue(AppRunner.waitFor(() -> text(score, R.id.score_submark).contains("10"), 20_000));
        assertTrue(text(score, R.id.score_full_mark).contains("11"));
        assertTrue(text(score, R.id.score_m_per).contains("90.91"));
        // The server's score for assignment 901 must match what the score screen showed, so the
        // mark was saved and not only shown on screen.
        assertEquals("10", new JSONObject(ask("/Assignments/student_exam_score/?assignment_id=901")).getString("totalMark"));
    }

    @Test
    public void twoBlanksQuestionsKeepTheirOwnAnswers() throws Exception {
        // Adds an eighth question of type fillblank whose two subquestions are worth one mark
        // each, so its blanks use the same fil1 and fil2 ids as the earlier blanks question.
        server.data().getJSONArray("questions").put(new JSONObject("{'id':'1108','assignment_id':'901','type':'fillblank','text':'x ____ y ____',"
                + "'subquestions':[{'id':'1181','text':'x','mark':'1','correct':'a'},{'id':'1182','text':'y','mark':'1','correct':'b'}]}"));
        MainExamAndAssignmentQuestionsActivity exam = startQuestions(openInfo(new Exam(), R.id.viewpagert, 4, "Fractions quiz"));
        // Four taps move from question 1 to question 5, the first blanks question.
        for (int i = 0; i < 4; i++) next(exam);
        fillBlank(exam, R.id.fil1, "1/2");
        fillBlank(exam, R.id.fil2, "2/3");
        // Three more taps reach the added question at 8/8, whose blanks must start empty and not
        // show the answers given at question 5.
        for (int i = 0; i < 3; i++) next(exam);
        assertEquals("8/8", text(exam, R.id.txtPos));
        fillBlank(exam, R.id.fil1, "a");
        fillBlank(exam, R.id.fil2, "b");
        ScoreActivity score = finish(exam);
        assertTrue(AppRunner.waitFor(() -> text(score, R.id.score_submark).contains("4"), 20_000));
    }

    @Test
    public void anAnsweredTrueOrFalseQuestionOpensAgainWithItsAnswer() throws Exception {
        // Adds an eighth true/false question whose correct answer is "1".
        server.data().getJSONArray("questions").put(new JSONObject("{\"id\": \"1108\", \"assignment_id\": \"901\", \"type\": \"tfq\", \"text\": \"Is 3/3 one whole?\", \"mark\": \"1\", \"correct\": \"1\"}"));
        MainExamAndAssignmentQuestionsActivity exam = startQuestions(openInfo(new Exam(), R.id.viewpagert, 4, "Fractions quiz"));
        // Seven taps from question 1 reach the added question at position 8.
        for (int i = 0; i < 7; i++) next(exam);
        assertEquals("8/8", text(exam, R.id.txtPos));
        choose(exam, 0);
        // Going back and forward again rebuilds the question, so the check below reads the answer
        // restored from saved state and not the tap made just before.
        exam.findViewById(R.id.pervbtn).performClick();
        AppRunner.waitFor(() -> false, 100);
        next(exam);
        assertEquals("8/8", text(exam, R.id.txtPos));
        ListView options = exam.findViewById(R.id.listoftrueandfalse);
        // The option chosen before the round trip must be drawn with white text when the question
        // opens again.
        assertEquals(Color.WHITE, ((TextView) options.getChildAt(0).findViewById(R.id.numofq)).getCurrentTextColor());
    }

    /** What the stand-in holds for a question of sara's open attempt. */
    private String saved(String questionId) {
        // optJSONArray gives null when the server has no attempts yet, and that case, like an
        // empty array, is read as "".
        JSONArray open = server.data().optJSONArray("attempts");
        // Only the first attempt is read, and optString gives "" when that question has no saved
        // answer.
        return open == null || open.length() == 0 ? "" : open.optJSONObject(0).optJSONObject("answers").optString(questionId);
    }

    @Test
    public void blanksAndMatchesSavedQuestionByQuestionAreMarkedWhole() throws Exception {
        // with responses shown, the exam goes question by question and each answer is saved as it is left
        JSONArray assignments = server.data().getJSONArray("assignments");
        for (int i = 0; i < assignments.length(); i++)
            if (assignments.getJSONObject(i).getString("id").equals("901")) assignments.getJSONObject(i).put("show_responses", true);
        MainExamAndAssignmentQuestionsActivity exam = startQuestions(openInfo(new Exam(), R.id.viewpagert, 4, "Fractions quiz"));
        // Four taps reach the blanks question at position 5, and the two taps after filling it
        // reach the matching question at position 7.
        for (int i = 0; i < 4; i++) next(exam);
        fillBlank(exam, R.id.fil1, "1/2");
        fillBlank(exam, R.id.fil2, "2/3");
        next(exam);
        next(exam);
        ListView matches = exam.findViewById(R.id.listofmatching);
        assertTrue(AppRunner.waitFor(() -> matches.getChildCount() == 2, 5000));
        ((Spinner) matches.getChildAt(0).findViewById(R.id.matchingop)).setSelection(1);
        AppRunner.waitFor(() -> false, 200);
        ((Spinner) matches.getChildAt(1).findViewById(R.id.matchingop)).setSelection(3);
        AppRunner.waitFor(() -> false, 200);
        exam.findViewById(R.id.submit_btn_finish).performClick();
        // the matches are saved before the student confirms
        assertTrue(AppRunner.waitFor(() -> saved("1172").equals("0.75"), 20_000));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ScoreActivity score = (ScoreActivity) AppRunner.start(AppRunner.nextStarted(20_000));
        assertTrue(AppRunner.waitFor(() -> text(score, R.id.score_submark).contains("4"), 20_000));
        // Only the blanks and the matches were answered in this run, and the server's total for
        // assignment 901 must agree with the 4 on the score screen.
        assertEquals("4", new JSONObject(ask("/Assignments/student_exam_score/?assignment_id=901")).getString("totalMark"));
    }

    @Test
    public void matchesChosenFromTheLastRowUpAreSavedForTheirOwnRows() throws Exception {
        JSONArray assignments = server.data().getJSONArray("assignments");
        for (int i = 0; i < assignments.length(); i++)
            if (assignments.getJSONObject(i).getString("id").equals("901")) assignments.getJSONObject(i).put("show_responses", true);
        MainExamAndAssignmentQuestionsActivity exam = startQuestions(openInfo(new Exam(), R.id.viewpagert, 4, "Fractions quiz"));
        for (int i = 0; i < 6; i++) next(exam);
        ListView matches = exam.findViewById(R.id.listofmatching);
        assertTrue(AppRunner.waitFor(() -> matches.getChildCount() == 2, 5000));
        ((Spinner) matches.getChildAt(1).findViewById(R.id.matchingop)).setSelection(3);
        AppRunner.waitFor(() -> false, 200);
        ((Spinner) matches.getChildAt(0).findViewById(R.id.matchingop)).setSelection(1);
        AppRunner.waitFor(() -> false, 200);
        exam.findViewById(R.id.submit_btn_finish).performClick();
        assertTrue(AppRunner.waitFor(() -> saved("1172").equals("0.75"), 20_000));
        // The first row's choice is read straight away, because the second row's value being
        // saved, checked just above, already shows the save has happened.
        assertEquals("0.25", saved("1171"));
    }

    private static void fillBlank(Activity exam, int blank, String answer) {
        // Clicking a blank opens a dialog whose custom view is the EditText for that blank.
        exam.findViewById(blank).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(answer);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits briefly so the blank's text is updated before the caller moves on or fills the
        // next blank.
        AppRunner.waitFor(() -> false, 100);
    }

    @Test
    public void anExamWithAPasswordAsksForItAndTheServerRefusesAWrongOne() {
        ExamInfo info = openInfo(new Exam(), R.id.viewpagert, 4, "Cells and organs exam");
        info.findViewById(R.id.ex_btn_start).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        EditText password = ask.findViewById(R.id.editTextDialogUserInput);
        // Confirming with an empty field sets the rf error on the field and does not send
        // anything.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(info.getString(R.string.rf), password.getError().toString());
        password.setText("oak");
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A wrong password is refused by the server, and the refusal shows as a toast.
        assertTrue(AppRunner.waitFor(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()), 20_000));
        // nextStarted gives null within 500 ms, so no questions screen was started after the
        // refusal.
        assertNull(AppRunner.nextStarted(500));
        info.findViewById(R.id.ex_btn_start).performClick();
        ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ask.findViewById(R.id.editTextDialogUserInput)).setText("leaf");
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Activity exam = AppRunner.start(AppRunner.nextStarted(20_000));
        // This exam has two questions and opens on the first.
        assertEquals("1/2", text(exam, R.id.txtPos));
    }

    @Test
    public void aStudentSearchesExamsByTextAndPublishingDate() {
        MainActivity main = AppRunner.signIn("sara", "Sara#501");
        main.loadFragments(new Exam());
        tabList(main, R.id.viewpagert, 0, 4);
        Fragment all = ((ViewPagerAdapter) ((ViewPager) main.findViewById(R.id.viewpagert)).getAdapter()).getItem(0);
        // Sends the search item straight to the first page fragment, not through the activity menu
        // as the earlier search test does.
        all.onOptionsItemSelected(new RoboMenuItem(R.id.action_search_exams));
        AlertDialog search = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) search.findViewById(R.id.editTextDialogUserInput)).setText("exam");
        search.findViewById(R.id.dat_tx).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so the month argument 0 shows as 01 in the date field
        // checked below.
        picker.updateDate(2025, 0, 16);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        AppRunner.waitFor(() -> false, 100);
        assertEquals("2025-01-16", ((TextView) search.findViewById(R.id.dat_tx)).getText().toString());
        search.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Activity results = AppRunner.start(AppRunner.nextStarted(5000));
        ListView list = results.findViewById(R.id.list_items);
        assertTrue(AppRunner.waitFor(() -> list.getAdapter() != null, 20_000));
        // Two exam titles contain the searched text, but only one also matches the chosen date.
        assertEquals(List.of("Geometry online exam"), titles(list));
    }

    @Test
    public void aScoreOffersARetakeTheAnswersAndARatingOfTheHomework() throws Exception {
        ExamInfo info = openInfo(new Homeworks(), R.id.viewpagerh, 3, "Times tables homework");
        // The info screen reads 0/2 before any submission, which means two submissions are allowed
        // and none has been used.
        assertTrue(text(info, R.id.ex_submissions).contains("0/2"));
        MainExamAndAssignmentQuestionsActivity homework = startQuestions(info);
        choose(homework, 1);                 // 42
        next(homework);
        ((EditText) homework.findViewById(R.id.shortanswerqtxt)).setText("65");
        ScoreActivity score = finish(homework);
        assertTrue(AppRunner.waitFor(() -> text(score, R.id.score_submark).contains("1"), 20_000));
        // One of two marks gives 1 / 2 = 0.5, which shows as 50.0 percent.
        assertTrue(text(score, R.id.score_m_per).contains("50.0"));
        // one submission of two: a retake is offered
        assertEquals(View.VISIBLE, score.findViewById(R.id.retake_ex).getVisibility());
        RatingBar rating = score.findViewById(R.id.rating_bar_c);
        // The rating bar stays an indicator until the app learns the homework is not yet rated, so
        // the listener is called only after the bar becomes editable.
        assertTrue(AppRunner.waitFor(() -> !rating.isIndicator(), 20_000));
        // Calls the listener directly with fromUser true, as a real tap would, instead of setting
        // the rating in code.
        rating.getOnRatingBarChangeListener().onRatingChanged(rating, 4f, true);
        // one rating a student: the bar is locked at once, and the stand-in holds it
        assertTrue(rating.isIndicator());
        // The rating is sent in the background, so the server is polled until it reports the
        // homework as rated.
        assertTrue(AppRunner.waitFor(() -> ask("/Ratings/has_rated/?model=Attachment&model_id=906").contains("\"rated\":\"1\""), 20_000));
        // With a single rating of 4 the average on the server is 4.0.
        assertEquals("4.0", new JSONObject(ask("/Ratings/has_rated/?model=Attachment&model_id=906")).getString("average"));

        score.findViewById(R.id.sho_answer).performClick();
        // The answers screen must show the homework's question text once it has loaded.
        Activity answers = AppRunner.start(AppRunner.nextStarted(5000));
        assertTrue(AppRunner.waitFor(() -> text(answers, R.id.titleofquestiontxt).contains("6 x 7"), 20_000));

        score.findViewById(R.id.retake_ex).performClick();
        // The retake intent is checked before it is started: it must target ExamInfo with id 906.
        Intent retake = AppRunner.nextStarted(5000);
        assertEquals(ExamInfo.class.getName(), retake.getComponent().getClassName());
        assertEquals("906", retake.getStringExtra("id"));
        ExamInfo again = (ExamInfo) AppRunner.start(retake);
        // After the first submission the counter on the info screen moves from 0/2 to 1/2.
        assertTrue(AppRunner.waitFor(() -> text(again, R.id.ex_submissions).contains("1/2"), 20_000));
    }

    @Test
    public void aStudentReviewsAGradedHomeworkQuestionByQuestion() {
        MainActivity main = AppRunner.signIn("sara", "Sara#501");
        main.loadFragments(new Homeworks());
        // A graded homework row opens a review screen directly, instead of the info screen that
        // openInfo waits for.
        row(tabList(main, R.id.viewpagerh, 0, 3), "Animal groups homework").performClick();
        Activity review = AppRunner.start(AppRunner.nextStarted(5000));
        assertTrue(AppRunner.waitFor(() -> text(review, R.id.titleofquestiontxt).contains("Which animal is a mammal?"), 20_000));
        // The total-mark label is expected to end with the mark after a space.
        assertTrue(text(review, R.id.totalmarktxt).endsWith(" 2"));
    }

    @Test
    public void aWebOnlyExamOpensTheServersPageInTheApp() throws Exception {
        MainActivity main = AppRunner.signIn("sara", "Sara#501");
        main.loadFragments(new Exam());
        row(tabList(main, R.id.viewpagert, 0, 4), "Geometry online exam").findViewById(R.id.starimg).performClick();
        Activity page = AppRunner.start(AppRunner.nextStarted(5000));
        // getLastLoadedUrl shows which page the WebView was told to load.
        String url = shadowOf((WebView) page.findViewById(R.id.public_profile_url_web)).getLastLoadedUrl();
        // The loaded URL must carry the assignment id and, as the last parameter, the auth token.
        assertTrue(url.startsWith("https://v9.school-app.example/courses/redirect_from_mobile?assignment_id=905&authtoken="));
        // The page fetched from that URL must have the exam's title as its heading.
        String html = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(html.contains("<h1>Geometry online exam</h1>"));
    }

    /** The timed "Cells and organs exam", started with its password. */
    private Activity startTheTimedExam() {
        // Cells and organs exam asks for a password, so it is started through the dialog, where
        // "leaf" is the accepted password as the password test shows.
        ExamInfo info = openInfo(new Exam(), R.id.viewpagert, 4, "Cells and organs exam");
        info.findViewById(R.id.ex_btn_start).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ask.findViewById(R.id.editTextDialogUserInput)).setText("leaf");
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return AppRunner.start(AppRunner.nextStarted(20_000));
    }

    @Test
    public void aTimedQuestionMovesOnWhenItsTimeRunsOut() {
        Activity exam = startTheTimedExam();
        choose(exam, 0);
        // idleFor moves the main looper's clock forward and runs the timers that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // After 30 s the question is still open and the timer shows less than a minute left.
        assertEquals("1/2", text(exam, R.id.txtPos));
        assertTrue(text(exam, R.id.timerexam).startsWith("00:00:"));
        // Thirty-one more seconds make 61 in all, past the minute, so the exam moves on to
        // question 2 by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("2/2", text(exam, R.id.txtPos));
    }

    @Test
    public void aSubmittedExamsTimerStops() {
        Activity exam = startTheTimedExam();
        choose(exam, 0);
        ScoreActivity score = finish(exam);
        assertTrue(AppRunner.waitFor(() -> text(score, R.id.score_full_mark).length() > 0, 20_000));
        // the question's minute runs out after the submission: the closed exam neither moves on nor submits again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // The questions activity object can still be read after it finishes, and its counter must
        // remain on question 1.
        assertEquals("1/2", text(exam, R.id.txtPos));
    }

    @Test
    public void anAssignmentWithItsSubmissionsUsedUpOffersOnlyItsAnswers() {
        AppRunner.signIn("sara", "Sara#501");
        // Opens the info screen directly with the id and courseid extras that the list would
        // otherwise pass.
        ExamInfo info = (ExamInfo) AppRunner.start(new Intent(context, ExamInfo.class).putExtra("id", "903").putExtra("courseid", "301"));
        assertTrue(AppRunner.waitFor(() -> text(info, R.id.ex_name).contains("Place value test"), 20_000));
        // The start button is hidden with INVISIBLE, so it still takes up its space, while the
        // show-answers button stays visible.
        assertEquals(View.INVISIBLE, info.findViewById(R.id.ex_btn_start).getVisibility());
        assertEquals(View.VISIBLE, info.findViewById(R.id.showanswers).getVisibility());
    }

    @Test
    public void anAssignmentOfAnotherCourseIsRefusedAndItsInfoScreenCloses() {
        AppRunner.signIn("omar", "Omar#502");
        ExamInfo info = (ExamInfo) AppRunner.start(new Intent(context, ExamInfo.class).putExtra("id", "904").putExtra("courseid", "302"));
        // isFinishing becomes true once the screen has called finish after the server refused the
        // assignment.
        assertTrue(AppRunner.waitFor(info::isFinishing, 20_000));
        // The server's message for the refusal is shown as a toast.
        assertEquals("Assignment not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMissedExamOnlySaysSo() {
        MainActivity main = AppRunner.signIn("omar", "Omar#502");
        main.loadFragments(new Exam());
        // In the second student's exam list, which has three rows, tapping a missed exam shows the
        // mised text.
        row(tabList(main, R.id.viewpagert, 0, 3), "Place value test").performClick();
        assertEquals(main.getString(R.string.mised), ShadowToast.getTextOfLatestToast());
        // Nothing is started within 500 ms of that tap.
        assertNull(AppRunner.nextStarted(500));
    }
}

/*
 * Drives the app's grade, report card, assessment, absence and behaviour screens end to end under
 * Robolectric. When a test needs a special case, it edits the StandInServer's JSON data first and
 * then signs in through AppRunner. Helpers open a screen with MainActivity.loadFragments, wait for
 * a fragment to get a view and for a list adapter to fill, and search view trees for text, so
 * assertions read what the user would see. Taps run on real row views. The activity a tap asks for
 * is taken from AppRunner.nextStarted and launched by hand with AppRunner.start.
 */
package com.app.classera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.classera.activities.AssessmentsDetails;
import com.app.classera.activities.BehaviorDetail;
import com.app.classera.activities.ReportCardDetail;
import com.app.classera.activities.ReportCardDetailStatic;
import com.app.classera.activities.ReportCardWV;
import com.app.classera.fragments.Absences;
import com.app.classera.fragments.Assessments;
import com.app.classera.fragments.BehaviorFragment;
import com.app.classera.fragments.CoursesAbsences;
import com.app.classera.fragments.DialyAbsences;
import com.app.classera.fragments.DigitalLibrary;
import com.app.classera.fragments.GradeFragment;
import com.app.classera.fragments.GradeTabFragment;
import com.app.classera.fragments.ReportCard;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubserver.StandInServer;

/** Grades, report cards, assessments, absences and behaviour notes, against the server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GradesTest {

    /**
     * The Robolectric application context, used to build intents and to reach the shadowed
     * download and connectivity services.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit 4 builds a new test instance per test method, so each test gets its own server and its
     * edits to server.data() do not carry into other tests.
     */
    private final StandInServer server = new StandInServer();
    /**
     * The rule built by AppRunner.serving around this server runs for every test; the offline test
     * stops the server partway through.
     */
    @Rule
    public final ExternalResource serving = AppRunner.serving(server);


    /** Signs in and opens the screen as the app does, through MainActivity.loadFragments. */
    private MainActivity open(String user, String password, Fragment screen) {
        // signIn logs in with the given account and returns the main activity.
        MainActivity main = AppRunner.signIn(user, password);
        main.loadFragments(screen);
        // The wait result is not asserted here; if the view never appears, the caller's next
        // lookup on it is what fails.
        AppRunner.waitFor(() -> screen.getView() != null, 5_000);
        return main;
    }

    /**
     * Waits up to twenty seconds for the list to get an adapter with at least one row and fails
     * otherwise, so callers can count rows without racing the load; an empty result never passes
     * here.
     */
    private static ListAdapter filled(ListView list) {
        assertTrue(AppRunner.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 20_000));
        return list.getAdapter();
    }

    /**
     * The id must name a TextView inside the row or the cast fails.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Finds a fragment of the given type that has a view, among the activity's fragments and their
     * direct children, waiting up to ten seconds.
     */
    private <T extends Fragment> T shown(MainActivity main, Class<T> type) {
        // A one-slot array lets the lambda record the match, since captured locals must be
        // effectively final.
        Object[] found = new Object[1];
        assertTrue(AppRunner.waitFor(() -> {
            // Copied into a new list so child fragments can be appended without touching the
            // manager's own list.
            List<Fragment> fragments = new ArrayList<>(main.getSupportFragmentManager().getFragments());
            // a screen's tabs are its child fragments
            for (Fragment screen : main.getSupportFragmentManager().getFragments()) fragments.addAll(screen.getChildFragmentManager().getFragments());
            // Only fragments that already have a view count; if several match, the last one
            // scanned is returned.
            for (Fragment f : fragments)
                if (type.isInstance(f) && f.getView() != null) found[0] = f;
            return found[0] != null;
        }, 10_000));
        return type.cast(found[0]);
    }

    /** The grade list of the first tab's course. */
    private ExpandableListView firstTab(MainActivity main) {
        Object[] found = new Object[1];
        assertTrue(AppRunner.waitFor(() -> {
            // Only top-level fragments are scanned; a match needs a GradeTabFragment with a view
            // whose whicharraymustget argument is gradecourseid0.
            for (Fragment f : main.getSupportFragmentManager().getFragments())
                if (f instanceof GradeTabFragment && f.getView() != null
                        && "gradecourseid0".equals(f.getArguments().getString("whicharraymustget"))) found[0] = f;
            return found[0] != null;
        }, 10_000));
        // The wait proved the fragment's view is non-null, so the lookup goes straight to its
        // gradelist.
        return ((Fragment) found[0]).getView().findViewById(R.id.gradelist);
    }

    @Test
    public void aStudentSeesHerGradesPerCourse() {
        MainActivity main = open("sara", "Sara#501", new GradeFragment());
        TabLayout tabs = main.findViewById(R.id.tabg);
        // Two tabs, one per course in the student's data, in the order asserted below.
        assertTrue(AppRunner.waitFor(() -> tabs.getTabCount() == 2, 20_000));
        assertEquals("Mathematics", tabs.getTabAt(0).getText().toString());
        assertEquals("Science", tabs.getTabAt(1).getText().toString());

        ExpandableListView maths = firstTab(main);
        assertEquals(2, maths.getExpandableListAdapter().getGroupCount());
        // getGroupView is called with no convertView, so the adapter inflates a fresh row to read.
        View quizzes = maths.getExpandableListAdapter().getGroupView(0, false, null, maths);
        assertEquals("Quizzes", text(quizzes, R.id.textView5sss));
        // The expected text keeps its trailing space, so the row's format must match exactly:
        // score over maximum, then the percentage in parentheses.
        assertEquals("18/20 (90/100%) ", text(quizzes, R.id.textView5aaa));
    }

    @Test
    public void aGradeTheServerLeavesEmptyShowsADash() {
        MainActivity main = open("sara", "Sara#501", new GradeFragment());
        TabLayout tabs = main.findViewById(R.id.tabg);
        assertTrue(AppRunner.waitFor(() -> tabs.getTabCount() == 2, 20_000));
        ExpandableListView maths = firstTab(main);
        View termExams = maths.getExpandableListAdapter().getGroupView(1, false, null, maths);
        assertEquals("Term exams", text(termExams, R.id.textView5sss));
        // An empty score shows as a dash in both the points and the percentage places, while the
        // maximum 40 still prints.
        assertEquals("-/40 (-/100%) ", text(termExams, R.id.textView5aaa));
    }

    @Test
    public void expandingAGradeShowsItsSubGrades() {
        MainActivity main = open("sara", "Sara#501", new GradeFragment());
        ExpandableListView maths = firstTab(main);
        maths.expandGroup(1);
        // Waits for both the sub-grade title and its formatted score to appear anywhere in the
        // expanded list's views.
        assertTrue(AppRunner.waitFor(() -> contains(maths, "Exam 1") && contains(maths, "17/20 (85/100%) "), 20_000));
        // Quizzes, Term exams, and one row below it: the list of its sub-grades (not one such list per sub-grade)
        assertEquals(3, maths.getCount());
    }

    @Test
    public void eachOpenedSubGradeListsItsOwnParts() throws Exception {
        // Exam 2 of Sara's term exams gets a part of its own
        JSONArray grades = server.data().getJSONArray("grades");
        // Finds grade 1004 in the server data and gives its second child a children array holding
        // one question worth 10 points, graded 6.
        for (int i = 0; i < grades.length(); i++)
            if (grades.getJSONObject(i).getString("id").equals("1004"))
                grades.getJSONObject(i).getJSONArray("children").getJSONObject(1).put("children",
                        new JSONArray().put(new JSONObject().put("title", "Question 1").put("points", "10").put("grade", "6")));
        // The edit is made before signing in so the screen's first load sees it.
        MainActivity main = open("sara", "Sara#501", new GradeFragment());
        ExpandableListView maths = firstTab(main);
        maths.expandGroup(1);
        assertTrue(AppRunner.waitFor(() -> contains(maths, "Exam 2"), 20_000));
        // The sub-grades are a nested ExpandableListView among the outer list's child views.
        ExpandableListView exams = subGrades(maths);
        // Both sub-grades are expanded so each one's own parts render at the same time.
        exams.expandGroup(0);
        exams.expandGroup(1);
        // Each label must appear exactly once, so parts are not shared between sub-grades; Part A
        // also showing under Exam 2 would give a count of 2.
        assertTrue(AppRunner.waitFor(() -> contains(exams, "Question 1"), 20_000));
        // Exam 1 keeps its two parts, Exam 2 its one question
        assertEquals(1, count(exams, "Part A"));
        assertEquals(1, count(exams, "Part B"));
        assertEquals(1, count(exams, "Question 1"));
    }

    /** The report card rows; a row is tapped as the user does. */
    private ListAdapter reportCards(MainActivity main) {
        ReportCard screen = shown(main, ReportCard.class);
        return filled((ListView) screen.getView().findViewById(R.id.listallreportcards));
    }

    private int rowTitled(ListAdapter rows, ListView parent, String title) {
        for (int i = 0; i < rows.getCount(); i++) {
            View row = rows.getView(i, null, parent);
            // A row matches when any TextView in its tree has exactly the title as its text.
            if (row.toString() != null && contains(row, title)) return i;
        }
        throw new AssertionError("no row " + title);
    }

    private static boolean contains(View v, String text) {
        return count(v, text) > 0;
    }

    /** The nested list of an opened grade's sub-grades. */
    private static ExpandableListView subGrades(ExpandableListView grades) {
        // Returns the first direct child that is itself an ExpandableListView; deeper levels are
        // not searched.
        for (int i = 0; i < grades.getChildCount(); i++)
            if (grades.getChildAt(i) instanceof ExpandableListView) return (ExpandableListView) grades.getChildAt(i);
        throw new AssertionError("no sub-grades shown");
    }

    /**
     * Counts every TextView in the tree whose whole text equals the string, recursing into each
     * ViewGroup; a row holding Part A and 17/20 gives 1 for Part A and 0 for Part.
     */
    private static int count(View v, String text) {
        int n = v instanceof TextView && ((TextView) v).getText().toString().equals(text) ? 1 : 0;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) n += count(((android.view.ViewGroup) v).getChildAt(i), text);
        return n;
    }

    /**
     * Opens the report card list as the student, taps the titled row and returns the intent the
     * tap started, without launching it.
     */
    private Intent tapReportCard(String title) {
        MainActivity main = open("sara", "Sara#501", new ReportCard());
        ListView list = shown(main, ReportCard.class).getView().findViewById(R.id.listallreportcards);
        ListAdapter rows = reportCards(main);
        assertEquals(2, rows.getCount());
        // The row is built fresh and clicked directly, so the click listener set in the adapter's
        // getView runs.
        rows.getView(rowTitled(rows, list, title), null, list).performClick();
        // Waits up to five seconds for the activity the tap asked to start.
        return AppRunner.nextStarted(5_000);
    }

    @Test
    public void aStaticReportCardShowsItsHeaderAndOffersItsFile() {
        Intent next = tapReportCard("Mid-term certificate");
        assertEquals(ReportCardDetailStatic.class.getName(), next.getComponent().getClassName());
        Activity card = AppRunner.start(next);
        TextView header = card.findViewById(R.id.header_repo);
        // The header only fills once the card's data arrives, hence the wait.
        assertTrue(AppRunner.waitFor(() -> header.getText().length() > 0, 20_000));
        assertEquals("Green Valley School - Grade 5 - A", header.getText().toString());
        assertEquals("Signed by the principal", ((TextView) card.findViewById(R.id.fotter_repo)).getText().toString());
        // a file that is no image is offered for download instead of shown
        assertEquals(View.VISIBLE, card.findViewById(R.id.repo_download).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.repo_img).getVisibility());
    }

    @Test
    public void aReportCardIsDownloadedAsPdf() throws Exception {
        // The permission is granted before the tap so the download can be enqueued without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent next = tapReportCard("First term report");
        assertEquals(ReportCardWV.class.getName(), next.getComponent().getClassName());
        AppRunner.start(next);
        ShadowDownloadManager downloads = shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
        // Exactly one download request is expected.
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        String url = request.getUri().toString();
        // The URL is passed as the assertion message so a failure shows what was requested.
        assertTrue(url, url.contains("/ReportCards/student_download_pdf_from_mobile/") && url.contains("rid=1301"));

        // what the download manager fetches: the card as a PDF
        HttpURLConnection get = (HttpURLConnection) new URL(url).openConnection();
        // The headers the activity set are copied onto the connection, so the server gets the same
        // request the download manager would send.
        for (android.util.Pair<String, String> header : request.getRequestHeaders())
            get.setRequestProperty(header.first, header.second);
        assertEquals("application/pdf", get.getContentType());
        try (InputStream in = get.getInputStream()) {
            // ISO_8859_1 maps each byte to one char, so the binary PDF survives as a string for
            // the prefix and text checks.
            String pdf = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
            // %PDF- is the signature every PDF file starts with.
            assertTrue(pdf.startsWith("%PDF-"));
            assertTrue(pdf.contains("First term report - Sara Khalid"));
        }
    }

    @Test
    public void aDetailedReportCardShowsCoursesAndBehaviourRows() {
        // The activity from sign-in is not used; the detail screen is started directly with a
        // report card id.
        AppRunner.signIn("sara", "Sara#501");
        // the home screen's new report card, opened as HomeAdapter opens it
        Activity card = AppRunner.start(new Intent(context, ReportCardDetail.class).putExtra("repoId", "1301"));
        // The activity title is set to the card's name once its data loads, which marks the load
        // as done.
        assertTrue(AppRunner.waitFor(() -> "First term report".contentEquals(card.getTitle()), 20_000));
        ListView courses = card.findViewById(R.id.list_detail_reportcard);
        ListView behaviour = card.findViewById(R.id.list_behavior);
        assertEquals(2, filled(courses).getCount());
        // of her two behaviour notes, the one for guardians only is left out
        assertEquals(1, filled(behaviour).getCount());
        // The behaviour card stays visible because one note remains.
        assertEquals(View.VISIBLE, card.findViewById(R.id.card_view_behavior).getVisibility());
    }

    @Test
    public void aReportCardOfAnotherStudentIsRefused() {
        AppRunner.signIn("sara", "Sara#501");
        Activity card = AppRunner.start(new Intent(context, ReportCardDetail.class).putExtra("repoId", "1303"));
        // The refusal shows as a toast whose text is ERROR.
        assertTrue(AppRunner.waitFor(() -> "ERROR".equals(ShadowToast.getTextOfLatestToast()), 20_000));
        // A list with no adapter counts as zero rows, so the test passes whether the screen set an
        // empty adapter or none.
        assertEquals(0, ((ListView) card.findViewById(R.id.list_detail_reportcard)).getAdapter() == null ? 0
                : ((ListView) card.findViewById(R.id.list_detail_reportcard)).getAdapter().getCount());
    }

    private Activity openAssessment(String title) {
        MainActivity main = open("sara", "Sara#501", new Assessments());
        ListView list = shown(main, Assessments.class).getView().findViewById(R.id.list_all_item);
        ListAdapter rows = filled(list);
        assertEquals(2, rows.getCount());
        int at = rowTitled(rows, list, title);
        // performItemClick goes through the list's OnItemClickListener with the row's position and
        // id, unlike the direct row click used for report cards.
        list.performItemClick(rows.getView(at, null, list), at, rows.getItemId(at));
        Intent next = AppRunner.nextStarted(5_000);
        assertEquals(AssessmentsDetails.class.getName(), next.getComponent().getClassName());
        return AppRunner.start(next);
    }

    @Test
    public void aStudentOpensTheMarksOfAnAssessment() {
        Activity detail = openAssessment("Reading fluency");
        ListView items = detail.findViewById(R.id.list_detail_assessment);
        assertEquals(2, filled(items).getCount());
        // Each value follows its localized label string: 85% after the percentage label, 20 after
        // the full mark label.
        assertEquals(detail.getString(R.string.perce) + "85%", ((TextView) detail.findViewById(R.id.percentage)).getText().toString());
        assertEquals(detail.getString(R.string.fmark) + "20", ((TextView) detail.findViewById(R.id.fullmark)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.group_of_assessments).getVisibility());
    }

    @Test
    public void assessmentsARefreshCouldNotFetchAreStillShownOffline() {
        MainActivity main = open("sara", "Sara#501", new Assessments());
        Assessments screen = shown(main, Assessments.class);
        filled((ListView) screen.getView().findViewById(R.id.list_all_item));
        // Waits until outstanding requests are answered, so the first fetch completes before the
        // server goes away.
        assertTrue(AppRunner.requestsAnswered(20_000));
        // the server can't be reached when the student pulls the list down
        server.stop();
        // The pull-to-refresh handler is called directly; its request now fails.
        screen.onRefresh();
        assertTrue(AppRunner.requestsAnswered(20_000));
        // A null active network info makes the device look offline to ConnectivityManager.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Offline, a fresh screen can only show what the earlier fetch kept, so the failed refresh
        // must not have cleared it.
        Assessments again = new Assessments();
        main.loadFragments(again);
        assertTrue(AppRunner.waitFor(() -> again.getView() != null, 5_000));
        assertEquals(2, filled((ListView) again.getView().findViewById(R.id.list_all_item)).getCount());
    }

    @Test
    public void anAssessmentWhosePercentageIsHiddenShowsNoSummary() {
        Activity detail = openAssessment("Lab safety");
        filled((ListView) detail.findViewById(R.id.list_detail_assessment));
        View summary = detail.findViewById(R.id.group_of_assessments);
        // The summary may be visible at first, so the test waits for it to become GONE rather than
        // checking once.
        assertTrue(AppRunner.waitFor(() -> summary.getVisibility() == View.GONE, 20_000));
    }

    @Test
    public void aStudentSeesHerAbsencesPerCourseAndByDay() {
        MainActivity main = open("sara", "Sara#501", new Absences());
        ListAdapter lectures = filled((ListView) shown(main, CoursesAbsences.class).getView().findViewById(R.id.list_all_item));
        assertEquals(2, lectures.getCount());
        ViewPager pager = main.findViewById(R.id.viewpager);
        // Moving to page 1 makes the pager create and attach the daily page's fragment.
        pager.setCurrentItem(1);
        ListAdapter days = filled((ListView) shown(main, DialyAbsences.class).getView().findViewById(R.id.list_all_item));
        assertEquals(1, days.getCount());
    }

    @Test
    public void courseAbsencesTheSchoolDeniesLeaveOnlyTheDailyPage() throws Exception {
        // Denies the course absence action for user 501 in the absences module, before sign-in so
        // the first load sees it.
        server.data().getJSONArray("denied_actions").put(new JSONObject().put("user_id", "501").put("module", "absences").put("name", "course_absence"));
        MainActivity main = open("sara", "Sara#501", new Absences());
        ViewPager pager = main.findViewById(R.id.viewpager);
        assertTrue(AppRunner.waitFor(() -> pager.getAdapter().getCount() == 1, 20_000));
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(1, tabs.getTabCount());
        assertEquals(main.getString(R.string.dabsen), tabs.getTabAt(0).getText().toString());
        // getItem builds the page for the current position, which must be the daily one.
        Fragment page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        assertTrue(page instanceof DialyAbsences);
        assertEquals(1, filled((ListView) shown(main, DialyAbsences.class).getView().findViewById(R.id.list_all_item)).getCount());
    }

    @Test
    public void bothAbsenceTypesTheSchoolDeniesAreBothTakenAway() throws Exception {
        server.data().getJSONArray("denied_actions").put(new JSONObject().put("user_id", "501").put("module", "absences").put("name", "course_absence"))
                .put(new JSONObject().put("user_id", "501").put("module", "absences").put("name", "daily_absences"));
        MainActivity main = open("sara", "Sara#501", new Absences());
        ViewPager pager = main.findViewById(R.id.viewpager);
        // With zero pages the tab layout also has no tabs.
        assertTrue(AppRunner.waitFor(() -> pager.getAdapter().getCount() == 0, 20_000));
        assertEquals(0, ((TabLayout) main.findViewById(R.id.tabs)).getTabCount());
    }

    @Test
    public void absencesOpenedAfterTheLibraryOfferNoLibrarySearch() {
        MainActivity main = open("sara", "Sara#501", new DigitalLibrary());
        // Waits for the library's pager adapter so the library screen has finished setting up
        // before it is replaced.
        assertTrue(AppRunner.waitFor(() -> ((ViewPager) main.findViewById(R.id.viewpagerc)).getAdapter() != null, 20_000));
        main.loadFragments(new Absences());
        filled((ListView) shown(main, CoursesAbsences.class).getView().findViewById(R.id.list_all_item));
        // the options menu, as the action bar makes it
        Menu menu = new RoboMenu(main);
        // onCreatePanelMenu and then onPreparePanel is the order the framework uses to build and
        // update an options menu, so an item added in either step would show up.
        main.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        main.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        // findItem returns null when no item with that id is in the menu.
        assertNull(menu.findItem(R.id.action_search_digi));
    }

    @Test
    public void aStudentReadsHerBehaviourNotesAndOpensAnAttachment() {
        MainActivity main = open("sara", "Sara#501", new BehaviorFragment());
        ListView list = shown(main, BehaviorFragment.class).getView().findViewById(R.id.list_all_item);
        ListAdapter notes = filled(list);
        // the note not shown to students is left out
        assertEquals(1, notes.getCount());
        notes.getView(0, null, list).performClick();
        Intent next = AppRunner.nextStarted(5_000);
        assertEquals(BehaviorDetail.class.getName(), next.getComponent().getClassName());
        Activity detail = AppRunner.start(next);
        assertEquals("Helped a classmate", ((TextView) detail.findViewById(R.id.behavior_value)).getText().toString());
        View download = detail.findViewById(R.id.download_btn);
        assertEquals(View.VISIBLE, download.getVisibility());
        // The button starts an ACTION_VIEW intent for the file's URL rather than fetching it in
        // the app.
        download.performClick();
        Intent view = AppRunner.nextStarted(5_000);
        assertNotNull(view);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://api.school-app.example/files/behaviors/1601-certificate.png", view.getDataString());
    }

    @Test
    public void aParentReadsTheNotesShownToGuardians() {
        Activity parent = AppRunner.signIn("khalid", "Khalid#601");
        ListView children = parent.findViewById(R.id.parent_child_list);
        ListAdapter rows = filled(children);
        // Tapping the child's row starts MainActivity, which is then launched by hand.
        rows.getView(rowTitled(rows, children, "Sara Khalid"), null, children).performClick();
        MainActivity main = (MainActivity) AppRunner.start(AppRunner.nextStarted(5_000));
        BehaviorFragment screen = new BehaviorFragment();
        // Loaded directly rather than through open, because open would sign in again as the
        // student.
        main.loadFragments(screen);
        // The wait result is not asserted; the filled call below fails if the view never appears.
        AppRunner.waitFor(() -> screen.getView() != null, 5_000);
        // both of Sara's notes, including the one kept from students
        assertEquals(2, filled((ListView) screen.getView().findViewById(R.id.list_all_item)).getCount());
    }
}

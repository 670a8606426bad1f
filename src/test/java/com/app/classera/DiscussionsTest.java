/*
 * Robolectric tests that drive the app's discussion boards, posts, comments, searches and
 * announcements against the server object held in `server`, which the `serving` rule wraps around
 * each test. Each test changes `server.data()` first when it needs other data, then signs in,
 * shows a fragment or starts the activity from an intent taken with `AppRunner.nextStarted`, and
 * checks list rows, toasts and titles. Helpers chain one way, `openBoard` then `openPost`, each
 * asserting which screen an intent targets before casting. `serverGet` reads the server directly
 * with the session token, so a test can check what a screen sent without going through the app's
 * screens.
 */
package com.app.classera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.classera.activities.AddAnnoucment;
import com.app.classera.activities.CustomWebViewActivity;
import com.app.classera.activities.DiscDetails;
import com.app.classera.fragments.Announcements;
import com.app.classera.fragments.DiscussionFragment;
import com.app.classera.fragments.DiscussionPosts;
import com.app.classera.search.DiscSerarch;
import com.app.classera.search.PostsSerarch;
import com.app.classera.util.SessionManager;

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
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubserver.StandInServer;

/** Discussion boards, their posts and comments, searches, and the school's announcements. */
@RunWith(RobolectricTestRunner.class)
public class DiscussionsTest {

    /**
     * The application context reaches the "Auth" session store and the string resources that
     * toasts are compared against.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit creates a new test instance per test method, so each test gets its own server object
     * and the data changes it makes.
     */
    private final StandInServer server = new StandInServer();
    @Rule
    public final ExternalResource serving = AppRunner.serving(server);


    /** Shows a screen as the app does, and lets the transaction run. */
    private static void show(MainActivity main, Fragment screen) {
        // Going through the app's own `loadFragments` puts the fragment on screen by the same path
        // the app's menu uses.
        main.loadFragments(screen);
        AppRunner.waitFor(() -> true, 0);
    }

    /**
     * Builds the row's view from the adapter and clicks it, so the list's item-click listener runs
     * as it would for a touch. It then returns the next started intent, waiting up to 20 000 ms.
     */
    private static Intent tap(ListView list, int position) {
        // The row index is passed as both the position and the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return AppRunner.nextStarted(20_000);
    }

    /** What the stand-in answers the signed-in user for a path of the app's API. */
    private String serverGet(String pathAndQuery) throws Exception {
        // Goes straight to the API path and bypasses every screen, so a test can see what the
        // server holds after a screen has acted.
        HttpURLConnection c = (HttpURLConnection) new URL("https://api.school-app.example/" + pathAndQuery).openConnection();
        // The token is read from the session at call time, so the answer is the signed-in user's
        // view and follows any token set later in the test.
        c.setRequestProperty("Authtoken", new SessionManager(context, "Auth").getSessionByKey("auth"));
        // A 4xx or 5xx answer makes `getInputStream` throw, and that failure reaches the test.
        // try-with-resources closes the stream either way.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Opens the discussions, then the board in the given row. */
    private DiscussionPosts openBoard(MainActivity main, int boards, int boardRow, int posts) {
        show(main, new DiscussionFragment());
        // `boards` is the row count the boards list must reach before the tap.
        ListView list = AppRunner.filledList(main, R.id.list_all_item, boards);
        Intent open = tap(list, boardRow);
        // The target class is asserted before the cast, so a wrong screen fails as a clear
        // assertion and not as a `ClassCastException`.
        assertEquals(DiscussionPosts.class.getName(), open.getComponent().getClassName());
        DiscussionPosts board = (DiscussionPosts) AppRunner.start(open);
        // Returns only once the board's posts list holds `posts` rows.
        AppRunner.filledList(board, R.id.list_all_posts, posts);
        return board;
    }

    /** Opens a post of an open board once the server has allowed reading posts. */
    private DiscDetails openPost(DiscussionPosts board, int postRow) {
        ListView posts = board.findViewById(R.id.list_all_posts);
        // Rows start nothing until the board sets an item-click listener, which happens only after
        // the server's answer. A tap made earlier would start no activity, and `tap` would wait
        // out its 20 s.
        assertTrue(AppRunner.waitFor(() -> posts.getOnItemClickListener() != null, 20_000));
        Intent open = tap(posts, postRow);
        assertEquals(DiscDetails.class.getName(), open.getComponent().getClassName());
        return (DiscDetails) AppRunner.start(open);
    }

    @Test
    public void aStudentListsTheirBoardsAndReadsABoardsPosts() {
        // A student account that sees three boards.
        MainActivity main = AppRunner.signIn("sara", "Sara#501");
        show(main, new DiscussionFragment());
        ListView boards = AppRunner.filledList(main, R.id.list_all_item, 3);
        // newest first, with the teacher who opened each
        assertTrue(AppRunner.row(boards, 0).containsAll(List.of("Place value questions", "Mona Ali", "ID: 1503")));
        assertTrue(AppRunner.row(boards, 2).contains("Fractions in everyday life"));
        // Row 2 is the oldest of the three boards, and its intent must carry that board's id in
        // "discid".
        Intent open = tap(boards, 2);
        assertEquals("1501", open.getStringExtra("discid"));
        DiscussionPosts board = (DiscussionPosts) AppRunner.start(open);
        // The board screen takes the board's title as its activity title.
        assertEquals("Fractions in everyday life", board.getTitle().toString());
        ListView posts = AppRunner.filledList(board, R.id.list_all_posts, 2);
        assertTrue(AppRunner.row(posts, 0).containsAll(List.of("Sharing a pizza", "Mona Ali")));
        assertTrue(AppRunner.row(posts, 1).containsAll(List.of("Measuring cups", "Sara Khalid")));
    }

    @Test
    public void aBoardScrolledBeforeItsPostsComeShowsThemWhenTheyCome() throws Exception {
        MainActivity main = AppRunner.signIn("sara", "Sara#501");
        show(main, new DiscussionFragment());
        Intent open = tap(AppRunner.filledList(main, R.id.list_all_item, 3), 2);
        DiscussionPosts board;
        // a slow server: the student drags the empty board before its posts come
        synchronized (server.answering) {
            board = (DiscussionPosts) AppRunner.start(open);
            AppRunner.comeToRest(board.findViewById(R.id.list_all_posts));
        }
        // Passes only if the two posts still appear after the early scroll.
        AppRunner.filledList(board, R.id.list_all_posts, 2);
    }

    @Test
    public void aBoardARefreshCouldNotFetchStillOpens() {
        MainActivity main = AppRunner.signIn("sara", "Sara#501");
        DiscussionFragment discussions = new DiscussionFragment();
        show(main, discussions);
        ListView boards = AppRunner.filledList(main, R.id.list_all_item, 3);
        // Waits until the first loads are all answered, so the stop that follows hits only the
        // refresh.
        assertTrue(AppRunner.requestsAnswered(20_000));
        // the server can't be reached when the student pulls the boards down
        server.stop();
        // Calls the refresh listener directly, as a pull-down gesture would.
        discussions.onRefresh();
        assertTrue(AppRunner.requestsAnswered(20_000));
        // The kept row 2 still leads to board 1501, so the failed refresh left the list's rows and
        // their ids in place.
        assertEquals("1501", tap(boards, 2).getStringExtra("discid"));
    }

    @Test
    public void aPostOfABoardARefreshCouldNotFetchStillOpens() {
        DiscussionPosts board = openBoard(AppRunner.signIn("sara", "Sara#501"), 3, 2, 2);
        // Lets the post loads finish first, so the stop affects only the refresh.
        assertTrue(AppRunner.requestsAnswered(20_000));
        // the server can't be reached when the student pulls the posts down
        server.stop();
        board.onRefresh();
        assertTrue(AppRunner.requestsAnswered(20_000));
        // a post still shown opens from the posts kept
        assertFalse(openPost(board, 0).isFinishing());
    }

    @Test
    public void aStudentReadsAPostWithItsCommentsAndAddsOne() throws Exception {
        DiscDetails post = openPost(openBoard(AppRunner.signIn("sara", "Sara#501"), 3, 2, 2), 0);
        TextView title = post.findViewById(R.id.titletxt);
        // The title is filled only after the server answers, so the test polls for it rather than
        // reading it at once.
        assertTrue(AppRunner.waitFor(() -> title.getText().toString().equals("Sharing a pizza"), 20_000));
        assertTrue(((TextView) post.findViewById(R.id.bodytxtdisc)).getText().toString().contains("Four friends share a pizza"));
        ListView comments = AppRunner.filledList(post, R.id.list_disc_comments, 2);
        // newest first
        assertTrue(AppRunner.row(comments, 0).containsAll(List.of("Mona Ali", "Well done, Omar!")));
        assertTrue(AppRunner.row(comments, 1).containsAll(List.of("Omar Khalid", "Each friend gets one quarter.")));

        ((EditText) post.findViewById(R.id.user_comment)).setText("Three friends would get a third each.");
        post.findViewById(R.id.submit_btn).performClick();
        // Polls the server until it holds three comments: the two existing ones plus the new one.
        assertTrue(AppRunner.waitFor(() -> serverComments("1601").length() == 3, 20_000));
        // Index 0 is the newest comment in the server's answer.
        JSONObject newest = serverComments("1601").getJSONObject(0);
        assertEquals("Three friends would get a third each.", newest.getJSONObject("Post").getString("post"));
        // The server records the signed-in student as the author, not a name sent from the screen.
        assertEquals("Sara", newest.getJSONObject("User").getString("first_name"));
        // once the server's list is back (the new comment dated), the post lists each comment once
        assertTrue(AppRunner.waitFor(() -> comments.getAdapter().getCount() == 3 && !((TextView) comments.getAdapter()
                .getView(0, null, comments).findViewById(R.id.createddisc)).getText().toString().isEmpty(), 20_000));
        assertTrue(AppRunner.row(comments, 0).contains("Three friends would get a third each."));
    }

    /**
     * Any failure becomes an unchecked exception, so the callers, lambdas given to `waitFor` among
     * them, need not declare one.
     */
    private JSONArray serverComments(String postId) {
        try {
            // The answer is an object whose "comment" array lists the post's comments, newest
            // first.
            return new JSONObject(serverGet("/Discussions/get_discussion_comment/?access_token=YOUR_ACCESS_TOKEN&post_id=" + postId))
                    .getJSONArray("comment");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void anEmptyCommentIsStoppedBeforeAnythingIsSent() throws Exception {
        DiscDetails post = openPost(openBoard(AppRunner.signIn("sara", "Sara#501"), 3, 2, 2), 0);
        AppRunner.filledList(post, R.id.list_disc_comments, 2);
        // Clicked with the comment field never filled.
        post.findViewById(R.id.submit_btn).performClick();
        // The toast is checked right after the click, with no wait, so the empty check must happen
        // on the click itself, before any request.
        assertEquals(context.getString(R.string.cbe), ShadowToast.getTextOfLatestToast());
        // A condition that is never true turns this into a plain one-second pause, leaving time
        // for any request to reach the server.
        AppRunner.waitFor(() -> false, 1000);
        // The post still has only its two earlier comments.
        assertEquals(2, serverComments("1601").length());
    }

    @Test
    public void aBoardsReplyLimitIsShownAndNothingIsAdded() throws Exception {
        // omar has already replied once to the post of board 1503, which allows one reply each
        DiscDetails post = openPost(openBoard(AppRunner.signIn("omar", "Omar#502"), 2, 0, 1), 0);
        // The one reply already made is shown before the new attempt.
        AppRunner.filledList(post, R.id.list_disc_comments, 1);
        ((EditText) post.findViewById(R.id.user_comment)).setText("And 3 hundreds.");
        post.findViewById(R.id.submit_btn).performClick();
        // The limit toast comes only after a round trip to the server, so it is polled for.
        assertTrue(AppRunner.waitFor(() -> context.getString(R.string.reached).equals(ShadowToast.getTextOfLatestToast()), 20_000));
        // The server kept only the earlier reply.
        assertEquals(1, serverComments("1604").length());
    }

    @Test
    public void aStudentSearchesTheirBoards() {
        MainActivity main = AppRunner.signIn("sara", "Sara#501");
        show(main, new DiscussionFragment());
        AppRunner.filledList(main, R.id.list_all_item, 3);
        // The menu item opens the search dialog, and `typeSearch` fills and confirms it.
        shadowOf(main).clickMenuItem(R.id.action_search_disc);
        Intent search = typeSearch("plants");
        assertEquals(DiscSerarch.class.getName(), search.getComponent().getClassName());
        // "plants" matches exactly one board.
        ListView found = AppRunner.filledList(AppRunner.start(search), R.id.list_all_item, 1);
        assertTrue(AppRunner.row(found, 0).contains("Why do plants need light?"));
        // the whole term is searched, not its first word
        shadowOf(main).clickMenuItem(R.id.action_search_disc);
        // Each search starts its own screen. The second term matches no board as a whole phrase.
        ListView none = AppRunner.start(typeSearch("plants grow")).findViewById(R.id.list_all_item);
        assertTrue(AppRunner.waitFor(() -> context.getString(R.string.noresultss).equals(ShadowToast.getTextOfLatestToast()), 20_000));
        // A null adapter means the list was never filled after the empty answer.
        assertNull(none.getAdapter());
    }

    @Test
    public void aStudentSearchesThePostsOfABoardAndOpensTheOneFound() {
        DiscussionPosts board = openBoard(AppRunner.signIn("sara", "Sara#501"), 3, 2, 2);
        shadowOf(board).clickMenuItem(R.id.action_search);
        Intent search = typeSearch("baking");
        assertEquals(PostsSerarch.class.getName(), search.getComponent().getClassName());
        assertEquals("1501", search.getStringExtra("post_id"));
        ListView found = AppRunner.filledList(AppRunner.start(search), R.id.list_all_item, 1);
        assertTrue(AppRunner.row(found, 0).contains("Measuring cups"));
        Intent open = tap(found, 0);
        assertEquals(DiscDetails.class.getName(), open.getComponent().getClassName());
        TextView title = AppRunner.start(open).findViewById(R.id.titletxt);
        assertTrue(AppRunner.waitFor(() -> title.getText().toString().equals("Measuring cups"), 20_000));
    }

    @Test
    public void aStudentWithoutBoardsSeesTheNoDataText() throws Exception {
        // Replacing the whole "discussions" array before sign-in leaves the student with no boards
        // at all.
        server.data().put("discussions", new JSONArray());
        MainActivity main = AppRunner.signIn("sara", "Sara#501");
        show(main, new DiscussionFragment());
        TextView noData = main.findViewById(R.id.nodataa);
        assertTrue(AppRunner.waitFor(() -> noData.getVisibility() == View.VISIBLE, 20_000));
        assertEquals("No data", noData.getText().toString());
        // The empty answer leaves the list without an adapter; only the no-data text is shown.
        assertNull(((ListView) main.findViewById(R.id.list_all_item)).getAdapter());
    }

    /** Adds boards to Sara's mathematics course, each titled with the word and its number, older than the seeds. */
    private void addBoards(String word, int n) throws Exception {
        // Ids run from 2001 to 2000+n, and the minutes from 01 to n. For example, n = 22 gives ids
        // 2001–2022 and times 10:01–10:22. With `%02d`, an n above 59 would give minute values of
        // 60 or more.
        for (int i = 1; i <= n; i++)
            server.data().getJSONArray("discussions").put(new JSONObject().put("id", String.valueOf(2000 + i)).put("course_id", "301")
                    .put("semester_id", "32").put("title", word + " " + i).put("author_id", "701")
                    .put("created", String.format("2024-12-01 10:%02d:00", i)));
    }

    /**
     * Collects each row's first cell into a set, so a board listed twice counts once. A set
     * smaller than the adapter's count therefore shows a duplicate.
     */
    private static Set<String> titles(ListView list) {
        Set<String> titles = new HashSet<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) titles.add(AppRunner.row(list, i).get(0));
        return titles;
    }

    @Test
    public void scrollingToTheEndOfTheBoardsListsEveryBoardOnce() throws Exception {
        addBoards("Weekly puzzle", 22);
        MainActivity main = AppRunner.signIn("sara", "Sara#501");
        show(main, new DiscussionFragment());
        // 22 added boards plus the 3 existing ones make 25, of which the first page shows 20.
        ListView boards = AppRunner.filledList(main, R.id.list_all_item, 20);
        // the boards load page 1 twice as they open (on create and on resume); the user scrolls once both are in
        assertTrue(AppRunner.requestsAnswered(20_000));
        // Scrolling to the end asks for the next page, which should add the last five.
        AppRunner.scrollToTheEnd(boards);
        AppRunner.filledList(main, R.id.list_all_item, 25);
        // 25 distinct titles in a list of 25 rows means no page was listed twice.
        assertEquals(25, titles(boards).size());
        // "Weekly puzzle 1" has the earliest time, so it sorts last in a newest-first list and
        // arrives only with the second page.
        assertTrue(titles(boards).contains("Weekly puzzle 1"));
    }

    @Test
    public void scrollingToTheEndOfABoardSearchListsEveryMatchOnce() throws Exception {
        // All 32 added boards match "puzzle". The search lists 30 first, and scrolling should
        // bring the other 2.
        addBoards("Weekly puzzle", 32);
        MainActivity main = AppRunner.signIn("sara", "Sara#501");
        show(main, new DiscussionFragment());
        AppRunner.filledList(main, R.id.list_all_item, 20);
        shadowOf(main).clickMenuItem(R.id.action_search_disc);
        Activity search = AppRunner.start(typeSearch("puzzle"));
        ListView found = AppRunner.filledList(search, R.id.list_all_item, 30);
        AppRunner.scrollToTheEnd(found);
        AppRunner.filledList(search, R.id.list_all_item, 32);
        // 32 distinct titles means the second page added only the two rows not yet shown.
        assertEquals(32, titles(found).size());
    }

    @Test
    public void scrollingToTheEndOfAPostSearchListsEveryMatchOnce() throws Exception {
        // Adds 32 posts, ids 2101–2132, to board 1501, all with the same creation time and all
        // matching "recipe".
        for (int i = 1; i <= 32; i++)
            server.data().getJSONArray("discussion_posts").put(new JSONObject().put("id", String.valueOf(2100 + i)).put("discussion_id", "1501")
                    .put("author_id", "501").put("title", "Recipe " + i).put("text", "<p>Halves</p>").put("created", "2025-01-09 08:00:00"));
        AppRunner.signIn("sara", "Sara#501");
        // as the search of board 1501 starts it
        Activity search = AppRunner.start(new Intent(context, PostsSerarch.class).putExtra("text", "recipe").putExtra("post_id", "1501"));
        // The first page shows 30 of the 32 matches.
        ListView found = AppRunner.filledList(search, R.id.list_all_item, 30);
        AppRunner.scrollToTheEnd(found);
        AppRunner.filledList(search, R.id.list_all_item, 32);
        assertEquals(32, titles(found).size());
    }

    /** Types into the search dialog just opened and confirms; the screen it starts. */
    private Intent typeSearch(String text) {
        // The latest dialog is the one the menu click just opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editTextDialogUserInput)).setText(text);
        // The positive button confirms the search. The method returns the intent it starts,
        // waiting up to 5000 ms.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return AppRunner.nextStarted(5000);
    }

    @Test
    public void anExpiredSessionSendsTheUserBackToTheStart() {
        MainActivity main = AppRunner.signIn("sara", "Sara#501");
        // The token is overwritten after sign-in, so the fragment's first request carries a token
        // the server refuses.
        new SessionManager(context, "Auth").createSession("auth", "expired-token");
        show(main, new DiscussionFragment());
        Intent restart = AppRunner.nextStarted(20_000);
        // A refused token must send the app back to its splash screen.
        assertEquals(SplashScreen.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void aStudentReadsTheAnnouncementsForStudentsAndOpensOne() {
        MainActivity main = AppRunner.signIn("sara", "Sara#501");
        show(main, new Announcements());
        TextView first = main.findViewById(R.id.annouse_title);
        // The newest announcement is shown in its own header, filled after the server answers.
        assertTrue(AppRunner.waitFor(() -> first.getText().toString().equals("Sports day"), 20_000));
        assertEquals("Sports day is on Thursday. Wear your sports kit.",
                ((TextView) main.findViewById(R.id.annouse_body)).getText().toString());
        // the staff meeting is for admins and teachers only
        ListView others = AppRunner.filledList(main, R.id.list_of_annous, 1);
        assertTrue(AppRunner.row(others, 0).contains("Library week"));
        // Students get no add button.
        assertEquals(View.GONE, main.findViewById(R.id.fab_add_q).getVisibility());

        // Tapping the header opens the announcement as a web page.
        main.findViewById(R.id.main_announce_layout).performClick();
        Intent open = AppRunner.nextStarted(20_000);
        assertEquals(CustomWebViewActivity.class.getName(), open.getComponent().getClassName());
        // The page's name extra is the title wrapped in bold tags.
        assertEquals("<b>Sports day</b>", open.getStringExtra("name"));
        Activity page = AppRunner.start(open);
        WebView web = page.findViewById(R.id.public_profile_url_web);
        // The WebView is loaded with the announcement's body as HTML.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<p>Sports day is on Thursday. Wear your sports kit.</p>"));
    }

    /** Opens the add screen from the announcements of a publisher. */
    private AddAnnoucment openAddAnnouncement(MainActivity main) {
        show(main, new Announcements());
        View add = main.findViewById(R.id.fab_add_q);
        // Asserting that the button is visible first makes a user who cannot publish fail here,
        // not later in the click.
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        return (AddAnnoucment) AppRunner.start(AppRunner.nextStarted(5000));
    }

    /** Taps a date or time button and accepts what its picker offers (now). */
    private static void pick(Activity screen, int button) {
        screen.findViewById(button).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof DatePickerDialog || picker instanceof TimePickerDialog);
        ((AlertDialog) picker).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.waitFor(() -> true, 0);
        // The button text must change from its label, such as "Start date" or "End time", to the
        // value picked.
        assertFalse(((TextView) screen.findViewById(button)).getText().toString().matches("(Start|End) (date|time)"));
    }

    /**
     * Builds each role row from the adapter and checks every box whose label matches. A label no
     * row has leaves every box unchecked, with no error.
     */
    private static void checkRole(AddAnnoucment add, String label) {
        ListView roles = add.findViewById(R.id.list_of_roles);
        for (int i = 0; i < roles.getAdapter().getCount(); i++) {
            View item = roles.getAdapter().getView(i, null, roles);
            CheckBox box = item.findViewById(R.id.roles_chec);
            if (box.getText().toString().equals(label)) box.setChecked(true);
        }
    }

    @Test
    public void anAdminPublishesAnAnnouncementToChosenRoles() throws Exception {
        // An admin account, which can publish announcements.
        MainActivity main = AppRunner.signIn("fahad", "Fahad#801");
        AddAnnoucment add = openAddAnnouncement(main);
        ((EditText) add.findViewById(R.id.announce_title)).setText("Parents evening");
        ((EditText) add.findViewById(R.id.announce_details)).setText("Meet the teachers on Monday.");
        // All four pickers are set: the start date and time, then the end date and time.
        for (int button : new int[]{R.id.start_date, R.id.start_time, R.id.end_date, R.id.end_time}) pick(add, button);
        checkRole(add, "School Admin");
        checkRole(add, "Parent");
        add.findViewById(R.id.add_btn).performClick();
        // Waits up to 20 s for the screen to close after sending. The assertions below then fail
        // if it did not.
        AppRunner.waitFor(add::isFinishing, 20_000);
        assertEquals(context.getString(R.string.annou_added), ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());

        // Index 0 of the server's list is the newest announcement.
        JSONObject sent = new JSONArray(serverGet("/Announcements/get_all_announcement/?access_token=YOUR_ACCESS_TOKEN"))
                .getJSONObject(0).getJSONObject("Announcement");
        assertEquals("Parents evening", sent.getString("title"));
        assertEquals("Meet the teachers on Monday.", sent.getString("details"));
        // The start is sent as "yyyy-MM-dd HH:mm" with the seconds set to 00.
        assertTrue(sent.getString("start").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:00"));
        // Showing the fragment again reloads the announcements, so the new one becomes the header.
        show(main, new Announcements());
        TextView first = main.findViewById(R.id.annouse_title);
        assertTrue(AppRunner.waitFor(() -> first.getText().toString().equals("Parents evening"), 20_000));
    }

    @Test
    public void anAnnouncementWithoutAnEndDateIsNotSent() throws Exception {
        MainActivity main = AppRunner.signIn("fahad", "Fahad#801");
        AddAnnoucment add = openAddAnnouncement(main);
        ((EditText) add.findViewById(R.id.announce_title)).setText("Parents evening");
        ((EditText) add.findViewById(R.id.announce_details)).setText("Meet the teachers on Monday.");
        pick(add, R.id.start_date);
        pick(add, R.id.start_time);
        // Only the end date is left unpicked.
        pick(add, R.id.end_time);
        checkRole(add, "Parent");
        add.findViewById(R.id.add_btn).performClick();
        // The toast is checked right after the click, so the required-field check runs before any
        // request.
        assertEquals(context.getString(R.string.add_all_required_field), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // A one-second pause leaves time for any request that might still be sent.
        AppRunner.waitFor(() -> false, 1000);
        // The server still holds only the one announcement it had before.
        assertEquals(1, new JSONArray(serverGet("/Announcements/get_all_announcement/?access_token=YOUR_ACCESS_TOKEN")).length());
    }
}

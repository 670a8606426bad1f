/*
 * Runs the app's material screens end to end under Robolectric: course material, video lectures,
 * the digital library, a course's lessons and a teacher's upload form. Each test signs in through
 * AppRunner, opens a screen or fragment and waits for lists that StandInServer fills. It then acts
 * as a user would, by tapping rows, clicking buttons and filling dialogs. Finally it checks the
 * views, or what the server answers afterwards through ask. The helpers share one pattern: poll
 * with AppRunner.waitFor until a condition holds within a timeout, and read rows by binding each
 * adapter position into a fresh view holder. Tests that need more data add attachments or sections
 * to server.data() before signing in.
 */
package com.app.classera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.classera.activities.AttachmentActivity;
import com.app.classera.activities.UploadAttachments;
import com.app.classera.activities.BrowseContentActivity;
import com.app.classera.activities.DigitalLibraryDestailsActivity;
import com.app.classera.fragments.DigitalLibTabFragment;
import com.app.classera.fragments.DigitalLibrary;
import com.app.classera.activities.ShowNonYoutubeVideo;
import com.app.classera.activities.ShowVideoActivity;
import com.app.classera.fragments.Videos;
import com.app.classera.search.CMSearchActivity;
import com.app.classera.search.DIGISearchActivity;
import com.app.classera.search.VLSearchActivity;
import com.app.classera.fragments.CourseMaterial;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StandInServer;

/** Course material, video lectures, the digital library and a course's lessons, against the server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MaterialTest {

    /**
     * The Robolectric application, used to build intents, reach system services and open the app's
     * SessionManager stores.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance of the class for each test method, so every test gets its own
     * server, and data a test adds to it does not carry into the next test.
     */
    private final StandInServer server = new StandInServer();
    /**
     * Wraps each test with AppRunner.serving for this test's server.
     */
    @Rule
    public final ExternalResource serving = AppRunner.serving(server);


    /**
     * Counts the tabs of the pager with id viewpagerc, and gives 0 while the pager or its adapter
     * is not there yet, so it can be polled from the moment a fragment is loaded. CourseMaterial
     * is expected to reach 3 tabs and DigitalLibrary 2.
     */
    private static int pages(Activity screen) {
        ViewPager pager = screen.findViewById(R.id.viewpagerc);
        return pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    /** The list on the pager's current page, once it holds items. */
    private static RecyclerView shownList(Activity screen) {
        // A one-element array, because the lambda below may only capture effectively final locals;
        // it stores the view it finds there for the return.
        RecyclerView[] list = new RecyclerView[1];
        // Fails the test unless, within 20 seconds, the list view exists, has an adapter and holds
        // at least one item. An empty list therefore fails here instead of returning.
        assertTrue(AppRunner.waitFor(() -> {
            list[0] = screen.findViewById(R.id.recycler_view_list);
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() > 0;
        }, 20_000));
        return list[0];
    }

    /** What the server now answers the signed-in user (the app's own token) at this path and query. */
    private String ask(String pathAndQuery) throws Exception {
        // The base address and the token are read from the stores the app fills when a user signs
        // in, so ask only works after AppRunner.signIn.
        SessionManager urls = new SessionManager(context, "URLANDACCESS");
        HttpURLConnection c = (HttpURLConnection) new URL(urls.getSessionByKey("url") + pathAndQuery).openConnection();
        // Sends the stored token in the Authtoken header, so the answer is the one the signed-in
        // user would get.
        c.setRequestProperty("Authtoken", new SessionManager(context, "Auth").getSessionByKey("auth"));
        // getInputStream throws on an error status. Inside the waitFor lambdas that exception is
        // caught and counted as "not yet", so polling goes on until the timeout.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Taps the row of the list whose title is given and returns the Intent it sends. */
    private static Intent tapRow(RecyclerView list, String title) {
        // Binds every position in adapter order and clicks the first row whose title text matches.
        // If titles repeat, only the first such row is ever tapped.
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            if (((TextView) row.itemView.findViewById(R.id.title)).getText().toString().equals(title)) {
                row.itemView.performClick();
                // The Intent the click started is taken from AppRunner within 5 seconds; the
                // activity itself is not started here.
                return AppRunner.nextStarted(5000);
            }
        }
        // Reached only after every row was compared without a match.
        throw new AssertionError("no row " + title);
    }

    /**
     * Reads each row's R.id.title text by binding the row, so the result follows adapter order and
     * not what is on screen.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            out.add(((TextView) row.itemView.findViewById(R.id.title)).getText().toString());
        }
        return out;
    }

    /** Opens the item of a list row once its details have come. */
    private static AttachmentActivity openItem(RecyclerView list, String title) {
        // The cast expects the tapped row to open an AttachmentActivity and throws
        // ClassCastException if it opens anything else.
        AttachmentActivity item = (AttachmentActivity) AppRunner.start(tapRow(list, title));
        TextView shown = item.findViewById(R.id.titleup);
        // The title field fills only once the item's details have arrived, so waiting for it makes
        // sure later clicks act on a loaded item.
        assertTrue(AppRunner.waitFor(() -> shown.getText().toString().equals(title), 20_000));
        return item;
    }

    /**
     * Same as pages, but for the pager with id viewpagerv that the Videos fragment uses.
     */
    private static int videoPages(Activity screen) {
        ViewPager pager = screen.findViewById(R.id.viewpagerv);
        return pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    @Test
    public void aStudentWatchesVideoLecturesOnYouTubeAndInTheAppsPlayer() {
        MainActivity home = AppRunner.signIn("sara", "Sara#501");
        home.loadFragments(new Videos());
        // Videos builds three tabs; the list read below is the one shownList finds first.
        assertTrue(AppRunner.waitFor(() -> videoPages(home) == 3, 20_000));
        RecyclerView list = shownList(home);
        // Expected order of the four video titles in the first list.
        assertEquals(Arrays.asList("Photosynthesis", "Fraction strips demo", "Decimals explained", "Adding fractions"), titles(list));
        // Binds position 2, "Decimals explained" in the order above, to read its course label,
        // which titles does not return.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(2));
        list.getAdapter().bindViewHolder(row, 2);
        assertEquals("Mathematics", ((TextView) row.itemView.findViewById(R.id.coursetxt)).getText().toString());

        AttachmentActivity youTube = openItem(list, "Decimals explained");
        // The large icon of an opened item starts a player. Which player depends on the item:
        // ShowVideoActivity for the YouTube item here, ShowNonYoutubeVideo for the mp4 item below.
        youTube.findViewById(R.id.bigiconattachment).performClick();
        Intent play = AppRunner.nextStarted(5000);
        assertEquals(ShowVideoActivity.class.getName(), play.getComponent().getClassName());
        Activity player = AppRunner.start(play);
        ViewGroup view = player.findViewById(R.id.youtube_view);
        // The player's container is expected to have a TextView as its first child, holding this
        // item's video id.
        assertEquals("decimals1203", ((TextView) view.getChildAt(0)).getText().toString());

        // A second item opened from the same list while the first item's screen is still running.
        AttachmentActivity mp4 = openItem(list, "Fraction strips demo");
        mp4.findViewById(R.id.bigiconattachment).performClick();
        play = AppRunner.nextStarted(5000);
        assertEquals(ShowNonYoutubeVideo.class.getName(), play.getComponent().getClassName());
        player = AppRunner.start(play);
        // The ShadowVideoView records the URI given to the VideoView, so the file address can be
        // checked without playing anything.
        assertEquals("https://assets.example/files/fraction-strips.mp4",
                shadowOf((VideoView) player.findViewById(R.id.VideoView)).getVideoURIString());
        // The player screen's title is set to the item's title.
        assertEquals("Fraction strips demo", player.getTitle().toString());
    }

    @Test
    public void aStudentBrowsesTheDigitalLibraryReactsCommentsAndDownloads() throws Exception {
        MainActivity home = AppRunner.signIn("sara", "Sara#501");
        home.loadFragments(new DigitalLibrary());
        // The library builds two tabs, popular and latest.
        assertTrue(AppRunner.waitFor(() -> pages(home) == 2, 20_000));
        // popular: the most liked first
        RecyclerView popular = shownList(home);
        // Popular order: "Multiplication tables" before "Photosynthesis".
        assertEquals(Arrays.asList("Multiplication tables", "Photosynthesis"), titles(popular));
        ViewPager pager = home.findViewById(R.id.viewpagerc);
        // Switches to the second tab. Both tabs hold a list with id recycler_view_list, so the
        // latest one is found below through its fragment's arguments instead of by id from the
        // activity.
        pager.setCurrentItem(1);
        RecyclerView[] latest = new RecyclerView[1];
        // Walks the child fragments of every top-level fragment and takes the view of the
        // DigitalLibTabFragment whose argument whichlistmustget is "latest". The walk is repeated
        // on each poll until that page exists and its list holds two items.
        assertTrue(AppRunner.waitFor(() -> {
            // the library's pages are its child fragments
            for (Fragment library : home.getSupportFragmentManager().getFragments())
                for (Fragment page : library.getChildFragmentManager().getFragments())
                    if (page instanceof DigitalLibTabFragment && page.getView() != null && "latest".equals(page.getArguments().getString("whichlistmustget")))
                        latest[0] = page.getView().findViewById(R.id.recycler_view_list);
            return latest[0] != null && latest[0].getAdapter() != null && latest[0].getAdapter().getItemCount() == 2;
        }, 20_000));
        // Latest order is the reverse of popular: "Photosynthesis" comes first.
        assertEquals(Arrays.asList("Photosynthesis", "Multiplication tables"), titles(latest[0]));

        // The popular list row is tapped again, even though another tab is now current; tapRow
        // binds its rows directly.
        Intent open = tapRow(popular, "Multiplication tables");
        // Rows of the popular list open their item with the extra kind set to "pop".
        assertEquals("pop", open.getStringExtra("kind"));
        Activity item = AppRunner.start(open);
        // Checked without waiting, unlike openItem; this item's title is expected to be shown at
        // once.
        assertEquals("Multiplication tables", ((TextView) item.findViewById(R.id.titleup)).getText().toString());
        TextView comments = item.findViewById(R.id.commentattachmentcount);
        // "1 " at the start of the count text means one comment has loaded; waiting for it also
        // means the item's reactions are known before the buttons are pressed.
        assertTrue(AppRunner.waitFor(() -> comments.getText().toString().startsWith("1 "), 20_000));
        // sara already likes it: the tap takes the like back; understanding is new
        ((CompoundButton) item.findViewById(R.id.likeattachment)).performClick();
        ((CompoundButton) item.findViewById(R.id.understandattachment)).performClick();
        ((EditText) item.findViewById(R.id.user_comment)).setText("I learnt the 7 times table");
        // Sends the comment typed above. The like and understand taps have already fired their own
        // requests.
        item.findViewById(R.id.submit_btn).performClick();
        // Volley holds the understand back until the like, sent to the same address, is answered
        assertTrue(AppRunner.waitFor(() -> {
            try {
                // Polls the server, not the screen, until it holds both the second comment and
                // understand_count 2. Any failure, such as a request still in flight or JSON not
                // yet shaped as expected, counts as false.
                return new JSONObject(ask("/Attachments/get_attachment_comments/?attachment_id=1207")).getString("count").equals("2")
                        && new JSONArray(ask("/DigitalLibraries/get_library_by_search/?title=tables")).getJSONObject(0)
                        .getJSONObject("ClasseraLibraryView").getString("understand_count").equals("2");
            } catch (Exception e) {
                return false;
            }
        }, 20_000));
        // Reads the item's state once more after the wait, to check the like alongside the
        // understand.
        JSONObject shown = new JSONArray(ask("/DigitalLibraries/get_library_by_search/?title=tables")).getJSONObject(0).getJSONObject("ClasseraLibraryView");
        // like_count 1 with i_likes "false": the tap took the signed-in user's like away, while
        // the other like stays.
        assertEquals("1", shown.getString("like_count"));
        assertEquals("false", shown.getString("i_likes"));
        assertEquals("2", shown.getString("understand_count"));

        // download: the button hands the file's address to a WebView, which reports it as a download
        item.findViewById(R.id.middlebuttonattachment).performClick();
        // The permission is granted only after the download button is clicked, and
        // requestPermission is then called directly, so the download goes ahead on this call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((DigitalLibraryDestailsActivity) item).requestPermission();
        // Robolectric's ShadowDownloadManager records enqueued requests instead of downloading.
        DownloadManager downloads = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one download must have been enqueued, which rules out a second request from the
        // earlier button click.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // Uses the request at index 0 when there is one, and otherwise the one at index 1.
        DownloadManager.Request download = shadowOf(downloads).getRequest(0) != null ? shadowOf(downloads).getRequest(0) : shadowOf(downloads).getRequest(1);
        // The enqueued address is the item's PDF file address.
        assertEquals("https://assets.example/files/tables.pdf", shadowOf(download).getUri().toString());
    }

    /** Chooses the search of the menu on the shown tab (the pager's current page), fills the dialog in and returns the screen it opens. */
    private static Activity search(MainActivity home, int pagerId, String text) {
        // instantiateItem on the pager's adapter returns the fragment of the current page, and its
        // options handler is called directly with the search menu id.
        ViewPager pager = home.findViewById(pagerId);
        ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).onOptionsItemSelected(new RoboMenuItem(R.id.action_search_vl));
        // The search dialog is expected to be the most recent AlertDialog, with one text field for
        // the query.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.editTextDialogUserInput)).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Starts whatever the positive button launched and returns it; the caller checks its type.
        return AppRunner.start(AppRunner.nextStarted(5000));
    }

    @Test
    public void aStudentSearchesCourseMaterialAndVideoLectures() {
        MainActivity home = AppRunner.signIn("sara", "Sara#501");
        home.loadFragments(new CourseMaterial());
        assertTrue(AppRunner.waitFor(() -> pages(home) == 3, 20_000));
        // Only waits until the first tab's list has items, so the search is chosen on a filled
        // tab; the result is not used.
        shownList(home);
        // Searching "plant" from course material is expected to open CMSearchActivity with one
        // result.
        Activity found = search(home, R.id.viewpagerc, "plant");
        assertTrue(found instanceof CMSearchActivity);
        assertEquals(Arrays.asList("Plant cells worksheet"), titles(shownList(found)));

        home.loadFragments(new Videos());
        assertTrue(AppRunner.waitFor(() -> videoPages(home) == 3, 20_000));
        shownList(home);
        // The same menu id, action_search_vl, is used on the video pager, and there it opens
        // VLSearchActivity.
        found = search(home, R.id.viewpagerv, "fraction");
        assertTrue(found instanceof VLSearchActivity);
        // Two of the four video titles contain "fraction" in some case, and both are expected, in
        // this order.
        assertEquals(Arrays.asList("Fraction strips demo", "Adding fractions"), titles(shownList(found)));
        // Result rows also show the course name.
        assertEquals("Mathematics", ((TextView) rowView(shownList(found), 0).findViewById(R.id.coursetxt)).getText().toString());
    }

    @Test
    public void courseMaterialLeftBeforeItsListComesOpensAgainWithItsTabs() {
        MainActivity home = AppRunner.signIn("sara", "Sara#501");
        // a slow server: the list comes after the student has gone back home
        synchronized (server.answering) {
            home.loadFragments(new CourseMaterial());
            AppRunner.waitFor(() -> pages(home) == 1, 5_000);
            // Only the key-down event is sent; it takes the screen back home before the course
            // material list has come.
            home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            AppRunner.waitFor(() -> pages(home) == 0, 5_000);
        }
        // Once the lock is released, the held answer may come; reopening must still end with all
        // three tabs.
        home.loadFragments(new CourseMaterial());
        assertTrue(AppRunner.waitFor(() -> pages(home) == 3, 20_000));
    }

    @Test
    public void aVideoSearchAfterVisitingCourseMaterialSearchesTheVideos() {
        MainActivity home = AppRunner.signIn("sara", "Sara#501");
        home.loadFragments(new CourseMaterial());
        assertTrue(AppRunner.waitFor(() -> pages(home) == 3, 20_000));
        // Course material is loaded fully first, so its fragments have existed before the videos
        // are shown.
        shownList(home);
        home.loadFragments(new Videos());
        assertTrue(AppRunner.waitFor(() -> videoPages(home) == 3, 20_000));
        shownList(home);
        // the search of the menu, as the screen hands it to its fragments
        shadowOf(home).clickMenuItem(R.id.action_search_vl);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.editTextDialogUserInput)).setText("glacier");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent open = AppRunner.nextStarted(5000);
        assertEquals(VLSearchActivity.class.getName(), open.getComponent().getClassName());
        // The intent is only inspected, not started. Its key extra "showallvideos" is the one
        // VLSearchActivity is given for a search of all videos.
        assertEquals("showallvideos", open.getStringExtra("key"));
    }

    @Test
    public void aStudentSearchesTheDigitalLibraryByTeacherCourseTagLevelAndType() {
        MainActivity home = AppRunner.signIn("sara", "Sara#501");
        home.loadFragments(new DigitalLibrary());
        // The library has two tabs; the search is chosen on the current one once its list has
        // items.
        assertTrue(AppRunner.waitFor(() -> pages(home) == 2, 20_000));
        shownList(home);
        ViewPager pager = home.findViewById(R.id.viewpagerc);
        ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).onOptionsItemSelected(new RoboMenuItem(R.id.action_search_digi));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.digi_search_teacher)).setText("Mona");
        ((EditText) dialog.findViewById(R.id.digi_search_school)).setText("Green");
        ((EditText) dialog.findViewById(R.id.digi_search_tag)).setText("math");
        ((EditText) dialog.findViewById(R.id.digi_search_level)).setText("Grade");
        ((EditText) dialog.findViewById(R.id.digi_search_type)).setText("Material");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent open = AppRunner.nextStarted(5000);
        // Of the five filters, only the tag is checked on the intent; the result list below shows
        // the filters taken together.
        assertEquals("math", open.getStringExtra("attach_tag"));
        Activity found = AppRunner.start(open);
        // One library item matches all the filters given.
        assertEquals(Arrays.asList("Multiplication tables"), titles(shownList(found)));
        // Rows of a library search open their item with the extra kind set to "alls", unlike "pop"
        // from the popular tab.
        assertEquals("alls", tapRow(shownList(found), "Multiplication tables").getStringExtra("kind"));
    }

    @Test
    public void reachingTheEndOfALibrarySearchAddsItsNextPage() throws Exception {
        // Adds six library documents with ids 3201 to 3206, all titled "Atlas i". Minute i of the
        // created time makes "Atlas 6" the newest and "Atlas 1" the oldest.
        for (int i = 1; i <= 6; i++)
            server.data().getJSONArray("attachments").put(new JSONObject().put("id", String.valueOf(3200 + i)).put("course_id", "301")
                    .put("type", "document").put("attach_type", "Material").put("title", "Atlas " + i).put("teacher_id", "701").put("library", true)
                    .put("created", String.format("2024-12-01 10:%02d:00", i)).put("att_url", "https://assets.example/files/atlas" + i + ".pdf"));
        AppRunner.signIn("sara", "Sara#501");
        // Starts the library search directly, with title "atlas" and all six other filter extras
        // present but empty.
        Intent search = new Intent(context, DIGISearchActivity.class).putExtra("title", "atlas");
        for (String filter : new String[] {"teacher", "school", "course", "attach_tag", "level", "type"}) search.putExtra(filter, "");
        RecyclerView list = shownList(AppRunner.start(search));
        // the first page's five rows all fit on the screen, so its end is reached at once
        assertTrue(AppRunner.waitFor(() -> list.getAdapter().getItemCount() == 6, 20_000));
        // Newest first across both pages.
        assertEquals(Arrays.asList("Atlas 6", "Atlas 5", "Atlas 4", "Atlas 3", "Atlas 2", "Atlas 1"), titles(list));
    }

    /** The course's content as a student's course list opens it: lesson by lesson. */
    @Test
    public void aStudentBrowsesACoursesContentLessonByLesson() {
        AppRunner.signIn("sara", "Sara#501");
        // Opens course 301 as the course list does, with course id, name and teacher id extras.
        Activity course = AppRunner.start(new Intent(context, BrowseContentActivity.class)
                .putExtra("cId", "301").putExtra("cName", "Mathematics").putExtra("tId", "701"));
        // The lesson spinner is expected to fill with three entries from the server.
        AdapterView<?> lessons = course.findViewById(R.id.prep_spinner);
        assertTrue(AppRunner.waitFor(() -> lessons.getAdapter() != null && lessons.getAdapter().getCount() == 3, 20_000));
        // Entry 2 is the lesson "Lesson 2: Decimals".
        assertEquals("Lesson 2: Decimals", lessons.getAdapter().getItem(2).toString());
        ExpandableListView content = course.findViewById(R.id.prep_content);
        // Selecting entry 2 should fill the expandable list with that lesson's content. Group 1
        // holds one child, "Multiplication tables".
        lessons.setSelection(2);
        ExpandableListAdapter shown = content.getExpandableListAdapter();
        assertEquals("Multiplication tables", shown.getChild(1, 0).toString());
        assertEquals(1, shown.getChildrenCount(1));
    }

    @Test
    public void aTeacherMovesMaterialToAnotherLesson() throws Exception {
        AppRunner.signIn("mona", "Mona#701");
        Activity course = AppRunner.start(new Intent(context, BrowseContentActivity.class)
                .putExtra("cId", "301").putExtra("cName", "Mathematics"));
        AdapterView<?> lessons = course.findViewById(R.id.prep_spinner);
        assertTrue(AppRunner.waitFor(() -> lessons.getAdapter() != null && lessons.getAdapter().getCount() == 3, 20_000));
        lessons.setSelection(2);
        // the spinner tells the screen of the choice on its next layout; let that come before the move
        AppRunner.waitFor(() -> false, 300);
        ExpandableListView content = course.findViewById(R.id.prep_content);
        // The group is expanded before the long press so that flat position 2 is its child row.
        content.expandGroup(1);
        // a long press on the lesson's one piece of material (group 1, child 0 = third row)
        content.getOnItemLongClickListener().onItemLongClick(content, null, 2, 0);
        // Item 1 of the dialog that the long press opens is chosen; the wait below expects this to
        // move the material to lesson 77.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertTrue(AppRunner.waitFor(() -> {
            try {
                // Polls the course's content on the server until lesson 77's Material group holds
                // attachment 1207.
                return new JSONObject(ask("/courses/browse_content?course_id=301")).getJSONObject("77")
                        .getJSONObject("attachments").getJSONObject("Material").has("1207");
            } catch (Exception e) {
                return false;
            }
        }, 20_000));
        // After the move, spinner entry 1 still reads "Lesson 1: Fractions".
        assertEquals("Lesson 1: Fractions", lessons.getAdapter().getItem(1).toString());
    }

    /** Fills in the upload form of a lesson as a teacher does: title, date, time and a section. */
    private static Activity uploadForm(Context context, String title) {
        // Read permission is granted before the form starts, so the screen is not stopped by a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The form uploads to lesson 78 of course 301.
        Activity upload = AppRunner.start(new Intent(context, UploadAttachments.class).putExtra("preparation_id", "78").putExtra("course_id", "301"));
        ((EditText) upload.findViewById(R.id.title_upload)).setText(title);
        ((TextView) upload.findViewById(R.id.publish_date)).setText("2025-02-01");
        ((TextView) upload.findViewById(R.id.publish_time)).setText("08:00:00");
        // Clicks the sections button on every poll, since the dialog may open before the sections
        // have loaded. It stops once the latest dialog's list holds exactly one section.
        assertTrue(AppRunner.waitFor(() -> {
            upload.findViewById(R.id.show_list_lec).performClick();
            AlertDialog sections = ShadowAlertDialog.getLatestAlertDialog();
            return sections != null && sections.getListView() != null && sections.getListView().getAdapter().getCount() == 1;
        }, 20_000));
        // Picks that single section, so the form has a section when it is published.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        return upload;
    }

    /**
     * The attachments of lesson 78, grouped by kind, as the server holds them now for the
     * signed-in user.
     */
    private JSONObject lesson78() throws Exception {
        return new JSONObject(ask("/courses/browse_content?course_id=301")).getJSONObject("78").getJSONObject("attachments");
    }

    @Test
    public void aTeacherPublishesAYouTubeLinkAndAFileToALesson() throws Exception {
        AppRunner.signIn("mona", "Mona#701");
        // uploadForm already granted read permission and chose the one section.
        Activity upload = uploadForm(context, "Decimals song");
        ((CompoundButton) upload.findViewById(R.id.up1)).setChecked(true);
        ((EditText) upload.findViewById(R.id.url_upload)).setText("https://youtu.be/abc123XYZ");
        // up1 is checked and a youtu.be link is given, so the item is expected under lesson 78's
        // Video group.
        upload.findViewById(R.id.publish_button).performClick();
        assertTrue(AppRunner.waitFor(() -> {
            try {
                // Only the title is looked for in the group's JSON text, not the item's other
                // fields.
                return lesson78().getJSONObject("Video").toString().contains("Decimals song");
            } catch (Exception e) {
                return false;
            }
        }, 20_000));

        // Publishes a file to the same lesson right after the video, through the same form.
        publishDecimalsNotes("decimals");
        // the section chosen sees it; the other section of the course does not
        JSONArray list = new JSONObject(ask("/Attachments/get_student_material_list/?course_id=301&p=1&r=30")).getJSONArray("course_material");
        assertEquals("Decimals notes", list.getJSONObject(0).getJSONObject("StudentReadNotifDocView").getString("attach_title"));
    }

    @Test
    public void aFileWhoseNameHasASpaceIsPublished() throws Exception {
        AppRunner.signIn("mona", "Mona#701");
        // The prefix holds a space, so the temp file's name and its Uri have one too.
        publishDecimalsNotes("decimals notes");
    }

    /** Publishes a PDF whose name starts with this prefix to lesson 78 as "Decimals notes", and waits until the stand-in holds it. */
    private void publishDecimalsNotes(String prefix) throws Exception {
        // createTempFile adds random characters between prefix and suffix, and it needs a prefix
        // of at least three characters, which both callers give.
        File notes = File.createTempFile(prefix, ".pdf");
        // The file's content begins with a PDF header.
        Files.write(notes.toPath(), "%PDF-1.4 notes".getBytes(StandardCharsets.UTF_8));
        Activity upload = uploadForm(context, "Decimals notes");
        // up3 starts a file picker for a result; the next line takes the intent it launched.
        upload.findViewById(R.id.up3).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(upload).getNextStartedActivityForResult();
        // Delivers RESULT_OK with the temp file's Uri to the activity's result handling, as a
        // picker would.
        shadowOf(upload).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notes)));
        // Publishes only after the file has been received, so the upload carries it.
        upload.findViewById(R.id.publish_button).performClick();
        assertTrue(AppRunner.waitFor(() -> {
            try {
                // Waits until lesson 78's Material group holds an item whose JSON text contains
                // the title.
                return lesson78().getJSONObject("Material").toString().contains("Decimals notes");
            } catch (Exception e) {
                return false;
            }
        }, 20_000));
    }

    /** The upload form of lesson 78 with a YouTube link, once course 301 has a second section of mona's (403, "Grade 5 - B"). */
    private Activity youTubeFormOfTwoSections(String title) throws Exception {
        // The second section is added to the server's data before sign-in, with an empty student
        // list, so the form loads two sections.
        server.data().getJSONArray("lectures").put(new JSONObject().put("id", "403").put("course_id", "301")
                .put("title", "Grade 5 - B").put("teacher_id", "701").put("student_ids", new JSONArray()));
        AppRunner.signIn("mona", "Mona#701");
        // Unlike uploadForm, no storage permission is granted and no section is chosen here; tests
        // choose sections themselves.
        Activity upload = AppRunner.start(new Intent(context, UploadAttachments.class).putExtra("preparation_id", "78").putExtra("course_id", "301"));
        ((EditText) upload.findViewById(R.id.title_upload)).setText(title);
        ((TextView) upload.findViewById(R.id.publish_date)).setText("2025-02-01");
        ((TextView) upload.findViewById(R.id.publish_time)).setText("08:00:00");
        ((CompoundButton) upload.findViewById(R.id.up1)).setChecked(true);
        ((EditText) upload.findViewById(R.id.url_upload)).setText("https://youtu.be/abc123XYZ");
        // The form lists the course's sections in list_of_sections; both must be there before a
        // test picks among them.
        ListView sections = upload.findViewById(R.id.list_of_sections);
        assertTrue(AppRunner.waitFor(() -> sections.getAdapter() != null && sections.getAdapter().getCount() == 2, 20_000));
        return upload;
    }

    /** The item of this title that the server holds once it is published. */
    private JSONObject published(String title) {
        // Reads server.data() directly instead of asking over HTTP. The loop keeps going after a
        // match, so with repeated titles the last one wins.
        JSONObject[] item = new JSONObject[1];
        assertTrue(AppRunner.waitFor(() -> {
            JSONArray all = server.data().optJSONArray("attachments");
            for (int i = 0; i < all.length(); i++)
                if (title.equals(all.optJSONObject(i).optString("title"))) item[0] = all.optJSONObject(i);
            return item[0] != null;
        }, 20_000));
        return item[0];
    }

    @Test
    public void aVideoSharedWithTwoSectionsReachesBoth() throws Exception {
        Activity upload = youTubeFormOfTwoSections("Decimals song");
        // Opens the section dialog and checks items 0 and 1 on the latest dialog.
        upload.findViewById(R.id.show_list_lec).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        upload.findViewById(R.id.publish_button).performClick();
        // Both section ids are sent, in list order: 401, then 403.
        assertEquals("[\"401\",\"403\"]", published("Decimals song").getJSONArray("lecture_ids").toString());
    }

    @Test
    public void aSectionTappedAgainInTheListIsNoLongerShared() throws Exception {
        Activity upload = youTubeFormOfTwoSections("Decimals song");
        ListView sections = upload.findViewById(R.id.list_of_sections);
        // Row views are built through the adapter, because performItemClick needs a view for each
        // position.
        View first = sections.getAdapter().getView(0, null, sections), second = sections.getAdapter().getView(1, null, sections);
        // Taps second, first, second: the second section is chosen and then unchosen, leaving only
        // the first, id 401.
        sections.performItemClick(second, 1, 1);
        sections.performItemClick(first, 0, 0);
        sections.performItemClick(second, 1, 1);
        upload.findViewById(R.id.publish_button).performClick();
        assertEquals("[\"401\"]", published("Decimals song").getJSONArray("lecture_ids").toString());
    }

    @Test
    public void aYouTubeAddressAsTheBrowserShowsItIsPublishedAsThatVideo() throws Exception {
        AppRunner.signIn("mona", "Mona#701");
        Activity upload = uploadForm(context, "Decimals song");
        ((CompoundButton) upload.findViewById(R.id.up1)).setChecked(true);
        ((EditText) upload.findViewById(R.id.url_upload)).setText("https://www.youtube.com/watch?v=abc123XYZ");
        upload.findViewById(R.id.publish_button).performClick();
        // The server keeps the address exactly as typed.
        assertEquals("https://www.youtube.com/watch?v=abc123XYZ", published("Decimals song").getString("att_url"));
    }

    @Test
    public void storageRefusedForGoodOrCancelledIsNotAskedForAgain() {
        AppRunner.signIn("mona", "Mona#701");
        // No permission is granted first, so the screen requests storage permission when it
        // starts; that request is taken below.
        Activity upload = AppRunner.start(new Intent(context, UploadAttachments.class).putExtra("preparation_id", "78").putExtra("course_id", "301"));
        ShadowActivity.PermissionsRequest asked = shadowOf(upload).getLastRequestedPermission();
        // Replies to that request once as denied, then once with no results at all, as when the
        // request is cancelled.
        upload.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        upload.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[0]);
        // assertSame checks that the last request is still the very first one, so neither reply
        // led to a new request.
        assertSame(asked, shadowOf(upload).getLastRequestedPermission());
    }

    @Test
    public void anEmptyCommentIsStoppedBeforeAnythingIsSent() throws Exception {
        AppRunner.signIn("sara", "Sara#501");
        // Opens course material item 1202 directly with kind "cm", as a course material row does.
        AttachmentActivity item = (AttachmentActivity) AppRunner.start(new Intent(context, AttachmentActivity.class).putExtra("id", "1202").putExtra("kind", "cm"));
        TextView comments = item.findViewById(R.id.commentattachmentcount);
        assertTrue(AppRunner.waitFor(() -> comments.getText().toString().startsWith("1 "), 20_000));
        ((EditText) item.findViewById(R.id.user_comment)).setText("   ");
        item.findViewById(R.id.submit_btn).performClick();
        // A comment of spaces only must be refused with the toast R.string.cbe.
        assertEquals(item.getString(R.string.cbe), ShadowToast.getTextOfLatestToast());
        // Waits a fixed half second, so a request sent in spite of the toast would have time to
        // reach the server before the count is read.
        AppRunner.waitFor(() -> false, 500);
        // The comment count on the server is still 1.
        assertEquals("1", new JSONObject(ask("/Attachments/get_attachment_comments/?attachment_id=1202")).getString("count"));
    }

    @Test
    public void anotherItemOpenedOfflineDoesNotShowTheOneOpenedBefore() {
        AppRunner.signIn("sara", "Sara#501");
        AttachmentActivity item = (AttachmentActivity) AppRunner.start(new Intent(context, AttachmentActivity.class).putExtra("id", "1202").putExtra("kind", "cm"));
        TextView title = item.findViewById(R.id.titleup);
        // The first item must have loaded fully before the network is taken away.
        assertTrue(AppRunner.waitFor(() -> title.getText().toString().equals("Fractions notes"), 20_000));
        // A null active network makes the app see no connection.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The second item opens with no connection, while the first item's screen is still
        // running.
        AttachmentActivity other = (AttachmentActivity) AppRunner.start(new Intent(context, AttachmentActivity.class).putExtra("id", "1205").putExtra("kind", "cm"));
        // Its title stays empty, instead of showing "Fractions notes" from the item opened before.
        assertEquals("", ((TextView) other.findViewById(R.id.titleup)).getText().toString());
    }

    @Test
    public void anEarlierAudioItemsButtonPlaysItsOwnAudio() throws Exception {
        // Adds two audio items, ids 1208 and 1209, with attach_type Bmp3 and their own mp3
        // addresses.
        for (String id : new String[]{"1208", "1209"}) {
            String url = "https://assets.example/files/song" + id + ".mp3";
            server.data().getJSONArray("attachments").put(new JSONObject().put("id", id).put("course_id", "301").put("type", "document")
                    .put("attach_type", "Bmp3").put("title", "Song " + id).put("teacher_id", "701").put("att_url", url));
            // Registers each address with ShadowMediaPlayer, with a 60 s duration and no
            // preparation delay, so a player given that address can prepare.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        }
        AppRunner.signIn("sara", "Sara#501");
        Activity[] items = new Activity[2];
        for (int i = 0; i < 2; i++) {
            // Builds ids 1208 and 1209 and waits for each one's title, so both screens are loaded;
            // the second is opened last.
            Activity item = items[i] = AppRunner.start(new Intent(context, AttachmentActivity.class).putExtra("id", "120" + (8 + i)).putExtra("kind", "cm"));
            String title = "Song 120" + (8 + i);
            assertTrue(AppRunner.waitFor(() -> ((TextView) item.findViewById(R.id.titleup)).getText().toString().equals(title), 20_000));
        }
        // The play button of the earlier screen is pressed after the later one has loaded.
        ImageView first = items[0].findViewById(R.id.play);
        first.performClick();
        // The button is expected to change to the pause icon, which is checked through the
        // resource the drawable was created from.
        assertTrue(AppRunner.waitFor(() -> first.getDrawable() != null && shadowOf(first.getDrawable()).getCreatedFromResId() == R.drawable.pauseic, 5_000));
    }

    @Test
    public void scrollingToTheEndOfAVideoSearchShowsItsNextPage() throws Exception {
        // Adds 31 YouTube clips with ids 3001 to 3031. Minute i makes "Clip 31" the newest.
        for (int i = 1; i <= 31; i++)
            server.data().getJSONArray("attachments").put(new JSONObject().put("id", String.valueOf(3000 + i)).put("course_id", "301")
                    .put("type", "video").put("attach_type", "Video").put("title", "Clip " + i).put("teacher_id", "701")
                    .put("created", String.format("2024-12-01 10:%02d:00", i)).put("att_url", "https://www.youtube.com/watch?v=clip" + i));
        AppRunner.signIn("sara", "Sara#501");
        // Starts the video search directly for "clip", with an empty pub extra.
        Activity found = AppRunner.start(new Intent(context, VLSearchActivity.class).putExtra("key", "showallvideos").putExtra("text", "clip").putExtra("pub", ""));
        RecyclerView list = shownList(found);
        // The first page holds 30 clips.
        assertEquals(30, list.getAdapter().getItemCount());
        // Scrolling to position 29, the last loaded row, is what makes the screen ask for its next
        // page.
        list.scrollToPosition(29);
        // the second page, the oldest clip only, comes after the first
        assertTrue(AppRunner.waitFor(() -> list.getAdapter().getItemCount() == 31, 20_000));
        // Index 30, the appended row, is the oldest clip.
        assertEquals("Clip 1", titles(list).get(30));
    }

    @Test
    public void scrollingToTheEndOfACourseMaterialSearchAddsItsNextPage() throws Exception {
        // Same setup for course material: 31 documents, ids 3101 to 3131, newest "Handout 31".
        for (int i = 1; i <= 31; i++)
            server.data().getJSONArray("attachments").put(new JSONObject().put("id", String.valueOf(3100 + i)).put("course_id", "301")
                    .put("type", "document").put("attach_type", "Material").put("title", "Handout " + i).put("teacher_id", "701")
                    .put("created", String.format("2024-12-01 10:%02d:00", i)).put("att_url", "https://assets.example/files/handout" + i + ".pdf"));
        AppRunner.signIn("sara", "Sara#501");
        Activity found = AppRunner.start(new Intent(context, CMSearchActivity.class).putExtra("key", "showallcm").putExtra("text", "handout").putExtra("pub", ""));
        RecyclerView list = shownList(found);
        assertEquals(30, list.getAdapter().getItemCount());
        // Scrolls to the last row of the first 30 to load page two.
        list.scrollToPosition(29);
        assertTrue(AppRunner.waitFor(() -> list.getAdapter().getItemCount() == 31, 20_000));
        // The newest handout is still first after the next page is added.
        assertEquals("Handout 31", titles(list).get(0));
        // The added page's one item, the oldest handout, is appended at index 30.
        assertEquals("Handout 1", titles(list).get(30));
        // A first visible position above 0 means the list stayed where it was scrolled instead of
        // going back to the top when the page was added.
        assertTrue(((GridLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() > 0);
    }

    @Test
    public void aSearchWithoutResultsShowsTheNoDataText() {
        AppRunner.signIn("sara", "Sara#501");
        // No course material title contains "volcano".
        Activity found = AppRunner.start(new Intent(context, CMSearchActivity.class).putExtra("key", "showallcm").putExtra("text", "volcano").putExtra("pub", ""));
        // With no results, the nodatat view must become visible.
        assertTrue(AppRunner.waitFor(() -> found.findViewById(R.id.nodatat).getVisibility() == View.VISIBLE, 20_000));
        // The toast with R.string.noresultss is shown as well; it is polled because it may come
        // after the view changes.
        assertTrue(AppRunner.waitFor(() -> found.getString(R.string.noresultss).equals(ShadowToast.getTextOfLatestToast()), 20_000));
    }

    /**
     * Binds one position into a fresh view holder and returns its view, so fields other than the
     * title can be read.
     */
    private static View rowView(RecyclerView list, int position) {
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(row, position);
        return row.itemView;
    }

    @Test
    public void aStudentOpensCourseMaterialLikesUnderstandsRatesAndComments() throws Exception {
        MainActivity home = AppRunner.signIn("sara", "Sara#501");
        home.loadFragments(new CourseMaterial());
        // Course material builds three tabs; its first list holds the three items below, in this
        // order.
        assertTrue(AppRunner.waitFor(() -> pages(home) == 3, 20_000));
        RecyclerView list = shownList(home);
        assertEquals(Arrays.asList("Multiplication tables", "Plant cells worksheet", "Fractions notes"), titles(list));
        Intent open = tapRow(list, "Fractions notes");
        // Rows of course material open their item with the extra kind set to "cm".
        assertEquals("cm", open.getStringExtra("kind"));
        AttachmentActivity item = (AttachmentActivity) AppRunner.start(open);
        TextView title = item.findViewById(R.id.titleup);
        assertTrue(AppRunner.waitFor(() -> title.getText().toString().equals("Fractions notes"), 20_000));
        // The item's screen also shows the course name.
        assertEquals("Mathematics", ((TextView) item.findViewById(R.id.courseattachment)).getText().toString());
        TextView comments = item.findViewById(R.id.commentattachmentcount);
        // The existing comment must have loaded before the reactions are sent.
        assertTrue(AppRunner.waitFor(() -> comments.getText().toString().startsWith("1 "), 20_000));
        // another student's rating stands; this one may still rate
        RatingBar rating = item.findViewById(R.id.rating_bar_c);
        // The bar stops being an indicator once the screen knows this user has not rated yet.
        assertTrue(AppRunner.waitFor(() -> !rating.isIndicator(), 20_000));

        ((CompoundButton) item.findViewById(R.id.likeattachment)).performClick();
        ((CompoundButton) item.findViewById(R.id.understandattachment)).performClick();
        // The like count shows 1 right after the tap, before any answer from the server.
        assertEquals("1", ((TextView) item.findViewById(R.id.likecountattachment)).getText().toString());
        // Calls the listener directly with 5 stars and fromUser true, as a user's drag would.
        rating.getOnRatingBarChangeListener().onRatingChanged(rating, 5f, true);
        ((EditText) item.findViewById(R.id.user_comment)).setText("Clear notes, thank you");
        item.findViewById(R.id.submit_btn).performClick();
        // After rating, the bar shows the average the server returns, 4.5, and not the 5 given.
        assertTrue(AppRunner.waitFor(() -> rating.getRating() == 4.5f, 20_000));

        // the reactions' requests may still be on their way
        AppRunner.waitFor(() -> {
            try {
                // Polls until the server reports i_understand "true"; the result is not asserted,
                // because the reads below check it.
                return new JSONArray(ask("/Attachments/get_attachment_details/?attachment_id=1202")).getJSONObject(0)
                        .getJSONObject("Attachment").getString("i_understand").equals("true");
            } catch (Exception e) {
                return false;
            }
        }, 20_000);
        // Reads the item once more, now as the server has it after the reactions.
        JSONObject shown = new JSONArray(ask("/Attachments/get_attachment_details/?attachment_id=1202")).getJSONObject(0).getJSONObject("Attachment");
        assertEquals("1", shown.getString("likes"));
        assertEquals("true", shown.getString("i_likes"));
        assertEquals("true", shown.getString("i_understand"));
        // The whole body of the rating check is compared as text: the user has rated, and the
        // average is 4.5.
        assertEquals("{\"rated\":\"1\",\"average\":\"4.5\"}", ask("/Ratings/has_rated/?model=Attachment&model_id=1202"));
        // Page 1 with 30 per page. The comment just added is expected first, with the count now 2.
        JSONObject thread = new JSONObject(ask("/Attachments/get_attachment_comments/?attachment_id=1202&p=1&r=30"));
        assertEquals("2", thread.getString("count"));
        assertEquals("Clear notes, thank you", thread.getJSONArray("comment").getJSONObject(0).getJSONObject("AttachmentComment").getString("text"));
    }
}

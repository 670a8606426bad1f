package com.app.classera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.classera.activities.LoginActivity;
import com.app.classera.adapting.ViewPagerAdapter;
import com.app.classera.fragments.Exam;
import com.app.classera.fragments.Homeworks;
import com.app.classera.solve_exam.ExamInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StandInServer;

/** A student's exams and homework against the server's stand-in: lists, search, taking one, score, review. */
@RunWith(RobolectricTestRunner.class)
public class ExamsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer();
        server.start();
        org.robolectric.shadows.ShadowLog.stream = System.out;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private MainActivity signIn(String user, String password) {
        LoginActivity login = (LoginActivity) AppRunner.launch();
        ((EditText) login.findViewById(R.id.username_login)).setText(user);
        ((EditText) login.findViewById(R.id.userpassword_login)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return (MainActivity) AppRunner.start(AppRunner.nextStarted(20_000));
    }

    /** The list of a tab of the exams or homework screen, once its rows are in. */
    private ListView tabList(MainActivity main, int viewPagerId, int tab, int rows) {
        ListView[] list = new ListView[1];
        assertTrue(AppRunner.waitFor(() -> {
            ViewPager pager = main.findViewById(viewPagerId);
            if (pager == null || pager.getAdapter() == null || pager.getAdapter().getCount() <= tab) return false;
            // the student swipes to the tab
            if (pager.getCurrentItem() != tab) pager.setCurrentItem(tab, false);
            Fragment page = ((ViewPagerAdapter) pager.getAdapter()).getItem(tab);
            list[0] = page.getView() == null ? null : (ListView) page.getView().findViewById(R.id.listt);
            return list[0] != null && list[0].getAdapter() != null && titles(list[0]).size() == rows;
        }, 20_000) || debug(main, main.findViewById(viewPagerId), list[0]));
        return list[0];
    }

    private static boolean debug(MainActivity main, ViewPager pager, ListView list) {
        System.out.println("DEBUG frags=" + main.getSupportFragmentManager().getFragments() + " destroyed=" + main.isDestroyed()
                + " toast=" + ShadowToast.getTextOfLatestToast() + " next=" + shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        System.out.println("DEBUG pager=" + pager + " adapter=" + (pager == null ? null : pager.getAdapter())
                + " count=" + (pager == null || pager.getAdapter() == null ? -1 : pager.getAdapter().getCount())
                + " list=" + list + " titles=" + (list == null || list.getAdapter() == null ? null : titles(list)));
        return false;
    }

    private static List<String> titles(ListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            TextView title = row.findViewById(R.id.title_text);
            if (title != null && title.getText().length() > 0) out.add(title.getText().toString());
        }
        return out;
    }

    private static String tabTitle(MainActivity main, int viewPagerId, int tab) {
        ViewPager pager = main.findViewById(viewPagerId);
        return String.valueOf(pager.getAdapter().getPageTitle(tab));
    }

    @Test
    public void aStudentListsTheirExamsAllAndPerCourse() {
        MainActivity main = signIn("sara", "Sara#501");
        main.loadFragments(new Exam());
        ListView all = tabList(main, R.id.viewpagert, 0, 4);
        assertEquals(List.of("Geometry online exam", "Cells and organs exam", "Place value test", "Fractions quiz"), titles(all));
        assertEquals("Mathematics", tabTitle(main, R.id.viewpagert, 1));
        ListView maths = tabList(main, R.id.viewpagert, 1, 3);
        assertEquals(List.of("Geometry online exam", "Place value test", "Fractions quiz"), titles(maths));
    }

    @Test
    public void aStudentListsTheirHomeworkAllAndPerCourse() {
        MainActivity main = signIn("sara", "Sara#501");
        main.loadFragments(new Homeworks());
        ListView all = tabList(main, R.id.viewpagerh, 0, 3);
        assertEquals(List.of("Times tables homework", "Animal groups homework", "Plant cells worksheet"), titles(all));
        assertEquals("Science", tabTitle(main, R.id.viewpagerh, 2));
        ListView science = tabList(main, R.id.viewpagerh, 2, 2);
        assertEquals(List.of("Animal groups homework", "Plant cells worksheet"), titles(science));
    }
}

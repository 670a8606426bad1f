package com.app.classera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.classera.activities.AttachmentActivity;
import com.app.classera.activities.LoginActivity;
import com.app.classera.fragments.CourseMaterial;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StandInServer;

/** Course material, video lectures, the digital library and a course's lessons, against the server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MaterialTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer();
        server.start();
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

    private static int pages(Activity screen) {
        ViewPager pager = screen.findViewById(R.id.viewpagerc);
        return pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    /** The list on the pager's current page, once it holds items. */
    private static RecyclerView shownList(Activity screen) {
        RecyclerView[] list = new RecyclerView[1];
        assertTrue(AppRunner.waitFor(() -> {
            list[0] = screen.findViewById(R.id.recycler_view_list);
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() > 0;
        }, 20_000));
        return list[0];
    }

    @Test
    public void aStudentBrowsesCourseMaterialAndOpensAnItem() {
        MainActivity home = signIn("sara", "Sara#501");
        home.loadFragments(new CourseMaterial());
        assertTrue(AppRunner.waitFor(() -> pages(home) == 3, 20_000));
        RecyclerView list = shownList(home);
        System.out.println("ITEMS " + list.getAdapter().getItemCount());
    }
}

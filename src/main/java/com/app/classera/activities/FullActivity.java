/*
 * Hosts one fragment full-screen, chosen by name at runtime. The "ff" extra is split on "{" and
 * the first piece names a class in the fragments package, so "Abc{1}" loads fragments.Abc. It is
 * created through its no-argument constructor and placed in full_content. An unknown name only
 * prints a stack trace and leaves the container empty.
 */
package com.app.classera.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.classera.R;
import com.app.classera.util.SimpleGestureFilter;

public class FullActivity extends FragmentActivity {
    private SimpleGestureFilter detector;
    Fragment fragment = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_activity);
        String fragV = getIntent().getStringExtra("ff");
        String[] frVa = fragV.split("\\{");

        try {
            fragment = (Fragment) Class.forName("com.app.classera.fragments." + frVa[0]).newInstance();

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.full_content, fragment);
            // Commits even if state was already saved, accepting that this transaction may be lost
            // on restore.
            fragmentTransaction.commitAllowingStateLoss();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the slide animations each time the activity comes back to the foreground.
        overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.push_out_to_bottom);
    }
}

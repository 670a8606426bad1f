package com.app.classera;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * The home screen: hosts the fragment of the screen the user is on in R.id.content.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The name of the screen now shown ("HOME" for the home fragments).
     */
    private String currentScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    public void loadFragments(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commitAllowingStateLoss();
    }

    public void setString(String screen) {
        currentScreen = screen;
    }
}

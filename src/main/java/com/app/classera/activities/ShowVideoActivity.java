/*
 * Plays a YouTube video whose id arrives in the "vId" intent extra. onCreate sets the layout and
 * calls declare, which starts player initialization with this activity as the callback. Success
 * loads the video, a recoverable failure shows the library's error dialog and a return from it
 * initializes again, and any other failure shows a toast.
 */
package com.app.classera.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.app.classera.R;
import com.app.classera.util.AppController;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class ShowVideoActivity extends YouTubeBaseActivity implements
        YouTubePlayer.OnInitializedListener {

    /**
     * Request code for the recovery dialog, checked in onActivityResult.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;

    String videoUrl;

    private YouTubePlayerView youTubeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_video);

        declare();

        /**
         * Google Analytics
         * */

        // Get tracker.
        AppController.getInstance().trackScreenView("Youtube Video Activity");
    }

    private void declare() {
        videoUrl = getIntent().getStringExtra("vId");
        // Initializing video player with developer key

        youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_view);
        // The key passed to the player is the server_client_id string resource.
        youTubeView.initialize(getResources().getString(R.string.server_client_id), this);

    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult result) {
        if (result.isUserRecoverableError()) {
            result.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();

        } else {
            String errorMessage = String.format("ERROR: %s", result.toString());
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                        YouTubePlayer player, boolean wasRestored) {

        // loadVideo starts playback of the id once it is loaded; wasRestored is not consulted.
        player.loadVideo(videoUrl);
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Initialization is retried for this request code whatever resultCode is.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            getYouTubePlayerProvider().initialize(getResources().getString(R.string.server_client_id),
                    this);

        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        // The YouTubePlayerView itself serves as the provider.
        return (YouTubePlayerView) findViewById(R.id.youtube_view);
    }
}

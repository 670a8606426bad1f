package com.app.classera.activities;

import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.classera.R;
import com.app.classera.util.AppController;

/**
 * Plays a video from the URI in the "vId" extra with standard media controls. The title comes from
 * the "title" extra.
 */
public class ShowNonYoutubeVideo extends AppCompatActivity {

    @Bind(R.id.VideoView)
    VideoView videoview;

    ProgressDialog pDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_show_non_youtube_video);

        // Binding must happen before progressLoading() and loadVideo(), which use videoview.
        ButterKnife.bind(this);

        // Show Progress Bar
        progressLoading();

        loadVideo();

        // Google Analytics
        AppController.getInstance().trackScreenView("Non Youtube Activity");

        setTitle(getIntent().getStringExtra("title"));
    }


    /**
     * loading video..
     */

    private void loadVideo() {
        // Errors while parsing the URI or setting it on the view are only logged.
        try {

            // Create object for MediaController , Its used for Start , Stop , Forward And Backward
            MediaController mediacontroller = new MediaController(
                    ShowNonYoutubeVideo.this);
            mediacontroller.setAnchorView(videoview);
            // get video url form intent
            Uri video = Uri.parse(getIntent()
                    .getStringExtra("vId"));
            // set media controller and video url to videView
            videoview.setMediaController(mediacontroller);
            videoview.setVideoURI(video);

        } catch (Exception e) {
           e.printStackTrace();
        }

        videoview.requestFocus();
        // Playback starts only once the player reports it is prepared. The loading dialog is
        // dismissed there, or when the player reports an error.
        videoview.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                pDialog.dismiss();
                return false;
            }
        });
        videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            // Close the progress bar and play the video
            @Override
            public void onPrepared(MediaPlayer mp) {
                pDialog.dismiss();
                videoview.start();
            }
        });
    }


    /**
     * progress bar..
     */

    private void progressLoading() {

        pDialog = new ProgressDialog(this);
        pDialog.setMessage(getResources().getString(R.string.lv));
        pDialog.setIndeterminate(false);
        // The dialog is not cancelable, so the user cannot close it; it goes away in
        // onPrepared, onError or onDestroy.
        pDialog.setCancelable(false);
        pDialog.show();
    }


    @Override
    protected void onDestroy() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


}

package com.app.classera.util.audioutil;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.app.classera.R;

/**
 * Binds one play button and one SeekBar to a streamed audio URL. The SeekBar runs on a 0-99
 * percent scale rather than milliseconds, so every conversion goes through
 * mediaFileLengthInMilliseconds.
 */
public class AudioPlayer implements View.OnClickListener, View.OnTouchListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener {

    private Context context;
    private String audioUrl;
    private SeekBar seekBar;
    private ImageView playBtn;
    /**
     * Each instance has its own player, so a screen's button and SeekBar drive only its own
     * audio; the screen releases it through release() when it is destroyed.
     */
    public MediaPlayer mediaPlayer;
    private int mediaFileLengthInMilliseconds;
    private final Handler handler = new Handler();
    private boolean prepared;
    private boolean preparing;

    public AudioPlayer() {

    }

    public AudioPlayer(Context context, String url, SeekBar seekBar, ImageView playBtn){
        Log.e("IAM ", "HERE|");

        this.context = context;
        audioUrl = url;
        this.seekBar = seekBar;
        this.playBtn = playBtn;

        this.playBtn.setOnClickListener(this);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                preparing = false;
                prepared = true;
                if (!((Activity) context).isFinishing()) {
                    onClick(AudioPlayer.this.playBtn);
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                preparing = false;
                prepared = false;
                mp.reset();
                AudioPlayer.this.playBtn.setImageResource(R.drawable.playic);
                return true;
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnCompletionListener(this);
        this.seekBar.setMax(99); // It means 100% .0-99
        this.seekBar.setOnTouchListener(this);


    }

    /**
     * Method which updates the SeekBar primary progress by current song playing position
     */
    private void primarySeekBarProgressUpdater() {
        // For example, 30000 ms played of 120000 ms gives 0.25 * 100 = 25.
        seekBar.setProgress((int) (((float) mediaPlayer.getCurrentPosition() / mediaFileLengthInMilliseconds) * 100)); // This math construction give a percentage of "was playing"/"song length"
        if (mediaPlayer.isPlaying()) {
            Runnable notification = new Runnable() {
                public void run() {
                    primarySeekBarProgressUpdater();
                }
            };
            // The next update is posted only while playing, so polling stops after a pause or at
            // completion. The next click starts it again.
            handler.postDelayed(notification, 1000);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.play) {
            if (!prepared) {
                if (!preparing) {
                    try {
                        mediaPlayer.setDataSource(audioUrl);
                        mediaPlayer.prepareAsync(); // buffering runs in the background
                        preparing = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        mediaPlayer.reset();
                    }
                }
                return;
            }
            mediaFileLengthInMilliseconds = mediaPlayer.getDuration(); // gets the song length in milliseconds from URL

            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
                playBtn.setImageResource(R.drawable.pauseic);
            } else {
                mediaPlayer.pause();
                playBtn.setImageResource(R.drawable.playic);
            }

            primarySeekBarProgressUpdater();
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.progressBar) {
            /** Seekbar onTouch event handler. Method which seeks MediaPlayer to seekBar primary progress position*/
            if (mediaPlayer.isPlaying()) {
                SeekBar sb = (SeekBar) v;
                // Integer division truncates before scaling. For example, a length of 200099 ms at
                // progress 50 gives 2000 * 50 = 100000 ms, and up to 99 ms of the length is
                // ignored.
                int playPositionInMilliseconds = (mediaFileLengthInMilliseconds / 100) * sb.getProgress();
                mediaPlayer.seekTo(playPositionInMilliseconds);
            }
        }
        // Returning false leaves the touch to the SeekBar itself, so its thumb and progress still
        // move.
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        /** MediaPlayer onCompletion event handler. Method which calls then song playing is complete*/
        playBtn.setImageResource(R.drawable.playic);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        /** Method which updates the SeekBar secondary progress by current song loading from URL position*/
        seekBar.setSecondaryProgress(percent);
    }

    /**
     * Drops the pending SeekBar update, which would read the released player, and frees the player.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        mediaPlayer.release();
    }
}

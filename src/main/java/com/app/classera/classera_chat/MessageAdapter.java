/*
 * Binds a list of chat messages to RecyclerView rows and plays audio attachments through one
 * shared MediaPlayer. getItemViewType picks an outgoing or incoming layout, and onCreateViewHolder
 * records that choice in meOrNot just before the ViewHolder constructor reads it to tint the audio
 * controls. onBindViewHolder then branches on the message type string: plain text, an attachment
 * chosen by its URL extension, or a join or leave notice. Each bind also sets the sender avatar,
 * shows a seen avatar when the message id is in the last-seen list, and shows a time label only
 * when the minute differs from the previous message. The audio click handlers share playingButton,
 * playingSource and mediaFileLengthInMilliseconds across rows, and a Handler reposts seek bar
 * updates each second while playing.
 */
package com.app.classera.classera_chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.classera.R;
import com.app.classera.util.imageutil.ImageLoad;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

    /**
     * Held by reference, not copied; getItemCount and every bind read this list directly, so
     * whoever owns it must notify the adapter after changing it.
     */
    private List<Message> mMessages;
    private Context context;


    /**
     * Written by onCreateViewHolder and read only inside the ViewHolder constructor called right
     * after it, so it holds the view type of the holder being built, true for Message.TYPE_ME.
     */
    private boolean meOrNot;

    /**
     * Creates the single MediaPlayer that every audio row shares for the adapter's lifetime.
     */
    public MessageAdapter(Context context, List<Message> messages) {
        mMessages = messages;
        this.context = context;

        mediaPlayer = new MediaPlayer();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Message.TYPE_ME rows use item_message and Message.TYPE_OTHER rows use item_message_to;
        // meOrNot has to be set here before the ViewHolder below is constructed.
        int layout = -1;
        switch (viewType) {
            case Message.TYPE_ME: {
                meOrNot = true;
                layout = R.layout.item_message;
            }
            break;
            case Message.TYPE_OTHER: {
                meOrNot = false;
                layout = R.layout.item_message_to;
            }
            break;
        }

        View view = LayoutInflater.from(parent.getContext())
                .inflate(layout, parent, false);

        return new ViewHolder(view);
    }

    public MediaPlayer mediaPlayer;
    /**
     * Play button of the row that last started loading a track; its icon goes back to play when
     * another track is chosen or playback completes.
     */
    private ImageView playingButton;
    /**
     * URL of the track the player has prepared; it stays null while a new track is preparing, so a
     * repeat click in that window reloads the track instead of toggling it.
     */
    private String playingSource;
    private int mediaFileLengthInMilliseconds; // this value contains the song duration in milliseconds. Look at getDuration() method in MediaPlayer class
    /**
     * Bound to the looper of the thread that constructs the adapter, and runs the seek bar updates
     * there.
     */
    private final Handler handler = new Handler();

    /**
     * Listeners set here close over this bind-time position and read mMessages at that index when
     * they are tapped.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {


        Log.e("TYPE ",mMessages.get(position).getMessageType() );
        // LinkMovementMethod makes links inside the message text tappable.
        holder.mMessageView.setMovementMethod(LinkMovementMethod.getInstance());
        // Rows are recycled, so the notice view that types "3" and "4" show is hidden first; a
        // layout without that view leaves the field null and the exception is swallowed.
        try{holder.joined_or_leave_group.setVisibility(View.GONE);}catch(Exception e){}
        // Type "1" is plain text: every attachment view is hidden and the text view is shown. A
        // type string other than "1" to "4" skips all four branches, so the row keeps whatever
        // visibility its recycled views last had.
        if(mMessages.get(position).getMessageType().equalsIgnoreCase("1")){

            holder.my_mssg_img      .setVisibility(View.GONE);
            holder.my_mssg_video    .setVisibility(View.GONE);
            holder.audioLayout      .setVisibility(View.GONE);
            holder.my_mssg_others   .setVisibility(View.GONE);

            try{holder.chat_with_img     .setVisibility(View.GONE);}catch(Exception e){}
            try{holder.del_el_chat    .setVisibility(View.GONE);}catch(Exception e){}

                holder.mMessageView     .setVisibility(View.VISIBLE);


            // Text rows show the second container and its sender label, and make the first
            // container invisible so it still keeps its space in the layout.
            try {
                holder.layout_chat_container.setVisibility(View.INVISIBLE);
                holder.layout_chat_container2.setVisibility(View.VISIBLE);

                // The sender name's hash is masked to 24 bits and hex formatted after a "99" alpha
                // prefix; a hash of 0x12345678 gives "#99345678".
                String messageColor = String.format("#99" + "%06X", (0xFFFFFF & mMessages.get(position).getMessager().hashCode()));
                Color.parseColor(messageColor);

                holder.senderName2.setText(mMessages.get(position).getMessager());
            }catch (Exception e){}

            // The message is trimmed before display, so leading and trailing spaces and newlines
            // are dropped.
            holder.mMessageView.setText(mMessages.get(position).getMessage().trim());

        }


        else if(mMessages.get(position).getMessageType().equalsIgnoreCase("2")){

            // Type "2" is an attachment whose message is a URL: the first container and sender
            // label are shown, the text view is hidden, and the URL's extension picks which
            // attachment view appears.
            try {
                holder.layout_chat_container2.setVisibility(View.INVISIBLE);
            }catch(Exception e){}

            try {
                holder.layout_chat_container.setVisibility(View.VISIBLE);

                String messageColor = String.format("#99" + "%06X", (0xFFFFFF & mMessages.get(position).getMessager().hashCode()));
                Color.parseColor(messageColor);

                holder.senderName.setText(mMessages.get(position).getMessager());
            }catch (Exception e){}


            try {
                holder.del_el_chat.    setVisibility(View.GONE);
            }catch(Exception e){}


            holder.mMessageView     .setVisibility(View.GONE);

            // Extensions are compared ignoring case, so "photo.PNG" matches png; anything that is
            // not an image, mp4 or one of the three audio types falls through to the generic
            // document row.
            if (MimeTypeMap.getFileExtensionFromUrl(mMessages.get(position).getMessage()).equalsIgnoreCase("jpg") ||
                    MimeTypeMap.getFileExtensionFromUrl(mMessages.get(position).getMessage()).equalsIgnoreCase("jpeg") ||
                    MimeTypeMap.getFileExtensionFromUrl(mMessages.get(position).getMessage()).equalsIgnoreCase("gif") ||
                    MimeTypeMap.getFileExtensionFromUrl(mMessages.get(position).getMessage()).equalsIgnoreCase("png")) {
                try{

                    holder.my_mssg_img      .setVisibility(View.VISIBLE);
                    holder.my_mssg_video    .setVisibility(View.GONE);
                    holder.audioLayout      .setVisibility(View.GONE);
                    holder.my_mssg_others   .setVisibility(View.GONE);


         // ImageLoad receives the URL and the target view and does the loading itself.
         ImageLoad imageLoader = new ImageLoad(context,
                                mMessages
                                        .get(position)
                                        .getMessage(),
                                holder.my_mssg_img);
                        imageLoader.loadImageByUrlFull2();

                    holder.my_mssg_img.setOnClickListener(
                            new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {

                            // This runs when the image is tapped.
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.parse(mMessages.get(position).getMessage()), "image/*");
                            context.startActivity(intent);
                        }
                    });


                }catch (Exception e){
                    Log.e("Image => ","Erro!");
                }
            }

            else if (MimeTypeMap.getFileExtensionFromUrl(mMessages.get(position).getMessage()).equalsIgnoreCase("MP4")){

                    try {

                        Log.e("Video => ", "Video!");

                        holder.my_mssg_others.setVisibility(View.GONE);
                        holder.my_mssg_img.setVisibility(View.GONE);
                        holder.my_mssg_video.setVisibility(View.VISIBLE);
                        holder.audioLayout.setVisibility(View.GONE);


                        holder.my_mssg_video.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setDataAndType(Uri.parse(mMessages.get(position).getMessage()), "video/*");
                                context.startActivity(intent);
                            }
                        });

                    } catch (Exception e) {
                        Log.e("Image => ", "Error!");
                    }

            }

            else if (MimeTypeMap.getFileExtensionFromUrl(mMessages.get(position).getMessage()).
                                       equalsIgnoreCase("3gp") ||
                                       MimeTypeMap.getFileExtensionFromUrl(mMessages.get(position).getMessage()).
                                       equalsIgnoreCase("ogg") ||
                                       MimeTypeMap.getFileExtensionFromUrl(mMessages.get(position).getMessage()).
                                       equalsIgnoreCase("wav")) {

                        try {
                            holder.my_mssg_others.setVisibility(View.GONE);
                            holder.my_mssg_img.setVisibility(View.GONE);
                            holder.my_mssg_video.setVisibility(View.GONE);
                            holder.audioLayout.setVisibility(View.VISIBLE);

                            Log.e("SOUNDS => ", "SOUND!");

                            // mediaPlayer is one instance shared by the whole adapter. Each audio
                            // row bound replaces its completion and buffering listeners. Completion
                            // resets the row played last; buffering updates the row bound last.
                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                    playingButton.setImageResource(R.drawable.playic);
                                }
                            });

                            mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

                                @Override
                                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                                    holder.seekBar.setSecondaryProgress(percent);
                                }
                            });

                            holder.seekBar.setMax(99); // 100% (0~99)
                            // Only while playing, a touch seeks to the bar's current progress as a
                            // share of the duration, dividing first, so 185000 ms at progress 50
                            // seeks to 1850 * 50 = 92500 ms. Returning false lets the SeekBar
                            // handle the touch itself.
                            holder.seekBar.setOnTouchListener(new View.OnTouchListener() {

                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    if (mediaPlayer.isPlaying()) {
                                        SeekBar sb = (SeekBar) v;
                                        int playPositionInMillisecconds = (mediaFileLengthInMilliseconds / 100) * sb.getProgress();
                                        mediaPlayer.seekTo(playPositionInMillisecconds);
                                    }
                                    return false;
                                }
                            });


                            // A click takes one of two paths: a URL different from playingSource
                            // starts loading that track and returns, while the same URL toggles
                            // between play and pause.
                            holder.playButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    final String source = mMessages.get(position).getMessage();
                                    if (!source.equals(playingSource)) {
                                        // The previous owner's button goes back to the play icon
                                        // before this row takes over the player.
                                        if (playingButton != null) {
                                            playingButton.setImageResource(R.drawable.playic);
                                        }
                                        playingButton = holder.playButton;
                                        try {
                                            // A click on another track resets the player, sets the
                                            // data source and prepares in the background. Playback
                                            // starts once ready, and any exception is only printed.
                                            mediaPlayer.reset();
                                            playingSource = null;
                                            mediaPlayer.setDataSource(source);
                                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                                @Override
                                                public void onPrepared(MediaPlayer mp) {
                                                    // playingSource and the duration are recorded only
                                                    // once preparation succeeds, so a failed preparation
                                                    // leaves playingSource null and the next click loads
                                                    // again.
                                                    playingSource = source;
                                                    mediaFileLengthInMilliseconds = mediaPlayer.getDuration();
                                                    mediaPlayer.start();
                                                    holder.playButton.setImageResource(R.drawable.pauseic);
                                                    primarySeekBarProgressUpdater();
                                                }
                                            });
                                            mediaPlayer.prepareAsync();
                                        } catch (Exception cp) {
                                            cp.printStackTrace();
                                        }
                                        return;
                                    }

                                    // The duration is read again on every toggle so the seek math
                                    // uses the track that is loaded.
                                    mediaFileLengthInMilliseconds = mediaPlayer.getDuration(); // gets the song length in milliseconds from URL

                                    if (!mediaPlayer.isPlaying()) {

                                        mediaPlayer.start();
                                        holder.playButton.setImageResource(R.drawable.pauseic);

                                    } else {
                                        mediaPlayer.pause();
                                        holder.playButton.setImageResource(R.drawable.playic);
                                    }
                                    // Called after both start and pause; after a pause it only
                                    // draws the current position and posts nothing.
                                    primarySeekBarProgressUpdater();
                                }

                                // Sets the bar to the played share of the track, so 30000 ms of
                                // 120000 ms gives 25, and reposts itself every 1000 ms while the
                                // player is playing; the chain ends at the first run after
                                // playback stops.
                                private void primarySeekBarProgressUpdater() {
                                    holder.seekBar.setProgress((int) (((float) mediaPlayer.getCurrentPosition() / mediaFileLengthInMilliseconds) * 100)); // This math construction give a percentage of "was playing"/"song length"
                                    if (mediaPlayer.isPlaying())

                                    {
                                        Runnable progressUpdate = new Runnable() {
                                            public void run() {
                                                primarySeekBarProgressUpdater();
                                            }
                                        };

                                        handler.postDelayed(progressUpdate, 1000);

                                    }

                                }
                            });
                        } catch (Exception e) {
                            Log.e("E", "VOICE");
                        }
                    }else {
                // Any other extension shows the generic document row, which opens the URL with
                // ACTION_VIEW and no MIME type, leaving the system to choose a handler.
                holder.my_mssg_img.setVisibility(View.GONE);
                holder.my_mssg_video.setVisibility(View.GONE);
                holder.audioLayout.setVisibility(View.GONE);
                holder.my_mssg_others.setVisibility(View.VISIBLE);
                Log.e("Other => ", "Documents!");


                holder.my_mssg_others.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mMessages.get(position).getMessage())));
                    }
                });

            }


        }

        else if(mMessages.get(position).getMessageType().equalsIgnoreCase("3")){

            // Type "3" hides every message and avatar view and both containers, showing only the
            // notice text; the try blocks cover views a layout may not have.
            try {
                holder.my_mssg_img.setVisibility(View.GONE);
            }catch (Exception e){}

            try {
                holder.del_el_chat.setVisibility(View.GONE);
            }catch (Exception e){

            }

            holder.my_mssg_video.setVisibility(View.GONE);
            holder.audioLayout.setVisibility(View.GONE);
            holder.my_mssg_others.setVisibility(View.GONE);
            holder.mMessageView.setVisibility(View.GONE);

            holder.joined_or_leave_group.setVisibility(View.VISIBLE);

            try {
                holder.chat_with_img_seen.setVisibility(View.GONE);
            }catch (Exception e){}

            try {
                holder.chat_with_img.setVisibility(View.GONE);
            }catch (Exception e){

            }
            try{
                holder.layout_chat_container.setVisibility(View.GONE);
                holder.layout_chat_container2.setVisibility(View.GONE);
            }catch (Exception e){}

            holder.joined_or_leave_group.setText(mMessages.get(position).getMessage());
        }
        else if(mMessages.get(position).getMessageType().equalsIgnoreCase("4")){
            // Type "4" also shows only the notice text, but leaves both containers as the recycled
            // row had them and hides del_el_chat without a guard, so that view must exist in the
            // inflated layout.
            holder.my_mssg_img.setVisibility(View.GONE);
            holder.my_mssg_video.setVisibility(View.GONE);
            holder.audioLayout.setVisibility(View.GONE);
            holder.my_mssg_others.setVisibility(View.GONE);
            holder.mMessageView.setVisibility(View.GONE);

            holder.joined_or_leave_group.setVisibility(View.VISIBLE);
            holder.del_el_chat.setVisibility(View.GONE);
            try {
                holder.chat_with_img_seen.setVisibility(View.GONE);
            }catch (Exception e){}
            try {
                holder.chat_with_img.setVisibility(View.GONE);
            }catch (Exception e){}
            holder.joined_or_leave_group.setText(mMessages.get(position).getMessage());
        }

        // Every row, notices included, passes its avatar URL and message to setFromImage, which
        // sizes the avatar by the message length.
        holder.setFromImage(mMessages.get(position).getfromImg(),mMessages.get(position).getMessage());

        /*******************************************************************************************

                                        SEEN FOLLOWING SECTION                                    *
        *
        */
        try {
            // Hidden first so a recycled row shows the seen avatar only when this message id is in
            // the last-seen list; a null list or missing view ends the section through the empty
            // catch.
            holder.chat_with_img_seen.setVisibility(View.GONE);
            for(int seenFollowingArray = 0; seenFollowingArray < mMessages.get(position).getLastSeenArray().size() ; seenFollowingArray++){
                // Join and leave notices (types "3" and "4") keep the seen avatar hidden.
                if(mMessages.get(position).getMessageId().equalsIgnoreCase(mMessages.get(position).getLastSeenArray().get(seenFollowingArray))
                        && holder.joined_or_leave_group.getVisibility() != View.VISIBLE){
                    holder.setFromImageForSeenCase(mMessages.get(position).getfromImg() , mMessages.get(position).getMessage());
                }
            }
        }catch(Exception e ){}

        // At position 0 there is no previous message, so the get at position - 1 throws and the
        // catch shows a date from fallbackMessage or clears it. An unparsable date makes
        // convertTheTimeStamp return "", whose split(":")[1] throws and takes the same path.
        try {

            // convertTheTimeStamp gives "HH:mm a", so split(":")[1] is "mm a" and split(" ")[0]
            // keeps the minute. For example, "14:05 PM" gives "05". The date is set only when this
            // message's epoch minute is later than the previous message's, and cleared otherwise.
            String time1 = convertTheTimeStamp(mMessages.get(position).getmDate())
                                                                               .split(":")[1].split(" ")[0];

            String time2 = convertTheTimeStamp(mMessages.get(position-1).getmDate())
                                                                               .split(":")[1].split(" ")[0];

            // Both dates are compared as whole epoch minutes: 3900000 and 3959000 both divide to
            // minute 65, so the second of those rows gets an empty date.
            if (Long.parseLong(mMessages.get(position).getmDate()) / 60000 > Long.parseLong(mMessages.get(position-1).getmDate()) / 60000) {
                holder.setmDate(convertTheTimeStamp(mMessages.get(position).getmDate()));
            } else {
                holder.setmDate("");
            }

        } catch (Exception e){
            try {
                holder.setmDate(convertTheTimeStamp(fallbackMessage.getmDate()));
            }catch (Exception exc){
                holder.setmDate("");
            }
        }

    }
    Message message;
    /**
     * Read only by the date catch in onBindViewHolder, when the previous message cannot be used.
     */
    Message fallbackMessage;

    /**
     * Parses epoch milliseconds and formats them in GMT as "HH:mm a", so "3900000" becomes "01:05
     * AM"; any parse failure returns an empty string.
     */
    public String convertTheTimeStamp(String time){

        String newTime = "";

        try{
            long time2 = Long.valueOf(time);
            Date date = new Date(time2);
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm a");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            newTime   = sdf.format(date);
        }catch(Exception e){}
        return  newTime;
    }

    Message m;

    /**
     * Builds a MINI_KIND thumbnail for a local video path through ThumbnailUtils, which returns
     * null when it cannot decode a frame.
     */
    private Bitmap createThumbnailAtTime(String filePath) {
        return ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Images.Thumbnails.MINI_KIND);
    }



    /**
     * Looks up every row view once; ids absent from the inflated layout leave the matching field
     * null, which the null checks and try blocks in the bind code rely on.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mMessageView, mMessageDateView ,senderName ,senderName2 ,joined_or_leave_group ;
        private CircleImageView chat_with_img ,chat_with_img_seen;
        private ImageView my_mssg_img, my_mssg_video, del_el_chat;
        private LinearLayout audioLayout, my_mssg_others  ,layout_chat_container,layout_chat_container2;

        private ImageView playButton; // Playpause button

        private SeekBar seekBar;  //Timing bar

        public ViewHolder(View itemView) {
            super(itemView);

            mMessageDateView   = (TextView)         itemView          .findViewById(R.id.time_of_message);

            senderName         = (TextView)         itemView          .findViewById(R.id.sender_name);
            senderName2        = (TextView)         itemView          .findViewById(R.id.sender_name2);

            joined_or_leave_group = (TextView)      itemView          .findViewById(R.id.joined_or_leave_group);

            mMessageView       = (TextView)         itemView          .findViewById(R.id.my_mssg);
            my_mssg_img        = (ImageView)        itemView          .findViewById(R.id.my_mssg_img);
            del_el_chat        = (ImageView)        itemView          .findViewById(R.id.del_el_chat);
            my_mssg_video      = (ImageView)        itemView          .findViewById(R.id.my_mssg_video);
            chat_with_img      = (CircleImageView)  itemView          .findViewById(R.id.chat_with_img);
            chat_with_img_seen = (CircleImageView)  itemView          .findViewById(R.id.chat_with_img_seen);
            audioLayout        = (LinearLayout)     itemView          .findViewById(R.id.my_mssg_audio);
            my_mssg_others     = (LinearLayout)     itemView          .findViewById(R.id.my_mssg_others);
            layout_chat_container = (LinearLayout)  itemView          .findViewById(R.id.layout_chat_container);
            layout_chat_container2 = (LinearLayout) itemView         .findViewById(R.id.layout_chat_container2);

            playButton         = (ImageView)        itemView          .findViewById(R.id.play);
            seekBar            = (SeekBar)          itemView          .findViewById(R.id.progressBar);

                    // Own messages get white audio controls and others gray; both layouts need the
                    // play and progressBar views, since they are used here without a null check.
                    if(meOrNot){
                            playButton
                                    .setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY));
                            seekBar.getProgressDrawable().setColorFilter(
                                    Color.WHITE, android.graphics.PorterDuff.Mode.SRC_IN);
                            seekBar.getThumb().setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.SRC_IN);
                    }
                    else{
                            playButton
                                    .setColorFilter(new PorterDuffColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY));
                            seekBar.getProgressDrawable().setColorFilter(
                                    Color.GRAY, android.graphics.PorterDuff.Mode.SRC_IN);
                            seekBar.getThumb().setColorFilter(Color.GRAY, android.graphics.PorterDuff.Mode.SRC_IN);
            }
        }

        /**
         * Returns early when the layout has no avatar view. Messages longer than 20 characters get
         * a 100 by 100 avatar and others 70 by 70, in raw pixels, so a 25-character message gets
         * 100. Load errors are swallowed.
         */
        public void setFromImage(String message_img, String title) {

            if (chat_with_img == null)
                return;

            if(title.length()>20) {
                chat_with_img.getLayoutParams().width = 100;
                chat_with_img.getLayoutParams().height = 100;
            }else{
                chat_with_img.getLayoutParams().width = 70;
                chat_with_img.getLayoutParams().height = 70;
            }
            try {

                ImageLoad imageLoader = new ImageLoad(context, message_img, chat_with_img);
                imageLoader.loadImageByUrlFull();
            }catch(Exception e){}

        }


        /**
         * Same sizing rule as setFromImage, applied to the seen avatar, which it also makes
         * visible; it has no catch of its own, but onBindViewHolder calls it inside a try.
         */
        public void setFromImageForSeenCase(String message_img, String title) {

            if (chat_with_img_seen == null)
                return;
            chat_with_img_seen.setVisibility(View.VISIBLE);

            if(title.length()>20) {
                chat_with_img_seen.getLayoutParams().width = 100;
                chat_with_img_seen.getLayoutParams().height = 100;
            }else{
                chat_with_img_seen.getLayoutParams().width = 70;
                chat_with_img_seen.getLayoutParams().height = 70;
            }
            ImageLoad imageLoader = new ImageLoad(context, message_img, chat_with_img_seen);
            imageLoader.loadImageByUrlFull();

        }

        /**
         * Writes the time label; onBindViewHolder passes an empty string to hide a minute that
         * repeats the previous message's.
         */
        public void setmDate(String date)
        {
            if(mMessageView==null)
                return;

            mMessageDateView.setText(date);

        }

        public void setMessage(String message) {
            if (mMessageView == null)
                return;

            mMessageView.setText(message);
        }
    }

    @Override
    public int getItemCount() {
        return mMessages.size();
    }

    /**
     * Returns the message's int type, which onCreateViewHolder maps to a layout; it is separate
     * from the string type that drives the bind branches.
     */
    @Override
    public int getItemViewType(int position) {

        return mMessages.get(position).getType();
    }

    /**
     * Turns gestures on a RecyclerView into ClickListener calls without consuming any touch
     * events.
     */
    static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        private GestureDetector gestureDetector;
        private ClickListener clicklistener;

        public RecyclerTouchListener(Context context, final RecyclerView recycleView, final ClickListener clicklistener) {

            this.clicklistener = clicklistener;
            // onSingleTapUp returns true so gestureDetector.onTouchEvent reports a completed tap,
            // which onInterceptTouchEvent uses as its click signal.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // Long presses arrive through the detector's own callback and are matched to
                    // the row under the press coordinates.
                    View child = recycleView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clicklistener != null) {
                        clicklistener.onLongClick(child, recycleView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            // Events reach the detector only while a child is under the pointer and a listener
            // exists; returning false keeps them flowing to the RecyclerView and the row's views.
            // getChildAdapterPosition can report RecyclerView.NO_POSITION for a child that is not
            // bound.
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && clicklistener != null && gestureDetector.onTouchEvent(e)) {
                clicklistener.onClick(child, rv.getChildAdapterPosition(child));
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

    /**
     * Both callbacks receive the touched row view and its adapter position.
     */
    public interface ClickListener {
        void onClick(View view, int position);


        void onLongClick(View view, int position);
    }

}

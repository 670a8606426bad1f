/*
 * Shows search results from the local database as clickable cards in a RecyclerView, choosing one
 * of four lists by a key string. The constructor loads only the list that matches the key from
 * DBHelper. getItemCount and onBindViewHolder then switch on the same key to read that list, so
 * the key and the loaded field have to agree. Each bound card gets a click handler that opens
 * AttachmentActivity with the row's id and a kind of cm or video. ItemHolder holds the card's
 * views, which ButterKnife fills, and forwards its own clicks to an optional OnItemClickListener
 * held by the adapter.
 */
package com.app.classera.adapting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.classera.R;
import com.app.classera.activities.AttachmentActivity;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.CourseMaterialSearch;
import com.app.classera.database.oop.VideosSearch;
import com.app.classera.util.dateutil.DateHelper;
import com.app.classera.util.imageutil.ImageLoad;

import java.util.ArrayList;

public class RecyclerViewAdapterSearch extends RecyclerView.Adapter<RecyclerViewAdapterSearch.ItemHolder> {

    private Context context;
    /**
     * Row count cached by getItemCount, which recomputes it on every call.
     */
    private int size;
    private DBHelper DB;
    private android.view.LayoutInflater layoutInflater;
    /**
     * key picks the data set: showallcm, showallvideos, videobycourse or cmbycourse. Any other
     * value leaves every list null and the adapter empty.
     */
    private String key,courseId;
    /**
     * Scratch array shared by all binds. It holds the attachment URL split on "v=", and its second
     * element is used as the video id.
     */
    private String [] vUrl;
    /**
     * Filled only when key is showallcm.
     */
    private ArrayList<CourseMaterialSearch> courses;
    /**
     * Filled only when key is cmbycourse.
     */
    private ArrayList<CourseMaterialSearch> cmbyId;
    /**
     * Filled only when key is showallvideos.
     */
    private ArrayList<VideosSearch> videos;
    /**
     * Optional, and may be null. ItemHolder.onClick reads it when a card is clicked.
     */
    private OnItemClickListener onItemClickListener;
    /**
     * Filled only when key is videobycourse.
     */
    private ArrayList<VideosSearch> videobycourse;

    /**
     * Builds the inflater and a DBHelper from context, then runs one query chosen by key. Both
     * material keys fetch rows whose type is 'cms', and both video keys pass an empty condition.
     * The keys therefore differ in which field they fill, not in the query they run.
     */
    public RecyclerViewAdapterSearch(Context context,String key,String couresId) {
        layoutInflater = android.view.LayoutInflater.from(context);
        this.context = context;
        this.key = key;
        this.courseId = couresId;
        DB = new DBHelper(context);
        switch (key) {
            case "showallcm":
                courses = DB.getAllCMSearch("WHERE " + "type='cms'");
                break;
            case "showallvideos":
                videos=DB.getAllVideosSearch("");
                break;
            case "videobycourse":
                videobycourse=DB.getAllVideosSearch("");
                break;
            case "cmbycourse":
                cmbyId = DB.getAllCMSearch("WHERE "+"type='cms'");
                break;
        }
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same card layout whatever viewType is. The cast needs the root of
        // layout_cardview to be a CardView.
        CardView cardView = (CardView) layoutInflater.inflate(R.layout.layout_cardview, parent, false);
        return new ItemHolder(cardView,this);
    }


    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // The listener captures this bind's position, so the id sent to AttachmentActivity comes
        // from the row shown when the card was bound. The kind extra tells the activity whether
        // that id is a course material or a video.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch(key){
                    case "cmbycourse":
                        context.startActivity(new Intent(context, AttachmentActivity.class).putExtra("id",cmbyId.get(position).getId()).putExtra("kind","cm"));
                        break;
                    case "showallcm":
                        context.startActivity(new Intent(context,AttachmentActivity.class).putExtra("id",courses.get(position).getId()).putExtra("kind","cm"));
                        break;
                    case "showallvideos":
                        context.startActivity(new Intent(context, AttachmentActivity.class).putExtra("id",videos.get(position).getId()).putExtra("kind","video"));
                        break;
                    case "videobycourse":
                        context.startActivity(new Intent(context, AttachmentActivity.class).putExtra("id",videobycourse.get(position).getId()).putExtra("kind","video"));
                        break;
                }

            }
        });
        // Each branch fills the text fields from the list for the current key, formats the created
        // value through DateHelper, and then styles the card by attachment type or URL.
        switch (key) {
            case "showallcm":
                // Material cards get white text, drawn over the coloured background chosen below.
                holder.title.setTextColor(Color.WHITE);
                holder.byUser.setTextColor(Color.WHITE);
                holder.courseName.setTextColor(Color.WHITE);
                holder.hrs.setTextColor(Color.WHITE);
                holder.noOfLike.setTextColor(Color.WHITE);

                holder.setTitle(courses.get(position).getTitle());
                holder.setbyUser(courses.get(position).getTeacher());
                holder.setcourseName(courses.get(position).getCoursetitle());
                String created = new DateHelper(courses.get(position).getCreated(), context).DateFormated();
                holder.sethrs(created);
                holder.setnoOfLike(courses.get(position).getLikes());
                // The image view starts hidden. Only the photo and video types make it visible;
                // the other types show an icon in playImage over a solid colour.
                holder.attachImg.setVisibility(View.INVISIBLE);
                // Attach types not listed here leave playImage and the background as they were.
                switch (courses.get(position).getAttachType()) {
                    case "Bweb":
                        holder.playImage.setImageResource(R.drawable.link);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.linkcolor));
                        break;
                    case "Bgame":
                    case "Bflash":
                        holder.playImage.setImageResource(R.drawable.game);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.gamecolor));
                        break;
                    case "Bphoto":
                        holder.attachImg.setVisibility(View.VISIBLE);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                        // The photo URL goes straight into attachImg. loadImageByUrlFull takes no
                        // arguments, and the URL and view reach ImageLoad only through the
                        // constructor just before it, so the two calls stay together in this
                        // order.
                        new ImageLoad(context, courses.get(position).getAttachUrl(), holder.attachImg);
                        ImageLoad.loadImageByUrlFull();
                        break;
                    case "Bpgm":
                        holder.playImage.setImageResource(R.drawable.software);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.softwarecolor));
                        break;
                    case "BVideo":
                    case "Video":
                        holder.attachImg.setVisibility(View.VISIBLE);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                        try {
                            vUrl = courses.get(position).getAttachUrl().split("v=");
                            new ImageLoad(context, "http://img.youtube.com/vi/" + vUrl[1] + "/0.jpg", holder.attachImg);
                            ImageLoad.loadImageByUrlFull();
                        } catch (Exception e) {
                            holder.attachImg.setBackgroundColor(context.getResources().getColor(R.color.linkcolor));
                        }
                        break;
                    case "Bdocument":
                        holder.playImage.setImageResource(R.drawable.document);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.documentcolor));
                        break;
                    case "Material":
                        holder.playImage.setImageResource(R.drawable.document);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.documentcolor));
                        break;
                    case "Bshows":
                        holder.playImage.setImageResource(R.drawable.presentation);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.presentationcolor));
                        break;
                    case "Scorm":
                        holder.playImage.setImageResource(R.drawable.document);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.documentcolor));
                        break;
                    case "Bmp3":
                        holder.playImage.setImageResource(R.drawable.not);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.audiocolor));
                        break;
                }
                break;
            case "showallvideos":
                // Video cards keep the layout's default text colours, and this branch never
                // changes attachImg visibility.
                holder.setTitle(videos.get(position).getTitle());
                holder.setbyUser(videos.get(position).getBy());
                holder.setcourseName(videos.get(position).getCoursetitle());
                String created2 = new DateHelper(videos.get(position).getCreated(), context).DateFormated();
                holder.sethrs(created2);
                holder.setnoOfLike(videos.get(position).getLikes());
                // An mp4 URL with no "v=", or an empty URL, cannot give a thumbnail:
                // "".split("v=") returns [""], which has no second element. These cards get a
                // platinum background, and other URLs get a transparent one behind the thumbnail.
                if (videos.get(position).getAttachUrl().contains("mp4") || videos.get(position).getAttachUrl().equals("")){
                    holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.platinum));
                }else{
                    holder.mainLayout.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                }
                // The thumbnail attempt runs for every video, mp4 and empty URLs included. When
                // vUrl[1] does not exist, the catch paints the image background platinum to match
                // the card.
                try {
                    vUrl = videos.get(position).getAttachUrl().split("v=");
                    new ImageLoad(context, "http://img.youtube.com/vi/" + vUrl[1] + "/0.jpg", holder.attachImg);
                    ImageLoad.loadImageByUrlFull();
                } catch (Exception e) {
                    holder.attachImg.setBackgroundColor(context.getResources().getColor(R.color.platinum));
                }
                break;
            case "videobycourse":
                // Same rules as the showallvideos branch, applied to the videobycourse list.
                holder.setTitle(videobycourse.get(position).getTitle());
                holder.setbyUser(videobycourse.get(position).getBy());
                holder.setcourseName(videobycourse.get(position).getCoursetitle());
                String created3 = new DateHelper(videobycourse.get(position).getCreated(), context).DateFormated();
                holder.sethrs(created3);
                holder.setnoOfLike(videobycourse.get(position).getLikes());
                if (videobycourse.get(position).getAttachUrl().contains("mp4") || videobycourse.get(position).getAttachUrl().equals("")){
                    holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.platinum));
                }else{
                    holder.mainLayout.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                }
                try {
                    vUrl = videobycourse.get(position).getAttachUrl().split("v=");
                    new ImageLoad(context, "http://img.youtube.com/vi/" + vUrl[1] + "/0.jpg", holder.attachImg);
                    ImageLoad.loadImageByUrlFull();
                } catch (Exception e) {
                    holder.attachImg.setBackgroundColor(context.getResources().getColor(R.color.platinum));
                }
                break;
            case "cmbycourse":
                // Same white text, icon and colour mapping as the showallcm branch, reading from
                // cmbyId instead.
                holder.title.setTextColor(Color.WHITE);
                holder.byUser.setTextColor(Color.WHITE);
                holder.courseName.setTextColor(Color.WHITE);
                holder.hrs.setTextColor(Color.WHITE);
                holder.noOfLike.setTextColor(Color.WHITE);
                holder.setTitle(cmbyId.get(position).getTitle());
                holder.setbyUser(cmbyId.get(position).getTeacher());
                holder.setcourseName(cmbyId.get(position).getCoursetitle());
                String created4 = new DateHelper(cmbyId.get(position).getCreated(), context).DateFormated();
                holder.sethrs(created4);
                holder.setnoOfLike(cmbyId.get(position).getLikes());
                // As in the showallcm branch, the image is hidden unless the attach type below is
                // a photo or a video.
                holder.attachImg.setVisibility(View.INVISIBLE);
                switch (cmbyId.get(position).getAttachType()) {
                    case "Bweb":
                        holder.playImage.setImageResource(R.drawable.link);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.linkcolor));
                        break;
                    case "Bgame":
                    case "Bflash":
                        holder.playImage.setImageResource(R.drawable.game);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.gamecolor));
                        break;
                    case "Bphoto":
                        holder.attachImg.setVisibility(View.VISIBLE);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                        new ImageLoad(context, cmbyId.get(position).getAttachUrl(), holder.attachImg);
                        ImageLoad.loadImageByUrlFull();
                        break;
                    case "Bpgm":
                        holder.playImage.setImageResource(R.drawable.software);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.softwarecolor));
                        break;
                    case "BVideo":
                    case "Video":
                        holder.attachImg.setVisibility(View.VISIBLE);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                        try {
                            vUrl = cmbyId.get(position).getAttachUrl().split("v=");
                            new ImageLoad(context, "http://img.youtube.com/vi/" + vUrl[1] + "/0.jpg", holder.attachImg);
                            ImageLoad.loadImageByUrlFull();
                        } catch (Exception e) {
                            holder.attachImg.setBackgroundColor(context.getResources().getColor(R.color.linkcolor));
                        }
                        break;
                    case "Bdocument":
                        holder.playImage.setImageResource(R.drawable.document);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.documentcolor));
                        break;
                    case "Material":
                        holder.playImage.setImageResource(R.drawable.document);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.documentcolor));
                        break;
                    case "Bshows":
                        holder.playImage.setImageResource(R.drawable.presentation);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.presentationcolor));
                        break;
                    case "Scorm":
                        holder.playImage.setImageResource(R.drawable.document);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.documentcolor));
                        break;
                    case "Bmp3":
                        holder.playImage.setImageResource(R.drawable.not);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.audiocolor));
                        break;
                }
                break;
            default:
                // Only size is written here; no views are filled for an unknown key.
                size=1;
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Each known key reads the list that the matching constructor branch filled, and any other
        // key gives 0.
        switch(key){
            case "showallcm":
                size=courses.size();
                break;
            case "showallvideos":
                size=videos.size();
                break;
            case "videobycourse":
                size=videobycourse.size();
                break;
            case "cmbycourse":
                size=cmbyId.size();
                break;
            default:
                size=0;
                break;
        }
        return size;
    }

    /**
     * Sets the callback that ItemHolder.onClick forwards to; null turns forwarding off.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type. RecyclerView then reuses a
        // holder only for the row at that same position.
        return position;
    }

    public static class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private CardView cardView;
        private RecyclerViewAdapterSearch parent;
        @Bind(R.id.title) TextView title;
        @Bind(R.id.coursetxt) TextView courseName;
        @Bind(R.id.bytxt) TextView byUser;
        @Bind(R.id.nooflike) TextView noOfLike;
        @Bind(R.id.hrtxt) TextView hrs;
        @Bind(R.id.playimg) ImageView playImage;
        @Bind(R.id.likeimg) ImageView like;
        @Bind(R.id.imgv)    ImageView attachImg;
        @Bind(R.id.contentlayout) RelativeLayout mainLayout;

        /**
         * Registers itself as the card's click listener and then binds the annotated fields. The
         * setters below need that bind to have run first.
         */
        public ItemHolder(CardView cardView, RecyclerViewAdapterSearch parent) {
            super(cardView);
            this.cardView = cardView;
            this.cardView.setOnClickListener(this);
            this.parent = parent;
            // ButterKnife.bind runs the ViewBinder's bind with the card as the source view. If any
            // of the nine ids is missing from the card, it throws here.
            ButterKnife.bind(this, this.cardView);
        }

        /**
         * The setters and getters pass straight through to the bound TextViews.
         */
        public void setTitle(CharSequence title) {
            this.title.setText(title);
        }
        public CharSequence getTitle() {
            return this.title.getText();
        }

        public void setcourseName(CharSequence courseName) {
            this.courseName.setText(courseName);
        }
        public CharSequence getcourseName() {
            return this.courseName.getText();
        }

        public void setbyUser(CharSequence byUser) {
            this.byUser.setText(byUser);
        }
        public CharSequence getbyUser() {
            return this.byUser.getText();
        }

        /**
         * The like count arrives as text and is shown as given; no number formatting happens here.
         */
        public void setnoOfLike(CharSequence noOfLike) {
            this.noOfLike.setText(noOfLike);
        }
        public CharSequence getnoOfLike() {
            return this.noOfLike.getText();
        }

        public void sethrs(CharSequence hrs) {
            this.hrs.setText(hrs);
        }
        /**
         * Reads the same TextView that sethrs writes, which holds the formatted creation date.
         */
        public CharSequence getnohrs() {
            return this.hrs.getText();
        }

        /**
         * Asks the adapter for its listener at click time, so a listener set after this holder was
         * created still applies. With no listener set, the click is ignored.
         */
        @Override
        public void onClick(View v) {
            OnItemClickListener onItemClickListener = parent.getOnItemClickListener();
            if(onItemClickListener != null) {
                onItemClickListener.onItemClick(this, getPosition());
            }
        }

    }

    /**
     * Callback for card clicks. It receives the clicked holder and the position RecyclerView
     * reports for it.
     */
    public interface OnItemClickListener {
        public void onItemClick(ItemHolder item, int position);
    }
}

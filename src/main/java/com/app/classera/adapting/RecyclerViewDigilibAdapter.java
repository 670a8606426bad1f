/*
 * Shows one of seven lists from the local database as cards in a RecyclerView: videos, course
 * materials or digital library items, chosen by the key string given to the constructor. The
 * constructor loads only the list for that key through DBHelper. onBindViewHolder, getItemCount
 * and the card click handler each switch on the same key to pick that list, so the key and the
 * loaded list must stay in step. Binding fills the card texts, then sets an icon, a background
 * color and possibly a thumbnail from the item's attachment URL or type. Clicking a card opens
 * AttachmentActivity or DigitalLibraryDestailsActivity with the item id and a kind extra.
 * ItemHolder wraps the card views bound by ButterKnife and can forward clicks to an
 * OnItemClickListener registered on the adapter.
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
import com.app.classera.activities.DigitalLibraryDestailsActivity;
import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.CourseMaterial;
import com.app.classera.database.oop.DigiLib;
import com.app.classera.database.oop.Videos;
import com.app.classera.util.dateutil.DateHelper;
import com.app.classera.util.imageutil.ImageLoad;

import java.util.ArrayList;

/**
 * key and the list it selects are fixed in the constructor and nothing here reloads them, so
 * showing another list or fresher data means building a new adapter.
 */
public class RecyclerViewDigilibAdapter extends RecyclerView.Adapter<RecyclerViewDigilibAdapter.ItemHolder> {

    /**
     * Written and returned by getItemCount on each call, so between calls it only mirrors the
     * length of the list selected by key.
     */
    private int size;
    /**
     * Scratch array from the most recent split of a video URL, shared by every bind; it holds
     * meaning only inside one thumbnail step.
     */
    private String[] vUrl;

    private OnItemClickListener onItemClickListener;
    private LayoutInflater layoutInflater;
    /**
     * Opened once per adapter in the constructor; it is used only there to load the list for key.
     */
    private DBHelper DB;
    private Context context;
    /**
     * Only the list matching key is loaded and the rest stay null, so every read of a list goes
     * through a key switch and must use the same case names as the constructor.
     */
    private ArrayList<Videos> videos;
    private ArrayList<Videos> videobycourse;
    private ArrayList<CourseMaterial> courses;
    private ArrayList<DigiLib> lat, pop;
    private ArrayList<CourseMaterial> cmbyId;
    private ArrayList<DigiLib> digiSearch;
    /**
     * courseId is read only for the videobycourse and cmbycourse keys; for the other keys it may
     * be anything.
     */
    private String key, courseId;

    /**
     * key must not be null, since a switch on a null String throws NullPointerException. An
     * unknown key loads nothing, and getItemCount then returns 0. Each query reads only rows whose
     * type column matches the tag for that key, such as 'pop' for popular.
     */
    public RecyclerViewDigilibAdapter(Context context, String key, String courseId) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.key = key;
        this.courseId = courseId;
        DB = new DBHelper(context);
        switch (key) {
            case "showallvideos":
                videos = DB.getAllVideos("WHERE type='all'");
                break;
            case "videobycourse":
                // courseId goes through escapeSql before it is placed between quotes. A null
                // courseId comes back as null, and string concatenation turns the clause into
                // courseid='null', which compares against the four-letter text null.
                videobycourse = DB.getAllVideos("WHERE courseid='" + escapeSql(courseId) + "' AND type='allvbycourseid'");
                break;
            case "showallcm":
                courses = DB.getAllCM("WHERE type='all'");
                break;
            case "cmbycourse":
                cmbyId = DB.getAllCM("WHERE courseid='" + escapeSql(courseId) + "' AND type='allbycourseid'");
                break;
            case "popular":
                pop = DB.getDigiLibByCond("WHERE type='pop'");
                break;
            case "latest":
                lat = DB.getDigiLibByCond("WHERE type='lat'");
                break;
            case "searchdigi":
                digiSearch = DB.getDigiLibByCond("WHERE type='search'");
                break;
        }
    }

    // Doubles single quotes so the value stays inside its SQL string literal.
    private static String escapeSql(String value) {
        // Example: it's becomes it''s, which SQL reads back as it's inside a quoted literal. A
        // null value is returned as is.
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same card layout. The cast requires the root
        // of layout_cardview to be a CardView; otherwise a ClassCastException is thrown here.
        CardView view = (CardView) layoutInflater.inflate(R.layout.layout_cardview, parent, false);
        return new ItemHolder(view, this);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        // This listener replaces the one ItemHolder set in its constructor, so a card click starts
        // an activity here and does not reach ItemHolder.onClick or any registered
        // OnItemClickListener.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (key) {
                    case "showallvideos":
                        // position is the value captured when this row was bound, and the list is
                        // read again at click time to fetch the id. Video keys open
                        // AttachmentActivity with kind video, and course material keys open it
                        // with kind cm.
                        context.startActivity(new Intent(context, AttachmentActivity.class).putExtra("id", videos.get(position).getId()).putExtra("kind", "video"));
                        break;
                    case "videobycourse":
                        context.startActivity(new Intent(context, AttachmentActivity.class).putExtra("id", videobycourse.get(position).getId()).putExtra("kind", "video"));
                        break;
                    case "showallcm":
                        context.startActivity(new Intent(context, AttachmentActivity.class).putExtra("id", courses.get(position).getId()).putExtra("kind", "cm"));
                        break;
                    case "cmbycourse":
                        context.startActivity(new Intent(context, AttachmentActivity.class).putExtra("id", cmbyId.get(position).getId()).putExtra("kind", "cm"));
                        break;
                    case "popular":
                        // Library keys open the details screen instead, with kind pop, lat or
                        // alls, so that screen can tell which list the id came from.
                        context.startActivity(new Intent(context, DigitalLibraryDestailsActivity.class).putExtra("id", pop.get(position).getId()).putExtra("kind", "pop"));
                        break;
                    case "latest":
                        context.startActivity(new Intent(context, DigitalLibraryDestailsActivity.class).putExtra("id", lat.get(position).getId()).putExtra("kind", "lat"));
                        break;
                    case "searchdigi":
                        context.startActivity(new Intent(context, DigitalLibraryDestailsActivity.class).putExtra("id", digiSearch.get(position).getId()).putExtra("kind", "alls"));
                        break;
                }
            }
        });

        // Fills the card for the same key chosen above. Each branch sets the texts first and then
        // the attachment visuals, which depend on the item's URL or type.
        switch (key) {

            case "showallvideos":
                holder.setTitle(videos.get(position).getTitle());
                holder.setbyUser(videos.get(position).getBy());
                holder.setcourseName(videos.get(position).getCoursetitle());
                // The DateHelper instance is not kept. The shown text comes from the static
                // DateFormated() call on the next line, made right after constructing with this
                // item's created value, so the two calls stay paired and in this order.
                new DateHelper(videos.get(position).getCreated(), context);
                holder.sethrs(DateHelper.DateFormated());
                holder.setnoOfLike(videos.get(position).getLikes());
                // Example: a URL containing mp4 or an empty URL gives a platinum background, while
                // any other non-empty URL makes it transparent so the thumbnail shows through. A
                // null URL throws NullPointerException here, outside the try below.
                if (!videos.get(position).getAttachUrl().contains("mp4") && !videos.get(position).getAttachUrl().equals("")) {
                    holder.mainLayout.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                } else {
                    holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.platinum));
                }
                try {
                    // Example: an attachment URL ending in watch?v=abc123 splits into two parts,
                    // and vUrl[1] is abc123, which is put into the thumbnail address. A URL
                    // without v= gives a one-element array, so vUrl[1] throws and the catch below
                    // runs.
                    vUrl = videos.get(position).getAttachUrl().split("v=");
                    new ImageLoad(context, "http://img.youtube.com/vi/" + vUrl[1] + "/0.jpg", holder.attachImg);
                    // Like DateHelper above, ImageLoad is constructed with the URL and target
                    // view, and then its static loadImageByUrlFull() is called right after; the
                    // instance itself is not kept.
                    ImageLoad.loadImageByUrlFull();
                } catch (Exception e) {
                    holder.attachImg.setBackgroundColor(context.getResources().getColor(R.color.platinum));
                }
                break;
            case "videobycourse":
                // Same steps as showallvideos, reading from videobycourse instead of videos.
                holder.setTitle(videobycourse.get(position).getTitle());
                holder.setbyUser(videobycourse.get(position).getBy());
                holder.setcourseName(videobycourse.get(position).getCoursetitle());
                new DateHelper(videobycourse.get(position).getCreated(), context);
                holder.sethrs(DateHelper.DateFormated());
                holder.setnoOfLike(videobycourse.get(position).getLikes());
                if (!videobycourse.get(position).getAttachUrl().contains("mp4") && !videobycourse.get(position).getAttachUrl().equals("")) {
                    holder.mainLayout.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                } else {
                    holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.platinum));
                }
                try {
                    vUrl = videobycourse.get(position).getAttachUrl().split("v=");
                    new ImageLoad(context, "http://img.youtube.com/vi/" + vUrl[1] + "/0.jpg", holder.attachImg);
                    ImageLoad.loadImageByUrlFull();
                } catch (Exception e) {
                    holder.attachImg.setBackgroundColor(context.getResources().getColor(R.color.platinum));
                }
                break;
            case "showallcm":
                // Course material and library cards use white text over the colored backgrounds
                // chosen below. The two video keys leave the text colors from the layout.
                holder.title.setTextColor(Color.WHITE);
                holder.byUser.setTextColor(Color.WHITE);
                holder.courseName.setTextColor(Color.WHITE);
                holder.hrs.setTextColor(Color.WHITE);
                holder.noOfLike.setTextColor(Color.WHITE);
                holder.setTitle(courses.get(position).getTitle());
                // Course materials show the teacher on the by line, where the video branches use
                // getBy().
                holder.setbyUser(courses.get(position).getTeacher());
                holder.setcourseName(courses.get(position).getCoursetitle());
                new DateHelper(courses.get(position).getCreated(), context);
                holder.sethrs(DateHelper.DateFormated());
                holder.setnoOfLike(courses.get(position).getLikes());
                // The thumbnail is hidden by default. Only the Video, BVideo and Bphoto cases
                // below make it visible again.
                holder.attachImg.setVisibility(View.INVISIBLE);
                // Maps the attachment type to an icon and background color. A type that matches no
                // case leaves the icon and background as the layout inflated them, with the
                // thumbnail hidden. A null type throws NullPointerException, because switching on
                // a null String throws.
                switch (courses.get(position).getAttachType()) {
                    // Material, Scorm and Bdocument fall through to share the document icon and
                    // color.
                    case "Material":
                    case "Scorm":
                    case "Bdocument":
                        holder.playImage.setImageResource(R.drawable.document);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.documentcolor));
                        break;
                    case "Bmp3":
                        holder.playImage.setImageResource(R.drawable.not);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.audiocolor));
                        break;
                    // Video and BVideo both take the thumbnail path. The background becomes
                    // transparent so the loaded image is what shows.
                    case "Video":
                    case "BVideo":
                        holder.attachImg.setVisibility(View.VISIBLE);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                        try {
                            vUrl = courses.get(position).getAttachUrl().split("v=");
                            new ImageLoad(context, "http://img.youtube.com/vi/" + vUrl[1] + "/0.jpg", holder.attachImg);
                            ImageLoad.loadImageByUrlFull();
                        } catch (Exception e) {
                            // In the course material and library branches, a failed thumbnail
                            // paints linkcolor, whereas the video branches use platinum.
                            holder.attachImg.setBackgroundColor(context.getResources().getColor(R.color.linkcolor));
                        }
                        break;
                    case "Bphoto":
                        holder.attachImg.setVisibility(View.VISIBLE);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                        // For photos, the attachment URL itself is the image address. This call is
                        // not inside a try, so an exception here ends the bind.
                        new ImageLoad(context, courses.get(position).getAttachUrl(), holder.attachImg);
                        ImageLoad.loadImageByUrlFull();
                        break;
                    case "Bweb":
                        holder.playImage.setImageResource(R.drawable.link);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.linkcolor));
                        break;
                    // Bflash and Bgame share the game icon and color.
                    case "Bflash":
                    case "Bgame":
                        holder.playImage.setImageResource(R.drawable.game);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.gamecolor));
                        break;
                    case "Bpgm":
                        holder.playImage.setImageResource(R.drawable.software);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.softwarecolor));
                        break;
                    case "Bshows":
                        holder.playImage.setImageResource(R.drawable.presentation);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.presentationcolor));
                        break;
                }
                break;
            case "cmbycourse":
                // Same steps and type mapping as showallcm, reading from cmbyId instead of
                // courses.
                holder.title.setTextColor(Color.WHITE);
                holder.byUser.setTextColor(Color.WHITE);
                holder.courseName.setTextColor(Color.WHITE);
                holder.hrs.setTextColor(Color.WHITE);
                holder.noOfLike.setTextColor(Color.WHITE);
                holder.setTitle(cmbyId.get(position).getTitle());
                holder.setbyUser(cmbyId.get(position).getTeacher());
                holder.setcourseName(cmbyId.get(position).getCoursetitle());
                new DateHelper(cmbyId.get(position).getCreated(), context);
                holder.sethrs(DateHelper.DateFormated());
                holder.setnoOfLike(cmbyId.get(position).getLikes());
                holder.attachImg.setVisibility(View.INVISIBLE);
                switch (cmbyId.get(position).getAttachType()) {
                    case "Material":
                    case "Scorm":
                    case "Bdocument":
                        holder.playImage.setImageResource(R.drawable.document);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.documentcolor));
                        break;
                    case "Bmp3":
                        holder.playImage.setImageResource(R.drawable.not);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.audiocolor));
                        break;
                    case "Video":
                    case "BVideo":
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
                    case "Bphoto":
                        holder.attachImg.setVisibility(View.VISIBLE);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                        new ImageLoad(context, cmbyId.get(position).getAttachUrl(), holder.attachImg);
                        ImageLoad.loadImageByUrlFull();
                        break;
                    case "Bweb":
                        holder.playImage.setImageResource(R.drawable.link);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.linkcolor));
                        break;
                    case "Bflash":
                    case "Bgame":
                        holder.playImage.setImageResource(R.drawable.game);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.gamecolor));
                        break;
                    case "Bpgm":
                        holder.playImage.setImageResource(R.drawable.software);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.softwarecolor));
                        break;
                    case "Bshows":
                        holder.playImage.setImageResource(R.drawable.presentation);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.presentationcolor));
                        break;
                }
                break;
            case "popular":
                holder.title.setTextColor(Color.WHITE);
                holder.byUser.setTextColor(Color.WHITE);
                holder.courseName.setTextColor(Color.WHITE);
                holder.hrs.setTextColor(Color.WHITE);
                holder.noOfLike.setTextColor(Color.WHITE);
                // Library items use DigiLib getters: the attachment name is the title, the
                // teacher's full name fills the by line, and getAtt_url supplies the URL for the
                // thumbnail cases.
                holder.setTitle(pop.get(position).getAttachment());
                holder.setbyUser(pop.get(position).getTeacher_full_name());
                holder.setcourseName(pop.get(position).getCourse_title());
                new DateHelper(pop.get(position).getCreated(), context);
                holder.sethrs(DateHelper.DateFormated());
                // Unlike latest and searchdigi, this like count has no fallback, so an exception
                // here ends the bind.
                holder.setnoOfLike(pop.get(position).getLike_count());
                holder.attachImg.setVisibility(View.INVISIBLE);
                // The type mapping is the same as for course materials; only the order of Scorm
                // and Material in the grouped cases differs.
                switch (pop.get(position).getAttachment_type()) {
                    case "Scorm":
                    case "Material":
                    case "Bdocument":
                        holder.playImage.setImageResource(R.drawable.document);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.documentcolor));
                        break;
                    case "Bmp3":
                        holder.playImage.setImageResource(R.drawable.not);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.audiocolor));
                        break;
                    case "Video":
                    case "BVideo":
                        holder.attachImg.setVisibility(View.VISIBLE);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                        try {
                            // Same v= split and fallback as above, applied to getAtt_url.
                            vUrl = pop.get(position).getAtt_url().split("v=");
                            new ImageLoad(context, "http://img.youtube.com/vi/" + vUrl[1] + "/0.jpg", holder.attachImg);
                            ImageLoad.loadImageByUrlFull();
                        } catch (Exception e) {
                            holder.attachImg.setBackgroundColor(context.getResources().getColor(R.color.linkcolor));
                        }
                        break;
                    case "Bphoto":
                        holder.attachImg.setVisibility(View.VISIBLE);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                        new ImageLoad(context, pop.get(position).getAtt_url(), holder.attachImg);
                        ImageLoad.loadImageByUrlFull();
                        break;
                    case "Bweb":
                        holder.playImage.setImageResource(R.drawable.link);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.linkcolor));
                        break;
                    case "Bflash":
                    case "Bgame":
                        holder.playImage.setImageResource(R.drawable.game);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.gamecolor));
                        break;
                    case "Bpgm":
                        holder.playImage.setImageResource(R.drawable.software);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.softwarecolor));
                        break;
                    case "Bshows":
                        holder.playImage.setImageResource(R.drawable.presentation);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.presentationcolor));
                        break;
                }
                break;
            case "latest":
                holder.title.setTextColor(Color.WHITE);
                holder.byUser.setTextColor(Color.WHITE);
                holder.courseName.setTextColor(Color.WHITE);
                holder.hrs.setTextColor(Color.WHITE);
                holder.noOfLike.setTextColor(Color.WHITE);
                // Same fields as popular, read from lat.
                holder.setTitle(lat.get(position).getAttachment());
                holder.setbyUser(lat.get(position).getTeacher_full_name());
                holder.setcourseName(lat.get(position).getCourse_title());
                new DateHelper(lat.get(position).getCreated(), context);
                holder.sethrs(DateHelper.DateFormated());
                // Any exception while reading or showing the like count shows 0 instead, so a
                // single bad row still binds.
                try {
                    holder.setnoOfLike(lat.get(position).getLike_count());
                } catch (Exception ea) {
                    holder.setnoOfLike("0");
                }

                holder.attachImg.setVisibility(View.INVISIBLE);
                // Same type mapping as popular.
                switch (lat.get(position).getAttachment_type()) {
                    case "Scorm":
                    case "Material":
                    case "Bdocument":
                        holder.playImage.setImageResource(R.drawable.document);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.documentcolor));
                        break;
                    case "Bmp3":
                        holder.playImage.setImageResource(R.drawable.not);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.audiocolor));
                        break;
                    case "Video":
                    case "BVideo":
                        holder.attachImg.setVisibility(View.VISIBLE);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                        try {
                            vUrl = lat.get(position).getAtt_url().split("v=");
                            new ImageLoad(context, "http://img.youtube.com/vi/" + vUrl[1] + "/0.jpg", holder.attachImg);
                            ImageLoad.loadImageByUrlFull();
                        } catch (Exception e) {
                            holder.attachImg.setBackgroundColor(context.getResources().getColor(R.color.linkcolor));
                        }
                        break;
                    case "Bphoto":
                        holder.attachImg.setVisibility(View.VISIBLE);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                        new ImageLoad(context, lat.get(position).getAtt_url(), holder.attachImg);
                        ImageLoad.loadImageByUrlFull();
                        break;
                    case "Bweb":
                        holder.playImage.setImageResource(R.drawable.link);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.linkcolor));
                        break;
                    case "Bflash":
                    case "Bgame":
                        holder.playImage.setImageResource(R.drawable.game);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.gamecolor));
                        break;
                    case "Bpgm":
                        holder.playImage.setImageResource(R.drawable.software);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.softwarecolor));
                        break;
                    case "Bshows":
                        holder.playImage.setImageResource(R.drawable.presentation);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.presentationcolor));
                        break;
                }
                break;
            case "searchdigi":
                holder.title.setTextColor(Color.WHITE);
                holder.byUser.setTextColor(Color.WHITE);
                holder.courseName.setTextColor(Color.WHITE);
                holder.hrs.setTextColor(Color.WHITE);
                holder.noOfLike.setTextColor(Color.WHITE);
                // Same steps as latest, including the 0 fallback for likes, reading from
                // digiSearch.
                holder.setTitle(digiSearch.get(position).getAttachment());
                holder.setbyUser(digiSearch.get(position).getTeacher_full_name());
                holder.setcourseName(digiSearch.get(position).getCourse_title());
                new DateHelper(digiSearch.get(position).getCreated(), context);
                holder.sethrs(DateHelper.DateFormated());
                try {
                    holder.setnoOfLike(digiSearch.get(position).getLike_count());
                } catch (Exception ea) {
                    holder.setnoOfLike("0");
                }

                holder.attachImg.setVisibility(View.INVISIBLE);
                // Same type mapping as popular and latest.
                switch (digiSearch.get(position).getAttachment_type()) {
                    case "Scorm":
                    case "Material":
                    case "Bdocument":
                        holder.playImage.setImageResource(R.drawable.document);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.documentcolor));
                        break;
                    case "Bmp3":
                        holder.playImage.setImageResource(R.drawable.not);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.audiocolor));
                        break;
                    case "Video":
                    case "BVideo":
                        holder.attachImg.setVisibility(View.VISIBLE);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                        try {
                            vUrl = digiSearch.get(position).getAtt_url().split("v=");
                            new ImageLoad(context, "http://img.youtube.com/vi/" + vUrl[1] + "/0.jpg", holder.attachImg);
                            ImageLoad.loadImageByUrlFull();
                        } catch (Exception e) {
                            holder.attachImg.setBackgroundColor(context.getResources().getColor(R.color.linkcolor));
                        }
                        break;
                    case "Bphoto":
                        holder.attachImg.setVisibility(View.VISIBLE);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                        new ImageLoad(context, digiSearch.get(position).getAtt_url(), holder.attachImg);
                        ImageLoad.loadImageByUrlFull();
                        break;
                    case "Bweb":
                        holder.playImage.setImageResource(R.drawable.link);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.linkcolor));
                        break;
                    case "Bflash":
                    case "Bgame":
                        holder.playImage.setImageResource(R.drawable.game);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.gamecolor));
                        break;
                    case "Bpgm":
                        holder.playImage.setImageResource(R.drawable.software);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.softwarecolor));
                        break;
                    case "Bshows":
                        holder.playImage.setImageResource(R.drawable.presentation);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.presentationcolor));
                        break;
                }
                break;
            default:
                size = 1;
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Reports the length of the list the constructor loaded for key. An unknown key gives 0,
        // so nothing is bound. A null key throws NullPointerException, as in the constructor.
        switch (key) {
            case "showallvideos":
                size = videos.size();
                break;
            case "videobycourse":
                size = videobycourse.size();
                break;
            case "showallcm":
                size = courses.size();
                break;
            case "cmbycourse":
                size = cmbyId.size();
                break;
            case "popular":
                size = pop.size();
                break;
            case "latest":
                size = lat.size();
                break;
            case "searchdigi":
                size = digiSearch.size();
                break;
            default:
                size = 0;
                break;
        }
        return size;
    }

    /**
     * Replaces any earlier listener. Passing null turns off forwarding, since ItemHolder.onClick
     * checks for null.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Read by ItemHolder.onClick at click time, so a listener set after the holders were created
     * still takes effect.
     */
    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    /**
     * Each position gets its own view type. RecyclerView reuses a holder only for a row of the
     * same type, so a holder is only ever rebound at the position it was made for.
     * onCreateViewHolder ignores the value.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    public static class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.coursetxt)
        TextView courseName;
        @Bind(R.id.bytxt)
        TextView byUser;
        @Bind(R.id.nooflike)
        TextView noOfLike;
        @Bind(R.id.hrtxt)
        TextView hrs;
        @Bind(R.id.playimg)
        ImageView playImage;
        @Bind(R.id.likeimg)
        ImageView like;
        @Bind(R.id.imgv)
        ImageView attachImg;
        @Bind(R.id.contentlayout)
        RelativeLayout mainLayout;

        /**
         * Kept so onClick can ask the adapter for its current listener rather than copying it at
         * construction time.
         */
        private RecyclerViewDigilibAdapter parent;
        /**
         * The root view passed to super, and the same view the adapter attaches its own click
         * listener to during binding.
         */
        private CardView cardView;

        public ItemHolder(CardView cardView, RecyclerViewDigilibAdapter parent) {
            super(cardView);

            this.cardView = cardView;
            // The adapter's onBindViewHolder later replaces this listener on the same card.
            this.cardView.setOnClickListener(this);
            this.parent = parent;
            // Must run before any setter or getter below is used, since those read the @Bind
            // fields and would throw NullPointerException while the fields are still null.
            ButterKnife.bind(this, this.cardView);
        }

        public void setTitle(CharSequence title) {
            this.title.setText(title);
        }

        public CharSequence getTitle() {
            return title.getText();
        }

        public void setcourseName(CharSequence courseName) {
            this.courseName.setText(courseName);
        }

        public CharSequence getcourseName() {
            return courseName.getText();
        }

        public void setbyUser(CharSequence by) {
            this.byUser.setText(by);
        }

        public CharSequence getbyUser() {
            return byUser.getText();
        }

        public void setnoOfLike(CharSequence noOfLike) {
            this.noOfLike.setText(noOfLike);
        }

        public CharSequence getnoOfLike() {
            return noOfLike.getText();
        }

        /**
         * Receives the formatted created date that the adapter gets from DateHelper, not a count
         * of hours.
         */
        public void sethrs(CharSequence created) {
            this.hrs.setText(created);
        }

        /**
         * Returns whatever sethrs last wrote, which is the formatted date text.
         */
        public CharSequence getnohrs() {
            return hrs.getText();
        }

        /**
         * Forwards the click with this holder and its adapter position when a listener is
         * registered; with no listener the click does nothing.
         */
        @Override
        public void onClick(View v) {
            OnItemClickListener onItemClickListener = parent.getOnItemClickListener();
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(this, getPosition());
            }
        }
    }

    /**
     * The listener gets the holder itself, so it can read the shown texts through its getters as
     * well as the position.
     */
    public interface OnItemClickListener {
        public void onItemClick(ItemHolder holder, int position);

    }
}

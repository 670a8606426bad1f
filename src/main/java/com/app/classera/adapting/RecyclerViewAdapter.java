/*
 * Shows one of six lists of course content as cards in a RecyclerView, chosen by the key string
 * given to the constructor. The constructor reads the matching list from the local database. It
 * also reads the new videos and new course materials, whose titles mark rows as new.
 * onBindViewHolder fills each card from that list and picks its icon, colours and thumbnail by
 * attachment type. A tap starts a details activity with the item's id and a kind. getItemCount and
 * the click handler read the same key-selected list, so the key fixed at construction decides
 * every path.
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
 * One of the six list fields is loaded per instance, chosen by key, and the rest stay null. Any
 * code that reads a list must therefore sit behind the same key check.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ItemHolder> {
    /**
     * Taken from the constructor's context and used to inflate every card.
     */
    private LayoutInflater layoutInflater;
    private DBHelper DB;
    /**
     * Loaded only for key showallvideos, from rows of type all.
     */
    private ArrayList<Videos>videos;
    private String key;
    /**
     * Pieces of the last attachment URL split on v=. Every bind shares this field and overwrites
     * it, so it holds no per-row state.
     */
    private String[]vUrl;
    private Context context;
    private String courseId;
    /**
     * Row count last computed by getItemCount, which sets it again on every call.
     */
    private int size;
    /**
     * Filled only for key videobycourse. In the same way, cmbyId is filled only for cmbycourse,
     * pop for popular, lat for latest and courses for showallcm.
     */
    private ArrayList<Videos>videobycourse;
    private ArrayList<CourseMaterial>cmbyId;
    private ArrayList<DigiLib>pop;
    private ArrayList<DigiLib>lat;
    private ArrayList<CourseMaterial>courses;

    /**
     * Loaded for every key in the constructor. Titles in these two lists decide which rows show
     * the new label.
     */
    private ArrayList<Videos> videosNEW;
    private ArrayList<CourseMaterial>courseMaterialsNEW;
    //handle click item
    private OnItemClickListener onItemClickListener;
    // define interface
    public interface OnItemClickListener {
         /**
          * Called from ItemHolder.onClick with the tapped holder and its position.
          */
         void onItemClick(ItemHolder item,int position);
    }

    /**
     * key picks which list is loaded here and which branch getItemCount and onBindViewHolder take
     * later. courseId is used only by the two by-course keys. The queries run once, so database
     * changes made afterwards are not seen until a new adapter is created.
     */
    public RecyclerViewAdapter(Context context,String key,String courseId){
        this.layoutInflater=LayoutInflater.from(context);
        this.context=context;
        this.key=key;
        this.courseId=courseId;
        // Each adapter opens its own DBHelper on the given context.
        DB=new DBHelper(context);
        videosNEW=DB.getVideos("WHERE type='new'");
        courseMaterialsNEW=DB.getcourseMaterials("new","");

        // quotes in the id are doubled so it stays inside the SQL string literal
        String safeCourseId=String.valueOf(courseId).replace("'","''");
        // A null key throws NullPointerException here, as any Java switch on a null String does. A
        // key matching no case loads no list, and getItemCount then reports zero rows.
        switch (key) {
            case "showallvideos":
                videos=DB.getAllVideos("WHERE type='all'");
                break;
            case "videobycourse":
                // String.valueOf turns a null courseId into the text null, so the query then looks
                // for courseid 'null'. Example: id 12 gives WHERE courseid='12' AND
                // type='allvbycourseid'.
                videobycourse=DB.getAllVideos("WHERE courseid='"+safeCourseId+"' AND type='allvbycourseid'");
                break;
            case "cmbycourse":
                cmbyId=DB.getAllCM("WHERE courseid='"+safeCourseId+"' AND type='allbycourseid'");
                break;
            case "showallcm":
                courses=DB.getAllCM("WHERE type='all'");
                break;
            case "popular":
                pop=DB.getDigiLibByCond("WHERE type='pop'");
                break;
            case "latest":
                lat=DB.getDigiLibByCond("WHERE type='lat'");
                break;
        }
    }
    /**
     * Each card is inflated from layout_cardview without attaching it to parent, because
     * RecyclerView adds it itself. The holder receives this adapter so its click handler can reach
     * the listener.
     */
    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CardView view=(CardView) layoutInflater.inflate(R.layout.layout_cardview,parent,false);
        return new ItemHolder(view,this);
    }

    /**
     * Runs for each row as it is shown. It first wires the card's click, then fills the card from
     * the list for key. Every read uses position, which RecyclerView keeps below getItemCount's
     * size for the same list.
     */
    @Override
    public void onBindViewHolder(final ItemHolder holder, final int position) {
        //on Card View Click.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time. Videos open AttachmentActivity with
                // kind video, and course materials open it with kind cm. Library items open
                // DigitalLibraryDestailsActivity with kind pop or lat. Each passes the item's id.
                switch (key) {

                    case "showallvideos":
                        context.startActivity(new Intent(context, AttachmentActivity.class)
                                .putExtra("id", videos.get(position).getId())
                                .putExtra("kind", "video")
                        );
                        break;

                    case "videobycourse":
                        context.startActivity(new Intent(context, AttachmentActivity.class)
                                .putExtra("id", videobycourse.get(position).getId())
                                .putExtra("kind", "video")
                        );
                        break;
                    case "cmbycourse":
                        context.startActivity(new Intent(context, AttachmentActivity.class)
                                .putExtra("id", cmbyId.get(position).getId())
                                .putExtra("kind", "cm")
                        );
                        break;
                    case "showallcm":
                        context.startActivity(new Intent(context, AttachmentActivity.class)
                                .putExtra("id", courses.get(position).getId())
                                .putExtra("kind", "cm")
                        );
                        break;
                    case "popular":
                        context.startActivity(new Intent(context, DigitalLibraryDestailsActivity.class)
                                .putExtra("id",pop.get(position).getId())
                                .putExtra("kind","pop")
                        );
                        break;
                    case "latest":
                        context.startActivity(new Intent(context, DigitalLibraryDestailsActivity.class)
                                .putExtra("id",lat.get(position).getId())
                                .putExtra("kind","lat")
                        );
                        break;
                }
            }

        });
        // Filling depends on key. The two video keys flag new rows and set text and thumbnail. The
        // two material keys also flag new rows, then use white text and style by attachment type.
        // The two library keys skip the new check and style by type.
        switch (key) {
            case "showallvideos":
                // Marks the row new when its title equals any new video title, ignoring case. The
                // loop only ever shows the label and never hides it, so its starting state comes
                // from the layout. Any exception, such as from a null title, is swallowed so the
                // rest of the card still binds.
                try {
                    if (videosNEW.size()!=0) {
                        for (int i = 0; i < videosNEW.size(); i++) {
                            if (videos.get(position).getTitle().equalsIgnoreCase(videosNEW.get(i).getTitle())) {
                               holder.nw_or_not_txt_view.setVisibility(View.VISIBLE);
                            }
                        }                    }

                }catch (Exception e){

                }
                holder.setTitle(videos.get(position).getTitle());
                holder.setbyUser(videos.get(position).getBy());
                holder.setcourseName(videos.get(position).getCoursetitle());
                // The created value is handed to DateHelper with the context, and its formatted
                // text goes into the hrs view.
                DateHelper date=new DateHelper(videos.get(position).getCreated(), context);
                holder.sethrs(date.DateFormated());
                holder.setnoOfLike(videos.get(position).getLikes());
                // A URL that contains mp4 anywhere, or an empty URL, gets the platinum background;
                // everything else is transparent behind the thumbnail. Example: clip.mp4 gives
                // platinum, watch?v=abc gives transparent. A null URL throws here, outside any
                // try.
                if (videos.get(position).getAttachUrl().contains("mp4") || videos.get(position).getAttachUrl().equals("")){
                    holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.platinum));

                }else{
                    holder.mainLayout.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));

                }
                try {
                    vUrl = videos.get(position).getAttachUrl().split("v=");
                    ImageLoad imageLoad = new ImageLoad(context, "http://img.youtube.com/vi/" + vUrl[1] + "/0.jpg", holder.attachImg);
                    imageLoad.loadImageByUrlFull();
                }catch (Exception e){
                    holder.attachImg.setBackgroundColor(context.getResources().getColor(R.color.platinum));
                }
            break;
            // Same steps as showallvideos, reading from the course's video list instead.
            case "videobycourse":
                try {
                    if (videosNEW.size()!=0) {
                        for (int i = 0; i < videosNEW.size(); i++) {
                            if (videobycourse.get(position).getTitle().equalsIgnoreCase(videosNEW.get(i).getTitle())) {
                                holder.nw_or_not_txt_view.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }catch (Exception e){}
                holder.setTitle(videobycourse.get(position).getTitle());
                holder.setbyUser(videobycourse.get(position).getBy());
                holder.setcourseName(videobycourse.get(position).getCoursetitle());
                DateHelper dateh =new DateHelper(videobycourse.get(position).getCreated(), context);
                holder.sethrs(dateh.DateFormated());
                holder.setnoOfLike(videobycourse.get(position).getLikes());
                    if (videobycourse.get(position).getAttachUrl().contains("mp4") || videobycourse.get(position).getAttachUrl().equals("")){
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.platinum));

                    }else{
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));

                    }
                try {
                    vUrl = videobycourse.get(position).getAttachUrl().split("v=");
                    ImageLoad imageLoad = new ImageLoad(context, "http://img.youtube.com/vi/" + vUrl[1] + "/0.jpg", holder.attachImg);
                    imageLoad.loadImageByUrlFull();
                }catch (Exception e){
                    holder.attachImg.setBackgroundColor(context.getResources().getColor(R.color.platinum));
                }
                break;
            // Course materials: a new check against the new course materials, then white text, the
            // teacher as the by line, and a style chosen by attachment type.
            case "cmbycourse":
                try {

                    if (courseMaterialsNEW.size()!=0) {
                        for (int i = 0; i < courseMaterialsNEW.size(); i++) {
                            if (cmbyId.get(position).getTitle().equalsIgnoreCase(courseMaterialsNEW.get(i).getTitle())) {
                              holder.nw_or_not_txt_view.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }catch (Exception c){}
                // White text is set on every bind of these cards, whose backgrounds come from the
                // type switch below.
                holder.title.setTextColor(Color.WHITE);
                holder.byUser.setTextColor(Color.WHITE);
                holder.courseName.setTextColor(Color.WHITE);
                holder.hrs.setTextColor(Color.WHITE);
                holder.noOfLike.setTextColor(Color.WHITE);
                holder.setTitle(cmbyId.get(position).getTitle());
                holder.setbyUser(cmbyId.get(position).getTeacher());
                holder.setcourseName(cmbyId.get(position).getCoursetitle());
                DateHelper datew =new DateHelper(cmbyId.get(position).getCreated(), context);
                holder.sethrs(datew.DateFormated());
                holder.setnoOfLike(cmbyId.get(position).getLikes());
                // Hidden first, so only Video, BVideo and Bphoto show an image. INVISIBLE, unlike
                // GONE, keeps the view's space in the card.
                holder.attachImg.setVisibility(View.INVISIBLE);
                // A null type throws NullPointerException from this switch. A type matching no
                // case keeps the layout's icon and background. Types map many to one: Scorm,
                // Material and Bdocument all show the document icon and colour, and Bgame and
                // Bflash share the game ones.
                switch (cmbyId.get(position).getAttachType()){
                    case "Scorm":
                    case "Material":
                    case "Bdocument":
                        holder.playImage.setImageResource(R.drawable.document);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.documentcolor));
                        break;
                    case "Bweb":
                        holder.playImage.setImageResource(R.drawable.link);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.linkcolor));

                        break;
                    case "Bgame":
                    case "Bflash":
                        holder.playImage.setImageResource(R.drawable.game);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.gamecolor));

                        break;
                    case "Bmp3":
                        holder.playImage.setImageResource(R.drawable.not);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.audiocolor));

                        break;
                    case "Bpgm":
                        holder.playImage.setImageResource(R.drawable.software);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.softwarecolor));

                        break;
                    case "Bshows":
                        holder.playImage.setImageResource(R.drawable.presentation);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.presentationcolor));

                        break;
                    case "Video":
                    case "BVideo":
                        holder.attachImg.setVisibility(View.VISIBLE);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                        // Same v= split as the video lists, but a failed split paints the image
                        // area linkcolor rather than platinum.
                        try {
                            vUrl = cmbyId.get(position).getAttachUrl().split("v=");
                            ImageLoad imageLoad = new ImageLoad(context, "http://img.youtube.com/vi/" + vUrl[1] + "/0.jpg", holder.attachImg);
                            imageLoad.loadImageByUrlFull();
                        }catch (Exception e){
                            holder.attachImg.setBackgroundColor(context.getResources().getColor(R.color.linkcolor));
                        }
                        break;
                    case "Bphoto":
                        holder.attachImg.setVisibility(View.VISIBLE);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                        // The stored URL is loaded as is, with no try around it, unlike the video
                        // case.
                        ImageLoad imageLoad = new ImageLoad(context, cmbyId.get(position).getAttachUrl(), holder.attachImg);
                        imageLoad.loadImageByUrlFull();
                        break;
                }
                break;
            // Same steps as cmbycourse, reading from the list of all course materials.
            case "showallcm":
                try {

                    if (courseMaterialsNEW.size()!=0) {
                        for (int i = 0; i < courseMaterialsNEW.size(); i++) {
                            if (courses.get(position).getTitle().equalsIgnoreCase(courseMaterialsNEW.get(i).getTitle())) {
                                holder.nw_or_not_txt_view.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }catch (Exception c){}
                holder.title.setTextColor(Color.WHITE);
                holder.byUser.setTextColor(Color.WHITE);
                holder.courseName.setTextColor(Color.WHITE);
                holder.hrs.setTextColor(Color.WHITE);
                holder.noOfLike.setTextColor(Color.WHITE);
                holder.setTitle(courses.get(position).getTitle());
                holder.setbyUser(courses.get(position).getTeacher());
                holder.setcourseName(courses.get(position).getCoursetitle());
                DateHelper datec =new DateHelper(courses.get(position).getCreated(), context);
                holder.sethrs(datec.DateFormated());
                holder.setnoOfLike(courses.get(position).getLikes());
                holder.attachImg.setVisibility(View.INVISIBLE);
                switch (courses.get(position).getAttachType()){
                    case "Scorm":
                    case "Material":
                    case "Bdocument":
                        holder.playImage.setImageResource(R.drawable.document);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.documentcolor));
                        break;
                    case "Bweb":
                        holder.playImage.setImageResource(R.drawable.link);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.linkcolor));

                        break;
                    case "Bgame":
                    case "Bflash":
                        holder.playImage.setImageResource(R.drawable.game);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.gamecolor));

                        break;
                    case "Bmp3":
                        holder.playImage.setImageResource(R.drawable.not);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.audiocolor));

                        break;
                    case "Bpgm":
                        holder.playImage.setImageResource(R.drawable.software);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.softwarecolor));

                        break;
                    case "Bshows":
                        holder.playImage.setImageResource(R.drawable.presentation);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.presentationcolor));

                        break;
                    case "Video":
                    case "BVideo":
                        holder.attachImg.setVisibility(View.VISIBLE);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                        try {
                            vUrl = courses.get(position).getAttachUrl().split("v=");
                            ImageLoad imageLoad = new ImageLoad(context, "http://img.youtube.com/vi/" + vUrl[1] + "/0.jpg", holder.attachImg);
                            imageLoad.loadImageByUrlFull();
                        }catch (Exception e){
                            holder.attachImg.setBackgroundColor(context.getResources().getColor(R.color.linkcolor));
                        }
                        break;
                    case "Bphoto":
                        holder.attachImg.setVisibility(View.VISIBLE);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                        ImageLoad imageLoad = new ImageLoad(context, courses.get(position).getAttachUrl(), holder.attachImg);
                        imageLoad.loadImageByUrlFull();
                        break;
                }
                break;
            // Library items get no new check. The attachment name is the title and the teacher's
            // full name is the by line. The style comes from the same type mapping as course
            // materials, with the URL read from getAtt_url.
            case "popular":
                holder.title.setTextColor(Color.WHITE);
                holder.byUser.setTextColor(Color.WHITE);
                holder.courseName.setTextColor(Color.WHITE);
                holder.hrs.setTextColor(Color.WHITE);
                holder.noOfLike.setTextColor(Color.WHITE);
                holder.setTitle(pop.get(position).getAttachment());
                holder.setbyUser(pop.get(position).getTeacher_full_name());
                holder.setcourseName(pop.get(position).getCourse_title());
                DateHelper datepo=new DateHelper(pop.get(position).getCreated(), context);
                holder.sethrs(datepo.DateFormated());
                holder.setnoOfLike(pop.get(position).getLike_count());
                holder.attachImg.setVisibility(View.INVISIBLE);
                switch (pop.get(position).getAttachment_type()){
                    case "Bdocument":
                    case "Scorm":
                    case "Material":
                        holder.playImage.setImageResource(R.drawable.document);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.documentcolor));
                        break;
                    case "Bweb":
                        holder.playImage.setImageResource(R.drawable.link);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.linkcolor));

                        break;
                    case "Bgame":
                    case "Bflash":
                        holder.playImage.setImageResource(R.drawable.game);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.gamecolor));

                        break;
                    case "Bmp3":
                        holder.playImage.setImageResource(R.drawable.not);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.audiocolor));

                        break;
                    case "Bpgm":
                        holder.playImage.setImageResource(R.drawable.software);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.softwarecolor));

                        break;
                    case "Bshows":
                        holder.playImage.setImageResource(R.drawable.presentation);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.presentationcolor));

                        break;
                    case "Video":
                    case "BVideo":
                        holder.attachImg.setVisibility(View.VISIBLE);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                        try {
                            vUrl = pop.get(position).getAtt_url().split("v=");
                            ImageLoad imageLoad = new ImageLoad(context, "http://img.youtube.com/vi/" + vUrl[1] + "/0.jpg", holder.attachImg);
                            imageLoad.loadImageByUrlFull();
                        }catch (Exception e){
                            holder.attachImg.setBackgroundColor(context.getResources().getColor(R.color.linkcolor));
                        }
                        break;
                    case "Bphoto":
                        holder.attachImg.setVisibility(View.VISIBLE);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                        ImageLoad imageLoad = new ImageLoad(context, pop.get(position).getAtt_url(), holder.attachImg);
                        imageLoad.loadImageByUrlFull();
                        break;
                }
                break;
            // Same as popular, reading from the latest list, except that the like count is
            // guarded.
            case "latest":
                holder.title.setTextColor(Color.WHITE);
                holder.byUser.setTextColor(Color.WHITE);
                holder.courseName.setTextColor(Color.WHITE);
                holder.hrs.setTextColor(Color.WHITE);
                holder.noOfLike.setTextColor(Color.WHITE);
                holder.setTitle(lat.get(position).getAttachment());
                holder.setbyUser(lat.get(position).getTeacher_full_name());
                holder.setcourseName(lat.get(position).getCourse_title());
                DateHelper datep=new DateHelper(lat.get(position).getCreated(), context);
                holder.sethrs(datep.DateFormated());
                // Only this branch guards the like count: if reading or setting it throws, the
                // card shows 0 instead.
                try {
                holder.setnoOfLike(lat.get(position).getLike_count());
                }catch (Exception e){
                    holder.setnoOfLike("0");
                }
                holder.attachImg.setVisibility(View.INVISIBLE);
                switch (lat.get(position).getAttachment_type()){
                    case "Bdocument":
                    case "Scorm":
                    case "Material":
                        holder.playImage.setImageResource(R.drawable.document);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.documentcolor));
                        break;
                    case "Bweb":
                        holder.playImage.setImageResource(R.drawable.link);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.linkcolor));

                        break;
                    case "Bgame":
                    case "Bflash":
                        holder.playImage.setImageResource(R.drawable.game);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.gamecolor));

                        break;
                    case "Bmp3":
                        holder.playImage.setImageResource(R.drawable.not);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.audiocolor));

                        break;
                    case "Bpgm":
                        holder.playImage.setImageResource(R.drawable.software);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.softwarecolor));

                        break;
                    case "Bshows":
                        holder.playImage.setImageResource(R.drawable.presentation);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.presentationcolor));

                        break;
                    case "Video":
                    case "BVideo":
                        holder.attachImg.setVisibility(View.VISIBLE);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                        try {
                            vUrl = lat.get(position).getAtt_url().split("v=");
                            ImageLoad imageLoad = new ImageLoad(context, "http://img.youtube.com/vi/" + vUrl[1] + "/0.jpg", holder.attachImg);
                            imageLoad.loadImageByUrlFull();
                        }catch (Exception e){
                            holder.attachImg.setBackgroundColor(context.getResources().getColor(R.color.linkcolor));
                        }
                        break;
                    case "Bphoto":
                        holder.attachImg.setVisibility(View.VISIBLE);
                        holder.mainLayout.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                        ImageLoad imageLoad = new ImageLoad(context, lat.get(position).getAtt_url(), holder.attachImg);
                        imageLoad.loadImageByUrlFull();
                        break;
                }
                break;
            default:
                size=1;
                break;
        }
    }

    /**
     * Recomputed on every call from the list for key, so it matches the list onBindViewHolder
     * reads. Any key outside the six cases reports zero rows, and nothing is bound.
     */
    @Override
    public int getItemCount() {
        switch (key){
            case "showallvideos":
                size=videos.size();
                break;
            case "videobycourse":
                size=videobycourse.size();
                break;
            case "cmbycourse":
                size=cmbyId.size();
                break;
            case "showallcm":
                size=courses.size();
                break;
            case "popular":
                size=pop.size();
                break;
            case "latest":
                size=lat.size();
                break;
            default:
                size=0;
                break;
        }
        return size;
    }
    /**
     * The listener is stored here and read by ItemHolder.onClick at tap time, so setting it after
     * holders exist still takes effect. Passing null clears it.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }
    // THIS METHOD IS USED FOR ASSIGNING A SEPARATE
// VIEW TYPE FOR EACH DIFFERENT TYPE OF ROW
    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so RecyclerView reuses a
        // holder only for the same position. One row's styling, such as a visible new label or
        // white text, is never carried over to another row.
        return position;
    }

    /**
     * Holds one card's views, filled by ButterKnife.bind through the generated ViewBinder, and
     * forwards its own taps on the card to the adapter's listener.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.nw_or_not_txt_view)
        TextView nw_or_not_txt_view;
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
        private CardView cardView;
        /**
         * The adapter that owns this holder, kept so its current listener can be read at click
         * time.
         */
        private RecyclerViewAdapter parent;
        public ItemHolder(CardView v,RecyclerViewAdapter parent) {
            super(v);
            cardView=v;
            cardView.setOnClickListener(this);
            this.parent=parent;
            ButterKnife.bind(this, cardView);
        }
        /**
         * Each setter and getter below reads or writes the text of one bound view and works only
         * after the constructor's bind.
         */
        public void setTitle(CharSequence text){
        title.setText(text);
    }

        public CharSequence getTitle(){
            return title.getText();
        }
        public void setcourseName(CharSequence text){
            courseName.setText(text);
        }

        public CharSequence getcourseName(){
            return courseName.getText();
        }
        public void setbyUser(CharSequence text){
            byUser.setText(text);
        }

        public CharSequence getbyUser(){
            return byUser.getText();
        }
        public void setnoOfLike(CharSequence text){
            noOfLike.setText(text);
        }

        public CharSequence getnoOfLike(){
            return noOfLike.getText();
        }

        public void sethrs(CharSequence text){
            hrs.setText(text);
        }

        public CharSequence getnohrs(){
            return hrs.getText();
        }

        /**
         * Passes this holder and getPosition, its position in the current layout, to the listener.
         * With no listener set, a tap does nothing.
         */
        @Override
        public void onClick(View v) {
            RecyclerViewAdapter.OnItemClickListener listener = parent.getOnItemClickListener();
            if (listener != null) {
                listener.onItemClick(this, getPosition());
            }
        }
}
}

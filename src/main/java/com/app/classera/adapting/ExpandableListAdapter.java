/*
 * Feeds an ExpandableListView with groups of course items whose group position picks the data
 * source: positions 0, 1 and 4 read lists of Attachment, 2 reads Exam and 3 reads HomeWorks, while
 * header and child titles come from a separate title map. The list view calls getGroupView for
 * each header, which shows a total and, for role "6", how many items are marked read, and
 * getChildView for each row, which indexes that group's typed list by child position to fill the
 * date, progress bar, seen icon and section summary. The role string is read once from the session
 * in the constructor and decides which widgets appear on every header and row. Tapping a row or a
 * header button starts another activity, passing the item, course or preparation id as extras.
 */
package com.app.classera.adapting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.app.classera.R;
import com.app.classera.activities.AttachmentActivity;
import com.app.classera.activities.UploadAttachments;
import com.app.classera.database.bc.Attachment;
import com.app.classera.database.bc.Exam;
import com.app.classera.database.bc.HomeWorks;
import com.app.classera.fragments.CreateExamAndAssignment;
import com.app.classera.solve_exam.ExamInfo;
import com.app.classera.util.SessionManager;
import com.app.classera.util.dateutil.DateHelper;

import java.util.HashMap;
import java.util.List;

/**
 * Group behaviour is tied to fixed positions 0 to 4, so headers must arrive in that order; a
 * header at any other position gets only its title, with no data or listeners bound.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private Context _context;
    /**
     * Header titles in display order; each title is also the key into _listDataChild, so its
     * position here decides which typed list its rows are read from.
     */
    private List<String> _listDataHeader; // header titles
    // child data in format of header title, child title
    private HashMap<String, List<String>> _listDataChild;
    /**
     * Session store named "OTHERUSERS", read only once in the constructor to obtain the role
     * string.
     */
    private SessionManager otherUsers;
    /**
     * Role code compared with "6" and "4" throughout both view methods; it is never re-read, so a
     * role change needs a new adapter.
     */
    String roleId;
    /**
     * Title-only lists used just for their sizes in the header totals, in group order video,
     * material, exams, homework, lib; rows never read them.
     */
    private List<String> video,material,homework,exams,lib;
    /**
     * Exam rows for group 2, read by child position for percentage, date, read flag, sections and
     * click id.
     */
    private List<Exam> _exam ;
    /**
     * Homework rows for group 3, read the same way as _exam.
     */
    private List<HomeWorks> _homeworks;
    private SessionManager auth , cooke,chating,schooldIdChat; 
    private String prepId , courseId ;
    /**
     * Attachment rows for groups 0 and 1 respectively.
     */
    private List<Attachment> videos,materialss;
    /**
     * Attachment rows for group 4, whose main type also picks the row icon.
     */
    private List<Attachment> others;
    /**
     * Read counters shown in the headers; getGroupView rebuilds each one from its list on every
     * bind when the role is "6".
     */
    private int videoViewedCount , materialViewedCount,otherViewedCount,homeworkViewedCount, examViewedCount;
    /**
     * Scratch array for the row currently being bound; each role "4" bind overwrites it, so click
     * handlers copy it into a local first.
     */
    String [] sections ;
    /**
     * Keeps every list by reference rather than copying, so the adapter shows the lists as they
     * are at bind time.
     */
    public ExpandableListAdapter(Context context,String courseID, List<String> listDataHeader,
                                 HashMap<String, List<String>> listChildData,
                                 List<String> videoss,List<String> materials,List<String> exam, List<String> homeworks,List<String> liebrarys,List<Exam> examses,List<HomeWorks> homeworksess,List<Attachment> videoses,List<Attachment> mateess,List<Attachment> otherses,int videoViewedCount , int materialViewedCount,int otherViewedCount,int homeworkViewedCount, int examViewedCount,String prepId) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
        otherUsers= new SessionManager(_context,"OTHERUSERS");
        // Fetches the role once under key "users"; every later role check uses this string.
        roleId = otherUsers.getSessionByKey("users");
        video = videoss;
        material = materials;
        homework = homeworks;
        exams = exam;
        lib = liebrarys;
        _exam = examses;
        _homeworks = homeworksess;
        this.courseId = courseID ;
        this.videos = videoses;
        this.others = otherses;
        this.materialss = mateess;
        this.prepId = prepId ;
        Log.e("CourseID " , courseId);

        
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final String childText = (String) getChild(groupPosition, childPosition);

        // Recycled rows arrive with earlier contents and listeners, which is why everything below
        // is reset or set explicitly.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.child_expa, null);
        }

        //=====  widgets =====//
        TextView textView = convertView.findViewById(R.id.title_pre_content);
        TextView sectionsTotal = convertView.findViewById(R.id.sections_total);
        TextView totalOfProgress = convertView.findViewById(R.id.total_of_progress);
        textView.setText(childText);
        // A recycled view may carry another group's click listener; clearing it here stops, for
        // example, a homework row from opening an attachment. Setting a null listener still marks
        // the view clickable, hence the setClickable(false) after each.
        textView.setOnClickListener(null);
        textView.setClickable(false);
        convertView.setOnClickListener(null);
        convertView.setClickable(false);
        sectionsTotal.setOnClickListener(null);
        sectionsTotal.setClickable(false);
        final ProgressBar progressBar = convertView.findViewById(R.id.seek_prep);
        // the progress bar is display-only, so touches are consumed
        progressBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Role "6" never sees the progress bar or the section summary, even though both are still
        // filled below.
        if (roleId.equalsIgnoreCase("6")){
            progressBar.setVisibility(View.INVISIBLE);
            sectionsTotal.setVisibility(View.INVISIBLE);
        }

        TextView textViewTime = convertView.findViewById(R.id.title_pre_date);
        ImageView seen_image = convertView.findViewById(R.id.seen_img);

        ImageView divider_img = convertView.findViewById(R.id.divider);
        ImageView divider_img2 = convertView.findViewById(R.id.imageView31);

        // Role "4" rows hide the divider image.
        if (roleId.equalsIgnoreCase("4")){
            divider_img.setVisibility(View.INVISIBLE);
        }

        // Group 0 reads the first Attachment list.
        if (groupPosition==0){
            divider_img2.setImageResource(R.drawable.pc1);

            // The read percentage must be a whole-number string: "40" fills the bar to 40, and
            // anything parseInt rejects throws here because this line is outside any try.
            progressBar.setProgress(Integer.parseInt(videos.get(childPosition).getRead_percentage()));
            try {
                // Keeps only the text before the first space, so a date followed by a space and a
                // time shows just the date; a null date lands in the catch and shows "-".
                textViewTime.setText(videos.get(childPosition).getPublish_date().split(" ")[0]);

            }catch (Exception e){
                textViewTime.setText("-");
            }

            // Only in this group is the date colour limited to role "6"; the other groups colour
            // it for every role. dateDiff returning false gives colour rex, true gives
            // colorAccent, and an exception leaves the colour as it was.
            if (roleId.equalsIgnoreCase("6")){
                try {
                    if (!DateHelper.dateDiff(videos.get(childPosition).getPublish_date())){

                        textViewTime.setTextColor(ContextCompat.getColor(_context,R.color.rex));
                    }else {
                        textViewTime.setTextColor(ContextCompat.getColor(_context,R.color.colorAccent));
                    }
                }catch (Exception e){

                }
            }
            // Tapping anywhere on the row opens AttachmentActivity with the attachment id under
            // "id".
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _context.startActivity(new Intent(_context,AttachmentActivity.class).putExtra("id",videos.get(childPosition).getId()));
                }
            });

            // Returning false leaves the long press unhandled.
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    return false;
                }
            });

            // Role "6" sees a read or unread icon, chosen by getRead() equal to "1" ignoring case;
            // other roles have the icon removed from the layout.
            if (roleId.equalsIgnoreCase("6")){
                if (videos.get(childPosition).getRead().equalsIgnoreCase("1")){
                    seen_image.setImageResource(R.drawable.seen);
                }else {
                    seen_image.setImageResource(R.drawable.seen_2);
                }
            }else {
                seen_image.setVisibility(View.GONE);
            }

          if (roleId.equalsIgnoreCase("4")){
              try {
                  // Splitting "A,B,C" gives three entries, so the row shows the total section
                  // label with ": 3" and becomes clickable; "A" gives one entry shown as is, and
                  // an empty string also gives one empty entry.
                  sections = videos.get(childPosition).getSections().split(",");
                  if (sections.length==1){
                      sectionsTotal.setText(sections[0]);
                  }else {
                      sectionsTotal.setText(_context.getString(R.string.total_section)+": "+sections.length);
                      // The listener captures this local copy because the sections field is
                      // overwritten by the next row bound, which would otherwise change what an
                      // earlier row's dialog shows.
                      final String[] rowSections = sections;
                      sectionsTotal.setOnClickListener(new View.OnClickListener() {
                          @Override
                          public void onClick(View view) {
                              showTheSectionsDialog(rowSections);
                          }
                      });
                  }
              }catch (Exception ex){
                  // A null sections value lands here and the row shows a count of 0.
                  sectionsTotal.setText(_context.getString(R.string.total_section)+": 0");
              }
            // Read percentage 40 with read count 4 and total 10 shows "40% ( 4/10 )".
            totalOfProgress.setText(videos.get(childPosition).getRead_percentage()+"% ( "+videos.get(childPosition).getRead_count()+"/"+videos.get(childPosition).getTotal_count()+" )");


        }

        }else if (groupPosition==1){
            // Group 1 mirrors group 0 with the second Attachment list, except that the date colour
            // is set for every role.
            divider_img2.setImageResource(R.drawable.pc2);
            progressBar.setProgress(Integer.parseInt(materialss.get(childPosition).getRead_percentage()));

            try {
                textViewTime.setText(materialss.get(childPosition).getPublish_date().split(" ")[0]);
            }catch (Exception e){
                textViewTime.setText("-");
            }

            // Same colouring rule as group 0: false from dateDiff gives rex, true gives
            // colorAccent, and a failure keeps the current colour.
            try {
                if (!DateHelper.dateDiff(materialss.get(childPosition).getPublish_date())){

                    textViewTime.setTextColor(ContextCompat.getColor(_context,R.color.rex));
                }else {
                    textViewTime.setTextColor(ContextCompat.getColor(_context,R.color.colorAccent));
                }
            }catch (Exception e){

            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _context.startActivity(new Intent(_context,AttachmentActivity.class).putExtra("id",materialss.get(childPosition).getId()));

                }

            });

            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    return false;
                }
            });

            if (roleId.equalsIgnoreCase("6")){
                if (materialss.get(childPosition).getRead().equalsIgnoreCase("1")){
                    seen_image.setImageResource(R.drawable.seen);
                }else {
                    seen_image.setImageResource(R.drawable.seen_2);
                }
            }else {
                seen_image.setVisibility(View.GONE);
            }

            if (roleId.equalsIgnoreCase("4")){
                try {
                    // Same splitting as group 0: one entry is shown as is, more entries show a
                    // count and open the sections dialog.
                    sections = materialss.get(childPosition).getSections().split(",");
                    if (sections.length==1){
                        sectionsTotal.setText(sections[0]);
                    }else {
                        sectionsTotal.setText(_context.getString(R.string.total_section)+": "+sections.length);
                        final String[] rowSections = sections;
                        sectionsTotal.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showTheSectionsDialog(rowSections);
                            }
                        });
                    }
                }catch (Exception e){
                    sectionsTotal.setText(_context.getString(R.string.total_section)+": 0");
                }
                totalOfProgress.setText(materialss.get(childPosition).getRead_percentage()+"% ( "+materialss.get(childPosition).getRead_count()+"/"+materialss.get(childPosition).getTotal_count()+" )");


            }

        }else if (groupPosition==2){
            // Group 2 reads the Exam list and uses its solved percentage for the bar.
            divider_img2.setImageResource(R.drawable.pc3);
            progressBar.setProgress(Integer.parseInt(_exam.get(childPosition).getSolved_percentage()));
            // Unlike the attachment groups, this date split is not inside a try, so the exam must
            // have a publish date.
            textViewTime.setText(_exam.get(childPosition).getPublish_date().split(" ")[0]);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens ExamInfo with the exam id, the fixed extras "uuid" = "xx" and "prep" =
                    // "prep", and the course id under "courseid".
                    _context.startActivity(new Intent(_context, ExamInfo.class).putExtra("id",_exam.get(childPosition).getId()).putExtra("uuid","xx").putExtra("prep","prep").putExtra("courseid",courseId));
                }
            });

            Log.e("CourseID " , courseId);

            try {
                if (!DateHelper.dateDiff(_exam.get(childPosition).getPublish_date())){

                    textViewTime.setTextColor(ContextCompat.getColor(_context,R.color.rex));
                }else {
                    textViewTime.setTextColor(ContextCompat.getColor(_context,R.color.colorAccent));
                }
            }catch (Exception e){

            }

            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    return false;
                }
            });

            if (roleId.equalsIgnoreCase("6")){
                // An exam shows the read icon unless its read value equals "mshread" ignoring
                // case; this test differs from the "1" check used for counting in the header.
                if (!_exam.get(childPosition).getRead().equalsIgnoreCase("mshread")){
                    seen_image.setImageResource(R.drawable.seen);
                }else {
                    seen_image.setImageResource(R.drawable.seen_2);
                }
            }else {
                seen_image.setVisibility(View.GONE);
            }

            if (roleId.equalsIgnoreCase("4")){

                    // No try here: a null sections value on an exam throws instead of showing 0.
                    sections = _exam.get(childPosition).getSections().split(",");
                if (sections.length==1){
                    sectionsTotal.setText(sections[0]);
                }else {
                    sectionsTotal.setText(_context.getString(R.string.total_section)+": "+sections.length);
                    final String[] rowSections = sections;
                    sectionsTotal.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showTheSectionsDialog(rowSections);
                        }
                    });
                }
                // Uses solved counts: 50 percent with 10 of 20 students shows "50% ( 10/20 )".
                totalOfProgress.setText(_exam.get(childPosition).getSolved_percentage()+"% ( "+_exam.get(childPosition).getSolved_students_count()+"/"+_exam.get(childPosition).getTotal_students()+" )");

            }

        }else if (groupPosition==3){
            // Group 3 reads the HomeWorks list and, like exams, splits the date without a
            // fallback.
            divider_img2.setImageResource(R.drawable.pc4);
            progressBar.setProgress(Integer.parseInt(_homeworks.get(childPosition).getSolved_percentage()));
            textViewTime.setText(_homeworks.get(childPosition).getPublish_date().split(" ")[0]);

            // Only the title text opens ExamInfo here; the whole-row listener stays cleared from
            // the reset above, so taps elsewhere on a homework row do nothing.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the same extras as the exam row, using the homework id under "id".
                    _context.startActivity(new Intent(_context, ExamInfo.class).putExtra("id",_homeworks.get(childPosition).getId()).putExtra("uuid","xx").putExtra("prep","prep").putExtra("courseid",courseId));


                }
            });
            Log.e("CourseID " , courseId);

            try {
                if (!DateHelper.dateDiff(_homeworks.get(childPosition).getPublish_date())){

                    textViewTime.setTextColor(ContextCompat.getColor(_context,R.color.rex));
                }else {
                    textViewTime.setTextColor(ContextCompat.getColor(_context,R.color.colorAccent));
                }
            }catch (Exception e){

            }

            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    return false;
                }
            });


            if (roleId.equalsIgnoreCase("6")){
                // Homework rows use the "1" read check, like the attachment groups.
                if (_homeworks.get(childPosition).getRead().equalsIgnoreCase("1")){
                    seen_image.setImageResource(R.drawable.seen);
                }else {
                    seen_image.setImageResource(R.drawable.seen_2);
                }
            }else {
                seen_image.setVisibility(View.GONE);
            }

            if (roleId.equalsIgnoreCase("4")){

                // No try here either, so each homework needs a sections value.
                sections = _homeworks.get(childPosition).getSections().split(",");
                if (sections.length==1){
                    sectionsTotal.setText(sections[0]);
                }else {
                    sectionsTotal.setText(_context.getString(R.string.total_section)+": "+sections.length);
                    final String[] rowSections = sections;
                    sectionsTotal.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showTheSectionsDialog(rowSections);
                        }
                    });
                }
                // Same "percent% ( solved/total )" layout as exams, built from the homework's
                // solved and total student counts.
                totalOfProgress.setText(_homeworks.get(childPosition).getSolved_percentage()+"% ( "+_homeworks.get(childPosition).getSolved_students_count()+"/"+_homeworks.get(childPosition).getTotal_students()+" )");

            }

        }else if (groupPosition==4){

            // Group 4 picks the row icon from the attachment's main type; a type matching no case
            // leaves the image as the view last had it, and a null type throws because switching
            // on a String needs a value.
            switch (others.get(childPosition).getMainType()){

                case "Bflash":
                    divider_img2.setImageResource(R.drawable.bflash);

                    break;
                case "BVideo":
                    divider_img2.setImageResource(R.drawable.bvideo);
                    break;
                case "Bmp3":
                    divider_img2.setImageResource(R.drawable.bmp3);
                    break;
                case "Scorm":
                    divider_img2.setImageResource(R.drawable.scorm);
                    break;
                case "Bphoto":
                    divider_img2.setImageResource(R.drawable.bphoto);
                    break;
                case "Bpgm":
                    divider_img2.setImageResource(R.drawable.bpgm);
                    break;
                case "Bdocument":
                    divider_img2.setImageResource(R.drawable.bdocument);
                    break;
                case "Bgame":
                    divider_img2.setImageResource(R.drawable.game);
                    break;
                case "Bshows":
                    divider_img2.setImageResource(R.drawable.bshow);
                    break;
                case "Bweb":
                    divider_img2.setImageResource(R.drawable.bweb);
                    break;
            }

            Log.d("TYx :",others.get(childPosition).getMainType());

            // Same whole-number rule for the read percentage as in group 0.
            progressBar.setProgress(Integer.parseInt(others.get(childPosition).getRead_percentage()));

            try {
                textViewTime.setText(others.get(childPosition).getPublish_date().split(" ")[0]);
            }catch (Exception e){
                textViewTime.setText("-");
            }

            // Opens AttachmentActivity with this attachment's id, as groups 0 and 1 do.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _context.startActivity(new Intent(_context,AttachmentActivity.class).putExtra("id",others.get(childPosition).getId()));

                }
            });

            // Colours the date for every role, following the same false-to-rex,
            // true-to-colorAccent rule.
            try {
                    if (!DateHelper.dateDiff(others.get(childPosition).getPublish_date())){

                        textViewTime.setTextColor(ContextCompat.getColor(_context,R.color.rex));
                    }else {
                        textViewTime.setTextColor(ContextCompat.getColor(_context,R.color.colorAccent));
                    }
            }catch (Exception e){

            }

            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    return false;
                }
            });

            if (roleId.equalsIgnoreCase("6")){
                if (others.get(childPosition).getRead().equalsIgnoreCase("1")){
                    seen_image.setImageResource(R.drawable.seen);
                }else {
                    seen_image.setImageResource(R.drawable.seen_2);
                }
            }else {
                seen_image.setVisibility(View.GONE);
            }

            if (roleId.equalsIgnoreCase("4")){
                try {
                    // A null sections value falls into the catch below and shows 0.
                    sections = others.get(childPosition).getSections().split(",");
                    if (sections.length==1){
                        sectionsTotal.setText(sections[0]);
                    }else {
                        sectionsTotal.setText(_context.getString(R.string.total_section)+": "+sections.length);
                        final String[] rowSections = sections;
                        sectionsTotal.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showTheSectionsDialog(rowSections);
                            }
                        });
                    }
                }catch (Exception e){
                    sectionsTotal.setText(_context.getString(R.string.total_section)+": 0");
                }
                totalOfProgress.setText(others.get(childPosition).getRead_percentage()+"% ( "+others.get(childPosition).getRead_count()+"/"+others.get(childPosition).getTotal_count()+" )");

            }

        }



        return convertView;
    }

    /**
     * Shows the given section names in a simple list dialog titled with the section label; picking
     * an entry and pressing the OK button both just dismiss it, so the dialog is informational
     * only.
     */
    private void showTheSectionsDialog(String [] sections){
        android.app.AlertDialog.Builder builderSingle = new android.app.AlertDialog.Builder(this._context);
        builderSingle.setTitle(_context.getString(R.string.section));

        // Uses the platform one-line list item layout, one row per section string.
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(_context, android.R.layout.simple_list_item_1, sections);

        builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
               dialog.dismiss();
            }
        });
        builderSingle.setNegativeButton(_context.getString(R.string.oki), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builderSingle.show();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }


    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {


        final String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.header_expa, null);
        }

        final ImageView imageView = convertView.findViewById(R.id.imageView28);
        ImageView crilcles = convertView.findViewById(R.id.crilcles);
        ImageView downImage = convertView.findViewById(R.id.imageView29);
        TextView title = convertView.findViewById(R.id.prep_title);
        TextView total = convertView.findViewById(R.id.prep_total);
        ImageView title_img = convertView.findViewById(R.id.add_circle);
        // The add button starts UploadAttachments with preparation and course ids for groups 0, 1
        // and 4, and CreateExamAndAssignment with the course id under "cID" for groups 2 and 3.
        title_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (groupPosition){

                    case 0:
                        _context.startActivity(new Intent(_context,UploadAttachments.class).putExtra("preparation_id",prepId).putExtra("course_id",courseId));
                        Log.e("CourseID " , courseId);
                        break;
                    case 1:
                        _context.startActivity(new Intent(_context,UploadAttachments.class).putExtra("preparation_id",prepId).putExtra("course_id",courseId));
                        Log.e("CourseID " , courseId);
                        break;
                    case 2:
                        _context.startActivity(new Intent(_context,CreateExamAndAssignment.class).putExtra("cID",courseId));

                        break;
                    case 3:
                        _context.startActivity(new Intent(_context,CreateExamAndAssignment.class).putExtra("cID",courseId));

                        break;
                    case 4:
                        _context.startActivity(new Intent(_context,UploadAttachments.class).putExtra("preparation_id",prepId).putExtra("course_id",courseId));
                        Log.e("CourseID " , courseId);
                        break;
                }
            }
        });
        
        title.setText(headerTitle);
        // Visibility is reset to VISIBLE for other roles because a recycled header may come from
        // group 4, which hides the button.
        if (roleId.equalsIgnoreCase("6")){
            title_img.setVisibility(View.INVISIBLE);
        }else {
            title_img.setVisibility(View.VISIBLE);
        }
        // Reset before the per-group checks because a recycled header may have had its arrow
        // hidden by an empty group.
        downImage.setVisibility(View.VISIBLE);
        switch (groupPosition){

            case 0:

                title_img.setImageResource(R.drawable.c1);

                crilcles.setImageResource(R.drawable.circle_shadow1);
                imageView.setImageResource(R.drawable.pc1);

                if (roleId.equalsIgnoreCase("6")){
                    // Counter restarts at zero so repeated binds do not add up; with five
                    // attachments of which two have read "1", it ends at 2.
                    videoViewedCount = 0;
                    for (int j = 0 ; j<videos.size() ; j++){
                        if (videos.get(j).getRead().equalsIgnoreCase("1")){
                            videoViewedCount++;
                        }
                    }
                }

                if (roleId.equalsIgnoreCase("6")){
                    // Joins the total label, the title count, " - ", the viewed label and the
                    // counter; with 5 titles and 2 read this shows the total label followed by 5
                    // and the viewed label followed by 2.
                    total.setText(_context.getString(R.string.total)+video.size()+" - "+_context.getString(R.string.viewed)+videoViewedCount);
                }else {

                    total.setText(_context.getString(R.string.total)+video.size());
                }
                
                // An empty group has nothing to expand, so the arrow is hidden.
                if (video.size()==0){
                    downImage.setVisibility(View.INVISIBLE);

                }
                break;

            case 1:

                title_img.setImageResource(R.drawable.c2);


                crilcles.setImageResource(R.drawable.circle_shadow2);
                imageView.setImageResource(R.drawable.pc2);


                if (roleId.equalsIgnoreCase("6")){
                    // Same recount as group 0, over the second Attachment list.
                    materialViewedCount = 0;
                    for (int j = 0; j<materialss.size(); j++){
                        if (materialss.get(j).getRead().equalsIgnoreCase("1")){
                            materialViewedCount++;
                        }
                    }
                }

                if (roleId.equalsIgnoreCase("6")){

                    total.setText(_context.getString(R.string.total)+material.size()+" - "+_context.getString(R.string.viewed)+materialViewedCount );
                }else {
                    total.setText(_context.getString(R.string.total)+material.size());
                }
                
                
                if (material.size()==0){
                    downImage.setVisibility(View.INVISIBLE);
                }

                break;

            case 2:
                title_img.setImageResource(R.drawable.c3);

                crilcles.setImageResource(R.drawable.circle_shadow3);
                imageView.setImageResource(R.drawable.pc3);


                if (roleId.equalsIgnoreCase("6")){
                    examViewedCount = 0;
                    // Counts exams whose read value is "1", while exam rows use a different test,
                    // so the header count and the row icons can disagree.
                    for (int i = 0 ; i<_exam.size() ; i++){
                        if (_exam.get(i).getRead().equalsIgnoreCase("1")){
                            examViewedCount++;
                        }
                    }
                }

                if (roleId.equalsIgnoreCase("6")){
                    // Uses the submitted label instead of the viewed label for exams.
                    total.setText(_context.getString(R.string.total)+exams.size()+" - "+_context.getString(R.string.submited)+ examViewedCount);
                }else {
                    total.setText(_context.getString(R.string.total)+exams.size());
                }
                if (exams.size()==0){
                    downImage.setVisibility(View.INVISIBLE);
                }

                break;

            case 3:

                title_img.setImageResource(R.drawable.c4);

                crilcles.setImageResource(R.drawable.circle_shadow4);
                imageView.setImageResource(R.drawable.pc4);


                if (roleId.equalsIgnoreCase("6")){
                    // Counts homeworks whose read value is "1", matching the homework row test.
                    homeworkViewedCount = 0;
                    for(int i =0 ; i<_homeworks.size() ; i++){
                        if (_homeworks.get(i).getRead().equalsIgnoreCase("1")){
                            homeworkViewedCount++;
                        }
                    }
                }
                if (roleId.equalsIgnoreCase("6")){
                    total.setText(_context.getString(R.string.total)+homework.size()+" - "+_context.getString(R.string.submited)+homeworkViewedCount);
                }else {
                    total.setText(_context.getString(R.string.total)+homework.size());
                }

                if (homework.size()==0){
                    downImage.setVisibility(View.INVISIBLE);
                }

                break;

            case 4:

                title_img.setImageResource(R.drawable.c5);

                crilcles.setImageResource(R.drawable.circle_shadow5);
                imageView.setImageResource(R.drawable.pc5);


                if (roleId.equalsIgnoreCase("6")){
                    // Same recount over the group 4 attachments; the total beside it comes from
                    // the lib title list.
                    otherViewedCount = 0;
                    for (int j = 0; j<others.size(); j++){
                        if (others.get(j).getRead().equalsIgnoreCase("1")){
                            otherViewedCount++;
                        }
                    }
                }

                if (roleId.equalsIgnoreCase("6")){
                    total.setText(_context.getString(R.string.total)+lib.size()+" - "+_context.getString(R.string.viewed)+otherViewedCount  );
                }else {
                    total.setText(_context.getString(R.string.total)+lib.size() );
                }
                
                
                if (lib.size()==0){
                    downImage.setVisibility(View.INVISIBLE);
                }
                // Applied after the role check, so group 4 never shows the add button for any
                // role, even though its click case exists.
                title_img.setVisibility(View.INVISIBLE);

                break;


        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}

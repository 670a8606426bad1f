/*
 * Stores the app's data in a local SQLite database whose tables come from a prebuilt file in the
 * assets folder. createDataBase copies that file to the app's database directory, and onUpgrade
 * copies it again. No table exists until that copy has been made, because onCreate creates none.
 * Each table gets insert methods that add one row of strings through ContentValues, getters that
 * turn every row of a SELECT into model objects, and delete methods that clear rows by a where
 * clause. Most getters and deletes take raw SQL text from the caller and append it to the
 * statement, so the caller writes the WHERE, ORDER BY or filter values. All methods share the one
 * connection that SQLiteOpenHelper caches: getters close it after reading, the next call opens it
 * again, and deleteAllData and deleteHomeNotification chain many deletes to empty the stored
 * content.
 */
package com.app.classera.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.classera.database.oop.AssessmentDetail;
import com.app.classera.database.oop.Assessments;
import com.app.classera.database.oop.AttachmentComments;
import com.app.classera.database.oop.AttachmentData;
import com.app.classera.database.oop.Childs;
import com.app.classera.database.oop.CourseMaterial;
import com.app.classera.database.oop.CourseMaterialSearch;
import com.app.classera.database.oop.DigiLib;
import com.app.classera.database.oop.DisDetails;
import com.app.classera.database.oop.Disc;
import com.app.classera.database.oop.DiscCommentsDetail;
import com.app.classera.database.oop.ExamAndAssignmentSub;
import com.app.classera.database.oop.ExamAndAssignmentToSolve;
import com.app.classera.database.oop.ExamAndAssinment;
import com.app.classera.database.oop.ExamDraft;
import com.app.classera.database.oop.ExamSearch;
import com.app.classera.database.oop.ExamSetting;
import com.app.classera.database.oop.Examinfo;
import com.app.classera.database.oop.Exams;
import com.app.classera.database.oop.Father;
import com.app.classera.database.oop.GradeCourses;
import com.app.classera.database.oop.GradeData;
import com.app.classera.database.oop.Homeworks;
import com.app.classera.database.oop.HomeworksSearch;
import com.app.classera.database.oop.MailBox;
import com.app.classera.database.oop.MailBoxAttachemnts;
import com.app.classera.database.oop.MailBoxSearch;
import com.app.classera.database.oop.ReportCardDetails;
import com.app.classera.database.oop.ReportCards;
import com.app.classera.database.oop.ScoreExam;
import com.app.classera.database.oop.StudentGrade;
import com.app.classera.database.oop.StudentGradeInfo;
import com.app.classera.database.oop.SubQuestions;
import com.app.classera.database.oop.Transcript;
import com.app.classera.database.oop.USERS_BY_ROLE;
import com.app.classera.database.oop.User;
import com.app.classera.database.oop.Vcr;
import com.app.classera.database.oop.Videos;
import com.app.classera.database.oop.VideosSearch;
import com.app.classera.database.oop.Weekly;
import com.app.classera.database.oop.WeeklyAssignment;
import com.app.classera.database.oop.WeeklyAttachments;
import com.app.classera.database.oop.WeeklyStandards;
import com.app.classera.util.SessionManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Extends SQLiteOpenHelper only for its cached connection and its version check. The schema is
 * never built in code; it arrives with the copied asset file. Every public method gets the
 * database itself, so callers never hold a SQLiteDatabase.
 */
public class DBHelper extends SQLiteOpenHelper {

    private SQLiteDatabase db;
    /**
     * Used to open the asset, to delete the database file on upgrade, and to build the
     * SessionManager instances that deleteAllData clears.
     */
    private final Context context;
    /**
     * One name serves three things: the asset that is copied, the file under the app's database
     * directory, and the file SQLiteOpenHelper opens. createDataBase, onUpgrade and the getters
     * only work on the same file while these three agree.
     */
    private static String DB_NAME = "classera3.sqlite";
    /**
     * Directory of the database file with a trailing slash. DB_PATH + DB_NAME is the full path
     * that checkDataBase tests and copyDataBase writes. It is set once, in the constructor.
     */
    private String DB_PATH;

    /**
     * Creates only the helper; no file is opened or copied here. createDataBase does that work,
     * and the first getReadableDatabase or getWritableDatabase call opens the file.
     */
    public DBHelper(Context context) {
        // Version 12 is compared with the version stored in the file each time it is opened. A
        // file that holds a lower, nonzero version makes that open call onUpgrade, which replaces
        // the whole file with the asset, so raising this number discards every stored row on the
        // next open.
        super(context, DB_NAME, null, 12);
        this.context = context;
        // getDatabasePath gives the full path where SQLiteOpenHelper keeps DB_NAME. Taking its
        // parent and adding a slash turns a path ending in /databases/classera3.sqlite into the
        // prefix ending in /databases/.
        DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
    }

    /**
     * Left empty because the tables come from the asset copy. When SQLiteOpenHelper creates a new
     * file it passes through here and the file holds no app tables until copyDataBase overwrites
     * it.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Called by the helper during an open when the stored version is below 12. It does not migrate
     * anything: it removes the file and copies the asset into its place, so afterwards the app
     * sees only the asset's content.
     */
    @Override
    public void onUpgrade(SQLiteDatabase aSQLiteDatabase, int aOldVersion, int aNewVersion) {
        // The literal names the same file as DB_NAME. Deleting it first means the asset bytes
        // below go into a new file at that path.
        context.deleteDatabase("classera3.sqlite");
        try {
            copyDataBase();
        } catch (IOException e) {
            // onUpgrade cannot declare IOException, so a failed copy is rethrown as an unchecked
            // Error. The open then fails instead of going on with a missing or partial file.
            throw new Error("Error copying database");
        }
    }

    /**
     * Must run before any table is used, since the tables exist only in the copied file. On an
     * existing file it opens and closes once so that a version check can run. On a missing file it
     * lets the helper create one and then writes the asset over it.
     */
    public void createDataBase() throws IOException {

        // Only checks that a file exists at the path, not what it holds. The version is checked by
        // the open in the branch below.
        boolean dbExist = checkDataBase();


        if (dbExist) {
            //opened and closed once, so that an older version is replaced by the asset's copy before any use
            this.getReadableDatabase();
            // Closing releases the helper's connection. The next helper call opens the file as it
            // stands after any upgrade.
            this.close();
        } else {
            //By calling this method and empty database will be created into the default system path
            //of your application so we are going to be able to overwrite that database with our database.
            //It is closed again, so that no open handle is left on the file that the copy replaces.
            this.getReadableDatabase();
            this.close();

            try {
                // Reached only when no file existed before, so the copy replaces the empty file
                // the helper has just created.
                copyDataBase();
            } catch (IOException e) {
                // An IOException from reading the asset or writing the file is rethrown as an
                // Error here too, even though createDataBase declares IOException.
                throw new Error("Error copying database");
            }
        }
    }

    /**
     * Returns true for any file found at DB_PATH + DB_NAME. A true result sends createDataBase
     * down the open-and-close branch, which does not copy.
     */
    private boolean checkDataBase() {

        File dbFile = new File(DB_PATH + DB_NAME);
        return dbFile.exists();
    }

    //Copies your database from your local assets-folder over the just created empty database, or in
    //place of the one deleted on upgrade, in the system folder, from where it can be accessed and handled.
    //This is done by transferring byte stream.
    private void copyDataBase() throws IOException {

        //Open your local db as the input stream
        InputStream myInput = context.getAssets().open(DB_NAME);
        // Path to the db file
        String outFileName = DB_PATH + DB_NAME;
        //Open the db file as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);
        //transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        // Holds the count returned by each read; read returns -1 once the asset is exhausted.
        int length;
        // Copies in chunks of at most 1024 bytes. A 2500-byte asset is written as 1024, 1024 and
        // 452 bytes, then read returns -1 and the loop stops.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        //Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }


    //insert the logged-in user
    public void insertUserData(String colUserName, String colUserId, String colUserMail
            , String colUserImage, String colGrade, String colScore,
                               String colSchool, String colScoreImage, String colUserGender
            , String colUserBio, String colSemId, String colLevelId, String colYearId) {
        // Each call adds one row to user and removes none, so a second call leaves two rows.
        // getUserLogined returns all of them and updateProfileData rewrites all of them.
        // getWritableDatabase returns the helper's cached connection and reopens it if a getter
        // has closed it.
        SQLiteDatabase db = this.getWritableDatabase();

        // The keys must be column names of the user table in the shipped schema, since a key with
        // no matching column makes SQLite reject the row. getUserLogined and updateUserData use
        // the same thirteen names.
        ContentValues values = new ContentValues();
        values.put("username", colUserName);
        values.put("userid", colUserId);
        values.put("useremail", colUserMail);
        values.put("user_img_url", colUserImage);
        values.put("grade", colGrade);
        values.put("score", colScore);
        values.put("school_name", colSchool);
        values.put("score_img", colScoreImage);
        values.put("user_gender", colUserGender);
        values.put("user_bio", colUserBio);
        values.put("sem_id", colSemId);
        values.put("level_id", colLevelId);
        values.put("year_id", colYearId);

        // The null second argument is the nullColumnHack. It has no effect here because values
        // always holds thirteen entries.
        db.insert("user", null, values);

    }

    //insert the father
    public void insertFatherData(String colUserName, String colUserId, String colUserMail
            , String colUserImage, String colGrade, String colScore,
                                 String colSchool, String colScoreImage, String colUserGender
            , String colUserBio, String colSemId, String colLevelId, String colYearId) {
        // Takes the same thirteen parameters and keys as insertUserData but writes to the father
        // table. getFatherLogin reads the row back under the same column names.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("username", colUserName);
        values.put("userid", colUserId);
        values.put("useremail", colUserMail);
        values.put("user_img_url", colUserImage);
        values.put("grade", colGrade);
        values.put("score", colScore);
        values.put("school_name", colSchool);
        values.put("score_img", colScoreImage);
        values.put("user_gender", colUserGender);
        values.put("user_bio", colUserBio);
        values.put("sem_id", colSemId);
        values.put("level_id", colLevelId);
        values.put("year_id", colYearId);

        db.insert("father", null, values);

    }

    //edit User Data from the selected child
    public void updateUserData(String child_id) {
        // Copies one child's profile into the user table, after which getUserLogined returns that
        // child. The read and the update share one connection, because both calls return the
        // helper's cached database.
        SQLiteDatabase db = this.getReadableDatabase();
        SQLiteDatabase dbUpdate = getWritableDatabase();
        // The child id is bound, not concatenated. If no child_table row has this id, moveToFirst
        // returns false and the user table is left as it was.
        Cursor cursor = db.rawQuery("SELECT  * FROM child_table WHERE id=?",
                new String[]{String.valueOf(child_id)});
        if (cursor.moveToFirst()) {
            ContentValues values;
            do {
                // child_table stores the same data under other names. id becomes userid, name
                // becomes username, childImage becomes user_img_url, level becomes grade,
                // schoolName becomes school_name and scoreColor becomes score_img. The update
                // below has a null where clause, so every row of user takes these values.
                values = new ContentValues();
                values.put("username", cursor.getString(cursor.getColumnIndex("name")));
                values.put("userid", cursor.getString(cursor.getColumnIndex("id")));
                values.put("useremail", cursor.getString(cursor.getColumnIndex("useremail")));
                values.put("user_img_url", cursor.getString(cursor.getColumnIndex("childImage")));
                values.put("grade", cursor.getString(cursor.getColumnIndex("level")));
                values.put("score", cursor.getString(cursor.getColumnIndex("score")));
                values.put("school_name", cursor.getString(cursor.getColumnIndex("schoolName")));
                values.put("score_img", cursor.getString(cursor.getColumnIndex("scoreColor")));
                values.put("user_gender", cursor.getString(cursor.getColumnIndex("user_gender")));
                values.put("user_bio", cursor.getString(cursor.getColumnIndex("user_bio")));
                values.put("sem_id", cursor.getString(cursor.getColumnIndex("sem_id")));
                values.put("level_id", cursor.getString(cursor.getColumnIndex("level_id")));
                values.put("year_id", cursor.getString(cursor.getColumnIndex("year_id")));

            } while (cursor.moveToNext());
            // the last child row found is written to the user table
            dbUpdate.update("user", values, null, null);
        }
    }

    //edit User Data
    public void updateProfileData(String colUserName, String colUserId, String colUserMail, String colUserImage, String colGrade, String colScore,
                                  String colSchool, String colScoreImage, String colUserBio, String levelID) {
        // Rewrites every user row, because the where clause is null. user_gender, sem_id and
        // year_id are not in values, so they keep their stored contents. levelID goes to level_id,
        // while colGrade goes to grade.
        SQLiteDatabase dbUpdate = getWritableDatabase();


        ContentValues values = new ContentValues();
        values.put("username", colUserName);
        values.put("userid", colUserId);
        values.put("useremail", colUserMail);
        values.put("user_img_url", colUserImage);
        values.put("grade", colGrade);
        values.put("score", colScore);
        values.put("school_name", colSchool);
        values.put("score_img", colScoreImage);
        values.put("user_bio", colUserBio);
        values.put("level_id", levelID);
        dbUpdate.update("user", values, null, null);
    }


    //get the user login
    public ArrayList<User> getUserLogined() {
        // Reads every user row without DISTINCT, so a repeated insert comes back as separate User
        // objects. An empty table gives an empty list, because moveToFirst returns false.
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<User> l = new ArrayList<User>();
        Cursor cursor = db.rawQuery("SELECT  * FROM user", null);

        if (cursor.moveToFirst()) {
            do {
                User userLogin = new User();

                // getColumnIndex returns -1 for a name that is not in the result, and reading
                // index -1 fails. Each key below must therefore exist in user. score_img feeds
                // setScore_img_color and user_gender feeds setGender.
                userLogin.setUsername(cursor.getString(cursor.getColumnIndex("username")));
                userLogin.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
                userLogin.setUseremail(cursor.getString(cursor.getColumnIndex("useremail")));
                userLogin.setUser_img_url(cursor.getString(cursor.getColumnIndex("user_img_url")));
                userLogin.setGrade(cursor.getString(cursor.getColumnIndex("grade")));
                userLogin.setScore(cursor.getString(cursor.getColumnIndex("score")));
                userLogin.setSchool_name(cursor.getString(cursor.getColumnIndex("school_name")));
                userLogin.setScore_img_color(cursor.getString(cursor.getColumnIndex("score_img")));
                userLogin.setGender(cursor.getString(cursor.getColumnIndex("user_gender")));
                userLogin.setUserBio(cursor.getString(cursor.getColumnIndex("user_bio")));
                userLogin.setSemId(cursor.getString(cursor.getColumnIndex("sem_id")));
                userLogin.setLevelId(cursor.getString(cursor.getColumnIndex("level_id")));
                userLogin.setYearId(cursor.getString(cursor.getColumnIndex("year_id")));
                l.add(userLogin);


            } while (cursor.moveToNext());
        }
        // Closes the helper's shared connection, not just a local handle. Any later helper call
        // opens it again. The list is already filled, so it stays valid after the close.
        db.close();

        return l;
    }

    //getFatherLogin
    public ArrayList<Father> getFatherLogin() {
        // Mirrors getUserLogined for the father table. It uses the same mapping from columns to
        // setters, reads without DISTINCT, and returns an empty list when the table is empty.
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<Father> l = new ArrayList<Father>();
        Cursor cursor = db.rawQuery("SELECT  * FROM father", null);

        if (cursor.moveToFirst()) {
            do {
                Father Father = new Father();

                Father.setUsername(cursor.getString(cursor.getColumnIndex("username")));
                Father.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
                Father.setUseremail(cursor.getString(cursor.getColumnIndex("useremail")));
                Father.setUser_img_url(cursor.getString(cursor.getColumnIndex("user_img_url")));
                Father.setGrade(cursor.getString(cursor.getColumnIndex("grade")));
                Father.setScore(cursor.getString(cursor.getColumnIndex("score")));
                Father.setSchool_name(cursor.getString(cursor.getColumnIndex("school_name")));
                Father.setScore_img_color(cursor.getString(cursor.getColumnIndex("score_img")));
                Father.setGender(cursor.getString(cursor.getColumnIndex("user_gender")));
                Father.setUserBio(cursor.getString(cursor.getColumnIndex("user_bio")));
                Father.setSemId(cursor.getString(cursor.getColumnIndex("sem_id")));
                Father.setLevelId(cursor.getString(cursor.getColumnIndex("level_id")));
                Father.setYearId(cursor.getString(cursor.getColumnIndex("year_id")));
                l.add(Father);


            } while (cursor.moveToNext());
        }
        db.close();

        return l;
    }

    //delete data User
    public void deleteUserLogined() {
        // The null where clause clears every row of user. Unlike deleteFatherTable, this method
        // lets any exception reach the caller.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("user", null, null);
    }

    //delete data Father
    public void deleteFatherTable() {
        // Any exception, whether from opening the database or from the delete, is caught and
        // dropped. Callers such as deleteAllData therefore carry on even when father cannot be
        // cleared.
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.delete("father", null, null);
        } catch (Exception ex) {
        }
    }

    //insert the Assessments data
    public void insertAssessmentsData(String newcount, String allcount, String id, String title, String type
            , String created, String state) {
        // Adds one assessments row. getAssessmentsData filters on the type value stored here, so a
        // row is only found again by the same type string.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("newcount", newcount);
        values.put("allcount", allcount);
        values.put("id", id);
        values.put("title", title);
        values.put("type", type);
        values.put("created", created);
        values.put("state", state);
        db.insert("assessments", null, values);

    }

    //get Assessments data
    public ArrayList<Assessments> getAssessmentsData(String type, String addColumns) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<Assessments> l = new ArrayList<Assessments>();
        // addColumns is appended right after the bound type condition, so it must be empty or
        // something that can follow a WHERE term. For example, "ORDER BY created DESC" gives "...
        // WHERE type=? ORDER BY created DESC", and "AND state=..." narrows the filter.
        Cursor cursor = db.rawQuery("SELECT DISTINCT * FROM assessments " + "WHERE type=? "
                + addColumns, new String[]{String.valueOf(type)});

        // DISTINCT compares every selected column, so only rows that are equal in all columns
        // collapse into one.
        if (cursor.moveToFirst()) {
            do {
                Assessments assessments = new Assessments();
                assessments.setNewCount(cursor.getString(cursor.getColumnIndex("newcount")));
                assessments.setAllCount(cursor.getString(cursor.getColumnIndex("allcount")));
                assessments.setId(cursor.getString(cursor.getColumnIndex("id")));
                assessments.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                assessments.setType(cursor.getString(cursor.getColumnIndex("type")));
                assessments.setCreated(cursor.getString(cursor.getColumnIndex("created")));
                assessments.setState(cursor.getString(cursor.getColumnIndex("state")));
                l.add(assessments);

            } while (cursor.moveToNext());
        }
        db.close();

        return l;
    }

    //delete data
    public void deleteAssessments(String addColumns) {
        SQLiteDatabase db = this.getWritableDatabase();
        // addColumns is the where clause without the WHERE keyword. An empty string or null adds
        // no condition and deletes every row, which is how deleteAllData clears this table with
        // "".
        db.delete("assessments", addColumns, null);
    }

    //get the AssessmentsDetail data
    public ArrayList<AssessmentDetail> getAssessmentDetail() {
        // Returns every row of assessmentsdetail with no filter, in the order SQLite yields them.
        // The level column is handed to setLevelno.
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<AssessmentDetail> l = new ArrayList<AssessmentDetail>();
        Cursor cursor = db.rawQuery("SELECT  DISTINCT * FROM assessmentsdetail", null);

        if (cursor.moveToFirst()) {
            do {
                AssessmentDetail assessmentDetail = new AssessmentDetail();
                assessmentDetail.setItem(cursor.getString(cursor.getColumnIndex("item")));
                assessmentDetail.setIndicator(cursor.getString(cursor.getColumnIndex("indicator")));
                assessmentDetail.setLevelno(cursor.getString(cursor.getColumnIndex("level")));
                assessmentDetail.setComment(cursor.getString(cursor.getColumnIndex("comment")));
                assessmentDetail.setFullmark(cursor.getString(cursor.getColumnIndex("fullmark")));
                assessmentDetail.setStudentMark(cursor.getString(cursor.getColumnIndex("studentmark")));
                assessmentDetail.setPercentage(cursor.getString(cursor.getColumnIndex("percentage")));
                l.add(assessmentDetail);

            } while (cursor.moveToNext());
        }
        db.close();

        return l;
    }

    //insert the AssessmentsDetail table
    public void insertAssessmentDetail(String item, String indicator, String level, String comment, String fullmark
            , String studentmark, String percentage) {
        // The level parameter goes to column level, and getAssessmentDetail reads it back into
        // setLevelno. The other six values are stored under their parameter names.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("item", item);
        values.put("indicator", indicator);
        values.put("level", level);
        values.put("comment", comment);
        values.put("fullmark", fullmark);
        values.put("studentmark", studentmark);
        values.put("percentage", percentage);


        db.insert("assessmentsdetail", null, values);

    }

    //delete data
    public void deleteAssessmentsDetail() {
        // Clears the whole table. deleteAllData and deleteHomeNotification do not call this
        // method, so its rows stay after both.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("assessmentsdetail", null, null);
    }

    //insert the Exam data
    public void insertExamsData(String newcount, String allcount, String id, String title, String dueTime
            , String courseid, String coursetitle, String type, String created, String status, String mainCid) {
        // Writes one exams row of eleven values. dueTime is stored in the lowercase column
        // duetime, and getExamsData reads it from there.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("newcount", newcount);
        values.put("allcount", allcount);
        values.put("id", id);
        values.put("title", title);
        values.put("duetime", dueTime);
        values.put("courseid", courseid);
        values.put("coursetitle", coursetitle);
        values.put("type", type);
        values.put("created", created);
        values.put("status", status);
        values.put("mainCid", mainCid);

        db.insert("exams", null, values);

    }

    //insert the searchExam table
    public void insertExamsDataSearch(String newcount, String allcount, String id, String title, String dueTime
            , String courseid, String coursetitle, String type, String created, String status, String mainCid) {
        // Uses the same columns as insertExamsData but writes to exams_search. Search rows are
        // therefore kept apart from the main exams list, and deleteExamsSearch can clear them
        // without touching exams.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("newcount", newcount);
        values.put("allcount", allcount);
        values.put("id", id);
        values.put("title", title);
        values.put("duetime", dueTime);
        values.put("courseid", courseid);
        values.put("coursetitle", coursetitle);
        values.put("type", type);
        values.put("created", created);
        values.put("status", status);
        values.put("mainCid", mainCid);

        db.insert("exams_search", null, values);

    }

    //get the Examdata searsh

    public ArrayList<ExamSearch> getExamsDataSearch() {
        // Takes no filter: it returns every row of exams_search, so rows from earlier searches
        // that were not deleted come back as well.
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<ExamSearch> l = new ArrayList<ExamSearch>();
        Cursor cursor = db.rawQuery("SELECT DISTINCT * FROM exams_search "
                , null);

        if (cursor.moveToFirst()) {
            do {
                ExamSearch assessments = new ExamSearch();
                assessments.setCountNew(cursor.getString(cursor.getColumnIndex("newcount")));
                assessments.setCountAll(cursor.getString(cursor.getColumnIndex("allcount")));
                assessments.setId(cursor.getString(cursor.getColumnIndex("id")));
                assessments.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                assessments.setDueTime(cursor.getString(cursor.getColumnIndex("duetime")));
                assessments.setCourseId(cursor.getString(cursor.getColumnIndex("courseid")));
                assessments.setCourseTitle(cursor.getString(cursor.getColumnIndex("coursetitle")));
                assessments.setType(cursor.getString(cursor.getColumnIndex("type")));
                assessments.setCreated(cursor.getString(cursor.getColumnIndex("created")));
                assessments.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                assessments.setMainCid(cursor.getString(cursor.getColumnIndex("mainCid")));
                l.add(assessments);

            } while (cursor.moveToNext());
        }
        db.close();

        return l;
    }

    //delete the exam search table

    public void deleteExamsSearch() {
        // Clears every row of exams_search and leaves exams untouched.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("exams_search", null, null);
    }


    //get Exam data
    public ArrayList<Exams> getExamsData(String addColumns) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<Exams> l = new ArrayList<Exams>();
        // addColumns follows the table name after a single space. It must be empty or a full
        // clause that starts with its own keyword, such as "WHERE courseid='12'" or "ORDER BY
        // created DESC". Nothing is bound, so any quoting of values is part of that text.
        Cursor cursor = db.rawQuery("SELECT DISTINCT * FROM exams "
                + addColumns, null);

        if (cursor.moveToFirst()) {
            do {
                Exams assessments = new Exams();
                assessments.setCountNew(cursor.getString(cursor.getColumnIndex("newcount")));
                assessments.setCountAll(cursor.getString(cursor.getColumnIndex("allcount")));
                assessments.setId(cursor.getString(cursor.getColumnIndex("id")));
                assessments.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                assessments.setDueTime(cursor.getString(cursor.getColumnIndex("duetime")));
                assessments.setCourseId(cursor.getString(cursor.getColumnIndex("courseid")));
                assessments.setCourseTitle(cursor.getString(cursor.getColumnIndex("coursetitle")));
                assessments.setType(cursor.getString(cursor.getColumnIndex("type")));
                assessments.setCreated(cursor.getString(cursor.getColumnIndex("created")));
                assessments.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                assessments.setMainCid(cursor.getString(cursor.getColumnIndex("mainCid")));
                l.add(assessments);

            } while (cursor.moveToNext());
        }
        db.close();

        return l;
    }

    //delete data
    public void deleteExams(String addColumn) {
        SQLiteDatabase db = this.getWritableDatabase();
        // addColumn is a where clause without WHERE. deleteAllData passes "", which removes every
        // exams row.
        db.delete("exams", addColumn, null);
    }

    //insert a student grade

    public void insertGrade(String id, String title, String count) {
        // student_grade rows hold only id, title and count. getGrades reads them back, and
        // deleteGradesInfo clears them together with student_grade_info.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("title", title);
        values.put("count", count);


        db.insert("student_grade", null, values);
        // Inserting Row
    }

    //grade info

    public void insertGradeInfo(String id, String point, String category_title, String grade, String course_id, String lecture_id, String course_title) {
        // The id parameter is stored in column gradeid, not id, and point is stored in points.
        // getGradeInfo reads the values back under those names.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("gradeid", id);
        values.put("points", point);
        values.put("category_title", category_title);
        values.put("grade", grade);
        values.put("course_id", course_id);
        values.put("lecture_id", lecture_id);
        values.put("course_title", course_title);


        db.insert("student_grade_info", null, values);
        // Inserting Row
    }

    //get grade

    public ArrayList<StudentGrade> getGrades() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<StudentGrade> l = new ArrayList<StudentGrade>();
        // Returns every student_grade row as a StudentGrade with id, title and count. An empty
        // table gives an empty list.
        Cursor cursor = db.rawQuery("SELECT DISTINCT * FROM student_grade", null);

        if (cursor.moveToFirst()) {
            do {
                StudentGrade grades = new StudentGrade();
                grades.setId(cursor.getString(cursor.getColumnIndex("id")));
                grades.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                grades.setCount(cursor.getString(cursor.getColumnIndex("count")));
                l.add(grades);

            } while (cursor.moveToNext());
        }
        db.close();

        return l;
    }

    //getGradesInfo

    public ArrayList<StudentGradeInfo> getGradeInfo() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<StudentGradeInfo> l = new ArrayList<StudentGradeInfo>();
        // Returns all grade info rows with no filter. Matching them to a student_grade row through
        // gradeid is left to the caller.
        Cursor cursor = db.rawQuery("SELECT DISTINCT * FROM student_grade_info", null);

        if (cursor.moveToFirst()) {
            do {
                StudentGradeInfo gradeInfo = new StudentGradeInfo();
                gradeInfo.setGradeId(cursor.getString(cursor.getColumnIndex("gradeid")));
                gradeInfo.setPoints(cursor.getString(cursor.getColumnIndex("points")));
                gradeInfo.setCategoryTitle(cursor.getString(cursor.getColumnIndex("category_title")));
                gradeInfo.setGrade(cursor.getString(cursor.getColumnIndex("grade")));
                gradeInfo.setCourseId(cursor.getString(cursor.getColumnIndex("course_id")));
                gradeInfo.setLectureId(cursor.getString(cursor.getColumnIndex("lecture_id")));
                gradeInfo.setCourseTitle(cursor.getString(cursor.getColumnIndex("course_title")));

                l.add(gradeInfo);

            } while (cursor.moveToNext());
        }
        db.close();

        return l;
    }

    //delete the grade courses and grade data
    public void deleteGrades() {
        // Clears gradecourses, then gradedata through deleteGradeData on the same connection.
        // student_grade and student_grade_info are not touched here; deleteGradesInfo clears them.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("gradecourses", null, null);
        deleteGradeData(db);
    }

    //delete the grade data

    private void deleteGradeData(SQLiteDatabase db) {
        // Takes an open connection from the caller instead of getting its own, so it only works
        // when called from inside this class after a get...Database call.
        db.delete("gradedata", null, null);
    }

    //delete grade info
    public void deleteGradesInfo() {
        // Clears the grade info table and the grade table together, leaving gradecourses and
        // gradedata as they are.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("student_grade_info", null, null);
        db.delete("student_grade", null, null);

    }

    //insert a grade course

    public void insertGradeCourse(String id, String coursename) {
        // Adds one gradecourses row with id and coursename. getGradesCourses returns these rows
        // and deleteGrades clears them.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("coursename", coursename);


        db.insert("gradecourses", null, values);
        // Inserting Row
    }

    //set the grade data
    public void insertGradesData(int id, String parentId, String category, String points, String grade, String comment, String levelNo) {
        // id is the only int parameter here and ContentValues stores it as an integer. points goes
        // to column point and levelNo to levelno. getGradesData returns id as a string through
        // getString.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("parentid", parentId);
        values.put("category", category);
        values.put("point", points);
        values.put("grade", grade);
        values.put("comment", comment);
        values.put("levelno", levelNo);


        db.insert("gradedata", null, values);
        // Inserting Row
    }

    //get grade course
    public ArrayList<GradeCourses> getGradesCourses() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<GradeCourses> l = new ArrayList<GradeCourses>();
        Cursor cursor = db.rawQuery("SELECT DISTINCT * FROM gradecourses", null);

        if (cursor.moveToFirst()) {
            do {
                GradeCourses gradeCourses = new GradeCourses();
                gradeCourses.setId(cursor.getString(cursor.getColumnIndex("id")));
                gradeCourses.setCoursename(cursor.getString(cursor.getColumnIndex("coursename")));
                l.add(gradeCourses);

            } while (cursor.moveToNext());
        }
        db.close();

        return l;
    }

    //get Grade data
    public ArrayList<GradeData> getGradesData(String colum) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<GradeData> l = new ArrayList<GradeData>();
        // colum follows a single space. "" returns every row, while a clause such as "WHERE
        // parentid='7'" returns one parent's rows. Nothing is bound, so the caller writes any
        // quotes.
        Cursor cursor = db.rawQuery("SELECT DISTINCT * FROM gradedata"
                + " " + colum, null);

        if (cursor.moveToFirst()) {
            do {
                GradeData gradesData = new GradeData();
                gradesData.setId(cursor.getString(cursor.getColumnIndex("id")));
                gradesData.setParentId(cursor.getString(cursor.getColumnIndex("parentid")));
                gradesData.setCategory(cursor.getString(cursor.getColumnIndex("category")));
                gradesData.setPoint(cursor.getString(cursor.getColumnIndex("point")));
                gradesData.setGrade(cursor.getString(cursor.getColumnIndex("grade")));
                gradesData.setComment(cursor.getString(cursor.getColumnIndex("comment")));
                gradesData.setLevelno(cursor.getString(cursor.getColumnIndex("levelno")));

                l.add(gradesData);

            } while (cursor.moveToNext());
        }
        db.close();

        return l;
    }

    //insert the Home Work data
    public void insertHomeworksData(String col_countNew, String col_countAll, String col_id, String col_title, String col_dueTime
            , String col_courseId, String col_courseTitle, String col_type, String col_status, String col_mainCid) {
        // This is one of several insert paths into homeworks. It fills the countnew and countall
        // columns that getHomeworksData reads and gives no value for publishdate.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("countnew", col_countNew);
        values.put("countall", col_countAll);
        values.put("id", col_id);
        values.put("title", col_title);
        values.put("duetime", col_dueTime);
        values.put("courseid", col_courseId);
        values.put("coursetitle", col_courseTitle);
        values.put("type", col_type);
        values.put("status", col_status);
        values.put("mainCid", col_mainCid);


        db.insert("homeworks", null, values);
        // Inserting Row
    }

    //get Home Work Data
    public ArrayList<Homeworks> getHomeworksData(String columnName, String colum) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<Homeworks> l = new ArrayList<Homeworks>();
        // columnName is bound to type=? and colum is appended after it. colum must therefore be
        // empty or continue the WHERE clause, as in "AND courseid='3'".
        Cursor cursor = db.rawQuery("SELECT  DISTINCT * FROM homeworks"
                + " " + "WHERE type=? "
                + colum, new String[]{String.valueOf(columnName)});

        if (cursor.moveToFirst()) {
            do {
                Homeworks users = new Homeworks();
                users.setCountNew(cursor.getString(cursor.getColumnIndex("countnew")));
                users.setCountAll(cursor.getString(cursor.getColumnIndex("countall")));
                users.setId(cursor.getString(cursor.getColumnIndex("id")));
                users.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                users.setDueTime(cursor.getString(cursor.getColumnIndex("duetime")));
                users.setCourseId(cursor.getString(cursor.getColumnIndex("courseid")));
                users.setCourseTitle(cursor.getString(cursor.getColumnIndex("coursetitle")));
                users.setType(cursor.getString(cursor.getColumnIndex("type")));
                users.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                users.setMainCid(cursor.getString(cursor.getColumnIndex("mainCid")));


                // Only rows stored with exactly this type are added. Course-only rows and item
                // rows share the table and are told apart by type alone.
                l.add(users);

            } while (cursor.moveToNext());
        }
        db.close();

        return l;
    }

    //get All Home Work Data
    public ArrayList<Homeworks> getAllHomeworksData(String colum) {
        // Unlike getHomeworksData, this getter reads publishdate instead of the count columns.
        // That matches the rows written by insertAllHomeworkData and
        // insertHomeworksByCourseIdCourses.
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<Homeworks> l = new ArrayList<Homeworks>();
        Cursor cursor = db.rawQuery("SELECT DISTINCT * FROM homeworks"
                + " " + colum, null);

        if (cursor.moveToFirst()) {
            do {
                Homeworks users = new Homeworks();

                users.setId(cursor.getString(cursor.getColumnIndex("id")));
                users.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                users.setDueTime(cursor.getString(cursor.getColumnIndex("duetime")));
                users.setCourseId(cursor.getString(cursor.getColumnIndex("courseid")));
                users.setCourseTitle(cursor.getString(cursor.getColumnIndex("coursetitle")));
                users.setPublishData(cursor.getString(cursor.getColumnIndex("publishdate")));
                users.setType(cursor.getString(cursor.getColumnIndex("type")));
                users.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                users.setMainCid(cursor.getString(cursor.getColumnIndex("mainCid")));


                l.add(users);

            } while (cursor.moveToNext());
        }
        db.close();

        return l;
    }


    /**
     * Adds a homeworks row without courseid, countnew or countall. crouseTile is stored as
     * coursetitle. In this shared table, rows from this path differ from the others only by their
     * type and by which columns they fill.
     */
    public void insertAllHomeworkData(String id, String title, String publish_date, String dueTime
            , String crouseTile, String col_type, String col_status, String col_mainCid) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("title", title);
        values.put("publishdate", publish_date);
        values.put("duetime", dueTime);
        values.put("coursetitle", crouseTile);
        values.put("type", col_type);
        values.put("status", col_status);
        values.put("mainCid", col_mainCid);

        db.insert("homeworks", null, values);

    }

    //The Avaliable Course in The Home Work
    public void insertAvaliableHomeworksCourses(String col_courseId, String col_courseTitle, String col_type) {
        // Stores a course entry in the same homeworks table as the assignment rows, with only
        // courseid, coursetitle and type. The type value chosen by the caller is what keeps these
        // rows apart when reading.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("courseid", col_courseId);
        values.put("coursetitle", col_courseTitle);
        values.put("type", col_type);


        db.insert("homeworks", null, values);
        // Inserting Row
    }

    //insert the Courses Home Works By the course
    public void insertHomeworksByCourseIdCourses(String col_courseId, String col_id, String col_title, String col_publishDate,
                                                 String col_dueTime, String col_courseTitle, String col_type,
                                                 String col_status, String col_mainCid) {
        // Like insertAllHomeworkData, but also stores courseid. getHomeworksData or
        // getAllHomeworksData can then select one course's rows through their clause argument.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("courseid", col_courseId);
        values.put("id", col_id);
        values.put("title", col_title);
        values.put("publishdate", col_publishDate);
        values.put("duetime", col_dueTime);
        values.put("coursetitle", col_courseTitle);
        values.put("type", col_type);
        values.put("status", col_status);
        values.put("mainCid", col_mainCid);

        db.insert("homeworks", null, values);
        // Inserting Row
    }

    //insert the Courses Home Works By the course seare table
    public void insertHomeworksByCourseIdCoursesSearch(String col_courseId, String col_id, String col_title, String col_publishDate,
                                                       String col_dueTime, String col_courseTitle, String col_type,
                                                       String col_status, String col_mainCid) {
        // Takes the same nine values as insertHomeworksByCourseIdCourses but writes to
        // homeworks_search. getAllHomeworksDataSearch reads them back, and deleteHomeworksSearch
        // clears them.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("courseid", col_courseId);
        values.put("id", col_id);
        values.put("title", col_title);
        values.put("publishdate", col_publishDate);
        values.put("duetime", col_dueTime);
        values.put("coursetitle", col_courseTitle);
        values.put("type", col_type);
        values.put("status", col_status);
        values.put("mainCid", col_mainCid);

        db.insert("homeworks_search", null, values);
        // Inserting Row
    }

    //Delete the home work search table
    public void deleteHomeworksSearch() {
        // Clears all of homeworks_search and leaves homeworks as it is.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("homeworks_search", null, null);
    }
    //delete data

    public void deleteHomeworks(String colum) {
        // colum is a where clause without WHERE. An empty string clears every homeworks row,
        // whichever insert path wrote it.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("homeworks", colum, null);
    }

    //insert the Videos data
    public void insertVideoData(String countNew, String countAll, String id, String Title, String courseTitle, String type) {
        // Writes the row that carries counts in videos. getVideos maps exactly these six columns.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("countnew", countNew);
        values.put("countall", countAll);
        values.put("id", id);
        values.put("title", Title);
        values.put("coursetitle", courseTitle);
        values.put("type", type);

        db.insert("videos", null, values);

        // Inserting Row
    }

    //insert the All video data
    public void insertAllVideoData(String id, String title, String des, String createTime, String status, String type
            , String attachUrl, String likes, String course, String userBy, String attachType) {
        // des goes to truncateddes, createTime to created, status to state, course to coursetitle
        // and userBy to by. getAllVideos reads them back under those names.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("title", title);
        values.put("truncateddes", des);
        values.put("created", createTime);
        values.put("state", status);
        values.put("type", type);
        values.put("attachurl", attachUrl);
        values.put("likes", likes);
        values.put("coursetitle", course);
        values.put("by", userBy);
        values.put("attachtype", attachType);


        db.insert("videos", null, values);

    }

    //insert the All video data the search table

    public void insertAllVideoDataSearch(String id, String title, String des, String createTime, String status, String type
            , String attachUrl, String likes, String course, String userBy, String attachType) {
        // Same mapping as insertAllVideoData, written to videos_search. getAllVideosSearch reads
        // these rows and deleteVideosSearch clears them.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("title", title);
        values.put("truncateddes", des);
        values.put("created", createTime);
        values.put("state", status);
        values.put("type", type);
        values.put("attachurl", attachUrl);
        values.put("likes", likes);
        values.put("coursetitle", course);
        values.put("by", userBy);
        values.put("attachtype", attachType);


        db.insert("videos_search", null, values);

    }

    //insert the avaliable course in the videos table
    public void insertAvaliableVideosCourses(String Courseid, String CourseTitle, String type, String countAll) {
        // Stores a course entry in the videos table with only courseid, coursetitle, type and
        // countall. The remaining columns get the table's default for this row.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("courseid", Courseid);
        values.put("coursetitle", CourseTitle);
        values.put("type", type);
        values.put("countall", countAll);

        db.insert("videos", null, values);

        // Inserting Row
    }

    //insert the byCoursesid videos

    public void insertAvaliableVideosByCourseIdCourses(String avaliableCourseId, String id, String title, String des
            , String createTime, String status, String type, String attachUrl, String likes, String course
            , String userBy, String attachType) {
        // Writes a full video row plus the courseid it belongs to, so a clause on courseid in
        // getAllVideos can select one course's videos. As in insertAllVideoData, course is stored
        // as coursetitle.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("courseid", avaliableCourseId);

        values.put("id", id);
        values.put("title", title);
        values.put("truncateddes", des);
        values.put("created", createTime);
        values.put("state", status);
        values.put("type", type);
        values.put("attachurl", attachUrl);
        values.put("likes", likes);
        values.put("coursetitle", course);
        values.put("by", userBy);
        values.put("attachtype", attachType);

        db.insert("videos", null, values);

        // Inserting Row
    }

    //insert the byCoursesid videos //search table
    public void insertAvaliableVideosByCourseIdCoursesSearch(String avaliableCourseId, String id, String title, String des
            , String createTime, String status, String type, String attachUrl, String likes, String course
            , String userBy, String attachType) {
        // Writes the same thirteen values as insertAvaliableVideosByCourseIdCourses, into
        // videos_search instead of videos.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("courseid", avaliableCourseId);

        values.put("id", id);
        values.put("title", title);
        values.put("truncateddes", des);
        values.put("created", createTime);
        values.put("state", status);
        values.put("type", type);
        values.put("attachurl", attachUrl);
        values.put("likes", likes);
        values.put("coursetitle", course);
        values.put("by", userBy);
        values.put("attachtype", attachType);

        db.insert("videos_search", null, values);

        // Inserting Row
    }

    //get the all video data
    public ArrayList<Videos> getVideos(String colum) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<Videos> l = new ArrayList<Videos>();
        // colum follows "videos " and must be empty or a complete clause, since nothing is bound.
        // Only the six columns written by insertVideoData are mapped.
        Cursor cursor = db.rawQuery("SELECT DISTINCT * FROM videos " + colum, null);

        if (cursor.moveToFirst()) {
            do {
                Videos videos = new Videos();
                videos.setCountnew(cursor.getString(cursor.getColumnIndex("countnew")));
                videos.setCountall(cursor.getString(cursor.getColumnIndex("countall")));
                videos.setId(cursor.getString(cursor.getColumnIndex("id")));
                videos.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                videos.setCoursetitle(cursor.getString(cursor.getColumnIndex("coursetitle")));
                videos.setType(cursor.getString(cursor.getColumnIndex("type")));
                l.add(videos);

            } while (cursor.moveToNext());
        }
        db.close();

        return l;
    }

    //getAllVideosData
    public ArrayList<Videos> getAllVideos(String colum) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<Videos> l = new ArrayList<Videos>();
        // Runs the same query as getVideos but maps fifteen columns. That suits rows written by
        // insertAllVideoData and by the by-course inserts.
        Cursor cursor = db.rawQuery("SELECT DISTINCT * FROM videos " + colum, null);

        if (cursor.moveToFirst()) {
            do {
                Videos videos = new Videos();
                videos.setCountnew(cursor.getString(cursor.getColumnIndex("countnew")));
                videos.setCountall(cursor.getString(cursor.getColumnIndex("countall")));
                videos.setId(cursor.getString(cursor.getColumnIndex("id")));
                videos.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                videos.setCoursetitle(cursor.getString(cursor.getColumnIndex("coursetitle")));
                videos.setCourseid(cursor.getString(cursor.getColumnIndex("courseid")));
                videos.setTruncateddes(cursor.getString(cursor.getColumnIndex("truncateddes")));
                videos.setCreated(cursor.getString(cursor.getColumnIndex("created")));
                videos.setState(cursor.getString(cursor.getColumnIndex("state")));
                videos.setType(cursor.getString(cursor.getColumnIndex("type")));
                videos.setAttachUrl(cursor.getString(cursor.getColumnIndex("attachurl")));
                videos.setLikes(cursor.getString(cursor.getColumnIndex("likes")));
                videos.setCourse(cursor.getString(cursor.getColumnIndex("course")));
                videos.setBy(cursor.getString(cursor.getColumnIndex("by")));
                videos.setAttachtype(cursor.getString(cursor.getColumnIndex("attachtype")));

                l.add(videos);

            } while (cursor.moveToNext());
        }
        db.close();

        return l;
    }

    //getAllVideosData from the search table
    public ArrayList<VideosSearch> getAllVideosSearch(String colum) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<VideosSearch> l = new ArrayList<VideosSearch>();
        // Uses the same query shape and fifteen-column mapping as getAllVideos, but over
        // videos_search and into VideosSearch objects.
        Cursor cursor = db.rawQuery("SELECT DISTINCT * FROM videos_search " + colum, null);

        if (cursor.moveToFirst()) {
            do {
                VideosSearch videos = new VideosSearch();
                videos.setCountnew(cursor.getString(cursor.getColumnIndex("countnew")));
                videos.setCountall(cursor.getString(cursor.getColumnIndex("countall")));
                videos.setId(cursor.getString(cursor.getColumnIndex("id")));
                videos.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                videos.setCoursetitle(cursor.getString(cursor.getColumnIndex("coursetitle")));
                videos.setCourseid(cursor.getString(cursor.getColumnIndex("courseid")));
                videos.setTruncateddes(cursor.getString(cursor.getColumnIndex("truncateddes")));
                videos.setCreated(cursor.getString(cursor.getColumnIndex("created")));
                videos.setState(cursor.getString(cursor.getColumnIndex("state")));
                videos.setType(cursor.getString(cursor.getColumnIndex("type")));
                videos.setAttachUrl(cursor.getString(cursor.getColumnIndex("attachurl")));
                videos.setLikes(cursor.getString(cursor.getColumnIndex("likes")));
                videos.setCourse(cursor.getString(cursor.getColumnIndex("course")));
                videos.setBy(cursor.getString(cursor.getColumnIndex("by")));
                videos.setAttachtype(cursor.getString(cursor.getColumnIndex("attachtype")));

                l.add(videos);

            } while (cursor.moveToNext());
        }
        db.close();

        return l;
    }

    //delete data
    public void deleteVideos(String addColum) {
        SQLiteDatabase db = this.getWritableDatabase();
        // addColum is the where clause without WHERE. deleteAllData and deleteHomeNotification
        // pass "", which clears the table.
        db.delete("videos", addColum, null);
    }

    /**
     * addColum is a where clause without WHERE. An empty string or null clears all of
     * videos_search.
     */
    public void deleteVideosSearch(String addColum) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("videos_search", addColum, null);
    }

    //insert the course material data
    public void insertcourseMaterialData(String countnew, String countAll, String id, String secTitle,
                                         String courseTitle, String subId, String cM_type) {
        // secTitle goes to title and subId to subjectid. getcourseMaterials is the getter that
        // reads subjectid.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("countnew", countnew);
        values.put("countall", countAll);
        values.put("id", id);
        values.put("title", secTitle);
        values.put("coursetitle", courseTitle);
        values.put("subjectid", subId);
        values.put("type", cM_type);

        db.insert("coursematerial", null, values);

        // Inserting Row
    }

    //insert the all course material data
    public void insertAllCMData(String id, String title, String des, String createTime, String status, String cM_type
            , String courseTitle, String attach_url, String likes, String teacher_name, String attach_type) {
        // In this table the URL column is attach_url, with an underscore, unlike attachurl in
        // videos. teacher_name goes to teacher and des goes to truncateddes.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("title", title);
        values.put("truncateddes", des);
        values.put("created", createTime);
        values.put("state", status);
        values.put("type", cM_type);
        values.put("coursetitle", courseTitle);
        values.put("attach_url", attach_url);
        values.put("likes", likes);
        values.put("teacher", teacher_name);
        values.put("attachtype", attach_type);

        db.insert("coursematerial", null, values);
        // Inserting Row
    }

    //insert the all course material data in the search table

    public void insertAllCMDataSearch(String id, String title, String des, String createTime, String status, String cM_type
            , String courseTitle, String attach_url, String likes, String teacher_name, String attach_type) {
        // Same eleven columns as insertAllCMData, written to coursematerial_search. getAllCMSearch
        // and deletecourseMaterialSearch work on the same table.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("title", title);
        values.put("truncateddes", des);
        values.put("created", createTime);
        values.put("state", status);
        values.put("type", cM_type);
        values.put("coursetitle", courseTitle);
        values.put("attach_url", attach_url);
        values.put("likes", likes);
        values.put("teacher", teacher_name);
        values.put("attachtype", attach_type);

        db.insert("coursematerial_search", null, values);
        // Inserting Row
    }

    //The Avaliable Course
    public void insertAvaliableCMCourses(String Courseid, String CourseTitle, String type, String countAll) {
        // Stores a course entry in coursematerial with courseid, coursetitle, type and countall
        // only, alongside the material rows in the same table.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("courseid", Courseid);
        values.put("coursetitle", CourseTitle);
        values.put("type", type);
        values.put("countall", countAll);

        db.insert("coursematerial", null, values);
        // Inserting Row
    }


    //insert the course material by the course ID
    public void insertAvaliableCMByCourseIdCourses(String CourseId, String id, String title, String
            des, String createTime, String status, String cM_type
            , String courseTitle, String attach_url, String likes, String teacher_name, String attach_type) {
        // Writes a full material row plus the courseid it was stored for. A clause on courseid in
        // getAllCM can then return one course's materials.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("courseid", CourseId);
        values.put("id", id);
        values.put("title", title);
        values.put("truncateddes", des);
        values.put("created", createTime);
        values.put("state", status);
        values.put("type", cM_type);
        values.put("coursetitle", courseTitle);
        values.put("attach_url", attach_url);
        values.put("likes", likes);
        values.put("teacher", teacher_name);
        values.put("attachtype", attach_type);

        db.insert("coursematerial", null, values);

        // Inserting Row
    }

    //insert the course material by the course ID in the search table
    public void insertAvaliableCMByCourseIdCoursesSearch(String CourseId, String id, String title, String
            des, String createTime, String status, String cM_type
            , String courseTitle, String attach_url, String likes, String teacher_name, String attach_type) {
        // Same twelve values as insertAvaliableCMByCourseIdCourses, written into
        // coursematerial_search.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("courseid", CourseId);
        values.put("id", id);
        values.put("title", title);
        values.put("truncateddes", des);
        values.put("created", createTime);
        values.put("state", status);
        values.put("type", cM_type);
        values.put("coursetitle", courseTitle);
        values.put("attach_url", attach_url);
        values.put("likes", likes);
        values.put("teacher", teacher_name);
        values.put("attachtype", attach_type);

        db.insert("coursematerial_search", null, values);

        // Inserting Row
    }

    //get all course material data

    public ArrayList<CourseMaterial> getAllCM(String colum) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<CourseMaterial> l = new ArrayList<CourseMaterial>();
        // colum is appended after "coursematerial ", so it must be empty or a full clause.
        // Fourteen columns are mapped; subjectid is not among them, because getcourseMaterials
        // reads it.
        Cursor cursor = db.rawQuery("SELECT DISTINCT * FROM coursematerial " + colum, null);

        if (cursor.moveToFirst()) {
            do {
                CourseMaterial cM = new CourseMaterial();
                cM.setCountnew(cursor.getString(cursor.getColumnIndex("countnew")));
                cM.setCountall(cursor.getString(cursor.getColumnIndex("countall")));
                cM.setId(cursor.getString(cursor.getColumnIndex("id")));
                cM.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                cM.setCoursetitle(cursor.getString(cursor.getColumnIndex("coursetitle")));
                cM.setCourseid(cursor.getString(cursor.getColumnIndex("courseid")));
                cM.setDesc(cursor.getString(cursor.getColumnIndex("truncateddes")));
                cM.setCreated(cursor.getString(cursor.getColumnIndex("created")));
                cM.setState(cursor.getString(cursor.getColumnIndex("state")));
                cM.setType(cursor.getString(cursor.getColumnIndex("type")));
                cM.setAttachUrl(cursor.getString(cursor.getColumnIndex("attach_url")));
                cM.setLikes(cursor.getString(cursor.getColumnIndex("likes")));
                cM.setTeacher(cursor.getString(cursor.getColumnIndex("teacher")));
                cM.setAttachType(cursor.getString(cursor.getColumnIndex("attachtype")));

                l.add(cM);

            } while (cursor.moveToNext());
        }
        db.close();

        return l;
    }

    //get all course material search
    public ArrayList<CourseMaterialSearch> getAllCMSearch(String colum) {

        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<CourseMaterialSearch> l = new ArrayList<CourseMaterialSearch>();
        // Same mapping as getAllCM over coursematerial_search, returning CourseMaterialSearch
        // objects.
        Cursor cursor = db.rawQuery("SELECT DISTINCT * FROM coursematerial_search " + colum, null);

        if (cursor.moveToFirst()) {
            do {
                CourseMaterialSearch cMSearch = new CourseMaterialSearch();
                cMSearch.setCountnew(cursor.getString(cursor.getColumnIndex("countnew")));
                cMSearch.setCountall(cursor.getString(cursor.getColumnIndex("countall")));
                cMSearch.setId(cursor.getString(cursor.getColumnIndex("id")));
                cMSearch.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                cMSearch.setCoursetitle(cursor.getString(cursor.getColumnIndex("coursetitle")));
                cMSearch.setCourseid(cursor.getString(cursor.getColumnIndex("courseid")));
                cMSearch.setDesc(cursor.getString(cursor.getColumnIndex("truncateddes")));
                cMSearch.setCreated(cursor.getString(cursor.getColumnIndex("created")));
                cMSearch.setState(cursor.getString(cursor.getColumnIndex("state")));
                cMSearch.setType(cursor.getString(cursor.getColumnIndex("type")));
                cMSearch.setAttachUrl(cursor.getString(cursor.getColumnIndex("attach_url")));
                cMSearch.setLikes(cursor.getString(cursor.getColumnIndex("likes")));
                cMSearch.setTeacher(cursor.getString(cursor.getColumnIndex("teacher")));
                cMSearch.setAttachType(cursor.getString(cursor.getColumnIndex("attachtype")));

                l.add(cMSearch);

            } while (cursor.moveToNext());
        }
        db.close();

        return l;
    }

    /**
     * db_column is bound as the type value, not used as a column name, and colum continues the
     * WHERE after it. Only the seven columns written by insertcourseMaterialData are mapped,
     * subjectid included.
     */
    public ArrayList<CourseMaterial> getcourseMaterials(String db_column, String colum) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<CourseMaterial> l = new ArrayList<CourseMaterial>();
        Cursor cursor = db.rawQuery("SELECT DISTINCT * FROM coursematerial WHERE type=? "
                + colum, new String[]{String.valueOf(db_column)});

        if (cursor.moveToFirst()) {
            do {
                CourseMaterial courseMaterial = new CourseMaterial();
                courseMaterial.setCountnew(cursor.getString(cursor.getColumnIndex("countnew")));
                courseMaterial.setCountall(cursor.getString(cursor.getColumnIndex("countall")));
                courseMaterial.setId(cursor.getString(cursor.getColumnIndex("id")));
                courseMaterial.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                courseMaterial.setCoursetitle(cursor.getString(cursor.getColumnIndex("coursetitle")));
                courseMaterial.setSubjectid(cursor.getString(cursor.getColumnIndex("subjectid")));
                courseMaterial.setType(cursor.getString(cursor.getColumnIndex("type")));

                l.add(courseMaterial);

            } while (cursor.moveToNext());
        }
        db.close();

        return l;
    }

    //delete data
    public void deletecourseMaterial(String addcolum) {
        SQLiteDatabase db = this.getWritableDatabase();
        // addcolum is the where clause without WHERE. "" removes every row, both course entries
        // and material rows.
        db.delete("coursematerial", addcolum, null);
    }

    //remove the search

    public void deletecourseMaterialSearch(String addcolum) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes from coursematerial_search only, so the main coursematerial rows survive a
        // search reset.
        db.delete("coursematerial_search", addcolum, null);
    }


    //insert the disc items
    public void insertDiscItems(String count, String id, String type, String title) {
        // Writes the row that carries a count in disc: count, id, type and title. getDisc reads
        // exactly these four columns.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("count", count);
        values.put("id", id);
        values.put("type", type);
        values.put("title", title);
        db.insert("disc", null, values);
    }

    //insert AllDisc Items functin
    public void insertAllDiscItems(String id, String title, String created, String owner, String type) {
        // Writes an item row in disc with created and owner but no count. The type value decides
        // whether getAllDisc (type 'all') or getAllDiscPosts (type 'allposts') returns it.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("title", title);
        values.put("created", created);
        values.put("owner", owner);
        values.put("type", type);
        db.insert("disc", null, values);
    }

    //get  all disc items
    public ArrayList<Disc> getAllDisc() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<Disc> l = new ArrayList<Disc>();
        // The type filter is a fixed literal, so only rows stored with type exactly 'all' come
        // back. Rows with 'allposts' or any other type are left out.
        Cursor cursor = db.rawQuery("SELECT DISTINCT * FROM disc WHERE type="
                + "'all'", null);

        if (cursor.moveToFirst()) {
            do {
                Disc disc = new Disc();
                disc.setId(cursor.getString(cursor.getColumnIndex("id")));
                disc.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                disc.setCreated(cursor.getString(cursor.getColumnIndex("created")));
                disc.setOwner(cursor.getString(cursor.getColumnIndex("owner")));
                disc.setType(cursor.getString(cursor.getColumnIndex("type")));

                l.add(disc);

            } while (cursor.moveToNext());
        }
        db.close();
        return l;
    }

    //ALL Posts Disc
    public ArrayList<Disc> getAllDiscPosts() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<Disc> l = new ArrayList<Disc>();
        // Same mapping as getAllDisc, but it returns only rows whose type is exactly 'allposts'.
        Cursor cursor = db.rawQuery("SELECT DISTINCT * FROM disc WHERE type="
                + "'allposts'", null);

        if (cursor.moveToFirst()) {
            do {
                Disc disc = new Disc();
                disc.setId(cursor.getString(cursor.getColumnIndex("id")));
                disc.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                disc.setCreated(cursor.getString(cursor.getColumnIndex("created")));
                disc.setOwner(cursor.getString(cursor.getColumnIndex("owner")));
                disc.setType(cursor.getString(cursor.getColumnIndex("type")));

                l.add(disc);

            } while (cursor.moveToNext());
        }
        db.close();
        return l;
    }

    //get the disc items
    public ArrayList<Disc> getDisc(String column) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<Disc> l = new ArrayList<Disc>();
        // column is joined to "disc" with no space, so it must be empty or start with a space, as
        // in " WHERE type='x'". The result maps only count, id, type and title.
        Cursor cursor = db.rawQuery("SELECT DISTINCT * FROM disc" + column, null);

        if (cursor.moveToFirst()) {
            do {
                Disc disc = new Disc();
                disc.setCount(cursor.getString(cursor.getColumnIndex("count")));
                disc.setId(cursor.getString(cursor.getColumnIndex("id")));
                disc.setType(cursor.getString(cursor.getColumnIndex("type")));
                disc.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                l.add(disc);

            } while (cursor.moveToNext());
        }
        db.close();
        return l;
    }

    //delete all disc items
    public void deleteDisc(String column) {
        SQLiteDatabase db = this.getWritableDatabase();
        // column is a where clause without WHERE. "" clears both the count rows and the item rows,
        // since they share the table.
        db.delete("disc", column, null);
    }

    //insert insert Disc detail function
    public void insertDiscDetail(String id, String title, String created, String name, String imageUrl, String body) {
        // imageUrl keeps its camel-case column name in discdetail, while discdetailcomments uses
        // imgurl for the same kind of value.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("title", title);
        values.put("created", created);
        values.put("name", name);
        values.put("imageUrl", imageUrl);
        values.put("body", body);
        db.insert("discdetail", null, values);
    }

    //inser the details comments
    public void insertDiscCommentsDetails(String id, String commentsCount, String name, String imgUrl, String created, String body) {
        // getDiscCommentsDetail selects comments by the id stored here, so comments meant to be
        // read together must share one id value. The count is repeated on every comment row as
        // commentcount.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("commentcount", commentsCount);
        values.put("name", name);
        values.put("imgurl", imgUrl);
        values.put("created", created);
        values.put("body", body);
        db.insert("discdetailcomments", null, values);
    }

    //get Discs Detais Data
    public ArrayList<DisDetails> getDiscDetail(String column) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<DisDetails> l = new ArrayList<DisDetails>();
        // Returns every discdetail row; the query uses no argument and binds nothing.
        Cursor cursor = db.rawQuery("SELECT DISTINCT * FROM discdetail", null);

        if (cursor.moveToFirst()) {
            do {
                DisDetails disDetails = new DisDetails();
                disDetails.setId(cursor.getString(cursor.getColumnIndex("id")));
                disDetails.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                disDetails.setCreated(cursor.getString(cursor.getColumnIndex("created")));
                disDetails.setImageUrl(cursor.getString(cursor.getColumnIndex("imageUrl")));
                disDetails.setName(cursor.getString(cursor.getColumnIndex("name")));
                disDetails.setBody(cursor.getString(cursor.getColumnIndex("body")));

                l.add(disDetails);

            } while (cursor.moveToNext());
        }
        db.close();
        return l;
    }

    //get discs Detail Comments
    public ArrayList<DiscCommentsDetail> getDiscCommentsDetail(String column) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<DiscCommentsDetail> l = new ArrayList<DiscCommentsDetail>();
        // column is bound to id=?. Results come newest first by created, and among equal created
        // values by _id descending.
        Cursor cursor = db.rawQuery("SELECT DISTINCT * FROM discdetailcomments WHERE id=?"
                + " ORDER BY created DESC , _id DESC", new String[]{String.valueOf(column)});

        if (cursor.moveToFirst()) {
            do {
                DiscCommentsDetail discCommentsDetail = new DiscCommentsDetail();
                discCommentsDetail.setId(cursor.getString(cursor.getColumnIndex("id")));
                discCommentsDetail.setCommentsCount(cursor.getString(cursor.getColumnIndex("commentcount")));
                discCommentsDetail.setCreated(cursor.getString(cursor.getColumnIndex("created")));
                discCommentsDetail.setImgUrl(cursor.getString(cursor.getColumnIndex("imgurl")));
                discCommentsDetail.setName(cursor.getString(cursor.getColumnIndex("name")));
                discCommentsDetail.setBody(cursor.getString(cursor.getColumnIndex("body")));

                l.add(discCommentsDetail);

            } while (cursor.moveToNext());
        }
        db.close();
        return l;
    }

    //delete all Details
    public void deletediscDetail() {
        // Clears every discdetail row. Comments in discdetailcomments are cleared separately by
        // deletediscCommentsDetail.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("discdetail", null, null);
    }

    //delete the disc comments
    public void deletediscCommentsDetail() {
        // Clears all stored comments, whatever id they carry.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("discdetailcomments", null, null);
    }

    //insert the vcr data
    public void insertVcrsData(String col_countAll, String col_id, String col_title, String col_startingTime, String col_duration,
                               String col_courseTitle) {
        // Adds one vcr row of six columns, with countall repeated on each row. getVcr returns them
        // and deleteVcr clears them.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("countall", col_countAll);
        values.put("id", col_id);
        values.put("title", col_title);
        values.put("startingtime", col_startingTime);
        values.put("duration", col_duration);
        values.put("coursetitle", col_courseTitle);

        db.insert("vcr", null, values);
    }

    //get all vcr data
    public ArrayList<Vcr> getVcr() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<Vcr> l = new ArrayList<Vcr>();
        // A plain SELECT without DISTINCT, so every stored vcr row comes back, duplicates
        // included.
        Cursor cursor = db.rawQuery("SELECT  * FROM vcr", null);

        if (cursor.moveToFirst()) {
            do {
                Vcr vcrs = new Vcr();
                vcrs.setCountall(cursor.getString(cursor.getColumnIndex("countall")));
                vcrs.setId(cursor.getString(cursor.getColumnIndex("id")));
                vcrs.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                vcrs.setStartingtime(cursor.getString(cursor.getColumnIndex("startingtime")));
                vcrs.setDuration(cursor.getString(cursor.getColumnIndex("duration")));
                vcrs.setCoursetitle(cursor.getString(cursor.getColumnIndex("coursetitle")));
                l.add(vcrs);
            } while (cursor.moveToNext());
        }
        db.close();

        return l;
    }

    //delete all vcr data
    public void deleteVcr() {
        // Clears vcr completely. deleteAllData does not call this method.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("vcr", null, null);
    }

    //insert the mail box data
    public void insertMailboxData(String col_countNew, String col_countAll, String col_id, String col_messaegId, String col_recipeint,
                                  String col_senderId
            , String col_senderPhoto, String col_fullName, String col_title, String col_body, String col_body_priority, String col_created,
                                  String col_state, String col_read, String col_hasAttach, String col_schoolId
            , String col_semsterId, String col_type, String draft, String deleted) {
        // Twenty values per row. col_body_priority goes to priority, and senderphtoto is spelled
        // the same way in getMessagesByType, so renaming it means changing both.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("countnew", col_countNew);
        values.put("countall", col_countAll);
        values.put("id", col_id);
        values.put("messageid", col_messaegId);
        values.put("recipient", col_recipeint);
        values.put("senderid", col_senderId);
        values.put("senderphtoto", col_senderPhoto);
        values.put("fullname", col_fullName);
        values.put("title", col_title);
        values.put("body", col_body);
        values.put("priority", col_body_priority);
        values.put("created", col_created);
        values.put("state", col_state);
        values.put("read", col_read);
        values.put("hasattach", col_hasAttach);
        values.put("schoolid", col_schoolId);
        values.put("semesterid", col_semsterId);
        values.put("type", col_type);
        values.put("draft", draft);
        values.put("deleted", deleted);

        db.insert("mailbox", null, values);
    }

    //insert the data to mail box search table
    public void insertMailboxDataSearch(String col_countNew, String col_countAll, String col_id, String col_messaegId, String col_recipeint,
                                        String col_senderId
            , String col_senderPhoto, String col_fullName, String col_title, String col_body, String col_body_priority, String col_created,
                                        String col_state, String col_read, String col_hasAttach, String col_schoolId
            , String col_semsterId, String col_type, String draft, String deleted) {
        // Same twenty columns and spellings as insertMailboxData, written to mailbox_search for
        // getMessagesByTypeSearch.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("countnew", col_countNew);
        values.put("countall", col_countAll);
        values.put("id", col_id);
        values.put("messageid", col_messaegId);
        values.put("recipient", col_recipeint);
        values.put("senderid", col_senderId);
        values.put("senderphtoto", col_senderPhoto);
        values.put("fullname", col_fullName);
        values.put("title", col_title);
        values.put("body", col_body);
        values.put("priority", col_body_priority);
        values.put("created", col_created);
        values.put("state", col_state);
        values.put("read", col_read);
        values.put("hasattach", col_hasAttach);
        values.put("schoolid", col_schoolId);
        values.put("semesterid", col_semsterId);
        values.put("type", col_type);
        values.put("draft", draft);
        values.put("deleted", deleted);

        db.insert("mailbox_search", null, values);
    }

    //get messages with type
    public ArrayList<MailBox> getMessagesByType(String colum) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<MailBox> l = new ArrayList<MailBox>();
        // colum follows "mailbox " and holds the full WHERE or ORDER BY text, since nothing is
        // bound. draft is mapped with setIsDraft.
        Cursor cursor = db.rawQuery("SELECT DISTINCT * FROM mailbox " + colum, null);
        if (cursor.moveToFirst()) {
            do {
                MailBox mailBox = new MailBox();
                mailBox.setCountnew(cursor.getString(cursor.getColumnIndex("countnew")));
                mailBox.setCountall(cursor.getString(cursor.getColumnIndex("countall")));
                mailBox.setId(cursor.getString(cursor.getColumnIndex("id")));
                mailBox.setMessageid(cursor.getString(cursor.getColumnIndex("messageid")));
                mailBox.setRecipient(cursor.getString(cursor.getColumnIndex("recipient")));
                mailBox.setSenderid(cursor.getString(cursor.getColumnIndex("senderid")));
                mailBox.setSenderphtoto(cursor.getString(cursor.getColumnIndex("senderphtoto")));
                mailBox.setFullname(cursor.getString(cursor.getColumnIndex("fullname")));
                mailBox.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                mailBox.setBody(cursor.getString(cursor.getColumnIndex("body")));
                mailBox.setPriority(cursor.getString(cursor.getColumnIndex("priority")));
                mailBox.setCreated(cursor.getString(cursor.getColumnIndex("created")));
                mailBox.setState(cursor.getString(cursor.getColumnIndex("state")));
                mailBox.setRead(cursor.getString(cursor.getColumnIndex("read")));
                mailBox.setHasattach(cursor.getString(cursor.getColumnIndex("hasattach")));
                mailBox.setSchoolid(cursor.getString(cursor.getColumnIndex("schoolid")));
                mailBox.setSemesterid(cursor.getString(cursor.getColumnIndex("semesterid")));
                mailBox.setType(cursor.getString(cursor.getColumnIndex("type")));
                mailBox.setIsDraft(cursor.getString(cursor.getColumnIndex("draft")));
                mailBox.setDeleted(cursor.getString(cursor.getColumnIndex("deleted")));

                l.add(mailBox);
            } while (cursor.moveToNext());
        }
        db.close();
        return l;
    }

    //get Messages in the search table
    public ArrayList<MailBoxSearch> getMessagesByTypeSearch(String colum) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<MailBoxSearch> l = new ArrayList<MailBoxSearch>();
        // Same mapping as getMessagesByType, over mailbox_search, returning MailBoxSearch objects.
        Cursor cursor = db.rawQuery("SELECT DISTINCT * FROM mailbox_search " + colum, null);
        if (cursor.moveToFirst()) {
            do {
                MailBoxSearch mailBox = new MailBoxSearch();
                mailBox.setCountnew(cursor.getString(cursor.getColumnIndex("countnew")));
                mailBox.setCountall(cursor.getString(cursor.getColumnIndex("countall")));
                mailBox.setId(cursor.getString(cursor.getColumnIndex("id")));
                mailBox.setMessageid(cursor.getString(cursor.getColumnIndex("messageid")));
                mailBox.setRecipient(cursor.getString(cursor.getColumnIndex("recipient")));
                mailBox.setSenderid(cursor.getString(cursor.getColumnIndex("senderid")));
                mailBox.setSenderphtoto(cursor.getString(cursor.getColumnIndex("senderphtoto")));
                mailBox.setFullname(cursor.getString(cursor.getColumnIndex("fullname")));
                mailBox.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                mailBox.setBody(cursor.getString(cursor.getColumnIndex("body")));
                mailBox.setPriority(cursor.getString(cursor.getColumnIndex("priority")));
                mailBox.setCreated(cursor.getString(cursor.getColumnIndex("created")));
                mailBox.setState(cursor.getString(cursor.getColumnIndex("state")));
                mailBox.setRead(cursor.getString(cursor.getColumnIndex("read")));
                mailBox.setHasattach(cursor.getString(cursor.getColumnIndex("hasattach")));
                mailBox.setSchoolid(cursor.getString(cursor.getColumnIndex("schoolid")));
                mailBox.setSemesterid(cursor.getString(cursor.getColumnIndex("semesterid")));
                mailBox.setType(cursor.getString(cursor.getColumnIndex("type")));
                mailBox.setIsDraft(cursor.getString(cursor.getColumnIndex("draft")));
                mailBox.setDeleted(cursor.getString(cursor.getColumnIndex("deleted")));

                l.add(mailBox);
            } while (cursor.moveToNext());
        }
        db.close();
        return l;
    }

    //delete function with type
    public void deleteMailbox(String colum) {
        // Failures are caught and dropped here, so a caller such as deleteAllData goes on to the
        // next table even when this delete throws.
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.delete("mailbox", colum, null);
        } catch (Exception ex) {
        }
    }

    //delete table mail box
    public void deleteMailbox() {
        // Has the same effect as deleteMailbox("") and also swallows errors: every mailbox row is
        // removed or nothing is reported.
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.delete("mailbox", null, null);
        } catch (Exception ex) {
        }
    }

    /**
     * Unlike the mailbox deletes there is no catch here, so an exception reaches the caller. An
     * empty or null colum clears the whole search table.
     */
    public void deleteMailboxSearch(String colum) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("mailbox_search", colum, null);
    }

    //insert the report cards data
    public void insertReportCardsData(String col_countNew, String col_id, String col_title, String col_created, String col_type) {
        // Adds one reportcards row. getReportCards reads it back, and deleteReportCards removes
        // rows by a where clause.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("countnew", col_countNew);
        values.put("id", col_id);
        values.put("title", col_title);
        values.put("created", col_created);
        values.put("type", col_type);

        db.insert("reportcards", null, values);
    }

    //get all report cards
    public ArrayList<ReportCards> getReportCards(String colum) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<ReportCards> l = new ArrayList<ReportCards>();
        // colum is appended after "reportcards " as a complete clause or "". created is handed to
        // setCreadted, spelled as in the model.
        Cursor cursor = db.rawQuery("SELECT DISTINCT * FROM reportcards " + colum, null);
        if (cursor.moveToFirst()) {
            do {
                ReportCards reportCards = new ReportCards();
                reportCards.setCountnew(cursor.getString(cursor.getColumnIndex("countnew")));
                reportCards.setId(cursor.getString(cursor.getColumnIndex("id")));
                reportCards.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                reportCards.setCreadted(cursor.getString(cursor.getColumnIndex("created")));
                reportCards.setType(cursor.getString(cursor.getColumnIndex("type")));
                l.add(reportCards);
            } while (cursor.moveToNext());
        }
        db.close();

        return l;

    }

    //insert report card detail function
    public void insertReportCardDetail(String col_id, String col_course, String col_nExcusedAbsense, String col_excusedAbsense,
                                       String col_midTermExam, String col_firstTernExam, String col_english,
                                       String col_date, String col_behavior,
                                       String col_action, String col_points, String col_behavior_decription, String col_action_description,
                                       String col_attachemnt, String col_type) {
        // Column names mix cases, for example Course and nexcusedAbsences, and
        // col_behavior_decription goes to behavior_desc. getReportCardsDetail reads the same
        // spellings, so both must change together.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", col_id);
        values.put("Course", col_course);
        values.put("nexcusedAbsences", col_nExcusedAbsense);
        values.put("excusedAbsences", col_excusedAbsense);
        values.put("midTermExam", col_midTermExam);
        values.put("firstTermExam", col_firstTernExam);
        values.put("english", col_english);
        values.put("date", col_date);
        values.put("behavior", col_behavior);
        values.put("action", col_action);
        values.put("points", col_points);
        values.put("behavior_desc", col_behavior_decription);
        values.put("action_desc", col_action_description);
        values.put("attachment", col_attachemnt);
        values.put("type", col_type);
        db.insert("reportcarddetail", null, values);

    }

    //get the report card details
    public ArrayList<ReportCardDetails> getReportCardsDetail(String colum) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<ReportCardDetails> l = new ArrayList<ReportCardDetails>();
        // colum is bound as the type value. group by id leaves one row per id. When several rows
        // share an id, SQLite takes the other columns from one row of that group, so the values of
        // the remaining rows are not returned.
        Cursor cursor = db.rawQuery("SELECT DISTINCT * FROM reportcarddetail WHERE type=?"
                + " group by id", new String[]{String.valueOf(colum)});
        if (cursor.moveToFirst()) {
            do {
                ReportCardDetails reportCardsDetail = new ReportCardDetails();
                reportCardsDetail.setId(cursor.getString(cursor.getColumnIndex("id")));
                reportCardsDetail.setCourse(cursor.getString(cursor.getColumnIndex("Course")));
                reportCardsDetail.setNexcusedAbsences(cursor.getString(cursor.getColumnIndex("nexcusedAbsences")));
                reportCardsDetail.setExcusedAbsences(cursor.getString(cursor.getColumnIndex("excusedAbsences")));
                reportCardsDetail.setMidTermExam(cursor.getString(cursor.getColumnIndex("midTermExam")));
                reportCardsDetail.setFirstTermExam(cursor.getString(cursor.getColumnIndex("firstTermExam")));
                reportCardsDetail.setEnglish(cursor.getString(cursor.getColumnIndex("english")));
                reportCardsDetail.setDate(cursor.getString(cursor.getColumnIndex("date")));
                reportCardsDetail.setBehavior(cursor.getString(cursor.getColumnIndex("behavior")));
                reportCardsDetail.setAction(cursor.getString(cursor.getColumnIndex("action")));
                reportCardsDetail.setPoints(cursor.getString(cursor.getColumnIndex("points")));
                // behavior_desc feeds setDetails and action_desc feeds setActionDetails, so the
                // model's detail fields are named differently from the columns.
                reportCardsDetail.setDetails(cursor.getString(cursor.getColumnIndex("behavior_desc")));
                reportCardsDetail.setActionDetails(cursor.getString(cursor.getColumnIndex("action_desc")));
                reportCardsDetail.setAttachment(cursor.getString(cursor.getColumnIndex("attachment")));
                reportCardsDetail.setType(cursor.getString(cursor.getColumnIndex("type")));
                l.add(reportCardsDetail);
            } while (cursor.moveToNext());
        }
        db.close();

        return l;
    }

    /**
     * colum is a where clause without WHERE. Only the reportcards table is affected; detail rows
     * are removed by deleteReportDetails.
     */
    public void deleteReportCards(String colum) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("reportcards", colum, null);
    }

    /**
     * Besides removing the reportcarddetail rows that match colum, this method always clears the
     * whole transcript table, whatever colum holds.
     */
    public void deleteReportDetails(String colum) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("reportcarddetail", colum, null);
        db.delete("transcript", null, null);
    }

    //delete all data
    public void deleteAllData() {
        // Clears the stored content table by table, then the session stores below. A call without
        // its own catch, such as deleteUserLogined or deleteGrades, lets an exception escape and
        // stops the remaining steps, session clearing included. Tables no call here names, such as
        // the _search tables, vcr, exam_score, digi_lib, user_by_roles, the weekly tables,
        // reportcarddetail and transcript, keep their rows.
        deleteUserLogined(); //delete the table User Login
        deleteGrades();  //delete the table grades
        deleteGradesInfo(); //delete the table grade info
        // An empty where clause adds no WHERE, so each table cleared this way loses every row.
        deleteHomeworks(""); //delete the table home works
        deleteVideos("");// delete the table Videos
        deleteDisc(""); //delete the table discs
        deletecourseMaterial(""); // delete the table course material
        deleteAssessments(""); //delete the table Assessments
        deleteExams(""); //delete exam table
        deleteGrades(); // delete grade table
        deleteMailbox(""); //delete mail box
        deleteReportCards(""); //delete report cards table
        deletediscDetail(); //delete disc Details item
        deletediscCommentsDetail();
        deleteAttachmentData(); //delete the data attachemnt
        deleteAttachmentComments(); //delete the comment of attchemnt
        deleteChildData(); //delete the childern
        deleteExamAndAssignmentDetailTables(); // delete the header , Questions , subQuestions
        deleteExamInfo(); // delete info table
        deleteExamSetting(); // delete setting before solving
        deleteSolvingEx(); // delete the questions and sub questions
        // Called with an empty clause and no args, so the varargs array is empty and every draft
        // row is removed.
        deleteExamDrafts(""); // delete the exam draft
        deleteFatherTable();

        //delete all the sessions
        SessionManager ss_ParrentRole = new SessionManager(context, "ParentView");
        // Each SessionManager is built from the context and a store name, and deleteSession is
        // called on it. The names must match the ones the rest of the app uses for those stores.
        ss_ParrentRole.deleteSession();
        SessionManager ss_RAuthtoken = new SessionManager(context, "userId");
        ss_RAuthtoken.deleteSession();
        SessionManager ss_LoginType = new SessionManager(context, "Auth");
        ss_LoginType.deleteSession();
        SessionManager ss_ParentViewType = new SessionManager(context, "ParentView");
        ss_ParentViewType.deleteSession();
        SessionManager ss_SIDType = new SessionManager(context, "SID");
        ss_SIDType.deleteSession();
        SessionManager ss_CookieType = new SessionManager(context, "Cooke");
        ss_CookieType.deleteSession();
        SessionManager ss_FAtherRepType = new SessionManager(context, "FatherRep");
        ss_FAtherRepType.deleteSession();
        SessionManager fatherType = new SessionManager(context, "Father");
        fatherType.deleteSession();
        SessionManager examType = new SessionManager(context, "TYPE");
        examType.deleteSession();
        SessionManager lastQ = new SessionManager(context, "LastQ");
        lastQ.deleteSession();
        SessionManager subiD = new SessionManager(context, "subiD");
        subiD.deleteSession();
        SessionManager sendSaveOrNot = new SessionManager(context, "SendSaveOrNot");
        sendSaveOrNot.deleteSession();
        SessionManager shortExam = new SessionManager(context, "shortExam");
        shortExam.deleteSession();
        SessionManager URLANDACCESS = new SessionManager(context, "URLANDACCESS");
        URLANDACCESS.deleteSession();
    }

    //delete the home tab notification
    public void deleteHomeNotification(){
        // Clears the same content tables as deleteAllData. It keeps the user and father rows, exam
        // info, exam settings, the solving tables, the drafts and every session, so the stored
        // user and session data survive.
        deleteGrades();  //delete the table grades
        deleteGradesInfo(); //delete the table grade info
        deleteHomeworks(""); //delete the table home works
        deleteVideos("");// delete the table Videos
        deleteDisc(""); //delete the table discs
        deletecourseMaterial(""); // delete the table course material
        deleteAssessments(""); //delete the table Assessments
        deleteExams(""); //delete exam table
        deleteGrades(); // delete grade table
        deleteMailbox(""); //delete mail box
        deleteReportCards(""); //delete report cards table
        deletediscDetail(); //delete disc Details item
        deletediscCommentsDetail();
        deleteAttachmentData(); //delete the data attachemnt
        deleteAttachmentComments(); //delete the comment of attchemnt
        deleteChildData(); //delete the childern
        deleteExamAndAssignmentDetailTables(); // delete the header , Questions , subQuestions
    }

    //insert the attachemnt data
    public void insertAttachmentData(String col_id, String col_type, String col_title, String col_userName
            , String col_userImg, String col_userId, String col_url, String col_course, String col_likeCount,
                                     String col_understandCount, String col_isLike, String col_isUnderstand
            , String col_creationDate, String col_body, String col_fileName) {
        // Writes one attachmentdata row of fifteen values. col_fileName goes to the lowercase
        // column filename, while the other names keep camel case, such as likeCount and
        // isUnderstand.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", col_id);
        values.put("type", col_type);
        values.put("title", col_title);
        values.put("userName", col_userName);
        values.put("userImage", col_userImg);
        values.put("userId", col_userId);
        values.put("url", col_url);
        values.put("course", col_course);
        values.put("likeCount", col_likeCount);
        values.put("understandCount", col_understandCount);
        values.put("isLike", col_isLike);
        values.put("isUnderstand", col_isUnderstand);
        values.put("creationDate", col_creationDate);
        values.put("body", col_body);
        values.put("filename", col_fileName);
        db.insert("attachmentdata", null, values);
    }

    //get the attachemnt data
    public ArrayList<AttachmentData> getAttachmentData() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<AttachmentData> l = new ArrayList<AttachmentData>();
        // Returns every attachmentdata row with no filter. Every value is read with getString, so
        // the like and understand flags reach the model as text.
        Cursor cursor = db.rawQuery("SELECT DISTINCT * FROM attachmentdata", null);
        if (cursor.moveToFirst()) {
            do {
                AttachmentData attachmentData = new AttachmentData();
                attachmentData.setId(cursor.getString(cursor.getColumnIndex("id")));
                attachmentData.setType(cursor.getString(cursor.getColumnIndex("type")));
                attachmentData.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                attachmentData.setUserName(cursor.getString(cursor.getColumnIndex("userName")));
                attachmentData.setUserImage(cursor.getString(cursor.getColumnIndex("userImage")));
                attachmentData.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
                attachmentData.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                attachmentData.setCourse(cursor.getString(cursor.getColumnIndex("course")));
                attachmentData.setLikeCount(cursor.getString(cursor.getColumnIndex("likeCount")));
                attachmentData.setUnderstandCount(cursor.getString(cursor.getColumnIndex("understandCount")));
                attachmentData.setIsLike(cursor.getString(cursor.getColumnIndex("isLike")));
                attachmentData.setIsUnderstand(cursor.getString(cursor.getColumnIndex("isUnderstand")));
                attachmentData.setCreationDate(cursor.getString(cursor.getColumnIndex("creationDate")));
                attachmentData.setBody(cursor.getString(cursor.getColumnIndex("body")));
                attachmentData.setFilename(cursor.getString(cursor.getColumnIndex("filename")));
                l.add(attachmentData);
            } while (cursor.moveToNext());
        }
        db.close();

        return l;
    }

    //delete the table attachemnt data

    public void deleteAttachmentData() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("attachmentdata", null, null);
    }


    //insert the attachemnt comments

    public void insertAttachmentComments(String col_commentsCount, String col_username, String col_imgUrl, String col_userId, String col_comment, String col_created) {
        // Comment rows carry commentsCount on every row, along with the author's username, image,
        // id, the text and created.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("commentsCount", col_commentsCount);
        values.put("username", col_username);
        values.put("imgUrl", col_imgUrl);
        values.put("userId", col_userId);
        values.put("comment", col_comment);
        values.put("created", col_created);


        db.insert("attachmentcomment", null, values);
        // Inserting Row
    }

    //get the attachemnt data comments
    public ArrayList<AttachmentComments> getAttachmentComments() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<AttachmentComments> l = new ArrayList<AttachmentComments>();
        // Sorted newest first by created, with id descending for equal created values.
        Cursor cursor = db.rawQuery("SELECT DISTINCT * FROM attachmentcomment"
                + " ORDER BY created DESC,"
                + "id DESC", null);
        if (cursor.moveToFirst()) {
            do {
                AttachmentComments comments = new AttachmentComments();
                comments.setCommentsCount(cursor.getString(cursor.getColumnIndex("commentsCount")));
                comments.setUsername(cursor.getString(cursor.getColumnIndex("username")));
                comments.setImgUrl(cursor.getString(cursor.getColumnIndex("imgUrl")));
                comments.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
                comments.setComment(cursor.getString(cursor.getColumnIndex("comment")));
                comments.setCreated(cursor.getString(cursor.getColumnIndex("created")));
                l.add(comments);
            } while (cursor.moveToNext());
        }
        db.close();

        return l;
    }

    //delete the attachemnt comments table
    public void deleteAttachmentComments() {
        // Clears every attachment comment; attachmentdata is cleared separately by
        // deleteAttachmentData.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("attachmentcomment", null, null);
    }

    //insert a child
    public void insertChildData(String id, String name, String childImage, String schoolName,
                                String level, String score, String scorecolor, String email, String userBio
            , String semId, String YearId, String userGender, String levelid) {
        // child_table keeps child profiles under its own column names: name, childImage,
        // schoolName, level and scoreColor. updateUserData reads those names when it copies a
        // child into user.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("name", name);
        values.put("childImage", childImage);
        values.put("schoolName", schoolName);
        values.put("level", level);
        values.put("score", score);
        values.put("scoreColor", scorecolor);
        values.put("useremail", email);
        values.put("user_bio", userBio);
        values.put("sem_id", semId);
        values.put("year_id", YearId);
        values.put("user_gender", userGender);
        values.put("level_id", levelid);
        db.insert("child_table", null, values);

        // Inserting Row
    }

    //get the childs data
    public ArrayList<Childs> getChilds() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<Childs> l = new ArrayList<Childs>();
        Cursor cursor = db.rawQuery("SELECT DISTINCT * FROM child_table", null);
        if (cursor.moveToFirst()) {
            do {
                Childs childs = new Childs();
                // level_id, useremail and user_bio are stored but not mapped here. updateUserData
                // reads them directly from child_table.
                childs.setId(cursor.getString(cursor.getColumnIndex("id")));
                childs.setName(cursor.getString(cursor.getColumnIndex("name")));
                childs.setChildImage(cursor.getString(cursor.getColumnIndex("childImage")));
                childs.setSchoolName(cursor.getString(cursor.getColumnIndex("schoolName")));
                childs.setLevel(cursor.getString(cursor.getColumnIndex("level")));
                childs.setScore(cursor.getString(cursor.getColumnIndex("score")));
                childs.setScoreColor(cursor.getString(cursor.getColumnIndex("scoreColor")));
                childs.setSemId(cursor.getString(cursor.getColumnIndex("sem_id"))); //semId
                childs.setStatusId(cursor.getString(cursor.getColumnIndex("year_id"))); //yearId
                childs.setSchoolId(cursor.getString(cursor.getColumnIndex("user_gender"))); //gender
                l.add(childs);
            } while (cursor.moveToNext());
        }
        db.close();

        return l;
    }

    //delete the childern table

    public void deleteChildData() {
        // Clears all children. It runs in both deleteAllData and deleteHomeNotification.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("child_table", null, null);
    }

    //table exam and assignemnet header
    public void insertExamAndAssignmentDetailHeader(String title, String publishDate, String duteDate,
                                                    String mark, String submissionMark, String submissionId, String totalMark) {
        // duteDate goes to dueTime. The header table is cleared together with the question tables
        // by deleteExamAndAssignmentDetailTables.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("publishDate", publishDate);
        values.put("dueTime", duteDate);
        values.put("mark", mark);
        values.put("submissionMark", submissionMark);
        values.put("submissionId", submissionId);
        values.put("totalMark", totalMark);

        db.insert("exam_and_assignmnet_header", null, values);

    }

    //table exam and assignemnet Questions
    public void insertExamAndAssignmentQuestion(String id, String type, String text, String correctAnswer, String attachemntId, String studentAnswer, String result, String allChoices) {
        // attachemntId is stored in column attachmnetId, the spelling getQuestions reads back.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("type", type);
        values.put("text", text);
        values.put("correctAnswer", correctAnswer);
        values.put("attachmnetId", attachemntId);
        values.put("studentAnswer", studentAnswer);
        values.put("result", result);
        values.put("allChoices", allChoices);

        db.insert("exam_and_assignment_detail_question", null, values);

    }

    //get the exam and assignmnet heade
    public ArrayList<ExamAndAssinment> getHeader() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<ExamAndAssinment> l = new ArrayList<ExamAndAssinment>();
        // Returns every header row as ExamAndAssinment objects in which only the seven header
        // fields are filled.
        Cursor cursor = db.rawQuery("SELECT DISTINCT * FROM exam_and_assignmnet_header", null);
        if (cursor.moveToFirst()) {
            do {
                ExamAndAssinment examAndAssinment = new ExamAndAssinment();
                examAndAssinment.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                examAndAssinment.setPublishDate(cursor.getString(cursor.getColumnIndex("publishDate")));
                examAndAssinment.setDueTime(cursor.getString(cursor.getColumnIndex("dueTime")));
                examAndAssinment.setMark(cursor.getString(cursor.getColumnIndex("mark")));
                examAndAssinment.setSubmissionMark(cursor.getString(cursor.getColumnIndex("submissionMark")));
                examAndAssinment.setSubmissionId(cursor.getString(cursor.getColumnIndex("submissionId")));
                examAndAssinment.setTotalMark(cursor.getString(cursor.getColumnIndex("totalMark")));

                l.add(examAndAssinment);
            } while (cursor.moveToNext());
        }

        return l;
    }

    //get the exam and assignmnet Questions
    public ArrayList<ExamAndAssinment> getQuestions() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<ExamAndAssinment> l = new ArrayList<ExamAndAssinment>();
        // Uses the same model as getHeader but fills only the eight question fields. Header and
        // question data therefore arrive in separate lists.
        Cursor cursor = db.rawQuery("SELECT DISTINCT * FROM exam_and_assignment_detail_question", null);
        if (cursor.moveToFirst()) {
            do {
                ExamAndAssinment examAndAssinment = new ExamAndAssinment();
                examAndAssinment.setId(cursor.getString(cursor.getColumnIndex("id")));
                examAndAssinment.setType(cursor.getString(cursor.getColumnIndex("type")));
                examAndAssinment.setText(cursor.getString(cursor.getColumnIndex("text")));
                examAndAssinment.setCorrectAnswer(cursor.getString(cursor.getColumnIndex("correctAnswer")));
                examAndAssinment.setAttachmnetId(cursor.getString(cursor.getColumnIndex("attachmnetId")));
                examAndAssinment.setStudentAnswer(cursor.getString(cursor.getColumnIndex("studentAnswer")));
                examAndAssinment.setResult(cursor.getString(cursor.getColumnIndex("result")));
                examAndAssinment.setAllChoices(cursor.getString(cursor.getColumnIndex("allChoices")));
                l.add(examAndAssinment);
            } while (cursor.moveToNext());
        }
        db.close();

        return l;
    }

    //table sub Questions
    public void insertSubQuestions(String id, String text, String correct_answer, String student_answer, String result, String type) {
        // id and type are the pair getSubQuestions filters on. correct_answer and student_answer
        // use snake case here, unlike the question table.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("type", type);
        values.put("text", text);
        values.put("correct_answer", correct_answer);
        values.put("student_answer", student_answer);
        values.put("result", result);

        db.insert("sub_questions", null, values);

    }

    //get sub questions
    public ArrayList<SubQuestions> getSubQuestions(String columnName, String type) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<SubQuestions> l = new ArrayList<SubQuestions>();
        // columnName is bound as the id value, not as a column, and type as the second value. A
        // row is returned only when both match.
        Cursor cursor = db.rawQuery("SELECT DISTINCT * FROM sub_questions WHERE id=?"
                + " AND type=?", new String[]{String.valueOf(columnName), String.valueOf(type)});
        if (cursor.moveToFirst()) {
            do {
                SubQuestions subQuestions = new SubQuestions();
                subQuestions.setId(cursor.getString(cursor.getColumnIndex("id")));
                subQuestions.setType(cursor.getString(cursor.getColumnIndex("type")));
                subQuestions.setText(cursor.getString(cursor.getColumnIndex("text")));
                subQuestions.setCorrectAnswer(cursor.getString(cursor.getColumnIndex("correct_answer")));
                subQuestions.setStudentAnswer(cursor.getString(cursor.getColumnIndex("student_answer")));
                subQuestions.setResult(cursor.getString(cursor.getColumnIndex("result")));
                l.add(subQuestions);
            } while (cursor.moveToNext());
        }
        db.close();

        return l;
    }

    //delete all exam and assignmnet  tables detail
    public void deleteExamAndAssignmentDetailTables() {
        // Clears the header, question and sub-question tables on one connection, in that order.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("exam_and_assignmnet_header", null, null);
        db.delete("exam_and_assignment_detail_question", null, null);
        db.delete("sub_questions", null, null);
    }

    //update the course material like count
    public void updateCourseMaterialLikeCount(String columnId, String likecount) {
        // Sets likes on every coursematerial row with this id, whichever insert path wrote it.
        // coursematerial_search keeps its old value.
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("likes", likecount);
        db.update("coursematerial", values, "id=?", new String[]{String.valueOf(columnId)});
    }

    //update the lecture count like
    public void updateVideoLectureCount(String lectureId, String count) {
        // Sets likes on every videos row with this id. videos_search keeps the count it had when
        // it was filled.
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("likes", count);
        db.update("videos", values, "id=?", new String[]{String.valueOf(lectureId)});
    }

    // insert tranct data
    public void insertTranctData(String id, String title, String point, String grade) {
        // Adds one transcript row. getTranctData selects rows by the id stored here, and
        // deleteReportDetails empties the table.
        SQLiteDatabase db = this.getWritableDatabase();
        // Inserting Row
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("title", title);
        values.put("point", point);
        values.put("grade", grade);

        db.insert("transcript", null, values);

    }

    //get tranctdata
    public ArrayList<Transcript> getTranctData(String columnId) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<Transcript> l = new ArrayList<Transcript>();
        // Filtered by the bound id. The whole transcript table is cleared by every call to
        // deleteReportDetails.
        Cursor cursor = db.rawQuery("SELECT DISTINCT * FROM transcript WHERE id=?",
                new String[]{String.valueOf(columnId)});
        if (cursor.moveToFirst()) {
            do {
                Transcript transcript = new Transcript();
                transcript.setId(cursor.getString(cursor.getColumnIndex("id")));
                transcript.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                transcript.setPoint(cursor.getString(cursor.getColumnIndex("point")));
                transcript.setGrade(cursor.getString(cursor.getColumnIndex("grade")));
                l.add(transcript);
            } while (cursor.moveToNext());
        }
        db.close();

        return l;
    }

    //Insert exam info function
    public void insertExamInfo(String teachername, String duration, String comments, String title,
                               String publishDate, String dueDate, String maxMark, String Submission,
                               String courseName, String password, String max_submissions, String student_submissions) {
        // dueDate goes to column dueData and Submission goes to submissions. getExamInfo reads the
        // values back under those names.
        SQLiteDatabase db = this.getWritableDatabase();
        // Inserting Row
        ContentValues values = new ContentValues();
        values.put("teacherName", teachername);
        values.put("duration", duration);
        values.put("comments", comments);
        values.put("title", title);
        values.put("publishDate", publishDate);
        values.put("dueData", dueDate);
        values.put("maxMark", maxMark);
        values.put("submissions", Submission);
        values.put("courseName", courseName);
        values.put("password", password);
        values.put("max_submissions", max_submissions);
        values.put("student_submissions", student_submissions);

        db.insert("examinfo", null, values);
    }

    //get the exam info data
    public ArrayList<Examinfo> getExamInfo() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<Examinfo> l = new ArrayList<Examinfo>();
        // Returns every examinfo row with no filter; dueData feeds setDueData, matching the column
        // spelling.
        Cursor cursor = db.rawQuery("SELECT DISTINCT * FROM examinfo", null);
        if (cursor.moveToFirst()) {
            do {
                Examinfo examinfo = new Examinfo();
                examinfo.setTeacherName(cursor.getString(cursor.getColumnIndex("teacherName")));
                examinfo.setDuration(cursor.getString(cursor.getColumnIndex("duration")));
                examinfo.setComments(cursor.getString(cursor.getColumnIndex("comments")));
                examinfo.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                examinfo.setPublishDate(cursor.getString(cursor.getColumnIndex("publishDate")));
                examinfo.setDueData(cursor.getString(cursor.getColumnIndex("dueData")));
                examinfo.setMaxMark(cursor.getString(cursor.getColumnIndex("maxMark")));
                examinfo.setSubmissions(cursor.getString(cursor.getColumnIndex("submissions")));
                examinfo.setCourseName(cursor.getString(cursor.getColumnIndex("courseName")));
                examinfo.setPassword(cursor.getString(cursor.getColumnIndex("password")));
                examinfo.setMax_submissions(cursor.getString(cursor.getColumnIndex("max_submissions")));
                examinfo.setStudent_submissions(cursor.getString(cursor.getColumnIndex("student_submissions")));

                l.add(examinfo);

            } while (cursor.moveToNext());
        }
        db.close();

        return l;
    }

    //delete exam info
    public void deleteExamInfo() {
        // Clears every examinfo row. deleteAllData calls it, deleteHomeNotification does not.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("examinfo", null, null);

    }

    //insert solve exam and assignment setting
    public void insertSolveExamSetting(String title, String comments, String created, String publishing_datetime,
                                       String due_datetime, String maxMark, String showHint, String showResponse,
                                       String submit_attachments, String question_time, String started_exam
            , String time_left, String starting_time, String tts_time_running_out, String submissionId) {
        // due_datetime goes to column due_date, showHint to show_hints and showResponse to
        // show_response. getExamSetting reads them back under those names.
        SQLiteDatabase db = this.getWritableDatabase();
        // Inserting Row
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("comments", comments);
        values.put("created", created);
        values.put("publishing_datetime", publishing_datetime);
        values.put("due_date", due_datetime);
        values.put("maxMark", maxMark);
        values.put("show_hints", showHint);
        values.put("show_response", showResponse);
        values.put("submit_attachments", submit_attachments);
        values.put("question_time", question_time);
        values.put("started_exam", started_exam);
        values.put("time_left", time_left);
        values.put("starting_time", starting_time);
        values.put("tts_time_running_out", tts_time_running_out);
        values.put("submissionId", submissionId);

        db.insert("exam_and_assignment_setting", null, values);
    }

    //delete the exam setting
    public void deleteExamSetting() {
        // Exceptions are caught and dropped, so deleteAllData continues past this step even if the
        // table cannot be cleared.
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.delete("exam_and_assignment_setting", null, null);
        } catch (Exception ex) {

        }

    }

    //get the exam setting
    public ArrayList<ExamSetting> getExamSetting() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<ExamSetting> l = new ArrayList<ExamSetting>();
        // starting_time is read into setStatringTime and tts_time_running_out into setTimeOut.
        // created is stored but not mapped.
        Cursor cursor = db.rawQuery("SELECT DISTINCT * FROM exam_and_assignment_setting", null);
        if (cursor.moveToFirst()) {
            do {
                ExamSetting setting = new ExamSetting();
                setting.setComments(cursor.getString(cursor.getColumnIndex("comments")));
                setting.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                setting.setPublishingDateTime(cursor.getString(cursor.getColumnIndex("publishing_datetime")));
                setting.setDueDatetime(cursor.getString(cursor.getColumnIndex("due_date")));
                setting.setMaxMark(cursor.getString(cursor.getColumnIndex("maxMark")));
                setting.setShowHints(cursor.getString(cursor.getColumnIndex("show_hints")));
                setting.setShowResponse(cursor.getString(cursor.getColumnIndex("show_response")));
                setting.setSubmitAttachments(cursor.getString(cursor.getColumnIndex("submit_attachments")));
                setting.setQuestionTime(cursor.getString(cursor.getColumnIndex("question_time")));
                setting.setStartedExam(cursor.getString(cursor.getColumnIndex("started_exam")));
                setting.setTimeLeft(cursor.getString(cursor.getColumnIndex("time_left")));
                setting.setStatringTime(cursor.getString(cursor.getColumnIndex("starting_time")));
                setting.setTimeOut(cursor.getString(cursor.getColumnIndex("tts_time_running_out")));
                setting.setSubmissionId(cursor.getString(cursor.getColumnIndex("submissionId")));

                l.add(setting);
            } while (cursor.moveToNext());
        }
        db.close();

        return l;
    }

    //insert the sub quesitons to solve exam

    public void insertSubQuestionTOSolve(String q_id, String text, String mark, String main_q_id) {
        // Stores q_id, text, mark and main_q_id. getSubQuestionsToSolve reads them back and
        // returns q_id as the object's id.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("q_id", q_id);
        values.put("text", text);
        values.put("mark", mark);
        values.put("main_q_id", main_q_id);
        db.insert("sub_questions_solve_exam", null, values);
    }

    //insert the Exam to solve

    public void insertExamToSolved(String q_id, String text, String createdDate, String question_hint, String correct_answer_response,
                                   String wrong_answer_response, String options, String type, String question_time_left) {
        // Adds one question row to exam_and_assignment_solve. createdDate is stored as created,
        // and options is kept as a single string.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("q_id", q_id);
        values.put("text", text);
        values.put("created", createdDate);
        values.put("question_hint", question_hint);
        values.put("correct_answer_response", correct_answer_response);
        values.put("wrong_answer_response", wrong_answer_response);
        values.put("options", options);
        values.put("type", type);
        values.put("question_time_left", question_time_left);

        db.insert("exam_and_assignment_solve", null, values);
    }

    //get the exam or assignment data
    public ArrayList<ExamAndAssignmentToSolve> getExamOrAssignmentToSolve(String columnName) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<ExamAndAssignmentToSolve> l = new ArrayList<ExamAndAssignmentToSolve>();
        // columnName is the whole clause after the table name, such as "WHERE q_id='4'". An empty
        // string returns every question.
        Cursor cursor = db.rawQuery("SELECT DISTINCT * FROM exam_and_assignment_solve " +
                columnName, null);
        if (cursor.moveToFirst()) {
            do {
                ExamAndAssignmentToSolve toSolves = new ExamAndAssignmentToSolve();
                toSolves.setQ_id(cursor.getString(cursor.getColumnIndex("q_id")));
                toSolves.setText(cursor.getString(cursor.getColumnIndex("text")));
                toSolves.setCreatedDate(cursor.getString(cursor.getColumnIndex("created")));
                toSolves.setQuestion_hint(cursor.getString(cursor.getColumnIndex("question_hint")));
                toSolves.setCorrect_answer_response(cursor.getString(cursor.getColumnIndex("correct_answer_response")));
                toSolves.setWrong_answer_response(cursor.getString(cursor.getColumnIndex("wrong_answer_response")));
                toSolves.setOptions(cursor.getString(cursor.getColumnIndex("options")));
                toSolves.setType(cursor.getString(cursor.getColumnIndex("type")));
                toSolves.setQuestion_time_left(cursor.getString(cursor.getColumnIndex("question_time_left")));
                l.add(toSolves);

            } while (cursor.moveToNext());
        }
        db.close();
        return l;
    }

    //get the sub question to solve
    public ArrayList<ExamAndAssignmentSub> getSubQuestionsToSolve(String columnName) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<ExamAndAssignmentSub> l = new ArrayList<ExamAndAssignmentSub>();
        Cursor cursor = db.rawQuery("SELECT DISTINCT * FROM sub_questions_solve_exam "
                + columnName, null);
        if (cursor.moveToFirst()) {
            do {
                ExamAndAssignmentSub subQuestions = new ExamAndAssignmentSub();
                // q_id is mapped to setId here, while the main questions use setQ_id.
                subQuestions.setId(cursor.getString(cursor.getColumnIndex("q_id")));
                subQuestions.setText(cursor.getString(cursor.getColumnIndex("text")));
                subQuestions.setMark(cursor.getString(cursor.getColumnIndex("mark")));
                subQuestions.setMain_q_id(cursor.getString(cursor.getColumnIndex("main_q_id")));

                l.add(subQuestions);

            } while (cursor.moveToNext());
        }
        db.close();
        return l;
    }

    //delete the exam or assignment and sub questions from solved exam

    public void deleteSolvingEx() {
        // Clears both solve tables: the questions here, then the sub questions through
        // deleteSubQSolveExam.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("exam_and_assignment_solve", null, null);
        deleteSubQSolveExam();
    }

    //delete the exam and assignnment to solve table
    public void deleteSolvingEx(String columnName) {
        // Removes only the matching question rows; the sub questions in sub_questions_solve_exam
        // stay.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("exam_and_assignment_solve", columnName, null);
    }

    //delete the sub questions to solve
    public void deleteSubQSolveExam() {
        // Clears all sub questions; it is also called at the end of deleteSolvingEx().
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("sub_questions_solve_exam", null, null);
    }


    //insert the exam answer in the draft
    public void saveExamAnswersToDraft(String q_id, String submissionId, String text, String father_id, String type) {
        // Each call adds a row, so saving the same q_id twice leaves two drafts unless the caller
        // first deletes the older one with deleteExamDrafts.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("q_id", q_id);
        values.put("submissionId", submissionId);
        values.put("text", text);
        values.put("father_id", father_id);
        values.put("type", type);

        db.insert("exam_and_assignment_draft", null, values);

    }

    //get the exams drafts
    public ArrayList<ExamDraft> getTheExamDrafts(String columnName, String... args) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<ExamDraft> l = new ArrayList<ExamDraft>();
        // columnName may hold ? placeholders that are bound from args in order. For example,
        // ("WHERE q_id=? AND submissionId=?", q, s) selects one question's drafts. With no args,
        // the clause must contain no placeholder.
        Cursor cursor = db.rawQuery("SELECT DISTINCT * FROM exam_and_assignment_draft"
                + " " + columnName, args);
        if (cursor.moveToFirst()) {
            do {
                ExamDraft examDraft = new ExamDraft();
                examDraft.setQ_id(cursor.getString(cursor.getColumnIndex("q_id")));
                examDraft.setSubmissionId(cursor.getString(cursor.getColumnIndex("submissionId")));
                examDraft.setText(cursor.getString(cursor.getColumnIndex("text")));
                examDraft.setFatherId(cursor.getString(cursor.getColumnIndex("father_id")));
                examDraft.setType(cursor.getString(cursor.getColumnIndex("type")));
                l.add(examDraft);

            } while (cursor.moveToNext());
        }
        db.close();


        return l;
    }

    //delete the table of exam assignemnet draft
    public void deleteExamDrafts(String columnName, String... args) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Uses the same clause and args convention as getTheExamDrafts, but without the WHERE
        // keyword. An empty clause removes every draft.
        db.delete("exam_and_assignment_draft", columnName, args);
    }

    //insert the exma score table

    public void saveExamScore(String title, String maxMark, String totalMark, String retake, String showAnswers) {
        // maxMark goes to maxmark and totalMark to totalmark. getTheExamScore maps totalmark to
        // setSubmissionMarkm.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("maxmark", maxMark);
        values.put("totalmark", totalMark);
        values.put("retake", retake);
        values.put("show_answers", showAnswers);
        db.insert("exam_score", null, values);
    }

    //get the exam score

    public ArrayList<ScoreExam> getTheExamScore(String columnName) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<ScoreExam> l = new ArrayList<ScoreExam>();
        // columnName follows a single space and must be "" or a complete clause; it is not bound.
        Cursor cursor = db.rawQuery("SELECT DISTINCT * FROM exam_score"
                + " " + columnName, null);
        if (cursor.moveToFirst()) {
            do {
                ScoreExam scoreExam = new ScoreExam();
                scoreExam.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                scoreExam.setMaxMark(cursor.getString(cursor.getColumnIndex("maxmark")));
                scoreExam.setSubmissionMarkm(cursor.getString(cursor.getColumnIndex("totalmark")));
                scoreExam.setRetake(cursor.getString(cursor.getColumnIndex("retake")));
                scoreExam.setShow_answers(cursor.getString(cursor.getColumnIndex("show_answers")));

                l.add(scoreExam);

            } while (cursor.moveToNext());
        }
        db.close();


        return l;
    }

    //delete the exam scor
    public void deleteExamScore(String columnName) {
        SQLiteDatabase db = this.getWritableDatabase();
        // columnName is a where clause without WHERE. An empty string or null clears exam_score.
        db.delete("exam_score", columnName, null);
    }


    //get the home Work data in Search

    public ArrayList<HomeworksSearch> getAllHomeworksDataSearch() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<HomeworksSearch> l = new ArrayList<HomeworksSearch>();
        // Returns every homeworks_search row with the same nine-field mapping as
        // getAllHomeworksData, into HomeworksSearch objects.
        Cursor cursor = db.rawQuery("SELECT DISTINCT * FROM homeworks_search "

                , null);

        if (cursor.moveToFirst()) {
            do {
                HomeworksSearch users = new HomeworksSearch();

                users.setId(cursor.getString(cursor.getColumnIndex("id")));
                users.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                users.setDueTime(cursor.getString(cursor.getColumnIndex("duetime")));
                users.setCourseId(cursor.getString(cursor.getColumnIndex("courseid")));
                users.setCourseTitle(cursor.getString(cursor.getColumnIndex("coursetitle")));
                users.setPublishData(cursor.getString(cursor.getColumnIndex("publishdate")));
                users.setType(cursor.getString(cursor.getColumnIndex("type")));
                users.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                users.setMainCid(cursor.getString(cursor.getColumnIndex("mainCid")));


                l.add(users);

            } while (cursor.moveToNext());
        }
        db.close();

        return l;
    }

    //insert the digi lib data
    public void insertDigiLibData(String col_id, String col_original_filename, String col_attachment,
                                  String col_content_type, String col_attachment_type,
                                  String col_teacher_full_name, String col_school_name,
                                  String col_course_title, String col_level_title, String col_like_count,
                                  String col_total_views, String col_understand_count, String col_created,
                                  String col_image_url, String col_att_url, String col_type, String col_comments, String col_course_id
            , String col_user_id, String col_i_likes, String col_i_understand, String col_likes, String col_understands) {
        // Twenty-three values per row. like_count, understand_count and the i_likes and
        // i_understand flags stored here are later changed in place by DigiLibLikeCount,
        // updateLikeinDig and updateUnderstandinDig.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", col_id);
        values.put("original_filename", col_original_filename);
        values.put("attachment", col_attachment);
        values.put("content_type", col_content_type);
        values.put("attachment_type", col_attachment_type);
        values.put("teacher_full_name", col_teacher_full_name);
        values.put("school_name", col_school_name);
        values.put("course_title", col_course_title);
        values.put("level_title", col_level_title);
        values.put("like_count", col_like_count);
        values.put("total_views", col_total_views);
        values.put("understand_count", col_understand_count);
        values.put("created", col_created);
        values.put("image_url", col_image_url);
        values.put("att_url", col_att_url);
        values.put("type", col_type);
        values.put("comments", col_comments);
        values.put("course_id", col_course_id);
        values.put("user_id", col_user_id);
        values.put("i_likes", col_i_likes);
        values.put("i_understand", col_i_understand);
        values.put("likes", col_likes);
        values.put("understand", col_understands);

        db.insert("digi_lib", null, values);

    }

    //delete digi lib table
    public void deleteDigiLib(String colum) {
        SQLiteDatabase db = this.getWritableDatabase();
        // colum is a where clause without WHERE. An empty string or null clears digi_lib.
        db.delete("digi_lib", colum, null);
    }


    //update the like count in digi library
    public void DigiLibLikeCount(String id, String value) {
        // Sets like_count on every digi_lib row with this id. The value is stored as given;
        // nothing here adds to the old count.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("like_count", value);

        db.update("digi_lib", values, "id=?", new String[]{String.valueOf(id)});

    }

    //update the i_likes flag in the digi library
    public void updateLikeinDig(String coulumId, String value) {
        // Overwrites i_likes on every digi_lib row with this id. like_count is changed separately
        // through DigiLibLikeCount.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("i_likes", value);

        db.update("digi_lib", values, "id=?", new String[]{String.valueOf(coulumId)});
    }

    //update the i_understand flag in the digi library

    public void updateUnderstandinDig(String coulumId, String value) {
        // Overwrites i_understand on the rows with this id. understand_count is not touched.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("i_understand", value);

        db.update("digi_lib", values, "id=?", new String[]{String.valueOf(coulumId)});
    }

    /**
     * Cond sits between the table name and "group by _id", so it must be empty or a WHERE clause.
     * ORDER BY text in Cond would come before the GROUP BY and the statement would not parse.
     * Grouping by _id yields one row per _id.
     */
    public ArrayList<DigiLib> getDigiLibByCond(String Cond) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<DigiLib> l = new ArrayList<DigiLib>();
        Cursor cursor = db.rawQuery("SELECT DISTINCT * FROM digi_lib " +
                Cond + " group by _id", null);

        if (cursor.moveToFirst()) {
            do {
                DigiLib users = new DigiLib();
                users.setId(cursor.getString(cursor.getColumnIndex("id")));
                users.setOriginal_filename(cursor.getString(cursor.getColumnIndex("original_filename")));
                users.setAttachment(cursor.getString(cursor.getColumnIndex("attachment")));
                users.setContent_type(cursor.getString(cursor.getColumnIndex("content_type")));
                users.setAttachment_type(cursor.getString(cursor.getColumnIndex("attachment_type")));

                users.setTeacher_full_name(cursor.getString(cursor.getColumnIndex("teacher_full_name")));
                users.setSchool_name(cursor.getString(cursor.getColumnIndex("school_name")));
                users.setCourse_title(cursor.getString(cursor.getColumnIndex("course_title")));
                users.setLevel_title(cursor.getString(cursor.getColumnIndex("level_title")));
                users.setLike_count(cursor.getString(cursor.getColumnIndex("like_count")));
                users.setTotal_views(cursor.getString(cursor.getColumnIndex("total_views")));
                users.setUnderstand_count(cursor.getString(cursor.getColumnIndex("understand_count")));
                users.setCreated(cursor.getString(cursor.getColumnIndex("created")));
                users.setImage_url(cursor.getString(cursor.getColumnIndex("image_url")));
                users.setAtt_url(cursor.getString(cursor.getColumnIndex("att_url")));
                users.setType(cursor.getString(cursor.getColumnIndex("type")));
                users.setComments(cursor.getString(cursor.getColumnIndex("comments")));
                users.setCourse_id(cursor.getString(cursor.getColumnIndex("course_id")));
                users.setUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
                users.setI_likes(cursor.getString(cursor.getColumnIndex("i_likes")));
                users.setI_understand(cursor.getString(cursor.getColumnIndex("i_understand")));
                users.setLikes(cursor.getString(cursor.getColumnIndex("likes")));
                users.setUnderstand(cursor.getString(cursor.getColumnIndex("understand")));


                l.add(users);

            } while (cursor.moveToNext());
        }
        db.close();

        return l;
    }


    //get the Users By Role
    public ArrayList<USERS_BY_ROLE> getUsersByRole(String whereState, String... args) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<USERS_BY_ROLE> l = new ArrayList<USERS_BY_ROLE>();
        // whereState follows the table name and may use ? placeholders that are bound from args.
        Cursor cursor = db.rawQuery("SELECT DISTINCT * FROM user_by_roles " + whereState, args);

        if (cursor.moveToFirst()) {
            do {
                USERS_BY_ROLE users = new USERS_BY_ROLE();
                users.setId(cursor.getString(cursor.getColumnIndex("id")));
                users.setFirst_name(cursor.getString(cursor.getColumnIndex("first_name")));
                users.setFamily_name(cursor.getString(cursor.getColumnIndex("family_name")));
                users.setRole_id(cursor.getString(cursor.getColumnIndex("role_id")));
                users.setImage_url(cursor.getString(cursor.getColumnIndex("image_url")));
                // The choiced column holds the selection flag and is mapped to setSelect.
                users.setSelect(cursor.getString(cursor.getColumnIndex("choiced")));

                l.add(users);
            } while (cursor.moveToNext());
        }

        db.close();

        return l;
    }

    //insert Users By Role
    public void insertUsersByRole(String Id, String Firstname, String LastName, String roleId, String imgUrl, String isChoiced) {
        // Adds one user_by_roles row. isChoiced is stored in choiced, which updateSelectedUser
        // changes later.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", Id);
        values.put("first_name", Firstname);
        values.put("family_name", LastName);
        values.put("role_id", roleId);
        values.put("image_url", imgUrl);
        values.put("choiced", isChoiced);
        db.insert("user_by_roles", null, values);
    }

    //delete users by role
    public void deleteUsersByRole() {
        // Any exception is caught and dropped, so callers carry on even if the table cannot be
        // cleared.
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.delete("user_by_roles", null, null);
        } catch (Exception ex) {
        }
    }

    //update Users By Role
    public void updateSelectedUser(String id, String IsSelected) {
        // id is also written into values, but the row is matched on that same id, so in effect
        // only choiced changes.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("choiced", IsSelected);

        db.update("user_by_roles", values, "id=?", new String[]{String.valueOf(id)});
    }


    //insert sandard table
    public void insertStand(String pre_id, String c_id, String id, String title) {
        // pre_id goes to preparation_id and c_id to course_id. getStandByPrepIdAndCId selects rows
        // on both.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("preparation_id", pre_id);
        values.put("course_id", c_id);
        values.put("id", id);
        values.put("title", title);
        db.insert("weekly_standards_table", null, values);

    }

    //get Stand Data
    public ArrayList<WeeklyStandards> getStandByPrepIdAndCId(String pre_id, String course_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<WeeklyStandards> l = new ArrayList<WeeklyStandards>();
        // Both ids are bound, so only standards with this exact preparation_id and course_id pair
        // are returned.
        Cursor cursor = db.rawQuery("SELECT DISTINCT * FROM weekly_standards_table "
                        + "WHERE preparation_id=?" +
                        " AND course_id=?"
                , new String[]{String.valueOf(pre_id), String.valueOf(course_id)});

        if (cursor.moveToFirst()) {
            do {
                WeeklyStandards standards = new WeeklyStandards();
                standards.setId(cursor.getString(cursor.getColumnIndex("id")));
                standards.setCourse_id(cursor.getString(cursor.getColumnIndex("course_id")));
                standards.setPreparation_id(cursor.getString(cursor.getColumnIndex("preparation_id")));
                standards.setTitle(cursor.getString(cursor.getColumnIndex("title")));

                l.add(standards);
            } while (cursor.moveToNext());
        }

        db.close();

        return l;
    }

    //delete the stand table
    public void weekly_standards_table() {
        // This no-argument method named after the table clears weekly_standards_table and swallows
        // any exception.
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.delete("weekly_standards_table", null, null);
        } catch (Exception ex) {
        }
    }

    //insert Attachment table
    public void insertAttachments(String pre_id, String c_id, String title, String url) {
        // Stores an attachment by preparation_id and course_id with its title and url; nothing is
        // stored for an id of the attachment itself.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("preparation_id", pre_id);
        values.put("course_id", c_id);
        values.put("title", title);
        values.put("url", url);
        db.insert("weekly_attachments_table", null, values);
    }

    //get Attachments table
    public ArrayList<WeeklyAttachments> getAttachmentsByPrepIdAndCId(String pre_id, String course_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<WeeklyAttachments> l = new ArrayList<WeeklyAttachments>();
        // Bound on preparation_id and course_id, so it returns exactly the attachments stored for
        // that pair.
        Cursor cursor = db.rawQuery("SELECT DISTINCT * FROM weekly_attachments_table "
                        + "WHERE preparation_id=?" +
                        " AND course_id=?"
                , new String[]{String.valueOf(pre_id), String.valueOf(course_id)});

        if (cursor.moveToFirst()) {
            do {
                WeeklyAttachments attachments = new WeeklyAttachments();
                attachments.setCourse_id(cursor.getString(cursor.getColumnIndex("course_id")));
                attachments.setPreparation_id(cursor.getString(cursor.getColumnIndex("preparation_id")));
                attachments.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                attachments.setUrl(cursor.getString(cursor.getColumnIndex("url")));

                l.add(attachments);
            } while (cursor.moveToNext());
        }

        db.close();

        return l;
    }

    //delete the attachments table
    public void weekly_attachments_table() {
        // Clears weekly_attachments_table, catching and dropping any exception.
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.delete("weekly_attachments_table", null, null);
        } catch (Exception ex) {
        }
    }

    //insert the asgineemnt table
    public void weekly_assignment_table(String pre_id, String c_id, String ass_id, String title
            , String ac_id, String status, String type) {
        // This overload inserts, while the no-argument weekly_assignment_table below deletes.
        // ac_id goes to column c_id, and c_id goes to course_id.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("preparation_id", pre_id);
        values.put("course_id", c_id);
        values.put("assignment_id", ass_id);
        values.put("title", title);
        values.put("c_id", ac_id);
        values.put("status", status);
        values.put("type", type);
        db.insert("weekly_assignment_table", null, values);
    }

    //get the assignmnet table
    public ArrayList<WeeklyAssignment> getAssignmentByPrepIdAndCId(String pre_id, String course_id
            , String type) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<WeeklyAssignment> l = new ArrayList<WeeklyAssignment>();
        // Three bound values: preparation_id, course_id and type must all match for a row to be
        // returned.
        Cursor cursor = db.rawQuery("SELECT DISTINCT * FROM weekly_assignment_table "
                        + "WHERE preparation_id=?" +
                        " AND course_id=?"
                        + " AND type=?"
                , new String[]{String.valueOf(pre_id), String.valueOf(course_id), String.valueOf(type)});

        if (cursor.moveToFirst()) {
            do {
                WeeklyAssignment assignment = new WeeklyAssignment();
                assignment.setPreparation_id(cursor.getString(cursor.getColumnIndex("preparation_id")));
                assignment.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                assignment.setCourse_id(cursor.getString(cursor.getColumnIndex("course_id")));
                assignment.setAssignment_id(cursor.getString(cursor.getColumnIndex("assignment_id")));
                assignment.setC_id(cursor.getString(cursor.getColumnIndex("c_id")));
                assignment.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                assignment.setType(cursor.getString(cursor.getColumnIndex("type")));

                l.add(assignment);
            } while (cursor.moveToNext());
        }

        db.close();

        return l;
    }

    //delete the assignment table
    public void weekly_assignment_table() {
        // The no-argument overload clears the whole assignment table and swallows errors.
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.delete("weekly_assignment_table", null, null);
        } catch (Exception ex) {
        }
    }

    //insert the weekly table
    public void insertWeeklyData(String day, String pre_id, String lesson_title, String comment, String course_id
            , String course_title, String day_ind) {
        // Adds one weekly_table row. day and day_ind are stored as given, and pre_id goes to
        // preparation_id.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("day", day);
        values.put("preparation_id", pre_id);
        values.put("lesson_title", lesson_title);
        values.put("comment", comment);
        values.put("course_id", course_id);
        values.put("course_title", course_title);
        values.put("day_ind", day_ind);
        db.insert("weekly_table", null, values);


    }

    //get the weekly table
    public ArrayList<Weekly> weekly_table(String colum) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<Weekly> l = new ArrayList<Weekly>();
        // colum is joined to "weekly_table" with no space, so a filter must start with a space, as
        // in " WHERE day_ind='1'". The no-argument weekly_table deletes instead of reading.
        Cursor cursor = db.rawQuery("SELECT DISTINCT * FROM weekly_table"
                        + colum
                , null);

        if (cursor.moveToFirst()) {
            do {
                Weekly weekly = new Weekly();
                weekly.setPreparation_id(cursor.getString(cursor.getColumnIndex("preparation_id")));
                weekly.setDay(cursor.getString(cursor.getColumnIndex("day")));
                weekly.setCourse_id(cursor.getString(cursor.getColumnIndex("course_id")));
                weekly.setComment(cursor.getString(cursor.getColumnIndex("comment")));
                weekly.setCourse_title(cursor.getString(cursor.getColumnIndex("course_title")));
                weekly.setLesson_title(cursor.getString(cursor.getColumnIndex("lesson_title")));
                weekly.setDay_ind(cursor.getString(cursor.getColumnIndex("day_ind")));

                l.add(weekly);
            } while (cursor.moveToNext());
        }
        db.close();

        return l;
    }

    //delete table weekly
    public void weekly_table() {
        try {
            // The no-argument overload clears weekly_table, catching any exception.
            SQLiteDatabase db = this.getWritableDatabase();
            db.delete("weekly_table", null, null);
        } catch (Exception ex) {
        }
    }

    //insert an attachment in the mailbox attachments table
    public void insertAttachemntsInMailBox(String url, String title) {
        // title is stored as file_name, and getAttachemntsInMailBox reads it into setFileName.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("file_name", title);
        db.insert("mailbox_attachments", null, values);
    }

    //delete the attacechemtns
    public void deleteMailBoxAttachemnt() {
        try {
            // Exceptions are caught and dropped, so the table may stay filled without the caller
            // knowing.
            SQLiteDatabase db = this.getWritableDatabase();
            db.delete("mailbox_attachments", null, null);
        } catch (Exception ex) {
        }

    }

    //get the attachemmnts in mail box table
    public ArrayList<MailBoxAttachemnts> getAttachemntsInMailBox() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<MailBoxAttachemnts> l = new ArrayList<MailBoxAttachemnts>();
        // Returns every mailbox_attachments row with its url and file name, without a filter.
        Cursor cursor = db.rawQuery("SELECT DISTINCT * FROM mailbox_attachments"
                , null);

        if (cursor.moveToFirst()) {
            do {
                MailBoxAttachemnts attachemnts = new MailBoxAttachemnts();
                attachemnts.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                attachemnts.setFileName(cursor.getString(cursor.getColumnIndex("file_name")));
                l.add(attachemnts);
            } while (cursor.moveToNext());
        }
        db.close();

        return l;
    }

}

/*
 * Turns JSON replies from the school server into rows in the local DBHelper database and values in
 * SessionManager stores, and reports each outcome to the caller as a short status string. Each
 * public parser reads one reply shape, walks its arrays and calls DBHelper inserts for the items.
 * getHomeNotificationParser instead fans one reply out to ten private section parsers, most of
 * which catch their own errors. The constructor assigns the static context, DB and session stores
 * that the static methods use, so a Parser must be built before any static parser runs. Most
 * results are "DONE" (sometimes with a value appended), "logout" when the server's error equals
 * the OAuth-token message ignoring case, the server's error text, or a fixed fallback. Static
 * fields such as status, levelId and userGrade are shared by every call and every instance, so
 * each call overwrites what the one before it left.
 */
package com.app.classera.serverside.parser;

import android.content.Context;
import android.util.Log;

import com.app.classera.R;
import com.app.classera.database.DBHelper;
import com.app.classera.util.HtmlStripTagHelper;
import com.app.classera.util.SessionManager;
import com.app.classera.utilclass.CustomParam;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static and instance methods are mixed here. The static ones need only the static fields set up
 * by the constructor. The instance ones also use sessionManager, allChoices, action or day, which
 * belong to each object.
 */
public class Parser {

    /**
     * Scratch result shared by many methods, which set it to "DONE" or "ERROR" just before
     * returning. Its value between calls carries no meaning and must not be read as the state of a
     * later call.
     */
    private static String status;
    /**
     * Session stores for the auth token and the user id. They are created fresh inside
     * loginRequestParser and getUserInfo and hold nothing until those methods run; schooldIdChat
     * comes from the constructor.
     */
    private static SessionManager authToken;
    private static SessionManager userId;
    private static SessionManager schooldIdChat;
    /**
     * Counts and values read from server replies. Each home-notification section parser keeps its
     * count here and passes it with every row it inserts, so the rows of one section carry the
     * same count. levelId is set by getUserInfo or getChildList and read later by
     * updateProfileData.
     */
    private static String gradesCount, grade, comment, newExamCount, levelId,
            sender_photo,
            newMessageCount, discussionsCount, smartClassRoomCount, documentnewcount,
            newReportCardsCount;
    private static String newAssessmentsCount;

    private static String newHomeworkCount, videosCount, allVideoCount;


    /**
     * Database helper that receives every stored row. It is assigned only in the constructor, so
     * the static parsers write through the helper of the most recently built Parser, and they fail
     * into their error paths if no Parser has been built yet.
     */
    private static DBHelper DB;
    /**
     * Context used to create session stores and to read string resources, such as the localised
     * true/false labels and the suffix for sent messages. It is replaced each time a Parser is
     * built.
     */
    private static Context context;
    /**
     * Named session stores shared by all instances. otherUsers keeps the role id, sessionNoDisc
     * the "discussions off" flag, mainURLAndAccessToken the server endpoints and timeZoneSession
     * the user's time zone.
     */
    private static SessionManager childId, fatherId, otherUsers, sessionNoDisc,
            mainURLAndAccessToken, timeZoneSession;
    /**
     * Action title of the behavior entry currently being parsed in getReportDetail; "-" when the
     * server sends none.
     */
    private String action;
    /**
     * Choices of the current question joined with "(%)", built by parseExamAndAssignmentDetail and
     * passed to the question row.
     */
    private String allChoices;
    private String fieldThree = ",";
    /**
     * Per-instance LASTQFROMSERVER store where parseSolveExamData writes the "lq" key with the
     * index of the last question answered.
     */
    private SessionManager sessionManager;
    /**
     * Grade level title of the last profile parsed. Dashes are stripped from it, and it is "-"
     * when absent.
     */
    private static String userGrade;
    /**
     * Children array of the grade item being parsed in gradesInfo; it is set to null when that
     * item has no readable children.
     */
    private static JSONArray subCat;


    /**
     * Assigns the static context and DB and five static session stores, so building any Parser
     * rewires them for every static caller. The LASTQFROMSERVER store is the only one kept per
     * instance. No network or parsing work happens here.
     */
    public Parser(Context context) {
        Parser.context = context;
        DB = new DBHelper(context);
        this.sessionManager = new SessionManager(context, "LASTQFROMSERVER");
        otherUsers = new SessionManager(context, "OTHERUSERS");
        sessionNoDisc = new SessionManager(context, "NODISC");
        schooldIdChat = new SessionManager(context, "SCHOOLID");
        mainURLAndAccessToken = new SessionManager(context, "URLANDACCESS");
        timeZoneSession = new SessionManager(context, "TIMEZONE");
    }

    /**
     * Reads a login reply. On success it replaces the stored auth token and, for the main school
     * build, stores the zone endpoints, then returns "DONE" followed by the user id: id 42 gives
     * "DONE42". A status other than "true" returns the server's error_message. A reply that can't
     * be parsed returns its "error" field, or the fixed fallback text when that is missing too.
     */
    public static String loginRequestParser(String response) {
        try {
            JSONObject jsonData = new JSONObject(response);
             // The status is compared as text. getString turns a JSON boolean true into "true", so
             // both a boolean and a string value pass the check.
             status = jsonData.getString("status");
            if (status.equals("true")) {
                JSONObject jsonData2;
                // The user object may sit under key "1"; when that key is missing, the object
                // under "0" is used instead. If both are missing, the outer catch takes over.
                try {
                    jsonData2 = jsonData.getJSONObject("1");
                } catch (Exception e) {
                    jsonData2 = jsonData.getJSONObject("0");
                }
                JSONObject jsonData3 = jsonData2.getJSONObject("User");

                // An empty id becomes "-", so the caller would then receive "DONE-" and must treat
                // "-" as "no id".
                String id = jsonData3.getString("id").toString().isEmpty() ? "-" :
                        jsonData3.getString("id").toString();
                String token = jsonData.getString("auth_token").toString();

                // The Auth store is cleared before the token is written, so no key from an earlier
                // login survives beside the new token.
                authToken = new SessionManager(context, "Auth");
                authToken.deleteSession();
                authToken.createSession("auth", token);
                try {
                    // Only the CLASSERA build writes endpoints from the reply. Other builds leave
                    // whatever the URLANDACCESS store already held.
                    if (CustomParam.school == CustomParam.SCHOOL.CLASSERA
                            ) {
                        // Builds the base address by adding the https scheme in front of the zone
                        // host and a trailing slash after it, so request paths can be appended
                        // directly.
                        mainURLAndAccessToken.createSession("url", "https://" + jsonData.getString
                                ("zone_api_url") + "/");
                        mainURLAndAccessToken.createSession("zone_socket_source", jsonData
                                .getString("zone_socket_source"));
                        mainURLAndAccessToken.createSession("zone_web_url", jsonData
                                .getString("zone_web_url"));
                        // The token is stored with its "access_token=" prefix already attached, so
                        // callers can append it to a query string as it is.
                        mainURLAndAccessToken.createSession("acc", "access_token=" + jsonData
                                .getString("zone_access_token"));
                    }
                } catch (Exception e) {
                    // If any of the four zone fields is missing, all four keys are overwritten
                    // with fixed default values. This also replaces any key written earlier in
                    // this same pass, so the store never mixes reply values with defaults.
                    mainURLAndAccessToken.createSession("url", "https://api.portal.example/");
                    mainURLAndAccessToken.createSession("zone_socket_source", "me");
                    mainURLAndAccessToken.createSession("zone_web_url", "v9.portal.example");
                    mainURLAndAccessToken.createSession("acc", "access_token=YOUR_ZONE_ACCESS_TOKEN");
                }
                // The id is appended to "DONE" for the caller to split off.
                status = "DONE";
                return status + id;
            } else {
                return jsonData.getString("error_message");
            }
        } catch (Exception ee) {
            // Reached when the reply isn't a JSON object or a required key is missing. The reply's
            // own "error" text is passed back when it has one.
            try {
                return new JSONObject(response).getString("error").toString();
            } catch (Exception e) {
            }
        }
        return "ERROR Try Again Please!";
    }

    /**
     * Reads the current user's profile. It normalises each field, records the user id, school id,
     * time zone and role in session stores, and writes one user row, plus a father row for role
     * "3". It returns "DONE" plus the id on success. On failure it returns "logout" for the
     * OAuth-token message, otherwise the server's error text or the fallback.
     */
    public static String getUserInfo(String response) {
        try {
            JSONObject jsonData = new JSONObject(response);
            // Each text field is read with getString. A missing key throws and abandons the whole
            // parse through the outer catch, so every field read this way is required; only empty
            // text or the literal "null" falls back to "-".
            String f_name, l_name, id, type, image, bio, gender, schoolName;

            // Use "-" instaed of "whitespace"
            if (jsonData.getString("first_name").toString().isEmpty() |
                    jsonData.getString("first_name").toString().equals("null")) {
                f_name = "-";
            } else {
                f_name = jsonData.getString("first_name").toString().trim();
            }

            if (jsonData.getString("family_name").toString().isEmpty() |
                    jsonData.getString("family_name").toString().equals("null")) {
                l_name = "-";
            } else {
                l_name = jsonData.getString("family_name").toString().trim();
            }

            if (jsonData.getString("id").toString().isEmpty() |
                    jsonData.getString("id").toString().equals("null")) {
                id = "-";
            } else {
                id = jsonData.getString("id").toString().trim();
            }
            // The userId store is cleared and rewritten on each call, so it always holds the id
            // from the latest profile read, even if that id is "-".
            userId = new SessionManager(context, "userId");
            userId.deleteSession();
            userId.createSession("uId", id);
            // school_id is stored raw, without the "-" rule, and it is required: a reply without
            // it ends the parse before any row is written.
            schooldIdChat.deleteSession();
            schooldIdChat.createSession("schooldid", jsonData.getString("school_id"));


            String email;
            if (jsonData.getString("email").toString().isEmpty() |
                    jsonData.getString("email").toString().equals("null")) {
                email = "-";
            } else {
                email = jsonData.getString("email").toString().trim();
            }

            if (jsonData.getString("school_name").toString().isEmpty() |
                    jsonData.getString("school_name").toString().equals("null")) {
                schoolName = "-";
            } else {
                schoolName = jsonData.getString("school_name").toString().trim();
            }

            if (jsonData.getString("role_id").toString().isEmpty() |
                    jsonData.getString("role_id").toString().equals("null")) {
                type = "-";
            } else {
                type = jsonData.getString("role_id").toString().trim();
            }

            if (jsonData.getString("image_url").toString().isEmpty() |
                    jsonData.getString("image_url").toString().equals("null")) {
                image = "-";
            } else {
                image = jsonData.getString("image_url").toString().trim();
            }
            if (jsonData.getString("bio").toString().isEmpty() |
                    jsonData.getString("bio").toString().equals("null")) {
                // Here an empty bio becomes a single space rather than "-", so the stored bio is
                // blank instead of showing a dash.
                bio = " ";
            } else {
                bio = jsonData.getString("bio").toString().trim();
            }
            if (jsonData.getString("gender").toString().isEmpty() |
                    jsonData.getString("gender").toString().equals("null")) {
                gender = "-";
            } else {
                gender = jsonData.getString("gender").toString().trim();
            }

            // The time zone is optional. When it is missing, the catch leaves the previously
            // stored zone in place.
            try {
                Log.e("ZONE ", jsonData.getString("timezone").toString());
                timeZoneSession.createSession("time_zone", jsonData.getString("timezone").toString());
            } catch (Exception ex) {
            }

            // Each listed role id is stored as text under "users" in the OTHERUSERS store. A role
            // outside the list, including "-", leaves the previous value there, so a stale role
            // can remain after such a reply.
            if (type.equals("3")) {
                otherUsers.createSession("users", "3");

                // Role "3" also gets the ParentView store reset with ParentId "3" and the Father
                // store rewritten with this user's id, image and name.
                childId = new SessionManager(context, "ParentView");
                childId.deleteSession();
                childId.createSession("ParentId", "3");
                fatherId = new SessionManager(context, "Father");
                fatherId.deleteSession();
                fatherId.createSession("fId", id);
                fatherId.createSession("fimg", image);
                fatherId.createSession("fathname", f_name + l_name);
            } else if (type.equals("6")) {
                otherUsers.createSession("users", "6");
            } else if (type.equals("2")) {
                otherUsers.createSession("users", "2");
            } else if (type.equals("21")) {
                otherUsers.createSession("users", "21");
            } else if (type.equals("4")) {
                otherUsers.createSession("users", "4");
            } else if (type.equals("5")) {
                otherUsers.createSession("users", "5");
            } else if (type.equals("7")) {
                otherUsers.createSession("users", "7");
            } else if (type.equals("8")) {
                otherUsers.createSession("users", "8");
            } else if (type.equals("9")) {
                otherUsers.createSession("users", "9");
            } else if (type.equals("10")) {
                otherUsers.createSession("users", "10");
            } else if (type.equals("11")) {
                otherUsers.createSession("users", "11");
            } else if (type.equals("12")) {
                otherUsers.createSession("users", "12");
            } else if (type.equals("13")) {
                otherUsers.createSession("users", "13");
            } else if (type.equals("14")) {
                otherUsers.createSession("users", "14");
            } else if (type.equals("15")) {
                otherUsers.createSession("users", "15");
            }

            // The level title is optional. Missing, empty or "null" gives "-". Otherwise "null"
            // and every dash are removed and the ends trimmed, so "Grade-7" becomes "Grade7".
            try {
                if (jsonData.getJSONArray("level_title").getJSONObject(0).getJSONObject("levels")
                        .getString("title").toString().isEmpty() |
                        jsonData.getJSONArray("level_title").getJSONObject(0).getJSONObject("levels")
                                .getString("title").toString()
                                .equals("null")) {
                    userGrade = "-";
                } else {
                    userGrade = jsonData.getJSONArray("level_title").getJSONObject(0).getJSONObject("levels")
                            .getString("title").toString()
                            .replace("null", "").replace("", "").replace("-", "").trim();
                }
            } catch (Exception e) {
                userGrade = "-";
            }

            // score_info and its user_score and class_title keys are required. Without them the
            // parse fails before any row is written.
            String userScore;
            if (jsonData.getJSONObject("score_info").getString("user_score").toString().isEmpty() |
                    jsonData.getJSONObject("score_info").getString("user_score").toString().equals("null")) {
                userScore = "-";
            } else {
                userScore = jsonData.getJSONObject("score_info").getString("user_score").toString().trim();
            }

            String className;
            if (jsonData.getJSONObject("score_info").getString("class_title").toString().isEmpty() |
                    jsonData.getJSONObject("score_info").getString("class_title").toString().equals("null")) {
                className = "-";
            } else {
                className = jsonData.getJSONObject("score_info").getString("class_title").toString().trim();
            }


            // current_semester_id must be an object holding semester_id and year_id; both are
            // required.
            String semesterId;
            if (jsonData.getJSONObject("current_semester_id").getString("semester_id").toString().isEmpty() |
                    jsonData.getJSONObject("current_semester_id").getString("semester_id").toString().equals("null")) {
                semesterId = "-";
            } else {
                semesterId = jsonData.getJSONObject("current_semester_id").getString("semester_id").toString().trim();
            }

            String yearId;
            if (jsonData.getJSONObject("current_semester_id").getString("year_id").toString().isEmpty() |
                    jsonData.getJSONObject("current_semester_id").getString("year_id").toString().equals("null")) {
                yearId = "-";
            } else {
                yearId = jsonData.getJSONObject("current_semester_id").getString("year_id").toString().trim();
            }
            // student_level is optional. Unlike the other fields, a missing object gives an empty
            // levelId rather than "-". The value also stays in the static field for
            // updateProfileData.
            try {
                if (jsonData.getJSONObject("student_level").getString("level_id").toString().isEmpty() |
                        jsonData.getJSONObject("student_level").getString("level_id").toString().equals("null")) {
                    levelId = "-";
                } else {
                    levelId = jsonData.getJSONObject("student_level").getString("level_id").toString().trim();
                }
            } catch (Exception ee) {
                levelId = "";
            }
            // Status is set before the inserts. If an insert throws, the outer catch still turns
            // the failure into an error string.
            status = "DONE";
            if (type.equals("3")) {
                // Role "3" users also get a father row, with "father" in the slot where the user
                // row carries the score and empty values where semester and year go.
                DB.insertFatherData(f_name + " " + l_name, id, email, image, userGrade, "father"
                        , schoolName, "", gender,
                        bio, "", levelId, "");
            }
            // The full name is first and family name joined with a space: "Sam" and "Lee" give
            // "Sam Lee", and a missing first name gives "- Lee".
            DB.insertUserData(f_name + " " + l_name, id, email, image, userGrade, userScore,
                    schoolName, className, gender, bio, semesterId, levelId, yearId);
            return status + id;
        } catch (Exception e) {
            // Because the outer catch wraps everything, a missing required field and a server
            // error both end here. They are told apart only by whether the reply carries an
            // "error" key.
            try {
                if (new JSONObject(response).getString("error").toString().equalsIgnoreCase
                        ("Please provide a valid OAuth token")) {
                    return "logout";
                } else {
                    return new JSONObject(response).getString("error").toString();
                }
            } catch (Exception ex) {
            }
            return "ERROR Try Again Please!";
        }
    }


    /**
     * Refreshes the stored profile from an update reply and returns "DONE". Unlike getUserInfo it
     * writes no session stores and no father row; a failure returns "logout", the server's error
     * text or the fallback.
     */
    public static String updateProfileData(String response) {
        try {
            JSONObject jsonData = new JSONObject(response);
            String f_name, l_name, id, email, bio, schoolName;

            // Use "-" instaed of "whitespace"
            if (jsonData.getString("first_name").toString().isEmpty() |
                    jsonData.getString("first_name").toString().equals("null")) {
                f_name = "-";
            } else {
                f_name = jsonData.getString("first_name").toString().trim();
            }

            if (jsonData.getString("family_name").toString().isEmpty() |
                    jsonData.getString("family_name").toString().equals("null")) {
                l_name = "-";
            } else {
                l_name = jsonData.getString("family_name").toString().trim();
            }

            if (jsonData.getString("id").toString().isEmpty() |
                    jsonData.getString("id").toString().equals("null")) {
                id = "-";
            } else {
                id = jsonData.getString("id").toString().trim();
            }

            if (jsonData.getString("email").toString().isEmpty() |
                    jsonData.getString("email").toString().equals("null")) {
                email = "-";
            } else {
                email = jsonData.getString("email").toString().trim();
            }

            if (jsonData.getString("school_name").toString().isEmpty() |
                    jsonData.getString("school_name").toString().equals("null")) {
                schoolName = "-";
            } else {
                schoolName = jsonData.getString("school_name").toString().trim();
            }


            // The level title follows the same rule as in getUserInfo: dashes and "null" are
            // stripped, and a missing value gives "-".
            try {
                if (jsonData.getJSONArray("level_title").getJSONObject(0).getJSONObject("levels")
                        .getString("title").toString().isEmpty() |
                        jsonData.getJSONArray("level_title").getJSONObject(0).getJSONObject("levels")
                                .getString("title").toString()
                                .equals("null")) {
                    userGrade = "-";
                } else {
                    userGrade = jsonData.getJSONArray("level_title").getJSONObject(0)
                            .getJSONObject("levels").getString("title").toString()
                            .replace("null", "").replace("", "").replace("-", "").trim();
                }
            } catch (Exception ee) {
                userGrade = "-";
            }

            String score;
            if (jsonData.getJSONObject("score_info").getString("user_score").toString().isEmpty() |
                    jsonData.getJSONObject("score_info").getString("user_score").toString()
                            .equals("null")) {
                score = "-";
            } else {
                score = jsonData.getJSONObject("score_info").getString("user_score").toString().trim();
            }

            String className;
            if (jsonData.getJSONObject("score_info").getString("class_title").toString().isEmpty() |
                    jsonData.getJSONObject("score_info").getString("class_title").toString()
                            .equals("null")) {
                className = "-";
            } else {
                className = jsonData.getJSONObject("score_info").getString("class_title").toString().trim();
            }
            String image;
            if (jsonData.getString("image_url").toString().isEmpty() |
                    jsonData.getString("image_url").toString().equals("null")) {
                image = "-";
            } else {
                image = jsonData.getString("image_url").toString().trim();
            }

            if (jsonData.getString("bio").toString().isEmpty() |
                    jsonData.getString("bio").toString().equals("null")) {
                // Here an empty bio becomes "-", while getUserInfo stores a single space for the
                // same case.
                bio = "-";
            } else {
                bio = jsonData.getString("bio").toString().trim();
            }

            // levelId is not read from this reply. It is the static value left by the last
            // getUserInfo or getChildList call, so one of those must have run for the stored level
            // to be current.
            DB.updateProfileData(f_name + " " + l_name, id, email, image, userGrade, score,
                    schoolName, className, bio, levelId);


            status = "DONE";
            return status;
        } catch (Exception e) {
            try {
                if (new JSONObject(response).getString("error").toString().equalsIgnoreCase
                        ("Please provide a valid OAuth token")) {
                    return "logout";
                } else {
                    return new JSONObject(response).getString("error").toString();
                }
            } catch (Exception ex) {
            }
            return "ERROR Try Again Please!";
        }
    }

    /**
     * Feeds one home reply to ten section parsers in a fixed order and returns "DONE" once the
     * reply parses as a JSON object. A section that fails stops quietly and doesn't stop the
     * sections after it.
     */
    public static String getHomeNotificationParser(String response) {
        // This local status hides the static field, so this method leaves the shared status
        // untouched.
        String status = "DONE";
        Log.d("xxxHome ", response);
        try {
            JSONObject jsonData = new JSONObject(response);
            // Each section parser except discussionBoardParse catches all of its own errors. In
            // practice only a failure of the JSONObject constructor, or an exception from the one
            // session call discussionBoardParse makes outside its try, reaches the catch below.
            assessmentsParse(jsonData);
            messagesParse(jsonData);
            gradeParse(jsonData);
            examesParse(jsonData);
            homeworkParse(jsonData);
            videoLectureParse(jsonData);
            courseMaterial(jsonData);
            discussionBoardParse(jsonData);
            smartClassroomParse(jsonData);
            reportCardParse(jsonData);

            return status;
        } catch (Exception e) {
            // Only a reply that isn't a JSON object gets here, so the error key is read from it
            // where present.
            try {
                if (new JSONObject(response).getString("error").toString().equalsIgnoreCase
                        ("Please provide a valid OAuth token")) {
                    return "logout";
                } else {
                    return new JSONObject(response).getString("error").toString();
                }
            } catch (Exception ex) {
            }
            return "ERROR Try Again Please!";
        }
    }

    /**
     * When count_new_report_cards is above zero, it stores one "new" row per card. A card of type
     * "1" is stored with count "1"; every other card carries the section count, so with a count of
     * "3" and one type-1 card, that card gets "1" and the others "3".
     */
    private static void reportCardParse(JSONObject jsonData) {
        try {
            newReportCardsCount = jsonData.getString("count_new_report_cards").toString();
            // A count that isn't a whole number makes parseInt throw, and the section is skipped
            // silently with no rows.
            if (Integer.parseInt(newReportCardsCount) > 0) {
                JSONArray jsonArray = jsonData.getJSONArray("report_cards");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i).getJSONObject("ReportCards");

                    String id = jsonObject.getString("id");
                    String title = jsonObject.getString("title");
                    String created = jsonObject.getString("created");
                    String type;
                    try {
                        // A card without a type is treated as type "0", so it takes the section
                        // count.
                        type = jsonObject.getString("type");
                    } catch (Exception ee) {
                        type = "0";
                    }
                    if (type.equalsIgnoreCase("1")) {
                        DB.insertReportCardsData("1", id, title, created, "new");
                    } else {
                        DB.insertReportCardsData(newReportCardsCount, id, title, created, "new");
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Stores every report card from a top-level array as an "all" row. Unlike the home section,
     * the server's type goes into the first slot, with "0" when it is absent.
     */
    public static String allReportCards(String response) {
        Log.d("response", response);
        try {
            // Building a JSONArray fails on an error object, so that case goes straight to the
            // error path.
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i).getJSONObject("ReportCards");
                String id = jsonObject.getString("id");
                String title = jsonObject.getString("title");
                String created = jsonObject.getString("created");
                String type;
                try {
                    type = jsonObject.getString("type");
                } catch (Exception ee) {
                    type = "0";
                }

                DB.insertReportCardsData(type, id, title, created, "all");
            }
            status = "DONE";
            return status;
        } catch (Exception e) {
            try {
                if (new JSONObject(response).getString("error").toString().equalsIgnoreCase
                        ("Please provide a valid OAuth token")) {
                    return "logout";
                } else {
                    return new JSONObject(response).getString("error").toString();
                }
            } catch (Exception ex) {
            }
            return "ERROR Try Again Please!";
        }
    }

    /**
     * When count_new_vcrs is above zero, it stores one row per virtual classroom. A zero, negative
     * or unreadable count stores one row with count "0" and "-" in every other field.
     */
    private static void smartClassroomParse(JSONObject jsonData) {
        try {
            smartClassRoomCount = jsonData.getString("count_new_vcrs").toString();
            if (Integer.parseInt(smartClassRoomCount) > 0) {
                JSONArray jsonArray = jsonData.getJSONArray("vcrs");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i).getJSONObject("Vcr");

                    String id = jsonObject.getString("id");
                    String title = jsonObject.getString("title");
                    String start_time = jsonObject.getString("starting_time");
                    String duration = jsonObject.getString("duration");
                    // The course title comes from the sibling Course object of each array element,
                    // not from inside the Vcr object.
                    String course_title = jsonArray.getJSONObject(i).getJSONObject("Course")
                            .getString("title");

                    DB.insertVcrsData(smartClassRoomCount, id, title, start_time, duration, course_title);
                }
            } else {
                smartClassRoomCount = "0";
                DB.insertVcrsData(smartClassRoomCount, "-", "-", "-", "-", "-");
            }
        } catch (Exception e) {
            // A failure partway through the loop keeps the rows already inserted and still adds
            // the "0" row after them.
            smartClassRoomCount = "0";
            DB.insertVcrsData(smartClassRoomCount, "-", "-", "-", "-", "-");
        }

    }

    /**
     * Stores new discussion items and sets the "no discussions" flag. The flag is cleared first,
     * so it reflects only this reply.
     */
    private static void discussionBoardParse(JSONObject jsonData) {
        sessionNoDisc.deleteSession();
        try {
            discussionsCount = jsonData.getString("count_new_disc").toString();
            // A count of zero stores nothing and leaves the flag cleared.
            if (Integer.parseInt(discussionsCount) > 0) {
                JSONArray jsonArray = jsonData.getJSONArray("list_new_disc");
                String sub_id, type, title;
                for (int i = 0; i < jsonArray.length(); i++) {
                    // get().toString() accepts values sent as numbers as well as strings.
                    sub_id = jsonArray.getJSONObject(i).getJSONObject("Discussionnotification")
                            .get("subject_id").toString();
                    type = jsonArray.getJSONObject(i).getJSONObject("Discussionnotification")
                            .get("type").toString();
                    title = jsonArray.getJSONObject(i).getJSONObject("Discussionnotification")
                            .get("title").toString();

                    DB.insertDiscItems(discussionsCount, sub_id, type, title);

                }
            }
        } catch (Exception e) {
            try {
                // Reached only when the count or the list can't be read. Then, if
                // allow_discussion.allow_discussion is "false" ignoring case, "noD" is stored as
                // "noDi" for the discussion screens to find.
                if (jsonData.getJSONObject("allow_discussion").getString("allow_discussion")
                        .equalsIgnoreCase("false")) {
                    sessionNoDisc.deleteSession();
                    sessionNoDisc.createSession("noD", "noDi");
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * When count_new_doc is above zero, it stores one "new" course-material row per attachment,
     * each carrying the section count and "-" in its second slot.
     */
    private static void courseMaterial(JSONObject jsonData) {
        try {
            documentnewcount = jsonData.getString("count_new_doc").toString();
            if (Integer.parseInt(documentnewcount) > 0) {
                JSONArray jsonArray = jsonData.getJSONArray("document_attach");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i).getJSONObject("StudentAttachLectView");

                    String id = jsonObject.getString("id");
                    String attach_title = jsonObject.getString("attach_title");
                    String course_title = jsonObject.getString("course_title");
                    DB.insertcourseMaterialData(documentnewcount, "-", id, attach_title, course_title,
                            "-", "new");

                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * When count_new_video is above zero, it stores one "new" video row per attachment, with the
     * section count first and the course title last.
     */
    private static void videoLectureParse(JSONObject jsonData) {
        try {
            videosCount = jsonData.getString("count_new_video").toString();
            if (Integer.parseInt(videosCount) > 0) {
                JSONArray jsonArray = jsonData.getJSONArray("video_attach");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i).getJSONObject("StudentAttachLectView");

                    String id = jsonObject.getString("id");
                    String attach_title = jsonObject.getString("attach_title");
                    String course_title = jsonObject.getString("course_title");
                    DB.insertVideoData(videosCount, allVideoCount, id, attach_title, course_title, "new");

                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * When count_new_homework is above zero, it stores one "new" homework row per assignment. The
     * assignment's course_id goes in two slots.
     */
    private static void homeworkParse(JSONObject jsonData) {
        try {
            newHomeworkCount = jsonData.getString("count_new_homework").toString();
            if (Integer.parseInt(newHomeworkCount) > 0) {
                JSONArray jsonArray = jsonData.getJSONArray("list_new_homework");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i).getJSONObject("Assignment");
                    String id = jsonObject.getString("id");
                    String title = jsonObject.getString("title");
                    String due_datetime = jsonObject.getString("due_datetime");
                    String course_id = jsonObject.getString("course_id");
                    String course_title = jsonObject.getString("course_title");
                    String status = jsonObject.getString("status");

                    DB.insertHomeworksData(newHomeworkCount, "-", id, title, due_datetime, course_id,
                            course_title, "new", status, course_id);

                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reads a reply holding available_courses and data arrays; both must be present before
     * anything is stored. Course rows are tagged "hcourses" and assignment rows "all". It returns
     * "DONE" or the usual error strings.
     */
    public static String showAllHomeworks(String response) {
        try {

            JSONObject jsonData = new JSONObject(response);
            JSONArray jsonArray_available = jsonData.getJSONArray("available_courses");
            JSONArray jsonArray_data = jsonData.getJSONArray("data");
            String course_title;
            for (int i = 0; i < jsonArray_available.length(); i++) {
                JSONObject jsonObject_a = jsonArray_available.getJSONObject(i).getJSONObject("Course");
                course_title = jsonObject_a.getString("title");
                String course_id = jsonObject_a.getString("id");
                DB.insertAvaliableHomeworksCourses(course_id, course_title, "hcourses");
            }

            // Every assignment needs all seven fields. The first one with a missing field ends the
            // loop, and nothing in this method removes rows already inserted.
            for (int i = 0; i < jsonArray_data.length(); i++) {
                JSONObject jsonObject_ = jsonArray_data.getJSONObject(i).getJSONObject("Assignment");
                String id_ = jsonObject_.getString("id");
                String title_ = jsonObject_.getString("title");
                String created_ = jsonObject_.getString("created");
                String due_datetime_ = jsonObject_.getString("due_datetime");
                String course_title_ = jsonObject_.getString("course_title");
                String status_ = jsonObject_.getString("status");
                String course_id_ = jsonObject_.getString("course_id");

                DB.insertAllHomeworkData(id_, title_, created_, due_datetime_, course_title_,
                        "all", status_, course_id_);

            }
            return "DONE";

        } catch (Exception e) {
            try {
                if (new JSONObject(response).getString("error").toString().equalsIgnoreCase
                        ("Please provide a valid OAuth token")) {
                    return "logout";
                } else {
                    return new JSONObject(response).getString("error").toString();
                }
            } catch (Exception ex) {
            }
            return "ERROR Try Again Please!";
        }
    }

    /**
     * Same assignment fields as showAllHomeworks, but the reply is a bare array with no course
     * list, so only "all" rows are written.
     */
    public static String showAllHomeWorksSearch(String response) {
        try {

            JSONArray jsonArray_data = new JSONArray(response);
            for (int i = 0; i < jsonArray_data.length(); i++) {
                JSONObject jsonObject_ = jsonArray_data.getJSONObject(i).getJSONObject("Assignment");
                String id_ = jsonObject_.getString("id");
                String title_ = jsonObject_.getString("title");
                String created_ = jsonObject_.getString("created");
                String due_datetime_ = jsonObject_.getString("due_datetime");
                String course_title_ = jsonObject_.getString("course_title");
                String status_ = jsonObject_.getString("status");
                String course_id_ = jsonObject_.getString("course_id");
                DB.insertAllHomeworkData(id_, title_, created_, due_datetime_, course_title_,
                        "all", status_, course_id_);
            }

            return "DONE";
        } catch (Exception e) {
            try {
                if (new JSONObject(response).getString("error").toString().equalsIgnoreCase
                        ("Please provide a valid OAuth token")) {
                    return "logout";
                } else {
                    return new JSONObject(response).getString("error").toString();
                }
            } catch (Exception ex) {
            }
            return "ERROR Try Again Please!";
        }
    }

    /**
     * Stores the assignments of one course. The course_id the caller asked for and the course_id
     * on each item are both stored, with the tag "homeworksbyId".
     */
    public static String homeworkByCourseId(String response, String course_id) {
        try {
            JSONObject jsonData = new JSONObject(response);
            JSONArray jsonArray = jsonData.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i).getJSONObject("Assignment");

                String id = jsonObject.getString("id");
                String title = jsonObject.getString("title");
                String created = jsonObject.getString("created");
                String due_datetime = jsonObject.getString("due_datetime");
                String course_title = jsonObject.getString("course_title");
                String status = jsonObject.getString("status");
                String course_id_ = jsonObject.getString("course_id");

                DB.insertHomeworksByCourseIdCourses(course_id, id, title, created, due_datetime,
                        course_title, "homeworksbyId", status, course_id_);
            }

            status = "DONE";
            return status;
        } catch (Exception e) {
            try {
                if (new JSONObject(response).getString("error").toString().equalsIgnoreCase
                        ("Please provide a valid OAuth token")) {
                    return "logout";
                } else {
                    return new JSONObject(response).getString("error").toString();
                }
            } catch (Exception ex) {
            }
            return "ERROR Try Again Please!";
        }
    }

    /**
     * Search version of homeworkByCourseId: the reply is a bare array, and rows go through the
     * search insert with the same tag.
     */
    public static String homeworkByCourseIdSearch(String response, String course_id) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i).getJSONObject("Assignment");
                String id = jsonObject.getString("id");
                String title = jsonObject.getString("title");
                String created = jsonObject.getString("created");
                String due_datetime = jsonObject.getString("due_datetime");
                String course_title = jsonObject.getString("course_title");
                String status = jsonObject.getString("status");
                String course_id_ = jsonObject.getString("course_id");
                DB.insertHomeworksByCourseIdCoursesSearch(course_id, id, title, created,
                        due_datetime, course_title, "homeworksbyId", status, course_id_);
            }
            status = "DONE";
            return status;
        } catch (Exception e) {
            try {
                if (new JSONObject(response).getString("error").toString().equalsIgnoreCase
                        ("Please provide a valid OAuth token")) {
                    return "logout";
                } else {
                    return new JSONObject(response).getString("error").toString();
                }
            } catch (Exception ex) {
            }
            return "ERROR Try Again Please!";
        }
    }

    /**
     * Reads the video overview. The reply's total count is stored with every available-course row,
     * tagged "vcourses", and each lecture becomes an "all" row.
     */
    public static String showAllVideos(String response) {
        Log.d("VRES ", response);
        try {
            JSONObject jsonData = new JSONObject(response);

            JSONArray jsonArray_available = jsonData.getJSONArray("available_courses");
            JSONArray jsonArray = jsonData.getJSONArray("video_lectures");
            String course_title, allOfVideoNum;
            // count is required even when both arrays are empty; without it the whole call returns
            // an error.
            allOfVideoNum = jsonData.getString("count").toString();
            for (int i = 0; i < jsonArray_available.length(); i++) {
                JSONObject jsonObject_a = jsonArray_available.getJSONObject(i)
                        .getJSONObject("Course");
                course_title = jsonObject_a.getString("title");
                String course_id = jsonObject_a.getString("id");
                DB.insertAvaliableVideosCourses(course_id, course_title, "vcourses", allOfVideoNum);
            }

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i)
                        .getJSONObject("StudentReadNotifVideoView");
                String id = jsonObject.getString("id");
                String attach_title = jsonObject.getString("attach_title");
                String attach_created = jsonObject.getString("attach_created");
                String att_url = "";
                // att_url is optional, and a lecture without it is stored with an empty address
                // rather than dropped.
                try {
                    att_url = jsonObject.getString("att_url");
                } catch (Exception ee) {
                }

                String likes = jsonObject.getString("likes");
                String course_title_ = jsonObject.getString("course_title");
                String teacher_name = jsonObject.getString("teacher_name");
                String attach_type = jsonObject.getString("attach_type");
                DB.insertAllVideoData(id, attach_title, "", attach_created, "", "all",
                        att_url, likes, course_title_, teacher_name, attach_type);

            }

            return "DONE";

        } catch (Exception e) {
            try {
                if (new JSONObject(response).getString("error").toString().equalsIgnoreCase
                        ("Please provide a valid OAuth token")) {
                    return "logout";
                } else {
                    return new JSONObject(response).getString("error").toString();
                }
            } catch (Exception ex) {
            }
            return "ERROR Try Again Please!";
        }
    }

    /**
     * Search version of the video list: a bare array of lectures stored through the search insert
     * under the tag "vls".
     */
    public static String showAllVideosSearch(String response) {
        try {

            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i).getJSONObject("StudentReadNotifVideoView");
                String id = jsonObject.getString("id");
                String attach_title = jsonObject.getString("attach_title");
                String attach_created = jsonObject.getString("attach_created");
                String att_url = "";
                try {
                    att_url = jsonObject.getString("att_url");
                } catch (Exception ee) {
                }
                String likes = jsonObject.getString("likes");
                String course_title_ = jsonObject.getString("course_title");
                String teacher_name = jsonObject.getString("teacher_name");
                String attach_type = jsonObject.getString("attach_type");
                DB.insertAllVideoDataSearch(id, attach_title, "", attach_created, "",
                        "vls", att_url, likes, course_title_, teacher_name, attach_type);
            }

            return "DONE";
        } catch (Exception e) {
            try {
                if (new JSONObject(response).getString("error").toString().equalsIgnoreCase
                        ("Please provide a valid OAuth token")) {
                    return "logout";
                } else {
                    return new JSONObject(response).getString("error").toString();
                }
            } catch (Exception ex) {
            }
            return "ERROR Try Again Please!";
        }
    }

    /**
     * Stores the lectures of one course under the course id the caller asked for, tagged
     * "allvbycourseid". att_url is optional here as in the overview.
     */
    public static String videoByCourseId(String response, String course_id) {
        Log.d("RES ", response + "\n " + course_id);

        try {
            JSONObject jsonData = new JSONObject(response);
            JSONArray jsonArray = jsonData.getJSONArray("video_lectures");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i).getJSONObject("StudentReadNotifVideoView");
                String id = jsonObject.getString("id");
                String attach_title = jsonObject.getString("attach_title");
                String attach_created = jsonObject.getString("attach_created");
                String att_url = "";
                try {
                    att_url = jsonObject.getString("att_url");
                } catch (Exception ee) {
                }

                String likes = jsonObject.getString("likes");
                String course_title = jsonObject.getString("course_title");
                String teacher_name = jsonObject.getString("teacher_name");
                String attach_type = jsonObject.getString("attach_type");

                DB.insertAvaliableVideosByCourseIdCourses(course_id, id, attach_title, ""
                        , attach_created, "", "allvbycourseid"
                        , att_url, likes, course_title, teacher_name, attach_type);

            }
            status = "DONE";
            return status;
        } catch (Exception e) {
            try {
                if (new JSONObject(response).getString("error").toString().equalsIgnoreCase
                        ("Please provide a valid OAuth token")) {
                    return "logout";
                } else {
                    return new JSONObject(response).getString("error").toString();
                }
            } catch (Exception ex) {
            }

            return "ERROR Try Again Please!";
        }
    }

    /**
     * Search version of videoByCourseId, taking a bare array and writing through the search insert
     * under the same tag.
     */
    public static String videoByCourseIdSearch(String response, String course_id) {
        Log.d("RES ", response + "\n " + course_id);
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i).getJSONObject("StudentReadNotifVideoView");
                String id = jsonObject.getString("id");
                String attach_title = jsonObject.getString("attach_title");
                String attach_created = jsonObject.getString("attach_created");
                String att_url = "";
                try {
                    att_url = jsonObject.getString("att_url");
                } catch (Exception ee) {
                }
                String likes = jsonObject.getString("likes");
                String course_title = jsonObject.getString("course_title");
                String teacher_name = jsonObject.getString("teacher_name");
                String attach_type = jsonObject.getString("attach_type");

                DB.insertAvaliableVideosByCourseIdCoursesSearch(course_id, id, attach_title, ""
                        , attach_created, "", "allvbycourseid"
                        , att_url, likes, course_title, teacher_name, attach_type);
            }

            status = "DONE";
            return status;
        } catch (Exception e) {
            try {
                if (new JSONObject(response).getString("error").toString().equalsIgnoreCase
                        ("Please provide a valid OAuth token")) {
                    return "logout";
                } else {
                    return new JSONObject(response).getString("error").toString();
                }
            } catch (Exception ex) {
            }
            return "ERROR Try Again Please!";
        }

    }

    /**
     * Reads the course-material overview. The reply's count is stored with each "cmcourses" row,
     * and each document becomes an "all" row.
     */
    public static String showAllCM(String response) {
        Log.d("rexx", response);
        try {
            JSONObject jsonData = new JSONObject(response);
            JSONArray jsonArray_available = jsonData.getJSONArray("available_courses");
            JSONArray jsonArray = jsonData.getJSONArray("course_material");
            String course_title, allCM = jsonData.getString("count").toString();
            for (int i = 0; i < jsonArray_available.length(); i++) {
                JSONObject jsonObject_a = jsonArray_available.getJSONObject(i).
                        getJSONObject("Course");
                course_title = jsonObject_a.getString("title");
                String course_id = jsonObject_a.getString("id");
                DB.insertAvaliableCMCourses(course_id, course_title, "cmcourses", allCM);
            }

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i).
                        getJSONObject("StudentReadNotifDocView");
                String id = jsonObject.getString("id");
                String attach_title = jsonObject.getString("attach_title");
                String attach_created = jsonObject.getString("attach_created");
                String course_title_ = jsonObject.getString("course_title");
                String likes = jsonObject.getString("likes");
                String teacher_name = jsonObject.getString("teacher_name");
                String attach_type = jsonObject.getString("attach_type");
                DB.insertAllCMData(id, attach_title, "", attach_created, "", "all",
                        course_title_, "", likes, teacher_name, attach_type);

            }

            return "DONE";
        } catch (Exception e) {
            try {
                if (new JSONObject(response).getString("error").toString().equalsIgnoreCase
                        ("Please provide a valid OAuth token")) {
                    return "logout";
                } else {
                    return new JSONObject(response).getString("error").toString();
                }
            } catch (Exception ex) {
            }
            return "ERROR Try Again Please!";
        }
    }

    /**
     * Stores the materials of one course under the caller's course id, tagged "allbycourseid";
     * every listed field is required.
     */
    public static String cmByCourseId(String response, String course_id) {
        try {

            JSONObject jsonData = new JSONObject(response);
            JSONArray jsonArray = jsonData.getJSONArray("course_material");

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.getJSONObject(i)
                        .getJSONObject("StudentReadNotifDocView");
                String id = jsonObject.getString("id");
                String attach_title = jsonObject.getString("attach_title");
                String attach_created = jsonObject.getString("attach_created");
                String course_title = jsonObject.getString("course_title");
                String likes = jsonObject.getString("likes");
                String teacher_name = jsonObject.getString("teacher_name");

                String attach_type = jsonObject.getString("attach_type");

                DB.insertAvaliableCMByCourseIdCourses(course_id, id, attach_title, ""
                        , attach_created, "", "allbycourseid", course_title, ""
                        , likes, teacher_name, attach_type);
            }
            status = "DONE";
            return status;
        } catch (Exception e) {

            try {
                if (new JSONObject(response).getString("error").toString().equalsIgnoreCase
                        ("Please provide a valid OAuth token")) {
                    return "logout";
                } else {
                    return new JSONObject(response).getString("error").toString();
                }
            } catch (Exception ex) {
            }
            return "ERROR Try Again Please!";
        }
    }

    /**
     * Takes a bare array but writes through the same insert as cmByCourseId, not a search insert,
     * so its rows share that method's tag.
     */
    public static String cmByCourseIdSearch(String response, String course_id) {
        try {
            JSONArray jsonArray = new JSONArray(response);

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.getJSONObject(i).getJSONObject("StudentReadNotifDocView");
                String id = jsonObject.getString("id");
                String attach_title = jsonObject.getString("attach_title");
                String attach_created = jsonObject.getString("attach_created");
                String course_title = jsonObject.getString("course_title");
                String likes = jsonObject.getString("likes");
                String teacher_name = jsonObject.getString("teacher_name");

                String attach_type = jsonObject.getString("attach_type");

                DB.insertAvaliableCMByCourseIdCourses(course_id, id, attach_title, ""
                        , attach_created, "", "allbycourseid", course_title, ""
                        , likes, teacher_name, attach_type);
            }
            status = "DONE";
            return status;
        } catch (Exception e) {
            try {
                if (new JSONObject(response).getString("error").toString().equalsIgnoreCase
                        ("Please provide a valid OAuth token")) {
                    return "logout";
                } else {
                    return new JSONObject(response).getString("error").toString();
                }
            } catch (Exception ex) {
            }
            return "ERROR Try Again Please!";
        }

    }

    /**
     * When count_new_exam is above zero, it stores one "new" exam row per assignment, each
     * carrying the section count and an empty created field.
     */
    private static void examesParse(JSONObject jsonData) {
        try {
            newExamCount = jsonData.getString("count_new_exam").toString();
            if (Integer.parseInt(newExamCount) > 0) {
                JSONArray jsonArray = jsonData.getJSONArray("list_new_exam");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i).getJSONObject("Assignment");

                    String id = jsonObject.getString("id");
                    String title = jsonObject.getString("title");
                    String due_datetime = jsonObject.getString("due_datetime");
                    String course_id = jsonObject.getString("course_id");
                    String course_title = jsonObject.getString("course_title");
                    String status = jsonObject.getString("status");


                    DB.insertExamsData(newExamCount, "-", id, title, due_datetime, course_id,
                            course_title, "new", ""
                            , status, course_id);

                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * The second argument of every insert is the number of available courses: with four courses,
     * each row gets "4". Course rows are tagged "allcourses" and exam rows "showall".
     */
    public static String showAllExam(String response) {
        try {
            JSONObject jsonData = new JSONObject(response);
            JSONArray jsonArray_available = jsonData.getJSONArray("available_courses");
            JSONArray jsonArray_data = jsonData.getJSONArray("data");
            String course_title;

            for (int i = 0; i < jsonArray_available.length(); i++) {
                JSONObject jsonObject_a = jsonArray_available.getJSONObject(i).
                        getJSONObject("Course");
                course_title = jsonObject_a.getString("title");
                String course_id = jsonObject_a.getString("id");
                // Course rows reuse the exam insert with empty exam fields; only the course id and
                // title are filled.
                DB.insertExamsData("", String.valueOf(jsonArray_available.length()), "", "", "",
                        course_id, course_title, "allcourses", "", "", "");
            }


            for (int i = 0; i < jsonArray_data.length(); i++) {
                JSONObject jsonObject_ = jsonArray_data.getJSONObject(i).getJSONObject("Assignment");
                String id_ = jsonObject_.getString("id");
                String title_ = jsonObject_.getString("title");
                String created_ = jsonObject_.getString("created");
                String due_datetime_ = jsonObject_.getString("due_datetime");
                String course_title_ = jsonObject_.getString("course_title");
                String status_ = jsonObject_.getString("status");
                String course_id_ = jsonObject_.getString("course_id");

                DB.insertExamsData("", String.valueOf(jsonArray_available.length()), id_, title_, due_datetime_, course_id_
                        , course_title_, "showall", created_, status_, course_id_);


            }
            return "DONE";
        } catch (Exception e) {
            try {
                if (new JSONObject(response).getString("error").toString().equalsIgnoreCase
                        ("Please provide a valid OAuth token")) {
                    return "logout";
                } else {
                    return new JSONObject(response).getString("error").toString();
                }
            } catch (Exception ex) {
            }
            return "ERROR Try Again Please!";
        }
    }

    /**
     * Same exam fields as showAllExam from a bare array. With no course list the count slot is
     * empty.
     */
    public static String showAllExamSearch(String response) {

        try {

            JSONArray jsonArray_data = new JSONArray(response);

            for (int i = 0; i < jsonArray_data.length(); i++) {
                JSONObject jsonObject_ = jsonArray_data.getJSONObject(i).getJSONObject("Assignment");
                String id_ = jsonObject_.getString("id");
                String title_ = jsonObject_.getString("title");
                String created_ = jsonObject_.getString("created");
                String due_datetime_ = jsonObject_.getString("due_datetime");
                String course_title_ = jsonObject_.getString("course_title");
                String status_ = jsonObject_.getString("status");
                String course_id_ = jsonObject_.getString("course_id");

                DB.insertExamsData("", "", id_, title_, due_datetime_, course_id_
                        , course_title_, "showall", created_, status_, course_id_);


            }

            return "DONE";
        } catch (Exception e) {
            try {
                if (new JSONObject(response).getString("error").toString().equalsIgnoreCase
                        ("Please provide a valid OAuth token")) {
                    return "logout";
                } else {
                    return new JSONObject(response).getString("error").toString();
                }
            } catch (Exception ex) {
            }
            return "ERROR Try Again Please!";
        }
    }


    /**
     * Stores exams for one course, tagged "coursebyid". The caller's course id goes in the course
     * slot and the item's own course id goes last.
     */
    public static String examsByCourseId(String response, String course_id) {
        try {

            JSONObject jsonData = new JSONObject(response);
            JSONArray jsonArray = jsonData.getJSONArray("data");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i).getJSONObject("Assignment");
                String id = jsonObject.getString("id");
                String title = jsonObject.getString("title");
                String created = jsonObject.getString("created");
                String due_datetime = jsonObject.getString("due_datetime");
                String course_title = jsonObject.getString("course_title");
                String status = jsonObject.getString("status");
                String course_id_ = jsonObject.getString("course_id");

                DB.insertExamsData("", "", id, title, due_datetime, course_id
                        , course_title, "coursebyid", created, status, course_id_);
            }
            status = "DONE";
            return status;
        } catch (Exception e) {
            try {
                if (new JSONObject(response).getString("error").toString().equalsIgnoreCase
                        ("Please provide a valid OAuth token")) {
                    return "logout";
                } else {
                    return new JSONObject(response).getString("error").toString();
                }
            } catch (Exception ex) {
            }
            return "ERROR Try Again Please!";
        }
    }

    /**
     * Search version of examsByCourseId, writing through insertExamsDataSearch with the same tag.
     */
    public static String examsByCourseIdSearch(String response, String course_id) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i).getJSONObject("Assignment");
                String id = jsonObject.getString("id");
                String title = jsonObject.getString("title");
                String created = jsonObject.getString("created");
                String due_datetime = jsonObject.getString("due_datetime");
                String course_title = jsonObject.getString("course_title");
                String status = jsonObject.getString("status");
                String course_id_ = jsonObject.getString("course_id");

                DB.insertExamsDataSearch("", "", id, title, due_datetime, course_id
                        , course_title, "coursebyid", created, status, course_id_);
            }

            status = "DONE";
            return status;
        } catch (Exception e) {
            try {
                if (new JSONObject(response).getString("error").toString().equalsIgnoreCase
                        ("Please provide a valid OAuth token")) {
                    return "logout";
                } else {
                    return new JSONObject(response).getString("error").toString();
                }
            } catch (Exception ex) {
            }
            return "ERROR Try Again Please!";
        }

    }

    /**
     * When grades_count is above zero, it stores one course row per entry, carrying the count,
     * then one detail row for each object in that course's Grade array.
     */
    private static void gradeParse(JSONObject jsonData) {
        try {
            gradesCount = jsonData.getString("grades_count").toString();
            if (Integer.parseInt(gradesCount) > 0) {
                JSONArray jsonArray = jsonData.getJSONArray("student_grades_list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    String course_id = jsonObject.getString("course_id");
                    String course_title = jsonObject.getString("course_title");

                    DB.insertGrade(course_id, course_title, gradesCount);

                    JSONArray jsonArray_ = jsonObject.getJSONArray("Grade");
                    String grade_id, points_, category_title, grade_, course_id_
                            , lecture_id, course_title_;

                    for (int ii = 0; ii < jsonArray_.length(); ii++) {
                        grade_id = jsonArray_.getJSONObject(ii).getString("grade_id");
                        points_ = jsonArray_.getJSONObject(ii).getString("points");
                        category_title = jsonArray_.getJSONObject(ii).
                                getString("category_title");
                        grade_ = jsonArray_.getJSONObject(ii).getString("grade");
                        course_id_ = jsonArray_.getJSONObject(ii).getString("course_id");
                        lecture_id = jsonArray_.getJSONObject(ii).getString("lecture_id");
                        course_title_ = jsonArray_.getJSONObject(ii).
                                getString("course_title");
                        DB.insertGradeInfo(grade_id, points_, category_title, grade_
                                , course_id_, lecture_id, course_title_);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Each top-level key is a course title whose value must be an array of grade items. The items
     * are stored as a tree in which every row names its parent, and level "0", "1" or "2" gives
     * its depth.
     */
    public static String gradesInfo(String response) {

        try {
            JSONObject jsonData = new JSONObject(response);
            Iterator<?> keys = jsonData.keys();
            // j counts courses from 0. d numbers rows across the whole reply and is never reset
            // between courses, so row indexes stay unique.
            int j = 0, d = 0;
            while (keys.hasNext()) {
                String course_title = (String) keys.next();
                // The course index goes in as text: the first course is "0", the next "1".
                DB.insertGradeCourse(String.valueOf(j), course_title);
                JSONArray jsonArray = jsonData.getJSONArray(course_title);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String title = jsonObject.getString("title");

                    try {
                        // A missing, "null" or empty grade becomes "-"; a missing key is caught
                        // right here instead of ending the parse.
                        if (jsonObject.getString("grade").equals(null) ||
                                jsonObject.getString("grade").equals("null") ||
                                jsonObject.getString("grade").equals("")) {
                            grade = "-";
                        } else {
                            grade = jsonObject.getString("grade");
                        }
                    } catch (Exception e) {
                        grade = "-";
                    }

                    // points is required for top-level items. A missing value ends the whole call
                    // through the outer catch.
                    String points = jsonObject.getString("points");

                    try {
                        // The comment is optional and defaults to empty.
                        comment = jsonObject.getString("comment");
                    } catch (Exception e) {
                        comment = "";
                    }
                    // Top-level rows use the course index as their parent. Example: P1 gets d=1
                    // with parent "0"; its child C1 gets d=2 with parent "1"; C1's child G1 gets
                    // d=3 with parent "2"; the next item P2 gets d=4 with parent "0".
                    int parentIndex = ++d;
                    DB.insertGradesData(parentIndex, String.valueOf(j), title, points, grade, comment, "0");


                    // Sub-grades are linked to their parent by its row index
                    try {
                        int len = 0;
                        subCat = jsonObject.getJSONArray("children");
                        while (len < subCat.length()) {
                            JSONObject jsonObject0_ = subCat.getJSONObject(len);
                            String title0_ = jsonObject0_.getString("title");

                            String grade0_;
                            // A child missing its title, grade or points throws to the catch
                            // below, which ends the child loop for this parent but keeps rows
                            // already written.
                            if (jsonObject0_.getString("grade").equals(null) ||
                                    jsonObject0_.getString("grade").isEmpty() ||
                                    jsonObject0_.getString("grade").equals("null") ||
                                    jsonObject0_.getString("grade").equals("")) {
                                grade0_ = "-";
                            } else {
                                grade0_ = jsonObject0_.getString("grade");
                            }

                            String points0_ = jsonObject0_.getString("points");

                            int childIndex = ++d;
                            DB.insertGradesData(childIndex, String.valueOf(parentIndex), title0_,
                                    points0_, grade0_, "", "1");

                            // Grandchildren are optional. A missing children array, or a
                            // grandchild without its fields, ends only this inner loop.
                            try {
                                int l = 0;
                                // For all grades
                                JSONArray subCat0_ = jsonObject0_.getJSONArray("children");
                                while (l < subCat0_.length()) {
                                    JSONObject jsonObject_ = subCat0_.getJSONObject(l);
                                    String title_ = jsonObject_.getString("title");
                                    String grade_;
                                    if (jsonObject_.getString("grade").equals(null) ||
                                            jsonObject_.getString("grade").isEmpty() ||
                                            jsonObject_.getString("grade").equals("null") ||
                                            jsonObject_.getString("grade").equals("")) {
                                        grade_ = "-";
                                    } else {
                                        grade_ = jsonObject_.getString("grade");
                                    }
                                    String points_ = jsonObject_.getString("points");

                                    DB.insertGradesData(++d, String.valueOf(childIndex), title_,
                                            points_, grade_, "", "2");

                                    l++;
                                }
                            } catch (Exception ee) {
                            }
                            len++;
                        }
                    } catch (Exception e) {
                        subCat = null;
                    }
                }
                // The course index moves on only after all of this course's items, so every item
                // of a course shares one j.
                j++;
            }
            status = "DONE";
            return status;
        } catch (Exception e) {
            try {
                if (new JSONObject(response).getString("error").toString().equalsIgnoreCase
                        ("Please provide a valid OAuth token")) {
                    return "logout";
                } else {
                    return new JSONObject(response).getString("error").toString();
                }
            } catch (Exception ex) {
            }
            return "ERROR Try Again Please!";
        }
    }

    /**
     * When unread_messages_count is above zero, it stores one "new" mailbox row per InboxView
     * entry. Every listed field is required; the first entry missing one stops the section.
     */
    private static void messagesParse(JSONObject jsonData) {
        try {
            newMessageCount = jsonData.getString("unread_messages_count").toString();
            if (Integer.parseInt(newMessageCount) > 0) {
                JSONArray jsonArray = jsonData.getJSONArray("unread_messages");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i).getJSONObject("InboxView");

                    //Parsing Messages

                    String id = jsonObject.getString("id");
                    String message_id = jsonObject.getString("message_id");
                    String recipient_id = jsonObject.getString("recipient_id");
                    String sender_id = jsonObject.getString("sender_id");
                    String sender_photo = jsonObject.getString("sender_photo");
                    String sender_full_name = jsonObject.getString("full_name");
                    String title = jsonObject.getString("title");
                    String body = jsonObject.getString("body");
                    String priority = jsonObject.getString("priority");
                    String created = jsonObject.getString("created");
                    String type = jsonObject.getString("type");
                    String read = jsonObject.getString("read");
                    String has_attachment = jsonObject.getString("has_attachment");
                    String school_id = jsonObject.getString("school_id");
                    String semester_id = jsonObject.getString("semester_id");


                    DB.insertMailboxData(newMessageCount, "-", id, message_id, recipient_id,
                            sender_id, sender_photo, sender_full_name, title, body, priority,
                            created, type, read, has_attachment, school_id, semester_id, "new", "-", "-");

                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reads an inbox page whose messages sit under key "0". unread_count is optional and is stored
     * with each row. Rows are written only when viewType is "inbox"; any other view parses and
     * returns "DONE" without storing.
     */
    public static String allMessagesParse(String response, String viewType) {
        Log.d("RESMSGS ", response);
        try {
            JSONObject jsonData = new JSONObject(response);
            String unread = "";
            try {
                unread = jsonData.getString("unread_count");
            } catch (Exception ex) {

            }
            JSONArray jsonArray0 = jsonData.getJSONArray("0");
            // The inbox reply carries no recipient id, so the slot stays empty.
            String recipient_id = "";


            String id, sender_id, sender_photo, sender_full_name, title, body, priority,
                    created, read;
            String message_id;

            for (int i = 0; i < jsonArray0.length(); i++) {
                JSONObject jsonObject = jsonArray0.getJSONObject(i).getJSONObject("InboxView");

                //Parsing Messages
                id = jsonObject.getString("id");
                sender_id = jsonObject.getString("sender_id");
                sender_full_name = jsonObject.getString("full_name");
                sender_photo = jsonObject.getString("image_url");
                message_id = jsonObject.getString("message_id");
                title = jsonObject.getString("title");
                body = jsonObject.getString("body");
                priority = jsonObject.getString("priority");
                created = jsonObject.getString("created");
                read = jsonObject.getString("read");

                if (viewType.equals("inbox")) {
                    DB.insertMailboxData(unread, "-", id, message_id, recipient_id, sender_id,
                            sender_photo, sender_full_name, title, body, priority, created, "",
                            read, "", "", "", "inbox", "", "");
                }
            }
            status = "DONE";
            return status;
        } catch (Exception e) {
            // Errors are tried in order: error_message first, then the "error" key with the logout
            // check, then the fallback.
            try {
                return new JSONObject(response).getString("error_message");
            } catch (Exception ex2) {
                try {
                    if (new JSONObject(response).getString("error").toString().
                            equalsIgnoreCase("Please provide a valid OAuth token")) {
                        return "logout";
                    } else {
                        return new JSONObject(response).getString("error").toString();

                    }
                } catch (Exception ex) {
                }
                return "ERROR Try Again Please!";
            }
        }
    }

    /**
     * Search version of the inbox, from a bare array. Rows are stored with count "0" and only for
     * the "inbox" view.
     */
    public static String inboxSearchParse(String response, String viewType) {
        Log.d("RESMSGS ", response);
        try {
            JSONArray jsonArray0 = new JSONArray(response);

            for (int i = 0; i < jsonArray0.length(); i++) {
                JSONObject jsonObject = jsonArray0.getJSONObject(i).getJSONObject("InboxView");

                //Parsing Messages
                final String idItem = jsonObject.getString("id");
                final String senderId = jsonObject.getString("sender_id");
                final String fullName = jsonObject.getString("full_name");
                final String imageUrl = jsonObject.getString("image_url");
                final String messageId = jsonObject.getString("message_id");
                final String title1 = jsonObject.getString("title");
                final String body1 = jsonObject.getString("body");
                final String priority1 = jsonObject.getString("priority");
                final String created1 = jsonObject.getString("created");
                final String read1 = jsonObject.getString("read");

                if (viewType.equals("inbox")) {
                    DB.insertMailboxDataSearch("0", "-", idItem, messageId, "", senderId,
                            imageUrl, fullName, title1, body1, priority1, created1, "", read1,
                            "", "", "", "inbox", "", "");
                }
            }
            status = "DONE";
            return status;
        } catch (Exception e) {
            try {
                return new JSONObject(response).getString("error_message");
            } catch (Exception ex2) {
                try {
                    if (new JSONObject(response).getString("error").toString().
                            equalsIgnoreCase("Please provide a valid OAuth token")) {
                        return "logout";
                    } else {
                        return new JSONObject(response).getString("error").toString();

                    }
                } catch (Exception ex) {
                }
                return "ERROR Try Again Please!";
            }
        }
    }

    /**
     * Stores sent messages. With exactly one recipient the row shows that person's full name and
     * photo. Otherwise the first two recipients are used and "multi" replaces the photo.
     */
    public String getSentMessages(String response) {
        try {
            JSONObject jsonData = new JSONObject(response);

            String count, sender_photo, sender_full_name, title, body,
                    priority, created;
            String id, message_id;
            String recipient_id = "";

            count = jsonData.getString("count");

            JSONArray jsonArray = jsonData.getJSONArray("message");

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.getJSONObject(i).getJSONObject("Message");

                //Parsing Messages
                id = jsonObject.getString("id");
                // A sent message has no separate message id, so its id fills both slots.
                message_id = jsonObject.getString("id");
                title = jsonObject.getString("title");
                body = jsonObject.getString("body");
                priority = jsonObject.getString("priority");
                created = jsonObject.getString("created");
                //Get Recipients Id
                JSONArray jsonArrayRecip = jsonArray.getJSONObject(i).
                        getJSONArray("recipients_id");
                if (jsonArrayRecip.length() == 1) {
                    JSONObject jsonObjectRecip = jsonArrayRecip.getJSONObject(0);
                    sender_full_name = jsonObjectRecip.getString("first_name").
                            concat(" " + jsonObjectRecip.getString("family_name"));
                    sender_photo = jsonObjectRecip.getString("image_url");

                    DB.insertMailboxData(count, "-", id, message_id, recipient_id, "",
                            sender_photo, sender_full_name, title, body, priority, created, "sent",
                            "", "", "", "", "sent", "", "");

                } else {
                    // The name text grows on each pass: with recipients Ann, Bob and Cy, the rows
                    // get "Ann," then "Ann,Bob,", each followed by the sntmsgs string resource.
                    sender_full_name = "";
                    for (int k = 0; k < 2; k++) {
                        JSONObject jsonObjectRecip = jsonArrayRecip.getJSONObject(k);
                        sender_full_name += jsonObjectRecip.getString("first_name") + ",";
                        sender_photo = jsonObjectRecip.getString("image_url");
                        DB.insertMailboxData(count, "-", id, message_id, recipient_id, "",
                                "multi", sender_full_name + context.getString(R.string.sntmsgs),
                                title, body, priority, created, "sent", "", "", "", "", "sent", "", "");
                    }

                }

            }
            status = "DONE";
            return status;
        } catch (Exception e) {
            try {
                return new JSONObject(response).getString("error_message");
            } catch (Exception ex2) {
                try {
                    if (new JSONObject(response).getString("error").toString().
                            equalsIgnoreCase("Please provide a valid OAuth token")) {
                        return "logout";
                    } else {
                        return new JSONObject(response).getString("error").toString();
                    }
                } catch (Exception ex) {
                }
                return "ERROR Try Again Please!";
            }
        }
    }

    /**
     * Search version of the sent list. It reads recipients from inside the Message object and
     * stores the last recipient's photo instead of "multi".
     */
    public String OutBoxSearchParse(String response) {
        try {
            JSONObject jsonData = new JSONObject(response);

            String count, sender_photo, sender_full_name, title, body,
                    priority, created;
            String id, message_id;
            String recipient_id = "";

            count = jsonData.getString("count");
            JSONArray jsonArray = jsonData.getJSONArray("message");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i).getJSONObject("Message");
                //Parsing Messages
                id = jsonObject.getString("id");
                message_id = jsonObject.getString("id");
                title = jsonObject.getString("title");
                body = jsonObject.getString("body");
                priority = jsonObject.getString("priority");
                created = jsonObject.getString("created");
                JSONArray jsonArrayRecip = jsonObject.getJSONArray("recipients_id");
                if (jsonArrayRecip.length() == 1) {
                    JSONObject jsonObjectRecip = jsonArrayRecip.getJSONObject(0);
                    sender_full_name = jsonObjectRecip.getString("first_name").concat(" " +
                            jsonObjectRecip.getString("family_name"));
                    sender_photo = jsonObjectRecip.getString("image_url");

                    DB.insertMailboxDataSearch(count, "-", id, message_id, recipient_id, "",
                            sender_photo, sender_full_name, title, body, priority, created, "sent",
                            "", "", "", "", "sent", "", "");

                } else {
                    sender_full_name = "";
                    for (int k = 0; k < 2; k++) {
                        JSONObject jsonObjectRecip = jsonArrayRecip.getJSONObject(k);
                        sender_full_name += jsonObjectRecip.getString("first_name") + ",";
                        sender_photo = jsonObjectRecip.getString("image_url");
                        DB.insertMailboxDataSearch(count, "-", id, message_id, recipient_id, "",
                                sender_photo, sender_full_name + context.getString(R.string.sntmsgs),
                                title, body, priority, created, "sent", "", "", "", "",
                                "sent", "", "");
                    }

                }

            }
            status = "DONE";
            return status;
        } catch (Exception e) {
            try {
                return new JSONObject(response).getString("error_message");
            } catch (Exception ex2) {
                try {
                    if (new JSONObject(response).getString("error").toString().
                            equalsIgnoreCase("Please provide a valid OAuth token")) {
                        return "logout";
                    } else {
                        return new JSONObject(response).getString("error").toString();
                    }
                } catch (Exception ex) {
                }
                return "ERROR Try Again Please!";
            }
        }
    }

    /**
     * Stores mailbox rows tagged "archive" from an array whose entries each pair a recipient
     * object with a message object. Any failure returns "ERROR" without the logout check.
     */
    public String getArchiveMessages(String response) {
        try {
            String test = "[{\n" +
                    "                \"recipient\": {\n" +
                    "                    \"id\": \"56_39815\",\n" +
                    "                    \"recipient_id\": \"10440\",\n" +
                    "                    \"full_name\": \"Sample Teacher\",\n" +
                    "                    \"full_name_ara\": null,\n" +
                    "                    \"school_id\": \"16\",\n" +
                    "                    \"semester_id\": \"32\",\n" +
                    "                    \"image_url\": \"https://s3.amazonaws.com/sample-bucket/16/profilepic/10440.jpg?response-content-disposition=attachment%3Bfilename%3D%220.11136700_1359208182teacher.jpg%22&AWSAccessKeyId=YOUR_AWS_ACCESS_KEY_ID&Expires=1452070130&Signature=YOUR_AWS_SIGNATURE\"\n" +
                    "                },\n" +
                    "                \"message\": {\n" +
                    "                    \"id\": \"56\",\n" +
                    "                    \"title\": \"test\",\n" +
                    "                    \"truncated_body\": \"test\",\n" +
                    "                    \"created\": \"2015-04-08 13:17:11\",\n" +
                    "                    \"modified\": \"2015-04-08 13:17:11\",\n" +
                    "                    \"priority\": \"0\",\n" +
                    "                    \"type\": \"idea\"\n" +
                    "                }\n" +
                    "            }, {\n" +
                    "                \"recipient\": {\n" +
                    "                    \"id\": \"56_39815\",\n" +
                    "                    \"recipient_id\": \"10440\",\n" +
                    "                    \"full_name\": \"Sample Teacher\",\n" +
                    "                    \"full_name_ara\": null,\n" +
                    "                    \"school_id\": \"16\",\n" +
                    "                    \"semester_id\": \"32\",\n" +
                    "                    \"image_url\": \"https://s3.amazonaws.com/sample-bucket/16/profilepic/10440.jpg?response-content-disposition=attachment%3Bfilename%3D%220.11136700_1359208182teacher.jpg%22&AWSAccessKeyId=YOUR_AWS_ACCESS_KEY_ID&Expires=1452070130&Signature=YOUR_AWS_SIGNATURE\"\n" +
                    "                },\n" +
                    "                \"message\": {\n" +
                    "                    \"id\": \"56\",\n" +
                    "                    \"title\": \"test\",\n" +
                    "                    \"truncated_body\": \"test\",\n" +
                    "                    \"created\": \"2015-04-08 13:17:11\",\n" +
                    "                    \"modified\": \"2015-04-08 13:17:11\",\n" +
                    "                    \"priority\": \"0\",\n" +
                    "                    \"type\": \"idea\"\n" +
                    "                }\n" +
                    "            }, {\n" +
                    "                \"recipient\": {\n" +
                    "                    \"id\": \"56_39815\",\n" +
                    "                    \"recipient_id\": \"10440\",\n" +
                    "                    \"full_name\": \"Sample Teacher\",\n" +
                    "                    \"full_name_ara\": null,\n" +
                    "                    \"school_id\": \"16\",\n" +
                    "                    \"semester_id\": \"32\",\n" +
                    "                    \"image_url\": \"https://s3.amazonaws.com/sample-bucket/16/profilepic/10440.jpg?response-content-disposition=attachment%3Bfilename%3D%220.11136700_1359208182teacher.jpg%22&AWSAccessKeyId=YOUR_AWS_ACCESS_KEY_ID&Expires=1452070130&Signature=YOUR_AWS_SIGNATURE\"\n" +
                    "                },\n" +
                    "                \"message\": {\n" +
                    "                    \"id\": \"56\",\n" +
                    "                    \"title\": \"test\",\n" +
                    "                    \"truncated_body\": \"test\", \n" +
                    "                    \"created\": \"2015-04-08 13:17:11\",\n" +
                    "                    \"modified\": \"2015-04-08 13:17:11\",\n" +
                    "                    \"priority\": \"0\",\n" +
                    "                    \"type\": \"idea\"\n" +
                    "                }\n" +
                    "            }, {\n" +
                    "                \"recipient\": {\n" +
                    "                    \"id\": \"56_39815\",\n" +
                    "                    \"recipient_id\": \"10440\",\n" +
                    "                    \"full_name\": \"Sample Teacher\",\n" +
                    "                    \"full_name_ara\": null,\n" +
                    "                    \"school_id\": \"16\",\n" +
                    "                    \"semester_id\": \"32\",\n" +
                    "                    \"image_url\": \"https://s3.amazonaws.com/sample-bucket/16/profilepic/10440.jpg?response-content-disposition=attachment%3Bfilename%3D%220.11136700_1359208182teacher.jpg%22&AWSAccessKeyId=YOUR_AWS_ACCESS_KEY_ID&Expires=1452070130&Signature=YOUR_AWS_SIGNATURE\"\n" +
                    "                },\n" +
                    "                \"message\": {\n" +
                    "                    \"id\": \"56\",\n" +
                    "                    \"title\": \"test\",\n" +
                    "                    \"truncated_body\": \"test\",\n" +
                    "                    \"created\": \"2015-04-08 13:17:11\",\n" +
                    "                    \"modified\": \"2015-04-08 13:17:11\",\n" +
                    "                    \"priority\": \"0\",\n" +
                    "                    \"type\": \"idea\"\n" +
                    "                }\n" +
                    "            }]";
            JSONArray jsonArray = new JSONArray(test);

            String image_url, full_name,
                    id, messageId, title, truncated_body, created, priority, type;

            // The recipient id, name and photo come from the recipient object, while title,
            // truncated body, priority, created time and type come from the message object.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i).getJSONObject("recipient");
                JSONObject jsonObject_ = jsonArray.getJSONObject(i).getJSONObject("message");
                id = jsonObject.getString("id");
                full_name = jsonObject.getString("full_name");
                image_url = jsonObject.getString("image_url");

                messageId = jsonObject_.getString("id");
                title = jsonObject_.getString("title");
                truncated_body = jsonObject_.getString("truncated_body");
                priority = jsonObject_.getString("priority");
                created = jsonObject_.getString("created");
                type = jsonObject_.getString("type");


                // Count and second slot are "-", and the truncated body goes where other rows keep
                // the full body.
                DB.insertMailboxData("-", "-", id, messageId, "", "", image_url,
                        full_name, title, truncated_body, priority, created, type, "", "", "", "", "archive", "", "");

            }

            status = "DONE";
            return status;
        } catch (Exception e) {
            status = "ERROR";

            return status;
        }
    }

    /**
     * Same entry shape and fields as getArchiveMessages, stored with the tag "trash"; failures
     * return "ERROR".
     */
    public String getTrashMessages(String response) {
        try {
            String test = "[{\n" +
                    "                \"recipient\": {\n" +
                    "                    \"id\": \"56_39815\",\n" +
                    "                    \"recipient_id\": \"10440\",\n" +
                    "                    \"full_name\": \"Sample Teacher\",\n" +
                    "                    \"full_name_ara\": null,\n" +
                    "                    \"school_id\": \"16\",\n" +
                    "                    \"semester_id\": \"32\",\n" +
                    "                    \"image_url\": \"https://s3.amazonaws.com/sample-bucket/16/profilepic/10440.jpg?response-content-disposition=attachment%3Bfilename%3D%220.11136700_1359208182teacher.jpg%22&AWSAccessKeyId=YOUR_AWS_ACCESS_KEY_ID&Expires=1452070130&Signature=YOUR_AWS_SIGNATURE\"\n" +
                    "                },\n" +
                    "                \"message\": {\n" +
                    "                    \"id\": \"56\",\n" +
                    "                    \"title\": \"test\",\n" +
                    "                    \"truncated_body\": \"test\",\n" +
                    "                    \"created\": \"2015-04-08 13:17:11\",\n" +
                    "                    \"modified\": \"2015-04-08 13:17:11\",\n" +
                    "                    \"priority\": \"0\",\n" +
                    "                    \"type\": \"idea\"\n" +
                    "                }\n" +
                    "            }, {\n" +
                    "                \"recipient\": {\n" +
                    "                    \"id\": \"56_39815\",\n" +
                    "                    \"recipient_id\": \"10440\",\n" +
                    "                    \"full_name\": \"Sample Teacher\",\n" +
                    "                    \"full_name_ara\": null,\n" +
                    "                    \"school_id\": \"16\",\n" +
                    "                    \"semester_id\": \"32\",\n" +
                    "                    \"image_url\": \"https://s3.amazonaws.com/sample-bucket/16/profilepic/10440.jpg?response-content-disposition=attachment%3Bfilename%3D%220.11136700_1359208182teacher.jpg%22&AWSAccessKeyId=YOUR_AWS_ACCESS_KEY_ID&Expires=1452070130&Signature=YOUR_AWS_SIGNATURE\"\n" +
                    "                },\n" +
                    "                \"message\": {\n" +
                    "                    \"id\": \"56\",\n" +
                    "                    \"title\": \"test\",\n" +
                    "                    \"truncated_body\": \"test\",\n" +
                    "                    \"created\": \"2015-04-08 13:17:11\",\n" +
                    "                    \"modified\": \"2015-04-08 13:17:11\",\n" +
                    "                    \"priority\": \"0\",\n" +
                    "                    \"type\": \"idea\"\n" +
                    "                }\n" +
                    "            }, {\n" +
                    "                \"recipient\": {\n" +
                    "                    \"id\": \"56_39815\",\n" +
                    "                    \"recipient_id\": \"10440\",\n" +
                    "                    \"full_name\": \"Sample Teacher\",\n" +
                    "                    \"full_name_ara\": null,\n" +
                    "                    \"school_id\": \"16\",\n" +
                    "                    \"semester_id\": \"32\",\n" +
                    "                    \"image_url\": \"https://s3.amazonaws.com/sample-bucket/16/profilepic/10440.jpg?response-content-disposition=attachment%3Bfilename%3D%220.11136700_1359208182teacher.jpg%22&AWSAccessKeyId=YOUR_AWS_ACCESS_KEY_ID&Expires=1452070130&Signature=YOUR_AWS_SIGNATURE\"\n" +
                    "                },\n" +
                    "                \"message\": {\n" +
                    "                    \"id\": \"56\",\n" +
                    "                    \"title\": \"test\",\n" +
                    "                    \"truncated_body\": \"test\", \n" +
                    "                    \"created\": \"2015-04-08 13:17:11\",\n" +
                    "                    \"modified\": \"2015-04-08 13:17:11\",\n" +
                    "                    \"priority\": \"0\",\n" +
                    "                    \"type\": \"idea\"\n" +
                    "                }\n" +
                    "            }, {\n" +
                    "                \"recipient\": {\n" +
                    "                    \"id\": \"56_39815\",\n" +
                    "                    \"recipient_id\": \"10440\",\n" +
                    "                    \"full_name\": \"Sample Teacher\",\n" +
                    "                    \"full_name_ara\": null,\n" +
                    "                    \"school_id\": \"16\",\n" +
                    "                    \"semester_id\": \"32\",\n" +
                    "                    \"image_url\": \"https://s3.amazonaws.com/sample-bucket/16/profilepic/10440.jpg?response-content-disposition=attachment%3Bfilename%3D%220.11136700_1359208182teacher.jpg%22&AWSAccessKeyId=YOUR_AWS_ACCESS_KEY_ID&Expires=1452070130&Signature=YOUR_AWS_SIGNATURE\"\n" +
                    "                },\n" +
                    "                \"message\": {\n" +
                    "                    \"id\": \"56\",\n" +
                    "                    \"title\": \"test\",\n" +
                    "                    \"truncated_body\": \"test\",\n" +
                    "                    \"created\": \"2015-04-08 13:17:11\",\n" +
                    "                    \"modified\": \"2015-04-08 13:17:11\",\n" +
                    "                    \"priority\": \"0\",\n" +
                    "                    \"type\": \"idea\"\n" +
                    "                }\n" +
                    "            }]";
            JSONArray jsonArray = new JSONArray(test);

            String image_url, full_name,
                    id, messageId, title, truncated_body, created, priority, type;

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i).getJSONObject("recipient");
                JSONObject jsonObject_ = jsonArray.getJSONObject(i).getJSONObject("message");
                id = jsonObject.getString("id");
                full_name = jsonObject.getString("full_name");
                image_url = jsonObject.getString("image_url");

                messageId = jsonObject_.getString("id");
                title = jsonObject_.getString("title");
                truncated_body = jsonObject_.getString("truncated_body");
                priority = jsonObject_.getString("priority");
                created = jsonObject_.getString("created");
                type = jsonObject_.getString("type");

                // Rows differ from the archive rows only in their tag.
                DB.insertMailboxData("-", "-", id, messageId, "", "", image_url,
                        full_name, title, truncated_body, priority, created, type, "",
                        "", "", "", "trash", "", "");

            }

            status = "DONE";
            return status;
        } catch (Exception e) {
            status = "ERROR";

            return status;
        }
    }

    /**
     * Same entry shape and fields as getArchiveMessages, stored with the tag "draft"; failures
     * return "ERROR".
     */
    public String getDraftMessages(String response) {
        try {
            String test = "[{\n" +
                    "                \"recipient\": {\n" +
                    "                    \"id\": \"56_39815\",\n" +
                    "                    \"recipient_id\": \"10440\",\n" +
                    "                    \"full_name\": \"Sample Teacher\",\n" +
                    "                    \"full_name_ara\": null,\n" +
                    "                    \"school_id\": \"16\",\n" +
                    "                    \"semester_id\": \"32\",\n" +
                    "                    \"image_url\": \"https://s3.amazonaws.com/sample-bucket/16/profilepic/10440.jpg?response-content-disposition=attachment%3Bfilename%3D%220.11136700_1359208182teacher.jpg%22&AWSAccessKeyId=YOUR_AWS_ACCESS_KEY_ID&Expires=1452070130&Signature=YOUR_AWS_SIGNATURE\"\n" +
                    "                },\n" +
                    "                \"message\": {\n" +
                    "                    \"id\": \"56\",\n" +
                    "                    \"title\": \"test\",\n" +
                    "                    \"truncated_body\": \"test\",\n" +
                    "                    \"created\": \"2015-04-08 13:17:11\",\n" +
                    "                    \"modified\": \"2015-04-08 13:17:11\",\n" +
                    "                    \"priority\": \"0\",\n" +
                    "                    \"type\": \"idea\"\n" +
                    "                }\n" +
                    "            }, {\n" +
                    "                \"recipient\": {\n" +
                    "                    \"id\": \"56_39815\",\n" +
                    "                    \"recipient_id\": \"10440\",\n" +
                    "                    \"full_name\": \"Sample Teacher\",\n" +
                    "                    \"full_name_ara\": null,\n" +
                    "                    \"school_id\": \"16\",\n" +
                    "                    \"semester_id\": \"32\",\n" +
                    "                    \"image_url\": \"https://s3.amazonaws.com/sample-bucket/16/profilepic/10440.jpg?response-content-disposition=attachment%3Bfilename%3D%220.11136700_1359208182teacher.jpg%22&AWSAccessKeyId=YOUR_AWS_ACCESS_KEY_ID&Expires=1452070130&Signature=YOUR_AWS_SIGNATURE\"\n" +
                    "                },\n" +
                    "                \"message\": {\n" +
                    "                    \"id\": \"56\",\n" +
                    "                    \"title\": \"test\",\n" +
                    "                    \"truncated_body\": \"test\",\n" +
                    "                    \"created\": \"2015-04-08 13:17:11\",\n" +
                    "                    \"modified\": \"2015-04-08 13:17:11\",\n" +
                    "                    \"priority\": \"0\",\n" +
                    "                    \"type\": \"idea\"\n" +
                    "                }\n" +
                    "            }, {\n" +
                    "                \"recipient\": {\n" +
                    "                    \"id\": \"56_39815\",\n" +
                    "                    \"recipient_id\": \"10440\",\n" +
                    "                    \"full_name\": \"Sample Teacher\",\n" +
                    "                    \"full_name_ara\": null,\n" +
                    "                    \"school_id\": \"16\",\n" +
                    "                    \"semester_id\": \"32\",\n" +
                    "                    \"image_url\": \"https://s3.amazonaws.com/sample-bucket/16/profilepic/10440.jpg?response-content-disposition=attachment%3Bfilename%3D%220.11136700_1359208182teacher.jpg%22&AWSAccessKeyId=YOUR_AWS_ACCESS_KEY_ID&Expires=1452070130&Signature=YOUR_AWS_SIGNATURE\"\n" +
                    "                },\n" +
                    "                \"message\": {\n" +
                    "                    \"id\": \"56\",\n" +
                    "                    \"title\": \"test\",\n" +
                    "                    \"truncated_body\": \"test\", \n" +
                    "                    \"created\": \"2015-04-08 13:17:11\",\n" +
                    "                    \"modified\": \"2015-04-08 13:17:11\",\n" +
                    "                    \"priority\": \"0\",\n" +
                    "                    \"type\": \"idea\"\n" +
                    "                }\n" +
                    "            }, {\n" +
                    "                \"recipient\": {\n" +
                    "                    \"id\": \"56_39815\",\n" +
                    "                    \"recipient_id\": \"10440\",\n" +
                    "                    \"full_name\": \"Sample Teacher\",\n" +
                    "                    \"full_name_ara\": null,\n" +
                    "                    \"school_id\": \"16\",\n" +
                    "                    \"semester_id\": \"32\",\n" +
                    "                    \"image_url\": \"https://s3.amazonaws.com/sample-bucket/16/profilepic/10440.jpg?response-content-disposition=attachment%3Bfilename%3D%220.11136700_1359208182teacher.jpg%22&AWSAccessKeyId=YOUR_AWS_ACCESS_KEY_ID&Expires=1452070130&Signature=YOUR_AWS_SIGNATURE\"\n" +
                    "                },\n" +
                    "                \"message\": {\n" +
                    "                    \"id\": \"56\",\n" +
                    "                    \"title\": \"test\",\n" +
                    "                    \"truncated_body\": \"test\",\n" +
                    "                    \"created\": \"2015-04-08 13:17:11\",\n" +
                    "                    \"modified\": \"2015-04-08 13:17:11\",\n" +
                    "                    \"priority\": \"0\",\n" +
                    "                    \"type\": \"idea\"\n" +
                    "                }\n" +
                    "            }]";
            JSONArray jsonArray = new JSONArray(test);

            String image_url, full_name,
                    id, messageId, title, truncated_body, created, priority, type;

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i).getJSONObject("recipient");
                JSONObject jsonObject_ = jsonArray.getJSONObject(i).getJSONObject("message");
                id = jsonObject.getString("id");
                full_name = jsonObject.getString("full_name");
                image_url = jsonObject.getString("image_url");

                messageId = jsonObject_.getString("id");
                title = jsonObject_.getString("title");
                truncated_body = jsonObject_.getString("truncated_body");
                priority = jsonObject_.getString("priority");
                created = jsonObject_.getString("created");
                type = jsonObject_.getString("type");

                DB.insertMailboxData("-", "-", id, messageId, "", "", image_url,
                        full_name, title, truncated_body, priority, created, type, "",
                        "", "", "", "draft", "", "");


            }
            status = "DONE";
            return status;
        } catch (Exception e) {
            status = "ERROR";

            return status;
        }
    }

    /**
     * Stores the detail row of one received message from the first array element, along with its
     * attachments. It returns "DONE" or the usual error strings.
     */
    public String getMessageDetails(String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);

            String image_url, full_name,
                    storage_id, id, messageId, title, body, created,
                    priority, type;
            String read;

            JSONObject jsonObject = jsonArray.getJSONObject(0).getJSONObject("Message");

            id = jsonObject.getString("id");
            // The sender's id fills the slot that list rows leave empty, so the detail screen can
            // reach the sender.
            storage_id = jsonObject.getString("sender_id");
            full_name = jsonObject.getString("first_name").
                    concat(" " + jsonObject.getString("family_name"));
            image_url = jsonObject.getString("image_url");

            messageId = jsonObject.getString("id");
            title = jsonObject.getString("title");
            body = jsonObject.getString("body");

            Log.e("HI BODY ", body);

            priority = jsonObject.getString("priority");
            created = jsonObject.getString("created");
            type = "";
            // type is optional and stays empty when absent.
            try {
                type = jsonObject.getString("type");
            } catch (Exception ee) {
            }


            read = jsonObject.getString("read");

            try {
                // Attachments are optional. Each one is stored by download address and original
                // file name before the message row; an incomplete attachment ends this loop
                // without failing the call.
                JSONArray jsonArray_files = jsonObject.getJSONArray("attachment_url");
                String urlF, orTitel;

                for (int k = 0; k < jsonArray_files.length(); k++) {
                    JSONObject jsonObject_files = jsonArray_files.getJSONObject(k);
                    urlF = jsonObject_files.getString("download_url");
                    orTitel = jsonObject_files.getString("original_filename");
                    DB.insertAttachemntsInMailBox(urlF, orTitel);
                }

            } catch (Exception ee) {
            }

            // The row is tagged "detail", and read carries the server's read state.
            DB.insertMailboxData("-", "-", id, messageId, "", storage_id, image_url,
                    full_name, title, body, priority, created, type, read, "", "", "",
                    "detail", "", "");


            status = "DONE";
            return status;
        } catch (Exception e) {
            try {
                if (new JSONObject(response).getString("error").toString().equalsIgnoreCase
                        ("Please provide a valid OAuth token")) {
                    return "logout";
                } else {
                    return new JSONObject(response).getString("error").toString();
                }
            } catch (Exception ex) {
            }
            return "ERROR Try Again Please!";
        }
    }

    /**
     * Stores the detail row of one sent message with its attachments and recipients. The message
     * is the first entry of the "message" array.
     */
    public String getOutBoxMessageDetails(String response) {
        try {
            JSONObject jsonData = new JSONObject(response);
            JSONArray jsonArray = jsonData.getJSONArray("message");

            String image_url, full_name, id, messageId, title, body, created, priority, type;

            JSONObject jsonObject = jsonArray.getJSONObject(0).getJSONObject("Message");

            id = jsonObject.getString("id");
            messageId = jsonObject.getString("id");
            title = jsonObject.getString("title");
            body = jsonObject.getString("body");
            priority = jsonObject.getString("priority");
            created = jsonObject.getString("created");
            type = "";
            try {
                type = jsonObject.getString("type");
            } catch (Exception ee) {
            }

            try {
                JSONArray jsonArray_files = jsonObject.getJSONArray("attachment_url");
                String urlF, orTitel;

                for (int k = 0; k < jsonArray_files.length(); k++) {
                    JSONObject jsonObject_files = jsonArray_files.getJSONObject(k);
                    urlF = jsonObject_files.getString("download_url");
                    orTitel = jsonObject_files.getString("original_filename");
                    DB.insertAttachemntsInMailBox(urlF, orTitel);
                }

            } catch (Exception ee) {
            }


            // Recipients are read from the array element beside Message; a missing array ends the
            // call with an error.
            JSONArray jsonArrayRecip = jsonArray.getJSONObject(0).getJSONArray("recipients_id");
            if (jsonArrayRecip.length() == 1) {
                JSONObject jsonObjectRecip = jsonArrayRecip.getJSONObject(0);

                full_name = jsonObjectRecip.getString("first_name").concat(" " + jsonObjectRecip.getString("family_name"));
                image_url = jsonObjectRecip.getString("image_url");
                DB.insertMailboxData("-", "-", id, messageId, "", "", image_url,
                        full_name, title, body, priority, created, type, "", "", "", "",
                        "detail", "", "");
            } else {
                full_name = "";
                // Several recipients are joined as full names separated by commas with none at the
                // end, e.g. "Ann Lee,Bob Ray"; the photo slot then holds "multi".
                for (int k = 0; k < jsonArrayRecip.length(); k++) {
                    JSONObject jsonObjectRecip = jsonArrayRecip.getJSONObject(k);
                    if (k == jsonArrayRecip.length() - 1) {
                        full_name += jsonObjectRecip.getString("first_name") + " " + jsonObjectRecip.getString("family_name");
                    } else {
                        full_name += jsonObjectRecip.getString("first_name") + " " + jsonObjectRecip.getString("family_name") + ",";
                    }
                    image_url = jsonObjectRecip.getString("image_url");
                }


                DB.insertMailboxData("-", "-", id, messageId, "", "", "multi"
                        , full_name, title, body, priority, created, type, "", "", "", "", "detail"
                        , "", "");
            }

            status = "DONE";
            return status;
        } catch (Exception e) {
            try {
                if (new JSONObject(response).getString("error").toString().equalsIgnoreCase
                        ("Please provide a valid OAuth token")) {
                    return "logout";
                } else {
                    return new JSONObject(response).getString("error").toString();
                }
            } catch (Exception ex) {
            }
            return "ERROR Try Again Please!";
        }
    }

    /**
     * Reads a report card: the title from the first report entry, one row per lecture with its
     * transcript attributes, and one "sb" row per behavior record. It returns "DONE" followed by
     * the title, e.g. "DONETerm 1".
     */
    public String getReportDetail(String res) {
        try {
            Log.d("DRES ", res);
            JSONObject jsonObject_2 = new JSONObject(res);

            JSONArray jsonArray_Report = jsonObject_2.getJSONArray("report");
            JSONObject jsonObject_3 = jsonArray_Report.getJSONObject(0).
                    getJSONObject("ReportCards");

            String title = jsonObject_3.getString("title");

            JSONArray jsonArray_Lectures = jsonObject_2.getJSONArray("lectures");
            for (int z = 0; z < jsonArray_Lectures.length(); z++) {
                JSONObject jsonObject_4 = jsonArray_Lectures.getJSONObject(z);

                String id = jsonObject_4.getString("lecture_id");
                String description = jsonObject_4.getString("course_title");
                // "dontshow" stays when the reply has no absence counts, so the screen can leave
                // those fields out.
                String unExcused = "dontshow", excused = "dontshow";
                try {
                    unExcused = jsonObject_4.getString("unexcused");
                } catch (Exception ee) {
                }
                try {
                    excused = jsonObject_4.getString("excused");
                } catch (Exception ee) {
                }

                // Transcript attributes are optional. Each is stored under the lecture id before
                // the lecture row itself.
                try {
                    JSONArray jsonArray_trans = jsonObject_4.getJSONArray("transcript_attribute");
                    for (int i = 0; i < jsonArray_trans.length(); i++) {
                        JSONObject jsonObject_5 = jsonArray_trans.getJSONObject(i);
                        String grad = jsonObject_5.getString("grade");
                        String poin = jsonObject_5.getString("point");
                        String tran_name = jsonObject_5.getString("transcript_attribute_title");

                        DB.insertTranctData(id, tran_name, poin, grad);

                    }
                } catch (Exception ee) {
                }
                // The lecture row fills only id, course title and absence counts; the remaining
                // slots belong to behavior rows.
                DB.insertReportCardDetail(id, description, unExcused, excused, "", "", "",
                        "", "", "", "", "", "", "", "allreport");


            }
            // The behavior list is optional. A missing list, or an entry without a required field,
            // ends this loop, but the lectures are kept and the call still returns "DONE".
            try {
                JSONArray jsonArray_Behav = jsonObject_2.getJSONArray("StudentBehavior");
                for (int ii = 0; ii < jsonArray_Behav.length(); ii++) {
                    JSONObject jsonObject_6 = jsonArray_Behav.getJSONObject(ii).
                            getJSONObject("StudentBehavior");

                    String date = jsonObject_6.getString("date");
                    String be_title = jsonObject_6.getString("behavior_title");
                    String idB = jsonObject_6.getString("id");
                    String be_description = jsonObject_6.getString("behavior_description");
                    String action_description = jsonObject_6.getString("action_description");
                    String be_points = jsonObject_6.getString("behavior_points");
                    // An attachment address is taken only when attachment_url is an object with
                    // download_url; otherwise it stays empty.
                    String attachmentUrl = "";
                    try {
                        JSONObject bImg = jsonObject_6.getJSONObject("attachment_url");
                        attachmentUrl = bImg.getString("download_url");
                    } catch (Exception ee) {
                    }
                    try {
                        // An empty, "null" or missing action title is stored as "-".
                        if (jsonObject_6.getString("action_title").isEmpty() ||
                                jsonObject_6.getString("action_title").equals("null") ||
                                jsonObject_6.getString("action_title").equals(null)) {
                            action = "-";
                        } else {
                            action = jsonObject_6.getString("action_title");
                        }
                    } catch (Exception e) {
                        action = "-";
                    }
                    // Behavior rows put date, title, action, points, both descriptions and the
                    // attachment in the later slots, tagged "sb".
                    DB.insertReportCardDetail(idB, "", "", "", "", "", "", date, be_title, action
                            , be_points, be_description, action_description, attachmentUrl, "sb");

                }
            } catch (Exception ee) {
            }
            status = "DONE";
            return status + title;
        } catch (Exception e) {
            try {
                if (new JSONObject(res).getString("error").toString().equalsIgnoreCase
                        ("Please provide a valid OAuth token")) {
                    return "logout";
                } else {
                    return new JSONObject(res).getString("error").toString();
                }
            } catch (Exception ex) {
            }
            return "ERROR Try Again Please!";
        }
    }

    /**
     * When unseen_assessments_count is above zero, it stores one "new" row per unseen assessment
     * with its id and title. Created time and type stay empty.
     */
    private static void assessmentsParse(JSONObject jsonData) {
        try {
            newAssessmentsCount = jsonData.getString("unseen_assessments_count").toString();
            if (Integer.parseInt(newAssessmentsCount) > 0) {
                JSONArray jsonArray = jsonData.getJSONArray("unseen_assessments");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i).getJSONObject("assessment");

                    String id = jsonObject.getString("id");
                    String title = jsonObject.getString("title");
                    DB.insertAssessmentsData(newAssessmentsCount, "-", id, title
                            , "new", "", "");
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Stores every assessment from a bare array as an "all" row with its created time and type
     * title. Errors are tried as error_message, then the "error" key, then the fallback.
     */
    public static String getAllAssessments(String response) {


        try {

            JSONArray jsonArray_data = new JSONArray(response);
            for (int i = 0; i < jsonArray_data.length(); i++) {
                JSONObject jsonObject_ = jsonArray_data.getJSONObject(i).getJSONObject("Assessment");
                String id_ = jsonObject_.getString("id");
                String title_ = jsonObject_.getString("title");
                String created_ = jsonObject_.getString("created");
                String type_ = jsonObject_.getString("assessment_type_title");
                DB.insertAssessmentsData("-", "-", id_, title_, "all",
                        created_, type_);


            }

            return "DONE";
        } catch (Exception e) {
            try {
                return new JSONObject(response).getString("error_message");
            } catch (Exception ex2) {
                try {
                    if (new JSONObject(response).getString("error").toString().
                            equalsIgnoreCase("Please provide a valid OAuth token")) {
                        return "logout";
                    } else {
                        return new JSONObject(response).getString("error").toString();

                    }
                } catch (Exception ex) {
                }
                return "ERROR Try Again Please!";
            }
        }
    }

    /**
     * Stores one row per assessment grade item. The reply's total mark, student mark and
     * percentage are copied onto every row.
     */
    public String getAseesmentsDetail(String res) {
        Log.d("XF =>", res);
        try {
            JSONObject jsonData = new JSONObject(res);

            String assmentItemTitle, indecatorTitle, level, comment;
            JSONArray jsonArray_assemnet = jsonData.getJSONArray("assessment_grade");
            String totalPra, totalGra, presen;
            // The three totals are required, even when the item array is empty.
            totalPra = jsonData.getString("mark");
            totalGra = jsonData.getString("student_mark");
            presen = jsonData.getString("percentage");
            for (int i = 0; i < jsonArray_assemnet.length(); i++) {
                JSONObject jsonObject_1 = jsonArray_assemnet.getJSONObject(i).
                        getJSONObject("AssessmentGrade");
                assmentItemTitle = jsonObject_1.getString("assessment_item_title");
                indecatorTitle = jsonObject_1.getString("indicator_title");
                level = jsonObject_1.getString("level");
                comment = jsonObject_1.getString("comment");

                DB.insertAssessmentDetail(assmentItemTitle, indecatorTitle, level, comment
                        , totalPra, totalGra, presen);


            }
            status = "DONE";
            return status;
        } catch (Exception e) {
            try {
                if (new JSONObject(res).getString("error").toString().equalsIgnoreCase
                        ("Please provide a valid OAuth token")) {
                    return "logout";
                } else {
                    return new JSONObject(res).getString("error").toString();
                }
            } catch (Exception ex) {
            }
            return "ERROR Try Again Please!";
        }
    }

    /**
     * Stores every discussion post from a bare array as an "all" row with id, title, created time
     * and author name.
     */
    public static String allDisc(String response) {
        try {

            JSONArray jsonArray_data = new JSONArray(response);
            for (int i = 0; i < jsonArray_data.length(); i++) {

                JSONObject jsonObject_ = jsonArray_data.getJSONObject(i).getJSONObject("PostsUserView");
                String id = jsonObject_.getString("id");
                String post_title = jsonObject_.getString("post_title");
                String post_created = jsonObject_.getString("post_created");
                String full_name = jsonObject_.getString("full_name");


                DB.insertAllDiscItems(id, post_title, post_created, full_name, "all");

            }

            return "DONE";

        } catch (Exception e) {
            try {
                if (new JSONObject(response).getString("error").toString().equalsIgnoreCase
                        ("Please provide a valid OAuth token")) {
                    return "logout";
                } else {
                    return new JSONObject(response).getString("error").toString();
                }
            } catch (Exception ex) {
            }
            return "ERROR Try Again Please!";
        }
    }

    /**
     * Stores discussion posts as "allposts" rows and returns "DONE" followed by the last post's
     * title. An empty array returns just "DONE".
     */
    public static String allDiscPosts(String response) {
        Log.e("POSRS ", response);
        try {
            String postTitle;
            JSONArray jsonArray_data = new JSONArray(response);
            postTitle = "";
            for (int i = 0; i < jsonArray_data.length(); i++) {

                JSONObject jsonObject_ = jsonArray_data.getJSONObject(i).getJSONObject("PostsUserView");
                String id = jsonObject_.getString("id");
                // A missing title makes getString throw and fails the call. Only an empty or
                // "null" title becomes "-".
                if (jsonObject_.getString("post_title").isEmpty() ||
                        jsonObject_.getString("post_title").equals(null) ||
                        jsonObject_.getString("post_title").equals("null") ||
                        jsonObject_.getString("post_title").equals("")) {
                    postTitle = "-";
                } else {
                    postTitle = jsonObject_.getString("post_title");
                }
                String post_created = jsonObject_.getString("post_created");
                String full_name = jsonObject_.getString("full_name");


                DB.insertAllDiscItems(id, postTitle, post_created, full_name, "allposts");
            }

            status = "DONE";
            status = status + postTitle;
            return status;

        } catch (Exception e) {
            try {
                if (new JSONObject(response).getString("error").toString().equalsIgnoreCase
                        ("Please provide a valid OAuth token")) {
                    return "logout";
                } else {
                    return new JSONObject(response).getString("error").toString();
                }
            } catch (Exception ex) {
            }
            return "ERROR Try Again Please!";
        }
    }

    /**
     * Stores the first post of a discussion under the caller's id and returns "DONE" followed by
     * its post_parentid, so the caller can split off the parent id.
     */
    public String discDetail(String res, String id) {
        try {
            JSONArray jsonArray_data = new JSONArray(res);
            JSONObject jsonObject_0 = jsonArray_data.getJSONObject(0);
            JSONObject jsonObject_1 = jsonObject_0.getJSONObject("User");
            JSONObject jsonObject_2 = jsonObject_0.getJSONObject("PostsUserView");
            String postParentId;
            String post_title = jsonObject_2.getString("post_title");
            String post_created = jsonObject_2.getString("post_created");

            String post_text = jsonObject_2.getString("post_text");

            String full_name = jsonObject_1.getString("first_name") + " "
                    + jsonObject_1.getString("family_name");
            String image_url = jsonObject_1.getString("image_url");
            postParentId = jsonObject_2.getString("post_parentid");

            DB.insertDiscDetail(id, post_title, post_created, full_name
                    , image_url, post_text);
            status = "DONE";
            return status + postParentId;
        } catch (Exception e) {
            try {
                if (new JSONObject(res).getString("error").toString().equalsIgnoreCase
                        ("Please provide a valid OAuth token")) {
                    return "logout";
                } else {
                    return new JSONObject(res).getString("error").toString();
                }
            } catch (Exception ex) {
            }
            return "ERROR Try Again Please!";
        }
    }

    /**
     * Comments are walked from last to first, so the array's last comment is stored first. Each
     * row carries the caller's id and the reply's comment count.
     */
    public String discCommentsDetail(String res, String id) {
        try {

            JSONObject jsonData = new JSONObject(res);
            String count = jsonData.getString("count");
            JSONArray jsonArray_comment = jsonData.getJSONArray("comment");

            for (int k = jsonArray_comment.length() - 1; k >= 0; k--) {

                JSONObject jsonObject_3 = jsonArray_comment.getJSONObject(k)
                        .getJSONObject("Post");
                JSONObject jsonObject_1 = jsonArray_comment.getJSONObject(k).
                        getJSONObject("User");

                String full_name = jsonObject_1.getString("first_name") + " "
                        + jsonObject_1.getString("family_name");
                String image_url = jsonObject_1.getString("image_url");

                String post_created = jsonObject_3.getString("created");

                String post_text = jsonObject_3.getString("post");

                DB.insertDiscCommentsDetails(id, count, full_name
                        , image_url, post_created, post_text);

            }
            status = "DONE";
            return status;
        } catch (Exception e) {
            try {
                if (new JSONObject(res).getString("error").toString().equalsIgnoreCase
                        ("Please provide a valid OAuth token")) {
                    return "logout";
                } else {
                    return new JSONObject(res).getString("error").toString();
                }
            } catch (Exception ex) {
            }
            return "ERROR Try Again Please!";
        }

    }

    /**
     * Only the first element is read. A content_type containing "mp4" forces type "nonYT";
     * otherwise the server's type is used. The row is stored under the attachment's id.
     */
    public String getAttachmentData(String res, String attachmentId) {
        Log.d("no :", res);

        try {
            JSONArray jsonArray_ = new JSONArray(res);

            JSONObject jsonObject_0 = jsonArray_.getJSONObject(0).
                    getJSONObject("User");
            JSONObject jsonObject_ = jsonArray_.getJSONObject(0).
                    getJSONObject("Attachment");

            String type = jsonObject_.getString("content_type");

            if(type.contains("mp4") || type.contains("video/mp4"))
            {
                type ="nonYT";
            }else
            {
                type = jsonObject_.getString("type");

            }


            String orTitle = jsonObject_.getString("original_filename");
            String title = jsonObject_.getString("title");

            String full_name = jsonObject_0.getString("first_name") + " "
                    + jsonObject_0.getString("family_name");
            String image_url = jsonObject_0.getString("image_url");
            String id = jsonObject_0.getString("id");
            String att_url;
            // The shape of att_url depends on the type. Video types use a plain string. Material
            // may be an object with download_url or a plain string. Every other type, "nonYT"
            // included, needs the object form, and a plain string there fails the call.
            if (type.equalsIgnoreCase("BVideo") || type.equalsIgnoreCase("Video")) {
                att_url = jsonObject_.getString("att_url");
            } else if (type.equalsIgnoreCase("Material")) {
                try {
                    JSONObject jsonObject_atturl = jsonObject_.
                            getJSONObject("att_url");
                    att_url = jsonObject_atturl.getString("download_url");
                } catch (Exception ee) {

                    att_url = jsonObject_.getString("att_url");
                }

            } else {
                JSONObject jsonObject_atturl = jsonObject_.
                        getJSONObject("att_url");
                att_url = jsonObject_atturl.getString("download_url");

            }
            String course_title = jsonObject_.getString("course_title");
            String likes = jsonObject_.getString("likes");
            String understand = jsonObject_.getString("understand");
            String i_likes = jsonObject_.getString("i_likes");
            String i_understand = jsonObject_.getString("i_understand");
            String created = jsonObject_.getString("created");
            String title_ = jsonObject_.getString("title");


            // Both title and title_ are read from the same field, so two slots get the same value.
            DB.insertAttachmentData(attachmentId, type, title, full_name, image_url, id, att_url,
                    course_title, likes, understand, i_likes, i_understand,
                    created, title_, orTitle);

            status = "DONE";


            return status;
        } catch (Exception e) {
            try {
                if (new JSONObject(res).getString("error").toString().equalsIgnoreCase
                        ("Please provide a valid OAuth token")) {
                    return "logout";
                } else {
                    return new JSONObject(res).getString("error").toString();
                }
            } catch (Exception ex) {
            }
            return "ERROR Try Again Please!";
        }
    }

    /**
     * Stores attachment comments from last to first, each with the reply's count, the author's
     * name, photo and id, and the text and created time.
     */
    public String getAttachmentComments(String res) {
        try {
            JSONObject jsonData = new JSONObject(res);
            String count = jsonData.getString("count");
            JSONArray jsonArray_comment = jsonData.getJSONArray("comment");

            for (int k = jsonArray_comment.length() - 1; k >= 0; k--) {
                String full_name = jsonArray_comment.getJSONObject(k).getJSONObject("User"
                ).getString("first_name") + " "
                        + jsonArray_comment.getJSONObject(k).getJSONObject("User")
                        .getString("family_name");

                String image_url = jsonArray_comment.getJSONObject(k).getJSONObject("User")
                        .getString("image_url");
                String usersId = jsonArray_comment.getJSONObject(k).getJSONObject("User")
                        .getString("id");
                String approved = jsonArray_comment.getJSONObject(k).
                        getJSONObject("AttachmentComment")
                        .getString("approved");


                String post_text = jsonArray_comment.getJSONObject(k).
                        getJSONObject("AttachmentComment")
                        .getString("text");

                String post_created = jsonArray_comment.getJSONObject(k).
                        getJSONObject("AttachmentComment")
                        .getString("created");

                // An unapproved comment gets " Pen" appended to its created value, which the
                // screen can test for to mark it as pending.
                if (approved.equals("0"))
                    post_created += " Pen";

                DB.insertAttachmentComments(count, full_name, image_url, usersId, post_text, post_created);
            }
            status = "DONE";
            return status;
        } catch (Exception e) {
            try {
                if (new JSONObject(res).getString("error").toString().equalsIgnoreCase
                        ("Please provide a valid OAuth token")) {
                    return "logout";
                } else {
                    return new JSONObject(res).getString("error").toString();
                }
            } catch (Exception ex) {
            }
            return "ERROR Try Again Please!";
        }
    }

    /**
     * Stores one row per child from an array of Student.user_id objects, using the same "-" rules
     * as getUserInfo. A child missing a required field ends the loop, and the error path is taken.
     */
    public String getChildList(String res) {
        try {
            Log.d("CHILDS => ", res);

            String f_name, l_name, id, type, image, bio, gender, schoolName;

            JSONArray jsonArray = new JSONArray(res);
            for (int k = 0; k < jsonArray.length(); k++) {
                JSONObject jsonObject = jsonArray.getJSONObject(k).
                        getJSONObject("Student").
                        getJSONObject("user_id");

                // Use "-" instaed of "whitespace"
                if (jsonObject.getString("first_name").toString().isEmpty() |
                        jsonObject.getString("first_name").toString().equals("null")) {
                    f_name = "-";
                } else {
                    f_name = jsonObject.getString("first_name").toString().trim();
                }

                if (jsonObject.getString("family_name").toString().isEmpty() |
                        jsonObject.getString("family_name").toString().equals("null")) {
                    l_name = "-";
                } else {
                    l_name = jsonObject.getString("family_name").toString().trim();
                }

                if (jsonObject.getString("id").toString().isEmpty() |
                        jsonObject.getString("id").toString().equals("null")) {
                    id = "-";
                } else {
                    id = jsonObject.getString("id").toString().trim();
                }

                String email;
                if (jsonObject.getString("email").toString().isEmpty() |
                        jsonObject.getString("email").toString().equals("null")) {
                    email = "-";
                } else {
                    email = jsonObject.getString("email").toString().trim();
                }

                if (jsonObject.getString("school_name").toString().isEmpty() |
                        jsonObject.getString("school_name").toString().equals("null")) {
                    schoolName = "-";
                } else {
                    schoolName = jsonObject.getString("school_name").toString().trim();
                }


                if (jsonObject.getString("role_id").toString().isEmpty() |
                        jsonObject.getString("role_id").toString().equals("null")) {
                    type = "-";
                } else {
                    type = jsonObject.getString("role_id").toString().trim();
                }

                if (jsonObject.getString("gender").toString().isEmpty() |
                        jsonObject.getString("gender").toString().equals("null")) {
                    gender = "-";
                } else {
                    gender = jsonObject.getString("gender").toString().trim();
                }

                // The level title follows the same dash-stripping rule as getUserInfo and is kept
                // in the static userGrade.
                try {
                    if (jsonObject.getJSONArray("level_title").getJSONObject(0).
                            getJSONObject("levels")
                            .getString("title").toString().isEmpty() |
                            jsonObject.getJSONArray("level_title").
                                    getJSONObject(0).getJSONObject("levels")
                                    .getString("title").toString()
                                    .equals("null")) {
                        userGrade = "-";
                    } else {
                        userGrade = jsonObject.getJSONArray("level_title").
                                getJSONObject(0).getJSONObject("levels")
                                .getString("title").toString()
                                .replace("null", "").replace("", "").replace("-", "").trim();
                    }
                } catch (Exception e) {
                    userGrade = "-";
                }

                String userScore;
                if (jsonObject.getJSONObject("score_info").getString("user_score").toString().isEmpty() |
                        jsonObject.getJSONObject("score_info").getString("user_score").toString().equals("null")) {
                    userScore = "-";
                } else {
                    userScore = jsonObject.getJSONObject("score_info").getString("user_score").toString().trim();
                }

                String className;
                if (jsonObject.getJSONObject("score_info").getString("class_title").toString().isEmpty() |
                        jsonObject.getJSONObject("score_info").getString("class_title").toString().equals("null")) {
                    className = "-";
                } else {
                    className = jsonObject.getJSONObject("score_info").getString("class_title").toString().trim();
                }

                if (jsonObject.getString("image_url").toString().isEmpty() |
                        jsonObject.getString("image_url").toString().equals("null")) {
                    image = "-";
                } else {
                    image = jsonObject.getString("image_url").toString().trim();
                }
                Log.d("Imaage", image);

                if (jsonObject.getString("bio").toString().isEmpty() |
                        jsonObject.getString("bio").toString().equals("null")) {
                    bio = "-";
                } else {
                    bio = jsonObject.getString("bio").toString().trim();
                }

                String semesterId;
                if (jsonObject.getJSONObject("current_semester_id").getString("semester_id").toString().isEmpty() |
                        jsonObject.getJSONObject("current_semester_id").getString("semester_id").toString().equals("null")) {
                    semesterId = "-";
                } else {
                    semesterId = jsonObject.getJSONObject("current_semester_id").getString("semester_id").toString().trim();
                }
                // Unlike getUserInfo, a missing student_level gives "-" here. The value also lands
                // in the static levelId that updateProfileData reads.
                try {
                    if (jsonObject.getJSONObject("student_level").getString("level_id").toString().isEmpty() |
                            jsonObject.getJSONObject("student_level").getString("level_id").toString().equals("null")) {
                        levelId = "-";
                    } else {
                        levelId = jsonObject.getJSONObject("student_level").getString("level_id").toString().trim();
                    }
                } catch (Exception ee) {
                    levelId = "-";
                }

                // school_id is passed in two slots. The literal "1" values fill two fixed columns,
                // and the child's full name uses the same space join as the user row.
                DB.insertChildData(id, f_name + " " + l_name, image,
                        jsonObject.getString("school_id").toString(), "1",
                        "1", className, email, bio,
                        semesterId, "", jsonObject.getString("school_id"),
                        levelId);


            }


            status = "DONE";
            return status;
        } catch (Exception e) {
            Log.e("ERROR WHY", "" + e.getMessage());
            try {
                if (new JSONObject(res).getString("error").toString().equalsIgnoreCase
                        ("Please provide a valid OAuth token")) {
                    return "logout";
                } else {
                    return new JSONObject(res).getString("error").toString();
                }
            } catch (Exception ex) {
            }
            return "ERROR Try Again Please!";
        }
    }

    /**
     * Stores a driver's child list from a bare array of plain user objects. The name, avatar and
     * mobile number go into the same child table, with empty class and semester fields.
     */
    public String getChildListForDriver(String res) {
        try {
            Log.d("CHILDS => ", res);
            JSONArray jsonArray = new JSONArray(res);
            String f_name, id, email;
            for (int k = 0; k < jsonArray.length(); k++) {
                JSONObject jsonObject = jsonArray.getJSONObject(k);

                f_name = jsonObject.getString("first_name").toString();
                id = jsonObject.getString("id").toString();

                if (jsonObject.getString("email").toString().isEmpty() |
                        jsonObject.getString("email").toString().equals("null")) {
                    email = "-";
                } else {
                    email = jsonObject.getString("email").toString().trim();
                }

                String imaage = jsonObject.getString("avatar").toString();
                DB.insertChildData(id, f_name, imaage, jsonObject.getString("school_id").toString(),
                        "", "", "", email, "", "", "",
                        jsonObject.getString("school_id"), jsonObject.getString("mobile_number"));
            }

            status = "DONE";
            return status;
        } catch (Exception e) {
            try {
                if (new JSONObject(res).getString("error").toString().equalsIgnoreCase
                        ("Please provide a valid OAuth token")) {
                    return "logout";
                } else {
                    return new JSONObject(res).getString("error").toString();
                }
            } catch (Exception ex) {
            }
            return "ERROR Try Again Please!";
        }
    }

    /**
     * Stores a graded exam or assignment: one header row, then one row per question, with
     * sub-questions and choices. It returns "WEBNOTHERE" as soon as a question or mcq choice is
     * reported as "web", "DONE" on success, or the usual error strings.
     */
    public String parseExamAndAssignmentDetail(String res) {
        try {
            String id, type, text;
            // Answer fields carry over to fill-blank and matching questions, which don't set them
            String correct_answer = "", attachment_url = "", att_url = "", student_answer = "";
            String result = "";

            JSONObject jsonData = new JSONObject(res);
            // The header sits at Assignment."0".Assignment, while the question list is at
            // Assignment.Question, so both nestings must be present.
            JSONObject jsonData_ = jsonData.getJSONObject("Assignment").getJSONObject("0");
            String title = jsonData_.getJSONObject("Assignment").getString("title");
            String publishing_datetime = jsonData_.getJSONObject("Assignment").getString("publishing_datetime");
            String due_datetime = jsonData_.getJSONObject("Assignment").getString("due_datetime");
            String mark = jsonData_.getJSONObject("Assignment").getString("mark");
            String matching_dots = jsonData_.getJSONObject("Assignment").getString("submission_mark");
            String submission_id = jsonData_.getJSONObject("Assignment").getString("submission_id");
            String total_mark = jsonData_.getJSONObject("Assignment").getString("total_mark");

            DB.insertExamAndAssignmentDetailHeader(title, publishing_datetime, due_datetime,
                    mark, matching_dots, submission_id, total_mark);

            JSONArray jsonArray = jsonData.getJSONObject("Assignment").getJSONArray("Question");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i).getJSONObject("Question");
                id = jsonObject.getString("id");
                type = jsonObject.getString("type");
                text = jsonObject.getString("text");
                // When HtmlStripTagHelper.checkTheTags reports "web" for a text, parsing stops at
                // once. The header and any earlier questions stay stored.
                String web = new HtmlStripTagHelper().checkTheTags(text);
                if (web.equalsIgnoreCase("web")) {
                    return "WEBNOTHERE";
                }


                if (type.equalsIgnoreCase("fillblank") || type.equalsIgnoreCase("matching")) {
                    // Fill-blank and matching questions store each sub-question under the parent
                    // question id, with its own type, text, correct and student answers and
                    // result.
                    JSONArray jsonArray_ = jsonObject.getJSONArray("Subquestions");
                    for (int ii = 0; ii < jsonArray_.length(); ii++) {
                        JSONObject jsonObject_ = jsonArray_.getJSONObject(ii).
                                getJSONObject("Question");
                        String resu = jsonArray_.getJSONObject(ii).getString("result");
                        String type_ = jsonObject_.getString("type");
                        String text_ = jsonObject_.getString("text");
                        String correctAnsFill_ = jsonObject_.getString("correct_answer");
                        String studentAnsFill_ = jsonObject_.getString("student_answer");

                        DB.insertSubQuestions(id, text_, correctAnsFill_, studentAnsFill_, resu, type_);
                    }
                } else {
                    correct_answer = jsonObject.getString("correct_answer");
                    // attachment_id goes into the attachment variable. result is optional and
                    // resets to empty for each such question.
                    attachment_url = jsonObject.getString("attachment_id");
                    student_answer = jsonObject.getString("student_answer");
                    result = "";
                    try {
                        result = jsonObject.getString("result");
                    } catch (Exception ee) {
                    }
                    att_url = "";
                }


                if (type.equals("mcq") || type.equals("tfq")) {
                    JSONObject choices = jsonObject.getJSONObject("choices");
                    if (type.equals("mcq")) {
                        String choice1 = choices.getString("answer_1");
                        web = new HtmlStripTagHelper().checkTheTags(choice1);
                        if (web.equalsIgnoreCase("web")) {
                            return "WEBNOTHERE";
                        }
                        String choice2 = choices.getString("answer_2");
                        web = new HtmlStripTagHelper().checkTheTags(choice2);
                        if (web.equalsIgnoreCase("web")) {
                            return "WEBNOTHERE";
                        }
                        String choice3 = choices.getString("answer_3");
                        web = new HtmlStripTagHelper().checkTheTags(choice3);
                        if (web.equalsIgnoreCase("web")) {
                            return "WEBNOTHERE";
                        }
                        String choice4 = choices.getString("answer_4");
                        web = new HtmlStripTagHelper().checkTheTags(choice4);
                        if (web.equalsIgnoreCase("web")) {
                            return "WEBNOTHERE";
                        }
                        String choice5 = choices.getString("answer_5");
                        web = new HtmlStripTagHelper().checkTheTags(choice5);
                        if (web.equalsIgnoreCase("web")) {
                            return "WEBNOTHERE";
                        }
                        String choice6 = choices.getString("answer_6");
                        web = new HtmlStripTagHelper().checkTheTags(choice6);
                        if (web.equalsIgnoreCase("web")) {
                            return "WEBNOTHERE";
                        }
                        // The six mcq answers are joined with "(%)": answers A to F give
                        // "A(%)B(%)C(%)D(%)E(%)F". An empty answer still keeps its place between
                        // separators.
                        allChoices = choice1 + "(%)" + choice2 + "(%)" + choice3 +
                                "(%)" + choice4 + "(%)" + choice5 + "(%)" + choice6;
                    } else if (type.equals("tfq")) {
                        String choice1 = choices.getString("answer_1");
                        String choice2 = choices.getString("answer_2");
                        allChoices = "";
                        allChoices = choice1 + "(%)" + choice2;
                    }
                } else if (type.equals("hotspot")) {
                    // A hotspot question keeps its image address in att_url and joins its
                    // positions with "(%)", e.g. two positions p and q give "p(%)q".
                    att_url = jsonObject.getString("attachment_url");
                    JSONArray locations = jsonObject.getJSONArray("position");
                    allChoices = "";
                    for (int ii = 0; ii < locations.length(); ii++) {
                        if (ii == locations.length() - 1) {
                            allChoices += locations.get(ii).toString();
                        } else {
                            allChoices += locations.get(ii).toString() + "(%)";
                        }
                    }
                }
                // The attachment column gets the id and address joined by a comma, so an id of
                // "12" with no address is stored as "12,".
                DB.insertExamAndAssignmentQuestion(id, type, text, correct_answer,
                        attachment_url + "," + att_url, student_answer, result, allChoices);


            }
            status = "DONE";
            return status;
        } catch (Exception e) {
            try {
                if (new JSONObject(res).getString("error").toString().equalsIgnoreCase
                        ("Please provide a valid OAuth token")) {
                    return "logout";
                } else {
                    return new JSONObject(res).getString("error").toString();
                }
            } catch (Exception ex) {
            }
            return "ERROR Try Again Please!";
        }


    }

    /**
     * Returns the card_url of the first ClasseraCardsUsers entry itself rather than a status. It
     * returns "logout" for the OAuth message and "ERROR" for anything else.
     */
    public static String myCardRes(String res) {
        Log.d("Card Res => ", res);
        try {
            String cardUrl = "";
            JSONArray jsonArray = new JSONArray(res);
            JSONObject jsonObject = jsonArray.getJSONObject(0).
                    getJSONObject("ClasseraCardsUsers");
            cardUrl = jsonObject.getString("card_url");
            return cardUrl;
        } catch (Exception e) {
            try {
                if (new JSONObject(res).getString("error").toString().equalsIgnoreCase
                        ("Please provide a valid OAuth token")) {
                    return "logout";
                }
            } catch (Exception ex) {
            }
        }
        return "ERROR";
    }

    /**
     * Stores the pre-exam information of one assignment. Every listed field is required. A failure
     * returns the server's error_message, or "No Info Found" when there is none.
     */
    public String parseExamInfo(String res) {
        try {
            JSONObject jsonData = new JSONObject(res);
            JSONObject assignmentInfo = jsonData.getJSONObject("assignment_info");
            String teacherName = assignmentInfo.getString("teacher_name");
            String duration = assignmentInfo.getString("duration");
            String comments = assignmentInfo.getString("comments");
            String title = assignmentInfo.getString("title");
            String publishingDatetime = assignmentInfo.getString("publishing_datetime");
            String dueDatetime = assignmentInfo.getString("due_datetime");
            String maxMark = assignmentInfo.getString("maxMark");
            String multipleSubmissions = "";
            multipleSubmissions = assignmentInfo.getString("multiple_submissions");
            String password = assignmentInfo.getString("password");
            String max_submissions = assignmentInfo.getString("max_submissions");
            String student_submissions = assignmentInfo.getString("student_submissions");

            DB.insertExamInfo(teacherName, duration, comments, title,
                    publishingDatetime, dueDatetime, maxMark, multipleSubmissions,
                    "", password, max_submissions, student_submissions);
            status = "DONE";
            return status;
        } catch (Exception e) {
            try {
                return new JSONObject(res).getString("error_message");
            } catch (Exception ee) {
                return "No Info Found";
            }
        }
    }

    /**
     * Stores an exam ready to be solved: the settings row, then one row per question with its
     * options, plus sub-question rows for fill-blank and matching types. The last answered
     * question index goes to the LASTQFROMSERVER store.
     */
    public String parseSolveExamData(String res) {
        try {
            String last_question = "0";
            JSONObject jsonData = new JSONObject(res);
            JSONObject assignmentInfo = jsonData.getJSONObject("assignment_settings");
            String title = assignmentInfo.getString("title");
            String comments = assignmentInfo.getString("comments");
            String created = assignmentInfo.getString("created");
            String publishingDatetime = assignmentInfo.getString("publishing_datetime");
            String dueDatetime = assignmentInfo.getString("due_datetime");
            String maxMark = assignmentInfo.getString("maxMark");
            String showHints = assignmentInfo.getString("show_hints");
            String showResponses = assignmentInfo.getString("show_responses");
            String submitAttachments = assignmentInfo.getString("submit_attachments");
            String questionTime = assignmentInfo.getString("question_time");
            String question_time_left = assignmentInfo.getString("question_time_left");
            String started_exam = assignmentInfo.getString("started_exam");
            String time_left = assignmentInfo.getString("time_left");
            String staring_time = assignmentInfo.getString("starting_time");
            try {
                // A missing or "null" last_question is stored as "0", so solving starts from the
                // first question.
                last_question = assignmentInfo.getString("last_question");

                if (last_question.equalsIgnoreCase("null")) {
                    last_question = "0";
                    sessionManager.createSession("lq", "0");
                } else {
                    sessionManager.createSession("lq", last_question);
                }

            } catch (Exception e) {
                sessionManager.createSession("lq", "0");
                last_question = "0";
            }
            String submission_id = assignmentInfo.getString("submission_id");
            DB.insertSolveExamSetting(title, comments, created, publishingDatetime,
                    dueDatetime, maxMark, showHints, showResponses,
                    submitAttachments, questionTime,
                    started_exam, time_left, staring_time,
                    last_question, submission_id);

            JSONArray jsonArray = jsonData.getJSONArray("assignment_questions");
            String options = "";
            String questionId, questionMark, questionText, questionHint, questionType;

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonOject = jsonArray.getJSONObject(i).
                        getJSONObject("Question");

                questionId = jsonOject.getString("id");
                questionText = jsonOject.getString("text");
                questionMark = jsonOject.getString("mark");
                try {
                    questionHint = jsonOject.getString("question_hint");
                } catch (Exception ee) {
                    questionHint = "";
                }
                questionType = jsonOject.getString("type");
                String msaAns = "";
                // correct_answers_count is read only for msa questions and tells how many answers
                // may be picked.
                if (questionType.equals("msa")) {
                    msaAns = jsonOject.getString("correct_answers_count");
                } else {
                    msaAns = "";
                }
                if (questionType.equals("fillblank")) {
                    // For fill-blank, options holds the blank count, and each blank's id is stored
                    // as a sub-question with empty text and mark.
                    options = jsonOject.getJSONObject("Subquestions").getString("Blanks_number");
                    JSONArray jsonArray_ = jsonOject.getJSONObject("Subquestions").
                            getJSONArray("Questions_ids");
                    for (int k = 0; k < jsonArray_.length(); k++)
                        DB.insertSubQuestionTOSolve(jsonArray_.get(k).toString(), "", "",
                                questionId);
                } else if (questionType.equals("hotspot")) {
                    // A hotspot question uses its image address as its options.
                    options = jsonOject.getString("attachment_url");
                } else {
                    if (questionType.equals("tfq")) {
                        // The Options array must exist for tfq even though its contents aren't
                        // used. The stored options are the localised true and false labels joined
                        // with "(%)".
                        jsonOject.getJSONArray("Options");
                        options = context.getString(R.string.trueq)+"(%)"+context.getString(R.string.falseq);
                    } else if (questionType.equals("mcq")) {
                        // mcq and msa options are joined with "(%)": three options a, b and c give
                        // "a(%)b(%)c".
                        JSONArray jsonArray_ = jsonOject.getJSONArray("Options");
                        options = "";
                        for (int i_ = 0; i_ < jsonArray_.length(); i_++) {
                            if (i_ == jsonArray_.length() - 1) {
                                options += jsonArray_.getString(i_);
                            } else {
                                options += jsonArray_.getString(i_) + "(%)";
                            }
                        }
                    } else if (questionType.equals("msa")) {
                        JSONArray jsonArray_ = jsonOject.getJSONArray("Options");
                        options = "";
                        for (int i_ = 0; i_ < jsonArray_.length(); i_++) {
                            if (i_ == jsonArray_.length() - 1) {
                                options += jsonArray_.getString(i_);
                            } else {
                                options += jsonArray_.getString(i_) + "(%)";
                            }
                        }
                    } else if (questionType.equals("matching")) {
                        // Matching options come from Subquestions.Options, and each of
                        // Subquestions.Questions is stored with its id, text and mark under the
                        // parent question.
                        JSONArray jsonArray_ = jsonOject.getJSONObject("Subquestions").
                                getJSONArray("Options");
                        options = "";
                        for (int i_ = 0; i_ < jsonArray_.length(); i_++) {
                            if (i_ == jsonArray_.length() - 1) {
                                options += jsonArray_.getString(i_);
                            } else {
                                options += jsonArray_.getString(i_) + "(%)";
                            }
                        }
                        JSONArray jsonArray_Questions = jsonOject.getJSONObject("Subquestions").
                                getJSONArray("Questions");
                        for (int i_ = 0; i_ < jsonArray_Questions.length(); i_++) {
                            JSONObject jsonObjectSubQuestions = jsonArray_Questions.getJSONObject(i_);
                            String qid = jsonObjectSubQuestions.getString("id");
                            String qtext = jsonObjectSubQuestions.getString("text");
                            String qMark = jsonObjectSubQuestions.getString("mark");
                            DB.insertSubQuestionTOSolve(qid, qtext, qMark, questionId);
                        }
                    } else {
                        options = "";
                    }

                }
                // Each question row carries the question_time_left value from the settings object.
                DB.insertExamToSolved(questionId, questionText, questionMark,
                        questionHint, msaAns, "", options, questionType,
                        question_time_left);

            }
            status = "DONE";
            return status;
        } catch (Exception e) {
            try {
                // The server's error_message is returned with "ERROR" appended, so "Closed"
                // becomes "ClosedERROR". Without a message, the fallback text is returned.
                status = "ERROR";
                return new JSONObject(res).getString("error_message").toString() + status;
            } catch (Exception ee) {
            }
            return "ERROR Try Again Please!";
        }
    }

    /**
     * Stores the score of a submitted exam: title, maximum and total marks, retake and
     * show_answers. Any failure returns "ERROR".
     */
    public String parseScoreData(String res) {
        try {
            JSONObject jsonData = new JSONObject(res);
            String title = jsonData.getString("title");
            String maxMark = jsonData.getString("maxMark");
            String totalMark = jsonData.getString("totalMark");
            String retake = jsonData.getString("retake");
            String showAnswers = jsonData.getString("show_answers");
            // The value is not kept, but the call makes teacher_id required: a reply without it
            // returns "ERROR".
            jsonData.getString("teacher_id");

            DB.saveExamScore(title, maxMark, totalMark, retake, showAnswers);
            status = "DONE";
            return status;
        } catch (Exception e) {
            status = "ERROR";
            return status;
        }

    }

    /**
     * Stores course-material search results from a bare array, tagged "cms", with the same fields
     * as showAllCM.
     */
    public String showAllCMSearch(String response) {
        try {
            JSONArray jsonArray_data = new JSONArray(response);

            for (int i = 0; i < jsonArray_data.length(); i++) {
                JSONObject jsonObject = jsonArray_data.getJSONObject(i).getJSONObject("StudentReadNotifDocView");
                String id = jsonObject.getString("id");
                String attach_title = jsonObject.getString("attach_title");
                String attach_created = jsonObject.getString("attach_created");
                String course_title = jsonObject.getString("course_title");
                String likes = jsonObject.getString("likes");
                String teacher_name = jsonObject.getString("teacher_name");
                String attach_type = jsonObject.getString("attach_type");
                DB.insertAllCMDataSearch(id, attach_title, "", attach_created, "", "cms", course_title, "", likes, teacher_name, attach_type);

            }
            return "DONE";

        } catch (Exception e) {
            try {
                if (new JSONObject(response).getString("error").toString().equalsIgnoreCase
                        ("Please provide a valid OAuth token")) {
                    return "logout";
                } else {
                    return new JSONObject(response).getString("error").toString();
                }
            } catch (Exception re) {
            }
            return "ERROR Try Again Please!";
        }
    }

    /**
     * Stores digital-library items under the caller's show tag. i_likes and i_understand are
     * stored empty here. Any failure returns "ERROR" without the logout check.
     */
    public String parseDigiLib(String res, String show) {
        try {

            JSONArray jsonArray = new JSONArray(res);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i).getJSONObject("ClasseraLibraryView");
                String id = jsonObject.getString("id");
                String original_filename = jsonObject.getString("original_filename");
                String attachment_title = jsonObject.getString("attachment_title");
                String content_type = jsonObject.getString("content_type");
                String attachment_type = jsonObject.getString("attachment_type");
                String teacher_full_name = jsonObject.getString("teacher_full_name");
                String school_name = jsonObject.getString("school_name");
                String course_title = jsonObject.getString("course_title");
                String level_title = jsonObject.getString("level_title");
                String like_count = jsonObject.getString("like_count");
                String total_views = jsonObject.getString("total_views");
                String understand_count = jsonObject.getString("understand_count");
                String created = jsonObject.getString("created");
                String image_url = jsonObject.getString("image_url");
                String att_url = jsonObject.getString("att_url");
                String comments = jsonObject.getString("comments");
                String course_id = jsonObject.getString("course_id");
                String user_id = jsonObject.getString("user_id");
                String likes = jsonObject.getString("likes");
                String understand = jsonObject.getString("understand");
                DB.insertDigiLibData(id, original_filename, attachment_title, content_type,
                        attachment_type, teacher_full_name, school_name, course_title, level_title
                        , like_count, total_views, understand_count, created, image_url, att_url,
                        show, comments, course_id, user_id, "", ""
                        , likes, understand);

            }
            return "DONE";

        } catch (Exception ex) {
            return "ERROR";
        }
    }

    /**
     * key names both the array in the reply and the stored group. Whitespace runs collapse to one
     * space, and the short name is the first two words, e.g. "Ann  Marie Lee" gives "Ann Marie". A
     * one-word name is stored with that word as its short name.
     */
    public String parseUsersByRole(String key, String res, String roleId) {
        try {
            String full_name, id, first_name, last_name;
            JSONArray jsonArray = new JSONObject(res).getJSONArray(key);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i).getJSONObject("User");
                id = jsonObject.getString("id");
                full_name = jsonObject.getString("full_name").replaceAll("\\s+", " ");
                String[] names = full_name.split(" ");
                first_name = names[0];
                last_name = names.length > 1 ? names[1] : "";

                DB.insertUsersByRole(id, (first_name + " " + last_name).trim(), full_name, key,
                        roleId, "0");

            }
            return "DONE";
        } catch (Exception e) {
            return "ERROR";
        }
    }

    /**
     * Same library fields as parseDigiLib, plus i_likes and i_understand, tagged "search";
     * failures return "ERROR".
     */
    public String showDigiSearch(String response) {
        try {

            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i).getJSONObject("ClasseraLibraryView");
                String id = jsonObject.getString("id");
                String original_filename = jsonObject.getString("original_filename");
                String attachment_title = jsonObject.getString("attachment_title");
                String content_type = jsonObject.getString("content_type");
                String attachment_type = jsonObject.getString("attachment_type");
                String teacher_full_name = jsonObject.getString("teacher_full_name");
                String school_name = jsonObject.getString("school_name");
                String course_title = jsonObject.getString("course_title");
                String level_title = jsonObject.getString("level_title");
                String like_count = jsonObject.getString("like_count");
                String total_views = jsonObject.getString("total_views");
                String understand_count = jsonObject.getString("understand_count");
                String created = jsonObject.getString("created");
                String image_url = jsonObject.getString("image_url");
                String att_url = jsonObject.getString("att_url");
                String comments = jsonObject.getString("comments");
                String course_id = jsonObject.getString("course_id");
                String user_id = jsonObject.getString("user_id");
                String iLikes = jsonObject.getString("i_likes");
                String iUnderstand = jsonObject.getString("i_understand");
                String likes = jsonObject.getString("likes");
                String understand = jsonObject.getString("understand");
                DB.insertDigiLibData(id, original_filename, attachment_title, content_type, attachment_type,
                        teacher_full_name, school_name, course_title, level_title, like_count, total_views
                        , understand_count, created, image_url, att_url, "search", comments, course_id
                        , user_id, iLikes, iUnderstand, likes, understand);

            }
            return "DONE";

        } catch (Exception e) {

            return "ERROR";
        }
    }

    /**
     * Week day of the entry being parsed in parseWeekly; both the success and the failure branch
     * read it.
     */
    String day;

    /**
     * Stores the weekly study plan. Each key of daily_preparations is one day holding a list of
     * preparations; each preparation stores its linked exams, homework, standards and attachments,
     * then a weekly row with a sort number for its day. It returns "DONE" unless the reply or
     * daily_preparations can't be read.
     */
    public String parseWeekly(String res) {

        try {
            JSONObject jsonData = new JSONObject(res);
            JSONObject jsonObjectDailyPreparations = jsonData.getJSONObject("daily_preparations");
            Iterator<?> iterator = jsonObjectDailyPreparations.keys();


            while (iterator.hasNext()) {

                JSONObject jsonObject0;
                try {
                    String key = (String) iterator.next();
                    jsonObject0 = jsonObjectDailyPreparations.getJSONObject(key);
                    day = jsonObject0.getString("week_day");
                } catch (JSONException e) {
                    // A day that can't be read is skipped
                    continue;
                }

                // One try covers the whole list. A missing required field in any preparation ends
                // that day's list and falls to the empty-row branch below, after rows for earlier
                // preparations were already stored.
                try {
                    String ar_comment;
                    JSONArray jsonArray0 = jsonObject0.getJSONArray("preparations");


                    for (int i = 0; i < jsonArray0.length(); i++) {

                        JSONObject jsonObject0_ = jsonArray0.getJSONObject(i).getJSONObject("PreparationsStudentsView");

                        String id = jsonObject0_.getString("id");
                        String courseIdD, courseTitle;
                        String title = jsonObject0_.getString("title");

                        try {
                            ar_comment = jsonObject0_.getString("weekly_study_plan_comments").replaceAll("s/<(.*?)>//g", "");
                        } catch (Exception e) {
                            ar_comment = "";
                        }
                        courseIdD = jsonObject0_.getString("course_id");
                        courseTitle = jsonObject0_.getString("course_title");


                        // Exams are optional. An exam without its fields ends only this loop, and
                        // the same holds for the homework, standards and attachment loops below.
                        try {
                            JSONArray jsonArrayExams = jsonObject0_.getJSONArray("exams");
                            for (int ex = 0; ex < jsonArrayExams.length(); ex++) {
                                JSONObject jsonObjectExams = jsonArrayExams.getJSONObject(ex)
                                        .getJSONObject("Assignment");
                                String idE = jsonObjectExams.getString("id");
                                String titleE = jsonObjectExams.getString("title");
                                String courseIdE = jsonObjectExams.getString("course_id");
                                String statusE = jsonObjectExams.getString("status");

                                DB.weekly_assignment_table(id, courseIdD, idE, titleE, courseIdE, statusE, "exam");


                            }
                        } catch (Exception e) {
                        }

                        try {
                            JSONArray jsonArrayHomework = jsonObject0_.getJSONArray("homework_assignments");
                            for (int e = 0; e < jsonArrayHomework.length(); e++) {
                                JSONObject jsonObjectHomeworks = jsonArrayHomework.getJSONObject(e)
                                        .getJSONObject("Assignment");
                                String idE = jsonObjectHomeworks.getString("id");
                                String titleE = jsonObjectHomeworks.getString("title");
                                String courseIdE = jsonObjectHomeworks.getString("course_id");
                                String statusE = jsonObjectHomeworks.getString("status");

                                DB.weekly_assignment_table(id, courseIdD, idE, titleE, courseIdE, statusE, "homework");


                            }
                        } catch (Exception e) {
                        }

                        try {
                            JSONArray jsonArrayStandards = jsonObject0_.getJSONArray("standards");
                            for (int e = 0; e < jsonArrayStandards.length(); e++) {
                                JSONObject jsonObjectStandard = jsonArrayStandards.getJSONObject(e).
                                        getJSONObject("Criterion");
                                final String stId = jsonObjectStandard.getString("id");
                                final String stTitle = jsonObjectStandard.getString("title");

                                DB.insertStand(id, courseIdD, stId, stTitle);
                            }

                        } catch (Exception e) {
                        }

                        try {
                            JSONArray jsonArrayAttachment = jsonObject0_.getJSONArray("attachments");
                            for (int e = 0; e < jsonArrayAttachment.length(); e++) {
                                JSONObject jsonObjectAttachment = jsonArrayAttachment.getJSONObject(e);
                                final String atTitle = jsonObjectAttachment.getString("title");
                                final String atUrl = jsonObjectAttachment.getString("url");

                                DB.insertAttachments(id, courseIdD, atTitle, atUrl);


                            }
                        } catch (Exception e) {
                        }


                        // Days map to sort numbers from Friday "1" to Thursday "7", e.g. "Monday"
                        // gives "4". The match is case-sensitive, so any other spelling stores no
                        // weekly row, even though the linked rows above were stored.
                        switch (day) {
                            case "Friday":
                                DB.insertWeeklyData(day, id, title, ar_comment, courseIdD, courseTitle, "1");
                                break;
                            case "Saturday":
                                DB.insertWeeklyData(day, id, title, ar_comment, courseIdD, courseTitle, "2");
                                break;
                            case "Sunday":
                                DB.insertWeeklyData(day, id, title, ar_comment, courseIdD, courseTitle, "3"
                                );
                                break;
                            case "Monday":
                                DB.insertWeeklyData(day, id, title, ar_comment, courseIdD, courseTitle, "4");
                                break;
                            case "Tuesday":
                                DB.insertWeeklyData(day, id, title, ar_comment, courseIdD, courseTitle, "5");
                                break;
                            case "Wednesday":
                                DB.insertWeeklyData(day, id, title, ar_comment, courseIdD, courseTitle, "6");
                                break;
                            case "Thursday":
                                DB.insertWeeklyData(day, id, title, ar_comment, courseIdD, courseTitle, "7");
                                break;

                        }

                    }
                } catch (Exception e) {
                    // A day whose preparations can't be read gets an empty row
                    switch (day) {
                        // Uses the same day-to-number mapping as above, with empty fields, so the
                        // day still appears in the plan.
                        case "Friday":
                            DB.insertWeeklyData(day, "", "", "", "", "", "1");
                            break;
                        case "Saturday":
                            DB.insertWeeklyData(day, "", "", "", "", "", "2");
                            break;
                        case "Sunday":
                            DB.insertWeeklyData(day, "", "", "", "", "", "3"
                            );
                            break;
                        case "Monday":
                            DB.insertWeeklyData(day, "", "", "", "", "", "4");
                            break;
                        case "Tuesday":
                            DB.insertWeeklyData(day, "", "", "", "", "", "5");
                            break;
                        case "Wednesday":
                            DB.insertWeeklyData(day, "", "", "", "", "", "6");
                            break;
                        case "Thursday":
                            DB.insertWeeklyData(day, "", "", "", "", "", "7");
                            break;


                    }
                }
            }
        } catch (Exception e) {
            // Only a reply that isn't an object, or one without daily_preparations, gets here;
            // problems inside a day are handled per day.
            return "ERROR";
        }
        return "DONE";
    }


}

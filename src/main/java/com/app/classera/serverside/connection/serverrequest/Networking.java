/*
 * Sends HTTP requests to the server and returns each response body as one string, or the literal
 * "ERROR" when any step throws. The constructor must run before the static methods. It stores the
 * Context, loads the "Auth" session that supplies the Authtoken header, and sets the language code
 * that postToUrl sends: "eng" for an English device, otherwise "ara". postToUrl turns its varargs
 * into query pairs through getParams. The first element names the request and decides which later
 * elements are read; for a login request the same text is written as a form body instead. All of
 * this state is static, so every instance and every call shares it.
 */
package com.app.classera.serverside.connection.serverrequest;

import android.content.Context;

import com.app.classera.database.DBHelper;
import com.app.classera.database.oop.User;
import com.app.classera.util.DeviceLanguage;
import com.app.classera.util.SessionManager;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * This class is responsible for network requests which is based on access token.
 */

public class Networking {
    public static ArrayList<User> users;
    private static Context context;
    /**
     * Both are set by the constructor; auth supplies the Authtoken header that postToUrl adds to
     * each request.
     */
    private static SessionManager auth, cooke;

    /**
     * language holds what DeviceLanguage reports, and lang is the short code sent in the language
     * header.
     */
    private static String language, lang;
    /**
     * The last URL built and the last query string built; both are static and overwritten by each
     * call.
     */
    private static String fullUrl, parameter;
    private DBHelper DB;

    public Networking(Context context) {

        Networking.context = context;
        auth = new SessionManager( context, "Auth" );
        language = new DeviceLanguage().getDeviceLanguage();

        // The comparison ignores case, and any other language, including an empty one, maps to
        // "ara".
        if (language.equalsIgnoreCase( "english" )) {
            lang = "eng";
        }
        else {
            lang = "ara";
        }
        cooke = new SessionManager( context, "Cooke" );
    }

    /**
     * Plain GET with no Authtoken or language header. Lines are joined without their line breaks.
     * Any IOException, including the one getInputStream throws for an HTTP error status, yields
     * "ERROR".
     */
    public static String getStringFromURL(String url) {
        HttpURLConnection con = null;
        BufferedReader reader = null;
        try {
            URL myurl = new URL(url);
            con = ( HttpURLConnection ) myurl.openConnection();

            con.setRequestMethod( "GET" );
            con.setRequestProperty( "Content-Type", "text/html; charset=UTF-8" );

            String line;
            StringBuffer jsonString = new StringBuffer();
            reader = new BufferedReader( new InputStreamReader( con.getInputStream() ) );
            while (( line = reader.readLine() ) != null) {
                jsonString.append( line );
            }
            // The reader is closed again in finally; a second close of a BufferedReader has no
            // effect.
            reader.close();
            System.out.print( jsonString.toString() );
            return jsonString.toString();
        }
        catch (IOException e) {

            return "ERROR";
        }
        finally {
            // Runs on both the success path and the error path, so the reader and connection are
            // released either way.
            closeQuietly( reader );
            if (con != null) {
                con.disconnect();
            }
        }
    }

    /**
     * url must already contain "?" and its own query, such as the access token, because getParams
     * only appends pairs that each start with "&". parameters[0] names the request. An empty array
     * throws inside the try, and the method then returns "ERROR".
     */
    public static String postToUrl(String url, String... parameters) {
        HttpURLConnection con = null;
        BufferedReader in = null;
        try {
            // the login's user name and password go in the body, out of the URL that server and proxy logs keep
            boolean login = parameters[ 0 ].equals( "userlogin" );
            // Example: outside parent view, ("grades", "7", "2") appends "&semester_id=2" to url.
            fullUrl = url + ( login ? "" : getParams( parameters ) );
            URL requestUrl = new URL( fullUrl );
            con = ( HttpURLConnection ) requestUrl.openConnection();
            con.setRequestMethod( "POST" );
            // Only the login request writes a body; every other request carries its data in the
            // URL.
            con.setRequestProperty( "Content-Type", login ? "application/x-www-form-urlencoded" : "application/json" );
            // Sent on every request, login included, with the value under the "auth" key of the
            // Auth session.
            con.setRequestProperty( "Authtoken", auth.getSessionByKey( "auth" ) );
            con.setRequestProperty( "language", lang );
            // Needed so getOutputStream opens a request body, even when nothing is written to it.
            con.setDoOutput( true );
            DataOutputStream wr = new DataOutputStream( con.getOutputStream() );
            if (login) {
                // substring(1) drops the leading "&", leaving "username=...&password=..." with
                // both values URL-encoded.
                wr.writeBytes( getParams( parameters ).substring( 1 ) );
            }
            wr.flush();
            wr.close();

            in = new BufferedReader( new InputStreamReader( con.getInputStream() ) );
            String inputLine;
            StringBuffer response = new StringBuffer();
            while (( inputLine = in.readLine() ) != null) {
                response.append( inputLine );
            }
            in.close();

            System.out.println( response.toString() );

            return response.toString();
        }
        catch (Exception e) {
            // Any failure, from a malformed URL to an HTTP error status or a short parameter
            // array, becomes the "ERROR" string that callers receive.
            return "ERROR";
        }
        finally {
            closeQuietly( in );
            if (con != null) {
                con.disconnect();
            }
        }
    }

    /**
     * Null-safe close used by the finally blocks of both request methods. A failure to close is
     * dropped, so it cannot replace the method's return value.
     */
    private static void closeQuietly(BufferedReader r) {
        if (r == null) {
            return;
        }
        try {
            r.close();
        }
        catch (IOException ignored) {
        }
    }

    /**
     * Form-encodes a value as UTF-8, so "a b&c" becomes "a+b%26c"; a null value becomes the text
     * "null".
     */
    private static String encodeParam(String value) {
        if (value == null) {
            return String.valueOf( value );
        }
        try {
            return URLEncoder.encode( value, "UTF-8" );
        }
        catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new IllegalStateException( e );
        }
    }

    /**
     * True when the ParentId value in the ParentView session equals "3". This decides whether
     * getParams adds user_id. It reads the static context, so a Networking must have been
     * constructed first.
     */
    public static boolean isParentView() {
        if (new SessionManager( context, "ParentView" ).getSessionByKey( "ParentId" ).equals( "3" )) {
            return true;
        }
        return false;
    }

    /**
     * Works in two steps: the first switch maps the request name in params[0] to a code, and the
     * second builds the query for that code. Only the login values are encoded; all other values
     * are concatenated as given. An unrecognised name matches no case, so the previous value of
     * the static parameter field is returned, which is null before any call.
     */
    public static String getParams(String[] params) {

        int code = -1;
        switch ( params[ 0 ] ) {
            case "userlogin":
                code = 0;
                break;

            case "userinfo":
                code = 1;
                break;
            case "userscore":
                code = 2;
                break;
            case "userhome":
                code = 3;
                break;
            case "reportcards":
                code = 4;
                break;
            case "grades":
                code = 5;
                break;
            case "assessments":
                code = 6;
                break;
            case "allexam":
                code = 7;
                break;
            case "disc":
                code = 8;
                break;
            case "allhomwork":
                code = 9;
                break;
            case "allvideo":
                code = 10;
                break;
            case "allcm":
                code = 11;
                break;
            case "homeworkbycourse":
                code = 12;
                break;
            case "idbycourse":
                code = 13;
                break;
            case "exambycourse":
                code = 14;
                break;
            case "assessmentsdetail":
                code = 15;
                break;
            case "repodetail":
                code = 16;
                break;
            case "discdetail":
                code = 17;
                break;
            case "disccomments":
                code = 18;
                break;
            case "disccommentsmore":
                code = 19;
                break;
            case "attachment":
                code = 20;
                break;
            case "attachmentcomments":
                code = 21;
                break;
            case "examdetail":
                code = 22;
                break;
            case "assignmentdetail":
                code = 23;
                break;
            case "parentchild":
                code = 24;
                break;
            case "discposts":
                code = 25;
                break;
            case "mailboxdetail":
                code = 26;
                break;
            case "mailoutboxdetail":
                code = 27;
                break;
            case "mailbox":
                code = 28;
                break;
            case "sentmailbox":
                code = 29;
                break;
        }
        switch ( code ) {
            case 0:
                // params[1] and params[2] are the user name and password, and both must be
                // present.
                parameter = "&username=" + encodeParam( params[ 1 ] ) + "&password=" + encodeParam( params[ 2 ] );
                break;
            case 1:
            case 2:
            case 3:
                // params[1] is read only in parent view. The later values keep their positions
                // either way, so callers always pass it.
                if (isParentView()) {
                    parameter = "&user_id=" + params[ 1 ];
                }
                else {
                    // An empty string, so nothing is added after the caller's own query.
                    parameter = "";
                }
                break;
            case 4:
                // Example in parent view: ("reportcards", "15", "4") gives
                // "&user_id=15&semester_id=4".
                if (isParentView()) {
                    parameter = "&user_id=" + params[ 1 ] + "&semester_id=" + params[ 2 ];
                }
                else {
                    parameter = "&semester_id=" + params[ 2 ];
                }
                break;
            case 5:
                if (isParentView()) {
                    parameter = "&user_id=" + params[ 1 ] + "&semester_id=" + params[ 2 ];
                }
                else {
                    parameter = "&semester_id=" + params[ 2 ];
                }
                break;
            case 6:
            case 7:
            case 8:
            case 9:
                // These lists are paged ten at a time, with params[3] as the page p. Example
                // outside parent view: ("assessments", "15", "4", "2") gives
                // "&semester_id=4&p=2&r=10".
                if (isParentView()) {
                    parameter = "&user_id=" + params[ 1 ] + "&semester_id=" + params[ 2 ] + "&p=" + params[ 3 ] + "&r=10";
                }
                else {
                    parameter = "&semester_id=" + params[ 2 ] + "&p=" + params[ 3 ] + "&r=10";
                }
                break;
            case 10:
            case 11:
                // Same layout as the cases above, but with pages of 30.
                if (isParentView()) {
                    parameter = "&user_id=" + params[ 1 ] + "&semester_id=" + params[ 2 ] + "&p=" + params[ 3 ] + "&r=30";
                }
                else {
                    parameter = "&semester_id=" + params[ 2 ] + "&p=" + params[ 3 ] + "&r=30";
                }
                break;
            case 12:
            case 13:
            case 14:
                // Course-scoped lists: params[2] is a course id rather than a semester id.
                if (isParentView()) {
                    parameter = "&user_id=" + params[ 1 ] + "&course_id=" + params[ 2 ] + "&p=" + params[ 3 ] + "&r=30";
                }
                else {
                    parameter = "&course_id=" + params[ 2 ] + "&p=" + params[ 3 ] + "&r=30";
                }
                break;
            case 15:
                // The single-item cases (15 to 17, 20, 22 and 23) send params[2] as the id under
                // the key each one names.
                if (isParentView()) {
                    parameter = "&user_id=" + params[ 1 ] + "&assessment_id=" + params[ 2 ];
                }
                else {
                    parameter = "&assessment_id=" + params[ 2 ];
                }
                break;
            case 16:
                if (isParentView()) {
                    parameter = "&user_id=" + params[ 1 ] + "&report_id=" + params[ 2 ];
                }
                else {
                    parameter = "&report_id=" + params[ 2 ];
                }
                break;
            case 17:
                if (isParentView()) {
                    parameter = "&user_id=" + params[ 1 ] + "&post_id=" + params[ 2 ];
                }
                else {
                    parameter = "&post_id=" + params[ 2 ];
                }
                break;
            case 18:
                if (isParentView()) {
                    // Always page 1; case 19 reads the page from params[3] instead.
                    parameter = "&user_id=" + params[ 1 ] + "&post_id=" + params[ 2 ] + "&p=1&r=30";
                }
                else {
                    parameter = "&post_id=" + params[ 2 ] + "&p=1&r=30";
                }
                break;
            case 19:
                if (isParentView()) {
                    parameter = "&user_id=" + params[ 1 ] + "&post_id=" + params[ 2 ] + "&p=" + params[ 3 ] + "&r=30";
                }
                else {
                    parameter = "&post_id=" + params[ 2 ] + "&p=" + params[ 3 ] + "&r=30";
                }
                break;
            case 20:
                if (isParentView()) {
                    parameter = "&user_id=" + params[ 1 ] + "&attachment_id=" + params[ 2 ];
                }
                else {
                    parameter = "&attachment_id=" + params[ 2 ];
                }
                break;
            case 21:
                if (isParentView()) {
                    parameter = "&user_id=" + params[ 1 ] + "&attachment_id=" + params[ 2 ] + "&p=" + params[ 3 ] + "&r=30";
                }
                else {
                    parameter = "&attachment_id=" + params[ 2 ] + "&p=" + params[ 3 ] + "&r=30";
                }
                break;
            case 22:
                if (isParentView()) {
                    parameter = "&user_id=" + params[ 1 ] + "&assignment_id=" + params[ 2 ];
                }
                else {
                    parameter = "&assignment_id=" + params[ 2 ];
                }
                break;
            case 23:
                if (isParentView()) {
                    parameter = "&user_id=" + params[ 1 ] + "&assignment_id=" + params[ 2 ];
                }
                else {
                    parameter = "&assignment_id=" + params[ 2 ];
                }
                break;
            case 24:
                // user_id is sent whether or not parent view is active, with params[1] as its
                // value.
                parameter = "&user_id=" + params[ 1 ];
                break;
            case 25:
                if (isParentView()) {
                    parameter = "&user_id=" + params[ 1 ] + "&post_id=" + params[ 2 ] + "&p=" + params[ 3 ] + "&r=30";
                }
                else {
                    parameter = "&post_id=" + params[ 2 ] + "&p=" + params[ 3 ] + "&r=30";
                }
                break;
            case 26:
                // Message lookups send params[1] as message_id and never add user_id.
                parameter = "&message_id=" + params[ 1 ];
                break;
            case 27:
                parameter = "&message_id=" + params[ 1 ];
                break;
            case 28:
                // Mailbox lists shift by one position: the page is params[2], not params[3].
                if (isParentView()) {
                    parameter = "&user_id=" + params[ 1 ] + "&p=" + params[ 2 ] + "&r=30";
                }
                else {
                    parameter = "&p=" + params[ 2 ] + "&r=30";
                }
                break;
            case 29:
                if (isParentView()) {
                    parameter = "&user_id=" + params[ 1 ] + "&p=" + params[ 2 ] + "&r=30";
                }
                else {
                    parameter = "&p=" + params[ 2 ] + "&r=30";
                }
                break;
        }

        return parameter;
    }
}

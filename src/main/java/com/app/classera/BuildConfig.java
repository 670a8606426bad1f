package com.app.classera;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.app.classera";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "schoolapp";
  public static final int VERSION_CODE = 60;
  public static final String VERSION_NAME = "5.0";
  public static final String CHAT_SERVER_URL = "https://socket.school-app.example/";
  public static final String ACCESS_TOKEN = "access_token=YOUR_ACCESS_TOKEN";
  public static final String MAIN_URL = "https://api.school-app.example/";
  public static final String NOTIFCATION_LIST = "http://cns.school-app.example/api/v1/users/";
  public static final String BUS_TRACKING_MAIN_URL = "http://tracking.school-app.example/";
  public static final String USER_PUBLIC_PROFILE_URL = "https://me.school-app.example/PublicProfiles/index/";
  public static final String SOCKET_SERVER = "https://socket.school-app.example";
}

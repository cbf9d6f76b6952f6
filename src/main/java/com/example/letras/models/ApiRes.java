/*
 * Holds remote app settings as static fields shared across the app, filled once at startup by the
 * loader in MyApps, plus getters for endpoint addresses built from one base. Until loading
 * succeeds, the string fields keep their initial literal text, so readers see "null" or "off"
 * rather than a Java null.
 */
package com.example.letras.models;

public class ApiRes {

    public static String sc_key = "null";
    public static String app_status = "null";
    public static String link_move = "null";
    public static String ads_home = "off";

    public static String popup_title = "null";
    public static String popup_status = "null";
    public static String popup_desc = "null";
    public static String popup_icon = "null";
    public static String popup_package = "null";
    public static String g_state = "null";

    public static String id_banner_home = "null";
    public static String id_inter_home = "null";
    public static String id_native_home = "null";


    public static int adClick = 0;
    public static int adShow = 0;

    /**
     * Query-string fragments appended after an endpoint address; key starts with '?' and the
     * others with '&', so key must come first.
     */
    public static String key = "?key_id=YOUR_KEY_ID";
    public static String pname = "&app_id=YOUR_APP_ID";
    public static String query = "&query=";

    String URL = "https://api.example/app/api/";
    public String getDetail(){
        return detail;
    }

    /**
     * Field initializers run in textual order, so URL must be declared above these.
     */
    String detail = URL + "details";
    String search = URL + "search";
    String popular = URL +"popular";

    public String getSearch(){return search;}
    public String getPopular(){return popular;}

}

/*
 * Process-wide static values: the web service base URL, constant JSON key names, and mutable
 * fields that screens assign and later read to share the current item, order, vendor and date
 * range.
 */
package com.app.glocalflowerdelivery.Utils;

public class AppData {

    public static String commonUrl = "https://service.example/Webservice/";

    public final static String result = "result";
    public static final String data = "data";
    public static final String vendor = "vendor";

    /**
     * These non-final fields start empty or null until some screen assigns them.
     */
    public static String quantity = "";
    public static String ItemCode = "";
    public static String phoneNo = "";
    public static String item_code;
    public static String order_quantity;
    public static String price;
    public static String name;

    public  static  String OrderID = "";
    public  static  String VendorID = "";

    public static String fromDate = "";
    public  static  String toDate = "";
    public  static String devOrderDate = "";
    public  static String devOrderId = "";
}

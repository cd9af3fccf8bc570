/*
 * Read-only holder for one pending order's fields, all as strings. With no setters, only
 * reflection fills it, so each field name must match its JSON key exactly.
 */
package com.app.glocalflowerdelivery.Home;

/**
 * One pending order of flowerallorder_list, filled by Gson.
 */
public class HomeModel {

    private String order_id;
    private String vendor_id;
    private String vendor;
    private String order_date;
    private String vendor_address;

    public String getOrder_id() {
        return order_id;
    }

    public String getVendor_id() {
        return vendor_id;
    }

    public String getVendor() {
        return vendor;
    }

    public String getOrder_date() {
        return order_date;
    }

    public String getVendor_address() {
        return vendor_address;
    }
}

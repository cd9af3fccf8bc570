/*
 * Read-only row of a per-vendor report: vendor name, order id and order amount as strings. The
 * field names must match the JSON keys because there are no setters.
 */
package com.app.glocalflowerdelivery.Report;

/**
 * One vendorwise row of delivery_order_report, filled by Gson.
 */
public class VendorReportModel {

    private String vendorname;
    private String order_id;
    private String orderamount;

    public String getVendorname() {
        return vendorname;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getOrderamount() {
        return orderamount;
    }
}

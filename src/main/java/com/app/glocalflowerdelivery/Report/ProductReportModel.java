/*
 * Read-only row of a per-product report: name, quantity and unit rate as unparsed strings. The
 * field names must match the JSON keys because there are no setters.
 */
package com.app.glocalflowerdelivery.Report;

/**
 * One productwise row of delivery_order_report, filled by Gson.
 */
public class ProductReportModel {

    private String productname;
    private String quantity;
    private String unitrate;

    public String getProductname() {
        return productname;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getUnitrate() {
        return unitrate;
    }
}

/*
 * Holds one delivered line as three strings. It has no setters, so only reflection-based mapping
 * fills it, and field names must match the JSON keys.
 */
package com.app.glocalflowerdelivery.DeliveredOrderDetails;

/**
 * One delivered item of deliveryhistory, filled by Gson.
 */
public class OrderDetailsModel {

    private String order_quantity;
    private String price;
    private String quantity;

    public String getOrder_quantity() {
        return order_quantity;
    }

    public String getPrice() {
        return price;
    }

    public String getQuantity() {
        return quantity;
    }
}

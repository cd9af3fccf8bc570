/*
 * Mutable holder for one order line: name, item code, ordered quantity and price as received, plus
 * dev_quantity, entered at delivery. All values stay strings, so any sum or product needs the
 * caller to parse them first.
 */
package com.app.glocalflowerdelivery.OrderDetails;

/**
 * One item of an order from flowerorder_details; dev_quantity is the quantity being delivered.
 */
public class OrderDetailsModel {

    private String sale_id;
    private String name;
    private String item_code;
    private String order_quantity;
    private String price;
    /**
     * Stays null until a delivery quantity is set for this line.
     */
    private String dev_quantity;

    public void setSale_id(String sale_id) {
        this.sale_id = sale_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getItem_code() {
        return item_code;
    }

    public void setItem_code(String item_code) {
        this.item_code = item_code;
    }

    public String getOrder_quantity() {
        return order_quantity;
    }

    public void setOrder_quantity(String order_quantity) {
        this.order_quantity = order_quantity;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDev_quantity() {
        return dev_quantity;
    }

    public void setDev_quantity(String dev_quantity) {
        this.dev_quantity = dev_quantity;
    }
}

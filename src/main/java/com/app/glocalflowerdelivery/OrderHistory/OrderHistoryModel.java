/*
 * Holds one record used both as an order header and as a product line; which fields are filled
 * depends on the caller. The presenter fills order_id, vendor, delivery_date and vendor_address
 * for headers, the parent adapter also reads totalamount, and the child adapter reads product,
 * order_quantity, quantity and price. Fields that are never set stay null, and price stays 0, so
 * screens reading them show null text or "0".
 */
package com.app.glocalflowerdelivery.OrderHistory;

public class OrderHistoryModel {

    private String order_id;
    private String vendor;
    private String delivery_date;
    private String product;
    private String order_quantity;
    private String quantity;
    /**
     * Only set through its one-argument constructor or setter.
     */
    private String saledata;
    /**
     * An int that defaults to 0, so a line without a price shows "0".
     */
    private int price;
    /**
     * Kept as a String and shown unformatted by the parent adapter.
     */
    private String totalamount;
    private String vendor_address;

    public String getVendor_address() {
        return vendor_address;
    }

    public void setVendor_address(String vendor_address) {
        this.vendor_address = vendor_address;
    }

    /**
     * Leaves all String fields null.
     */
    public OrderHistoryModel(int price) {
        this.price = price;
    }

    /**
     * Leaves price at 0 and the other fields null.
     */
    public OrderHistoryModel(String saledata) {
        this.saledata = saledata;
    }

    public OrderHistoryModel() {
    }

    /**
     * Fills the order and line fields; price stays 0 and totalamount, saledata and vendor_address
     * stay null.
     */
    public OrderHistoryModel(String order_id, String vendor, String delivery_date, String product, String order_quantity, String quantity) {
        this.order_id = order_id;
        this.vendor = vendor;
        this.delivery_date = delivery_date;
        this.product = product;
        this.order_quantity = order_quantity;
        this.quantity = quantity;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getSaledata() {
        return saledata;
    }

    public void setSaledata(String saledata) {
        this.saledata = saledata;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getDelivery_date() {
        return delivery_date;
    }

    public void setDelivery_date(String delivery_date) {
        this.delivery_date = delivery_date;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getOrder_quantity() {
        return order_quantity;
    }

    public void setOrder_quantity(String order_quantity) {
        this.order_quantity = order_quantity;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getTotalamount() {
        return totalamount;
    }

    public void setTotalamount(String totalamount) {
        this.totalamount = totalamount;
    }


}

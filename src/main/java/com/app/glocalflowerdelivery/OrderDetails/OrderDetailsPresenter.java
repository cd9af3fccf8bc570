/*
 * Runs the order details screen's three server calls and feeds their results back into the
 * activity. Each call method posts form parameters to AppData.commonUrl plus an endpoint name,
 * tagged with its own service code, and getJSONResponseResult routes the reply by that code to a
 * parser. The details reply fills activity.List and the vendor fields and stores the vendor's
 * mobile in AppData.phoneNo, which otp() later sends along with activity.OtpOrderLists. The OTP
 * reply stores the code and total on the activity and calls activity.otp(); a successful submit
 * reply moves on to the order history screen.
 */
package com.app.glocalflowerdelivery.OrderDetails;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.app.glocalflowerdelivery.BaseClasses.BasePresenter;
import com.app.glocalflowerdelivery.Loaders.JSONFunctions;
import com.app.glocalflowerdelivery.OrderHistory.OrderHistoryActivity;
import com.app.glocalflowerdelivery.R;
import com.app.glocalflowerdelivery.Utils.AppData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailsPresenter extends BasePresenter {
    private final int ORDER_DETAILS_NO = 1;
    private final String orderDetails = "flowerorder_details";
    /**
     * These are read from AppData once, when the presenter is constructed; later changes to
     * AppData.OrderID or VendorID are not seen by this instance.
     */
    String ORDER = AppData.OrderID,
            VENDORID = AppData.VendorID;
    OrderDetailsActivity activity;
    JSONObject orderData;

    private final int OTP_NO = 2;
    private final String otpdetails = "sendotp";
    private final int ORDER_SUBMIT = 3;
    private final String submitDetails = "addflowerdelivery";

    public OrderDetailsPresenter(OrderDetailsActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void getJSONResponseResult(String result, int serviceType) {
        // The progress dialog shown by the request method is closed before parsing, whatever the
        // service type; a reply with an unknown code is then ignored.
        if (getpDialog().isShowing()) {
            getpDialog().dismiss();
        }
        switch (serviceType) {
            case ORDER_DETAILS_NO:
                getlistResponse(result);
                break;
            case OTP_NO:
                getResponse(result);
                break;
            case ORDER_SUBMIT:
                getListSubmitResponse(result);
                break;
        }
    }

    void calllistService() {
        // Without a connection, no request is made and no dialog is shown; only a toast appears.
        // The other two call methods follow the same pattern.
        if (JSONFunctions.isInternetOn(activity)) {
            String url = AppData.commonUrl + orderDetails;
            HashMap<String, String> params = new HashMap<>();
            params.put("order_id", ORDER);
            params.put("vendor_id", VENDORID);
            getpDialog().show();
            getJfns().makeHttpRequest(url, "POST", params, false, ORDER_DETAILS_NO);
        } else {
            Toast.makeText(activity, activity.getString(R.string.no_internet), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Handles the order details response: vendor info and order items.
     *
     * @param response
     */
    private void getlistResponse(String response) {
        System.out.println("Inside getlistResponse method:");
        if (response != null) {
            try {
                JSONObject json = new JSONObject(response);
                // Any missing key throws JSONException, which is caught below, so no view is
                // updated; if it happens inside the loop, activity.List is left partly filled.
                int result = json.getInt("result");
                String message = json.getString("message");
                JSONObject vendor = json.getJSONObject("vendor");
                String id = vendor.getString("id");
                String name = vendor.getString("name");
                String email = vendor.getString("email");
                String password = vendor.getString("password");
                String mobile = vendor.getString("mobile");
                String address = vendor.getString("address");
                String created = vendor.getString("created");
                // Stored globally so that otp() can send the OTP request to the vendor's number.
                AppData.phoneNo = mobile;

                JSONArray jsonArray = json.getJSONArray("data");
                // The list is replaced rather than appended to, so each reload starts fresh; the
                // adapter reads activity.List directly.
                activity.List = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    OrderDetailsModel orderDetailsModel = new OrderDetailsModel();
                    JSONObject itemJson = jsonArray.getJSONObject(i);
                    orderDetailsModel.setSale_id(itemJson.getString("sale_id"));
                    orderDetailsModel.setName(itemJson.getString("name"));
                    orderDetailsModel.setItem_code(itemJson.getString("item_code"));
                    orderDetailsModel.setOrder_quantity(itemJson.getString("order_quantity"));
                    orderDetailsModel.setPrice(itemJson.getString("price"));
                    activity.List.add(orderDetailsModel);
                }
                activity.tv_name.setText(name);
                activity.tv_phone.setText(mobile);
                activity.tv_address.setText(address);
                activity.tv_email.setText(email);
                // With an empty data array no adapter is set, and the server message is appended
                // directly after the fixed text.
                if (activity.List.size() != 0) {
                    activity.setAdapter(activity.List);
                } else {
                    Toast.makeText(activity, "No Order Details Availble" + message, Toast.LENGTH_LONG).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    void otp() {
        if (JSONFunctions.isInternetOn(activity)) {
            String url = AppData.commonUrl + otpdetails;
            HashMap<String, String> params = new HashMap<>();
            params.put("mobile", AppData.phoneNo);
            // The order parameter is the JSON text of OtpOrderLists, for example
            // [{"price":"9.999","item_code":"A"}], with one entry per item code submitted in the
            // row popups.
            params.put("order", activity.OtpOrderLists.toString());
            getpDialog().show();
            getJfns().makeHttpRequest(url, "POST", params, false, OTP_NO);
        } else {
            Toast.makeText(activity, activity.getString(R.string.no_internet), Toast.LENGTH_LONG).show();
        }
    }
    private void getResponse(String response) {
        System.out.println("Inside getResponse method:");
        try
        {
            JSONObject json = new JSONObject(response);
            int result = json.getInt("result");
            String message = json.getString("message");
            // Both fields are set before activity.otp() runs, so that method can read the new code
            // and total; if a key is missing, the call is skipped and the exception message is
            // shown instead.
            activity.OTP = json.getString("otp");
            activity.totalAmount = json.getString("totalprice");
            activity.otp();
            Toast.makeText(activity,"" + message, Toast.LENGTH_LONG).show();
        }
        catch (JSONException e)
        {
            Toast.makeText(activity,e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    void submitOrderService() {
        if (JSONFunctions.isInternetOn(activity)) {
            String url = AppData.commonUrl + submitDetails;

            try {
                // orderData is rebuilt on each submit from the order id and the activity's
                // OrderLists, then sent as a single string parameter.
                orderData = new JSONObject();
                orderData.put("order_id", ORDER);
                orderData.put("order", activity.OrderLists);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("orderdata", orderData.toString());
            getpDialog().show();

            getJfns().makeHttpRequest(url, "POST", params, false, ORDER_SUBMIT);
            getpDialog().show();
            getpDialog().setMessage("Please Wait....");
        } else {
            Toast.makeText(activity, activity.getString(R.string.no_internet), Toast.LENGTH_LONG).show();
        }
    }
    private void getListSubmitResponse(String response) {
        System.out.println("Inside getListSubmitResponse method:" + response);
        Log.d("Res","res" + response);
        // A null response is ignored without any message, and a JSONException only prints a stack
        // trace.
        if (response != null) {
            try {
                JSONObject json = new JSONObject(response);
                int result = json.getInt("result");
                String message = json.getString("message");
                // Only result 1 counts as success: the history screen is opened and this activity
                // is finished. Any other value shows the server's message and keeps the user on
                // this screen.
                if (result == 1)
                {
                    Intent mainIntent = new Intent(activity.getBaseContext(), OrderHistoryActivity.class);
                    activity.startActivity(mainIntent);
                    activity.finish();
                    Toast.makeText(activity, "Order Delivered Successfully" , Toast.LENGTH_LONG).show();

                } else {
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}

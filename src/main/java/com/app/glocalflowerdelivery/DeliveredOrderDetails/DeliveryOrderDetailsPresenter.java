/*
 * Fetches the line items of one delivered order and pushes them into
 * DeliveredOrderDetailsActivity. calllistService posts the order ID to AppData.commonUrl plus
 * "deliveryhistory", tagged with request code 1. The JSON callback inherited from BasePresenter
 * routes replies with that code to getlistResponse. getlistResponse parses the reply, rebuilds the
 * activity's List, calls setAdapter and sets the total amount view.
 */
package com.app.glocalflowerdelivery.DeliveredOrderDetails;

import android.widget.Toast;

import com.app.glocalflowerdelivery.BaseClasses.BasePresenter;
import com.app.glocalflowerdelivery.Loaders.JSONFunctions;
import com.app.glocalflowerdelivery.R;
import com.app.glocalflowerdelivery.Utils.AppData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeliveryOrderDetailsPresenter extends BasePresenter {
    private final int ORDER_DETAILS_NO = 1;
    private final String orderDetails = "deliveryhistory";
    /**
     * Read once, when the presenter is built, so later changes to AppData.devOrderId do not affect
     * this request.
     */
    String ORDER = AppData.devOrderId;

    DeliveredOrderDetailsActivity activity;

    public DeliveryOrderDetailsPresenter(DeliveredOrderDetailsActivity activity) {
        super(activity);
        this.activity = activity;
    }


    @Override
    public void getJSONResponseResult(String response, int reqId) {
        // The progress dialog is dismissed before the request code is checked, so any reply closes
        // it.
        if (getpDialog().isShowing()) {
            getpDialog().dismiss();
        }
        if (reqId == ORDER_DETAILS_NO)
            getlistResponse(response);

    }


    /*---------------------------------------------------calllistService-----------------------------------------------------------*/
    void calllistService() {

        // When offline, only a toast is shown; no request is sent and no dialog opens.
        if (JSONFunctions.isInternetOn(activity)) {
            String url = AppData.commonUrl + orderDetails;
            HashMap<String, String> params = new HashMap<>();
            params.put("order_id", ORDER);

            getpDialog().show();
            getJfns().makeHttpRequest(url, "POST", params, false, ORDER_DETAILS_NO);
            getpDialog().show();
            getpDialog().setMessage("Please wait......");



        } else {
            Toast.makeText(activity, activity.getString(R.string.no_internet), Toast.LENGTH_LONG).show();

        }
    }

    //Response for ListService is Handled Here :
    private void getlistResponse(String responseString) {
        System.out.println("Inside getlistResponse method:");


        // A null reply is dropped without any message.
        if (responseString != null) {

            try {
                JSONObject jobject = new JSONObject(responseString);

                // "result", "totalamount" and "message" are all required. A missing key or a
                // non-integer value throws JSONException, which is caught below and leaves the
                // screen unchanged.
                int result = jobject.getInt("result");
                int totalamount = jobject.getInt("totalamount");

                String message = jobject.getString("message");


                // A result of 1 means success; any other value shows the server message and closes
                // the activity.
                if (result == 1) {
                    JSONArray array = jobject.getJSONArray("data");
                    // The list is replaced on each reply rather than appended to.
                    activity.List = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject resobject = array.getJSONObject(i);

                        Gson gson = new Gson();
                        // Gson copies each array element onto OrderDetailsModel fields by matching
                        // JSON keys.
                        OrderDetailsModel model = gson.fromJson(resobject.toString(), OrderDetailsModel.class);
                        activity.List.add(model);
                    }

                    if (activity.List.size() != 0) {
                        activity.setAdapter(activity.List);
                    } else {
                        // The server message is joined directly after the fixed text, with no
                        // separator.
                        Toast.makeText(activity, "No Details Available" + message, Toast.LENGTH_LONG).show();
                    }
                    // The total is set even when the list is empty. A totalamount of 250 shows as
                    // " ₹ 250".
                    activity.tv_total_amount.setText(" ₹ "+Integer.toString(totalamount));






                } else {

                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                    activity.finish();

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Loads the product-wise report and the vendor list from the server and writes the results into
 * ProductWiseReportActivity. productlistOrder posts to AppData.commonUrl plus the report path with
 * request code 1. getJSONResponseResult sends the reply to getprodlistResponse, which fills the
 * activity's rows and totals and calls setAdapter. It then calls vendorList, whose code-2 reply
 * fills the activity's vendor name and id lists, so the vendor list is only requested after a
 * report reply with result 1. The progress dialog from BasePresenter is shown for each request and
 * dismissed when any reply arrives.
 */
package com.app.glocalflowerdelivery.Report;

import android.widget.Toast;

import com.app.glocalflowerdelivery.BaseClasses.BasePresenter;
import com.app.glocalflowerdelivery.BaseClasses.SharedMethods;
import com.app.glocalflowerdelivery.Loaders.JSONFunctions;
import com.app.glocalflowerdelivery.R;
import com.app.glocalflowerdelivery.Utils.AppData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductWiseReportPresenter  extends BasePresenter {
    /**
     * Each request code pairs a request with its parser in getJSONResponseResult, and each string
     * is the endpoint suffix appended to AppData.commonUrl.
     */
    private final int ORDER_LIST_NO = 1;
    private final String orderList = "delivery_order_report";
    private final int VENDOR_LIST = 2;
    private final String vendorlist = "vendor_list";

    ProductWiseReportActivity activity;
    public ProductWiseReportPresenter(ProductWiseReportActivity activity) {
        super(activity);
        this.activity=activity;
    }

    @Override
    public void getJSONResponseResult(String response, int requestType) {
        // The dialog is closed before dispatch, so it is dismissed even for an unknown request
        // code.
        if (getpDialog().isShowing())
            getpDialog().dismiss();
        switch (requestType) {
            case ORDER_LIST_NO:
                getprodlistResponse(response);
                break;
            case VENDOR_LIST:
                getvendorlistResponse(response);
                break;
            default:
                break;
        }

    }
    public void productlistOrder(String  fromdate, String  todate) {
        if (JSONFunctions.isInternetOn(activity)) {
            String url = AppData.commonUrl + orderList;

            // The activity passes either both dates or neither; with neither, no parameters are
            // posted and the server's default range is returned.
            if (fromdate == null && todate == null) {
                this.getJfns().makeHttpRequest(url, "POST",ORDER_LIST_NO);
            } else {
                HashMap<String, String> params = new HashMap<String, String>();

                params.put("fromdate", fromdate);
                params.put("todate", todate);
                getpDialog().show();
                getpDialog().setMessage("Please Wait.....");
                this.getJfns().makeHttpRequest(url, "POST", params,false,ORDER_LIST_NO);

            }

            // This runs after either branch, so the dialog is visible while the request is
            // pending.
            getpDialog().show();
            getpDialog().setMessage("Please Wait....");
        } else
            Toast.makeText(activity, activity.getString(R.string.no_internet), Toast.LENGTH_LONG).show();
    }

    /**
     * Returns true only when a message toast was shown (result not 1, or an empty product list);
     * it returns false on a null reply, a parse error or a normal success.
     */
    private boolean getprodlistResponse(String response) {
        System.out.println("Inside getprodlistResponse method:");
        if (response != null) {
            try {
                JSONObject jobject = new JSONObject(response);
                // All five keys are read before result is checked, so if any one is missing a
                // JSONException skips every update below, even when result is not 1.
                int result = jobject.getInt("result");
                int vendor=jobject.getInt("vendor");
                String message = jobject.getString("message");
                String totalbusiness=jobject.getString("totalbusiness");
                String orderno=jobject.getString("totalorder");
                if (result == 1) {
                      JSONArray productWiseArray =jobject.getJSONArray("productwise");
                      // A new list replaces the activity field that the adapter reads. Gson maps
                      // each productwise object to a ProductReportModel by its field names.
                      activity.productReportModel = new ArrayList<>();
                      for (int i=0;i<productWiseArray.length();i++){
                          JSONObject productObject =productWiseArray.getJSONObject(i);
                          ProductReportModel  productReportModel =new Gson().fromJson(productObject.toString(),ProductReportModel.class);
                          activity.productReportModel.add(productReportModel);
                      }
                      // The vendor count is converted to a String because setText(int) would treat
                      // the int as a resource id.
                      activity.tv_vendor_no.setText(String.valueOf(vendor));
                    activity.tv_total_business.setText(totalbusiness);
                    activity. tv_total_orders.setText(orderno);


                    // Both branches call setAdapter, so an empty reply clears the old rows; only
                    // the empty branch also shows the server message.
                    if (activity.productReportModel.size()!=0){
                        activity.setAdapter(activity.productReportModel);

                    }else {
                        activity.setAdapter(activity.productReportModel);
                        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                        vendorList();
                        return true;
                    }
                    vendorList();
                } else {
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    public void vendorList() {
        if (JSONFunctions.isInternetOn(activity)) {
            String url = AppData.commonUrl + vendorlist;


            getpDialog().show();
            // Posts with no parameters; the reply comes back as request code 2 to
            // getvendorlistResponse.
            this.getJfns().makeHttpRequest(url, "POST",VENDOR_LIST);
            getpDialog().show();
            getpDialog().setMessage("Please Wait.....");
        } else
            Toast.makeText(activity, activity.getString(R.string.no_internet), Toast.LENGTH_LONG).show();
    }

    private void getvendorlistResponse(String response) {
        try {
            // When SharedMethods.getDataArray returns null, the method ends and the existing
            // vendor lists are left unchanged.
            JSONArray dataArray = SharedMethods.getDataArray(response,activity);
            if (dataArray == null) return;
            // the vendor list is fetched again after every report load, so start from empty
            activity.vendor_name_list.clear();
            activity.vendor_id_list.clear();
            for(int i=0; i<dataArray.length(); i++) {
                JSONObject obj = dataArray.getJSONObject(i);
                // Name and id are added together only when both keys exist, so the two lists stay
                // index-aligned.
                if(obj.has("vendor_id") && obj.has("name")) {
                    activity.vendor_name_list.add(obj.getString("name"));
                    activity.vendor_id_list.add(obj.getString("vendor_id"));
                }
            }
        } catch (Exception e) {
            // Any exception is shown as a toast; entries added before it stay in both lists.
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }
}

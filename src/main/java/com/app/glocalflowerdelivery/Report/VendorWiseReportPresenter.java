/*
 * Fetches the vendor-wise delivery report, then the vendor list, by POST to AppData.commonUrl plus
 * an endpoint name, and writes the results into VendorWiseReportActivity's fields and views.
 * Requests go through BasePresenter's JSON helper tagged ORDER_LIST_NO or VENDOR_LIST. Replies
 * come back in getJSONResponseResult, which hides the progress dialog and routes by that tag. A
 * report response with result 1 triggers vendorList, so each successful report load is followed by
 * a vendor list refresh. Neither request starts unless JSONFunctions.isInternetOn reports a
 * connection; otherwise a toast is shown.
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

public class VendorWiseReportPresenter extends BasePresenter {

    VendorWiseReportActivity activity;
    /**
     * getJSONResponseResult routes replies by these tag numbers, so they must stay distinct; each
     * string is the endpoint appended to commonUrl.
     */
    private final int ORDER_LIST_NO=1;
    private final String orderList="delivery_order_report";
    private final int VENDOR_LIST=2;
    private final String vendorlist="vendor_list";

    public VendorWiseReportPresenter(VendorWiseReportActivity activity) {
        super(activity);
        this.activity=activity;
    }

    @Override
    public void getJSONResponseResult(String response, int RequestNo) {
        // The dialog is hidden before parsing, so it also goes away when parsing fails.
        if (getpDialog().isShowing())
            getpDialog().dismiss();

        switch (RequestNo) {
            case ORDER_LIST_NO:
                getlistResponse(response);
                break;

            case VENDOR_LIST:
                getvendorlistResponse(response);
                break;

        }
    }

    /**
     * With both dates null it posts without parameters and gets the report with no date range;
     * otherwise fromdate and todate are sent as given.
     */
    void listOrder(String startdate,String enddate) {
        if (JSONFunctions.isInternetOn(activity)) {
            String requestUrl = AppData.commonUrl + orderList;
            if (startdate==null && enddate==null){
                getJfns().makeHttpRequest(requestUrl, "POST", ORDER_LIST_NO);
            } else {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("fromdate",startdate);
                params.put("todate",enddate);
                getpDialog().show();
                getpDialog().setMessage("Please Wait.....");
                getJfns().makeHttpRequest(requestUrl, "POST", params,false, ORDER_LIST_NO);
            }

            getpDialog().show();
            getpDialog().setMessage("Please Wait....");
        } else {
            Toast.makeText(activity, activity.getString(R.string.no_internet), Toast.LENGTH_LONG).show();
        }
    }

    private boolean getlistResponse(String response) {
        System.out.println("Inside getlistResponse method:");
        if (response != null) {
            try {
                JSONObject jsonObj = new JSONObject(response);
                // All five keys are read before result is checked, so a missing key throws
                // JSONException even when result is not 1; the catch below then returns false
                // without a toast.
                int result = jsonObj.getInt("result");
                int vendor=jsonObj.getInt("vendor");
                String message = jsonObj.getString("message");
                String totalbusiness=jsonObj.getString("totalbusiness");
                String totalorder=jsonObj.getString("totalorder");

                if(result==1){

                    JSONArray vendorreport = jsonObj.getJSONArray("vendorwise");

                    activity.vendorReportModel = new ArrayList<VendorReportModel>();
                    VendorReportModel model = null;
                    JSONObject jObj;
                    for (int i = 0; i < vendorreport.length(); i++) {
                        jObj = vendorreport.getJSONObject(i);

                        // Each vendorwise element is converted by Gson into a VendorReportModel.
                        model = new Gson().fromJson(jObj.toString(), VendorReportModel.class);

                        activity.vendorReportModel.add(model);
                    }
                    activity.tv_vendor_no.setText(String.valueOf(vendor));
                    // The totals are shown as sent by the server; only total business gets a Rs.
                    // prefix.
                    activity.tv_total_business.setText("Rs. "+totalbusiness);
                    activity.tv_total_orders.setText(totalorder);
                    // An empty list empties the rows and shows the server message. The vendor list is
                    // still requested.
                    if (activity.vendorReportModel.size() == 0) {
                        activity.setAdapter(activity.vendorReportModel);
                        Toast.makeText(activity,message,Toast.LENGTH_LONG).show();
                        vendorList();
                        return true;
                    }
                    activity.setAdapter(activity.vendorReportModel);

                    // Chained here so the vendor names used by the search are refetched after each
                    // successful report.
                    vendorList();

                }else{
                    Toast.makeText(activity,message,Toast.LENGTH_LONG).show();
                    return true;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // Reached for a null response, a parse error or a non-empty report; getJSONResponseResult
        // does not read the return value.
        return false;
    }
    /**
     * Posts to vendor_list with no parameters; the reply arrives tagged VENDOR_LIST.
     */
    public void vendorList(){
        if (JSONFunctions.isInternetOn(activity)) {
            String requestUrl = AppData.commonUrl + vendorlist;
            getpDialog().show();
            getJfns().makeHttpRequest(requestUrl, "POST", VENDOR_LIST);
            getpDialog().show();
            getpDialog().setMessage("Please Wait.....");
        } else {
            Toast.makeText(activity, activity.getString(R.string.no_internet), Toast.LENGTH_LONG).show();
        }

    }

    private void getvendorlistResponse(String response) {
        try {
            // If SharedMethods.getDataArray gives null, both vendor lists keep their previous
            // contents.
            JSONArray jarray = SharedMethods.getDataArray(response,activity);

            if (jarray == null)
                return;

            JSONObject c;
            // the vendor list is fetched again after every report load, so start from empty
            activity.vendor_name_list.clear();
            activity.vendor_id_list.clear();
            // Entries lacking vendor_id or name are skipped. Both lists get one entry per accepted
            // item, so their indexes stay aligned.
            for (int i = 0; i < jarray.length(); i++) {
                c = jarray.getJSONObject(i);
                if (c.has("vendor_id") && c.has("name")) {
                    activity.vendor_name_list.add(c.getString("name"));
                    activity.vendor_id_list.add(c.getString("vendor_id"));
                }
            }
        } catch (Exception ex) {
            // Any exception, such as from a bad item, ends the loop and is toasted; the lists then
            // hold only the items read before it.
            Toast.makeText(activity, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }
}

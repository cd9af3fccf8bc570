/*
 * Sends the order history, vendor list and search requests through the base class's JSON helper
 * and handles their replies. Each reply comes back through getJSONResponseResult with the flag
 * number given at request time, and the flag selects the parser. The first load runs
 * calllistService, then getlistResponse fills activity.List and redraws, then chains vendorList,
 * whose reply fills the activity's vendor lists. A search follows the same chain through
 * searchListService and getsearchlistResponse. A progress dialog is shown before each request and
 * dismissed on any reply.
 */
package com.app.glocalflowerdelivery.OrderHistory;

import android.util.Log;
import android.widget.Toast;

import com.app.glocalflowerdelivery.BaseClasses.BasePresenter;
import com.app.glocalflowerdelivery.BaseClasses.SharedMethods;
import com.app.glocalflowerdelivery.Loaders.JSONFunctions;
import com.app.glocalflowerdelivery.R;
import com.app.glocalflowerdelivery.Utils.AppData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderHistoryPresenter extends BasePresenter {
    OrderHistoryActivity activity;
    public OrderHistoryPresenter(final OrderHistoryActivity activity) {
        super(activity);
        this.activity = activity;
    }
    /**
     * The order list and the search post to the same endpoint; only the search adds parameters.
     */
    private final int ORDER_DETAILS_NO = 1;
    private final String orderDetails = "deliveryorder";

    /**
     * Flag numbers must differ from each other, because replies are routed only by flagNo.
     */
    private final int VENDOR_LIST = 2;
    private final String vendorlist = "vendor_list";

    private final int SEARCH_LIST_NO = 3;
    private final String searchlist = "deliveryorder";
    @Override
    public void getJSONResponseResult(String resultString, int flagNo) {

        // The dialog is closed for every reply, even one whose flag matches no case.
        if (getpDialog().isShowing()) {
            getpDialog().dismiss();
        }
        // A flag with no case is ignored after the dialog closes.
        switch (flagNo){
            case ORDER_DETAILS_NO:
                getlistResponse(resultString);
                break;
            case VENDOR_LIST:
                getvendorlistResponse(resultString);
                break;
            case SEARCH_LIST_NO:
                getsearchlistResponse(resultString);
                break;
        }
    }

    void calllistService()

    {
        // With no connection no request is made and no dialog is shown; the user only sees a
        // toast.
        if (JSONFunctions.isInternetOn(activity)) {

            String URL = AppData.commonUrl + orderDetails;

            getJfns().makeHttpRequest(URL, "POST", ORDER_DETAILS_NO);

            getpDialog().show();
        } else {

            Toast.makeText(activity, activity.getString(R.string.no_internet),
                    Toast.LENGTH_LONG).show();
        }
    }

    private void getlistResponse(String jsonResponse) {

        System.out.println("Inside getlistResponse method:");

        // A null reply is dropped without a message.
        if (jsonResponse != null) {

            try {

                JSONObject jsonResult = new JSONObject(jsonResponse);
                int result = jsonResult.getInt("result");
                String message = jsonResult.getString("message");

                // result 1 means success; any other value shows the server message and closes the
                // screen.
                if (result == 1) {

                    JSONArray list = jsonResult.getJSONArray("data");

                    // A new list is assigned before parsing, so a JSONException partway through
                    // leaves activity.List holding only the entries read so far.
                    activity.List = new ArrayList();
                    for (int i = 0; i < list.length(); i++) {
                        OrderHistoryModel model = new OrderHistoryModel();

                        JSONObject object = list.getJSONObject(i);

                        // getString throws if a key is missing, so each entry needs all four keys
                        // or parsing stops there.
                        model.setVendor(object.getString("vendor"));
                        model.setOrder_id(object.getString("order_id"));
                        model.setDelivery_date(object.getString("delivery_date"));
                        model.setVendor_address(object.getString("vendor_address"));
                        activity.List.add(model);

                    }
                    if (activity.List.size() != 0) {
                        activity.setAdapter(activity.List);
                        // The vendor list is fetched only after at least one order was found, so
                        // an empty history leaves the vendor picker empty.
                        vendorList();
                    }
                    else {
                        Toast.makeText(activity, "No Booking History Available" + message, Toast.LENGTH_LONG).show();
                    }

                } else {


                    Toast.makeText(activity, message,
                            Toast.LENGTH_LONG).show();
                    activity.finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();

            }
        }
    }

    public void vendorList()
    {
        if (JSONFunctions.isInternetOn(activity)) {
            String URL = AppData.commonUrl + vendorlist;

            getpDialog().show();
            getJfns().makeHttpRequest(URL, "POST", VENDOR_LIST);
            getpDialog().show();
            // The message is set after the dialog is already showing, so it updates in place.
            getpDialog().setMessage("Please Wait.....");

        } else {

            Toast.makeText(activity, activity.getString(R.string.no_internet),
                    Toast.LENGTH_LONG).show();
        }
    }
    private void getvendorlistResponse(String jsonResponse) {
        try {
            JSONArray list = SharedMethods.getDataArray(jsonResponse, activity);
            // When getDataArray returns null, the handler ends and the current vendor lists stay
            // as they were.
            if (list == null)
                return;
            // the vendor list is fetched again after every search, so start from empty
            activity.vendor_name_list.clear();
            activity.vendor_id_list.clear();
            for (int i = 0; i < list.length(); i++) {
                JSONObject object = list.getJSONObject(i);
                // Entries lacking either key are skipped as a pair, so the name and id lists stay
                // aligned; for [{name, vendor_id}, {name}] each list gains one item.
                if (object.has("vendor_id") && object.has("name")) {
                    activity.vendor_name_list.add(object.getString("name"));
                    activity.vendor_id_list.add(object.getString("vendor_id"));
                }
            }
        } catch (Exception e) {
            // Any failure, including a JSON error, is shown as a short toast with its message.
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public void searchListService(String vendor_id, String date) {
        if (JSONFunctions.isInternetOn(activity)) {
            String URL = AppData.commonUrl + searchlist;
            HashMap<String, String> map = new HashMap<>();
            // Both keys are always sent; a cleared filter is sent as an empty string.
            map.put("vendor_id", vendor_id);
            map.put("delivery_date", date);


            getpDialog().show();
            getpDialog().setMessage("PLease Wait");
            getJfns().makeHttpRequest(URL, "POST", map, false, SEARCH_LIST_NO);

            Log.d("id", "id" + map);

        } else {

            Toast.makeText(activity, activity.getString(R.string.no_internet),
                    Toast.LENGTH_LONG).show();
        }
    }

    private void getsearchlistResponse(String jsonResponse) {

        System.out.println("Inside getsearchlistResponse method:");

        if (jsonResponse != null) {

            try {

                JSONObject jsonResult = new JSONObject(jsonResponse);
                int result = jsonResult.getInt("result");
                String message = jsonResult.getString("message");

                if (result == 1) {

                    JSONArray list = jsonResult.getJSONArray("data");

                    activity.List = new ArrayList();
                    for (int i = 0; i < list.length(); i++) {
                        OrderHistoryModel model = new OrderHistoryModel();

                        JSONObject object = list.getJSONObject(i);


                        model.setVendor(object.getString("vendor"));
                        model.setOrder_id(object.getString("order_id"));
                        model.setDelivery_date(object.getString("delivery_date"));
                        model.setVendor_address(object.getString("vendor_address"));
                        activity.List.add(model);

                    }
                    if (activity.List.size() != 0) {
                        activity.setAdapter(activity.List);
                        vendorList();
                    }
                    else {
                        // The empty list is still shown so old rows are cleared; the first load
                        // does not do this.
                        activity.setAdapter(activity.List);
                        Toast.makeText(activity, "No Booking History Available" + message, Toast.LENGTH_LONG).show();
                    }

                } else {


                    // A failed search keeps the screen open, unlike a failed first load, which
                    // finishes the activity.
                    Toast.makeText(activity, message,
                            Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();

            }
        }
    }
}

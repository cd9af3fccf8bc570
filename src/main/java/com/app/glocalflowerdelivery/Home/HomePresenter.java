/*
 * Loads the delivery orders and the vendor list for the home screen from the server and runs the
 * filtered order search. Each request goes out through the base presenter's request helper with a
 * request ID. The reply comes back in getJSONResponseResult, which closes the progress dialog and
 * routes the reply by that ID. A successful order-list reply always goes on to request the vendor
 * list. Vendor replies fill the activity's vendor_name_list and vendor_id_list side by side.
 */
package com.app.glocalflowerdelivery.Home;

import android.util.Log;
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

public class HomePresenter extends BasePresenter {
    HomeActivity activity;
    /**
     * Request IDs 1, 2 and 3 travel with each request and come back in getJSONResponseResult to
     * pick the parser, so they must stay distinct.
     */
    private final int ORDER_LIST_NO=1;
    private final String orderList = "flowerallorder_list";
    private final int VENDOR_LIST=2;
    private final String vendorlist = "vendor_list";
    private final int SEARCH_LIST_NO=3;
    /**
     * Same endpoint as orderList; a search differs only in posting vendor_id and date and in using
     * its own request ID.
     */
    private final String searchlist= "flowerallorder_list";

    public HomePresenter(HomeActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void getJSONResponseResult(String response, int requestID) {
        // The dialog shown when the request was sent is closed before any parsing, so it closes
        // whatever the reply contains.
        if (getpDialog().isShowing())
            getpDialog().dismiss();
        switch (requestID) {
            case ORDER_LIST_NO:
                getlistResponse(response);
       break;

            case VENDOR_LIST:
                getvendorlistResponse(response);
                break;
            case SEARCH_LIST_NO:
                getsearchlistResponse(response);
        }
    }
  // list Service......
    void listOrder() {
        // With no connection nothing is sent and no dialog appears; the only sign is the toast.
        if(JSONFunctions.isInternetOn(activity)) {
            String url = AppData.commonUrl + orderList;
            getJfns().makeHttpRequest(url, "POST", ORDER_LIST_NO);

            getpDialog().show();
            getpDialog().setMessage("Please Wait....");
        }
        else
        {
            Toast.makeText(activity, activity.getString(R.string.no_internet), Toast.LENGTH_LONG).show();
        }
    }
   //List Response.....
    private boolean getlistResponse(String response) {

        System.out.println("Inside getlistResponse method:");


        // A null reply skips parsing and returns false, with no message shown.
        if(response != null){


            try {
                JSONObject jobj= new JSONObject(response);
                int resultValue = jobj.getInt("result");
                String message = jobj.getString("message");
                // Only result 1 counts as success; any other value shows the server's message.
                // Example: {"result":0,"message":"No orders"} shows "No orders" and returns true,
                // and the list is left alone.
                if (resultValue == 1) {
                    JSONArray dataJsonArray = jobj.getJSONArray("data");
                    ArrayList<HomeModel> List = new ArrayList<HomeModel>();

                    for(int i= 0; i<dataJsonArray.length();i++) {
                        JSONObject jr = dataJsonArray.getJSONObject(i);
                        // Gson maps each array entry onto a HomeModel through the entry's JSON
                        // text.
                        HomeModel model = new Gson().fromJson(jr.toString(),HomeModel.class);

                        List.add(model);
                    }
                    // An empty data array keeps the current adapter and shows the message, but the
                    // vendor list is still requested, so the vendor choices load even with no
                    // orders.
                    if (List.size()==0){
                        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                    vendorList();
                         return true;
                    }
                    activity.setAdapter(List);
                    // The vendor list is fetched only after the order list succeeds, so listOrder
                    // is the call that fills both.
                    vendorList();

                }  else {
                    // Show the message to user if  Errors occurred.
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                    return true;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

// The switch in getJSONResponseResult ignores this boolean.
return false;
    }

   //vendor List servcice.....
   public void vendorList() {
       if(JSONFunctions.isInternetOn(activity)){
           String url= AppData.commonUrl+vendorlist;
           getpDialog().show();
           getJfns().makeHttpRequest(url,"POST",VENDOR_LIST);
           getpDialog().show();
           getpDialog().setMessage("Please Wait.....");
       }
       else
       {
           Toast.makeText(activity, activity.getString(R.string.no_internet), Toast.LENGTH_LONG).show();
       }
   }
   //Vendor List Response.....
    private void getvendorlistResponse(String response) {

        try {
            // If SharedMethods.getDataArray gives null, the method ends and the activity's lists
            // are left as they were.
            JSONArray dataJsonArray = SharedMethods.getDataArray(response, activity);
            if (dataJsonArray == null)
                return;
            for (int i = 0; i < dataJsonArray.length(); i++) {
                JSONObject jr = dataJsonArray.getJSONObject(i);
                // Entries missing either key are skipped, so index n in vendor_name_list always
                // pairs with index n in vendor_id_list.
                if(jr.has("vendor_id") && jr.has("name")) {
                    activity.vendor_name_list.add(jr.getString("name"));
                    activity.vendor_id_list.add(jr.getString("vendor_id"));

                }
            }

        } catch (Exception e) {
            // Any exception here, JSON or otherwise, is reported only as a short toast of its
            // message.
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    //SearchService//...
    public void searchListService(String vendor_id, String date) {
        if(JSONFunctions.isInternetOn(activity)) {
            String url = AppData.commonUrl + searchlist;
            // These two fields are the search filter; unlike the other two requests, this one
            // posts a parameter map.
            HashMap<String, String> requestHMap = new HashMap<String, String>();
            requestHMap.put("vendor_id", vendor_id);
            requestHMap.put("date", date);
            getpDialog().show();
            getpDialog().setMessage("PLease Wait");
            getJfns().makeHttpRequest(url, "POST", requestHMap, false, SEARCH_LIST_NO);
            Log.d("id","id"+requestHMap);
        }
        else
        {
            Toast.makeText(activity, activity.getString(R.string.no_internet), Toast.LENGTH_LONG).show();
        }
    }
//search List Response......
    private boolean getsearchlistResponse(String response) {

        System.out.println("Inside getsearchlistResponse method:");


        if(response != null){


            try {
                JSONObject jobj= new JSONObject(response);
                int resultValue = jobj.getInt("result");
                String message = jobj.getString("message");
                if (resultValue == 1) {
                    JSONArray dataJsonArray = jobj.getJSONArray("data");
                    ArrayList<HomeModel> List = new ArrayList<HomeModel>();

                    for(int i= 0; i<dataJsonArray.length();i++) {
                        JSONObject jr = dataJsonArray.getJSONObject(i);
                        HomeModel model = new Gson().fromJson(jr.toString(),HomeModel.class);

                        List.add(model);
                    }
                    // Unlike the order list, an empty search result is still passed to setAdapter,
                    // along with the message toast, and no vendor request follows.
                    if (List.size()==0){
                        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                        activity.setAdapter(List);
                        return true;
                    }
                    activity.setAdapter(List);


                }  else {
                    // Show the message to user if  Errors occurred.
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                    return true;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

}

/*
 * Sends the login request and, on a successful reply, saves the delivery person's profile and
 * opens the dashboard. login posts email and password with request ID 1. The base presenter's
 * callback getJSONResponseResult closes the progress dialog, and only replies that
 * SharedMethods.isSuccess accepts reach getLoginResponse.
 */
package com.app.glocalflowerdelivery.Login;

import android.content.Intent;
import android.widget.Toast;

import com.app.glocalflowerdelivery.BaseClasses.BasePresenter;
import com.app.glocalflowerdelivery.BaseClasses.SharedMethods;
import com.app.glocalflowerdelivery.Dashboard.DashboardActivity;
import com.app.glocalflowerdelivery.Loaders.JSONFunctions;
import com.app.glocalflowerdelivery.R;
import com.app.glocalflowerdelivery.Utils.AppData;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter extends BasePresenter {

    public LoginPresenter(LoginActivity activity) {
        super(activity);
        this.activity = activity;
    }

    LoginActivity activity;

    private final int LOGIN_URL          = 1;
    private final String login           = "deliverymanlogin";


    void login(String email, String password) {
        // With no connection nothing is sent; a short toast is shown instead.
        if (JSONFunctions.isInternetOn(activity)) {
            String url = AppData.commonUrl + login;
            HashMap<String, String> requestHMap = new HashMap<>();
            requestHMap.put("email", email);
            requestHMap.put("password", password);
            getJfns().makeHttpRequest(url, "POST", requestHMap, false, LOGIN_URL);
            // The dialog is shown after the request is queued and is dismissed in
            // getJSONResponseResult.
            getpDialog().show();
        } else {
            Toast.makeText(activity, activity.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getJSONResponseResult(String JSONResult, int requestID) {
        if (getpDialog().isShowing()) {
            getpDialog().dismiss();
        }
        // Replies with any other request ID are ignored apart from closing the dialog.
        if (requestID == LOGIN_URL) {
            if (SharedMethods.isSuccess(JSONResult,activity)) {
                getLoginResponse(JSONResult);
            }
        }
    }
    private void getLoginResponse(String response) {
        Intent intent;
        System.out.println("Inside getLoginResponse method:" + response);
        try {
            JSONObject jsonObj = new JSONObject(response);
            JSONArray dataArray = jsonObj.getJSONArray("data");
            // Only the first entry in data is read; an empty array leaves the user on the login
            // screen with no message.
            if (dataArray.length() > 0) {
                JSONObject obj = dataArray.getJSONObject(0);
                // All five keys must be present: a missing one throws before startActivity, and
                // earlier setters may already have stored their values.
                getSsp().setUSERID(obj.getString("deliveryman_id"));
                getSsp().setNAME(obj.getString("name"));
                getSsp().setEMAIL(obj.getString("email"));
                getSsp().setCONTACT(obj.getString("mobile"));
                getSsp().setADDRESS(obj.getString("address"));

                intent = new Intent(activity.getBaseContext(), DashboardActivity.class);
                activity.startActivity(intent);
                // Finishing removes the login screen from the back stack, so Back from the
                // dashboard does not return here.
                activity.finish();

        } } catch (JSONException e) {
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }


}

package com.app.glocalflowerdelivery.BaseClasses;

import android.app.Activity;
import android.app.ProgressDialog;

import com.app.glocalflowerdelivery.Loaders.JSONFunctions;
import com.app.glocalflowerdelivery.Utils.SettingSharedPreferences;

/**
 * Base of the screens' presenters: the request runner that answers to this presenter, the
 * activity's progress dialog and the stored login. Each presenter handles its own responses.
 */
public abstract class BasePresenter implements JSONFunctions.OnJSONResponseListener {

    private JSONFunctions jfns;
    private ProgressDialog pDialog;
    private SettingSharedPreferences ssp;

    public BasePresenter(Activity activity) {
        jfns = new JSONFunctions(this);
        pDialog = new ProgressDialog(activity);
        ssp = new SettingSharedPreferences(activity);
    }

    public JSONFunctions getJfns() {
        return jfns;
    }

    public ProgressDialog getpDialog() {
        return pDialog;
    }

    public SettingSharedPreferences getSsp() {
        return ssp;
    }
}

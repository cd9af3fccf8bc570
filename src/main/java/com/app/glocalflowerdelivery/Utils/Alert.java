/*
 * Shows short banners through the Alerter library. Each method first hides any banner already on
 * screen, so only the newest message is visible.
 */
package com.app.glocalflowerdelivery.Utils;

import android.app.Activity;

import com.app.glocalflowerdelivery.R;
import com.tapadoo.alerter.Alerter;

public class Alert {
    public static void showMessage(Activity context, String title, String text) {
        if (Alerter.isShowing()) {
            Alerter.hide();
        }
        // Title and text on the dark primary colour, shown for 1000 ms.
        Alerter.create(context)
                .setTitle(title)
                .setText(text)
                .setBackgroundColorRes(R.color.colorPrimaryDark)
                .setDuration(1000)
                .show();
    }

    public static void showMessage(Activity context, String text) {
        if (Alerter.isShowing()) {
            Alerter.hide();
        }
        // No title here. The app logo icon is shown with the text, with the same colour and 1000
        // ms duration.
        Alerter.create(context)
                .setText(text)
                .setIcon(R.mipmap.logo)
                .setBackgroundColorRes(R.color.colorPrimaryDark)
                .setDuration(1000)
                .show();
    }

    public static void showError(Activity context, String text) {
        if (Alerter.isShowing()) {
            Alerter.hide();
        }
        // Errors use a fixed title and a black background, and stay ten times longer, 10000 ms.
        Alerter.create(context)
                .setTitle("Error occurred !!!")
                .setText(text)
                .setBackgroundColorRes(R.color.black)
                .setDuration(10000)
                .show();
    }
}

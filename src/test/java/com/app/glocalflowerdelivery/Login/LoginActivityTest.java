/*
 * Tests the login screen. The launcher intent must resolve to it, and it must refuse an empty
 * email without sending anything. Good credentials must store the returned profile and open the
 * dashboard. A wrong password must show the server's message and store nothing. With no network,
 * no request or progress dialog may start. logIn builds the screen, fills both fields and taps
 * sign-in.
 */
package com.app.glocalflowerdelivery.Login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.app.glocalflowerdelivery.Dashboard.DashboardActivity;
import com.app.glocalflowerdelivery.R;
import com.app.glocalflowerdelivery.ServiceTest;
import com.app.glocalflowerdelivery.Utils.SettingSharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends ServiceTest {

    private static LoginActivity logIn(String email, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_email_login)).setText(email);
        ((EditText) activity.findViewById(R.id.et_password_login)).setText(password);
        activity.findViewById(R.id.btn_sigin).performClick();
        return activity;
    }

    @Test
    public void launcherOpensLoginAndRefusesEmptyEmail() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolves the activity class from the manifest's launcher intent instead of naming it, so
        // the test fails if the launcher entry changes.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        assertTrue(activity instanceof LoginActivity);

        ((EditText) activity.findViewById(R.id.et_password_login)).setText("ravi123");
        activity.findViewById(R.id.btn_sigin).performClick();
        EditText email = activity.findViewById(R.id.et_email_login);
        // The empty email is caught before any request: the field shows the error, no progress
        // dialog was created and no screen started.
        assertEquals(activity.getString(R.string.field_empty), email.getError().toString());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void loginStoresProfileAndOpensDashboard() throws Exception {
        LoginActivity activity = logIn("ravi@glocal.test", "ravi123");
        // The activity finishing marks that the successful answer was handled.
        waitFor(activity::isFinishing);

        SettingSharedPreferences ssp = new SettingSharedPreferences(activity);
        // Each profile field of the answer must be saved to preferences.
        assertEquals("1", ssp.getUSERID());
        assertEquals("Ravi Kumar", ssp.getNAME());
        assertEquals("ravi@glocal.test", ssp.getEMAIL());
        assertEquals("9800000001", ssp.getCONTACT());
        assertEquals("12 MG Road, Pune", ssp.getADDRESS());
        next(activity, DashboardActivity.class);
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        LoginActivity activity = logIn("ravi@glocal.test", "wrong");
        // The progress dialog closing marks the end of the failed request.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        // The server's message text is shown unchanged.
        assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(new SettingSharedPreferences(activity).getUSERID());
    }

    @Test
    public void offlineLoginSendsNothing() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes JSONFunctions.isInternetOn report offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        LoginActivity activity = logIn("ravi@glocal.test", "ravi123");

        assertEquals(activity.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        // No progress dialog means no request was started.
        assertNull(ShadowDialog.getLatestDialog());
    }
}

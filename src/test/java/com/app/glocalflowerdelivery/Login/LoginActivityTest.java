package com.app.glocalflowerdelivery.Login;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.app.glocalflowerdelivery.R;
import com.app.glocalflowerdelivery.ServiceTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends ServiceTest {

    @Test
    public void launcherOpensLoginAndRefusesEmptyEmail() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        assertTrue(activity instanceof LoginActivity);

        ((EditText) activity.findViewById(R.id.et_password_login)).setText("ravi123");
        activity.findViewById(R.id.btn_sigin).performClick();
        EditText email = activity.findViewById(R.id.et_email_login);
        assertEquals(activity.getString(R.string.field_empty), email.getError().toString());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

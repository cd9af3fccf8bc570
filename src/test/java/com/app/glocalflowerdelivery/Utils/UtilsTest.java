/*
 * Checks three Utils helpers on a LoginActivity built by Robolectric, with no web service:
 * IntentController starting screens with and without extra data, SettingSharedPreferences logging
 * out, and Alert showing an error banner. Started screens are read back from the activity's
 * shadow, which hands out each started intent once.
 */
package com.app.glocalflowerdelivery.Utils;

import android.content.Intent;
import android.view.View;

import com.app.glocalflowerdelivery.Dashboard.DashboardActivity;
import com.app.glocalflowerdelivery.Login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    @SuppressWarnings("unchecked")
    public void intentsStartScreensAndCarryTheirData() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        IntentController.sendIntent(activity, DashboardActivity.class);
        Intent plain = shadowOf(activity).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), plain.getComponent().getClassName());
        // A plain send sets exactly these two flags and no others.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, plain.getFlags());

        // put returns the map itself, so the calls chain; both a String and a list come back equal
        // through receiveIntent.
        IntentController.sendIntent(activity, DashboardActivity.class, new IntentController.CustomHashMap()
                .put("order", "101").put("items", new ArrayList<>(Arrays.asList("F01", "F03"))));
        // The first intent was already taken above, so this returns the second one.
        Intent withData = shadowOf(activity).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), withData.getComponent().getClassName());
        assertEquals("101", IntentController.receiveIntent(withData, "order"));
        assertEquals(Arrays.asList("F01", "F03"), IntentController.receiveIntent(withData, "items"));
    }

    @Test
    public void logoutKeepsTheTokenName() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        SettingSharedPreferences ssp = new SettingSharedPreferences(activity);
        ssp.setNAME("Ravi Kumar");
        // The two setters write different values; logout clears the first, keeps the second and
        // starts the login screen.
        ssp.setNAme("device-token");
        ssp.logoutUser();
        assertNull(ssp.getNAME());
        assertEquals("device-token", ssp.getNAme());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void errorBannerShowsItsTitleAndText() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Alert.showError(activity, "Server down");
        View decor = activity.getWindow().getDecorView();
        // The banner adds a fixed title above the given message.
        assertEquals(1, find(decor, "Error occurred !!!").size());
        assertEquals(1, find(decor, "Server down").size());
    }

    /**
     * Collects every view under root whose text contains the string, matched without regard to
     * case.
     */
    private static ArrayList<View> find(View root, String text) {
        ArrayList<View> views = new ArrayList<>();
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views;
    }
}

/*
 * Checks that each dashboard button starts the matching screen. The two arrays pair each button
 * with its expected class by position, and the test reads each click's started intent before
 * making the next click.
 */
package com.app.glocalflowerdelivery.Dashboard;

import com.app.glocalflowerdelivery.Home.HomeActivity;
import com.app.glocalflowerdelivery.OrderHistory.OrderHistoryActivity;
import com.app.glocalflowerdelivery.R;
import com.app.glocalflowerdelivery.Report.VendorWiseReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    @Test
    public void entriesOpenTheirScreens() {
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        int[] buttons = {R.id.bt_pending_orders, R.id.bt_order_history, R.id.bt_reports};
        Class<?>[] screens = {HomeActivity.class, OrderHistoryActivity.class, VendorWiseReportActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // getNextStartedActivity consumes the intent it returns, so each pass sees only the
            // one its own click started.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}

/*
 * Drives the pending-orders screen against the service's data. The first test covers the list
 * rows, the vendor search overlay, the date filter, clearing each filter and refresh. The second
 * walks the drawer entries and logout. The counts asserted come from the answered data: four
 * orders and three vendor names, narrowed to one, two or none by the filters.
 */
package com.app.glocalflowerdelivery.Home;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.app.glocalflowerdelivery.Login.LoginActivity;
import com.app.glocalflowerdelivery.OrderHistory.OrderHistoryActivity;
import com.app.glocalflowerdelivery.R;
import com.app.glocalflowerdelivery.Report.VendorWiseReportActivity;
import com.app.glocalflowerdelivery.ServiceTest;
import com.app.glocalflowerdelivery.Utils.SettingSharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeActivityTest extends ServiceTest {

    private static HomeActivity openHome() throws InterruptedException {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The test treats three vendor names as the sign that the order list has loaded.
        waitFor(() -> activity.vendor_name_list.size() == 3);
        return activity;
    }

    @Test
    public void listsPendingOrdersAndFiltersThem() throws Exception {
        HomeActivity activity = openHome();
        ListView list = activity.findViewById(R.id.lv_list);
        assertEquals(4, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("101", text(row, R.id.tv_orderID));
        assertEquals("20-Dec-2026", text(row, R.id.tv_date));
        assertEquals("Rose Garden Florist", text(row, R.id.tv_name));
        assertEquals("1", text(row, R.id.tv_vendor_id));
        // The address view carries a label in front of the value.
        assertEquals("Address : 4 Station Road, Pune", text(row, R.id.tv_address));

        activity.findViewById(R.id.sp_filter_by_name).performClick();
        ((EditText) activity.findViewById(R.id.et_search)).setText("lotus");
        ListView names = activity.findViewById(R.id.lv_search);
        assertEquals(1, names.getAdapter().getCount());
        shadowOf(names).performItemClick(0);
        // After a pick the overlay is detached, so its list can no longer be found.
        assertNull(activity.findViewById(R.id.lv_search));
        assertEquals("Lotus Decorators", text(activity.getWindow().getDecorView(), R.id.sp_filter_by_name));

        // The picker's month argument counts from zero, so 11 appears as 12 in the filter text
        // below.
        pickDate(activity.findViewById(R.id.tv_filter_by_date), 2026, 11, 20);
        assertEquals("2026/12/20", text(activity.getWindow().getDecorView(), R.id.tv_filter_by_date));

        activity.findViewById(R.id.bt_search).performClick();
        // The vendor and date filters together leave one order.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("102", text(list.getAdapter().getView(0, null, list), R.id.tv_orderID));
        // a search that finds nothing shows an empty list and keeps the screen
        pickDate(activity.findViewById(R.id.tv_filter_by_date), 2026, 11, 22);
        activity.findViewById(R.id.bt_search).performClick();
        // An empty result must clear the list but leave the screen open.
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertFalse(activity.isFinishing());
        // Restores the matching date, so the steps below start from a known filter.
        pickDate(activity.findViewById(R.id.tv_filter_by_date), 2026, 11, 20);

        // Clearing the vendor leaves only the date filter, which matches two orders. Clearing the
        // date as well brings back all four.
        activity.findViewById(R.id.iv_vendor_cancel).performClick();
        activity.findViewById(R.id.bt_search).performClick();
        waitFor(() -> list.getAdapter().getCount() == 2);
        activity.findViewById(R.id.iv_date_cancel).performClick();
        activity.findViewById(R.id.bt_search).performClick();
        waitFor(() -> list.getAdapter().getCount() == 4);

        // Refresh finishes this screen and starts a new copy of it rather than reloading in place.
        activity.findViewById(R.id.iv_refresh).performClick();
        assertTrue(activity.isFinishing());
        next(activity, HomeActivity.class);
    }

    @Test
    public void drawerOpensScreensAndLogsOut() throws Exception {
        // A stored user id gives logout something to clear.
        new SettingSharedPreferences(RuntimeEnvironment.getApplication()).setUSERID("1");
        HomeActivity activity = openHome();
        NavigationView navigation = activity.findViewById(R.id.nav_view);

        // Each drawer item starts its screen. Reading the next started intent after each action
        // also consumes it.
        navigation.getMenu().performIdentifierAction(R.id.nav_history, 0);
        assertEquals(OrderHistoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        navigation.getMenu().performIdentifierAction(R.id.nav_report, 0);
        assertEquals(VendorWiseReportActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        navigation.getMenu().performIdentifierAction(R.id.nav_home, 0);
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        navigation.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        // Logout asks for confirmation first. Only the positive button clears the stored id and
        // finishes the screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(activity::isFinishing);
        assertNull(new SettingSharedPreferences(activity).getUSERID());
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The flags must equal exactly CLEAR_TOP combined with NEW_TASK, nothing more.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, login.getFlags());
    }
}

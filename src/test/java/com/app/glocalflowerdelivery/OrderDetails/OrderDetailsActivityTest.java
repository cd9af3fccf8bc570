/*
 * Follows a pending order from the home list into its details screen and through delivery.
 * openFirstOrder taps order 101, and deliver fills and submits one row's bottom sheet. The first
 * test checks the header, the row amounts and the sheet's validation messages under a German
 * locale. The second delivers both rows, passes the OTP check and follows the order into the
 * history and its delivered lines.
 */
package com.app.glocalflowerdelivery.OrderDetails;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.app.glocalflowerdelivery.DeliveredOrderDetails.DeliveredOrderDetailsActivity;
import com.app.glocalflowerdelivery.Home.HomeActivity;
import com.app.glocalflowerdelivery.OrderHistory.OrderHistoryActivity;
import com.app.glocalflowerdelivery.R;
import com.app.glocalflowerdelivery.ServiceTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderDetailsActivityTest extends ServiceTest {

    /** Taps the first pending order, 101: 100 Red Rose at 12 and 20 White Lily at 25. */
    private static OrderDetailsActivity openFirstOrder() throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView list = home.findViewById(R.id.lv_list);
        // A non-null adapter means the pending list has arrived, so row 0 exists to tap.
        waitFor(() -> list.getAdapter() != null);
        shadowOf(list).performItemClick(0);
        OrderDetailsActivity activity = next(home, OrderDetailsActivity.class);
        RecyclerView rows = activity.findViewById(R.id.lv_list);
        // Two child views means both item rows are bound, so row() can reach them by position.
        waitFor(() -> rows.getChildCount() == 2);
        return activity;
    }

    private static View row(OrderDetailsActivity activity, int position) {
        // getChildAt returns only laid-out children. With two items, both rows are on screen.
        return ((RecyclerView) activity.findViewById(R.id.lv_list)).getChildAt(position);
    }

    /** Opens the row's bottom sheet, fills it in and submits it; returns the toast, if any. */
    private static String deliver(OrderDetailsActivity activity, int position, String quantity, String rate) {
        row(activity, position).findViewById(R.id.bt_deliver).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.et_delivery_quantity)).setText(quantity);
        ((EditText) sheet.findViewById(R.id.tv_rate)).setText(rate);
        // Reset so that a sheet showing no toast returns null rather than an earlier message.
        ShadowToast.reset();
        sheet.findViewById(R.id.bt_submit).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The de qualifier sets a German locale, where the decimal separator is a comma, to check that
     * amounts still print with a point.
     */
    @Test
    @Config(qualifiers = "de")
    public void showsOrderAndRefusesBadDeliveries() throws Exception {
        OrderDetailsActivity activity = openFirstOrder();
        assertEquals("101", text(activity.getWindow().getDecorView(), R.id.tv_order_id));
        assertEquals("Rose Garden Florist", activity.tv_name.getText().toString());
        assertEquals("9811111111", activity.tv_phone.getText().toString());
        assertEquals("4 Station Road, Pune", activity.tv_address.getText().toString());
        assertEquals("rose@vendor.test", activity.tv_email.getText().toString());
        assertEquals("Red Rose", text(row(activity, 0), R.id.tv_name));
        // Line amounts are ordered quantity times price: 100 × 12 = 1200.0 and 20 × 25 = 500.0.
        assertEquals("₹ 1200.0", text(row(activity, 0), R.id.tran_amount));
        assertEquals("₹ 500.0", text(row(activity, 1), R.id.tran_amount));
        // The whole-order submit button stays hidden until a row has a delivery.
        assertEquals(View.GONE, activity.bt_List_submit.getVisibility());

        // The checks run in order: empty quantity, then zero, then empty rate. A refused sheet
        // leaves the row's delivery quantity blank.
        assertEquals("Please Enter Delivery Quantity!", deliver(activity, 0, "", "12"));
        assertEquals("Delivery Quantity Must be More Than 0", deliver(activity, 0, "0", "12"));
        assertEquals("Please Enter Rate!", deliver(activity, 0, "90", ""));
        assertEquals("", text(row(activity, 0), R.id.tv_delivery_qty));

        // A valid delivery shows no toast, and the row's final amount is 90 × 11 = 990.0.
        assertNull(deliver(activity, 0, "90", "11"));
        assertEquals("90", text(row(activity, 0), R.id.tv_delivery_qty));
        assertEquals("₹ 990.0", text(row(activity, 0), R.id.tv_final_amount));
        assertEquals(View.VISIBLE, activity.bt_List_submit.getVisibility());

        // a quantity typed with a trailing space, and an amount with a fraction on a device whose
        // decimal separator is a comma
        assertNull(deliver(activity, 1, "3 ", "2.5"));
        assertEquals("3", text(row(activity, 1), R.id.tv_delivery_qty));
        // The trimmed quantity 3 times the rate 2.5 gives 7.5.
        assertEquals("₹ 7.5", text(row(activity, 1), R.id.tv_final_amount));
    }

    @Test
    public void otpSubmitsTheWholeOrderOnce() throws Exception {
        OrderDetailsActivity activity = openFirstOrder();
        // delivering a row again replaces its amount in the total
        deliver(activity, 0, "80", "11");
        // 990 for row 0 plus 500 for row 1 gives 1490. Keeping both row 0 deliveries would give
        // 880 + 990 + 500 = 2370.
        deliver(activity, 0, "90", "11");
        deliver(activity, 1, "20", "25");
        activity.bt_List_submit.performClick();
        // OTP is set once the submit's answer arrives. The test reads it to type both a wrong code
        // and the right one.
        waitFor(() -> activity.OTP != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(" ₹ 1490", text(dialog.getWindow().getDecorView(), R.id.tv_total_amount));

        EditText otp = dialog.findViewById(R.id.et_otp);
        dialog.findViewById(R.id.bt_submit).performClick();
        assertEquals("Please Enter Otp!", ShadowToast.getTextOfLatestToast());
        // The stored code plus one cannot match, which triggers the mismatch message.
        otp.setText(String.valueOf(Integer.parseInt(activity.OTP) + 1));
        dialog.findViewById(R.id.bt_submit).performClick();
        assertEquals("Please Enter Correct Otp!", ShadowToast.getTextOfLatestToast());
        otp.setText(activity.OTP);
        dialog.findViewById(R.id.bt_submit).performClick();
        waitFor(activity::isFinishing);
        assertEquals("Order Delivered Successfully", ShadowToast.getTextOfLatestToast());

        // Success opens the order history and no other screen.
        OrderHistoryActivity history = next(activity, OrderHistoryActivity.class);
        assertNull(shadowOf(activity).getNextStartedActivity());
        RecyclerView orders = history.findViewById(R.id.rv);
        // The history now holds three orders, with the newly delivered one last.
        waitFor(() -> orders.getChildCount() == 3);
        View delivered = orders.getChildAt(2);
        assertEquals("101", text(delivered, R.id.tv_orderID));
        delivered.findViewById(R.id.dev_rel).performClick();
        DeliveredOrderDetailsActivity details = next(history, DeliveredOrderDetailsActivity.class);
        ListView items = details.findViewById(R.id.lv_list);
        waitFor(() -> items.getAdapter() != null);
        assertEquals(2, items.getAdapter().getCount());
        // The delivered quantities are the ones entered, 90 and 20, not the ordered 100 and 20.
        assertEquals("90", text(items.getAdapter().getView(0, null, items), R.id.tv_delivered_qty));
        assertEquals("20", text(items.getAdapter().getView(1, null, items), R.id.tv_delivered_qty));
        // The delivered total matches the 1490 shown at submit.
        assertTrue(text(details.getWindow().getDecorView(), R.id.tv_total_amount).endsWith(" 1490"));
    }
}

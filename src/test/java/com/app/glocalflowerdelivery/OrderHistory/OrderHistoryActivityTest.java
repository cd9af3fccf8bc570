/*
 * Tests the delivered-orders history: listing, narrowing by vendor and by date, the message when
 * nothing matches, clearing each filter, and opening one order's delivered lines. search taps the
 * search button and waits until exactly one row shows, holding the expected order id.
 */
package com.app.glocalflowerdelivery.OrderHistory;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.app.glocalflowerdelivery.DeliveredOrderDetails.DeliveredOrderDetailsActivity;
import com.app.glocalflowerdelivery.R;
import com.app.glocalflowerdelivery.ServiceTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class OrderHistoryActivityTest extends ServiceTest {

    private static OrderHistoryActivity openHistory() throws InterruptedException {
        OrderHistoryActivity activity = Robolectric.buildActivity(OrderHistoryActivity.class).setup().get();
        // Three vendor ids marks the screen as loaded, while only two orders are listed.
        waitFor(() -> activity.vendor_id_list.size() == 3);
        return activity;
    }

    private static void search(OrderHistoryActivity activity, String firstOrder) throws InterruptedException {
        RecyclerView orders = activity.findViewById(R.id.rv);
        activity.findViewById(R.id.bt_search).performClick();
        // Checking the order id as well as the count keeps a stale one-row list from an earlier
        // search from passing.
        waitFor(() -> orders.getChildCount() == 1 && text(orders.getChildAt(0), R.id.tv_orderID).equals(firstOrder));
    }

    @Test
    public void listsDeliveredOrdersAndFiltersThem() throws Exception {
        OrderHistoryActivity activity = openHistory();
        RecyclerView orders = activity.findViewById(R.id.rv);
        assertEquals(2, orders.getChildCount());
        assertEquals("91", text(orders.getChildAt(0), R.id.tv_orderID));
        assertEquals("2026-12-02", text(orders.getChildAt(0), R.id.tv_date));
        assertEquals("Lotus Decorators", text(orders.getChildAt(0), R.id.tv_vendor));

        activity.findViewById(R.id.sp_filter_by_name).performClick();
        // Row 1 of the unfiltered name list is the vendor of order 91.
        shadowOf((ListView) activity.findViewById(R.id.lv_search)).performItemClick(1);
        search(activity, "91");

        pickDate(activity.findViewById(R.id.tv_filter_by_date), 2026, 11, 5);
        activity.findViewById(R.id.bt_search).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast is two messages joined with no separator: a fixed text followed by the
        // server's message.
        assertEquals("No Booking History AvailableNo delivered orders", ShadowToast.getTextOfLatestToast());
        // The failed search also empties the list.
        waitFor(() -> orders.getChildCount() == 0);

        activity.findViewById(R.id.iv_vendor_cancel).performClick();
        // With only the date filter left, the single match is order 92.
        search(activity, "92");
        activity.findViewById(R.id.iv_date_cancel).performClick();
        activity.findViewById(R.id.bt_search).performClick();
        waitFor(() -> orders.getChildCount() == 2);
    }

    @Test
    public void deliveredOrderShowsItsRowsAndTotal() throws Exception {
        OrderHistoryActivity activity = openHistory();
        ((RecyclerView) activity.findViewById(R.id.rv)).getChildAt(0).findViewById(R.id.dev_rel).performClick();
        DeliveredOrderDetailsActivity details = next(activity, DeliveredOrderDetailsActivity.class);
        ListView items = details.findViewById(R.id.lv_list);
        waitFor(() -> items.getAdapter() != null);

        View decor = details.getWindow().getDecorView();
        assertEquals("91", text(decor, R.id.tv_order_ID));
        assertEquals("Order Date: 2026-12-02", text(decor, R.id.tv_date));
        // Row 1's amount uses the delivered quantity, 25 × 4 = 100.0, where the ordered 30 would
        // give 120.
        assertEquals(" ₹ 820", text(decor, R.id.tv_total_amount));
        assertEquals(2, items.getAdapter().getCount());
        View row = items.getAdapter().getView(1, null, items);
        assertEquals("30", text(row, R.id.tv_quantity));
        assertEquals("₹ 4", text(row, R.id.tv_price));
        assertEquals("25", text(row, R.id.tv_delivered_qty));
        assertEquals("₹ 100.0", text(row, R.id.tv_total_rate));
    }
}

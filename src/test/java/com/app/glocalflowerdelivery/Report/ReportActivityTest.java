/*
 * Drives the vendor-wise and product-wise delivery report screens against the local web service
 * that ServiceTest starts for each test, so every figure asserted here comes from that service's
 * data.json. Each action that sends a request is followed by waitFor, which idles the main looper
 * until the answer has reached the views. Dates are set through pickDate, which counts months from
 * 0. The second test also follows the tab taps from one screen to the other through the intents
 * they start.
 */
package com.app.glocalflowerdelivery.Report;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;

import com.app.glocalflowerdelivery.R;
import com.app.glocalflowerdelivery.ServiceTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReportActivityTest extends ServiceTest {

    @Test
    public void vendorReportLoadsAndFiltersByDates() throws Exception {
        VendorWiseReportActivity activity = Robolectric.buildActivity(VendorWiseReportActivity.class).setup().get();
        // The vendor id list is polled as the sign that loading has finished, before any total is
        // read.
        waitFor(() -> activity.vendor_id_list.size() == 3);
        assertEquals("2", activity.tv_vendor_no.getText().toString());
        // No dates are picked yet, so these are the totals of the unfiltered report: two vendors,
        // two orders and 1180 in all.
        assertEquals("Rs. 1180", activity.tv_total_business.getText().toString());
        assertEquals("2", activity.tv_total_orders.getText().toString());
        assertEquals(2, activity.rv.getAdapter().getItemCount());
        assertEquals(Arrays.asList("1", "2", "3"), activity.vendor_id_list);

        // Tapping the end date first is refused with a toast, because a start date must be chosen
        // before it.
        activity.tv_pick_to_date.performClick();
        assertEquals("Please Select Start Date", ShadowToast.getTextOfLatestToast());
        // Month 11 is December, as the 2026/12/3 text shows; the service's date filter parses this
        // year/month/day form.
        pickDate(activity.tv_pick_form_date, 2026, 11, 1);
        pickDate(activity.tv_pick_to_date, 2026, 11, 3);
        assertEquals("2026/12/3", activity.tv_to_date.getText().toString());
        // The reload for 1 to 3 December leaves one order, from one vendor, worth 820.
        waitFor(() -> activity.tv_total_orders.getText().toString().equals("1"));
        assertEquals("1", activity.tv_vendor_no.getText().toString());
        assertEquals("Rs. 820", activity.tv_total_business.getText().toString());
        assertEquals("Lotus Decorators", text(activity.rv.getChildAt(0), R.id.tv_vendor_name));
        waitFor(() -> !activity.presenter.getpDialog().isShowing());

        activity.iv_icon_vendor.performClick();
        // The vendor search is found in the activity's own decor view rather than in a separate
        // dialog window.
        View picker = activity.getWindow().getDecorView();
        assertEquals("Vendor", text(picker, R.id.tv_search_title));
        Adapter vendors = ((ListView) picker.findViewById(R.id.lv_search)).getAdapter();
        assertEquals(3, vendors.getCount());
        assertEquals(Arrays.asList("Rose Garden Florist", "Lotus Decorators", "Marigold Events"),
                Arrays.asList(vendors.getItem(0), vendors.getItem(1), vendors.getItem(2)));

        activity.iv_email.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work that the confirmation queued, so the banner is in
        // place before the search.
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> banner = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(banner,
                "Repost Has Been Sent Successfully To Your Registered Email ID!!", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, banner.size());
    }

    @Test
    public void productTabShowsProductRowsAndLeadsBack() throws Exception {
        VendorWiseReportActivity vendorReport = Robolectric.buildActivity(VendorWiseReportActivity.class).setup().get();
        vendorReport.tv_product_list.performClick();
        // The product tab finishes this screen and starts the product report, which next builds
        // from that intent.
        assertTrue(vendorReport.isFinishing());
        ProductWiseReportActivity activity = next(vendorReport, ProductWiseReportActivity.class);
        waitFor(() -> activity.vendor_id_list.size() == 3);

        assertEquals("1180", activity.tv_total_business.getText().toString());
        // The service groups delivered items by product name and unit rate, which gives three
        // rows; White Lily's 15 is its summed quantity at rate 24.
        assertEquals(3, activity.rv.getAdapter().getItemCount());
        View lily = activity.rv.getChildAt(2);
        assertEquals("White Lily", text(lily, R.id.tv_vendor_name));
        assertEquals("15", text(lily, R.id.tv_order_no));
        assertEquals("24", text(lily, R.id.tv_price));
        // a range with no deliveries empties the rows
        pickDate(activity.tv_pick_form_date, 2026, 11, 10);
        pickDate(activity.tv_pick_to_date, 2026, 11, 11);
        waitFor(() -> activity.rv.getChildCount() == 0);

        activity.tv_vendor_list.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(VendorWiseReportActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Each started intent is handed out once, so a null here shows that the vendor tab started
        // only one screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

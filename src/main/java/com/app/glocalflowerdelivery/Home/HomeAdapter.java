/*
 * Renders HomeModel orders as list rows showing the order ID, a formatted date, the vendor name,
 * the vendor ID and the address. getView inflates a row for each position and fills it from the
 * model. dateFormatter turns the server's date text into a day, month-abbreviation and year
 * string.
 */
package com.app.glocalflowerdelivery.Home;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.glocalflowerdelivery.Loaders.JSONFunctions;
import com.app.glocalflowerdelivery.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class HomeAdapter extends BaseAdapter implements JSONFunctions.OnJSONResponseListener {

    JSONFunctions jfns;
    Context context;
    ArrayList<HomeModel> List;

    public HomeAdapter(Context context, final ArrayList<HomeModel> List) {
        this.context = context;
        this.List = List;
        jfns = new JSONFunctions(this);
    }

    @Override
    public int getCount() {
        return List.size();
    }

    @Override
    public Object getItem(int position) {
        return List.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports ID 0; HomeActivity's click handler looks items up by position instead.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each call inflates its own row view from the item layout.
        View rowView = inflater.inflate(R.layout.order_lists_items, null);

        final HomeModel model = (HomeModel) getItem(position);

        TextView tv_orderID, tv_date, tv_name, tv_vendor_id, tv_address;

        tv_orderID = rowView.findViewById(R.id.tv_orderID);
        tv_date = rowView.findViewById(R.id.tv_date);
        tv_name = rowView.findViewById(R.id.tv_name);
        tv_vendor_id = rowView.findViewById(R.id.tv_vendor_id);
        tv_address = rowView.findViewById(R.id.tv_address);

        tv_orderID.setText(model.getOrder_id());
        tv_date.setText(dateFormatter(model.getOrder_date()));
        tv_name.setText(model.getVendor());
        tv_vendor_id.setText(model.getVendor_id());
        // The address is shown after a fixed label.
        tv_address.setText("Address : " + model.getVendor_address());

        return rowView;
    }

    public String dateFormatter(String date) {

        //Modify the date
        String inputPattern = "yyyy-MM-dd";
        // Replacing "T" turns an ISO-style date-time into "date time". parse(String) reads only
        // the leading yyyy-MM-dd part and ignores the trailing time. A null date throws
        // NullPointerException here.
        String inputDate = date.replace("T", " ");
        final String outputPattern = "dd-MMM-yyyy";

        // Both formats use the device's default locale, so the month abbreviation in the output
        // follows it.
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
        // If parsing fails, the empty string is returned and the row shows no date.
        String outputDate = "";

        try {

            Date parsedDate = inputFormat.parse(inputDate);
            // The output is a two-digit day, an abbreviated month and a four-digit year, joined
            // with dashes.
            outputDate = outputFormat.format(parsedDate);  //dd-MMM-yyyy
            // Every formatted date is logged under the tag "Date1:", once per row drawn.
            Log.d("Date1:", outputDate);

        } catch (ParseException pe) {
            pe.printStackTrace();
        }
        return outputDate;
    }

    @Override
    public void getJSONResponseResult(String responseString, int reqId) {

    }
}

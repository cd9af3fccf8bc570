/*
 * Helpers that screens call to read the web service's JSON answers and to lay a searchable name
 * picker over a layout. isSuccess checks the result field and shows a toast for any failure.
 * getDataArray builds on it, so a caller gets either the data array or null, with the user already
 * told why. openSearch keeps a list of the indices that pass the current filter, parallel to the
 * adapter's rows, so a tapped row maps back to its position in the caller's names list.
 */
package com.app.glocalflowerdelivery.BaseClasses;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.glocalflowerdelivery.R;
import com.app.glocalflowerdelivery.Utils.AppData;
import com.app.glocalflowerdelivery.shared.SearchEventListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Helpers shared by the screens: reading the web service's answers and the search overlay.
 */
public class SharedMethods {

    /**
     * True when the answer's result is 1; otherwise its message (or the failure) is shown.
     */
    public static boolean isSuccess(String response, Activity activity) {
        // A null response is what JSONFunctions hands back when a request threw, so it is reported
        // as no connection.
        if (response == null) {
            Toast.makeText(activity, activity.getString(R.string.no_internet), Toast.LENGTH_LONG).show();
            return false;
        }
        try {
            JSONObject json = new JSONObject(response);
            // getInt throws if the result key is missing or not a number, which lands in the catch
            // and shows the exception text. Any value other than 1 counts as failure.
            if (json.getInt(AppData.result) == 1)
                return true;
            // getString throws when message is absent, so that case also falls to the catch.
            Toast.makeText(activity, json.getString("message"), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
        }
        return false;
    }

    /**
     * The data array of a successful answer, else null.
     */
    public static JSONArray getDataArray(String response, Activity activity) {
        // isSuccess has already shown the toast on failure, so a caller that gets null has nothing
        // more to report.
        if (!isSuccess(response, activity))
            return null;
        try {
            // The response is parsed a second time. A successful answer with no data array throws
            // here and is reported below.
            return new JSONObject(response).getJSONArray(AppData.data);
        } catch (Exception e) {
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            return null;
        }
    }

    /**
     * Lays the search overlay over the activity's layout rootLayoutId: the title, a field that
     * filters the names as typed, and the list. A pick closes it and goes to the activity's
     * searchEvent with the name and its index in names.
     */
    public static void openSearch(final Activity activity, final ArrayList<String> names, int rootLayoutId, String title) {
        final ViewGroup root = activity.findViewById(rootLayoutId);
        // Inflated with attachToRoot false, so root's layout params apply but the overlay joins
        // root only at the end, after its listeners are in place.
        final View overlay = activity.getLayoutInflater().inflate(R.layout.search_layout, root, false);
        ((TextView) overlay.findViewById(R.id.tv_search_title)).setText(title);
        // shown.get(k) is the index in names of the adapter's k-th row. filter rebuilds both lists
        // together, so they always have the same length.
        final ArrayList<Integer> shown = new ArrayList<>();
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);
        ListView lv_search = overlay.findViewById(R.id.lv_search);
        lv_search.setAdapter(adapter);
        EditText et_search = overlay.findViewById(R.id.et_search);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Refilters the full names list on every edit, not the previous result, so
                // deleting characters widens the match again.
                filter(names, s.toString(), shown, adapter);
            }
        });
        // Every string contains the empty string, so the overlay opens listing all names.
        filter(names, "", shown, adapter);
        lv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Maps the tapped row back through shown. For example, names [Ash, Lotus, Bay]
                // filtered by "lo" gives shown [1], so tapping row 0 reports index 1.
                int index = shown.get(position);
                // The activity must implement SearchEventListener, or the cast below throws
                // ClassCastException after the overlay is already gone.
                root.removeView(overlay);
                ((SearchEventListener) activity).searchEvent(names.get(index), index);
            }
        });
        root.addView(overlay);
    }

    private static void filter(ArrayList<String> names, String text, ArrayList<Integer> shown, ArrayAdapter<String> adapter) {
        // Case-insensitive substring match on the trimmed text, so "  LOT " becomes "lot" and
        // matches "Lotus". toLowerCase uses the default locale.
        String typed = text.trim().toLowerCase();
        shown.clear();
        adapter.clear();
        for (int i = 0; i < names.size(); i++) {
            if (names.get(i).toLowerCase().contains(typed)) {
                shown.add(i);
                adapter.add(names.get(i));
            }
        }
    }
}

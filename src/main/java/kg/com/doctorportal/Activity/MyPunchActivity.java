/*
 * Lists the punch records returned for the signed-in uid, handing the raw "details" array straight
 * to the adapter without building models; the row count is the array length.
 */
package kg.com.doctorportal.Activity;

import kg.com.doctorportal.Adapter.MyPunchListAdapter;
import kg.com.doctorportal.R;
import kg.com.doctorportal.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user's punch rows of the last month.
 */
public class MyPunchActivity extends ListScreenActivity {

    @Override
    int layout() {
        return R.layout.activity_my_punch;
    }

    @Override
    String url() {
        return new URL().viewMyPunch;
    }

    @Override
    String label() {
        return "My Punch";
    }

    @Override
    int show(JSONObject data) throws JSONException {
        JSONArray jsonArray = data.getJSONArray("details");
        recyclerView.setAdapter(new MyPunchListAdapter(this, jsonArray));
        // Subtitle count; an empty array shows "My Punch ( 0 )" with the list panel visible.
        return jsonArray.length();
    }
}

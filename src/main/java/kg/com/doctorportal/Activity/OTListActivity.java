/*
 * Parses one answer with three parts: a "templates" array of message and category pairs, the
 * "mobile" string, and the "details" array of OT bookings. All three go to OTListAdapter together,
 * so the adapter gets every reply template and the number along with the rows. Requests use the
 * base class's uid parameter, panels and logout menu.
 */
package kg.com.doctorportal.Activity;

import java.util.ArrayList;

import kg.com.doctorportal.Adapter.OTListAdapter;
import kg.com.doctorportal.R;
import kg.com.doctorportal.URL;
import kg.com.doctorportal.model.Notification.OTRequestModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's OT bookings with the reply templates and mobile number from the same answer. Home
 * screen of OT and admin users, and the dashboard's OT tile.
 */
public class OTListActivity extends ListScreenActivity {

    @Override
    int layout() {
        return R.layout.activity_ot_list;
    }

    @Override
    String url() {
        return new URL().ot;
    }

    @Override
    String label() {
        return "OT";
    }

    @Override
    int show(JSONObject data) throws JSONException {
        // messageList and categoryList are index-aligned: one index is one template.
        ArrayList<String> messageList = new ArrayList<>();
        ArrayList<String> categoryList = new ArrayList<>();
        JSONArray templates = data.getJSONArray("templates");
        for (int i = 0; i < templates.length(); i++) {
            JSONObject template = templates.getJSONObject(i);
            messageList.add(template.getString("message"));
            categoryList.add(template.getString("category"));
        }
        // Required key; if it is absent, the JSONException ends show() before any row is built.
        String mobilenumber = data.getString("mobile");

        ArrayList<OTRequestModel> datas = new ArrayList<>();
        JSONArray jsonArray = data.getJSONArray("details");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject o = jsonArray.getJSONObject(i);
            // Thirty string fields per booking, in constructor order; every key must be present,
            // or the whole list is dropped.
            datas.add(new OTRequestModel(
                    o.getString("book_id"), o.getString("trn_visit_id"), o.getString("patient_code"),
                    o.getString("patient_name"), o.getString("patient_visit_type"), o.getString("age"),
                    o.getString("gender"), o.getString("room_no"), o.getString("surgery_name"),
                    o.getString("surgery_date_day"), o.getString("surgery_from_to_time"),
                    o.getString("surgery_date_time"), o.getString("surgery_time"),
                    o.getString("surgery_date_to_time"), o.getString("surgery_to_time"),
                    o.getString("surgery_type"), o.getString("surgeon"), o.getString("surgeon_id"),
                    o.getString("assistant_surgeons"), o.getString("anaesthetist"), o.getString("nurse"),
                    o.getString("ot_type"), o.getString("theatre"), o.getString("diagnosis"),
                    o.getString("procedure"), o.getString("remarks"), o.getString("postpone_remarks"),
                    o.getString("status"), o.getString("complete_remarks"), o.getString("requested_by")));
        }
        // Only the bookings count toward the subtitle, not the templates.
        recyclerView.setAdapter(new OTListAdapter(this, datas, messageList, categoryList, mobilenumber));
        return datas.size();
    }
}

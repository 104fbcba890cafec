/*
 * Lists the discharge-summary templates of one visit, posting the visit id from the intent extra
 * "vid" instead of the user's uid. Each entry becomes a SummaryModel, and the adapter also gets
 * the visit id, patient name and patient code. The patient name is the toolbar title, and no
 * options menu is inflated, so this screen has no logout item.
 */
package kg.com.doctorportal.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kg.com.doctorportal.Adapter.SummaryReportAdapter;
import kg.com.doctorportal.R;
import kg.com.doctorportal.URL;
import kg.com.doctorportal.model.SummaryModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The discharge-summary templates of one visit; a row opens SummaryViewReportActivity.
 */
public class SummaryReportActivity extends ListScreenActivity {

    @Override
    int layout() {
        return R.layout.activity_summary_report;
    }

    @Override
    String url() {
        return new URL().discharge_summary_report;
    }

    @Override
    String label() {
        return "Summary";
    }

    @Override
    int show(JSONObject data) throws JSONException {
        ArrayList<SummaryModel> datas = new ArrayList<>();
        JSONArray jsonArray = data.getJSONArray("details");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject o = jsonArray.getJSONObject(i);
            datas.add(new SummaryModel(o.getString("date_time"), o.getString("format_name"), o.getString("template_code")));
        }
        // The extras are read from the intent again each time a response arrives.
        recyclerView.setAdapter(new SummaryReportAdapter(this, datas, getIntent().getStringExtra("vid"),
                getIntent().getStringExtra("patname"), getIntent().getStringExtra("patcode")));
        return datas.size();
    }

    @Override
    String title() {
        // The title is the patient name from the launching intent instead of the user's name.
        return getIntent().getStringExtra("patname");
    }

    /**
     * Replaces the uid body, so only vid is sent.
     */
    @Override
    Map<String, String> params() {
        Map<String, String> params = new HashMap<>();
        params.put("vid", getIntent().getStringExtra("vid"));
        return params;
    }

    @Override
    int menu() {
        // 0 makes the base class skip menu inflation.
        return 0;
    }
}

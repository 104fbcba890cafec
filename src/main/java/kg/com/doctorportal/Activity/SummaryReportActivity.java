package kg.com.doctorportal.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.devspark.appmsg.AppMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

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
public class SummaryReportActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    Toolbar toolbar;
    LinearLayout nopatient;
    LinearLayout loading;
    LinearLayout internet;
    SummaryReportAdapter summaryReportAdapter;
    ArrayList<SummaryModel> datas = new ArrayList<>();
    RequestQueue requestQueue;
    String vid, patname, patcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary_report);

        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recyclerview);
        nopatient = findViewById(R.id.nopatient);
        loading = findViewById(R.id.loading);
        internet = findViewById(R.id.internet);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        vid = getIntent().getStringExtra("vid");
        patname = getIntent().getStringExtra("patname");
        patcode = getIntent().getStringExtra("patcode");
        getSupportActionBar().setTitle(patname);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSummaryReports();
            }
        });

        requestQueue = Volley.newRequestQueue(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        getSummaryReports();
    }

    private void getSummaryReports() {
        isLoading();
        datas.clear();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, new URL().discharge_summary_report, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response).getJSONObject("data");

                    if (jsonObject.getInt("status") == 1) {
                        JSONArray jsonArray = jsonObject.getJSONArray("details");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject o = jsonArray.getJSONObject(i);
                            datas.add(new SummaryModel(o.getString("date_time"), o.getString("format_name"), o.getString("template_code")));
                        }
                        summaryReportAdapter = new SummaryReportAdapter(SummaryReportActivity.this, datas, vid, patname, patcode);
                        recyclerView.setAdapter(summaryReportAdapter);
                        isCompleted();
                    } else {
                        isNopatients();
                    }
                    getSupportActionBar().setSubtitle("Summary ( " + datas.size() + " )");
                } catch (JSONException e) {
                    toast_confirm(e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                noInternetConnection();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("vid", vid);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("app_key", getResources().getString(R.string.key));
                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                (int) TimeUnit.SECONDS.toMillis(60),
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    private void noInternetConnection() {
        toast_confirm("Check Internet Connection...");
        isNoInternet();
    }

    private void isLoading() {
        getSupportActionBar().setSubtitle("Searching...");
        nopatient.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        loading.setVisibility(View.VISIBLE);
        internet.setVisibility(View.GONE);
    }

    private void isNopatients() {
        getSupportActionBar().setSubtitle("");
        nopatient.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        loading.setVisibility(View.GONE);
        internet.setVisibility(View.GONE);
    }

    private void isCompleted() {
        nopatient.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        loading.setVisibility(View.GONE);
        internet.setVisibility(View.GONE);
    }

    private void isNoInternet() {
        getSupportActionBar().setSubtitle("");
        nopatient.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        loading.setVisibility(View.GONE);
        internet.setVisibility(View.VISIBLE);
    }

    public void toast_confirm(String msg) {
        AppMsg.makeText(SummaryReportActivity.this, msg, AppMsg.STYLE_CONFIRM).show();
    }
}

/*
 * Shows the details of one operation-theatre booking, fetched from the server by the booking id
 * the screen was opened with. onCreate binds the views and then calls init, which sets the
 * toolbar, reads the id, creates the shared request queue and starts the first load. getDetails
 * posts the id, and its callbacks fill the text views or show an empty or offline panel. Four
 * panels act as screen states, and exactly one of them is visible after each state method runs.
 * The retry button repeats the same load, and the menu offers a confirmed logout that returns to
 * the login screen.
 */
package kg.com.doctorportal.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.devspark.appmsg.AppMsg;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kg.com.doctorportal.PrefManager;
import kg.com.doctorportal.R;
import kg.com.doctorportal.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InformationActivity extends AppCompatActivity
{
    /**
     * Built when the activity object is constructed; it supplies the toolbar title and performs
     * the logout.
     */
    PrefManager prefManager = new PrefManager(this);
    /**
     * Read once from the "book_id" intent extra and sent as "bid" on the first load and on every
     * retry.
     */
    private String bookId;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.txtOTname) TextView txtOTname;
    @BindView(R.id.txtDate) TextView txtDate;
    @BindView(R.id.txtPatientName) TextView txtPatientName;
    @BindView(R.id.txtSurgeryName) TextView txtSurgeryName;
    @BindView(R.id.txtSurgeryType) TextView txtSurgeryType;
    @BindView(R.id.txtOTtype) TextView txtOTtype;
    @BindView(R.id.txtDateTime) TextView txtDateTime;
    @BindView(R.id.txtSurgeon) TextView txtSurgeon;
    @BindView(R.id.txtAnat) TextView txtAnat;
    @BindView(R.id.txtRemarks) TextView txtRemarks;
    /**
     * nopatient, loading, internet and row are the four state panels; only the is* methods below
     * change their visibility.
     */
    @BindView(R.id.nopatient) LinearLayout nopatient;
    @BindView(R.id.loading) LinearLayout loading;
    @BindView(R.id.internet) LinearLayout internet;
    @BindView(R.id.row) LinearLayout row;
    @BindView(R.id.txtRequestedBy) TextView txtRequestedBy;
    @BindView(R.id.txtTime) TextView txtTime;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
        // Binding must happen before init, because init and getDetails touch the bound panels and
        // text views.
        ButterKnife.bind(this);
        init();
    }

    public void init()
    {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(prefManager.getUname());

        bookId = getIntent().getStringExtra("book_id");
        // One queue serves the first load and every retry.
        requestQueue = Volley.newRequestQueue(this);
        // The first load starts as soon as the screen is set up; later loads come only from retry.
        getDetails();
    }

    @Override
    protected void onDestroy()
    {
        // Stops the dispatcher threads started by the queue that init created, so onDestroy relies
        // on init having run.
        requestQueue.stop();
        super.onDestroy();
    }

    @OnClick(R.id.retry)
    public void retry()
    {
        // Reuses the same bookId and queue, and first puts the screen back into the loading state.
        getDetails();
    }

    private void getDetails()
    {
        // The loading panel is shown before the request is queued, so any earlier result or error
        // panel is hidden while waiting.
        isLoading();
        URL url = new URL();
        // Volley delivers both callbacks on the main thread, which is why they can set text and
        // visibility directly.
        StringRequest request = new StringRequest(Request.Method.POST, url.ot, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                try
                {
                    JSONObject obj = new JSONObject(response);
                    JSONObject data = obj.getJSONObject("data");
                    JSONArray details = data.getJSONArray("details");

                    // Only the first entry is used; an empty details array throws JSONException
                    // here and lands in the catch block.
                    JSONObject detail = details.getJSONObject(0);

                    // Each getString throws if its key is absent, so one missing key fails the
                    // whole record, even a field that is never shown; a JSON null is read as the
                    // text "null".
                    String book_id = detail.getString("book_id");
                    String trn_visit_id = detail.getString("trn_visit_id");
                    String patient_code = detail.getString("patient_code");
                    String patient_name = detail.getString("patient_name");
                    String patient_visit_type = detail.getString("patient_visit_type");
                    String age = detail.getString("age");
                    String gender = detail.getString("gender");
                    String room_no = detail.getString("room_no");
                    String surgery_name = detail.getString("surgery_name");
                    String surgery_date_day = detail.getString("surgery_date_day");
                    String surgery_from_to_time = detail.getString("surgery_from_to_time");
                    String surgery_date_time = detail.getString("surgery_date_time");
                    String surgery_time = detail.getString("surgery_time");
                    String surgery_date_to_time = detail.getString("surgery_date_to_time");
                    String surgery_to_time = detail.getString("surgery_to_time");
                    String surgery_type = detail.getString("surgery_type");
                    String surgeon = detail.getString("surgeon");
                    String assistant_surgeons = detail.getString("assistant_surgeons");
                    String anaesthetist = detail.getString("anaesthetist");
                    String nurse = detail.getString("nurse");
                    String ot_type = detail.getString("ot_type");
                    String theatre = detail.getString("theatre");
                    String diagnosis = detail.getString("diagnosis");
                    String procedure = detail.getString("procedure");
                    String remarks = detail.getString("remarks");
                    String postpone_remarks = detail.getString("postpone_remarks");
                    String status = detail.getString("status");
                    String complete_remarks = detail.getString("complete_remarks");
                    String requested_by = detail.getString("requested_by");

                    // Twelve of the parsed fields reach the screen; the rest are read but not
                    // displayed.
                    txtOTname.setText(theatre);
                    txtDate.setText(surgery_date_day);
                    txtTime.setText(surgery_time);
                    txtPatientName.setText(patient_name);
                    txtSurgeryName.setText(surgery_name);
                    txtSurgeryType.setText(surgery_type);
                    txtOTtype.setText(ot_type);
                    txtDateTime.setText(surgery_date_time);
                    txtSurgeon.setText(surgeon);
                    txtAnat.setText(anaesthetist);
                    txtRemarks.setText(remarks);
                    txtRequestedBy.setText(requested_by);

                    // The result panel is shown only after every text view has been filled, so a
                    // half-filled row is never visible.
                    isCompleted();

                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    // A malformed or empty reply shows the no-patient panel, and the exception
                    // text is also shown in a confirm-style message.
                    isNopatients();
                    toast_confirm(e.toString());
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // Volley calls this for timeouts, connection failures and non-2xx replies alike,
                // so all of them show the offline panel with its retry button.
                isNoInternet();
            }

        })
        {
            @Override
            protected Map<String, String> getParams()
            {
                // Sent as the form body of the POST; the only field is the booking id.
                Map<String, String> params = new HashMap<>();
                params.put("bid", bookId);
                return params;
            }

            @Override
            public Map<String, String> getHeaders()
            {
                Map<String, String> params = new HashMap<>();
                // Each request carries the app_key header, whose value is taken from a string
                // resource.
                params.put("app_key", getResources().getString(R.string.key));
                return params;
            }
        };

        // The retry policy has to be set before the request is added, because the queue may start
        // sending it at once.
        connectionTime(request);
        requestQueue.add(request);
    }

    private void connectionTime(StringRequest request)
    {
        // 60 seconds converted to 60000 milliseconds, then narrowed to the int that
        // DefaultRetryPolicy takes.
        int socketTimeout = (int)TimeUnit.SECONDS.toMillis(60);
        // One retry with multiplier 1.0: Volley adds timeout times multiplier on each retry, so
        // the first attempt waits 60000 ms and the retry waits 120000 ms, making two attempts at
        // most.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);

        request.setRetryPolicy(policy);
    }

    private void isLoading()
    {
        // Loading state: only the spinner panel is visible.
        nopatient.setVisibility(View.GONE);
        row.setVisibility(View.GONE);
        loading.setVisibility(View.VISIBLE);
        internet.setVisibility(View.GONE);
    }

    private void isNopatients()
    {
        // Empty state: only the no-patient panel is visible.
        nopatient.setVisibility(View.VISIBLE);
        row.setVisibility(View.GONE);
        loading.setVisibility(View.GONE);
        internet.setVisibility(View.GONE);
    }

    private void isCompleted()
    {
        // Success state: only the result row is visible.
        nopatient.setVisibility(View.GONE);
        row.setVisibility(View.VISIBLE);
        loading.setVisibility(View.GONE);
        internet.setVisibility(View.GONE);
    }

    private void isNoInternet()
    {
        // Error state: only the offline panel is visible.
        nopatient.setVisibility(View.GONE);
        row.setVisibility(View.GONE);
        loading.setVisibility(View.GONE);
        internet.setVisibility(View.VISIBLE);
    }

    public void toast_confirm(String msg)
    {
        // Shows msg as a confirm-style AppMsg message on this activity.
        AppMsg toast = AppMsg.makeText(this, msg, AppMsg.STYLE_CONFIRM);
        toast.show();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_ot, menu);
        // Returning true makes the inflated menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // Only logout is handled here; every item, including logout, still goes on to the
        // superclass.
        if (id == R.id.logout)
        {
            final String message = "Are you sure want to Logout?";
            showAlertDialog("Logout?", message);
        }



        return super.onOptionsItemSelected(item);
    }

    private void showAlertDialog(String title, String message)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // The preferences are cleared by logout before the login screen starts.
                Intent intent = new Intent(InformationActivity.this, LoginActivity.class);
                prefManager.logout();
                // NEW_TASK with CLEAR_TASK empties the back stack, so Back from the login screen
                // cannot return to this booking.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        builder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // The dialog dismisses itself.
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }
}

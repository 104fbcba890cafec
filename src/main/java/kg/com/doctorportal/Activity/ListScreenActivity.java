/*
 * Base for the list screens. onCreate binds the shared views and toolbar, then load() posts
 * params() to url() and hands a status 1 "data" object to the subclass's show(). The is* helpers
 * switch between four panels as the request runs: loading, the list, nothing found and no
 * connection. The subtitle reads "Searching..." while loading, then label() with the row count.
 * Retry and the logout menu item are wired here, so a subclass supplies only layout, endpoint,
 * label and parsing, with title(), params() and menu() as optional overrides.
 */
package kg.com.doctorportal.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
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

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kg.com.doctorportal.PrefManager;
import kg.com.doctorportal.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A list screen of the dashboard's tiles: toolbar with back, the loading / nothing-found /
 * no-connection panels with retry, one POST with the app_key header, and the logout menu.
 */
public abstract class ListScreenActivity extends AppCompatActivity {

    /**
     * Every subclass layout must hold these views and the toolbar under the same ids, since
     * onCreate looks them up by id.
     */
    RecyclerView recyclerView;
    Toolbar toolbar;
    LinearLayout nopatient;
    LinearLayout loading;
    LinearLayout internet;
    PrefManager prefManager = new PrefManager(this);
    /**
     * One queue per screen, reused by each retry.
     */
    RequestQueue requestQueue;

    /**
     * Layout resource passed to setContentView.
     */
    abstract int layout();

    /**
     * Endpoint for load(), read each time a request is built.
     */
    abstract String url();

    /** The subtitle's label, shown with the count. */
    abstract String label();

    /** Fills the list from a status 1 answer and returns the number of rows. */
    abstract int show(JSONObject data) throws JSONException;

    /**
     * The default title is the signed-in user's name from PrefManager.
     */
    String title() {
        return prefManager.getUname();
    }

    /**
     * The default body is the signed-in uid. Volley calls this when the request is sent, so the
     * value is read then.
     */
    Map<String, String> params() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", prefManager.getUid());
        return params;
    }

    /** The options menu, or 0 for none. */
    int menu() {
        return R.menu.menu_ot;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout());

        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recyclerview);
        nopatient = findViewById(R.id.nopatient);
        loading = findViewById(R.id.loading);
        internet = findViewById(R.id.internet);

        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because the toolbar was just set as the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title());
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
                // Retry runs the same full load, which puts the panels back to loading.
                load();
            }
        });

        requestQueue = Volley.newRequestQueue(this);
        // The layout manager is set before load() so the first adapter already has one.
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        load();
    }

    /**
     * Package-private and overridable; a subclass that calls super still gets the full request.
     */
    void load() {
        isLoading();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response).getJSONObject("data");
                    // Stays 0 for a status other than 1, so the subtitle reads, for example,
                    // "Appointment ( 0 )" over the nothing-found panel.
                    int count = 0;
                    if (jsonObject.getInt("status") == 1) {
                        // show() sets the adapter before isCompleted makes the list visible.
                        count = show(jsonObject);
                        isCompleted();
                    } else {
                        isNopatients();
                    }
                    getSupportActionBar().setSubtitle(label() + " ( " + count + " )");
                } catch (JSONException e) {
                    // A parse error only shows a message; the panels stay as they were, loading
                    // included, and the subtitle is not updated.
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
                return params();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("app_key", getResources().getString(R.string.key));
                return params;
            }
        };

        // Each attempt gets a 60-second timeout, with Volley's default retry count and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                (int) TimeUnit.SECONDS.toMillis(60),
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Every Volley error ends here, HTTP error codes and timeouts included.
     */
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // When menu() returns 0, nothing is inflated, but true is still returned.
        if (menu() != 0) {
            getMenuInflater().inflate(menu(), menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Logout asks first; every item, home included, is still passed on to the superclass.
        if (item.getItemId() == R.id.logout) {
            showAlertDialog("Logout?", "Are you sure want to Logout?");
        }
        return super.onOptionsItemSelected(item);
    }

    private void showAlertDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Credentials are cleared through PrefManager, and the new-task and clear-task
                // flags drop every activity in the task, so back cannot return to a list screen.
                Intent intent = new Intent(ListScreenActivity.this, LoginActivity.class);
                prefManager.logout();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        // Cancel only dismisses the dialog.
        builder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.create().show();
    }

    /**
     * Public, so code that holds this activity can show the same confirm-style message.
     */
    public void toast_confirm(String msg) {
        AppMsg.makeText(this, msg, AppMsg.STYLE_CONFIRM).show();
    }
}

/*
 * Posts form fields with an app_key header to one of two endpoints, one that lists a
 * conversation's messages and one that sends a new message, and shows the results in a
 * RecyclerView. Both public methods go through post, and their listeners read the server's JSON
 * "data" object when Volley calls back. sendSMS calls viewSMS after a successful send, so the list
 * is rebuilt from the server rather than patched locally. The endpoint pair is fixed at
 * construction, which lets a subclass reuse the same parsing and sending with other URLs.
 */
package kg.com.doctorportal.Actions;

import android.content.Context;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kg.com.doctorportal.Adapter.SMSAdapter;
import kg.com.doctorportal.R;
import kg.com.doctorportal.URL;
import kg.com.doctorportal.model.SMSModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SMS history and sending for a patient's visit (get-patients-alert, sent-sms-app).
 */
public class SMS_Action {

    /**
     * Context used for the request queue, the toasts, the header key and the adapter.
     */
    Context ctx;
    /**
     * Endpoints for listing and for sending, set once by the constructor.
     */
    String viewUrl, sendUrl;

    public SMS_Action(Context ctx) {
        // Default endpoints; the package-private constructor below lets a subclass pass its own
        // pair.
        this(ctx, new URL().viewSMS, new URL().sendSMS);
    }

    SMS_Action(Context ctx, String viewUrl, String sendUrl) {
        this.ctx = ctx;
        this.viewUrl = viewUrl;
        this.sendUrl = sendUrl;
    }

    /**
     * Loads the history into a new SMSAdapter on recyclerView. Status 0 shows an empty list.
     */
    public void viewSMS(HashMap<String, String> params, final RecyclerView recyclerView) {
        post(viewUrl, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // A reply that is not JSON, or has no "data" object, throws JSONException and
                    // leaves the current adapter untouched.
                    JSONObject jsonObject = new JSONObject(response).getJSONObject("data");
                    ArrayList<SMSModel> smsList = new ArrayList<>();
                    // Any status other than 1 falls through with smsList empty, so the adapter is
                    // still replaced and the list cleared.
                    if (jsonObject.getInt("status") == 1) {
                        JSONArray jsonArray = jsonObject.getJSONArray("details");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            // Each entry needs msg, docname and time; one missing key aborts the
                            // whole list through the catch below.
                            smsList.add(new SMSModel(jsonObject1.getString("msg"), jsonObject1.getString("docname"), jsonObject1.getString("time")));
                        }
                    }
                    // A fresh adapter for each response replaces whatever the view showed.
                    recyclerView.setAdapter(new SMSAdapter(ctx, smsList));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the message. On status 1 it clears ed_msg and reloads the history with viewParams;
     * otherwise it shows the server's details.
     */
    public void sendSMS(HashMap<String, String> sendParams, final HashMap<String, String> viewParams, final RecyclerView recyclerView, final EditText ed_msg) {
        post(sendUrl, sendParams, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response).getJSONObject("data");
                    if (jsonObject.getInt("status") == 1) {
                        // Clearing only after status 1 keeps the typed text when the server
                        // refuses the message.
                        ed_msg.setText("");
                        // Reuses the caller's viewParams, so the refreshed history is for the same
                        // conversation.
                        viewSMS(viewParams, recyclerView);
                    } else {
                        Toast.makeText(ctx, jsonObject.getString("details"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shared POST helper; a network or HTTP error only shows a toast and leaves the view as it
     * was. A new request queue is created for each call.
     */
    private void post(String url, final Map<String, String> params, Response.Listener<String> listener) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ctx, "Check Internet Connection...", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Sent as the form fields of the POST body.
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // Every request carries the app key string resource as a header.
                headers.put("app_key", ctx.getString(R.string.key));
                return headers;
            }
        };
        Volley.newRequestQueue(ctx).add(stringRequest);
    }
}

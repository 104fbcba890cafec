/*
 * Shows operation-theatre booking requests in a RecyclerView, one row_ot row per OTRequestModel,
 * and lets some users send a reply alert about a booking. Each bound row fills its text views from
 * the model. Tapping the info icon opens InformationActivity with the booking's id. For user types
 * OT and A, as read from PrefManager, the row also shows a reply icon. That icon opens a dialog
 * where a message is typed or picked from messageList; Send packs it with booking fields into JSON
 * and posts it through a Volley queue that all rows of the adapter share.
 */
package kg.com.doctorportal.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.devspark.appmsg.AppMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kg.com.doctorportal.Activity.InformationActivity;
import kg.com.doctorportal.PrefManager;
import kg.com.doctorportal.R;
import kg.com.doctorportal.URL;
import kg.com.doctorportal.model.Notification.OTRequestModel;

import org.json.JSONException;
import org.json.JSONObject;

public class OTListAdapter extends RecyclerView.Adapter<OTListAdapter.Holder> {

    /**
     * Used for the progress dialog, toasts, the Volley queue and resources; toast_confirm casts it
     * to AppCompatActivity, so it must be one.
     */
    Context context;
    /**
     * Backing list held by reference; rows read their model by position and getItemCount returns
     * its size.
     */
    ArrayList<OTRequestModel> otRequest;
    /**
     * Template messages offered in the picker dialog; the constructor replaces this initial empty
     * list with the one it receives.
     */
    ArrayList<String> messageList = new ArrayList<>();
    PrefManager prefManager;
    ArrayList<String> categoryList = new ArrayList<>();
    String mobilenumber;
    /**
     * Volley delivers the responses of requests on this queue back on the main thread, where the
     * listeners below touch dialogs.
     */
    com.android.volley.RequestQueue requestQueue;

    /**
     * Stores the lists as references, without copying them, and builds a PrefManager from the
     * context for the user-type check made on each bind.
     */
    public OTListAdapter(Context context, ArrayList<OTRequestModel> otRequest, ArrayList<String> messageList, ArrayList<String> categoryList, String mobilenumber) {

        this.context = context;
        this.otRequest = otRequest;
        this.messageList = messageList;
        this.categoryList = categoryList;
        this.mobilenumber = mobilenumber;
        prefManager = new PrefManager(context);

    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates row_ot without attaching it, since RecyclerView attaches the returned holder's
        // view itself.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_ot, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int position) {

        // Only the status gets a "Status : " prefix; the other fields are shown as given, with the
        // date taken from the day string and the time from the from-to string.
        holder.status.setText("Status : " + otRequest.get(position).getStatus());
        holder.txtOTname.setText(otRequest.get(position).getTheatre());
        holder.txtSurgeryType.setText(otRequest.get(position).getSurgery_name());
        holder.txtDocName.setText(otRequest.get(position).getSurgeon());
        holder.txtPatient.setText(otRequest.get(position).getPatient_name());
        holder.txtDate.setText(otRequest.get(position).getSurgery_date_day());
        holder.txtTime.setText(otRequest.get(position).getSurgery_from_to_time());

        // An empty room string hides the view. The else branch must set VISIBLE again because a
        // recycled holder may still carry GONE from an earlier row.
        if (otRequest.get(position).getRoom_no().equals("")) {
            holder.txtRoomNo.setVisibility(View.GONE);
        } else {
            holder.txtRoomNo.setText(otRequest.get(position).getRoom_no());
            holder.txtRoomNo.setVisibility(View.VISIBLE);
        }
        holder.imgInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent();
                    // String.valueOf turns whatever getBook_id returns into text, so the extra is
                    // always a String under the key book_id.
                    intent.putExtra("book_id", String.valueOf(otRequest.get(position).getBook_id()));
                    intent.setClass(context, InformationActivity.class);
                    // Starts from the tapped view's context, which is then cast to Activity for
                    // the slide-up transition; any exception here, such as a failed cast, is
                    // caught and printed.
                    view.getContext().startActivity(intent);
                    ((Activity) view.getContext()).overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Only OT and admin users may reply to a request
        if (prefManager.getUtype().equals("OT") || prefManager.getUtype().equals("A")) {
            holder.imgreply.setVisibility(View.VISIBLE);
        } else {
            holder.imgreply.setVisibility(View.GONE);
        }

        // The listener is set on every bind, even when the icon is hidden, so a recycled holder
        // always carries the listener for its current position.
        holder.imgreply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The reply dialog's window animation is set before it is shown at the end of this
                // handler.
                final Dialog dialog = new Dialog(view.getContext());
                dialog.setContentView(R.layout.ot_replymessage);
                dialog.getWindow().getAttributes().windowAnimations = R.style.animationdialog;

                TextView doctorname = dialog.findViewById(R.id.doctorname);
                ImageView imgtemplate = dialog.findViewById(R.id.imgtemplate);
                Button cancel = dialog.findViewById(R.id.cancel);
                Button send = dialog.findViewById(R.id.send);
                EditText txtmessage = dialog.findViewById(R.id.txtmessage);

                // Names the surgeon of this booking as the one the reply concerns.
                doctorname.setText(otRequest.get(position).getSurgeon());

                // Opens a second dialog listing messageList. Choosing an item copies that template
                // into the message box and closes only the picker, so the reply dialog stays open
                // for editing.
                imgtemplate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final Dialog select = new Dialog(view.getContext());
                        select.setContentView(R.layout.template_message);

                        ListView smslist = select.findViewById(R.id.recyclerview);
                        smslist.setAdapter(new ArrayAdapter(context, android.R.layout.simple_expandable_list_item_1, messageList));
                        select.show();
                        smslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                // Index i maps straight into messageList because the ArrayAdapter
                                // is built over that same list.
                                txtmessage.setText(messageList.get(i));
                                select.dismiss();
                            }
                        });

                    }
                });

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {

                        // A new progress dialog is built on every tap, but it is only shown when
                        // the message is not blank.
                        final ProgressDialog progressDialog = new ProgressDialog(context, R.style.AppTheme_Dark_Dialog);
                        progressDialog.setIndeterminate(true);
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setMessage("Loading...");
                        // Values are read at tap time, so edits made after picking a template are
                        // included.
                        String msg = txtmessage.getText().toString();
                        String pname = otRequest.get(position).getPatient_name();
                        String sname = otRequest.get(position).getSurgery_name();
                        String sdate = otRequest.get(position).getSurgery_date_time();
                        String vst = otRequest.get(position).getTrn_visit_id();
                        String sid = otRequest.get(position).getSurgeon_id();
                        String ot = otRequest.get(position).getTheatre();

                        // Payload sent to the server with cat fixed to "OT Alert". sdate comes
                        // from getSurgery_date_time, not from the day string shown in the row.
                        final JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("cat", "OT Alert");
                            jsonObject.put("msg", msg);
                            jsonObject.put("pname", pname);
                            jsonObject.put("sname", sname);
                            jsonObject.put("sdate", sdate);
                            jsonObject.put("vst", vst);
                            jsonObject.put("sid", sid);
                            jsonObject.put("ot", ot);
                        } catch (JSONException e) {
                        }

                        // A blank message such as "   ", whose trimmed length is 0, sends nothing
                        // and gives no feedback, and the dialog stays open.
                        if (msg.trim().length() != 0) {
                            progressDialog.show();
                            // The first send builds the list's queue; later sends reuse it.
                            if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
                            // A new URL object is created just to read its sent_alert_sms endpoint
                            // field.
                            URL url = new URL();
                            StringRequest request = new StringRequest(Request.Method.POST,
                                    url.sent_alert_sms,
                                    new com.android.volley.Response.Listener<String>() {
                                        @Override
                                        public void onResponse(String response) {
                                            // On success the raw server response is shown as a
                                            // toast, then both the progress dialog and the reply
                                            // dialog close.
                                            Log.d("res", response);
                                            Toast.makeText(context, response, Toast.LENGTH_SHORT).show();
                                            progressDialog.dismiss();
                                            dialog.dismiss();
                                        }
                                    },
                                    new com.android.volley.Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                            // On failure only the progress dialog closes, so the
                                            // reply dialog and its typed text stay for another
                                            // try.
                                            progressDialog.dismiss();
                                            toast_confirm("Check Internet Connection");
                                        }
                                    }) {
                                @Override
                                protected Map<String, String> getParams() {
                                    Map<String, String> params = new HashMap<String, String>();
                                    params.put("data", jsonObject.toString());
                                    Log.d("data", String.valueOf(params));
                                    return params;
                                }

                                @Override
                                public Map<String, String> getHeaders() {
                                    Map<String, String> params = new HashMap<String, String>();
                                    params.put("app_key", context.getResources().getString(R.string.key));
                                    return params;
                                }
                            };
                            // Adding the request to the queue starts it; one of the two listeners
                            // above runs when it finishes.
                            requestQueue.add(request);
                        }
                    }
                });

                dialog.show();

            }
        });
    }

    /**
     * Shows msg as an AppMsg confirm-style banner in the adapter's activity; the cast throws
     * ClassCastException if the context is not an AppCompatActivity.
     */
    public void toast_confirm(String msg) {
        AppCompatActivity activity = (AppCompatActivity) context;
        AppMsg.makeText(activity, msg, AppMsg.STYLE_CONFIRM).show();
    }

    @Override
    public int getItemCount() {
        return otRequest.size();
    }

    /**
     * Looks up row_ot's views once, when the row is inflated, so each bind only sets text,
     * visibility and listeners.
     */
    public class Holder extends RecyclerView.ViewHolder {

        private TextView status, txtOTname, txtSurgeryType, txtDocName, txtPatient, txtDate, txtTime, txtRoomNo;
        private AppCompatImageView imgInfo, imgreply;

        LinearLayout row;

        public Holder(View v) {
            super(v);

            row = v.findViewById(R.id.row);
            imgInfo = v.findViewById(R.id.imgInfo);
            imgreply = v.findViewById(R.id.imgreply);
            status = v.findViewById(R.id.status);
            txtOTname = v.findViewById(R.id.txtOTname);
            txtSurgeryType = v.findViewById(R.id.txtSurgeryType);
            txtDocName = v.findViewById(R.id.txtDocName);
            txtPatient = v.findViewById(R.id.txtPatient);
            txtDate = v.findViewById(R.id.txtDate);
            txtTime = v.findViewById(R.id.txtTime);
            txtRoomNo = v.findViewById(R.id.txtRoomNo);
        }
    }
}

/*
 * Shows a list of appointments in a RecyclerView and lets the user act on one. Tapping a row opens
 * an action dialog whose buttons either confirm and place a phone call or open an SMS dialog that
 * loads and sends messages through SMS_Action_Appointment. Rows are read from datas, but the item
 * count comes from patientNameList, so the two lists must stay index-aligned. filter rebuilds both
 * lists in place from copies taken in the constructor and then redraws every row. The call path
 * needs ctx to be an AppCompatActivity and needs the CALL_PHONE permission.
 */
package kg.com.doctorportal.Adapter;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

import kg.com.doctorportal.Actions.SMS_Action_Appointment;
import kg.com.doctorportal.AndroidPermission;
import kg.com.doctorportal.PrefManager;
import kg.com.doctorportal.R;
import kg.com.doctorportal.model.AppointmentModel;

import org.json.JSONException;
import org.json.JSONObject;

public class AppointmentListAdapter extends RecyclerView.Adapter<AppointmentListAdapter.Holder> {

    /**
     * Used for dialogs, the permission helper and starting activities. The call path casts it to
     * AppCompatActivity, so any other kind of Context throws ClassCastException there.
     */
    Context ctx;
    /**
     * The caller's own list, not a copy: filter clears and refills it in place, so the caller sees
     * the filtered contents too. Entry i must belong to the name at index i of patientNameList.
     */
    ArrayList<AppointmentModel> datas;
    ArrayList<String> patientNameList=new ArrayList<>();
    FragmentManager supportFragmentManager;

    /**
     * Snapshots of both lists, taken once in the constructor. filter always rebuilds from these,
     * so anything added to the caller's lists afterwards is dropped on the next filter call.
     */
    ArrayList<String> searchNameList=new ArrayList<>();
    ArrayList<AppointmentModel> searchDatasList=new ArrayList<>();

    public AppointmentListAdapter(Context ctx, ArrayList<AppointmentModel> datas, FragmentManager supportFragmentManager, ArrayList<String> patientNameList) {
        this.ctx = ctx;
        this.datas = datas;
        this.supportFragmentManager = supportFragmentManager;
        this.patientNameList = patientNameList;
        this.searchNameList.addAll(patientNameList);
        this.searchDatasList.addAll(datas);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params are resolved against it.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_appointmentlist,parent,false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {

        // Indexes datas while the count comes from patientNameList, so a datas list shorter than
        // the name list throws IndexOutOfBoundsException here.
        AppointmentModel appointmentModel=datas.get(position);

        holder.apptime.setText(appointmentModel.getApp_time());
        holder.patientname.setText(appointmentModel.getPatient_name());
        // Age and gender are joined with a slash; for example, age 34 and gender M show as 34/M.
        holder.agegen.setText(appointmentModel.getAge()+"/"+appointmentModel.getGender());
        holder.mobilenumber.setText(appointmentModel.getMobile_number());

        // An area made only of whitespace counts as empty and hides the label, so no blank line
        // takes up space in the row.
        if(appointmentModel.getArea().trim().length()==0)
        {
            holder.area.setVisibility(View.GONE);
        }
        else
        {
            holder.area.setVisibility(View.VISIBLE);
            holder.area.setText(appointmentModel.getArea());
        }

        // Only the exact value "I" hides the visit time; every other value is shown as it is.
        if(!appointmentModel.getVisit_time().equals("I")){
            holder.visit_time.setVisibility(View.VISIBLE);
            holder.visit_time.setText(appointmentModel.getVisit_time());
        }else {
            holder.visit_time.setVisibility(View.GONE);
        }

        // A new listener is set on each bind and captures this row's model, so a recycled holder
        // always acts on the item it currently shows.
        holder.row.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Dialog dialog = new Dialog(ctx);
                // Must run before setContentView, because Android rejects window feature requests
                // once content has been added.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.action_appointment);

                // requireNonNull turns a missing window into an immediate NullPointerException
                // instead of a later failure.
                WindowManager.LayoutParams wlp = Objects.requireNonNull(dialog.getWindow()).getAttributes();
                wlp.windowAnimations = R.style.animationdialog;

                Button action_call=dialog.findViewById(R.id.action_call);
                Button action_sendsms=dialog.findViewById(R.id.action_sendsms);
                action_call.setText("CALL - " + appointmentModel.getMobile_number());
                action_call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Confirmation step: the call is placed only after the user taps
                        // call_layout in this bottom sheet.
                        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(ctx);
                        bottomSheetDialog.setContentView(R.layout.alert_call_alert);
                        TextView call_name = bottomSheetDialog.findViewById(R.id.call_name);
                        LinearLayout call_layout = bottomSheetDialog.findViewById(R.id.call_layout);
                        LinearLayout dismiss_layout = bottomSheetDialog.findViewById(R.id.dismiss_layout);

                        call_name.setText("Are you sure want to call " + appointmentModel.getPatient_name() + "?");

                        call_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // When the helper reports the permission missing, it asks for it
                                // with request code 1 and no call is made on this tap, so the user
                                // has to tap again after granting it.
                                AndroidPermission androidPermission = new AndroidPermission((AppCompatActivity) ctx, Manifest.permission.CALL_PHONE);
                                if (androidPermission.checkPermissions()) {
                                    Intent phoneIntent = new Intent(Intent.ACTION_CALL);
                                    phoneIntent.setData(Uri.parse("tel:" + appointmentModel.getMobile_number()));
                                    // ACTION_CALL throws SecurityException without CALL_PHONE, so
                                    // this direct check guards startActivity; returning here skips
                                    // the dismiss below and leaves the sheet open.
                                    if (ActivityCompat.checkSelfPermission(ctx, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                        return;
                                    }
                                    ctx.startActivity(phoneIntent);
                                } else {
                                    androidPermission.requestPermissions(1);
                                }
                                bottomSheetDialog.dismiss();
                            }
                        });

                        dismiss_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                bottomSheetDialog.dismiss();

                            }
                        });

                        bottomSheetDialog.show();
                    }
                });


                action_sendsms.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // This dialog shadows the action dialog; closing it leaves the action
                        // dialog still showing underneath.
                        final Dialog dialog = new Dialog(view.getContext());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.alert_sms_alert);

                        WindowManager.LayoutParams wlp = Objects.requireNonNull(dialog.getWindow()).getAttributes();
                        wlp.windowAnimations = R.style.animationdialog;

                        ImageView btn_send = dialog.findViewById(R.id.btn_send);
                        ImageView btn_close = dialog.findViewById(R.id.img_close);

                        final EditText ed_msg = dialog.findViewById(R.id.ed_msg);

                        final SMS_Action_Appointment sms_action_appointment = new SMS_Action_Appointment(ctx);

                        btn_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });


                    // Keys that select which messages viewSMS loads: the user id from PrefManager
                    // and the patient's mobile number. The same map and recycler view are handed
                    // to sendSMS below.
                    final HashMap<String, String> viewSMSparams = new HashMap<>();
                    viewSMSparams.put("cid", new PrefManager().getUid());
                    viewSMSparams.put("mno", appointmentModel.getMobile_number());
                    RecyclerView recyclerView = dialog.findViewById(R.id.recyclerview);
                    recyclerView.setLayoutManager(new LinearLayoutManager(ctx.getApplicationContext(), RecyclerView.VERTICAL, false));

                    btn_send.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Blank or whitespace-only text is ignored, so nothing is sent and the
                            // field keeps what was typed.
                            String msg = ed_msg.getText().toString().trim();
                            if (!(msg.length() == 0)) {

                                PrefManager pref=new PrefManager();
                                // The message travels as one JSON string under the single key
                                // "data", holding cid, mno and the trimmed msg.
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("cid", pref.getUid());
                                    jsonObject.put("mno", appointmentModel.getMobile_number());
                                    jsonObject.put("msg", msg);
                                    HashMap<String, String> sendSMSparams = new HashMap<>();
                                    sendSMSparams.put("data", String.valueOf(jsonObject));
                                    sms_action_appointment.sendSMS(sendSMSparams,viewSMSparams,recyclerView,ed_msg);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                        // Loads the existing messages into the recycler view before the dialog
                        // appears.
                        sms_action_appointment.viewSMS(viewSMSparams,recyclerView);
                        dialog.show();
                    }
                });


                dialog.setTitle("Action");
                dialog.show();

            }
        });

    }

    /**
     * Case-insensitive substring search on patient names. Example: with names Anita, Ravi and
     * Sanjay, the text "AN" becomes "an"; "anita" and "sanjay" contain it, so the Anita and Sanjay
     * rows remain, in their original order. Empty text restores the full snapshot.
     */
    public void filter(String newText) {
        newText=newText.toLowerCase(Locale.getDefault());
        patientNameList.clear();
        datas.clear();

        if(newText.length()==0){
            patientNameList.addAll(searchNameList);
            datas.addAll(searchDatasList);
        }

        else {
            // Loops over the size of the name snapshot, so the data snapshot must be at least as
            // long.
            for(int i=0;i<searchNameList.size();i++){
                AppointmentModel data=searchDatasList.get(i);
                String name=searchNameList.get(i);

                if(name.toLowerCase(Locale.getDefault()).contains(newText)){
                    patientNameList.add(name);
                    datas.add(data);
                }
            }

        }

        // Refreshes the whole list, since any number of rows may have been removed or restored.
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        // The row count follows the name list, not datas.
        return patientNameList.size();
    }

    public class Holder extends RecyclerView.ViewHolder
    {
        TextView patientname,agegen,mobilenumber,visit_time,area,apptime;
        LinearLayout row;
        public Holder(View itemView) {
            super(itemView);

            row=itemView.findViewById(R.id.row);
            apptime=itemView.findViewById(R.id.appointment_time);
            patientname=itemView.findViewById(R.id.patient_name);
            agegen=itemView.findViewById(R.id.age_year);
            mobilenumber=itemView.findViewById(R.id.mobilenumber);
            visit_time=itemView.findViewById(R.id.visit_time);
            area=itemView.findViewById(R.id.area);
        }
    }
}

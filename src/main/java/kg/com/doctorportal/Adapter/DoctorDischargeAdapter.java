/*
 * Shows discharged patients in a RecyclerView and opens an action dialog when a row is tapped,
 * from which the user can view the full profile, phone the patient, open the discharge summary
 * screen or exchange SMS messages for the visit. Two lists are displayed and two are kept as
 * copies. The constructor copies the caller's data and name lists into snapshot lists, and filter
 * rebuilds the displayed lists from those snapshots. The row count comes from the name list while
 * binding reads the data list, so the two must stay the same length and aligned by index.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import kg.com.doctorportal.Actions.SMS_Action;
import kg.com.doctorportal.Activity.SummaryReportActivity;
import kg.com.doctorportal.AndroidPermission;
import kg.com.doctorportal.PrefManager;
import kg.com.doctorportal.R;
import kg.com.doctorportal.model.DoctorDischargeModel;

import org.json.JSONException;
import org.json.JSONObject;

public class DoctorDischargeAdapter extends RecyclerView.Adapter<DoctorDischargeAdapter.Holder>{
    Context ctx;
    /**
     * The displayed rows. This is the caller's own list object, so filter clears and refills the
     * caller's list in place.
     */
    ArrayList<DoctorDischargeModel> datas;
    /**
     * Replaced in the constructor by the caller's list. Its size is the item count, and filter
     * rewrites it in step with datas.
     */
    ArrayList<String> patientNameList=new ArrayList<>();
    /**
     * Unfiltered copy of the names taken at construction. filter matches the query against it and
     * restores from it.
     */
    ArrayList<String> searchNameList=new ArrayList<>();
    /**
     * Unfiltered copy of the rows, kept in the same index order as searchNameList so that entry i
     * of each refers to the same patient.
     */
    ArrayList<DoctorDischargeModel> searchDatasList=new ArrayList<>();
    FragmentManager supportFragmentManager;

    /**
     * The snapshots are taken only here. Anything the caller adds to its lists later is missing
     * from them and disappears after the next filter call.
     */
    public DoctorDischargeAdapter(Context ctx, ArrayList<DoctorDischargeModel> datas, FragmentManager supportFragmentManager, ArrayList<String> patientNameList) {
        this.ctx = ctx;
        this.datas = datas;
        this.supportFragmentManager = supportFragmentManager;
        this.patientNameList=patientNameList;

        searchNameList.addAll(patientNameList);
        searchDatasList.addAll(datas);
    }

    /**
     * Caches the row's views once per inflated row so that binding does not repeat the
     * findViewById lookups.
     */
    public class Holder extends RecyclerView.ViewHolder{
        LinearLayout row;
        TextView patient_name, age_year, admission_time, discharge_time, diagnosis,cityname,last_visit_time;

        public Holder(View view) {
            super(view);
            row=view.findViewById(R.id.row);
            patient_name=view.findViewById(R.id.patient_name);
            age_year=view.findViewById(R.id.age_year);
            admission_time=view.findViewById(R.id.admission_time);
            discharge_time=view.findViewById(R.id.discharge_time);
            diagnosis=view.findViewById(R.id.diagnosis);
            cityname=view.findViewById(R.id.city);
            last_visit_time=view.findViewById(R.id.last_visit_time);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing the parent
        // still lets the layout parameters of row_doctordischarge apply.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.row_doctordischarge,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        // Indexes datas with a position bounded by patientNameList's size. This relies on datas
        // holding at least as many entries as the name list.
        final DoctorDischargeModel doctorDischargeModel=datas.get(position);

        // Room number in brackets after the name, for example a patient in room 12 shows as "NAME
        // ( 12 )".
        holder.patient_name.setText(doctorDischargeModel.getPatient_name()+" ( "+doctorDischargeModel.getRoom_no()+" )");
        holder.age_year.setText(doctorDischargeModel.getAge_year()+"/"+doctorDischargeModel.getGender());
        holder.admission_time.setText("DOA :"+doctorDischargeModel.getAdmission_time());
        holder.discharge_time.setText("DOD :"+doctorDischargeModel.getDischarge_time());
        holder.diagnosis.setText(doctorDischargeModel.getDiagnosis());
        // A recycled row may have hidden this view for an earlier patient. Each branch therefore
        // sets visibility explicitly. A value of only spaces counts as empty after trim. The
        // getter must not return null, or trim throws.
        if(doctorDischargeModel.getLast_visit_time().trim().equals(""))
            holder.last_visit_time.setVisibility(View.GONE);
        else{
            holder.last_visit_time.setText("Last Visit :"+doctorDischargeModel.getLast_visit_time());
            holder.last_visit_time.setVisibility(View.VISIBLE);
        }

        // Same rule as the last visit: a blank city collapses the view so that it takes no space
        // in the row.
        if(doctorDischargeModel.getCityname().trim().equals(""))
            holder.cityname.setVisibility(View.GONE);
        else{
            holder.cityname.setText(doctorDischargeModel.getCityname());
            holder.cityname.setVisibility(View.VISIBLE);
        }

        // A new listener per bind captures this position's model, so the dialogs opened below
        // always act on the patient shown in the row.
        holder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a fresh action dialog. Each of the four buttons below then opens
                // its own dialog or screen on top of it without dismissing it.
                final Dialog mdialog = new Dialog(ctx);
                mdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mdialog.setContentView(R.layout.action_discharge_dialog);
                mdialog.getWindow().getAttributes().windowAnimations = R.style.animationdialog;
                Button action_profile = mdialog.findViewById(R.id.action_profile);
                Button action_call = mdialog.findViewById(R.id.action_call);
                Button action_dischargesummary = mdialog.findViewById(R.id.action_dischargesummary);
                Button action_sendsms = mdialog.findViewById(R.id.action_sendsms);

                action_call.setText("CALL - "+doctorDischargeModel.getMobile_number());

                //Bind ---> Action profile
                action_profile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read-only profile popup with every field of the model. It is closed only
                        // by the close icon or by the default dialog cancel behaviour.
                        Dialog dialog=new Dialog(v.getContext());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.ip_alert);

                        TextView patient_name=dialog.findViewById(R.id.patient_name);
                        TextView patient_code=dialog.findViewById(R.id.patient_code);
                        TextView age_year=dialog.findViewById(R.id.age_year);
                        TextView mobile_number=dialog.findViewById(R.id.mobile_number);
                        TextView room_no=dialog.findViewById(R.id.room_no);
                        TextView diagnosis=dialog.findViewById(R.id.diagnosis);
                        TextView clinician_name=dialog.findViewById(R.id.clinician_name);
                        TextView last_visit_time=dialog.findViewById(R.id.last_visit_time);
                        TextView admission_time=dialog.findViewById(R.id.admission_time);
                        TextView discharge_time=dialog.findViewById(R.id.discharge_time);
                        TextView corporate = dialog.findViewById(R.id.corporate);
                        TextView manager_name=dialog.findViewById(R.id.manager_name);
                        TextView stay_days=dialog.findViewById(R.id.stay_days);
                        TextView referral_doctor_name=dialog.findViewById(R.id.referral_doctor_name);
                        TextView referral_hospital_name=dialog.findViewById(R.id.referral_hospital_name);
                        TextView referral_mobile_no=dialog.findViewById(R.id.referral_mobile_no);
                        TextView attender_name=dialog.findViewById(R.id.attender_name);
                        TextView address=dialog.findViewById(R.id.address);

                        patient_name.setText(doctorDischargeModel.getPatient_name());
                        patient_code.setText(doctorDischargeModel.getPatient_code());
                        age_year.setText(doctorDischargeModel.getAge_year()+"/"+doctorDischargeModel.getGender());
                        mobile_number.setText(doctorDischargeModel.getMobile_number());
                        room_no.setText(doctorDischargeModel.getRoom_no());
                        diagnosis.setText(doctorDischargeModel.getDiagnosis());
                        clinician_name.setText(doctorDischargeModel.getClinician_name());
                        last_visit_time.setText(doctorDischargeModel.getLast_visit_time());
                        admission_time.setText(doctorDischargeModel.getAdmission_time());
                        discharge_time.setText(doctorDischargeModel.getDischarge_time());

                        manager_name.setText(doctorDischargeModel.getManager_name());
                        stay_days.setText(doctorDischargeModel.getStay_days());
                        // The three referral fields may hold the literal text "null". For example,
                        // a referral doctor stored as "null" shows blank, while other fields are
                        // shown exactly as stored.
                        referral_doctor_name.setText(doctorDischargeModel.getReferral_doctor_name().equals("null")? "":doctorDischargeModel.getReferral_doctor_name());
                        referral_hospital_name.setText(doctorDischargeModel.getReferral_hospital_name().equals("null")? "":doctorDischargeModel.getReferral_hospital_name());
                        referral_mobile_no.setText(doctorDischargeModel.getReferral_mobile_no().equals("null")? "":doctorDischargeModel.getReferral_mobile_no());
                        attender_name.setText(doctorDischargeModel.getAttender_name());
                        address.setText(doctorDischargeModel.getAddress());

                        corporate.setText(doctorDischargeModel.getCorporate());

                        dialog.getWindow().getAttributes().windowAnimations = R.style.animationdialog;
                        ImageView close = dialog.findViewById(R.id.close);
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                });

                //Bind ---> Action Call
                action_call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Bottom sheet asking for confirmation before dialling. The dismiss area
                        // only closes it.
                        final BottomSheetDialog dialog=new BottomSheetDialog(ctx);
                        dialog.setContentView(R.layout.alert_call_alert);

                        TextView call_name=dialog.findViewById(R.id.call_name);
                        LinearLayout call_layout=dialog.findViewById(R.id.call_layout);
                        LinearLayout dismiss_layout=dialog.findViewById(R.id.dismiss_layout);

                        call_name.setText("Are you sure want to call "+doctorDischargeModel.getPatient_name()+"?");
                        call_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Casts ctx to AppCompatActivity, so the adapter must be created
                                // with an activity of that type as context or this tap throws
                                // ClassCastException.
                                AndroidPermission permission=new AndroidPermission((AppCompatActivity) ctx,Manifest.permission.CALL_PHONE);
                                // With the permission granted, ACTION_CALL dials immediately with
                                // no dialler confirmation. Without it, a runtime request is made
                                // with request code 1 and no call happens on this tap, so the user
                                // must tap again.
                                if(permission.checkPermissions()){
                                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                                    callIntent.setData(Uri.parse("tel:" + doctorDischargeModel.getMobile_number()));
                                    // Repeats the permission test through ActivityCompat just
                                    // before starting the call. If it fails, the return skips the
                                    // dismiss below and the sheet stays open.
                                    if (ActivityCompat.checkSelfPermission(ctx, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                        return;
                                    }
                                    ctx.startActivity(callIntent);
                                }else
                                    permission.requestPermissions(1);
                                // Reached after the call starts or after the permission request,
                                // closing the confirmation sheet in both cases.
                                dialog.dismiss();
                            }
                        });
                        dismiss_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                });

                //Bind ---> Action Dischargesummary
                action_dischargesummary.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the summary screen for this visit, passing the visit id, patient
                        // name and patient code under the keys vid, patname and patcode.
                        Intent intent = new Intent(ctx, SummaryReportActivity.class);
                        intent.putExtra("vid", doctorDischargeModel.getTrn_visit_id());
                        intent.putExtra("patname", doctorDischargeModel.getPatient_name());
                        intent.putExtra("patcode", doctorDischargeModel.getPatient_code());
                        ctx.startActivity(intent);
                    }
                });

                //Bind ---> Action Send SMS
                action_sendsms.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Message dialog for the visit. It shows earlier messages in a list and
                        // has a text field plus a send icon for a new one.
                        Dialog sms_dialog=new Dialog(v.getContext());
                        sms_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        sms_dialog.setContentView(R.layout.alert_sms_alert);
                        sms_dialog.getWindow().getAttributes().windowAnimations = R.style.animationdialog;
                        ImageView btnsend = sms_dialog.findViewById(R.id.btn_send);
                        ImageView img_close = sms_dialog.findViewById(R.id.img_close);
                        EditText ed_msg = sms_dialog.findViewById(R.id.ed_msg);

                        // One SMS_Action instance serves both the initial load and every send in
                        // this dialog.
                        final SMS_Action sms_action = new SMS_Action(ctx);
                        //eventlistener
                        img_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sms_dialog.dismiss();
                            }
                        });

                        // Holds the visit id under visitid. The same map and RecyclerView are
                        // given to both viewSMS and sendSMS, so both work on this visit's message
                        // list.
                        HashMap viewSMSparams = new HashMap<>();
                        viewSMSparams.put("visitid", doctorDischargeModel.getTrn_visit_id());
                        final RecyclerView rv = sms_dialog.findViewById(R.id.recyclerview);

                        // The layout manager must be set before viewSMS fills the list, or the
                        // RecyclerView lays out no items.
                        rv.setLayoutManager(new LinearLayoutManager(ctx.getApplicationContext(), LinearLayoutManager.VERTICAL, false));

                        btnsend.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The message is trimmed, and an empty or whitespace-only message
                                // does nothing, so no request is built.
                                String msg = ed_msg.getText().toString().trim();
                                if (msg.length() != 0) {
                                    PrefManager pref = new PrefManager();
                                    // The payload is a JSON object with the user's uid as cid, the
                                    // visit id, the patient's mobile number as mno, and the text.
                                    // It is sent as a string under the single key data.
                                    JSONObject jsonObject = new JSONObject();
                                    try {
                                        jsonObject.put("cid", pref.getUid());
                                        jsonObject.put("visitid", doctorDischargeModel.getTrn_visit_id());
                                        jsonObject.put("mno", doctorDischargeModel.getMobile_number());
                                        jsonObject.put("msg", msg);
                                        HashMap<String, String> params = new HashMap<>();
                                        params.put("data", String.valueOf(jsonObject));
                                        sms_action.sendSMS(params, viewSMSparams, rv, ed_msg);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                        // Loads the visit's existing messages when the dialog opens, before the
                        // user sends anything.
                        sms_action.viewSMS(viewSMSparams, rv);

                        sms_dialog.show();
                    }
                });
                mdialog.setTitle("Action");
                mdialog.show();
            }
        });
    }

    //Search
    public void filter(String charText) {
        // The query and every candidate name are lowercased with the same default locale, so
        // matching ignores case.
        charText=charText.toLowerCase(Locale.getDefault());

        // Both displayed lists are emptied first and refilled below from the snapshots, which stay
        // untouched.
        patientNameList.clear();
        datas.clear();

        // An empty query restores every row in its original order.
        if(charText.length()==0){
            patientNameList.addAll(searchNameList);
            datas.addAll(searchDatasList);
        }else{
            // Walks the snapshot names by index and takes the row at the same index, keeping the
            // two displayed lists aligned. For example, with names ALPHA and RALPH, the query "ra"
            // keeps only RALPH, while "al" keeps both.
            for(int i=0;i<searchNameList.size();i++){
                DoctorDischargeModel data=searchDatasList.get(i);
                String patientName=searchNameList.get(i);

                if(patientName.toLowerCase(Locale.getDefault()).contains(charText)){
                    patientNameList.add(patientName);
                    datas.add(data);
                }
            }
        }
        // The whole list changes at once, so a full rebind is used instead of per-item
        // notifications.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The count is the size of the name list, not of datas. Both are rebuilt together in
        // filter.
        return patientNameList.size();
    }

}

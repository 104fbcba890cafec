/*
 * Shows admitted patients in a RecyclerView; each row gives the name with room number, age and
 * gender, admission time, diagnosis, city and last visit. Tapping a row opens an action dialog
 * with four paths: a profile dialog listing every stored field, a confirmed phone call, the
 * discharge summary screen opened through an Intent, and an SMS dialog that loads and sends
 * messages for the visit through SMS_Action. Rows are read from datas but counted from
 * patientNameList, so both must stay index-aligned. filter rebuilds them in place from snapshots
 * copied in the constructor. The call path needs ctx to be an AppCompatActivity and the CALL_PHONE
 * permission.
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

import kg.com.doctorportal.Actions.SMS_Action;
import kg.com.doctorportal.Activity.SummaryReportActivity;
import kg.com.doctorportal.AndroidPermission;
import kg.com.doctorportal.PrefManager;
import kg.com.doctorportal.R;
import kg.com.doctorportal.model.DoctorAdmissionModel;

import org.json.JSONException;
import org.json.JSONObject;

public class DoctorAdmissionAdapter extends RecyclerView.Adapter<DoctorAdmissionAdapter.Holder> {

    /**
     * Used for dialogs, the permission helper and starting activities. The call path casts it to
     * AppCompatActivity, so any other Context there throws ClassCastException.
     */
    Context ctx;
    /**
     * The caller's own list, filtered in place by filter; entry i describes the patient whose name
     * is at index i of patientNameList.
     */
    ArrayList<DoctorAdmissionModel> datas;
    ArrayList<String> patientNameList=new ArrayList<>();
    FragmentManager supportFragmentManager;

    /**
     * Unfiltered copies made once in the constructor. They are the only source filter rebuilds
     * from, so entries added to the caller's lists later are lost on the next filter call.
     */
    ArrayList<String> searchNameList=new ArrayList<>();
    ArrayList<DoctorAdmissionModel> searchDatasList=new ArrayList<>();

    /**
     * Both list arguments are kept by reference and also copied into the search snapshots, so they
     * must already be filled and aligned when the adapter is created.
     */
    public DoctorAdmissionAdapter(Context ctx, ArrayList<DoctorAdmissionModel> datas, FragmentManager supportFragmentManager, ArrayList<String> patientNameList) {
        this.ctx = ctx;
        this.datas = datas;
        this.supportFragmentManager = supportFragmentManager;
        this.patientNameList = patientNameList;
        this.searchNameList.addAll(patientNameList);
        this.searchDatasList.addAll(datas);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the row's layout params are resolved against it.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_doctoradmission,parent,false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {

        // Final so the nested click listeners below can capture this exact admission, even after
        // the holder is rebound to another position.
        final DoctorAdmissionModel doctorAdmissionModel=datas.get(position);

        // The room number is appended in parentheses; for example, Ravi in room 12 shows as "Ravi
        // ( 12 )".
        holder.patient_name.setText(doctorAdmissionModel.getPatient_name()+" ( "+doctorAdmissionModel.getRoom_no()+" )");
        holder.age_year.setText(doctorAdmissionModel.getAge_year()+"/"+doctorAdmissionModel.getGender());
        holder.admission_time.setText(doctorAdmissionModel.getAdmission_time());
        holder.diagnosis.setText(doctorAdmissionModel.getDiagnosis());

        // A city that is blank after trimming hides the label, so the row has no empty line.
        if(doctorAdmissionModel.getCityname().trim().equals("")){
            holder.city.setVisibility(View.GONE);
        }else{
            holder.city.setText(doctorAdmissionModel.getCityname());
            holder.city.setVisibility(View.VISIBLE);
        }

        // The value gets a prefix; for example, 10:30 AM shows as "Last Visit :10:30 AM". A blank
        // value hides the label.
        if(doctorAdmissionModel.getLast_visit_time().trim().equals("")){
            holder.last_visit_time.setVisibility(View.GONE);
        }else{
            holder.last_visit_time.setText("Last Visit :"+doctorAdmissionModel.getLast_visit_time());
            holder.last_visit_time.setVisibility(View.VISIBLE);
        }
        holder.city.setText((doctorAdmissionModel.getCityname().equals("")) ? "" : doctorAdmissionModel.getCityname());


        holder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog dialog = new Dialog(ctx);
                // Must precede setContentView, because Android refuses window feature requests
                // once content is set.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                dialog.setContentView(R.layout.action_admission_dialog);
                // requireNonNull makes a missing window fail at once with NullPointerException.
                WindowManager.LayoutParams wlp = Objects.requireNonNull(dialog.getWindow()).getAttributes();
                wlp.windowAnimations = R.style.animationdialog;

                Button action_profile=dialog.findViewById(R.id.action_profile);
                Button action_call=dialog.findViewById(R.id.action_call);
                Button action_dischargesummary=dialog.findViewById(R.id.action_dischargesummary);
                Button action_sendsms=dialog.findViewById(R.id.action_sendsms);
                action_call.setText("CALL - "+doctorAdmissionModel.getMobile_number());

                action_profile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Built from the clicked button's context and shown on top of the action
                        // dialog. It fills every stored field of the admission, including those
                        // the row leaves out, such as patient code, clinician, corporate, manager,
                        // referral and attender details.
                        Dialog profile_dialog = new Dialog(view.getContext());
                        profile_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                        profile_dialog.setContentView(R.layout.ip_alert);

                        final TextView patient_name = profile_dialog.findViewById(R.id.patient_name);
                        final TextView patient_code = profile_dialog.findViewById(R.id.patient_code);
                        final TextView age_year = profile_dialog.findViewById(R.id.age_year);
                        final TextView mobile_number = profile_dialog.findViewById(R.id.mobile_number);
                        final TextView room_no = profile_dialog.findViewById(R.id.room_no);
                        final TextView diagnosis = profile_dialog.findViewById(R.id.diagnosis);
                        final TextView clinician_name = profile_dialog.findViewById(R.id.clinician_name);
                        final TextView last_visit_time = profile_dialog.findViewById(R.id.last_visit_time);
                        final TextView admission_time = profile_dialog.findViewById(R.id.admission_time);
                        final TextView corporate = profile_dialog.findViewById(R.id.corporate);

                        final TextView manager_name = profile_dialog.findViewById(R.id.manager_name);
                        final TextView stay_days = profile_dialog.findViewById(R.id.stay_days);
                        final TextView referral_doctor_name = profile_dialog.findViewById(R.id.referral_doctor_name);
                        final TextView referral_hospital_name = profile_dialog.findViewById(R.id.referral_hospital_name);
                        final TextView referral_mobile_no = profile_dialog.findViewById(R.id.referral_mobile_no);
                        final TextView attender_name = profile_dialog.findViewById(R.id.attender_name);
                        final TextView address = profile_dialog.findViewById(R.id.address);

                        patient_name.setText(doctorAdmissionModel.getPatient_name());
                        patient_code.setText(doctorAdmissionModel.getPatient_code());
                        age_year.setText(doctorAdmissionModel.getAge_year()+"/"+doctorAdmissionModel.getGender());
                        mobile_number.setText(doctorAdmissionModel.getMobile_number());
                        room_no.setText(doctorAdmissionModel.getRoom_no());
                        diagnosis.setText(doctorAdmissionModel.getDiagnosis());
                        clinician_name.setText(doctorAdmissionModel.getClinician_name());
                        last_visit_time.setText(doctorAdmissionModel.getLast_visit_time());
                        admission_time.setText(doctorAdmissionModel.getAdmission_time());
                        corporate.setText(doctorAdmissionModel.getCorporate());

                        manager_name.setText(doctorAdmissionModel.getManager_name());
                        stay_days.setText(doctorAdmissionModel.getStay_days());
                        // Any referral field equal to the literal text "null" is shown blank; the
                        // other fields are set as they are.
                        referral_doctor_name.setText((doctorAdmissionModel.getReferral_doctor_name().equals("null")) ? "" : doctorAdmissionModel.getReferral_doctor_name());
                        referral_hospital_name.setText((doctorAdmissionModel.getReferral_hospital_name().equals("null")) ? "" : doctorAdmissionModel.getReferral_hospital_name());
                        referral_mobile_no.setText((doctorAdmissionModel.getReferral_mobile_no().equals("null")) ? "" : doctorAdmissionModel.getReferral_mobile_no());
                        attender_name.setText(doctorAdmissionModel.getAttender_name());
                        address.setText(doctorAdmissionModel.getAddress());



                        WindowManager.LayoutParams wlp = Objects.requireNonNull(profile_dialog.getWindow()).getAttributes();
                        wlp.windowAnimations = R.style.animationdialog;


                        ImageView img_close=profile_dialog.findViewById(R.id.close);

                        // Closing the profile dismisses only this dialog; the action dialog behind
                        // it stays open.
                        img_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                profile_dialog.dismiss();
                            }
                        });

                        profile_dialog.show();

                    }
                });

                action_call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Confirmation step: the phone call happens only after call_layout in this
                        // bottom sheet is tapped.
                        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(ctx);
                        bottomSheetDialog.setContentView(R.layout.alert_call_alert);
                        TextView call_name = bottomSheetDialog.findViewById(R.id.call_name);
                        LinearLayout call_layout = bottomSheetDialog.findViewById(R.id.call_layout);
                        LinearLayout dismiss_layout = bottomSheetDialog.findViewById(R.id.dismiss_layout);

                        call_name.setText("Are you sure want to call " + doctorAdmissionModel.getPatient_name() + "?");

                        call_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // If the helper finds the permission missing, it requests it with
                                // code 1 and this tap places no call, so the user has to tap again
                                // once it is granted.
                                AndroidPermission androidPermission = new AndroidPermission((AppCompatActivity) ctx, Manifest.permission.CALL_PHONE);
                                if (androidPermission.checkPermissions()) {
                                    Intent phoneIntent = new Intent(Intent.ACTION_CALL);
                                    phoneIntent.setData(Uri.parse("tel:" + doctorAdmissionModel.getMobile_number()));
                                    // ACTION_CALL throws SecurityException without CALL_PHONE, so
                                    // this check guards startActivity; returning here skips the
                                    // dismiss below and the sheet stays visible.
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

                action_dischargesummary.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the summary screen for this visit. The visit id, patient name and
                        // patient code travel only as extras under the keys vid, patname and
                        // patcode.
                        Intent intent = new Intent(ctx, SummaryReportActivity.class);
                        intent.putExtra("vid", doctorAdmissionModel.getTrn_visit_id());
                        intent.putExtra("patname", doctorAdmissionModel.getPatient_name());
                        intent.putExtra("patcode", doctorAdmissionModel.getPatient_code());
                        ctx.startActivity(intent);
                    }
                });

                action_sendsms.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // This dialog shadows the action dialog; its close button dismisses only
                        // the SMS dialog.
                        final Dialog dialog = new Dialog(view.getContext());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.alert_sms_alert);

                        WindowManager.LayoutParams wlp = Objects.requireNonNull(dialog.getWindow()).getAttributes();
                        wlp.windowAnimations = R.style.animationdialog;

                        ImageView btn_send = dialog.findViewById(R.id.btn_send);
                        ImageView btn_close = dialog.findViewById(R.id.img_close);

                        final EditText ed_msg = dialog.findViewById(R.id.ed_msg);

                        // One SMS_Action per opened SMS dialog, shared by the viewSMS call and
                        // every send from this dialog.
                        final SMS_Action sms_action = new SMS_Action(ctx);

                        btn_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });

                        // Messages are selected by visit id alone, whereas the sent payload also
                        // carries cid and mno. The same map and recycler view go to sendSMS as
                        // well.
                        final HashMap<String, String> viewSMSparams = new HashMap<>();
                        viewSMSparams.put("visitid", doctorAdmissionModel.getTrn_visit_id());
                        RecyclerView recyclerView = dialog.findViewById(R.id.recyclerview);
                        recyclerView.setLayoutManager(new LinearLayoutManager(ctx.getApplicationContext(), RecyclerView.VERTICAL, false));

                        btn_send.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Trimmed text that comes out empty sends nothing and leaves the
                                // field unchanged.
                                String msg = ed_msg.getText().toString().trim();
                                if (!(msg.length() == 0)) {

                                    PrefManager pref = new PrefManager();
                                    JSONObject jsonObject = new JSONObject();
                                    try {
                                        // The whole message is packed as one JSON string under the
                                        // key "data", holding the user id, the visit id, the
                                        // mobile number and the text.
                                        jsonObject.put("cid", pref.getUid());
                                        jsonObject.put("visitid", doctorAdmissionModel.getTrn_visit_id());
                                        jsonObject.put("mno", doctorAdmissionModel.getMobile_number());
                                        jsonObject.put("msg", msg);
                                        HashMap<String, String> sendSMSparams = new HashMap<>();
                                        sendSMSparams.put("data", String.valueOf(jsonObject));
                                        sms_action.sendSMS(sendSMSparams, viewSMSparams, recyclerView, ed_msg);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                        // Fills the recycler view with the visit's existing messages before the
                        // dialog is shown.
                        sms_action.viewSMS(viewSMSparams, recyclerView);
                        dialog.show();
                    }
                });

                dialog.setTitle("Action");
                dialog.show();
            }
        });
    }

    /**
     * Case-insensitive substring match on patient names. Example: with names Meena, Ramesh and
     * Suresh, the text "ESH" becomes "esh"; "ramesh" and "suresh" match, so those two rows remain,
     * in their original order. Empty text restores every snapshot entry.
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
                DoctorAdmissionModel data=searchDatasList.get(i);
                String name=searchNameList.get(i);

                if(name.toLowerCase(Locale.getDefault()).contains(newText)){
                    patientNameList.add(name);
                    datas.add(data);
                }
            }

        }

        // Redraws the whole list, because the number of rows may have changed in either direction.
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        // The count comes from the name list, so onBindViewHolder relies on datas being at least
        // this long.
        return patientNameList.size();
    }

    public class Holder extends RecyclerView.ViewHolder
    {
        TextView patient_name,age_year,admission_time,diagnosis,last_visit_time,city;
        LinearLayout row;
        public Holder(View itemView) {
            super(itemView);

            row=itemView.findViewById(R.id.row);
            patient_name=itemView.findViewById(R.id.patient_name);
            age_year=itemView.findViewById(R.id.age_year);
            admission_time=itemView.findViewById(R.id.admission_time);
            diagnosis=itemView.findViewById(R.id.diagnosis);
            last_visit_time=itemView.findViewById(R.id.last_visit_time);
            city=itemView.findViewById(R.id.city);
        }
    }
}

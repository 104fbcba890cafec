/*
 * Binds a list of in-patient records to the rows of a RecyclerView. Each row shows name, room, age
 * and gender, admission time and diagnosis, plus optional city, last-visit and clinician lines.
 * Tapping a row opens an action dialog. Its buttons start report, discharge and summary screens
 * with the row's visit id and patient details as extras, show a profile dialog, place a phone call
 * after a permission check, or open an SMS dialog that works through SMS_Action. Displayed rows
 * live in two parallel lists, datas and patientNameList, and filter rebuilds them from snapshot
 * copies taken at construction. A private AsyncTask saves a file from a URL into a folder on
 * external storage.
 */
package kg.com.doctorportal.Adapter;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import kg.com.doctorportal.Actions.SMS_Action;
import kg.com.doctorportal.Activity.DischargeIntimation_IP;
import kg.com.doctorportal.Activity.InterimLabReportActivity;
import kg.com.doctorportal.Activity.LabReportActivity;
import kg.com.doctorportal.Activity.Pacs_report;
import kg.com.doctorportal.Activity.ScanreportActivity;
import kg.com.doctorportal.Activity.SummaryReportActivity;
import kg.com.doctorportal.AndroidPermission;
import kg.com.doctorportal.Download.DownloadDischargeSummaryPDF;
import kg.com.doctorportal.PrefManager;
import kg.com.doctorportal.R;
import kg.com.doctorportal.model.DoctorIpModel;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * Row count comes from patientNameList while rows are bound from datas, so the two lists must stay
 * the same length and index-aligned; filter keeps them aligned by adding to both in the same step.
 */
public class DoctorIpAdapter extends RecyclerView.Adapter<DoctorIpAdapter.Holder> {

    /**
     * Used to build dialogs and start activities; the call action casts it to AppCompatActivity,
     * so it must be an activity of that type or that cast throws ClassCastException.
     */
    Context ctx;
    /**
     * datas and patientNameList hold the caller's own list objects, so the clear and add calls in
     * filter change the caller's lists as well.
     */
    ArrayList<DoctorIpModel> datas;
    FragmentManager supportFragmentManager;
    ArrayList<String> patientNameList = new ArrayList<>();
    /**
     * Snapshots of the full names and records, filled once in the constructor and not changed
     * afterward; filter reads them by the same index, so name i must belong to record i.
     */
    ArrayList<String> searchNameList = new ArrayList<>();
    ArrayList<DoctorIpModel> searchDatasList = new ArrayList<>();
    /**
     * When this equals "admitunit" after trimming, the clinician line is hidden on every row; any
     * other value shows it.
     */
    String unit;
    public DoctorIpAdapter(Context ctx, ArrayList<DoctorIpModel> datas,
                           FragmentManager supportFragmentManager,
                           ArrayList<String> patientNameList, String unit) {
        this.ctx = ctx;
        this.datas = datas;
        this.supportFragmentManager = supportFragmentManager;
        this.patientNameList = patientNameList;
        // Copying into the snapshot lists here, before any filtering, is what lets an empty query
        // later restore every original row after datas has been cleared.
        this.searchNameList.addAll(patientNameList);
        this.searchDatasList.addAll(datas);
        this.unit = unit;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_doctorip, parent, false);
        return new Holder(itemView);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The record is held in a final local so every listener created below, including those
        // inside the dialogs, keeps using this row's patient.
        final DoctorIpModel ip = datas.get(position);
        // Example: name Ravi and room 12 give "Ravi ( 12 ) ".
        holder.patient_name.setText(ip.getPatient_name() + " ( " + ip.getRoom_no() + " ) ");
        holder.age_year.setText(ip.getAge_year() + "/" + ip.getGender());
        holder.admission_time.setText(ip.getAdmission_time());
        holder.diagnosis.setText(ip.getDiagnosis());

        String admittedToday = ip.getIs_admitted_today();

        // Only the exact string "1" shows the new-admission icon; every other value sets it to
        // GONE so a reused view doesn't keep the icon from an earlier row.
        if(admittedToday.equals("1")){
            holder.new_icon.setVisibility(View.VISIBLE);
            holder.new_icon.setImageResource(R.drawable.newicon);
        }else{
            holder.new_icon.setVisibility(View.GONE);
        }

        // Trimming first means a whitespace-only city such as "  " counts as empty, and the line
        // is removed from the layout rather than shown blank; the else branch resets VISIBLE
        // because holders are reused.
        if(ip.getCityname().trim().equals("")){
            holder.cityname.setVisibility(View.GONE);
        }else{
            holder.cityname.setText(ip.getCityname());
            holder.cityname.setVisibility(View.VISIBLE);
        }

        // Same empty-after-trim rule as the city; the "Last Visit" prefix is added only when a
        // time exists.
        if(ip.getLast_visit_time().trim().equals("")){
            holder.last_visit_time.setVisibility(View.GONE);

        }else{
            holder.last_visit_time.setText("Last Visit : "+ip.getLast_visit_time());
            holder.last_visit_time.setVisibility(View.VISIBLE);

        }


        if(unit.trim().equals("admitunit")){
            holder.admit_unit.setVisibility(View.GONE);

        }else{
            holder.admit_unit.setText(ip.getClinician_name());
            holder.admit_unit.setVisibility(View.VISIBLE);

        }

        // A new action dialog is built on every tap, so its buttons are wired again each time and
        // bound to this row's record.
        holder.row.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                final Dialog main_dialog = new Dialog(ctx);
                main_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                main_dialog.setContentView(R.layout.action_ip_dialog);
                main_dialog.getWindow().getAttributes().windowAnimations = R.style.animationdialog;

                Button pacsreport = main_dialog.findViewById(R.id.pacsreport);
                Button scanreport = main_dialog.findViewById(R.id.scanreport);
                Button action_discharge_intimation = main_dialog.findViewById(R.id.action_discharge_intimation);
                Button action_profile = main_dialog.findViewById(R.id.action_profile);
                Button action_labreport = main_dialog.findViewById(R.id.action_labreport);
                Button action_interim_labreport = main_dialog.findViewById(R.id.action_interim_labreport);
                Button action_call = main_dialog.findViewById(R.id.action_call);
                Button action_summaryreport = main_dialog.findViewById(R.id.action_dischargesummary);
                // The label shows the same number that the call action later dials.
                action_call.setText("CALL - "+ip.getMobile_number());
                Button action_sendsms = main_dialog.findViewById(R.id.action_sendsms);

                // The interim lab report button appears only when the record's flag is exactly
                // "1".
                if(ip.getIsInterimReport().equals("1")){
                    action_interim_labreport.setVisibility(View.VISIBLE);
                }else{
                    action_interim_labreport.setVisibility(View.GONE);

                }

                // The PACS and scan screens are started with no extras, and the action dialog is
                // left open behind them.
                pacsreport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(ctx, Pacs_report.class);
                        ctx.startActivity(intent);

                    }
                });

                scanreport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(ctx, ScanreportActivity.class);
                        ctx.startActivity(intent);
                    }
                });

                // Visit id, room, name, code, gender, address and mobile are passed under short
                // keys, which the target screen must read with the same names.
                action_discharge_intimation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(ctx, DischargeIntimation_IP.class);
                        i.putExtra("trn_visit_id", ip.getTrn_visit_id());
                        i.putExtra("room_no", ip.getRoom_no());
                        i.putExtra("patname", ip.getPatient_name());
                        i.putExtra("patcode", ip.getPatient_code());
                        i.putExtra("patgen", ip.getGender());
                        i.putExtra("patadd", ip.getAddress());
                        i.putExtra("patmno", ip.getMobile_number());
                        Log.d("vid", ip.getTrn_visit_id());
                        ctx.startActivity(i);

                    }
                });

                action_profile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The profile dialog is built from the clicked view's context and filled
                        // from the same record. It is shown only after the action dialog is
                        // dismissed, so one dialog is on screen at a time.
                        final Dialog profile_dialog = new Dialog(view.getContext());
                        profile_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        profile_dialog.setContentView(R.layout.ip_alert);


                        TextView patient_name = profile_dialog.findViewById(R.id.patient_name);
                        TextView patient_code = profile_dialog.findViewById(R.id.patient_code);
                        TextView age_year = profile_dialog.findViewById(R.id.age_year);
                        TextView mobile_number = profile_dialog.findViewById(R.id.mobile_number);
                        TextView room_no = profile_dialog.findViewById(R.id.room_no);
                        TextView diagnosis = profile_dialog.findViewById(R.id.diagnosis);
                        TextView clinician_name = profile_dialog.findViewById(R.id.clinician_name);
                        TextView last_visit_time = profile_dialog.findViewById(R.id.last_visit_time);
                        TextView admission_time = profile_dialog.findViewById(R.id.admission_time);
                        TextView corporate = profile_dialog.findViewById(R.id.corporate);
                        TextView manager_name = profile_dialog.findViewById(R.id.manager_name);
                        TextView stay_days = profile_dialog.findViewById(R.id.stay_days);
                        TextView referral_doctor_name = profile_dialog.findViewById(R.id.referral_doctor_name);
                        TextView referral_hospital_name = profile_dialog.findViewById(R.id.referral_hospital_name);
                        TextView referral_mobile_no = profile_dialog.findViewById(R.id.referral_mobile_no);
                        TextView attender_name = profile_dialog.findViewById(R.id.attender_name);
                        TextView address = profile_dialog.findViewById(R.id.address);

                        patient_name.setText(ip.getPatient_name());
                        patient_code.setText(ip.getPatient_code());
                        age_year.setText(ip.getAge_year()+"/"+ip.getGender());
                        mobile_number.setText(ip.getMobile_number());
                        room_no.setText(ip.getRoom_no());
                        diagnosis.setText(ip.getDiagnosis());
                        clinician_name.setText(ip.getClinician_name());
                        last_visit_time.setText(ip.getLast_visit_time());
                        admission_time.setText(ip.getAdmission_time());
                        corporate.setText(ip.getCorp_name());
                        manager_name.setText(ip.getManager_name());
                        stay_days.setText(ip.getStay_days());
                        // Referral fields holding the literal text "null" are shown as empty; the
                        // other fields are shown as stored.
                        referral_doctor_name.setText(ip.getReferral_doctor_name().equals("null") ? "" : ip.getReferral_doctor_name());
                        referral_hospital_name.setText(ip.getReferral_hospital_name().equals("null") ? "" : ip.getReferral_hospital_name());
                        referral_mobile_no.setText(ip.getReferral_mobile_no().equals("null") ? "" : ip.getReferral_mobile_no());
                        attender_name.setText(ip.getAttender_name());
                        address.setText(ip.getAddress());

                        profile_dialog.getWindow().getAttributes().windowAnimations = R.style.animationdialog;

                        ImageView close = profile_dialog.findViewById(R.id.close);

                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                profile_dialog.dismiss();
                            }
                        });

                        main_dialog.dismiss();
                        profile_dialog.show();

                    }
                });

                // Both lab report actions close the action dialog first, then pass the patient
                // name and visit id under "patname" and "visitid".
                action_labreport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        main_dialog.dismiss();

                        Intent i = new Intent(ctx, LabReportActivity.class);
                        i.putExtra("patname", ip.getPatient_name());
                        i.putExtra("visitid", ip.getTrn_visit_id());

                        ctx.startActivity(i);
                    }
                });
                action_interim_labreport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        main_dialog.dismiss();

                        Intent i = new Intent(ctx, InterimLabReportActivity.class);
                        i.putExtra("patname", ip.getPatient_name());
                        i.putExtra("visitid", ip.getTrn_visit_id());

                        ctx.startActivity(i);
                    }
                });
                action_call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The call is confirmed in a bottom sheet; nothing is dialed until the
                        // user taps the call area.
                        final BottomSheetDialog dialog = new BottomSheetDialog(ctx);
                        dialog.setContentView(R.layout.alert_call_alert);
                        TextView callname = dialog.findViewById(R.id.call_name);
                        LinearLayout call_layout = dialog.findViewById(R.id.call_layout);
                        LinearLayout dismiss_layout = dialog.findViewById(R.id.dismiss_layout);

                        callname.setText("Are you sure want to call "+ip.getPatient_name()+"?");

                        call_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // When the permission check fails, a request with code 1 is made
                                // and no call is placed on this tap, so the user must tap again
                                // after granting.
                                AndroidPermission androidPermission = new AndroidPermission((AppCompatActivity) ctx,
                                        Manifest.permission.CALL_PHONE);
                                if (androidPermission.checkPermissions()) {

                                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                                    callIntent.setData(Uri.parse("tel:" + ip.getMobile_number()));

                                    // This second check guards startActivity for ACTION_CALL; if
                                    // it fails, the handler returns before dismiss and leaves the
                                    // bottom sheet open.
                                    if (ActivityCompat.checkSelfPermission(ctx, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                        return;
                                    }
                                    ctx.startActivity(callIntent);
                                }else{
                                    androidPermission.requestPermissions(1);

                                }
                                // Reached after a call starts or after the permission request, so
                                // the sheet closes in both cases.
                                dialog.dismiss();

                            }
                        });
                        dismiss_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();

                            }
                        });
                        dialog.show();

                    }
                });
                action_summaryreport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The visit id goes here under "vid", not "visitid" as for the lab
                        // reports, and the action dialog stays open.
                        Intent i = new Intent(ctx, SummaryReportActivity.class);
                        i.putExtra("vid", ip.getTrn_visit_id());
                        i.putExtra("patname", ip.getPatient_name());
                        i.putExtra("patcode", ip.getPatient_code());
                        ctx.startActivity(i);
                    }
                });
                action_sendsms.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        final Dialog smsDialog = new Dialog(view.getContext());
                        smsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        smsDialog.setContentView(R.layout.alert_sms_alert);

                        smsDialog.getWindow().getAttributes().windowAnimations = R.style.animationdialog;
                        ImageView btn_send = smsDialog.findViewById(R.id.btn_send);
                        ImageView img_close = smsDialog.findViewById(R.id.img_close);
                        EditText ed_msg = smsDialog.findViewById(R.id.ed_msg);

                        SMS_Action sms_action = new SMS_Action(ctx);
                        img_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                smsDialog.dismiss();

                            }
                        });

                        // The same visit-id map loads the message history when the dialog opens
                        // and is passed again with every send.
                        HashMap<String,String> viewSMSparams = new HashMap<>();
                        viewSMSparams.put("visitid",ip.getTrn_visit_id());
                        RecyclerView recyclerView = smsDialog.findViewById(R.id.recyclerview);
                        recyclerView.setLayoutManager(new LinearLayoutManager(ctx.getApplicationContext(), LinearLayoutManager.VERTICAL, false));

                        btn_send.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {

                                // Input that is empty after trimming is ignored, so blank or
                                // whitespace-only messages are never sent.
                                String msg = ed_msg.getText().toString().trim();

                                if(msg.length()!=0){

                                    PrefManager prefManager = new PrefManager();
                                    // The payload is one JSON object with keys cid (the user id
                                    // from PrefManager), visitid, mno and msg, sent as a single
                                    // string under "data"; for example, typing "Hi" puts
                                    // "msg":"Hi" beside this record's visit id and mobile.
                                    JSONObject obj = new JSONObject();
                                    try {
                                        obj.put("cid",prefManager.getUid());
                                        obj.put("visitid", ip.getTrn_visit_id());
                                        obj.put("mno", ip.getMobile_number());
                                        obj.put("msg",msg);
                                        HashMap<String,String> params = new HashMap<>();
                                        params.put("data",String.valueOf(obj));

                                        sms_action.sendSMS(params,viewSMSparams,recyclerView,ed_msg);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }



                                }


                            }
                        });

                        // History for this visit is requested before the dialog is shown, into the
                        // same RecyclerView that sends use.
                        sms_action.viewSMS(viewSMSparams,recyclerView);

                        smsDialog.show();
                    }
                });

                main_dialog.setTitle("Action");
                main_dialog.show();
            }
        });

    }


    /**
     * Rebuilds the displayed lists from the snapshots. The query is lowercased with the default
     * locale and matched as a substring of each lowercased name, in snapshot order. Example: query
     * "RA" over Ravi, Arun and Kiran keeps Ravi and Kiran, because "arun" contains "ar" but not
     * "ra".
     */
    public void filter(String q){
        q = q.toLowerCase(Locale.getDefault());
        patientNameList.clear();;
        datas.clear();
        // An empty query restores every snapshot row; otherwise record i is added only when name i
        // matches, keeping both displayed lists aligned.
        if(q.length() == 0){
            patientNameList.addAll(searchNameList);
            datas.addAll(searchDatasList);

        }else{
            // The loop is bounded by the name snapshot's size, so the record snapshot must be at
            // least as long.
            for(int i=0;i<searchNameList.size();i++){
                DoctorIpModel data = searchDatasList.get(i);
                String name = searchNameList.get(i);
                if(name.toLowerCase(Locale.getDefault()).contains(q)){
                    patientNameList.add(name);
                    datas.add(data);

                }
            }

        }
        // A full refresh is used because any number of rows may have been added or removed.
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // Counting names rather than records relies on the two displayed lists being equal in
        // length.
        return patientNameList.size();
    }

    /**
     * Looks up each row view once per inflated row, so binding doesn't search the layout every
     * time.
     */
    public class Holder extends RecyclerView.ViewHolder{
            LinearLayout row;
            TextView patient_name;
            TextView age_year;
            TextView admission_time;
            TextView diagnosis;
            TextView cityname;
            TextView last_visit_time;
            TextView admit_unit;
            GifImageView new_icon;
            public Holder(View itemView) {
                super(itemView);
                row = itemView.findViewById(R.id.row);
                patient_name = itemView.findViewById(R.id.patient_name);
                age_year = itemView.findViewById(R.id.age_year);
                admission_time = itemView.findViewById(R.id.admission_time);
                diagnosis = itemView.findViewById(R.id.diagnosis);
                cityname=itemView.findViewById(R.id.city);
                last_visit_time=itemView.findViewById(R.id.last_visit_time);
                admit_unit=itemView.findViewById(R.id.admit_unit);
                new_icon = itemView.findViewById(R.id.newicon);

            }
        }
    /**
     * Saves the file at the URL in the first argument under the name in the second argument. The
     * file goes into a folder named "testthreepdf" at the external storage root, and the work runs
     * off the main thread as an AsyncTask.
     */
    private class DownloadFile extends AsyncTask<String ,Void, Void> {


        @Override
        protected Void doInBackground(String... strings) {
            String fileUrl = strings[0];
            String fileName = strings[1];



            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();


            File folder = new File(extStorageDirectory, "testthreepdf");
            // The result of mkdir is ignored, so an existing folder is simply reused.
            folder.mkdir();


            File pdfFile = new File(folder, fileName);

            try{
                // Creating the file first gives the download an empty file to write into; a
                // creation failure is only printed, and the download is still attempted.
                pdfFile.createNewFile();

            }catch (IOException e){
                e.printStackTrace();
            }
            // A failed download leaves no missing or truncated file behind.
            if (!DownloadDischargeSummaryPDF.downloadFile(fileUrl, pdfFile)) pdfFile.delete();
            return null;
        }
    }

}

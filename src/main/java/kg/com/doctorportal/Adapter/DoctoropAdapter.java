/*
 * Shows a list of patient visits in a RecyclerView and turns a tap on a row into an action dialog
 * with five buttons: profile details, lab reports, next appointment, phone call and SMS. Rows are
 * drawn from datas while the row count comes from patientNameList, so the two lists are kept the
 * same length and in the same order. filter rebuilds both lists in place from copies taken in the
 * constructor, then redraws. Booking an appointment is handed back to the owner through the
 * clickListner interface, while the other actions open dialogs or activities from ctx.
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
import android.widget.Toast;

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
import kg.com.doctorportal.Activity.LabReportActivity;
import kg.com.doctorportal.AndroidPermission;
import kg.com.doctorportal.PrefManager;
import kg.com.doctorportal.R;
import kg.com.doctorportal.model.DoctorOpModel;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class DoctoropAdapter extends RecyclerView.Adapter<DoctoropAdapter.Holder> {
    /**
     * Context used to build every dialog, start activities and check permissions; the call action
     * casts it to AppCompatActivity, so a call tap needs an activity here.
     */
    Context ctx;
  /**
   * The caller's own list, held by reference; filter clears and refills it in place, so the caller
   * sees the filtered contents too.
   */
  ArrayList<DoctorOpModel> datas;
    ArrayList<String>patientNameList=new ArrayList<>();
    FragmentManager supportFragmentManager;

    /**
     * Unfiltered copies of the names and visits, filled once in the constructor; filter matches
     * against these and pairs them by index.
     */
    ArrayList<String>searchNameList=new ArrayList<>();
    ArrayList<DoctorOpModel> searchDatasList=new ArrayList<>();


    /**
     * The copies are taken here only, so items added to the caller's lists afterwards are missing
     * from them and the next filter call drops those items.
     */
    public DoctoropAdapter(Context ctx, ArrayList<DoctorOpModel> datas, FragmentManager supportFragmentManager, ArrayList<String>patientNameList,clickListner clickListner) {
        this.ctx = ctx;
        this.datas = datas;
        this.supportFragmentManager=supportFragmentManager;
        this.patientNameList=patientNameList;
        searchNameList.addAll(patientNameList);
        searchDatasList.addAll(datas);
        this.clickListner=clickListner;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.row_doctorop,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // position indexes datas as it stands now, which after a filter is the filtered list.
        final DoctorOpModel op=datas.get(position);
        // An empty token shows only the name; otherwise the token follows in brackets, so name
        // "Ravi" with token "12" shows "Ravi ( 12 )".
        holder.patient_name.setText(op.getToken_no().equals("")?op.getPatient_name():op.getPatient_name()+" ( "+op.getToken_no()+" )");
        holder.age_year.setText(op.getAge_year()+"/"+op.getGender());
        holder.visit_time.setText(op.getVisit_time());
        // Trimmed before the check, so a whitespace-only time also hides the row; both branches
        // set visibility because a recycled holder may still be hidden or shown from its last
        // patient.
        if(op.getAppointment_time().trim().equals("")){
            holder.appoinemt_time.setVisibility(View.GONE);
        }else{
            holder.appoinemt_time.setVisibility(View.VISIBLE);
            holder.txt_appointment_time.setText("App Time : "+op.getAppointment_time());
        }


        if(op.getLast_visit_time().trim().equals("")){
            holder.lastvisit_date.setVisibility(View.GONE);
        }else{
            holder.lastvisit_date.setVisibility(View.VISIBLE);
            holder.txt_lastvisit_date.setText("Last Visit : "+op.getLast_visit_time());
        }

        // Same hide-or-show pattern as the two time rows, with the city text written only when
        // there is one.
        if (op.getCityname().trim().equals("")){
            holder.cityname.setVisibility(View.GONE);
        }
        else {
            holder.cityname.setVisibility(View.VISIBLE);
            holder.cityname.setText(op.getCityname());
        }
        // Only the exact text "true" after trimming shows the new-patient icon; "True" or "1" hide
        // it.
        if(op.getIs_new().trim().equals("true")){
            holder.new_icon.setImageResource(R.drawable.newicon);
            holder.new_icon.setVisibility(View.VISIBLE);
        }else {
            holder.new_icon.setVisibility(View.GONE);
        }

        holder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new action dialog is built on every tap, and its handlers capture op and
                // position from this bind.
                final Dialog main_dialog=new Dialog(ctx);
                main_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                main_dialog.setContentView(R.layout.action_op_dialog);
                // The window animation is set before show so that opening the dialog already uses
                // it.
                main_dialog.getWindow ().getAttributes ().windowAnimations=R.style.animationdialog;

                Button bt_profile= main_dialog.findViewById(R.id.action_profile);
                Button bt_labreport= main_dialog.findViewById(R.id.action_labreport);
                Button bt_nextappointment= main_dialog.findViewById(R.id.action_nextappointment);
                Button bt_call= main_dialog.findViewById(R.id.action_call);
                Button bt_sms= main_dialog.findViewById(R.id.action_sendsms);
                bt_call.setText("CALL - "+op.getMobile_number());

                bt_profile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The profile dialog opens on top of the action dialog, which stays open
                        // underneath.
                        final Dialog dialog=new Dialog(v.getContext());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.op_alert);

                        TextView t_patient_name=dialog.findViewById(R.id.patient_name);
                        TextView patient_code=dialog.findViewById(R.id.patient_code);
                        TextView age_year=dialog.findViewById(R.id.age_year);
                        TextView mobile_number=dialog.findViewById(R.id.mobile_number);
                        TextView token_no=dialog.findViewById(R.id.token);
                        TextView clinician_name=dialog.findViewById(R.id.clinician_name);
                        TextView visit_date=dialog.findViewById(R.id.visitdate);
                        TextView appointment_date=dialog.findViewById(R.id.appointment);
                        TextView last_visit_date=dialog.findViewById(R.id.lastvisit);
                        TextView corporate_name=dialog.findViewById(R.id.corporate);
                        TextView insurance_name=dialog.findViewById(R.id.insurance);
                        TextView address=dialog.findViewById(R.id.address);
                        TextView referral_doctor_name=dialog.findViewById(R.id.referral_doctor_name);
                        TextView referral_hospital_name=dialog.findViewById(R.id.referral_hospital_name);
                        TextView referral_mobile_no=dialog.findViewById(R.id.referral_mobile_no);


                        t_patient_name.setText(op.getPatient_name());
                        patient_code.setText(op.getPatient_code());
                        age_year.setText(op.getAge_year()+"/"+op.getGender());
                        mobile_number.setText(op.getMobile_number());
                        // The profile blanks the token only when it is the literal text "null",
                        // while the row title checks for an empty string instead.
                        token_no.setText(op.getToken_no().equals("null")?"":op.getToken_no());
                        clinician_name.setText(op.getClinician_name());
                        visit_date.setText(op.getVisit_time());
                        last_visit_date.setText(op.getLast_visit_time());
                        appointment_date.setText(op.getAppointment_time());
                        corporate_name.setText(op.getCorporate());
                        insurance_name.setText(op.getInsurance());
                        referral_doctor_name.setText(op.getReferral_doctor_name());
                        referral_hospital_name.setText(op.getReferral_hospital_name());
                        referral_mobile_no.setText(op.getReferral_mobile_no());
                        address.setText(op.getAddress());
                        dialog.getWindow ().getAttributes ().windowAnimations=R.style.animationdialog;
                        ImageView close=dialog.findViewById(R.id.close);
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        dialog.show();

            }
        });

                bt_labreport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The action dialog is dismissed before the lab report screen opens, which
                        // receives the patient name under "patname" and the visit id under
                        // "visitid".
                        main_dialog.dismiss();
                        Intent intent =new Intent(ctx, LabReportActivity.class);
                        intent.putExtra("patname",op.getPatient_name());
                        intent.putExtra("visitid",op.getTrn_visit_id());
                        ctx.startActivity(intent);
                    }
                });

                bt_nextappointment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       // Passes the bind-time position to the owner without closing the action
                       // dialog.
                       DoctoropAdapter.this.clickListner.bookappointment(position);

                    }
                });

                bt_call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A bottom sheet asks for confirmation before any call is placed.
                        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(ctx);
                        mBottomSheetDialog.setContentView(R.layout.alert_call_alert);
                        TextView call_name=mBottomSheetDialog.findViewById(R.id.call_name);
                        LinearLayout call_layout=mBottomSheetDialog.findViewById(R.id.call_layout);
                        LinearLayout dismiss_layout=mBottomSheetDialog.findViewById(R.id.dismiss_layout);

                        call_name.setText("Are you sure want to call "+op.getPatient_name()+"?");

                        call_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // ACTION_CALL dials straight away and needs the CALL_PHONE
                                // permission. If AndroidPermission reports it missing, a request
                                // with code 1 is made and no call is placed on that path.
                                AndroidPermission androidPermission=new AndroidPermission((AppCompatActivity) ctx, Manifest.permission.CALL_PHONE);
                                if (androidPermission.checkPermissions()){
                                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                                    callIntent.setData(Uri.parse("tel:" + op.getMobile_number()));
                                    // If this check fails the handler returns before dismissing,
                                    // so the bottom sheet stays open.
                                    if (ActivityCompat.checkSelfPermission(ctx, Manifest.permission.CALL_PHONE)
                                            != PackageManager.PERMISSION_GRANTED) {

                                        return;
                                    }
                                    ctx.startActivity(callIntent);
                                }else{
                                    androidPermission.requestPermissions(1);
                                }
                                mBottomSheetDialog.dismiss();

                            }
                        });

                        dismiss_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mBottomSheetDialog.dismiss();
                            }
                        });

                        mBottomSheetDialog.show();
                    }
                });

                bt_sms.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The SMS dialog lists earlier messages for this visit and sends new ones
                        // through SMS_Action.
                        final Dialog sms_dialog=new Dialog(v.getContext());
                        sms_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        sms_dialog.setContentView(R.layout.alert_sms_alert);
                        sms_dialog.getWindow ().getAttributes ().windowAnimations=R.style.animationdialog;
                        ImageView bt_sendSMS=sms_dialog.findViewById(R.id.btn_send);
                        ImageView bt_close=sms_dialog.findViewById(R.id.img_close);
                        final EditText ed_msg=sms_dialog.findViewById(R.id.ed_msg);
                        final SMS_Action sms_action=new SMS_Action(ctx);


                        bt_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                               sms_dialog.dismiss();
                            }
                        });

                        // Keyed by the visit id; the same map loads the history below and is also
                        // handed to sendSMS together with the list and the input box.
                        final HashMap<String ,String> viewSMSparams=new HashMap<>();
                        viewSMSparams.put("visitid",op.getTrn_visit_id());
                        final RecyclerView rv_smsList=sms_dialog.findViewById(R.id.recyclerview);
                        // LinearLayout.VERTICAL has the same value as the layout manager's
                        // vertical orientation, so the list scrolls vertically.
                        final LinearLayoutManager layoutManager = new LinearLayoutManager(ctx.getApplicationContext(), LinearLayout.VERTICAL, false);
                        rv_smsList.setLayoutManager(layoutManager);

                        bt_sendSMS.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String msg=ed_msg.getText().toString().trim();
                                // Trimmed text of length zero, including whitespace-only input,
                                // sends nothing.
                                if (msg.length()!=0){
                                    PrefManager prefManager=new PrefManager();
                                    JSONObject jsonObject=new JSONObject();
                                    try {
                                        // The request body is one JSON object with the user id
                                        // from PrefManager, the visit id, the mobile number and
                                        // the message, serialized into the single "data"
                                        // parameter.
                                        jsonObject.put("cid",prefManager.getUid());
                                        jsonObject.put("visitid",op.getTrn_visit_id());
                                        jsonObject.put("mno",op.getMobile_number());
                                        jsonObject.put("msg",msg);
                                        HashMap<String,String>param=new HashMap<>();
                                        param.put("data", String.valueOf(jsonObject));
                                        sms_action.sendSMS(param,viewSMSparams,rv_smsList,ed_msg);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                            }
                        });
                        // The message history is requested before the dialog is shown, so the list
                        // fills for the current visit.
                        sms_action.viewSMS(viewSMSparams,rv_smsList);

                        sms_dialog.show();
                    }
                });
                main_dialog.setTitle("Action");

                main_dialog.show();
            }
        });
    }
    /**
     * Implemented by the owner of the adapter, which receives the row position to book the next
     * appointment for.
     */
    public interface clickListner{
        public void bookappointment(int position);
    }

    /**
     * Set once in the constructor; the field shares its name with the interface type.
     */
    clickListner clickListner;

    @Override
    public int getItemCount() {
        // Counted from patientNameList rather than datas, so onBindViewHolder relies on both lists
        // having equal length.
        return patientNameList.size();
    }
    /**
     * Finds each row view once per inflated row, and onBindViewHolder writes every field again
     * when the holder is reused.
     */
    public class Holder extends RecyclerView.ViewHolder {
        TextView patient_name,age_year,visit_time,cityname;
        TextView txt_appointment_time,txt_lastvisit_date;
        GifImageView new_icon;

        LinearLayout row,appoinemt_time,lastvisit_date;

        public Holder(View itemView) {
            super(itemView);
            row=itemView.findViewById(R.id.row);
            appoinemt_time=itemView.findViewById(R.id.row_apptime);
            lastvisit_date=itemView.findViewById(R.id.row_lastvisit);
            patient_name=itemView.findViewById(R.id.patient_name);
            age_year=itemView.findViewById(R.id.age_year);
            visit_time=itemView.findViewById(R.id.visit_time);
            cityname=itemView.findViewById(R.id.city);
            txt_appointment_time=itemView.findViewById(R.id.txt_apptime);
            txt_lastvisit_date=itemView.findViewById(R.id.txt_lastvisit);
            new_icon=itemView.findViewById(R.id.newicon);
        }
    }
    /**
     * Matching is case-insensitive in the default locale. An empty query restores every item, and
     * otherwise an item stays when its name contains the query. For example, "an" over "Anu",
     * "Ravi" and "Jana" keeps "Anu" and "Jana" with their visits at the same indices.
     */
    public void filter(String charText) {

        String filter = charText.toLowerCase(Locale.getDefault());
        // Both live lists are cleared together and refilled together so that name i and visit i
        // stay paired.
        patientNameList.clear();
        datas.clear();
        if (filter.length() == 0) {
            patientNameList.addAll(searchNameList);
            datas.addAll(searchDatasList);

        } else
        {
            for (int i=0;i<searchNameList.size();i++){
                DoctorOpModel data=searchDatasList.get(i);
                String name=searchNameList.get(i);
                if (name.toLowerCase(Locale.getDefault()).contains(filter)){
                    patientNameList.add(name);
                    datas.add(data);
                }
            }
        }
       // Redraws every row, since any number of items can appear or vanish in one call.
       notifyDataSetChanged();
    }
    private void toast(String st){
        Toast.makeText(ctx,st,Toast.LENGTH_SHORT).show();
    }
}

/*
 * Builds the server endpoint strings the app calls. The four login and OTP fields are initializers
 * that read PrefManager.context directly, and the constructor builds every other endpoint from the
 * saved IP. So a PrefManager(Context) must exist before new URL(), or the static context is null.
 * All values are fixed at construction, and an IP saved later only affects a new instance.
 */
package kg.com.doctorportal;

public class URL {

     /**
      * The local and public variants differ only in which string resource supplies the host.
      */
     public String local_login = "http://"+PrefManager.context.getString(R.string.local_ip)+"/PISTHA/web/index.php?r=api/api-doctor-portal-external/user-login-otp";
    public String public_login="http://"+PrefManager.context.getString(R.string.public_ip)+"/PISTHA/web/index.php?r=api/api-doctor-portal-external/user-login-otp";

    public String local_check_otp = "http://"+PrefManager.context.getString(R.string.local_ip)+"/PISTHA/web/index.php?r=api/api-doctor-portal-external/get-otp";
    public String public_check_otp="http://"+PrefManager.context.getString(R.string.public_ip)+"/PISTHA/web/index.php?r=api/api-doctor-portal-external/get-otp";
    public String checkLogin,admission,discharge,ip,op,ot,summary,appointment,notification,all_summary,sent_alert_sms,discharge_intimation,patient_status,
            lab_report,interim_lab_report,discharge_summary_report,discharge_summary_report_view,viewSMS,sendSMS,sendSMSAppointment,viewSMSAppointment,
            viewMyPunch,putbookedapp,getappbookedslot,getValidateSlot,reserveSlot;

     String ipadd;
      /**
       * The no-argument constructor leaves the static context alone, so this instance reads
       * through whatever context was set earlier.
       */
      PrefManager prefManager= new PrefManager();
    public URL(){

        // Base of every endpoint below. If no IP is saved, getIP returns an empty string and the
        // host part of each URL is empty.
        url="http://"+prefManager.getIP()+"/PISTHA/web/index.php?r=api";
         checkLogin=url+"/api-doctor-portal-external/user-login-otp";
        admission=url+"/api-doctor-portal-external/admission-list";
         discharge=url+"/api-doctor-portal-external/discharge-list";
         ip=url+"/api-doctor-portal-external/ip-list";
        op=url+"/api-doctor-portal-external/op-list";
        ot=url+"/api-doctor-portal-external/ot-list";
        summary=url+"/api-doctor-portal-external/ot-summary";
        appointment=url+"/api-doctor-portal-external/doctor-appointment";
        notification=url+"/api-doctor-portal-external/doctor-notification";
        all_summary=url+"/api-doctor-portal-external/all-summary";
        sent_alert_sms=url+"/api-doctor-portal-external/sent-alert-sms";
        discharge_intimation=url+"/api-doctor-portal-external/discharge-intimation";
        patient_status=url+"/api-doctor-portal-external/get-patient-status";
        // This and interim_lab_report end with an open trn_visit_id parameter, so callers append
        // the visit id directly.
        lab_report=url+"/api-doctor-portal-external/consolidated-lab-report&trn_visit_id=";
        interim_lab_report=url+"/api-doctor-portal-external/interim-consolidated-lab-report&trn_visit_id=";
        discharge_summary_report=url+"/api-doctor-portal-external/discharge-summary-report";
        discharge_summary_report_view=url+"/api-doctor-portal-external/discharge-summary-data";
        viewSMS=url+"/api-doctor-portal-external/get-patients-alert";
        sendSMS=url+"/api-doctor-portal-external/sent-sms-app";
        sendSMSAppointment=url+"/api-doctor-portal-external/sent-sms-gen-app";
        viewSMSAppointment=url+"/api-doctor-portal-external/get-specific-alert";
        viewMyPunch=url+"/api-doctor-portal-external/monthly-punch-details";
        // These four use the api-external route instead of api-doctor-portal-external.
        putbookedapp=url+"/api-external/put-booked-app";
        getappbookedslot=url+"/api-external/get-app-booked-slot";
        getValidateSlot=url+"/api-external/get-validate-slot";
        reserveSlot=url+"/api-external/reserve-slot";
    }
    /**
     * Assigned in the constructor and has no initializer, so declaring it after the constructor
     * changes nothing.
     */
    public String url;

    public String getAll_sum() {
        return all_summary;
    }

}

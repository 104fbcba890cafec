/*
 * Holds one inpatient as twenty-three string fields that the constructor sets and the getters
 * expose, with no setters. Compared with the admission model, it names the company field corp_name
 * instead of corporate and adds is_admitted_today and isInterimReport. Both added fields are
 * stored as strings, so callers compare text rather than test a boolean. The fields have package
 * access, so same-package code can change them directly.
 */
package kg.com.doctorportal.model;

public class DoctorIpModel {

    String patient_code;
    String patient_name;
    String mobile_number;
    String room_no;
    String manager_name;
    String admission_time;
    String corp_name;
    /**
     * A single declaration holds thirteen of the fields; they are ordinary package-access strings
     * like the rest.
     */
    String stay_days,age_year,gender,clinician_name,clinician_id,diagnosis,address,is_admitted_today,
            attender_name,trn_visit_id,
            referral_doctor_name,referral_hospital_name,referral_mobile_no;
    String last_visit_time;
    String cityname;
    String isInterimReport;

    /**
     * The list starts with patient_code before patient_name, the reverse of the admission and
     * discharge constructors, and places admission_time and corp_name ahead of stay_days. Because
     * all twenty-three parameters are String, a call written in another model's order compiles and
     * silently misplaces values. The last three arguments are last_visit_time, cityname and
     * isInterimReport, in that order.
     */
    public DoctorIpModel(String patient_code, String patient_name, String mobile_number, String room_no,
                         String manager_name, String admission_time, String corp_name, String stay_days,
                         String age_year, String gender, String clinician_name, String clinician_id, String diagnosis,
                         String address, String is_admitted_today, String attender_name, String trn_visit_id,
                         String referral_doctor_name, String referral_hospital_name, String referral_mobile_no,
                         String last_visit_time,String cityname,String isInterimReport) {
        // Each argument is copied as given, with no conversion, so the flag strings keep whatever
        // text the caller passed, including null.
        this.patient_code = patient_code;
        this.patient_name = patient_name;
        this.mobile_number = mobile_number;
        this.room_no = room_no;
        this.manager_name = manager_name;
        this.admission_time = admission_time;
        this.corp_name = corp_name;
        this.stay_days = stay_days;
        this.age_year = age_year;
        this.gender = gender;
        this.clinician_name = clinician_name;
        this.clinician_id = clinician_id;
        this.diagnosis = diagnosis;
        this.address = address;
        this.is_admitted_today = is_admitted_today;
        this.attender_name = attender_name;
        this.trn_visit_id = trn_visit_id;
        this.referral_doctor_name = referral_doctor_name;
        this.referral_hospital_name = referral_hospital_name;
        this.referral_mobile_no = referral_mobile_no;
        this.last_visit_time = last_visit_time;
        this.cityname = cityname;
        this.isInterimReport = isInterimReport;
    }


    public String getLast_visit_time() {
        return last_visit_time;
    }

    public String getCityname() {
        return cityname;
    }

    public String getPatient_code() {
        return patient_code;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public String getRoom_no() {
        return room_no;
    }

    public String getManager_name() {
        return manager_name;
    }

    public String getAdmission_time() {
        return admission_time;
    }

    public String getCorp_name() {
        return corp_name;
    }

    public String getStay_days() {
        return stay_days;
    }

    public String getAge_year() {
        return age_year;
    }

    public String getGender() {
        return gender;
    }

    public String getClinician_name() {
        return clinician_name;
    }

    public String getClinician_id() {
        return clinician_id;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Returns the raw string; which text means yes or no is decided where the object is built, not
     * here.
     */
    public String getIs_admitted_today() {
        return is_admitted_today;
    }

    public String getAttender_name() {
        return attender_name;
    }

    public String getTrn_visit_id() {
        return trn_visit_id;
    }

    public String getReferral_doctor_name() {
        return referral_doctor_name;
    }

    public String getReferral_hospital_name() {
        return referral_hospital_name;
    }

    public String getReferral_mobile_no() {
        return referral_mobile_no;
    }

    /**
     * Returned as stored: a string, possibly null, with no conversion to a boolean.
     */
    public String getIsInterimReport() {
        return isInterimReport;
    }
}

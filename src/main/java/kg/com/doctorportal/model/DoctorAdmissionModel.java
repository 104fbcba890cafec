/*
 * Holds one admitted patient as twenty-one string fields that the constructor fills and the
 * getters read, with no setters. The fields have package access, so classes in the same package
 * can still write to them directly. Every value, including stay_days, age_year and the times, is
 * kept as text, so any arithmetic or ordering needs parsing by the caller.
 */
package kg.com.doctorportal.model;

public class DoctorAdmissionModel {
    String patient_name;
    String patient_code;
    String mobile_number;
    /**
     * room_no and stay_days are plain strings; nothing here checks that they hold numbers or that
     * stay_days agrees with admission_time.
     */
    String room_no;
    String manager_name;
    String stay_days;
    String age_year;
    String gender;
    String clinician_name;
    String clinician_id;
    String diagnosis;
    String corporate;
    String last_visit_time;
    String address;
    String trn_visit_id;
    String attender_name;
    String admission_time;
    String referral_doctor_name;
    String referral_hospital_name;
    String referral_mobile_no;
    String cityname;

    /**
     * The parameter order differs from the field declaration order: corporate and last_visit_time
     * are declared right after diagnosis but come near the end of this list, just before cityname.
     * Callers must follow this parameter list, not the field order, because a misplaced String
     * argument still compiles and silently lands in the wrong field.
     */
    public DoctorAdmissionModel(String patient_name, String patient_code, String mobile_number,
                                String room_no, String manager_name, String stay_days, String age_year,
                                String gender, String clinician_name, String clinician_id,
                                String diagnosis, String address, String trn_visit_id,
                                String attender_name, String admission_time, String referral_doctor_name,
                                String referral_hospital_name, String referral_mobile_no, String corporate,
                                String last_visit_time, String cityname) {
        // Each assignment matches by name, so the order of these lines is free, and nothing is
        // trimmed, defaulted or null-checked.
        this.patient_name = patient_name;
        this.patient_code = patient_code;
        this.mobile_number = mobile_number;
        this.room_no = room_no;
        this.manager_name = manager_name;
        this.stay_days = stay_days;
        this.age_year = age_year;
        this.gender = gender;
        this.clinician_name = clinician_name;
        this.clinician_id = clinician_id;
        this.diagnosis = diagnosis;
        this.corporate = corporate;
        this.last_visit_time = last_visit_time;
        this.address = address;
        this.trn_visit_id = trn_visit_id;
        this.attender_name = attender_name;
        this.admission_time = admission_time;
        this.referral_doctor_name = referral_doctor_name;
        this.referral_hospital_name = referral_hospital_name;
        this.referral_mobile_no = referral_mobile_no;
        this.cityname = cityname;
    }

    public String getCityname() {
        return cityname;
    }

    public String getLast_visit_time() {
        return last_visit_time;
    }

    public String getCorporate() {
        return corporate;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public String getPatient_code() {
        return patient_code;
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

    public String getTrn_visit_id() {
        return trn_visit_id;
    }

    public String getAttender_name() {

        return attender_name;
    }

    public String getAdmission_time() {
        return admission_time;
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
}

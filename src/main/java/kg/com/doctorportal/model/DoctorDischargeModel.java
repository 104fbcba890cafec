/*
 * Holds one discharged patient as twenty-two string fields that the constructor sets and the
 * getters read, with no setters. It carries the same patient, clinician, referral, company and
 * city fields as DoctorAdmissionModel plus discharge_time. The two classes share no common type,
 * so code that handles both must treat each one separately.
 */
package kg.com.doctorportal.model;

public class DoctorDischargeModel {
    /**
     * Package-access fields: classes in the same package can read or overwrite them directly,
     * around the getters.
     */
    String patient_name;
    String patient_code;
    String mobile_number;
    String room_no;
    String manager_name;
    String stay_days;
    String age_year;
    String gender;
    String clinician_name;
    String clinician_id;
    String diagnosis;
    String address;
    String trn_visit_id;
    String attender_name;
    /**
     * admission_time and discharge_time are separate strings; nothing here checks their order or
     * that stay_days matches the gap between them.
     */
    String admission_time;
    String discharge_time;
    String referral_doctor_name;
    String referral_hospital_name;
    String referral_mobile_no;
    String corporate;
    String last_visit_time;
    String cityname;

    /**
     * The parameter order matches the field declaration order and equals the admission
     * constructor's, except that discharge_time is inserted right after admission_time. An
     * admission-style argument list therefore needs that one extra value in that position, or
     * everything after it shifts by one place.
     */
    public DoctorDischargeModel(String patient_name, String patient_code, String mobile_number, String room_no,
                                String manager_name, String stay_days, String age_year, String gender, String
                                        clinician_name, String clinician_id, String diagnosis, String address,
                                String trn_visit_id, String attender_name, String admission_time,
                                String discharge_time, String referral_doctor_name, String referral_hospital_name,
                                String referral_mobile_no, String corporate, String last_visit_time,String cityname) {
        // Stores each argument as given, with no trimming, defaults or null checks, so empty or
        // null values reach the getters unchanged.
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
        this.address = address;
        this.trn_visit_id = trn_visit_id;
        this.attender_name = attender_name;
        this.admission_time = admission_time;
        this.discharge_time = discharge_time;
        this.referral_doctor_name = referral_doctor_name;
        this.referral_hospital_name = referral_hospital_name;
        this.referral_mobile_no = referral_mobile_no;
        this.corporate = corporate;
        this.last_visit_time = last_visit_time;
        this.cityname = cityname;
    }


    public String getLast_visit_time() {
        return last_visit_time;
    }

    public String getCityname() {
        return cityname;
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

    public String getDischarge_time() {
        return discharge_time;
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

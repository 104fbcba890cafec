/*
 * Holds one outpatient visit as twenty-two string fields that the constructor sets and the getters
 * read, with no setters. Instead of room and stay fields it has token_no, visit_time and
 * appointment_time, and it keeps corporate and insurance as separate values. is_new is text rather
 * than a boolean, so callers compare strings to tell new patients apart.
 */
package kg.com.doctorportal.model;

public class DoctorOpModel {

    String patient_code;
    String patient_name;
    String mobile_number;
    String token_no;
    String manager_name;
    String age_year;
    String gender;
    String clinician_name;
    String clinician_id;
    String diagnosis;
    String address;
    String trn_visit_id;
    String visit_time;
    String referral_doctor_name;
    String referral_hospital_name;
    String referral_mobile_no;
    /**
     * corporate and insurance are independent fields; either may be empty or null without
     * affecting the other.
     */
    String corporate, insurance;
    /**
     * appointment_time, visit_time and last_visit_time are three separate strings, and nothing
     * here relates or orders them.
     */
    String cityname, appointment_time,last_visit_time,is_new;

    /**
     * The parameter order follows the field declaration order, starting with patient_code. Every
     * parameter is a String, so two transposed time arguments, such as visit_time and
     * appointment_time, compile and only show up as wrong data. The last four are cityname,
     * appointment_time, last_visit_time and is_new.
     */
    public DoctorOpModel(String patient_code, String patient_name, String mobile_number, String token_no, String
            manager_name, String age_year, String gender, String clinician_name, String clinician_id, String diagnosis,
                         String address, String trn_visit_id, String visit_time, String referral_doctor_name,
                         String referral_hospital_name, String referral_mobile_no, String corporate, String insurance,
                         String cityname, String appointment_time,String last_visit_time,String is_new) {

        // Copies every argument unchanged; nothing is parsed, trimmed or null-checked.
        this.patient_code = patient_code;
        this.patient_name = patient_name;
        this.mobile_number = mobile_number;
        this.token_no = token_no;
        this.manager_name = manager_name;

        this.age_year = age_year;
        this.gender = gender;
        this.clinician_name = clinician_name;
        this.clinician_id = clinician_id;
        this.diagnosis = diagnosis;
        this.address = address;
        this.trn_visit_id = trn_visit_id;
        this.visit_time = visit_time;
        this.referral_doctor_name = referral_doctor_name;
        this.referral_hospital_name = referral_hospital_name;
        this.referral_mobile_no = referral_mobile_no;
        this.corporate = corporate;
        this.insurance = insurance;
        this.cityname = cityname;
        this.appointment_time = appointment_time;
        this.last_visit_time = last_visit_time;
        this.is_new = is_new;
    }

    public String getIs_new() {
        return is_new;
    }

    public String getAppointment_time() {
        return appointment_time;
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

    public String getToken_no() {
        return token_no;
    }

    public String getManager_name() {
        return manager_name;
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

    public String getVisit_time() {
        return visit_time;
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

    public String getCorporate() {
        return corporate;
    }

    public String getInsurance() {
        return insurance;
    }
}

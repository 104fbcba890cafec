/*
 * Holds one appointment as eleven string fields that the constructor sets and the getters expose,
 * with no setters. Every value, including id, age and the dates and times, stays as text, so any
 * parsing, sorting or formatting is left to the callers.
 */
package kg.com.doctorportal.model;

public class AppointmentModel {
    /**
     * Fields have package access, so other classes in kg.com.doctorportal.model can read or change
     * them directly without the getters.
     */
    String id;
    String mst_doctor_id;
    String patient_code;
    String patient_name;
    String mobile_number;
    String age;
    String gender;
    String app_date;
    String app_time;
    String visit_time;
    String area;

    /**
     * The argument order must match this parameter list exactly; with eleven String parameters, a
     * swapped pair such as app_date and app_time still compiles and only shows up as wrong data.
     */
    public AppointmentModel(String id, String mst_doctor_id, String patient_code, String patient_name, String mobile_number, String age, String gender, String app_date, String app_time, String visit_time, String area) {
        this.id = id;
        this.mst_doctor_id = mst_doctor_id;
        this.patient_code = patient_code;
        this.patient_name = patient_name;
        this.mobile_number = mobile_number;
        this.age = age;
        this.gender = gender;
        this.app_date = app_date;
        this.app_time = app_time;
        this.visit_time = visit_time;
        this.area = area;
    }

    public String getGender() {
        return gender;
    }

    public String getId() {
        return id;
    }

    public String getMst_doctor_id() {
        return mst_doctor_id;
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

    public String getAge() {
        return age;
    }

    public String getApp_date() {
        return app_date;
    }

    public String getApp_time() {
        return app_time;
    }

    public String getVisit_time() {
        return visit_time;
    }

    public String getArea() {
        return area;
    }
}

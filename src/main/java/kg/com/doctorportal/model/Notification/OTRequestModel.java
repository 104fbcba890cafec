/*
 * Holds one operating-theatre booking as plain text. Every value, including age, dates and times,
 * is a String set once through the single constructor and read back through one getter per field.
 * Nothing here parses, checks or derives one value from another, so callers must supply the
 * formats and keep related fields consistent themselves.
 */
package kg.com.doctorportal.model.Notification;

/**
 * There are no setters and no no-argument constructor, so an instance can only be built with all
 * thirty values at once. The fields are package-private, so other classes in the same package can
 * still read or change them directly.
 */
public class OTRequestModel {
    String  book_id ;
    String  trn_visit_id ;
    String  patient_code ;
    String  patient_name ;
    String  patient_visit_type ;
    String  age ;
    String  gender ;
    String  room_no ;
    String  surgery_name ;
    /**
     * The six surgery date and time fields are independent strings and none is computed from
     * another, so changing a time in one field leaves the others untouched.
     */
    String  surgery_date_day ;
    String  surgery_from_to_time ;
    String  surgery_date_time ;
    String  surgery_time ;
    String  surgery_date_to_time ;
    String  surgery_to_time ;
    String  surgery_type ;

    /**
     * The surgeon name and surgeon_id are stored separately, and nothing checks that they refer to
     * the same person.
     */
    String  surgeon ;
    String  surgeon_id ;
    String  assistant_surgeons ;
    String  anaesthetist ;
    String  nurse ;
    String  ot_type ;
    String  theatre ;
    String  diagnosis ;
    String  procedure ;
    String  remarks ;
    /**
     * Status is free text, and no set of allowed values or transitions is enforced here. Postpone
     * and complete remarks are stored whatever the status holds.
     */
    String  postpone_remarks ;
    String  status ;
    String  complete_remarks ;
    String  requested_by ;






    /**
     * Arguments are assigned purely by position and all share the String type. Swapping two of
     * them still compiles and silently stores values in the wrong fields. Null is accepted for any
     * argument and is later returned unchanged by the matching getter.
     */
    public OTRequestModel(String book_id, String trn_visit_id, String patient_code, String patient_name, String patient_visit_type, String age, String gender, String room_no, String surgery_name, String surgery_date_day, String surgery_from_to_time, String surgery_date_time, String surgery_time, String surgery_date_to_time, String surgery_to_time, String surgery_type, String surgeon, String surgeon_id, String assistant_surgeons, String anaesthetist, String nurse, String ot_type, String theatre, String diagnosis, String procedure, String remarks, String postpone_remarks, String status, String complete_remarks, String requested_by) {
        this.book_id = book_id;
        this.trn_visit_id = trn_visit_id;
        this.patient_code = patient_code;
        this.patient_name = patient_name;
        this.patient_visit_type = patient_visit_type;
        this.age = age;
        this.gender = gender;
        this.room_no = room_no;
        this.surgery_name = surgery_name;
        this.surgery_date_day = surgery_date_day;
        this.surgery_from_to_time = surgery_from_to_time;
        this.surgery_date_time = surgery_date_time;
        this.surgery_time = surgery_time;
        this.surgery_date_to_time = surgery_date_to_time;
        this.surgery_to_time = surgery_to_time;
        this.surgery_type = surgery_type;
        this.surgeon = surgeon;
        this.surgeon_id = surgeon_id;
        this.assistant_surgeons = assistant_surgeons;
        this.anaesthetist = anaesthetist;
        this.nurse = nurse;
        this.ot_type = ot_type;
        this.theatre = theatre;
        this.diagnosis = diagnosis;
        this.procedure = procedure;
        this.remarks = remarks;
        this.postpone_remarks = postpone_remarks;
        this.status = status;
        this.complete_remarks = complete_remarks;
        this.requested_by = requested_by;
    }

    /**
     * Each getter returns the stored reference directly, so a field left null by the constructor
     * comes back as null.
     */
    public String getSurgeon_id() {
        return surgeon_id;
    }

    public String getBook_id() {
        return book_id;
    }

    public String getTrn_visit_id() {
        return trn_visit_id;
    }

    public String getPatient_code() {
        return patient_code;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public String getPatient_visit_type() {
        return patient_visit_type;
    }

    public String getAge() {
        return age;
    }

    public String getGender() {
        return gender;
    }

    public String getRoom_no() {
        return room_no;
    }

    public String getSurgery_name() {
        return surgery_name;
    }

    public String getSurgery_date_day() {
        return surgery_date_day;
    }

    public String getSurgery_from_to_time() {
        return surgery_from_to_time;
    }

    public String getSurgery_date_time() {
        return surgery_date_time;
    }

    public String getSurgery_time() {
        return surgery_time;
    }

    public String getSurgery_date_to_time() {
        return surgery_date_to_time;
    }

    public String getSurgery_to_time() {
        return surgery_to_time;
    }

    public String getSurgery_type() {
        return surgery_type;
    }

    public String getSurgeon() {
        return surgeon;
    }

    public String getAssistant_surgeons() {
        return assistant_surgeons;
    }

    public String getAnaesthetist() {
        return anaesthetist;
    }

    public String getNurse() {
        return nurse;
    }

    public String getOt_type() {
        return ot_type;
    }

    public String getTheatre() {
        return theatre;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public String getProcedure() {
        return procedure;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getPostpone_remarks() {
        return postpone_remarks;
    }

    public String getStatus() {
        return status;
    }

    public String getComplete_remarks() {
        return complete_remarks;
    }

    public String getRequested_by() {
        return requested_by;
    }
}

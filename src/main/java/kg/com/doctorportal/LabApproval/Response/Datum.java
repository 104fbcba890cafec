package kg.com.doctorportal.LabApproval.Response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One lab number of the list. Every value is kept as text; numbers in the JSON are read as their
 * text.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Datum {

    private String lab_no;
    @JsonProperty("patient_name")
    private String patientName;
    private String id;
    private String admitting_unit;
    private String gender;
    private String age;

    public String getLab_no() {
        return lab_no;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getId() {
        return id;
    }

    public String getAdmitting_unit() {
        return admitting_unit;
    }

    public String getGender() {
        return gender;
    }

    public String getAge() {
        return age;
    }
}

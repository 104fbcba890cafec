/*
 * Pairs a list of MainField entries with a list of SubField entries. Both stay null, not empty,
 * until their setters run, so readers must check for null before iterating.
 */
package kg.com.doctorportal.LabApproval.Request.save;

import java.util.List;

public class Datum {

    private List<MainField> main_field = null;
    private List<SubField> sub_field = null;

    public List<MainField> getMain_field() {
        return main_field;
    }

    public void setMain_field(List<MainField> main_field) {
        this.main_field = main_field;
    }

    public List<SubField> getSub_field() {
        return sub_field;
    }

    public void setSub_field(List<SubField> sub_field) {
        this.sub_field = sub_field;
    }

}

/*
 * Holds one result row as plain serializable values: two int identifiers and five strings. They
 * are set together through the constructor and can be changed one at a time through setters.
 */
package kg.com.doctorportal.LabApproval.Model.labdetails;

import java.io.Serializable;

public class DummyChildDataItem implements Serializable {
    private int resultId;
    /**
     * All five strings are null unless the constructor receives values, and no setter checks for
     * null or empty text.
     */
    private String childName,result_value,lbl_mg, reference_value, remark;
    private int id;

    /**
     * Parameters arrive as id, then resultId, which is not the order the fields are declared in.
     * Both are int, so swapping the two arguments at a call site compiles without warning and
     * stores each value in the other field.
     */
    public DummyChildDataItem(int id, int resultId, String childName, String result_value, String lbl_mg, String reference_value, String remark) {
        this.id=id;
        this.resultId = resultId;
        this.childName = childName;
        this.result_value = result_value;
        this.lbl_mg = lbl_mg;
        this.reference_value = reference_value;
        this.remark = remark;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getResultId() {
        return resultId;
    }

    public void setResultId(int resultId) {
        this.resultId = resultId;
    }

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public String getResult_value() {
        return result_value;
    }

    public void setResult_value(String result_value) {
        this.result_value = result_value;
    }

    public String getLbl_mg() {
        return lbl_mg;
    }

    public void setLbl_mg(String lbl_mg) {
        this.lbl_mg = lbl_mg;
    }

    public String getReference_value() {
        return reference_value;
    }

    public void setReference_value(String reference_value) {
        this.reference_value = reference_value;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}

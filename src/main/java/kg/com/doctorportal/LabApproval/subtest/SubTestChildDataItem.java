/*
 * Holds one result row of a lab sub-test: two int ids plus the child name, result value, lbl_mg,
 * reference value and remark, all as strings. It is Serializable so it can travel inside a
 * serialized SubTestParentDataItem list. Every field has a plain setter, and no value is checked
 * or converted on the way in or out.
 */
package kg.com.doctorportal.LabApproval.subtest;

import java.io.Serializable;

public class SubTestChildDataItem implements Serializable {
    private int request_id;
    private String childName;
    /**
     * Four string fields share one declaration, and any of them may be null because nothing here
     * rejects it.
     */
    private String result_value,lbl_mg,reference_value,remark;
    private int result_id;

    /**
     * Copies the seven arguments unchanged; request_id comes first and result_id last, so swapping
     * the two int arguments at a call site still compiles.
     */
    public SubTestChildDataItem(int request_id,String childName, String result_value, String lbl_mg, String reference_value, String remark,int result_id) {
        this.request_id=request_id;
        this.childName = childName;
        this.result_value = result_value;
        this.lbl_mg = lbl_mg;
        this.reference_value = reference_value;
        this.remark = remark;
        this.result_id=result_id;
    }

    public int getRequest_id() {
        return request_id;
    }

    public void setRequest_id(int request_id) {
        this.request_id = request_id;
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

    public int getResult_id() {
        return result_id;
    }

    public void setResult_id(int result_id) {
        this.result_id = result_id;
    }
}

/*
 * Groups several SubTestChildDataItem rows under one parent entry that carries a name, a check
 * flag, a subtest name and a doctor name. Like its children it is Serializable, and serializing a
 * parent also serializes each child in its list.
 */
package kg.com.doctorportal.LabApproval.subtest;

import java.io.Serializable;
import java.util.ArrayList;

public class SubTestParentDataItem implements Serializable {
    private String parentName;
    /**
     * Selection flag, read through isIs_check and changed through setIs_check; no other logic here
     * depends on it.
     */
    private boolean is_check;
    private String subtest_name, doctor_name;
    private ArrayList<SubTestChildDataItem> childDataItems;

    public SubTestParentDataItem(String parentName, boolean is_check, String subtest_name, String doctor_name,
                                 ArrayList<SubTestChildDataItem> childDataItems) {
        this.parentName = parentName;
        this.is_check = is_check;
        this.subtest_name = subtest_name;
        this.doctor_name = doctor_name;
        // Stores the caller's list reference itself, not a copy, so later changes to that list
        // show through getChildDataItems.
        this.childDataItems = childDataItems;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public boolean isIs_check() {
        return is_check;
    }

    public void setIs_check(boolean is_check) {
        this.is_check = is_check;
    }

    public String getSubtest_name() {
        return subtest_name;
    }

    public void setSubtest_name(String subtest_name) {
        this.subtest_name = subtest_name;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    /**
     * Returns the live list, so adding or removing through it edits this item's children directly.
     */
    public ArrayList<SubTestChildDataItem> getChildDataItems() {
        return childDataItems;
    }

    public void setChildDataItems(ArrayList<SubTestChildDataItem> childDataItems) {
        this.childDataItems = childDataItems;
    }

}

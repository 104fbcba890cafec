/*
 * Groups a named parent entry with a check flag, two further strings and two lists: one of
 * DummyChildDataItem rows and one of SubTestParentDataItem entries. The constructor and setters
 * keep the lists they receive rather than copies, so the caller and this object share the same
 * list instances.
 */
package kg.com.doctorportal.LabApproval.Model.labdetails;

import java.io.Serializable;
import java.util.ArrayList;

import kg.com.doctorportal.LabApproval.subtest.SubTestParentDataItem;

public class DummyParentDataItem implements Serializable {
    private String parentName,subtest_name,doctor_name;
    /**
     * Set only by the constructor or setter. The getter is named isIs_check because boolean
     * getters take an is prefix and the field name itself already begins with is_.
     */
    private boolean is_check;

    /**
     * Kept by reference, so adding or removing rows through the list returned by getChildDataItems
     * changes this object's contents too. A null passed in stays null, and callers must check
     * before iterating.
     */
    private ArrayList<DummyChildDataItem> childDataItems;
    private ArrayList<SubTestParentDataItem> subTestParentDataItems;

    public DummyParentDataItem(String parentName, boolean is_check, String subtest_name, String doctor_name, ArrayList<DummyChildDataItem> childDataItems, ArrayList<SubTestParentDataItem> subTestParentDataItems) {
        this.parentName = parentName;
        this.is_check = is_check;
        this.subtest_name = subtest_name;
        this.doctor_name = doctor_name;
        this.childDataItems = childDataItems;
        this.subTestParentDataItems = subTestParentDataItems;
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

    public ArrayList<DummyChildDataItem> getChildDataItems() {
        return childDataItems;
    }

    public void setChildDataItems(ArrayList<DummyChildDataItem> childDataItems) {
        this.childDataItems = childDataItems;
    }

    public ArrayList<SubTestParentDataItem> getSubTestParentDataItems() {
        return subTestParentDataItems;
    }

    public void setSubTestParentDataItems(ArrayList<SubTestParentDataItem> subTestParentDataItems) {
        this.subTestParentDataItems = subTestParentDataItems;
    }
}

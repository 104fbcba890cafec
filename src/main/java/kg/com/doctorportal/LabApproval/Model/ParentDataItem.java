package kg.com.doctorportal.LabApproval.Model;

/**
 * One row of the lab list. parentName holds the lab number and subtest_name the patient name, as
 * the row shows them.
 */
public class ParentDataItem {
    private String parentName, subtest_name, id, admitting_unit, gender, age;

    public ParentDataItem(String parentName, String subtest_name, String id, String admitting_unit, String gender, String age) {
        this.parentName = parentName;
        this.subtest_name = subtest_name;
        this.id = id;
        this.admitting_unit = admitting_unit;
        this.gender = gender;
        this.age = age;
    }

    public String getParentName() {
        return parentName;
    }

    public String getSubtest_name() {
        return subtest_name;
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

/*
 * Maps one JSON sub-result object through Jackson in the same way as this package's MainField, but
 * it is identified by sub_unit_id and uses the singular remark key. When writing, the seven listed
 * properties come out in the declared order with nulls left out, followed by any extra keys
 * captured on reading. Unknown keys land in a side map, so a read never rejects an object for
 * carrying extra fields.
 */
package kg.com.doctorportal.LabApproval.mock;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "sub_unit_id",
        "test_field_name",
        "result_value",
        "unit",
        "reference_value",
        "remark",
        "result_id"
})
public class SubField {

    // The JSON key sub_unit_id is held in a field named id, so getId here returns the sub-unit id,
    // not a request detail id.
    @JsonProperty("sub_unit_id")
    private Integer id;
    @JsonProperty("result_value")
    private String result_value;
    @JsonProperty("unit")
    private String unit;
    @JsonProperty("reference_value")
    private String reference_value;
    @JsonProperty("remark")
    private String remark;
    @JsonProperty("result_id")
    private Integer result_id;
    // Read and written as test_field_name, the same key MainField uses, even though the Java name
    // differs.
    @JsonProperty("test_field_name")
    private String subtest_field_name;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("sub_unit_id")
    public Integer getId() {
        return id;
    }

    @JsonProperty("sub_unit_id")
    public void setId(Integer id) {
        this.id = id;
    }

    @JsonProperty("test_field_name")
    public String getSubtest_field_name() {
        return subtest_field_name;
    }

    @JsonProperty("test_field_name")
    public void setSubtest_field_name(String subtest_field_name) {
        this.subtest_field_name = subtest_field_name;
    }

    @JsonProperty("result_value")
    public String getResult_value() {
        return result_value;
    }

    @JsonProperty("result_value")
    public void setResult_value(String result_value) {
        this.result_value = result_value;
    }

    @JsonProperty("unit")
    public String getUnit() {
        return unit;
    }

    @JsonProperty("unit")
    public void setUnit(String unit) {
        this.unit = unit;
    }

    @JsonProperty("reference_value")
    public String getReference_value() {
        return reference_value;
    }

    @JsonProperty("reference_value")
    public void setReference_value(String reference_value) {
        this.reference_value = reference_value;
    }

    @JsonProperty("remark")
    public String getRemark() {
        return remark;
    }

    @JsonProperty("remark")
    public void setRemark(String remark) {
        this.remark = remark;
    }

    @JsonProperty("result_id")
    public Integer getResult_id() {
        return result_id;
    }

    @JsonProperty("result_id")
    public void setResult_id(Integer result_id) {
        this.result_id = result_id;
    }

    // Returns the live map, not a copy, so entries put into it from outside are written out the
    // next time the object is serialized.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // A later value for a key that is already present overwrites the earlier one, since the map
    // keeps one entry per key.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}

package kg.com.doctorportal.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The "data" object of the update check, with the latest version name and its update time.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Data {

    private String latest_version;
    private String updated_at;

    public String getLatest_version() {
        return latest_version;
    }

    public String getUpdated_at() {
        return updated_at;
    }
}

package kg.com.doctorportal.model;

/**
 * Body of the update check, written by Jackson as {"name":"..."}.
 */
public class AppUpdateRequest {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

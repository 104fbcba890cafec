/*
 * Holds one summary entry as three strings, a date-time, a format name and a template code. The
 * constructor sets them and the getters return them unchanged, with no parsing of the date-time.
 */
package kg.com.doctorportal.model;

public class SummaryModel {
    String dateTime, formatName, templateCode;

    public SummaryModel(String dateTime, String formatName, String templateCode) {
        this.dateTime = dateTime;
        this.formatName = formatName;
        this.templateCode = templateCode;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getFormatName() {
        return formatName;
    }

    public String getTemplateCode() {
        return templateCode;
    }
}

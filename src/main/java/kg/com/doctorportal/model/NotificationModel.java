/*
 * Holds one notification: an int id, message text, category, a sent date string and an int
 * today_message, all set once in the constructor and read back through getters. Because
 * today_message is an int rather than a boolean, callers compare numbers to use it.
 */
package kg.com.doctorportal.model;

public class NotificationModel {

    int id;
    String message;
    String category;
    String sentdate;
    int today_message;


    public NotificationModel(int id, String message, String category, String sentdate, int today_message) {
        this.id = id;
        this.message = message;
        this.category = category;
        this.sentdate = sentdate;
        this.today_message = today_message;
    }

    public String getMessage() {
        return message;
    }

    public String getCategory() {
        return category;
    }

    public String getSentdate() {
        return sentdate;
    }


    public int getId() {
        return id;
    }
    public int getToday_message(){
        return today_message;
    }
}

/*
 * Holds one text message with its doctor name and time, all strings fixed at construction and read
 * back through three getters.
 */
package kg.com.doctorportal.model;

public class SMSModel {
    
    String msg, docname, time;
    
    public SMSModel(String msg, String docname, String time) {
        this.msg = msg;
        this.docname = docname;
        this.time = time;
    }

    public String getMsg() {
        return msg;
    }

    public String getDocname() {
        return docname;
    }

    public String getTime() {
        return time;
    }
}

package kg.com.doctorportal.Actions;

import android.content.Context;

import kg.com.doctorportal.URL;

/**
 * SMS history and sending for an appointment, by doctor and mobile number (get-specific-alert,
 * sent-sms-gen-app).
 */
public class SMS_Action_Appointment extends SMS_Action {

    public SMS_Action_Appointment(Context ctx) {
        super(ctx, new URL().viewSMSAppointment, new URL().sendSMSAppointment);
    }
}

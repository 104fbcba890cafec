/*
 * Wraps two private SharedPreferences files. "login" holds the signed-in user's fields and
 * lab-approval flag, and "wifi" holds a Wi-Fi flag and an IP string. Every method goes through the
 * static context, so a PrefManager(Context) must be constructed before any call, including the
 * static isWifi and getIP and methods on no-argument instances. Writes use commit, which saves
 * synchronously, and reads fall back to an empty string or false when a key is missing.
 */
package kg.com.doctorportal;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {

    /**
     * Shared by all instances: each context-taking constructor overwrites it, so the most recent
     * caller's context is used everywhere.
     */
    public static Context context;
    public PrefManager() {

    }

    public PrefManager(Context context) {
        this.context = context;

    }

    public void saveLoginDetails(String uid,String utype,String uname,String mobile,String userid, String password,boolean isLabApproval){
        SharedPreferences sharedPreferences = context.getSharedPreferences("login", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString("uid",uid);
        editor.putString("utype",utype);
        editor.putString("uname",uname);
        editor.putString("mobile",mobile);
        editor.putString("userid",userid);
        editor.putString("password",password);
        editor.putBoolean("isLabApproval",isLabApproval);
        // commit writes before returning, so a getter called right after sees the new values.
        editor.commit();

    }


    public void setIsWifi(boolean wifi, String ip){
        SharedPreferences sharedPreferences = context.getSharedPreferences("wifi", context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putBoolean("wifi",wifi);
        editor.putString("ip",ip);
        editor.commit();

    }


    public String getUid() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("login", context.MODE_PRIVATE);

        return sharedPreferences.getString("uid","");
    }

    public String getUname() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("login", context.MODE_PRIVATE);

        return sharedPreferences.getString("uname","");
    }

    public String getUtype() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("login", context.MODE_PRIVATE);

        return sharedPreferences.getString("utype","");
    }

    public String getMobile() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("login", context.MODE_PRIVATE);

        return sharedPreferences.getString("mobile","");
    }

    public String getUserid() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("login", context.MODE_PRIVATE);

        return sharedPreferences.getString("userid","");
    }

    public String getPassword() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("login", context.MODE_PRIVATE);

        return sharedPreferences.getString("password","");
    }

    /**
     * Boxes the stored primitive; the result is never null because false is the default.
     */
    public Boolean getIsLabApproval() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("login", context.MODE_PRIVATE);

        return sharedPreferences.getBoolean("isLabApproval",false);
    }

    public boolean isUserLogout(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("login", context.MODE_PRIVATE);

        sharedPreferences.getString("uid","").isEmpty();
        // Logged-out status depends only on utype: a missing or empty utype counts as logged out,
        // whatever uid holds.
        if(sharedPreferences.getString("utype","").isEmpty())
            return true;
        else
            return false;
    }

    /**
     * Clears only the login file; the Wi-Fi flag and IP survive a logout.
     */
    public void logout(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("login", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
    }

    public static boolean isWifi(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("wifi", context.MODE_PRIVATE);

        return sharedPreferences.getBoolean("wifi",false);
    }

    public static String getIP(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("wifi", context.MODE_PRIVATE);

        return sharedPreferences.getString("ip","");
    }

}

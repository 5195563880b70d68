/*
 * Keeps app-wide state for the page limit and an enabled flag in static fields, and offers
 * instance helpers that show a centered custom toast and store string preferences. Callers raise
 * the counter with incrementCounter, clear it with resetCounter and test it with isUnderLimit.
 * Both preference helpers open the same private "color" file on every call, so values saved by one
 * instance are read by any other.
 */
package com.raltavia.princess;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.oneupcreativegroup.princess.R;

// A class to perform helper actions throughout the app
// such as showing toasts and saving preferences
public class AppHelper {
    /**
     * Reassigned on each preference call, so it only holds the file opened last.
     */
    private SharedPreferences prefs = null;

    // number of coloring pages opened
    // since the last reset
    private static int counter = 0;

    private static boolean enabled = false;

    public static void setEnabled(boolean shouldEnable){
        enabled = shouldEnable;
    }

    public static boolean isEnabled(){
        return enabled;
    }

    /**
     * True for counts 0 through 5, so after the sixth increment the count of 6 gives false.
     */
    public static boolean isUnderLimit(){
        // if counter is below 6, return true
        return counter <= 5;
    }

    public static void resetCounter(){
        counter = 0;
    }

    public static void incrementCounter(){
        counter++;
    }

    public void showToast(Context context, String msg){
        LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = li.inflate(R.layout.toast, null);

        TextView text = (TextView) view.findViewById(R.id.toastText);
        text.setText(msg);

        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    public void savePreference(Context context, String key, String value){
        prefs = context.getSharedPreferences("color", context.MODE_PRIVATE);
        // commit writes synchronously, so a loadPreference right after sees the new value.
        prefs.edit().putString(key, value).commit();
    }

    public String loadPreference(Context context, String key, String defaultValue){
        prefs = context.getSharedPreferences("color", context.MODE_PRIVATE);

        return prefs.getString(key, defaultValue);
    }

}

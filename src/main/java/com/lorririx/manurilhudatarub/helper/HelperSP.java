/*
 * Reads and writes string settings in the private SharedPreferences file "AndroidSekolah". setSP
 * writes synchronously with commit through the single Editor made in the constructor.
 */
package com.lorririx.manurilhudatarub.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class HelperSP  {

    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    public HelperSP(Context context){
        sp = context.getSharedPreferences("AndroidSekolah", Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    public String getSP(String key, String defaultValue){
        return sp.getString(key, defaultValue);
    }

    public void setSP(String key, String value){
        editor.putString(key, value).commit();
    }
}

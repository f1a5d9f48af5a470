/*
 * Turns date strings into display text built from fixed day-name and month-name strings. Each
 * public converter parses with a US-locale SimpleDateFormat and loads the result into a Calendar
 * in the default time zone. It then asks get_nama_hari, get_waktu_indonesia_short or
 * get_waktu_indonesia_complete for the names and joins the parts with spaces. Any failure is
 * swallowed and the input comes back as-is instead of as an exception.
 */
package com.lorririx.manurilhudatarub.helper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class HelperFormatWaktuIndonesia {

    public static String Konversi_string_tgl(String tgl_timestamp, Boolean add_day){
        // unparseable input is returned unchanged
        String tgl_waktu_indo = tgl_timestamp;
        try {
            SimpleDateFormat simpleDateFormatEN = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Calendar myCal = Calendar.getInstance();
            // DateFormat.parse reads from the start and ignores trailing text, so a full
            // "yyyy-MM-dd HH:mm:ss" value also parses here and keeps only its date. Parsing is
            // lenient by default, so an out-of-range month or day rolls forward instead of
            // failing.
            Date date = simpleDateFormatEN.parse(tgl_timestamp);
            myCal.setTime(date);
            String hari = get_nama_hari(myCal);
            int tgl = myCal.get(Calendar.DAY_OF_MONTH);
            String bln = get_waktu_indonesia_complete(myCal);
            int thn = myCal.get(Calendar.YEAR);
            // A null add_day throws on unboxing inside the try and so yields the unchanged input.
            // A null tgl_timestamp makes parse throw, and the method returns null.
            if (add_day) {
                tgl_waktu_indo = hari +"    " + tgl + " "+ bln + " " + thn;
            } else {
                tgl_waktu_indo = tgl + " "+ bln + " " + thn;
            }
        }catch (Exception e){
        }
        return tgl_waktu_indo;
    }


    public static String Konversi_string_tgl_short(String tgl_timestamp, Boolean add_day){
        // unparseable input is returned unchanged
        String tgl_waktu_indo = tgl_timestamp;
        try {
            SimpleDateFormat simpleDateFormatEN = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Calendar myCal = Calendar.getInstance();
            Date date = simpleDateFormatEN.parse(tgl_timestamp);
            myCal.setTime(date);
            String hari = get_nama_hari(myCal);
            int tgl = myCal.get(Calendar.DAY_OF_MONTH);
            String bln = get_waktu_indonesia_short(myCal);
            int thn = myCal.get(Calendar.YEAR);
            if (add_day) {
                // with the day name the full month name is used
                tgl_waktu_indo = hari + "    " + tgl + " "+ get_waktu_indonesia_complete(myCal) + " " + thn;
            } else {
                tgl_waktu_indo = tgl + " "+ bln + " " + thn;
            }
        }catch (Exception e){
        }
        return tgl_waktu_indo;
    }

    public static String Konversi_string_waktu(String tgl_timestamp){
        // unparseable input is returned unchanged
        String tgl_waktu_indo = tgl_timestamp;
        try {
            SimpleDateFormat simpleDateFormatEN = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.US);
            Calendar myCal = Calendar.getInstance();
            Date date = simpleDateFormatEN.parse(tgl_timestamp);
            myCal.setTime(date);
            int tgl = myCal.get(Calendar.DAY_OF_MONTH);
            String bln = get_waktu_indonesia_short(myCal);
            int thn = myCal.get(Calendar.YEAR);
            // The "00" pattern pads hour and minute to two digits, so hour 7 and minute 5 print as
            // 07:05. Seconds are parsed but not shown.
            DecimalFormat decim = new DecimalFormat("00");
            String jam = decim.format(myCal.get(Calendar.HOUR_OF_DAY));
            String menit = decim.format(myCal.get(Calendar.MINUTE));
            tgl_waktu_indo = tgl + " "+ bln + " " + thn + "    " + jam + ":" + menit;
        }catch (Exception e){
        }
        return tgl_waktu_indo;
    }

    public static String get_nama_hari(Calendar mycal){
        String hasil;
        // Calendar.DAY_OF_WEEK runs from 1 (SUNDAY) to 7 (SATURDAY), so case 1 gives "Minggu" and
        // case 7 gives "Sabtu". The default is reached only if a Calendar returns a value outside
        // that range.
        switch (mycal.get(Calendar.DAY_OF_WEEK)){
            case 1: hasil = "Minggu"; break;
            case 2: hasil = "Senin"; break;
            case 3: hasil = "Selasa"; break;
            case 4: hasil = "Rabu"; break;
            case 5: hasil = "Kamis"; break;
            case 6: hasil = "Jum'at"; break;
            case 7: hasil = "Sabtu"; break;
            default: hasil = "Tidak Diketahui"; break;
        }
        return hasil;
    }

    public static String get_waktu_indonesia_short(Calendar mycal){
        String hasil;
        // Calendar.MONTH is zero-based, so adding 1 turns January into "1" and December into "12"
        // to match the string cases. The default echoes the number.
        String bln = (mycal.get(Calendar.MONTH) + 1) + "";
        switch (bln){
            case "1": hasil = "Jan"; break;
            case "2": hasil = "Feb"; break;
            case "3": hasil = "Mrt"; break;
            case "4": hasil = "Apr"; break;
            case "5": hasil = "Mei"; break;
            case "6": hasil = "Jun"; break;
            case "7": hasil = "Jul"; break;
            case "8": hasil = "Ags"; break;
            case "9": hasil = "Spt"; break;
            case "10": hasil = "Okt"; break;
            case "11": hasil = "Nov"; break;
            case "12": hasil = "Des"; break;
            default: hasil = bln ; break;
        }
        return hasil;
    }

    public static String get_waktu_indonesia_complete(Calendar mycal){
        String hasil;
        // Uses the same zero-based month shift as get_waktu_indonesia_short, mapped to full names.
        String bln = (mycal.get(Calendar.MONTH) + 1) + "";
        switch (bln){
            case "1": hasil = "Januari"; break;
            case "2": hasil = "Februari"; break;
            case "3": hasil = "Maret"; break;
            case "4": hasil = "April"; break;
            case "5": hasil = "Mei"; break;
            case "6": hasil = "Juni"; break;
            case "7": hasil = "Juli"; break;
            case "8": hasil = "Agustus"; break;
            case "9": hasil = "September"; break;
            case "10": hasil = "Oktober"; break;
            case "11": hasil = "November"; break;
            case "12": hasil = "Desember"; break;
            default: hasil = bln ; break;
        }
        return hasil;
    }
}

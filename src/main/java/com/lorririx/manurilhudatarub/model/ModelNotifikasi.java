/*
 * Bean that mirrors a stored notification row: six String fields, each with a getter and a setter,
 * and no logic. Dates and the read flag stay unparsed text, so callers get them back exactly as
 * they set them.
 */
package com.lorririx.manurilhudatarub.model;

/**
 * One stored push notification, a row of tbl_notifikasi; terbaca is "0" while unread.
 */
public class ModelNotifikasi {
    /**
     * terbaca is a String rather than a boolean, so any read check needs a string comparison. The
     * two date fields are separate, and nothing here keeps them consistent.
     */
    private String tgl_db,tgl_notif,title_notif,desc_notif,param_1,terbaca;

    public String getTgl_db() {
        return tgl_db;
    }

    public void setTgl_db(String tgl_db) {
        this.tgl_db = tgl_db;
    }

    public String getTgl_notif() {
        return tgl_notif;
    }

    public void setTgl_notif(String tgl_notif) {
        this.tgl_notif = tgl_notif;
    }

    public String getTitle_notif() {
        return title_notif;
    }

    public void setTitle_notif(String title_notif) {
        this.title_notif = title_notif;
    }

    public String getDesc_notif() {
        return desc_notif;
    }

    public void setDesc_notif(String desc_notif) {
        this.desc_notif = desc_notif;
    }

    public String getParam_1() {
        return param_1;
    }

    public void setParam_1(String param_1) {
        this.param_1 = param_1;
    }

    public String getTerbaca() {
        return terbaca;
    }

    public void setTerbaca(String terbaca) {
        this.terbaca = terbaca;
    }
}

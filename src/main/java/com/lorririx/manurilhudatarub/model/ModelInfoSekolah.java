/*
 * Holds one item as six String fields with plain getters and setters. Each field is null until
 * set, and the setters store arguments unchanged, with no checks. ModelSuratPanggilan and
 * ModelSuratUndangan have the same fields and accessors but share no supertype with this class, so
 * code written for one cannot accept the others without copying values.
 */
package com.lorririx.manurilhudatarub.model;

public class ModelInfoSekolah {
    private String str_id,str_tgl,str_title,str_desc,str_lampiran_1,terbaca;

    public String getStr_id() {
        return str_id;
    }

    public void setStr_id(String str_id) {
        this.str_id = str_id;
    }

    public String getStr_title() {
        return str_title;
    }

    public void setStr_title(String str_title) {
        this.str_title = str_title;
    }

    public String getStr_desc() {
        return str_desc;
    }

    public void setStr_desc(String str_desc) {
        this.str_desc = str_desc;
    }

    public String getStr_tgl() {
        return str_tgl;
    }

    public void setStr_tgl(String str_tgl) {
        this.str_tgl = str_tgl;
    }

    public String getStr_lampiran_1() {
        return str_lampiran_1;
    }

    public void setStr_lampiran_1(String str_lampiran_1) {
        this.str_lampiran_1 = str_lampiran_1;
    }

    public String getTerbaca() {
        return terbaca;
    }

    public void setTerbaca(String terbaca) {
        this.terbaca = terbaca;
    }
}

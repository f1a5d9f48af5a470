/*
 * Groups one day's per-subject attendance: the day name and the date as text, plus that day's list
 * of ModelPresensiMapelItem rows.
 */
package com.lorririx.manurilhudatarub.model;

import java.util.ArrayList;

/**
 * One day of per-subject attendance, holding that day's subject rows.
 */
public class ModelPresensiMapel {
    private String hari,tgl;
    /**
     * The setter stores the list reference itself, so later changes made by the caller or through
     * the getter show up here. The field is null until it is set.
     */
    private ArrayList<ModelPresensiMapelItem> list_modelPresensiMapelItem;

    public String getHari() {
        return hari;
    }

    public void setHari(String hari) {
        this.hari = hari;
    }

    public String getTgl() {
        return tgl;
    }

    public void setTgl(String tgl) {
        this.tgl = tgl;
    }

    public ArrayList<ModelPresensiMapelItem> getList_modelPresensiMapelItem() {
        return list_modelPresensiMapelItem;
    }

    public void setList_modelPresensiMapelItem(ArrayList<ModelPresensiMapelItem> list_modelPresensiMapelItem) {
        this.list_modelPresensiMapelItem = list_modelPresensiMapelItem;
    }
}

/*
 * Bean for one timetable row: the time range, the subject name and the teacher name, each a String
 * that stays null until it is set.
 */
package com.lorririx.manurilhudatarub.model;

/**
 * One lesson of a day's timetable; the time is already joined as "07:00 - 07:45".
 */
public class ModelJadwalPelajaran {
    /**
     * jam_mapel keeps the whole span as one string, so nothing here parses or sorts by time.
     */
    private String jam_mapel,nama_mapel,nama_guru;

    public String getJam_mapel() {
        return jam_mapel;
    }

    public void setJam_mapel(String jam_mapel) {
        this.jam_mapel = jam_mapel;
    }

    public String getNama_mapel() {
        return nama_mapel;
    }

    public void setNama_mapel(String nama_mapel) {
        this.nama_mapel = nama_mapel;
    }

    public String getNama_guru() {
        return nama_guru;
    }

    public void setNama_guru(String nama_guru) {
        this.nama_guru = nama_guru;
    }
}

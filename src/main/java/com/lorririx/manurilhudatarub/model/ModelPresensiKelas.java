package com.lorririx.manurilhudatarub.model;

/**
 * One day of class attendance: the date, its day name and the status code (H, I, S, A, TM, PM).
 */
public class ModelPresensiKelas {
    /**
     * status_presensi stays the raw code string. hari is set alongside tgl and is not derived from
     * it here.
     */
    private String tgl,hari,status_presensi;

    public String getTgl() {
        return tgl;
    }

    public void setTgl(String tgl) {
        this.tgl = tgl;
    }

    public String getHari() {
        return hari;
    }

    public void setHari(String hari) {
        this.hari = hari;
    }

    public String getStatus_presensi() {
        return status_presensi;
    }

    public void setStatus_presensi(String status_presensi) {
        this.status_presensi = status_presensi;
    }
}

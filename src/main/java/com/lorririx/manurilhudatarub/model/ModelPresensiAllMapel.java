/*
 * Bean for one row of a per-subject attendance summary. It holds the class, subject and teacher
 * ids, their display names and seven count fields, each with a getter and a setter. Nothing checks
 * that the counts are numeric or that they agree with each other. A reader that does arithmetic
 * must parse them and handle a null or non-numeric value itself.
 */
package com.lorririx.manurilhudatarub.model;

/**
 * Attendance totals of one subject of the class; the counts stay text as the server sends them.
 */
public class ModelPresensiAllMapel {
    /**
     * The suffixes of the six per-status counts match the status codes H, I, S, A, TM and PM that
     * ModelPresensiKelas uses, and cnt_all sits beside them.
     */
    private String id_kelas,id_mapel,id_guru,nama_mapel,nama_guru,cnt_all,cnt_h,cnt_i,cnt_s,cnt_a,cnt_tm,cnt_pm;

    public String getId_kelas() {
        return id_kelas;
    }

    public void setId_kelas(String id_kelas) {
        this.id_kelas = id_kelas;
    }

    public String getId_mapel() {
        return id_mapel;
    }

    public void setId_mapel(String id_mapel) {
        this.id_mapel = id_mapel;
    }

    public String getId_guru() {
        return id_guru;
    }

    public void setId_guru(String id_guru) {
        this.id_guru = id_guru;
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

    public String getCnt_all() {
        return cnt_all;
    }

    /**
     * Stored exactly as given; it is never recomputed from the per-status counts.
     */
    public void setCnt_all(String cnt_all) {
        this.cnt_all = cnt_all;
    }

    public String getCnt_h() {
        return cnt_h;
    }

    public void setCnt_h(String cnt_h) {
        this.cnt_h = cnt_h;
    }

    public String getCnt_i() {
        return cnt_i;
    }

    public void setCnt_i(String cnt_i) {
        this.cnt_i = cnt_i;
    }

    public String getCnt_s() {
        return cnt_s;
    }

    public void setCnt_s(String cnt_s) {
        this.cnt_s = cnt_s;
    }

    public String getCnt_a() {
        return cnt_a;
    }

    public void setCnt_a(String cnt_a) {
        this.cnt_a = cnt_a;
    }

    public String getCnt_tm() {
        return cnt_tm;
    }

    public void setCnt_tm(String cnt_tm) {
        this.cnt_tm = cnt_tm;
    }

    public String getCnt_pm() {
        return cnt_pm;
    }

    public void setCnt_pm(String cnt_pm) {
        this.cnt_pm = cnt_pm;
    }
}

/*
 * Bean for one lesson's attendance within a day: start and end time, subject and teacher names,
 * the status code, and the class, subject and teacher ids. The three ids are the same fields that
 * ModelPresensiAllMapel carries, and every field is a plain String with a getter and a setter.
 */
package com.lorririx.manurilhudatarub.model;

/**
 * One lesson's attendance, with the class, subject and teacher ids that its recap needs.
 */
public class ModelPresensiMapelItem {
    /**
     * Start and end time are separate fields here, unlike the single joined span in
     * ModelJadwalPelajaran, so a display has to join them itself. Every field is null until it is
     * set.
     */
    private String jam_mulai,jam_selesai,nama_mapel,nama_guru,status_presensi,id_kelas,id_mapel,id_guru;

    public String getJam_mulai() {
        return jam_mulai;
    }

    public void setJam_mulai(String jam_mulai) {
        this.jam_mulai = jam_mulai;
    }

    public String getJam_selesai() {
        return jam_selesai;
    }

    public void setJam_selesai(String jam_selesai) {
        this.jam_selesai = jam_selesai;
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

    public String getStatus_presensi() {
        return status_presensi;
    }

    public void setStatus_presensi(String status_presensi) {
        this.status_presensi = status_presensi;
    }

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
}

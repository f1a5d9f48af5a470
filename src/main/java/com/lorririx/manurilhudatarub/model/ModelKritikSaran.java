/*
 * Holds one message record as six String fields with plain getters and setters. Each field is null
 * until set and is stored unchanged. The tgl_ fields are plain text, so this class neither parses
 * nor orders dates; callers that compare or sort them get date order only if the stored text sorts
 * that way.
 */
package com.lorririx.manurilhudatarub.model;

public class ModelKritikSaran {
    private String tgl_insert_db,jenis,isi_pesan,tgl_baca_sekolah,tgl_baca_siswa,terbaca;

    public String getTgl_insert_db() {
        return tgl_insert_db;
    }

    public void setTgl_insert_db(String tgl_insert_db) {
        this.tgl_insert_db = tgl_insert_db;
    }

    public String getJenis() {
        return jenis;
    }

    public void setJenis(String jenis) {
        this.jenis = jenis;
    }

    public String getIsi_pesan() {
        return isi_pesan;
    }

    public void setIsi_pesan(String isi_pesan) {
        this.isi_pesan = isi_pesan;
    }

    public String getTgl_baca_sekolah() {
        return tgl_baca_sekolah;
    }

    public void setTgl_baca_sekolah(String tgl_baca_sekolah) {
        this.tgl_baca_sekolah = tgl_baca_sekolah;
    }

    public String getTgl_baca_siswa() {
        return tgl_baca_siswa;
    }

    public void setTgl_baca_siswa(String tgl_baca_siswa) {
        this.tgl_baca_siswa = tgl_baca_siswa;
    }

    /**
     * terbaca is kept apart from tgl_baca_sekolah and tgl_baca_siswa, and no setter changes any
     * field but its own, so callers must keep them consistent.
     */
    public String getTerbaca() {
        return terbaca;
    }

    public void setTerbaca(String terbaca) {
        this.terbaca = terbaca;
    }
}

/*
 * Holds one record as thirteen String fields, each with a plain getter and setter and nothing
 * else. The class has only the implicit constructor, so every field stays null until its setter is
 * called. No setter checks, trims or converts its argument, so readers get back exactly the text
 * that was stored, including in the poin fields.
 */
package com.lorririx.manurilhudatarub.model;

public class ModelBK {
    /**
     * The fields form a _pelanggaran group and a _prestasi group, each with kode, deskripsi, poin
     * and tindakan parts. Nothing here ties either group to jenis_catatan, so a record may have
     * both groups set, only one, or neither.
     */
    private String tgl_catatan,jenis_catatan,kode_pelanggaran,deskripsi_pelanggaran,poin_pelanggaran,kode_tindakan_pelanggaran,deskripsi_tindakan_pelanggaran,
            kode_prestasi,deskripsi_prestasi,poin_prestasi,kode_tindakan_prestasi,deskripsi_tindakan_prestasi,terbaca;

    public String getTgl_catatan() {
        return tgl_catatan;
    }

    public void setTgl_catatan(String tgl_catatan) {
        this.tgl_catatan = tgl_catatan;
    }

    public String getJenis_catatan() {
        return jenis_catatan;
    }

    public void setJenis_catatan(String jenis_catatan) {
        this.jenis_catatan = jenis_catatan;
    }

    public String getKode_pelanggaran() {
        return kode_pelanggaran;
    }

    public void setKode_pelanggaran(String kode_pelanggaran) {
        this.kode_pelanggaran = kode_pelanggaran;
    }

    public String getDeskripsi_pelanggaran() {
        return deskripsi_pelanggaran;
    }

    public void setDeskripsi_pelanggaran(String deskripsi_pelanggaran) {
        this.deskripsi_pelanggaran = deskripsi_pelanggaran;
    }

    /**
     * Returns the points as the stored String, not as a number. A caller doing arithmetic must
     * parse the value itself and handle null or non-numeric text.
     */
    public String getPoin_pelanggaran() {
        return poin_pelanggaran;
    }

    public void setPoin_pelanggaran(String poin_pelanggaran) {
        this.poin_pelanggaran = poin_pelanggaran;
    }

    public String getKode_tindakan_pelanggaran() {
        return kode_tindakan_pelanggaran;
    }

    public void setKode_tindakan_pelanggaran(String kode_tindakan_pelanggaran) {
        this.kode_tindakan_pelanggaran = kode_tindakan_pelanggaran;
    }

    public String getDeskripsi_tindakan_pelanggaran() {
        return deskripsi_tindakan_pelanggaran;
    }

    public void setDeskripsi_tindakan_pelanggaran(String deskripsi_tindakan_pelanggaran) {
        this.deskripsi_tindakan_pelanggaran = deskripsi_tindakan_pelanggaran;
    }

    public String getKode_prestasi() {
        return kode_prestasi;
    }

    public void setKode_prestasi(String kode_prestasi) {
        this.kode_prestasi = kode_prestasi;
    }

    public String getDeskripsi_prestasi() {
        return deskripsi_prestasi;
    }

    public void setDeskripsi_prestasi(String deskripsi_prestasi) {
        this.deskripsi_prestasi = deskripsi_prestasi;
    }

    /**
     * As with getPoin_pelanggaran, the value is text and may be null if the setter was never
     * called.
     */
    public String getPoin_prestasi() {
        return poin_prestasi;
    }

    public void setPoin_prestasi(String poin_prestasi) {
        this.poin_prestasi = poin_prestasi;
    }

    public String getKode_tindakan_prestasi() {
        return kode_tindakan_prestasi;
    }

    public void setKode_tindakan_prestasi(String kode_tindakan_prestasi) {
        this.kode_tindakan_prestasi = kode_tindakan_prestasi;
    }

    public String getDeskripsi_tindakan_prestasi() {
        return deskripsi_tindakan_prestasi;
    }

    public void setDeskripsi_tindakan_prestasi(String deskripsi_tindakan_prestasi) {
        this.deskripsi_tindakan_prestasi = deskripsi_tindakan_prestasi;
    }

    /**
     * terbaca is a String, not a boolean, so any read or unread test depends on the exact text
     * callers store. It returns null until setTerbaca runs.
     */
    public String getTerbaca() {
        return terbaca;
    }

    public void setTerbaca(String terbaca) {
        this.terbaca = terbaca;
    }
}

/*
 * Declares the server endpoints as a Retrofit service interface. Every method is a multipart POST
 * whose text fields come from a String-to-String map, and whose reply is the raw response body as
 * a String, because RetrofitClient registers only the scalars converter. One path sits under
 * "api/" and the rest under "api_sekolah_19/". None has a leading slash, so Retrofit appends each
 * to the base URL's own path rather than to the host root. Callers parse the returned text
 * themselves.
 */
package com.lorririx.manurilhudatarub.api;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface RetrofitApi {

    // --------------------- GET BASE SERVER BY ID SEKOLAH --------------------- //
    @Multipart
    @POST("api/get_base_server_by_id_sekolah")
    Call<String> get_base_server_by_id_sekolah(
            @PartMap Map<String, String> postParam
    );


    // --------------------- LOGIN --------------------- //
    @Multipart
    @POST("api_sekolah_19/login_user")
    Call<String> login_user(
            @PartMap Map<String, String> postParam
    );


    // --------------------- LOGOUT --------------------- //
    @Multipart
    @POST("api_sekolah_19/logout_user")
    Call<String> logout_user(
            @PartMap Map<String, String> postParam
    );


    // --------------------- GET INFO SEKOLAH --------------------- //
    @Multipart
    @POST("api_sekolah_19/get_info_sekolah")
    Call<String> get_info_sekolah(
            @PartMap Map<String, String> postParam
    );


    // --------------------- GET KALDIK --------------------- //
    @Multipart
    @POST("api_sekolah_19/get_kaldik")
    Call<String> get_kaldik(
            @PartMap Map<String, String> postParam
    );


    // --------------------- GET SURAT UNDANGAN --------------------- //
    @Multipart
    @POST("api_sekolah_19/get_surat_undangan")
    Call<String> get_surat_undangan(
            @PartMap Map<String, String> postParam
    );


    // --------------------- TANDAI BACA SURAT UNDANGAN --------------------- //
    @Multipart
    @POST("api_sekolah_19/tandai_baca_surat_undangan")
    Call<String> tandai_baca_surat_undangan(
            @PartMap Map<String, String> postParam
    );


    // --------------------- GET SURAT PANGGILAN --------------------- //
    @Multipart
    @POST("api_sekolah_19/get_surat_panggilan")
    Call<String> get_surat_panggilan(
            @PartMap Map<String, String> postParam
    );


    // --------------------- TANDAI BACA SURAT PANGGILAN --------------------- //
    @Multipart
    @POST("api_sekolah_19/tandai_baca_surat_panggilan")
    Call<String> tandai_baca_surat_panggilan(
            @PartMap Map<String, String> postParam
    );


    // --------------------- GET PRESENSI SISWA --------------------- //
    @Multipart
    @POST("api_sekolah_19/get_presensi")
    Call<String> get_presensi(
            @PartMap Map<String, String> postParam
    );


    // --------------------- GET INFO KELULUSAN --------------------- //
    @Multipart
    @POST("api_sekolah_19/get_info_kelulusan")
    Call<String> get_info_kelulusan(
            @PartMap Map<String, String> postParam
    );


    // --------------------- CEK SURAT IJIN --------------------- //
    @Multipart
    @POST("api_sekolah_19/cek_surat_ijin")
    Call<String> cek_surat_ijin(
            @PartMap Map<String, String> postParam
    );


    // --------------------- UPLOAD SURAT IJIN --------------------- //
    @POST("api_sekolah_19/upload_surat_ijin")
    @Multipart
    Call<String> upload_surat_ijin(
            @PartMap Map<String, String> postParam,
            @Part MultipartBody.Part file1
    );


    // --------------------- GET JADWAL PELAJARAN --------------------- //
    @Multipart
    @POST("api_sekolah_19/get_jadwal_pelajaran")
    Call<String> get_jadwal_pelajaran(
            @PartMap Map<String, String> postParam
    );


    // --------------------- GET ALL MAPEL --------------------- //
    @Multipart
    @POST("api_sekolah_19/get_all_mapel")
    Call<String> get_all_mapel(
            @PartMap Map<String, String> postParam
    );


    // --------------------- GET NILAI SISWA --------------------- //
    @Multipart
    @POST("api_sekolah_19/get_nilai_siswa")
    Call<String> get_nilai_siswa(
            @PartMap Map<String, String> postParam
    );


    // --------------------- GET REKAP MAPEL --------------------- //
    @Multipart
    @POST("api_sekolah_19/get_rekap_mapel")
    Call<String> get_rekap_mapel(
            @PartMap Map<String, String> postParam
    );


    // --------------------- GET REKAP KELAS --------------------- //
    @Multipart
    @POST("api_sekolah_19/get_rekap_kelas")
    Call<String> get_rekap_kelas(
            @PartMap Map<String, String> postParam
    );


    // --------------------- GET GALLERY --------------------- //
    @Multipart
    @POST("api_sekolah_19/get_gallery")
    Call<String> get_gallery(
            @PartMap Map<String, String> postParam
    );


    // --------------------- ADD KRITIK SARAN --------------------- //
    @Multipart
    @POST("api_sekolah_19/add_kritik_saran")
    Call<String> add_kritik_saran(
            @PartMap Map<String, String> postParam
    );


    // --------------------- GET KRITIK SARAN --------------------- //
    @Multipart
    @POST("api_sekolah_19/get_kritik_saran")
    Call<String> get_kritik_saran(
            @PartMap Map<String, String> postParam
    );


    // --------------------- GET CATATAN BK --------------------- //
    @Multipart
    @POST("api_sekolah_19/get_catatan_bk")
    Call<String> get_catatan_bk(
            @PartMap Map<String, String> postParam
    );

}

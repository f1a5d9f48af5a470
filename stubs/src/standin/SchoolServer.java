package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import fi.iki.elonen.NanoHTTPD;

/**
 * A stand-in for the school's server, which can't be had here. It answers the endpoints of the
 * app's api/RetrofitApi.java (multipart POSTs) from the school in stubs/data/school.json, keeps
 * every change in memory, and serves the pictures under files/. Replies are computed from that
 * data and the request; this is not the real server's code.
 *
 * Run on its own: java -cp <classpath> standin.SchoolServer [host] [port] [stubs folder]
 */
public class SchoolServer extends NanoHTTPD {

    private static final String[] HARI = {"Minggu", "Senin", "Selasa", "Rabu", "Kamis", "Jum'at", "Sabtu"};
    private static final String[] KODE_PRESENSI = {"H", "I", "S", "A", "TM", "PM"};
    private static final Set<String> ENDPOINTS = new HashSet<>(Arrays.asList("get_base_server_by_id_sekolah",
            "login_user", "logout_user", "get_info_sekolah", "get_kaldik", "get_surat_undangan",
            "tandai_baca_surat_undangan", "get_surat_panggilan", "tandai_baca_surat_panggilan", "get_presensi",
            "get_info_kelulusan", "cek_surat_ijin", "upload_surat_ijin", "get_jadwal_pelajaran", "get_all_mapel",
            "get_nilai_siswa", "get_rekap_mapel", "get_rekap_kelas", "get_gallery", "add_kritik_saran",
            "get_kritik_saran", "get_catatan_bk"));

    /** The school data; tests may change it before the app asks. */
    public final JsonObject data;
    private final File dir_files;
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Set<String> logged_in = new HashSet<>();
    private int next_id = 1000;

    public SchoolServer(String host, int port, File dir_stubs) throws IOException {
        super(host, port);
        data = JsonParser.parseString(new String(Files.readAllBytes(new File(dir_stubs, "data/school.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        dir_files = new File(dir_stubs, "files");
    }

    public static void main(String[] args) throws IOException {
        String host = args.length > 0 ? args[0] : "localhost";
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8765;
        SchoolServer server = new SchoolServer(host, port, new File(args.length > 2 ? args[2] : "stubs"));
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
        System.out.println("Stand-in school server on http://" + host + ":" + port + "/");
    }

    @Override
    public Response serve(IHTTPSession session) {
        String uri = session.getUri();
        if (uri.startsWith("/files/")) {
            return file(uri.substring("/files/".length()));
        }
        if (session.getMethod() != Method.POST) {
            return newFixedLengthResponse(Response.Status.METHOD_NOT_ALLOWED, MIME_PLAINTEXT, "POST only");
        }
        Map<String, String> tmp_files = new HashMap<>();
        Map<String, String> p = new HashMap<>();
        byte[] upload = null;
        try {
            session.parseBody(tmp_files);
            for (Map.Entry<String, List<String>> e : session.getParameters().entrySet()) {
                p.put(e.getKey(), e.getValue().get(0));
            }
            // NanoHTTPD keeps every part that has a Content-Type in a temporary file, Retrofit's
            // text parts too; only a part sent with a file name is an upload.
            for (Map.Entry<String, String> f : tmp_files.entrySet()) {
                // An empty part gets no file at all.
                byte[] bytes = f.getValue().isEmpty() ? new byte[0] : Files.readAllBytes(new File(f.getValue()).toPath());
                if (p.get(f.getKey()) == null) {
                    p.put(f.getKey(), new String(bytes, StandardCharsets.UTF_8));
                } else if (f.getKey().equals("file1")) {
                    upload = bytes;
                }
            }
        } catch (IOException | ResponseException e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, e.getMessage());
        }
        String base = "http://" + session.getHeaders().get("host") + "/";
        String name = uri.equals("/api/get_base_server_by_id_sekolah") ? "get_base_server_by_id_sekolah"
                : uri.startsWith("/api_sekolah_19/") ? uri.substring("/api_sekolah_19/".length()) : "";
        synchronized (data) {
            Object reply = answer(name, p, upload, base);
            if (reply == null) {
                return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "no endpoint " + uri);
            }
            if (reply instanceof String) {
                return newFixedLengthResponse(Response.Status.OK, "text/html; charset=utf-8", (String) reply);
            }
            return newFixedLengthResponse(Response.Status.OK, "application/json", reply.toString());
        }
    }

    private Response file(String name) {
        byte[] bytes = uploads.get(name);
        try {
            File f = new File(dir_files, name);
            if (bytes == null && f.isFile()) {
                bytes = Files.readAllBytes(f.toPath());
            }
        } catch (IOException e) {
            bytes = null;
        }
        if (bytes == null) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "no file " + name);
        }
        return newFixedLengthResponse(Response.Status.OK, getMimeTypeForFile(name), new ByteArrayInputStream(bytes), bytes.length);
    }

    /** A JSON object, an HTML page as a String, or null for an unknown endpoint. */
    private Object answer(String name, Map<String, String> p, byte[] upload, String base) {
        if (!ENDPOINTS.contains(name)) {
            return null;
        }
        JsonObject sekolah = data.getAsJsonObject("sekolah");
        boolean sekolah_ada = sekolah.get("id_sekolah").getAsString().equals(p.get("id_sekolah"));
        if (name.equals("get_base_server_by_id_sekolah")) {
            JsonObject o = sekolah_ada ? status("YES", "Server Ditemukan") : status("NO", "Sekolah Tidak Terdaftar !");
            o.addProperty("base_server", sekolah_ada ? base : "");
            o.addProperty("nama_sekolah", sekolah_ada ? sekolah.get("nama_sekolah").getAsString() : "");
            return o;
        }
        if (!sekolah_ada) {
            return status("NO", "Sekolah Tidak Terdaftar !");
        }
        if (name.equals("login_user")) {
            return login(p.get("id_user"), p.get("password"));
        }
        if (name.equals("get_gallery")) {
            return gallery(p, base);
        }
        if (name.equals("get_info_sekolah")) {
            JsonObject o = status("YES", "");
            o.add("data_array", with_url(data.getAsJsonArray("info_sekolah"), null, base));
            return o;
        }
        if (name.equals("get_kaldik")) {
            return kaldik();
        }
        JsonObject siswa = siswa(p.get("id"));
        if (siswa == null) {
            return status("NO", "Siswa Tidak Ditemukan !");
        }
        String id = siswa.get("id").getAsString();
        switch (name) {
            case "logout_user":
                logged_in.remove(id);
                return status("YES", "Logout Berhasil");
            case "get_surat_undangan":
            case "get_surat_panggilan": {
                JsonObject o = status("YES", "");
                o.add("data_array", with_url(data.getAsJsonArray(name.substring(4)), id, base));
                return o;
            }
            case "tandai_baca_surat_undangan":
            case "tandai_baca_surat_panggilan":
                return tandai_baca(data.getAsJsonArray(name.substring(12)), id, p.get("id_surat"));
            case "get_presensi":
                return presensi(siswa, p.get("tgl_presensi"));
            case "get_all_mapel":
                return all_mapel(siswa);
            case "cek_surat_ijin":
                return cek_surat_ijin(id, base);
            case "upload_surat_ijin":
                return upload_surat_ijin(id, p.get("keterangan"), p.get("file1"), upload);
            case "get_jadwal_pelajaran": {
                JsonObject o = status("YES", "");
                JsonArray arr = new JsonArray();
                for (JsonObject j : jadwal(siswa)) {
                    if (j.get("kode_hari").getAsString().equals(p.get("kode_hari"))) {
                        JsonObject item = new JsonObject();
                        item.addProperty("jam_mulai", j.get("jam_mulai").getAsString());
                        item.addProperty("jam_selesai", j.get("jam_selesai").getAsString());
                        item.addProperty("nama_mapel", nama("mapel", j.get("id_mapel").getAsString()));
                        item.addProperty("nama_guru", nama("guru", j.get("id_guru").getAsString()));
                        arr.add(item);
                    }
                }
                o.add("data_array", arr);
                return o;
            }
            case "add_kritik_saran":
                return add_kritik_saran(id, p.get("isi_pesan"));
            case "get_kritik_saran": {
                JsonObject o = status("YES", "");
                o.add("data_array", milik(data.getAsJsonArray("kritik_saran"), id));
                return o;
            }
            case "get_catatan_bk":
                return catatan_bk(id);
            case "get_nilai_siswa":
                return nilai(siswa);
            case "get_info_kelulusan":
                return kelulusan(siswa);
            case "get_rekap_kelas":
                return rekap_kelas(siswa);
            default:
                return rekap_mapel(siswa, p.get("id_mapel"), p.get("id_guru"));
        }
    }

    // ------------------------------------------------------------------ users

    private JsonObject login(String id_user, String password) {
        for (JsonElement e : data.getAsJsonArray("siswa")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("id_user").getAsString().equals(id_user) && s.get("password").getAsString().equals(password)) {
                String id = s.get("id").getAsString();
                logged_in.add(id);
                JsonObject o = status("YES", "Login Berhasil, Selamat Datang " + s.get("nama").getAsString());
                o.addProperty("id", id);
                o.addProperty("id_user", id_user);
                o.addProperty("nama", s.get("nama").getAsString());
                o.addProperty("kelas", nama_kelas(s));
                return o;
            }
        }
        return status("NO", "ID Siswa atau Password Salah !");
    }

    private JsonObject siswa(String id) {
        for (JsonElement e : data.getAsJsonArray("siswa")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject gallery(Map<String, String> p, String base) {
        JsonObject sekolah = data.getAsJsonObject("sekolah");
        JsonObject o = new JsonObject();
        int version = Integer.parseInt(p.getOrDefault("app_versionCode", "0"));
        o.addProperty("app_valid", version >= sekolah.get("min_version_code").getAsInt()
                ? "YES" : sekolah.get("pesan_update").getAsString());
        o.addProperty("pop_up", sekolah.get("pop_up").getAsString());
        String id = p.getOrDefault("id", "");
        o.addProperty("user_valid", id.isEmpty() || logged_in.contains(id)
                ? "YES" : "Sesi login Anda sudah berakhir, silakan login kembali.");
        JsonObject siswa = siswa(id);
        if (siswa != null && !p.getOrDefault("firebase_token_id_user", "").isEmpty()) {
            siswa.addProperty("firebase_token", p.get("firebase_token_id_user"));
        }
        JsonArray arr = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("gallery")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            item.addProperty("foto", base + "files/" + item.get("foto").getAsString());
            arr.add(item);
        }
        o.add("data_array", arr);
        return o;
    }

    // ------------------------------------------------------------------ letters, notices, feedback

    /** The items of one student (or all when id_siswa is null), with foto as a full address. */
    private JsonArray with_url(JsonArray items, String id_siswa, String base) {
        JsonArray arr = new JsonArray();
        for (JsonElement e : milik(items, id_siswa)) {
            JsonObject item = e.getAsJsonObject();
            item.addProperty("foto", base + "files/" + item.get("foto").getAsString());
            arr.add(item);
        }
        return arr;
    }

    private JsonArray milik(JsonArray items, String id_siswa) {
        JsonArray arr = new JsonArray();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            if (id_siswa == null || item.get("id_siswa").getAsString().equals(id_siswa)) {
                arr.add(item.deepCopy());
            }
        }
        return arr;
    }

    private JsonObject tandai_baca(JsonArray surat, String id_siswa, String id_surat) {
        for (JsonElement e : surat) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("id").getAsString().equals(id_surat) && s.get("id_siswa").getAsString().equals(id_siswa)) {
                if (s.get("tgl_baca").getAsString().isEmpty()) {
                    s.addProperty("tgl_baca", sekarang("yyyy-MM-dd HH:mm:ss"));
                }
                return status("YES", "Surat Sudah Dibaca");
            }
        }
        return status("NO", "Surat Tidak Ditemukan");
    }

    private JsonObject add_kritik_saran(String id_siswa, String isi_pesan) {
        if (isi_pesan == null || isi_pesan.trim().isEmpty()) {
            return status("NO", "Pesan Masih Kosong !");
        }
        JsonObject item = new JsonObject();
        item.addProperty("id", String.valueOf(next_id++));
        item.addProperty("id_siswa", id_siswa);
        item.addProperty("tgl_insert_db", sekarang("yyyy-MM-dd HH:mm:ss"));
        item.addProperty("jenis", "SS");
        item.addProperty("isi_pesan", isi_pesan);
        item.addProperty("tgl_baca_sekolah", "");
        item.addProperty("tgl_baca_siswa", "");
        data.getAsJsonArray("kritik_saran").add(item);
        return status("YES", "Pesan Terkirim");
    }

    private JsonObject cek_surat_ijin(String id_siswa, String base) {
        JsonArray arr = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("surat_ijin")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("id_siswa").getAsString().equals(id_siswa) && s.get("tgl").getAsString().equals(sekarang("yyyy-MM-dd"))) {
                JsonObject item = new JsonObject();
                item.addProperty("keterangan", s.get("keterangan").getAsString());
                item.addProperty("foto_ijin", base + "files/" + s.get("foto").getAsString());
                arr.add(item);
            }
        }
        JsonObject o = arr.size() > 0 ? status("YES", "Surat Ijin Hari Ini Sudah Ada") : status("NO", "Belum Ada Surat Ijin Hari Ini");
        o.add("data_ijin", arr);
        return o;
    }

    private JsonObject upload_surat_ijin(String id_siswa, String keterangan, String nama_file, byte[] upload) {
        if (upload == null) {
            return status("NO", "Gambar Surat Ijin Tidak Ada !");
        }
        String ext = nama_file != null && nama_file.contains(".") ? nama_file.substring(nama_file.lastIndexOf('.')) : "";
        String foto = "ijin_" + (next_id++) + ext;
        uploads.put(foto, upload);
        JsonObject s = new JsonObject();
        s.addProperty("id_siswa", id_siswa);
        s.addProperty("tgl", sekarang("yyyy-MM-dd"));
        s.addProperty("keterangan", keterangan == null ? "" : keterangan);
        s.addProperty("foto", foto);
        data.getAsJsonArray("surat_ijin").add(s);
        return status("YES", "Surat Ijin Berhasil Dikirim");
    }

    private JsonObject catatan_bk(String id_siswa) {
        int cnt_prestasi = 0, point_prestasi = 0, cnt_pelanggaran = 0, point_pelanggaran = 0;
        JsonArray arr = new JsonArray();
        for (JsonElement e : milik(data.getAsJsonArray("catatan_bk"), id_siswa)) {
            JsonObject c = e.getAsJsonObject();
            boolean prestasi = c.get("jenis_catatan").getAsString().equals("prestasi");
            int poin = c.get("poin").getAsInt();
            if (prestasi) {
                cnt_prestasi++;
                point_prestasi += poin;
            } else {
                cnt_pelanggaran++;
                point_pelanggaran += poin;
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", c.get("id").getAsString());
            item.addProperty("tgl_catatan", c.get("tgl_catatan").getAsString());
            item.addProperty("jenis_catatan", c.get("jenis_catatan").getAsString());
            for (String jenis : new String[]{"prestasi", "pelanggaran"}) {
                boolean isi = jenis.equals(prestasi ? "prestasi" : "pelanggaran");
                item.addProperty("kode_" + jenis, isi ? c.get("kode").getAsString() : "");
                item.addProperty("deskripsi_" + jenis, isi ? c.get("deskripsi").getAsString() : "");
                item.addProperty("poin_" + jenis, isi ? c.get("poin").getAsString() : "");
                item.addProperty("kode_tindakan_" + jenis, isi ? c.get("kode_tindakan").getAsString() : "");
                item.addProperty("deskripsi_tindakan_" + jenis, isi ? c.get("deskripsi_tindakan").getAsString() : "");
            }
            arr.add(item);
        }
        JsonObject total = new JsonObject();
        total.addProperty("cnt_prestasi", String.valueOf(cnt_prestasi));
        total.addProperty("point_prestasi", String.valueOf(point_prestasi));
        total.addProperty("cnt_pelanggaran", String.valueOf(cnt_pelanggaran));
        total.addProperty("point_pelanggaran", String.valueOf(point_pelanggaran));
        JsonObject o = status("YES", "");
        o.add("data", total);
        o.add("data_array", arr);
        return o;
    }

    // ------------------------------------------------------------------ attendance

    private List<JsonObject> jadwal(JsonObject siswa) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("jadwal")) {
            if (e.getAsJsonObject().get("id_kelas").getAsString().equals(siswa.get("id_kelas").getAsString())) {
                list.add(e.getAsJsonObject());
            }
        }
        list.sort((a, b) -> (a.get("kode_hari").getAsString() + a.get("jam_mulai").getAsString())
                .compareTo(b.get("kode_hari").getAsString() + b.get("jam_mulai").getAsString()));
        return list;
    }

    private JsonObject jadwal_by_id(String id_jadwal) {
        for (JsonElement e : data.getAsJsonArray("jadwal")) {
            if (e.getAsJsonObject().get("id_jadwal").getAsString().equals(id_jadwal)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Day records of a student, date to status, in date order. */
    private JsonObject hari_siswa(String group, String id_siswa) {
        JsonObject o = data.getAsJsonObject(group).getAsJsonObject(id_siswa);
        return o == null ? new JsonObject() : o;
    }

    private JsonObject presensi(JsonObject siswa, String tgl_presensi) {
        String id = siswa.get("id").getAsString();
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(tgl_presensi));
        } catch (Exception e) {
            return status("NO", "Tanggal Tidak Valid !");
        }
        // The school week holding the date: Monday to Sunday.
        cal.add(Calendar.DAY_OF_MONTH, -((cal.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        JsonArray kelas = new JsonArray();
        JsonArray mapel = new JsonArray();
        for (int i = 0; i < 7; i++) {
            String tgl = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(cal.getTime());
            String hari = HARI[cal.get(Calendar.DAY_OF_WEEK) - 1];
            JsonElement status = hari_siswa("presensi_kelas", id).get(tgl);
            if (status != null) {
                JsonObject item = new JsonObject();
                item.addProperty("tgl_presensi", tgl);
                item.addProperty("presensi", status.getAsString());
                item.addProperty("hari", hari);
                kelas.add(item);
            }
            JsonElement lessons = hari_siswa("presensi_mapel", id).get(tgl);
            if (lessons != null) {
                JsonArray items = new JsonArray();
                for (Map.Entry<String, JsonElement> l : lessons.getAsJsonObject().entrySet()) {
                    JsonObject j = jadwal_by_id(l.getKey());
                    JsonObject item = new JsonObject();
                    item.addProperty("id_jadwal", l.getKey());
                    item.addProperty("jam_mulai", j.get("jam_mulai").getAsString());
                    item.addProperty("jam_selesai", j.get("jam_selesai").getAsString());
                    item.addProperty("nama_guru", nama("guru", j.get("id_guru").getAsString()));
                    item.addProperty("nama_mapel", nama("mapel", j.get("id_mapel").getAsString()));
                    item.addProperty("presensi", l.getValue().getAsString());
                    item.addProperty("id_kelas", j.get("id_kelas").getAsString());
                    item.addProperty("id_mapel", j.get("id_mapel").getAsString());
                    item.addProperty("id_guru", j.get("id_guru").getAsString());
                    items.add(item);
                }
                JsonObject day = new JsonObject();
                day.addProperty("hari_presensi", hari);
                day.addProperty("tgl_presensi", tgl);
                day.add("presensi_mapel_item", items);
                mapel.add(day);
            }
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        JsonObject data_siswa = new JsonObject();
        data_siswa.addProperty("nama", siswa.get("nama").getAsString());
        data_siswa.addProperty("id_siswa", siswa.get("id_user").getAsString());
        data_siswa.addProperty("l_p", siswa.get("l_p").getAsString());
        data_siswa.addProperty("tempat_tgl_lahir", siswa.get("tempat_tgl_lahir").getAsString());
        data_siswa.addProperty("alamat", siswa.get("alamat").getAsString());
        data_siswa.addProperty("nama_kelas", nama_kelas(siswa));
        data_siswa.addProperty("nama_wali_kelas", nama("guru", kelas(siswa).get("id_wali").getAsString()));
        JsonArray arr_siswa = new JsonArray();
        arr_siswa.add(data_siswa);
        JsonObject o = status("YES", "");
        o.add("data_siswa", arr_siswa);
        o.add("presensi_kelas", kelas);
        o.add("presensi_mapel", mapel);
        return o;
    }

    /** Counts of each code over a student's lesson records of one subject and teacher. */
    private Map<String, Integer> hitung_mapel(String id_siswa, String id_mapel, String id_guru, List<String[]> rows) {
        Map<String, Integer> cnt = new HashMap<>();
        for (Map.Entry<String, JsonElement> day : hari_siswa("presensi_mapel", id_siswa).entrySet()) {
            for (Map.Entry<String, JsonElement> l : day.getValue().getAsJsonObject().entrySet()) {
                JsonObject j = jadwal_by_id(l.getKey());
                if (j.get("id_mapel").getAsString().equals(id_mapel) && j.get("id_guru").getAsString().equals(id_guru)) {
                    cnt.merge(l.getValue().getAsString(), 1, Integer::sum);
                    cnt.merge("all", 1, Integer::sum);
                    if (rows != null) rows.add(new String[]{day.getKey(), l.getValue().getAsString()});
                }
            }
        }
        return cnt;
    }

    private JsonObject all_mapel(JsonObject siswa) {
        JsonArray arr = new JsonArray();
        Set<String> seen = new HashSet<>();
        for (JsonObject j : jadwal(siswa)) {
            String id_mapel = j.get("id_mapel").getAsString();
            String id_guru = j.get("id_guru").getAsString();
            if (!seen.add(id_mapel + "/" + id_guru)) continue;
            Map<String, Integer> cnt = hitung_mapel(siswa.get("id").getAsString(), id_mapel, id_guru, null);
            JsonObject item = new JsonObject();
            item.addProperty("id_kelas", j.get("id_kelas").getAsString());
            item.addProperty("id_mapel", id_mapel);
            item.addProperty("id_guru", id_guru);
            item.addProperty("nama_mapel", nama("mapel", id_mapel));
            item.addProperty("nama_guru", nama("guru", id_guru));
            item.addProperty("cnt_all", String.valueOf(cnt.getOrDefault("all", 0)));
            for (String kode : KODE_PRESENSI) {
                item.addProperty("cnt_" + kode.toLowerCase(Locale.US), String.valueOf(cnt.getOrDefault(kode, 0)));
            }
            arr.add(item);
        }
        JsonObject o = status("YES", "");
        o.add("data_array", arr);
        return o;
    }

    // ------------------------------------------------------------------ HTML reports

    private String kaldik() {
        StringBuilder rows = new StringBuilder();
        for (JsonElement e : data.getAsJsonArray("kaldik")) {
            JsonObject k = e.getAsJsonObject();
            rows.append(row(k.get("tgl").getAsString(), k.get("kegiatan").getAsString()));
        }
        return page("Kalender Pendidikan", "", row_head("Tanggal", "Kegiatan") + rows);
    }

    private String nilai(JsonObject siswa) {
        StringBuilder rows = new StringBuilder();
        JsonObject nilai = data.getAsJsonObject("nilai").getAsJsonObject(siswa.get("id").getAsString());
        if (nilai != null) {
            for (Map.Entry<String, JsonElement> m : nilai.entrySet()) {
                JsonArray n = m.getValue().getAsJsonArray();
                double rata = (n.get(0).getAsInt() + n.get(1).getAsInt() + n.get(2).getAsInt()) / 3.0;
                rows.append(row(nama("mapel", m.getKey()), n.get(0).getAsString(), n.get(1).getAsString(),
                        n.get(2).getAsString(), String.format(Locale.US, "%.1f", rata)));
            }
        }
        return page("Nilai Siswa", header(siswa), row_head("Mapel", "Tugas", "UTS", "UAS", "Rata-rata") + rows);
    }

    private String kelulusan(JsonObject siswa) {
        JsonObject k = data.getAsJsonObject("kelulusan").getAsJsonObject(siswa.get("id").getAsString());
        String status = k == null ? "BELUM DIUMUMKAN" : k.get("status").getAsString();
        String ket = k == null ? "" : k.get("keterangan").getAsString();
        return page("Info Kelulusan", header(siswa), row("Status", status) + row("Keterangan", ket));
    }

    private String rekap_kelas(JsonObject siswa) {
        Map<String, Integer> cnt = new HashMap<>();
        StringBuilder rows = new StringBuilder();
        for (Map.Entry<String, JsonElement> d : hari_siswa("presensi_kelas", siswa.get("id").getAsString()).entrySet()) {
            cnt.merge(d.getValue().getAsString(), 1, Integer::sum);
            rows.append(row(d.getKey(), d.getValue().getAsString()));
        }
        return page("Rekap Presensi Kelas", header(siswa) + totals(cnt), row_head("Tanggal", "Presensi") + rows);
    }

    private String rekap_mapel(JsonObject siswa, String id_mapel, String id_guru) {
        List<String[]> list = new ArrayList<>();
        Map<String, Integer> cnt = hitung_mapel(siswa.get("id").getAsString(), id_mapel, id_guru, list);
        StringBuilder rows = new StringBuilder();
        for (String[] r : list) {
            rows.append(row(r[0], r[1]));
        }
        return page("Rekap Presensi " + nama("mapel", id_mapel), header(siswa) + "<p>Guru: " + esc(nama("guru", id_guru)) + "</p>"
                + totals(cnt), row_head("Tanggal", "Presensi") + rows);
    }

    private String totals(Map<String, Integer> cnt) {
        StringBuilder s = new StringBuilder("<p>");
        for (String kode : KODE_PRESENSI) {
            s.append(kode).append(": ").append(cnt.getOrDefault(kode, 0)).append(" &nbsp; ");
        }
        return s.append("</p>").toString();
    }

    private String header(JsonObject siswa) {
        return "<p>" + esc(siswa.get("nama").getAsString()) + " (" + esc(siswa.get("id_user").getAsString()) + ") - "
                + esc(nama_kelas(siswa)) + "</p>";
    }

    private static String page(String title, String intro, String rows) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h3>"
                + esc(title) + "</h3>" + intro + "<table border=\"1\" cellpadding=\"4\">" + rows + "</table></body></html>";
    }

    private static String row_head(String... cells) {
        return "<tr><th>" + String.join("</th><th>", cells) + "</th></tr>";
    }

    private static String row(String... cells) {
        StringBuilder s = new StringBuilder("<tr>");
        for (String c : cells) {
            s.append("<td>").append(esc(c)).append("</td>");
        }
        return s.append("</tr>").toString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ------------------------------------------------------------------ helpers

    private JsonObject kelas(JsonObject siswa) {
        return data.getAsJsonObject("kelas").getAsJsonObject(siswa.get("id_kelas").getAsString());
    }

    private String nama_kelas(JsonObject siswa) {
        return kelas(siswa).get("nama_kelas").getAsString();
    }

    private String nama(String group, String id) {
        JsonElement e = data.getAsJsonObject(group).get(id);
        return e == null ? "" : e.getAsString();
    }

    private static JsonObject status(String status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }

    private static String sekarang(String format) {
        return new SimpleDateFormat(format, Locale.US).format(new Date());
    }
}

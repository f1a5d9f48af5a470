/*
 * Lets the student pick an image through a content chooser, previews it, and uploads it with a
 * typed note as a multipart request. onActivityResult keeps the picked Uri in uri_gambar, and an
 * upload needs it. upload_surat_ijin first reads the whole content into memory through
 * baca_gambar. It builds the file1 part with the content resolver's MIME type, then posts it with
 * the stored id, the school id and the note. The server's message is toasted whatever the status;
 * only "YES" closes the screen.
 */
package com.lorririx.manurilhudatarub;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lorririx.manurilhudatarub.api.RetrofitApi;
import com.lorririx.manurilhudatarub.api.RetrofitClient;
import com.lorririx.manurilhudatarub.helper.HelperSP;
import com.lorririx.manurilhudatarub.helper.SQLiteDataHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Sends today's permit letter: a note and a picture of the letter, picked from the device.
 */
public class ActivitySuratIjin extends AppCompatActivity {
    String TAG = "ActivitySuratIjin";
    // The request in flight and its dialog; onDestroy cancels and dismisses them.
    ProgressDialog progressDialog;
    Call<String> call;
    /**
     * Matched in onActivityResult to tell the picker's result apart from any other result this
     * activity receives.
     */
    static final int REQUEST_PILIH_GAMBAR = 1;

    EditText txt_keterangan;
    ImageView img_surat_ijin;
    Button btn_pilih_gambar, btn_kirim;
    /**
     * Stays null until a picture is chosen. A later cancelled pick keeps the previous choice.
     */
    Uri uri_gambar;

    public static SQLiteDataHelper db_helper;
    public HelperSP SP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_surat_ijin);

        SP = new HelperSP(getApplicationContext());
        db_helper = new SQLiteDataHelper(getApplicationContext());

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Surat Ijin");

        txt_keterangan = (EditText) findViewById(R.id.txt_keterangan);
        img_surat_ijin = (ImageView) findViewById(R.id.img_surat_ijin);
        btn_pilih_gambar = (Button) findViewById(R.id.btn_pilih_gambar);
        btn_kirim = (Button) findViewById(R.id.btn_kirim);

        btn_pilih_gambar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // The chooser lets the user pick which app supplies the image.
                startActivityForResult(Intent.createChooser(intent, "Pilih Gambar"), REQUEST_PILIH_GAMBAR);
            }
        });
        btn_kirim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload_surat_ijin();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or one with no Uri changes nothing, so the earlier image and preview
        // stay.
        if (requestCode == REQUEST_PILIH_GAMBAR && resultCode == RESULT_OK && data != null && data.getData() != null) {
            uri_gambar = data.getData();
            img_surat_ijin.setImageURI(uri_gambar);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets the shared MainActivity flag back to true, as MainActivity cleared it on opening.
        MainActivity.form_focus = true;
        if (call != null) call.cancel();
        if (progressDialog != null) progressDialog.dismiss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void upload_surat_ijin() {
        // Checked before the progress dialog opens, so this path has no dialog to close.
        if (uri_gambar == null) {
            Toast.makeText(this, "Pilih Gambar Surat Ijin !", Toast.LENGTH_LONG).show();
            return;
        }

        MultipartBody.Part file1;
        try {
            String type = getContentResolver().getType(uri_gambar);
            RequestBody body = RequestBody.create(MediaType.parse(type == null ? "image/*" : type), baca_gambar(uri_gambar));
            // The file name is the Uri's last path segment. For a provider Uri ending in /42 it is
            // just "42", and it may also be null.
            file1 = MultipartBody.Part.createFormData("file1", uri_gambar.getLastPathSegment(), body);
        } catch (IOException e) {
            Toast.makeText(this, "Gambar Tidak Dapat Dibaca !", Toast.LENGTH_LONG).show();
            return;
        }

        // The dialog opens only after the image bytes are read, so a read failure shows its toast
        // without a dialog.
        progressDialog = ProgressDialog.show(this, "", "Loading ... ", false,false);

        HashMap<String, String> map = new HashMap<>();
        map.put("id", SQLiteDataHelper.get_id(db_helper));
        map.put("id_sekolah", BuildConfig.Id_sekolah);
        map.put("keterangan", txt_keterangan.getText().toString());

        Retrofit retrofit = RetrofitClient.getClient(SP.getSP("base_server", ""));

        if(retrofit == null) {
            progressDialog.dismiss();
            Toast.makeText(this, "Tidak Dapat Membuat Koneksi Server !", Toast.LENGTH_LONG).show();
            return;
        }

        RetrofitApi service = retrofit.create(RetrofitApi.class);
        call = service.upload_surat_ijin(map, file1);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressDialog.dismiss();
                Log.d(TAG, "onResponse  ....");
                show_detail_response(response);
                extract_data(response.body());
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (call.isCanceled()) return;
                progressDialog.dismiss();
                Log.d(TAG, "Koneksi Ke Server Gagal !"+ t.getMessage());
                Toast.makeText(getApplicationContext(), "Koneksi Ke Server Gagal !", Toast.LENGTH_LONG).show();
            }
        });
    }

    private byte[] baca_gambar(Uri uri) throws IOException {
        InputStream in = getContentResolver().openInputStream(uri);
        // openInputStream may return null. Turning that into an IOException lets the caller's
        // single catch handle both cases.
        if (in == null) throw new IOException("no stream for " + uri);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The image is copied in 8 KB chunks into memory, and the whole image is held there as
            // one array.
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of stream and may fill less than the buffer, so only the
            // first n bytes are written.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            // The finally block closes the stream whether reading succeeds or throws.
            in.close();
        }
    }

    /**
     * Status "YES" means the permit is stored; the screen closes, and menu 2 then shows it.
     */
    private void extract_data(String str_response){
        Log.d(TAG, "str_response:"+ str_response);
        if(str_response == null){
            Toast.makeText(this, "NULL Response ......", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            JSONObject obj = new JSONObject(str_response);
            // message is read before status. If the message key is missing, it throws and the
            // screen stays open.
            String message = obj.getString("message");
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            // Any status other than exactly "YES" keeps the screen open, with note and image
            // intact, for another try.
            if(obj.getString("status").equals("YES")){
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this.getApplicationContext(), "EXTRACT DATA ERROR !", Toast.LENGTH_LONG).show();
        }
    }

    public void show_detail_response(Response<String> response){
        String detail_response = "Detail Response Server: \n\n"
                + "isSuccessful: \n"+response.isSuccessful()+"\n\n"
                + "Code: \n"+response.code()+"\n\n"
                + "Message: \n"+response.message()+"\n\n"
                + "Headers: \n"+response.headers()+"\n\n"
                + "Body: \n"+response.body()+"\n\n"
                + "Raw: \n"+response.raw()+ "\n\n"
                + "String: \n"+response.toString();
        // Debug dump of the full upload response.
        Log.d(TAG,detail_response);
    }
}

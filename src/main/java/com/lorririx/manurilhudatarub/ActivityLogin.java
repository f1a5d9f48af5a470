/*
 * Sends the typed student ID and password, plus the build's school id, to the server at the saved
 * base_server address, then parses the JSON reply. On status "YES" it writes the returned id,
 * id_user, nama and kelas through SQLiteDataHelper, sets the refresh flag, toasts the server
 * message and finishes. Any other status opens an alert with the message and leaves stored data as
 * it was. Like the other screens, it shows a blocking dialog while the call runs, and onDestroy
 * cancels the call still in flight.
 */
package com.lorririx.manurilhudatarub;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.lorririx.manurilhudatarub.api.RetrofitApi;
import com.lorririx.manurilhudatarub.api.RetrofitClient;
import com.lorririx.manurilhudatarub.helper.HelperSP;
import com.lorririx.manurilhudatarub.helper.SQLiteDataHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Logs a student in with the student ID and password. A successful login stores the user in the
 * local database, where every other screen reads it.
 */
public class ActivityLogin extends AppCompatActivity {
    String TAG = "ActivityLogin";
    // The request in flight and its dialog; onDestroy cancels and dismisses them.
    ProgressDialog progressDialog;
    Call<String> call;

    EditText txt_id_user, txt_password;
    Button btn_login;

    public static SQLiteDataHelper db_helper;
    public HelperSP SP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        SP = new HelperSP(getApplicationContext());
        db_helper = new SQLiteDataHelper(getApplicationContext());

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Login Siswa");

        txt_id_user = (EditText) findViewById(R.id.txt_id_user);
        txt_password = (EditText) findViewById(R.id.txt_password);
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login_user();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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

    private void login_user() {
        // The dialog is modal and not cancelable, so a second tap on btn_login cannot start
        // another request until this one ends.
        progressDialog = ProgressDialog.show(this, "", "Loading ... ", false,false);

        HashMap<String, String> map = new HashMap<>();
        map.put("id_sekolah", BuildConfig.Id_sekolah);
        map.put("id_user", txt_id_user.getText().toString());
        // Neither field is checked for emptiness here; blank values go to the server, which
        // answers with a status and message.
        map.put("password", txt_password.getText().toString());

        Retrofit retrofit = RetrofitClient.getClient(SP.getSP("base_server", ""));

        // Without a client nothing is sent, and the dialog opened above has to be closed here.
        if(retrofit == null) {
            progressDialog.dismiss();
            Toast.makeText(this, "Tidak Dapat Membuat Koneksi Server !", Toast.LENGTH_LONG).show();
            return;
        }

        RetrofitApi service = retrofit.create(RetrofitApi.class);
        call = service.login_user(map);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressDialog.dismiss();
                Log.d(TAG, "onResponse  ....");
                show_detail_response(response);
                // A non-2xx reply has a null body, which extract_data turns into the null-response
                // toast.
                extract_data(response.body());
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Cancellation comes from onDestroy, which already dismissed the dialog, so
                // nothing else is done.
                if (call.isCanceled()) return;
                progressDialog.dismiss();
                Log.d(TAG, "Koneksi Ke Server Gagal !"+ t.getMessage());
                Toast.makeText(getApplicationContext(), "Koneksi Ke Server Gagal !", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Only status "YES" stores the user; the refresh flag then makes the home screen redraw its
     * name, class and badges. Any other status shows the server's message and stores nothing.
     */
    private void extract_data(String str_response){
        Log.d(TAG, "str_response:"+ str_response);
        if(str_response == null){
            Toast.makeText(this, "NULL Response ......", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            JSONObject obj = new JSONObject(str_response);
            // Both status and message must be present, even on success. A missing key throws
            // before anything is stored.
            String status = obj.getString("status");
            String message = obj.getString("message");

            if(status.equals("YES")){
                SQLiteDataHelper.set_id(db_helper, obj.getString("id"));
                SQLiteDataHelper.set_id_user(db_helper, obj.getString("id_user"));
                SQLiteDataHelper.set_nama(db_helper, obj.getString("nama"));
                SQLiteDataHelper.set_kelas(db_helper, obj.getString("kelas"));
                // This flag is what makes the home screen redraw its name, class and badges after
                // this screen closes.
                SQLiteDataHelper.set_refresh_badge(db_helper, "Y");

                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                // Closes the login screen and returns to whichever screen started it.
                finish();
            }else{
                show_dialog(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this.getApplicationContext(), "EXTRACT DATA ERROR !", Toast.LENGTH_LONG).show();
        }
    }

    public void show_dialog(final String message){
        // An activity context is needed because the dialog attaches to this screen's window.
        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityLogin.this);
        builder.setMessage(message);
        // Cancelable, so back or a tap outside closes it as well as the OK button.
        builder.setCancelable(true);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Debug dump of the whole response, including the raw request line and headers.
     */
    public void show_detail_response(Response<String> response){
        String detail_response = "Detail Response Server: \n\n"
                + "isSuccessful: \n"+response.isSuccessful()+"\n\n"
                + "Code: \n"+response.code()+"\n\n"
                + "Message: \n"+response.message()+"\n\n"
                + "Headers: \n"+response.headers()+"\n\n"
                + "Body: \n"+response.body()+"\n\n"
                + "Raw: \n"+response.raw()+ "\n\n"
                + "String: \n"+response.toString();
        Log.d(TAG,detail_response);
    }
}

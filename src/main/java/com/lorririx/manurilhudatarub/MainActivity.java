/*
 * Drives the home screen: it shows the stored student's name, class and ID from SQLiteDataHelper,
 * a twelve-tile menu whose icons carry badge counts, and an auto-sliding image pager. At creation
 * it resolves the server address through a lookup against the build's Base_URL, skipped when
 * already done the same day. It then fetches gallery items and app and user validity flags, which
 * fill the static gallery list and start the slideshow. A two-second main-thread loop redraws
 * badges when the stored flag is "Y" and form_focus is true. Each request stores its Call and
 * ProgressDialog in shared fields that onDestroy cancels and dismisses.
 */
package com.lorririx.manurilhudatarub;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.lorririx.manurilhudatarub.adapter.AdapterGalleryHome;
import com.lorririx.manurilhudatarub.api.RetrofitApi;
import com.lorririx.manurilhudatarub.api.RetrofitClient;
import com.lorririx.manurilhudatarub.helper.BadgeCount;
import com.lorririx.manurilhudatarub.helper.HelperSP;
import com.lorririx.manurilhudatarub.helper.SQLiteDataHelper;
import com.lorririx.manurilhudatarub.model.ModelGalleryHome;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The tiles and the top menu button check sudah_login on each click, not once at creation, so a
 * login made on another screen takes effect without recreating this one. Clicks without a stored
 * id open ActivityLogin.
 */
public class MainActivity extends AppCompatActivity {

    String TAG = "MainActivity";
    // The request in flight and its dialog; onDestroy cancels and dismisses them.
    ProgressDialog progressDialog;
    Call<String> call;

    /**
     * img_menu opens the popup menu, and img_menu_1 to img_menu_12 are redrawn by set_badge with
     * the matching number. img_poni is only resized, in initGallery.
     */
    ImageView img_menu,img_poni,img_menu_1,img_menu_2,img_menu_3,
            img_menu_4,img_menu_5,img_menu_6,img_menu_7,img_menu_8,img_menu_9,img_menu_10,img_menu_11,img_menu_12;

    /**
     * These labels are filled from db_helper in onCreate and again on each refresh_badge_menu.
     * txt_dot carries the fade animation, and the refresh loop flips its colour on every tick.
     */
    TextView lbl_user,lbl_kelas,lbl_id_user,txt_dot;

    /**
     * menu_listener wires these clickable tiles. Tile N's badge is drawn into img_menu_N, but the
     * click listener sits on the layout, not on the image.
     */
    LinearLayout lyt_1,lyt_2,lyt_3,lyt_4,lyt_5,lyt_6,lyt_7,lyt_8,lyt_9,lyt_10,lyt_11,lyt_12;


    // Create a Handler
    Handler handler_refresh = new Handler(Looper.getMainLooper());
    // Define the code block to be executed
    Runnable runnable_refresh;
    // Define the interval (in milliseconds)
    int delay_refresh = 2000;

    /**
     * Both fields are static, so they outlive this instance and are shared by any MainActivity
     * created later in the same process. currentPage is written by the Update runnable from
     * initGallery and by the page-change listener from initMenu. Both run on the main thread, so
     * their writes do not race.
     */
    private static ViewPager mPager;
    private static int currentPage = 0;

    /**
     * Shared static list of gallery items, and onCreate hands this same object to
     * AdapterGalleryHome. extract_data clears and refills it on each parse, and the auto-slide
     * wraps when currentPage reaches its size.
     */
    public static ArrayList<ModelGalleryHome> list_ModelGalleryHome = new ArrayList<>();
    /**
     * The adapter is built in onCreate but attached to mPager only in initGallery, so the pager
     * shows nothing until a non-empty gallery arrives.
     */
    private AdapterGalleryHome adapterGalleryHome;
    // The gallery's auto-slide, cancelled in onDestroy.
    Timer swipeTimer;
    /**
     * Toggled on each refresh tick to pick the dot colour. Starting from false, the first tick
     * sets red, the second green, and the colour keeps alternating every delay_refresh
     * milliseconds.
     */
    boolean status_blink = false;
    /**
     * While this is false, the refresh loop skips badge redraws but keeps flashing the dot. Tiles
     * that open another screen set it to false, except tiles 8 and 9; tile 2 sets it only when
     * ActivitySuratIjin opens. Within this class only the initializer makes it true; as a public
     * static it can be changed from other classes.
     */
    public static boolean form_focus = true;

    public static String id_siswa = "";

    /**
     * Today's date as yyyy-MM-dd, set once in onCreate. It is compared by plain string equality
     * with the stored tgl_last_cek_base_server and written back there after a successful lookup,
     * so both sides must share this exact format.
     */
    String tgl_sekarang;

    /**
     * Screen size in pixels, captured in onCreate before any response can arrive. initGallery uses
     * the full width and fractions of the height: on a 1920-pixel-tall screen img_poni gets 1920/5
     * = 384 pixels and the pager 1920/4 = 480.
     */
    public static int screen_height = 0;
    public static int screen_width = 0;

    /**
     * Preferences wrapper holding base_server and tgl_last_cek_base_server. It must exist before
     * the startup branch in onCreate reads base_server.
     */
    public HelperSP SP;

    /**
     * Reassigned on each onCreate and used for nearly every read and write in this class.
     */
    public static SQLiteDataHelper db_helper;
    /**
     * Assigned only in extract_data_logout. clear_data_user_and_logout passes it to three of its
     * delete calls, while its notification delete uses db_helper.
     */
    public static SQLiteDataHelper sqLiteDataHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView has to run before any findViewById below, or those lookups find no views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        SP = new HelperSP(getApplicationContext());

        // Starts an asynchronous token fetch. Its listener runs on the main thread, so it cannot
        // fire before onCreate returns, and db_helper below is already set when the listener
        // stores the token.
        show_token();

        db_helper = new SQLiteDataHelper(this);

        lbl_user = findViewById(R.id.lbl_user);
        lbl_user.setText(SQLiteDataHelper.get_nama(db_helper));

        lbl_kelas = findViewById(R.id.lbl_kelas);
        lbl_kelas.setText(SQLiteDataHelper.get_kelas(db_helper));

        lbl_id_user = findViewById(R.id.lbl_id_user);
        // An empty stored user ID blanks the label instead of showing the prefix with nothing
        // after it. refresh_badge_menu repeats the same check.
        if(SQLiteDataHelper.get_id_user(db_helper).equals("")){
            lbl_id_user.setText("");
        }else{
            lbl_id_user.setText("ID Siswa: "+SQLiteDataHelper.get_id_user(db_helper));
        }

        txt_dot = findViewById(R.id.txt_dot);
        // The fade length equals delay_refresh, so one fade cycle lines up with one colour toggle
        // of the refresh loop.
        txt_dot.setAnimation(startBlicking());

        img_poni = findViewById(R.id.img_poni);

        lyt_1 = findViewById(R.id.lyt_1);
        lyt_2 = findViewById(R.id.lyt_2);
        lyt_3 = findViewById(R.id.lyt_3);
        lyt_4 = findViewById(R.id.lyt_4);
        lyt_5 = findViewById(R.id.lyt_5);
        lyt_6 = findViewById(R.id.lyt_6);
        lyt_7 = findViewById(R.id.lyt_7);
        lyt_8 = findViewById(R.id.lyt_8);
        lyt_9 = findViewById(R.id.lyt_9);
        lyt_10 = findViewById(R.id.lyt_10);
        lyt_11 = findViewById(R.id.lyt_11);
        lyt_12 = findViewById(R.id.lyt_12);

        img_menu_1 = findViewById(R.id.img_menu_1);
        img_menu_2 = findViewById(R.id.img_menu_2);
        img_menu_3 = findViewById(R.id.img_menu_3);
        img_menu_4 = findViewById(R.id.img_menu_4);
        img_menu_5 = findViewById(R.id.img_menu_5);
        img_menu_6 = findViewById(R.id.img_menu_6);
        img_menu_7 = findViewById(R.id.img_menu_7);
        img_menu_8 = findViewById(R.id.img_menu_8);
        img_menu_9 = findViewById(R.id.img_menu_9);
        img_menu_10 = findViewById(R.id.img_menu_10);
        img_menu_11 = findViewById(R.id.img_menu_11);
        img_menu_12 = findViewById(R.id.img_menu_12);

        img_menu = findViewById(R.id.img_menu);
        // Logged-in users get a popup with share and logout. Anyone without a stored id is sent to
        // ActivityLogin instead.
        img_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(sudah_login()){
                    PopupMenu popup  = new PopupMenu(MainActivity.this, img_menu);
                    popup  .getMenuInflater().inflate(R.menu.main, popup.getMenu());
                    popup  .setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem item) {

                            switch (item.getItemId()) {
                                case R.id.action_share:
                                    // Any failure while building or launching the share chooser is
                                    // swallowed, and the user sees nothing.
                                    try {
                                        Intent sendIntent = new Intent();
                                        sendIntent.setAction(Intent.ACTION_SEND);
                                        sendIntent.setType("text/plain");
                                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Presensi Online Siswa");
                                        final String str_exit_body = "*Presensi Online  "+ getResources().getString(R.string.app_name)+"*"+"\n\n\n";
                                        sendIntent.putExtra(Intent.EXTRA_TEXT, str_exit_body + "https://play.google.com/store/apps/details?id=com.lorririx.manurilhudatarub");
                                        startActivity(Intent.createChooser(sendIntent, "choose one"));
                                    } catch (Exception e) {
                                    }
                                    break;
                                case R.id.action_logout:
                                    // Logout is confirmed first; the request starts only from the
                                    // dialog's positive button.
                                    konfirmasi_logout();
                                    break;
                            }
                            // Returning true marks every click as handled, including items that
                            // neither case matches.
                            return true;
                        }
                    });
                    popup.show();
                }else{
                    Intent intent = new Intent(getApplicationContext(), ActivityLogin.class);
                    startActivity(intent);
                }
            }
        });

        // These sizes are read in onCreate. initGallery, which uses them, only runs later from a
        // response callback.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screen_height = metrics.heightPixels;
        screen_width = metrics.widthPixels;

        Log.d("HomeFragment", "onCreateView");

        // Locale.US keeps the formatted digits ASCII in any device language, so the string
        // compares equal to the one stored by an earlier run.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        tgl_sekarang  = dateFormat.format(Calendar.getInstance().getTime());

        // With no stored base_server, or one last checked on a different day, update_base_server
        // runs; it calls get_gallery after a successful lookup. A server already checked today
        // goes straight to get_gallery. Every path reaches the gallery request unless the lookup
        // fails or is rejected.
        String base_server = SP.getSP("base_server", "");
        if(base_server.equals("")){
            update_base_server();
        }else{
            String tgl_last_cek_base_server = SP.getSP("tgl_last_cek_base_server", "");
            if(tgl_last_cek_base_server.equals(tgl_sekarang)){
                get_gallery();
            }else{
                update_base_server();
            }
        }

        // The adapter is created after the request above was enqueued. Retrofit delivers callbacks
        // on the main thread, which is still running onCreate, so initGallery cannot read
        // adapterGalleryHome before this assignment.
        adapterGalleryHome = new AdapterGalleryHome(getApplicationContext(), list_ModelGalleryHome);

        // mPager must be found before initMenu registers its listener on it and before any
        // response reaches initGallery.
        mPager = findViewById(R.id.viewPagerGallery);
        initMenu();

        menu_listener();

        // Clears the app's posted notifications with IDs 1 to 6 when the home screen opens.
        remove_notification();

        runnable_refresh = new Runnable() {
            @Override
            public void run() {
                // Badges are redrawn only while form_focus is true and the stored flag is "Y".
                // refresh_badge_menu sets the flag back to "N", so one "Y" causes a single redraw.
                if(form_focus){
                    if(SQLiteDataHelper.get_refresh_badge(db_helper).equals("Y")){
                        refresh_badge_menu();
                    }
                }else Log.d(TAG,"refresh_badge_menu STOPPED");

                // The dot colour flips on every tick, whatever form_focus is.
                if(status_blink){
                    status_blink = false;
                    txt_dot.setTextColor(Color.GREEN);
                }else{
                    status_blink = true;
                    txt_dot.setTextColor(Color.RED);
                }
                // The runnable re-posts itself, so it keeps running until onDestroy removes it
                // from handler_refresh.
                handler_refresh.postDelayed(this, delay_refresh);
            }
        };
        // The first tick comes after delay_refresh (2000 ms); later ticks come from the runnable
        // re-posting itself.
        handler_refresh.postDelayed(runnable_refresh, delay_refresh);

        // Draws the labels and badges at once without waiting for the flag, and also resets the
        // flag to "N".
        refresh_badge_menu();

        // Stores "0" through set_cnt_badge_main_icon each time this screen is created.
        SQLiteDataHelper.set_cnt_badge_main_icon(db_helper, "0");
    }

    /**
     * Looks up base_server for this build's Id_sekolah, sending the app's version code and name.
     * On status "YES" it saves the address and today's date, then chains into get_gallery. A
     * non-YES status, a missing key or malformed JSON closes the screen. A network failure shows a
     * blocking dialog that closes the screen on OK.
     */
    public void update_base_server(){
        // The dialog is not cancelable and blocks the screen until a callback dismisses it. Each
        // request path dismisses it in both onResponse and onFailure, or onDestroy cancels the
        // request and dismisses it when the screen closes first.
        progressDialog = ProgressDialog.show(this, "", "Loading ... ", false,false);

        HashMap<String, String> params = new HashMap<>();
        params.put("id_sekolah", BuildConfig.Id_sekolah);
        params.put("app_versionCode", String.valueOf(BuildConfig.VERSION_CODE));
        params.put("app_versionName", BuildConfig.VERSION_NAME);

        // The lookup uses the build's Base_URL, while every other request uses the base_server
        // saved in preferences.
        Retrofit retrofit = RetrofitClient.getClient(BuildConfig.Base_URL);
        // No callback runs when the client cannot be built, so the dialog is dismissed here;
        // otherwise it would block the screen for good.
        if (retrofit == null) {
            progressDialog.dismiss();
            Toast.makeText(this, "Tidak Dapat Membuat Koneksi Server !", Toast.LENGTH_LONG).show();
            return;
        }
        RetrofitApi api = retrofit.create(RetrofitApi.class);
        // The Call goes into the shared field so onDestroy can cancel it. Each later request
        // overwrites this field and progressDialog, so onDestroy can reach only the latest request
        // and dialog.
        call = api.get_base_server_by_id_sekolah(params);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The dialog is dismissed first, so every branch below leaves the screen usable,
                // including the Toast-only null case.
                progressDialog.dismiss();
                Log.d(TAG,"onResponse  ....");
                show_detail_response(response);

                String str_response = response.body();
                Log.d(TAG,"str_response:"+str_response);

                // Retrofit gives a null body for non-2xx responses, so an HTTP error lands here. A
                // Toast shows, and neither the address nor the gallery is loaded.
                if(str_response == null){
                    Toast.makeText(getApplicationContext(), "NULL Response ......", Toast.LENGTH_LONG).show();
                }else {
                    try {
                        JSONObject jObj = new JSONObject(str_response);

                        // getString throws JSONException when a key is missing, so all four keys
                        // are required even on a YES reply. Any absent key takes the catch branch
                        // and closes the screen.
                        String status = jObj.getString("status");
                        String message = jObj.getString("message");
                        String jObj_base_server = jObj.getString("base_server");
                        String nama_sekolah = jObj.getString("nama_sekolah");

                        // The comparison is exact and case-sensitive, so "yes" or "YES " counts as
                        // a rejection.
                        if(status.equals("YES")){

                            String base_server = SP.getSP("base_server", "");
                            // The address is written only when the server returns a different one
                            // from the one stored.
                            if (!base_server.equals(jObj_base_server)) {
                                SP.setSP("base_server", jObj_base_server);

                            }

                            // Recording today lets any later onCreate on the same day skip this
                            // lookup.
                            SP.setSP("tgl_last_cek_base_server",tgl_sekarang);

                            // get_gallery runs after the save, so it builds its client from the
                            // address just stored. It shows its own ProgressDialog, since this one
                            // is already dismissed.
                            get_gallery();

                        }else{
                            Toast.makeText(getApplicationContext(), "Base Server Not Found !", Toast.LENGTH_LONG).show();
                            // When the school's address is rejected, this screen closes and
                            // nothing else loads.
                            finish();
                        }

                    }catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Base Server Not Found !", Toast.LENGTH_LONG).show();
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // onDestroy cancels the stored call, and Retrofit reports cancellation through
                // onFailure. Returning here keeps a dialog from appearing for a closing screen;
                // onDestroy has already dismissed its ProgressDialog.
                if (call.isCanceled()) return;
                progressDialog.dismiss();
                Log.d(TAG,"Koneksi Ke Server Gagal !"+t.getMessage());
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setMessage("Koneksi Ke Server Gagal !");
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The dialog is not cancelable, so OK is the only way out, and it closes
                        // this screen.
                        finish();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
    }

    /**
     * Returns a new animation on each call. Its duration comes from delay_refresh, so changing
     * that interval also changes the fade speed.
     */
    private Animation startBlicking() {
        Animation animation = new AlphaAnimation(1, 0); // Change alpha from fully visible to invisible
        animation.setInterpolator(new DecelerateInterpolator()); // fade out fast, then slow down
        animation.setDuration(delay_refresh); // same length as the refresh interval
        animation.setRepeatCount(Animation.INFINITE); // Repeat animation infinitely
        return animation;
    }

    /**
     * Asks for confirmation before logout, naming the stored user. "Ya" starts proses_logout.
     * "Tidak" or a tap outside only closes the dialog, and nothing is sent.
     */
    public void konfirmasi_logout(){
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setMessage("Yakin Logout dari Akun "+SQLiteDataHelper.get_nama(db_helper)+" ?");
        builder.setCancelable(true);
        builder.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.setPositiveButton("Ya", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                proses_logout();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Asks the server to log out the stored id for this school, and dismisses the dialog in both
     * callbacks. The body goes to extract_data_logout, which decides whether local data is
     * cleared. A network failure leaves the user logged in with only a Toast.
     */
    private void proses_logout(){
        progressDialog = ProgressDialog.show(this, "", "Loading ... ", false,false);

        HashMap<String, String> params = new HashMap<>();
        params.put("id", SQLiteDataHelper.get_id(db_helper));
        params.put("id_sekolah", BuildConfig.Id_sekolah);

        // Uses the address saved in preferences, so it relies on the startup lookup having stored
        // one.
        Retrofit retrofit = RetrofitClient.getClient(SP.getSP("base_server", ""));
        if (retrofit == null) {
            progressDialog.dismiss();

            Toast.makeText(this, "Tidak Dapat Membuat Koneksi Server !", Toast.LENGTH_LONG).show();
            return;
        }
        RetrofitApi api = retrofit.create(RetrofitApi.class);
        call = api.logout_user(params);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                progressDialog.dismiss();

                Log.d(TAG,"onResponse  ....");
                show_detail_response(response);

                String str_response = response.body();
                // The body is passed on even when null; extract_data_logout reports that case with
                // a Toast.
                extract_data_logout(str_response);

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (call.isCanceled()) return;
                progressDialog.dismiss();
                Log.d(TAG,"Koneksi Ke Server Gagal !"+t.getMessage());
                Toast.makeText(getApplicationContext(), "Koneksi Ke Server Gagal !", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Parses the logout reply. On "YES" it shows the server's message and clears local data, which
     * also closes the screen. Any other status shows that message in a dialog and keeps the user
     * logged in. A null or malformed body only produces a Toast.
     */
    private void extract_data_logout(String str_response) {
        // A new helper is created on each call and stored in the static field that
        // clear_data_user_and_logout passes to three of its delete calls. This assignment
        // therefore runs before that method.
        sqLiteDataHelper =  new SQLiteDataHelper(getApplicationContext());
        Log.d(TAG,"str_response:"+str_response);
        if(str_response == null){
            Toast.makeText(this, "NULL Response ......", Toast.LENGTH_LONG).show();
        }else {

            try {
                JSONObject jObj = new JSONObject(str_response);

                String status = jObj.getString("status");
                // message is required even on success; without it the parse fails and nothing is
                // cleared.
                String message = jObj.getString("message");

                if(status.equals("YES")){

                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();

                    clear_data_user_and_logout();

                }else{

                    // The user stays logged in; the dialog only reports the server's message.
                    show_dialog(MainActivity.this, message);

                }

            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "EXTRACT DATA ERROR !", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Appends three fixed items to list_ModelGalleryHome without clearing it first, attaching the
     * adapter or starting the slideshow.
     */
    private void get_gallery_dummy(){
        ModelGalleryHome item = new ModelGalleryHome();
        item.setId("id:1");
        item.setTitle("MOS");
        item.setDescription("Kegiatan MOS Tahunan Sekolah Untuk Siswa Baru");
        item.setUrl_img("https://attendance.example/assets/bg-img/gallery_1.jpg");
        list_ModelGalleryHome.add(item);

        ModelGalleryHome item1 = new ModelGalleryHome();
        item1.setId("id:2");
        item1.setTitle("Ruang Belajar");
        item1.setDescription("Kegiatan Siswa di Ruang Belajar Sehari-hari");
        item1.setUrl_img("https://attendance.example/assets/bg-img/gallery_2.jpg");
        list_ModelGalleryHome.add(item1);

        ModelGalleryHome item2 = new ModelGalleryHome();
        item2.setId("id:3");
        item2.setTitle("Marching Band");
        item2.setDescription("Kegiatan Marching Band Siswa Saat Tampil Mengisi Acara di Masyarakat");
        item2.setUrl_img("https://attendance.example/assets/bg-img/gallery_3.jpg");
        list_ModelGalleryHome.add(item2);
    }

    /**
     * Requests gallery items together with app and user validity checks. It sends the stored id,
     * the school id, the stored push token and the app version. The body goes to extract_data; a
     * network failure shows a blocking dialog whose OK closes the screen.
     */
    private void get_gallery(){
        progressDialog = ProgressDialog.show(this, "", "Loading ... ", false,false);

        HashMap<String, String> params = new HashMap<>();
        // For a user who has not logged in, this sends the id value that sudah_login treats as
        // empty.
        params.put("id", SQLiteDataHelper.get_id(db_helper));
        params.put("id_sekolah", BuildConfig.Id_sekolah);
        // The token is read here synchronously, but show_token's callback cannot run until
        // onCreate returns. On the same-day path this call happens inside onCreate, so it sends
        // the token stored by an earlier run, not the one being fetched now.
        params.put("firebase_token_id_user", SQLiteDataHelper.get_firebase_token_id_user(db_helper));
        params.put("app_versionCode", String.valueOf(BuildConfig.VERSION_CODE));
        params.put("app_versionName", BuildConfig.VERSION_NAME);

        Retrofit retrofit = RetrofitClient.getClient(SP.getSP("base_server", ""));
        if (retrofit == null) {
            progressDialog.dismiss();
            Toast.makeText(this, "Tidak Dapat Membuat Koneksi Server !", Toast.LENGTH_LONG).show();
            return;
        }
        RetrofitApi api = retrofit.create(RetrofitApi.class);
        call = api.get_gallery(params);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressDialog.dismiss();
                Log.d(TAG,"onResponse  ....");
                show_detail_response(response);
                String str_response = response.body();
                extract_data(str_response);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (call.isCanceled()) return;
                progressDialog.dismiss();
                Log.d(TAG,"Koneksi Ke Server Gagal !"+t.getMessage());
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setMessage("Koneksi Ke Server Gagal !");
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
    }

    /**
     * Applies the gallery reply in order: app_valid, pop_up and user_valid can each open a
     * non-cancelable dialog, then the data_array items replace the gallery list. Nothing returns
     * early after a dialog, so several dialogs can stack over a gallery that still loads behind
     * them.
     */
    private void extract_data(String str_response) {
        Log.d(TAG,"str_response:"+str_response);
        // A null body, from an empty reply or an HTTP error, is treated as fatal: the dialog's
        // only button closes the screen.
        if(str_response == null){
            Toast.makeText(this, "NULL Response ......", Toast.LENGTH_LONG).show();
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setMessage("Server Tidak Meresponse Request !");
            builder.setCancelable(false);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    finish();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }else {

            try {

                // The list is cleared before parsing, so a malformed or partial reply leaves it
                // empty or partly filled rather than holding the previous items.
                list_ModelGalleryHome.clear();

                JSONObject jObj = new JSONObject(str_response);

                // Any value other than "YES" is shown as the dialog text. Both buttons close the
                // screen. The positive one also opens this package's store listing through a
                // market: URI, and falls back to the web address when no app handles that scheme.
                String jObj_app_valid = jObj.getString("app_valid");
                if(!jObj_app_valid.equals("YES")) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setMessage(jObj_app_valid);
                    builder.setCancelable(false);
                    builder.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            finish();
                        }
                    });
                    builder.setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // finish only marks the activity to close, so the startActivity calls
                            // below still run from it.
                            finish();

                            String appPackageName = getPackageName();
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                            } catch (ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                            }
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }

                // An empty pop_up string means no notice. Any other text is shown once, and OK
                // only dismisses it.
                String jObj_pop_up = jObj.getString("pop_up");
                if(!jObj_pop_up.equals("")){
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setMessage(jObj_pop_up);
                    builder.setCancelable(false);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }

                // Any value other than "YES" is shown in a dialog.
                String jObj_user_valid = jObj.getString("user_valid");
                if(!jObj_user_valid.equals("YES")) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setMessage(jObj_user_valid);
                    builder.setCancelable(false);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // This runs only when the user presses OK; by then the gallery below
                            // has already been filled behind the dialog.
                            clear_data_user_and_logout();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }

                // data_array is required. If it is missing, the catch branch shows a Toast and the
                // list stays empty.
                JSONArray mArray = jObj.getJSONArray("data_array");
                // looping through All array
                for (int i = 0; i < mArray.length(); i++) {

                    //-- Create JSON Object from JSON Array on position i
                    JSONObject object = mArray.getJSONObject(i);

                    ModelGalleryHome item = new ModelGalleryHome();
                    // IDs come from the array position, giving "ID:0", "ID:1" and so on. Each
                    // element must carry title, keterangan and foto, or the parse stops at that
                    // element and keeps only the items added before it.
                    item.setId("ID:"+i);
                    item.setTitle(object.getString("title"));
                    item.setDescription(object.getString("keterangan"));
                    item.setUrl_img(object.getString("foto"));
                    list_ModelGalleryHome.add(item);
                }

                // An empty array skips initGallery, so the pager keeps no adapter and no slideshow
                // timer starts.
                if(mArray.length()>0){
                    initGallery();
                }

            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "EXTRACT DATA ERROR !", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Attaches the adapter and the dot indicator, sizes the header image and the pager from the
     * stored screen size, and starts the auto-slide. Each call creates a new Timer and stores it
     * in swipeTimer, replacing the reference to any earlier one.
     */
    private void initGallery() {

        mPager.setAdapter(adapterGalleryHome);

        CircleIndicator indicator = findViewById(R.id.indicator);

        // The indicator is bound after setAdapter, so it can read the pages it draws dots for.
        indicator.setViewPager(mPager);

        ViewGroup.LayoutParams params_image = img_poni.getLayoutParams();
        params_image.width = screen_width; // this is in pixels
        params_image.height = screen_height/5;
        img_poni.setLayoutParams(params_image);

        ViewGroup.LayoutParams params = mPager.getLayoutParams();
        params.width = screen_width; // this is in pixels
        params.height = screen_height/4;
        mPager.setLayoutParams(params);

        // Auto start of viewpager
        final Handler handler = new Handler();
        // The Handler above binds to the looper of the thread running initGallery, which is the
        // main thread because a Retrofit callback calls it. Update therefore changes pages on the
        // UI thread. The Timer only posts Update from its own thread, where touching the pager
        // directly would throw.
        final Runnable Update = new Runnable() {
            public void run() {
                // The counter wraps before indexing. With three items, currentPage 2 shows page 2
                // and becomes 3; the next run resets it to 0 and shows page 0. The listener from
                // initMenu also writes currentPage while a page scrolls.
                if (currentPage == list_ModelGalleryHome.size()) {
                    currentPage = 0;
                }
                mPager.setCurrentItem(currentPage++, true);
            }
        };
        // The TimerTask runs on the Timer's background thread, so it only posts Update. The first
        // run comes after 3000 ms, then one every 3000 ms.
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 3000, 3000);
    }

    /**
     * Called from onCreate before any adapter exists. The listener registered here stays on mPager
     * when initGallery later sets the adapter.
     */
    private void initMenu(){
        // Keep the auto-slide position in step with manual scrolling
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // position is the index of the leftmost visible page. During a swipe from page 1
                // to page 2 it stays 1 until the page settles at 2.
                currentPage = position;
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Cancelling the call first means its pending callback sees isCanceled and returns without
        // showing a dialog. Dismissing the ProgressDialog keeps it from staying attached to the
        // destroyed window. Removing the runnable stops it from re-posting itself, and cancelling
        // the Timer ends its thread.
        super.onDestroy();
        if (call != null) call.cancel();
        if (progressDialog != null) progressDialog.dismiss();
        handler_refresh.removeCallbacks(runnable_refresh);
        if (swipeTimer != null) swipeTimer.cancel();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never closes the screen directly; only the "Ya" button of
        // konfirm_exit does.
        konfirm_exit();
    }

    /**
     * Wires all twelve tiles, and each one checks sudah_login again on every click. Tiles 8 and 9
     * leave form_focus unchanged, so badge redraws continue while their screens are open. Tile 2
     * goes through the cek_surat_ijin request instead of opening a screen directly.
     */
    private void menu_listener() {
        lyt_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sudah_login()){
                    Intent intent = new Intent(getApplicationContext(), ActivityPresensi.class);
                    startActivity(intent);
                    // Pauses badge redraws in the refresh loop while the opened screen is in
                    // front.
                    form_focus = false;
                    // Clears posted notifications 1 to 6 whenever a tile opens its screen, as the
                    // other tiles do.
                    remove_notification();
                }else{
                    Intent intent = new Intent(getApplicationContext(), ActivityLogin.class);
                    startActivity(intent);
                }
            }
        });

        lyt_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sudah_login()){
                    cek_surat_ijin();
                }else{
                    Intent intent = new Intent(getApplicationContext(), ActivityLogin.class);
                    startActivity(intent);
                }
            }
        });

        lyt_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sudah_login()){
                    Intent intent = new Intent(getApplicationContext(), ActivityJadwal.class);
                    startActivity(intent);
                    form_focus = false;
                    remove_notification();
                }else{
                    Intent intent = new Intent(getApplicationContext(), ActivityLogin.class);
                    startActivity(intent);
                }
            }
        });

        lyt_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sudah_login()){
                    Intent intent = new Intent(getApplicationContext(), ActivityInfoSekolah.class);
                    startActivity(intent);
                    form_focus = false;
                    remove_notification();
                }else{
                    Intent intent = new Intent(getApplicationContext(), ActivityLogin.class);
                    startActivity(intent);
                }
            }
        });

        lyt_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sudah_login()){
                    Intent intent = new Intent(getApplicationContext(), ActivitySuratUndangan.class);
                    startActivity(intent);
                    form_focus = false;
                    remove_notification();
                }else{
                    Intent intent = new Intent(getApplicationContext(), ActivityLogin.class);
                    startActivity(intent);
                }
            }
        });

        lyt_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sudah_login()){
                    Intent intent = new Intent(getApplicationContext(), ActivitySuratPanggilan.class);
                    startActivity(intent);
                    form_focus = false;
                    remove_notification();
                }else{
                    Intent intent = new Intent(getApplicationContext(), ActivityLogin.class);
                    startActivity(intent);
                }
            }
        });

        lyt_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sudah_login()){
                    try {

                        // Tiles 7, 10 and 11 open the same ActivityWeb, told apart only by
                        // title_app; the three ID extras are always empty here. If starting it
                        // fails, a short Toast shows.
                        Intent intent_profil = new Intent(MainActivity.this, ActivityWeb.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putString("title_app","Kaldik");
                        mBundle.putString("id_kelas","");
                        mBundle.putString("id_mapel","");
                        mBundle.putString("id_guru","");
                        intent_profil.putExtras(mBundle);
                        intent_profil.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent_profil);

                    } catch (Exception e) {
                        Toast.makeText(MainActivity.this, "Loading Gagal", Toast.LENGTH_SHORT).show();
                    }

                    form_focus = false;
                    remove_notification();
                }else{
                    Intent intent = new Intent(getApplicationContext(), ActivityLogin.class);
                    startActivity(intent);
                }
            }
        });

        lyt_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sudah_login()){
                    Intent intent = new Intent(getApplicationContext(), ActivityKritikSaran.class);
                    startActivity(intent);
                    remove_notification();
                }else{
                    Intent intent = new Intent(getApplicationContext(), ActivityLogin.class);
                    startActivity(intent);
                }
            }
        });

        lyt_9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sudah_login()){
                    Intent intent = new Intent(getApplicationContext(), ActivityBK.class);
                    startActivity(intent);
                    remove_notification();
                }else{
                    Intent intent = new Intent(getApplicationContext(), ActivityLogin.class);
                    startActivity(intent);
                }
            }
        });

        lyt_10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sudah_login()){
                    try {

                        Intent intent_profil = new Intent(MainActivity.this, ActivityWeb.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putString("title_app","Nilai Siswa");
                        mBundle.putString("id_kelas","");
                        mBundle.putString("id_mapel","");
                        mBundle.putString("id_guru","");
                        intent_profil.putExtras(mBundle);
                        intent_profil.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent_profil);

                    } catch (Exception e) {
                        Toast.makeText(MainActivity.this, "Loading Gagal", Toast.LENGTH_SHORT).show();
                    }

                    form_focus = false;
                    remove_notification();
                }else{
                    Intent intent = new Intent(getApplicationContext(), ActivityLogin.class);
                    startActivity(intent);
                }
            }
        });

        lyt_11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sudah_login()){
                    try {

                        Intent intent_profil = new Intent(MainActivity.this, ActivityWeb.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putString("title_app","Info Kelulusan");
                        mBundle.putString("id_kelas","");
                        mBundle.putString("id_mapel","");
                        mBundle.putString("id_guru","");
                        intent_profil.putExtras(mBundle);
                        intent_profil.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent_profil);

                    } catch (Exception e) {
                        Toast.makeText(MainActivity.this, "Loading Gagal", Toast.LENGTH_SHORT).show();
                    }

                    form_focus = false;
                    remove_notification();
                }else{
                    Intent intent = new Intent(getApplicationContext(), ActivityLogin.class);
                    startActivity(intent);
                }
            }
        });

        lyt_12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sudah_login()){
                    Intent intent = new Intent(getApplicationContext(), ActivityNotifikasi.class);
                    startActivity(intent);
                    form_focus = false;
                    remove_notification();
                }else{
                    Intent intent = new Intent(getApplicationContext(), ActivityLogin.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Reloads the three labels and all twelve badge images from db_helper, then stores "N", so the
     * two-second loop skips redraws until the flag is "Y" again. onCreate runs it unconditionally;
     * the loop runs it only when the flag is set.
     */
    private void refresh_badge_menu(){

        lbl_user.setText(SQLiteDataHelper.get_nama(db_helper));
        lbl_kelas.setText(SQLiteDataHelper.get_kelas(db_helper));
        if(SQLiteDataHelper.get_id_user(db_helper).equals("")){
            lbl_id_user.setText("");
        }else{
            lbl_id_user.setText("ID Siswa: "+SQLiteDataHelper.get_id_user(db_helper));
        }

        set_badge(1, SQLiteDataHelper.get_str_badge_menu_1(db_helper));
        set_badge(2, SQLiteDataHelper.get_str_badge_menu_2(db_helper));
        set_badge(3, SQLiteDataHelper.get_str_badge_menu_3(db_helper));
        set_badge(4, SQLiteDataHelper.get_str_badge_menu_4(db_helper));
        set_badge(5, SQLiteDataHelper.get_str_badge_menu_5(db_helper));
        set_badge(6, SQLiteDataHelper.get_str_badge_menu_6(db_helper));
        set_badge(7, SQLiteDataHelper.get_str_badge_menu_7(db_helper));
        set_badge(8, SQLiteDataHelper.get_str_badge_menu_8(db_helper));
        set_badge(9, SQLiteDataHelper.get_str_badge_menu_9(db_helper));
        set_badge(10, SQLiteDataHelper.get_str_badge_menu_10(db_helper));
        set_badge(11, SQLiteDataHelper.get_str_badge_menu_11(db_helper));
        set_badge(12, SQLiteDataHelper.get_str_badge_menu_12(db_helper));

        Log.d(TAG,"refresh_badge_menu . . . . .");
        SQLiteDataHelper.set_refresh_badge(db_helper, "N");
    }

    /**
     * Renders str_badge over the base drawable for menu no_menu via BadgeCount and puts the result
     * into the matching image view. Only 1 to 12 are handled. refresh_badge_menu passes only those
     * numbers, so it never reaches the Toast branch.
     */
    private void set_badge(int no_menu, String str_badge){
        switch (no_menu) {
            case 1:
                Drawable drawableMenu_1 = BadgeCount.convertLayoutToImage(MainActivity.this, str_badge, R.drawable.menu_1);
                img_menu_1.setImageDrawable(drawableMenu_1);
                break;
            case 2:
                Drawable drawableMenu_2 = BadgeCount.convertLayoutToImage(MainActivity.this, str_badge, R.drawable.menu_2);
                img_menu_2.setImageDrawable(drawableMenu_2);
                break;
            case 3:
                Drawable drawableMenu_3 = BadgeCount.convertLayoutToImage(MainActivity.this, str_badge, R.drawable.menu_3);
                img_menu_3.setImageDrawable(drawableMenu_3);
                break;
            case 4:
                Drawable drawableMenu_4 = BadgeCount.convertLayoutToImage(MainActivity.this, str_badge, R.drawable.menu_4);
                img_menu_4.setImageDrawable(drawableMenu_4);
                break;
            case 5:
                Drawable drawableMenu_5 = BadgeCount.convertLayoutToImage(MainActivity.this, str_badge, R.drawable.menu_5);
                img_menu_5.setImageDrawable(drawableMenu_5);
                break;
            case 6:
                Drawable drawableMenu_6 = BadgeCount.convertLayoutToImage(MainActivity.this, str_badge, R.drawable.menu_6);
                img_menu_6.setImageDrawable(drawableMenu_6);
                break;
            case 7:
                Drawable drawableMenu_7 = BadgeCount.convertLayoutToImage(MainActivity.this, str_badge, R.drawable.menu_7);
                img_menu_7.setImageDrawable(drawableMenu_7);
                break;
            case 8:
                Drawable drawableMenu_8 = BadgeCount.convertLayoutToImage(MainActivity.this, str_badge, R.drawable.menu_8);
                img_menu_8.setImageDrawable(drawableMenu_8);
                break;
            case 9:
                Drawable drawableMenu_9 = BadgeCount.convertLayoutToImage(MainActivity.this, str_badge, R.drawable.menu_9);
                img_menu_9.setImageDrawable(drawableMenu_9);
                break;
            case 10:
                Drawable drawableMenu_10 = BadgeCount.convertLayoutToImage(MainActivity.this, str_badge, R.drawable.menu_10);
                img_menu_10.setImageDrawable(drawableMenu_10);
                break;
            case 11:
                Drawable drawableMenu_11 = BadgeCount.convertLayoutToImage(MainActivity.this, str_badge, R.drawable.menu_11);
                img_menu_11.setImageDrawable(drawableMenu_11);
                break;
            case 12:
                Drawable drawableMenu_12 = BadgeCount.convertLayoutToImage(MainActivity.this, str_badge, R.drawable.menu_12);
                img_menu_12.setImageDrawable(drawableMenu_12);
                break;
            default:
                Toast.makeText(getApplicationContext(), "Undefine Badge !", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Asks the server about the stored user for this school. On status "YES" it opens
     * ActivityPhotoView with the image and note from data_ijin. Any other status opens
     * ActivitySuratIjin and pauses badge refresh. A null or malformed body, like a network
     * failure, gives only a Toast.
     */
    private void cek_surat_ijin(){
        progressDialog = ProgressDialog.show(this, "", "Loading ... ", false,false);

        HashMap<String, String> params = new HashMap<>();
        params.put("id", SQLiteDataHelper.get_id(db_helper));
        params.put("id_sekolah", BuildConfig.Id_sekolah);

        Retrofit retrofit = RetrofitClient.getClient(SP.getSP("base_server", ""));
        if (retrofit == null) {
            progressDialog.dismiss();

            Toast.makeText(this, "Tidak Dapat Membuat Koneksi Server !", Toast.LENGTH_LONG).show();
            return;
        }
        RetrofitApi api = retrofit.create(RetrofitApi.class);
        call = api.cek_surat_ijin(params);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                // The dialog is dismissed before parsing, so the screen is usable whichever branch
                // follows.
                progressDialog.dismiss();

                Log.d(TAG,"onResponse  ....");
                show_detail_response(response);

                String str_response = response.body();
                Log.d(TAG,"str_response:"+str_response);

                if(str_response == null){
                    Toast.makeText(MainActivity.this, "NULL Response ......", Toast.LENGTH_LONG).show();
                }else {

                    try {

                        JSONObject jObj = new JSONObject(str_response);

                        String status = jObj.getString("status");

                        // The match on "YES" is exact; any other value routes to
                        // ActivitySuratIjin.
                        if(status.equals("YES")){

                            JSONArray array_items = jObj.getJSONArray("data_ijin");
                            String keterangan = "";
                            String foto_ijin = "";
                            // Each pass overwrites the two values, so only the last element is
                            // used: with two entries, the second one's keterangan and foto_ijin
                            // are sent. An empty array leaves both as empty strings, and the photo
                            // screen still opens.
                            for(int i = 0; i < array_items.length(); i++) {
                                JSONObject jObj_item= array_items.getJSONObject(i);
                                keterangan = jObj_item.getString("keterangan");
                                foto_ijin = jObj_item.getString("foto_ijin");
                            }

                            Log.d(TAG,"keterangan:"+keterangan);
                            Log.d(TAG,"foto_ijin:"+foto_ijin);

                            try {

                                Intent intent_profil = new Intent(MainActivity.this, ActivityPhotoView.class);
                                //-- Kirim Data ke Form Data View Foto
                                Bundle mBundle = new Bundle();
                                mBundle.putString("url_image",foto_ijin);
                                mBundle.putString("title_image","Surat Ijin Siswa");
                                mBundle.putString("tgl_image","Hari Ini");
                                mBundle.putString("desc_image",keterangan);
                                intent_profil.putExtras(mBundle);
                                intent_profil.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent_profil);

                            } catch (Exception e) {
                                Toast.makeText(MainActivity.this, "Load Image Gagal", Toast.LENGTH_SHORT).show();
                            }

                        }else{

                            Intent intent = new Intent(getApplicationContext(), ActivitySuratIjin.class);
                            startActivity(intent);
                            form_focus = false;

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "EXTRACT DATA ERROR !", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (call.isCanceled()) return;
                progressDialog.dismiss();
                Log.d(TAG,"Koneksi Ke Server Gagal !"+t.getMessage());
                Toast.makeText(getApplicationContext(), "Koneksi Ke Server Gagal !", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Returns true exactly when the stored id is non-empty. clear_data_user_and_logout blanks that
     * id, so after logout every tile routes to ActivityLogin.
     */
    private boolean sudah_login(){

        String str_id = SQLiteDataHelper.get_id(db_helper);

        if(str_id.equals("")){
            return false;
        }else{
            return true;
        }

    }

    /**
     * Blanks the stored id, name, class, user ID and all twelve badge strings, calls four delete
     * helpers for locally stored records, then closes the screen. Preferences such as base_server,
     * and the stored push token, are left alone, so the next start can still skip the address
     * lookup on the same day.
     */
    private void clear_data_user_and_logout(){

        //--------------SUKSES---------------
        SQLiteDataHelper.set_id(db_helper, "");
        SQLiteDataHelper.set_nama(db_helper, "");
        SQLiteDataHelper.set_kelas(db_helper, "");
        SQLiteDataHelper.set_id_user(db_helper, "");

        SQLiteDataHelper.set_str_badge_menu_1(db_helper, "");
        SQLiteDataHelper.set_str_badge_menu_2(db_helper, "");
        SQLiteDataHelper.set_str_badge_menu_3(db_helper, "");
        SQLiteDataHelper.set_str_badge_menu_4(db_helper, "");
        SQLiteDataHelper.set_str_badge_menu_5(db_helper, "");
        SQLiteDataHelper.set_str_badge_menu_6(db_helper, "");
        SQLiteDataHelper.set_str_badge_menu_7(db_helper, "");
        SQLiteDataHelper.set_str_badge_menu_8(db_helper, "");
        SQLiteDataHelper.set_str_badge_menu_9(db_helper, "");
        SQLiteDataHelper.set_str_badge_menu_10(db_helper, "");
        SQLiteDataHelper.set_str_badge_menu_11(db_helper, "");
        SQLiteDataHelper.set_str_badge_menu_12(db_helper, "");

        //-- Hapus Log SQLite Info Sekolah
        SQLiteDataHelper.hapus_semua_item_terbaca_info_sekolah(sqLiteDataHelper,MainActivity.this);

        //-- Hapus Log SQLite Kritik Saran
        SQLiteDataHelper.hapus_semua_item_terbaca_kritik_saran(sqLiteDataHelper,MainActivity.this);

        //-- Hapus Log SQLite Catatan BK
        SQLiteDataHelper.hapus_semua_item_terbaca_catatan_bk(sqLiteDataHelper,MainActivity.this);

        //-- Hapus Log SQLite Notifikasi
        SQLiteDataHelper.hapus_semua_notifikasi(db_helper,MainActivity.this);

        //-- Keluar Dari Aplikasi
        finish();

    }

    /**
     * Fetches the instance token asynchronously and stores it through db_helper on success. On
     * failure it logs a warning and the previously stored token stays. get_gallery reads the
     * stored value, so a new token reaches the server only on a later gallery request.
     */
    public void show_token() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.w("MainActivity", "getInstanceId failed", task.getException());
                            return;
                        }

                        // Get new Instance ID token
                        String token = task.getResult().getToken();

                        SQLiteDataHelper.set_firebase_token_id_user(db_helper, token);

                        Log.w("MainActivity", "TOKEN received", task.getException());

                    }
                });
    }


    /**
     * Builds one debug log entry with the success flag, HTTP code, message, headers, body, raw
     * response and toString. Each onResponse here calls it before parsing, so full bodies and
     * headers appear in the log.
     */
    public void show_detail_response(Response<String> response){
        String str_detail = "Detail Response Server: \n\n";

        str_detail += "isSuccessful: "+"\n";
        str_detail += response.isSuccessful()+"\n\n";

        str_detail += "Code: "+"\n";
        str_detail += response.code()+"\n\n";

        str_detail += "Message: "+"\n";
        str_detail += response.message()+"\n\n";

        str_detail += "Headers: "+"\n";
        str_detail += response.headers()+"\n\n";

        str_detail += "Body: "+"\n";
        str_detail += response.body()+"\n\n";

        str_detail += "Raw: "+"\n";
        str_detail += response.raw()+"\n\n";

        str_detail += "String: "+"\n";
        str_detail += response.toString();

        Log.d(TAG,str_detail);

    }

    /**
     * Cancels notification IDs 1 to 6; cancelling an ID with nothing posted has no effect.
     */
    public void remove_notification(){
        NotificationManager nm = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(1);
        nm.cancel(2);
        nm.cancel(3);
        nm.cancel(4);
        nm.cancel(5);
        nm.cancel(6);
    }

    /**
     * A cancelable dialog with one OK button. extract_data_logout uses it to show the message of a
     * rejected logout.
     */
    public void show_dialog(Context context, final String message){

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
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
     * Shown in place of the default Back action. "Ya" closes this screen; "Tidak" or a tap outside
     * keeps it open.
     */
    private void konfirm_exit(){
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setMessage("Keluar "+getResources().getString(R.string.app_name)+" ?");
        builder.setCancelable(true);
        builder.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.setPositiveButton("Ya", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

}

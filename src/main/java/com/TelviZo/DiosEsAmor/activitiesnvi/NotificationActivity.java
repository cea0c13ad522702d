/*
 * Shows stored notifications in a list, plus a share-progress meter whose value lives in the
 * AppData singleton field notification_Pro. onCreate opens two preference files, builds the layout
 * and adapter, loads every stored notification into arrayList while marking each one read, then
 * styles the toolbar from a saved colour. The meter (a label, a bar and one of four images) is
 * drawn from notification_Pro at creation. onActivityResult redraws it after results for request
 * codes 0 and 1, which raise the value by one, cap it at 100 and save it as "pro_number" in
 * "int_valor", the preference that SplashActivity loads into AppData at start. Back and toolbar
 * navigation both open MenuInicio.
 */
package com.TelviZo.DiosEsAmor.activitiesnvi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.TelviZo.DiosEsAmor.AppData;
import com.TelviZo.DiosEsAmor.R;
import com.TelviZo.DiosEsAmor.adaptersnvi.NotificationAdapter;
import com.TelviZo.DiosEsAmor.data.sqlite.NotificationDbController;
import com.TelviZo.DiosEsAmor.models.NotificationModel;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class NotificationActivity extends AppCompatActivity {

   private RecyclerView recyclerView;
   private NotificationAdapter mAdapter;
   private TextView textView;
   private Context mContext;
   private Activity mActivity;
   /**
    * The adapter holds this same list instance, so the list is filled in place and never replaced.
    */
   public ArrayList<NotificationModel> arrayList;
   /**
    * Created in initFunctionality and null before it runs.
    */
   private NotificationDbController notificationDbController;
    private Toolbar mToolbar;
    static String myTheme;
    /**
     * Preference file "int_color", read only for the toolbar colour under "colort".
     */
    private SharedPreferences sharedPreferences;
    /**
     * Preference file "int_valor", shared with SplashActivity, where the progress value is kept as
     * "pro_number".
     */
    SharedPreferences prefs;

    ImageView imageView;
    TextView progress_lbl;
    ProgressBar progressBar;

    // adView
    private AdView mAdView;

    /**
     * Editor over prefs; every progress change is written through it with apply(), which saves
     * asynchronously.
     */
    private SharedPreferences.Editor editor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       // Both preference handles must exist before initToolbar reads the colour and before
       // onActivityResult writes progress.
       sharedPreferences = getSharedPreferences("int_color" , Context.MODE_PRIVATE);
        prefs = getSharedPreferences("int_valor", Context.MODE_PRIVATE);
        editor = prefs.edit();


        // mActivity feeds the adapter and layout manager, and mContext feeds the database
        // controller, so both are set before the init calls.
        mActivity = NotificationActivity.this;
        mContext = getApplicationContext();
        // Order matters: initVars creates arrayList before initialView hands it to the adapter,
        // and initialView sets the content view and finds textView and mAdapter before
        // initFunctionality fills the list or shows the empty view.
        initVars();
        initialView();
        initFunctionality();

        initToolbar();
        // Runs after the list is filled, so arrayList.size() is the number of loaded
        // notifications, passed with true to updateStatus; with no rows it passes 0.
        notificationDbController.updateStatus(arrayList.size(), true);
    }

    /**
     * Finds and installs the toolbar again (initialView already did), adds a navigation listener
     * that opens MenuInicio without finishing this activity, and paints the toolbar, and on
     * Lollipop and later the status bar, with the saved colour.
     */
    public void initToolbar() {
        mToolbar = findViewById(R.id.toolBar);
        setSupportActionBar(mToolbar);
        // The default applies only when "colort" was never saved.
        int toolbarColor = sharedPreferences.getInt("colort", 6947415);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(NotificationActivity.this, MenuInicio.class);
                startActivity(intent);
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            // Needed for setStatusBarColor
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The int becomes an upper-case hex string behind "#", so parseColor accepts it only
            // when that string has six digits (RRGGBB) or eight (AARRGGBB); any other length makes
            // parseColor throw IllegalArgumentException.
            window.setStatusBarColor(Color.parseColor("#"+Integer.toHexString(toolbarColor).toUpperCase()));
        }
        mToolbar.setBackgroundColor(Color.parseColor("#"+Integer.toHexString(toolbarColor).toUpperCase()));
    }


    /**
     * Calls onResume directly; onResume only runs the superclass version.
     */
    public void Resume()
    {
        onResume();
    }

    /**
     * Must run before initialView, which passes this same list object to the adapter; later
     * additions reach the screen through notifyDataSetChanged.
     */
    public void initVars(){
        arrayList = new ArrayList<>();
    }

    /**
     * Sets the content view, wires the RecyclerView to an adapter over arrayList, then draws the
     * meter from the current notification_Pro.
     */
    private void initialView() {
        setContentView(R.layout.activity_notification);

        mToolbar = findViewById(R.id.toolBar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(getString(R.string.notificacion));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        recyclerView = findViewById(R.id.recycler_view);

        textView = findViewById(R.id.emptyView);
        mAdapter = new NotificationAdapter(mActivity, arrayList, NotificationActivity.this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mAdapter);

        progressBar = findViewById(R.id.progressBar_bar);
        progress_lbl = findViewById(R.id.pro_label);
        imageView = findViewById(R.id.imageView);


        // The label is the value with a percent sign, for example 42 shows "42%".
        progress_lbl.setText(String.valueOf(AppData.getInstance().notification_Pro)+"%");
        Log.e("******REusme", String.valueOf(AppData.getInstance().notification_Pro));

        progressBar.setProgress(AppData.getInstance().notification_Pro);

        // Four bands: up to 25 shows pi1, 26 to 50 pic2, 51 to 75 pic3, and anything above 75
        // pic4; for example 50 gives pic2 and 76 gives pic4.
        if(AppData.getInstance().notification_Pro <= 25){
            imageView.setImageResource(R.drawable.pi1);
        }else if(AppData.getInstance().notification_Pro > 25 && AppData.getInstance().notification_Pro <=50){
            imageView.setImageResource(R.drawable.pic2);
        }else if( AppData.getInstance().notification_Pro > 50 &&  AppData.getInstance().notification_Pro <=75){
            imageView.setImageResource(R.drawable.pic3);
        }else{
            imageView.setImageResource(R.drawable.pic4);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }





    /**
     * Creates the controller, copies every stored row into arrayList and marks each row read by
     * its id; the adapter is refreshed if any rows came back, otherwise the emptyView text is
     * shown.
     */
    public void initFunctionality(){

        notificationDbController = new NotificationDbController(mContext);
        ArrayList<NotificationModel> storedNotifications = notificationDbController.getAllData();
        for (int i = 0; i < storedNotifications.size(); i++) {
            NotificationModel notification = storedNotifications.get(i);
            arrayList.add(notification);
            notificationDbController.updateStatus(notification.getId(), true);
        }
        if(arrayList!= null && !arrayList.isEmpty()){
            mAdapter.notifyDataSetChanged();
        }else {
            textView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow arrives as android.R.id.home and only finishes this activity; other items
        // go to the superclass.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }





    /**
     * Request code 1 adds one for both RESULT_OK and RESULT_CANCELED; other request and result
     * codes change nothing. Each increment redraws the label, image band and bar, then saves the
     * value with apply(), so it survives to the next SplashActivity start.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 0 adds 1 only on RESULT_OK; RESULT_CANCELED only shows a toast. The
        // value is capped at 100, so 100 stays 100.
        if(requestCode == 0){
            if(resultCode == RESULT_OK){
                Log.e("***whatsapp", "testtesttest");
                Toast.makeText(getApplicationContext(), "Compartida en Whatsapp", Toast.LENGTH_SHORT).show();
                AppData.getInstance().notification_Pro+=1;
                if(AppData.getInstance().notification_Pro > 100){
                    AppData.getInstance().notification_Pro = 100;
                }
                progress_lbl.setText(String.valueOf(AppData.getInstance().notification_Pro)+"%");
                if(AppData.getInstance().notification_Pro <= 25){
                    imageView.setImageResource(R.drawable.pi1);
                }else if(AppData.getInstance().notification_Pro > 25 && AppData.getInstance().notification_Pro <=50){
                    imageView.setImageResource(R.drawable.pic2);
                }else if( AppData.getInstance().notification_Pro > 50 &&  AppData.getInstance().notification_Pro <=75){
                    imageView.setImageResource(R.drawable.pic3);
                }else{
                    imageView.setImageResource(R.drawable.pic4);
                }
                progressBar.setProgress(AppData.getInstance().notification_Pro);
                // Same file and key that SplashActivity reads at startup into AppData.
                editor.putInt("pro_number", AppData.getInstance().notification_Pro);
                editor.apply();
            }else if(resultCode == RESULT_CANCELED){
                Toast.makeText(getApplicationContext(), "no se pudo compartir",Toast.LENGTH_SHORT).show();
            }
        }else if(requestCode == 1){
            if(resultCode == RESULT_OK){
                // Example: 25 becomes 26, which moves the image from pi1 to pic2 and the bar to
                // 26.
                AppData.getInstance().notification_Pro+=1;
                if(AppData.getInstance().notification_Pro > 100){
                    AppData.getInstance().notification_Pro = 100;
                }
                progress_lbl.setText(String.valueOf(AppData.getInstance().notification_Pro)+"%");
                if(AppData.getInstance().notification_Pro <= 25){
                    imageView.setImageResource(R.drawable.pi1);
                }else if(AppData.getInstance().notification_Pro > 25 && AppData.getInstance().notification_Pro <=50){
                    imageView.setImageResource(R.drawable.pic2);
                }else if( AppData.getInstance().notification_Pro > 50 &&  AppData.getInstance().notification_Pro <=75){
                    imageView.setImageResource(R.drawable.pic3);
                }else{
                    imageView.setImageResource(R.drawable.pic4);
                }
                progressBar.setProgress(AppData.getInstance().notification_Pro);
                editor.putInt("pro_number", AppData.getInstance().notification_Pro);
                editor.apply();
                Log.e("******faceboook", String.valueOf(AppData.getInstance().notification_Pro));
            }else if(resultCode == RESULT_CANCELED){
                // A cancelled result for request 1 still counts, exactly like RESULT_OK but
                // without the log line.
                AppData.getInstance().notification_Pro+=1;
                if(AppData.getInstance().notification_Pro > 100){
                    AppData.getInstance().notification_Pro = 100;
                }
                progress_lbl.setText(String.valueOf(AppData.getInstance().notification_Pro)+"%");
                if(AppData.getInstance().notification_Pro <= 25){
                    imageView.setImageResource(R.drawable.pi1);
                }else if(AppData.getInstance().notification_Pro > 25 && AppData.getInstance().notification_Pro <=50){
                    imageView.setImageResource(R.drawable.pic2);
                }else if( AppData.getInstance().notification_Pro > 50 &&  AppData.getInstance().notification_Pro <=75){
                    imageView.setImageResource(R.drawable.pic3);
                }else{
                    imageView.setImageResource(R.drawable.pic4);
                }
                progressBar.setProgress(AppData.getInstance().notification_Pro);
                editor.putInt("pro_number", AppData.getInstance().notification_Pro);
                editor.apply();
            }
        }
    }


    /**
     * super.onBackPressed finishes this activity; MenuInicio is then started as a new screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(NotificationActivity.this,
                MenuInicio.class);
        startActivity(intent);
    }


}

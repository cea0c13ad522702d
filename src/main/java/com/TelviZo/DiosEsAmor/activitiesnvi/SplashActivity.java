/*
 * Launch screen that restores saved state, seeds notifications and then moves to MenuInicio after
 * an interstitial ad. onCreate loads "pro_number" from the "int_valor" preferences into
 * AppData.notification_Pro. On the first launch (tracked by "first_time"), or when started with a
 * "notificar" extra, it stores one notification built from a random verse. loadAd then requests
 * the ad: when it loads it is shown at once, and closing it or failing to show it opens
 * MenuInicio; when loading fails, MenuInicio opens after 500 ms. startMainActivity finishes the
 * splash so it is left off the back stack.
 */
package com.TelviZo.DiosEsAmor.activitiesnvi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.TelviZo.DiosEsAmor.AppData;
import com.TelviZo.DiosEsAmor.R;
import com.TelviZo.DiosEsAmor.data.sqlite.NotificationDbController;
import com.TelviZo.DiosEsAmor.dataset.DBAdapter;
import com.TelviZo.DiosEsAmor.models.Book;
import com.TelviZo.DiosEsAmor.models.Verse;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SplashActivity extends AppCompatActivity {
    private boolean interstitialCanceled = false;
    private InterstitialAd interstitial;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abc_activity_splash);

        sharedPreferences = getSharedPreferences("int_valor", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Progress is restored before any screen reads AppData, defaulting to 0 when nothing was
        // saved.
        AppData.getInstance().notification_Pro = sharedPreferences.getInt("pro_number", 0);

        AppData.getInstance().firsttime = sharedPreferences.getInt("first_time", 0);
        // The flag is saved as 1 before seeding, so this block runs only while "first_time" is
        // still 0.
        if(AppData.getInstance().firsttime == 0){
            editor.putInt("first_time", 1);
            editor.apply();
            NotificationDbController notificationDbController = new NotificationDbController(getApplicationContext());
            DBAdapter databaseHandler = new DBAdapter(getApplicationContext());
            ArrayList<Verse> randomVerse = databaseHandler.getRandomVerse();
            Log.e("*************", String.valueOf(randomVerse.size()));
            // Runs once, with the first random verse, so getRandomVerse must return at least one
            // verse or get(0) throws IndexOutOfBoundsException.
            for (int i = 0; i < 1; i++) {
                Verse verse = randomVerse.get(i);
                ArrayList<Book> allBooks = databaseHandler.getAllBooks();

                // Title format is date, comma, book name, dash, chapter plus one, colon, verse
                // number; for example chapter 2, verse 5 of a book named Salmos gives
                // "<date>,Salmos-3:5". getIdBook is used as an index into getAllBooks, and the
                // third argument is an empty string.
                notificationDbController.insertData(new SimpleDateFormat("dd MMM yyyy").format(new Date()) + "," +
                                allBooks.get(verse.getIdBook()).getNameBook() + "-" + String.valueOf(verse.getChapter() + 1) +
                                ":" + String.valueOf(verse.getVerse()),
                        verse.getText(), "");
                Log.e("**************", verse.getText());
            }
        }

        Intent intent = getIntent();
        // Checked even on the first launch, so a first start that carries "notificar" inserts a
        // second row.
        if (intent.hasExtra("notificar")) {

            NotificationDbController notificationDbController = new NotificationDbController(getApplicationContext());
            DBAdapter databaseHandler = new DBAdapter(getApplicationContext());
            ArrayList<Verse> randomVerse = databaseHandler.getRandomVerse();
            Log.e("*************", String.valueOf(randomVerse.size()));
            for (int i = 0; i < 1; i++) {
                Verse verse = randomVerse.get(i);
                ArrayList<Book> allBooks = databaseHandler.getAllBooks();

                notificationDbController.insertData(new SimpleDateFormat("dd MMM yyyy").format(new Date()) + "," +
                                allBooks.get(verse.getIdBook()).getNameBook() + "-" + String.valueOf(verse.getChapter() + 1) +
                                ":" + String.valueOf(verse.getVerse()),
                        verse.getText(), "");
                Log.e("**************", verse.getText());
            }

        }

        // Navigation waits on the ad callbacks below; onCreate never opens MenuInicio itself.
        loadAd();
    }


    public void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this,getString(R.string.admob_interstitial_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitial) {
                        // The interstitialAd reference stays null until
                        // an ad is loaded.
                        interstitialAd = interstitial;
                        // The ad is shown right away, before the full-screen callback below is
                        // attached.
                        showInterstitial();

                        interstitial.setFullScreenContentCallback(new FullScreenContentCallback(){
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // The reference is set to null so the ad
                                // is not shown a second time.
                                interstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                                startMainActivity();

                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // The reference is set to null so the ad
                                // is not shown a second time.
                                interstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                                startMainActivity();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handler() binds to this thread's looper, so MenuInicio opens 500 ms
                        // later on the same thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startMainActivity();
                            }
                        }, 500);
                        interstitialAd = null;
                    }
                });
    }

    private void showInterstitial() {
        // Show the ad if it's ready
        if (interstitialAd != null) {
            interstitialAd.show(this);
        }
    }
    /**
     * finish() drops the splash, so pressing back from MenuInicio does not return here.
     */
    private void startMainActivity() {
        startActivity(new Intent(this, MenuInicio.class));
        finish();
    }


}

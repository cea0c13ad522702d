/*
 * Runs the app's activities, database and data reader under Robolectric on the JVM and checks
 * their effects through shadows. Robolectric gives each test a new application with its own files,
 * so the preferences and notifications.db start empty. The helpers build SplashActivity with or
 * without the notificar extra, build NotificationActivity after setting the progress value it
 * should show, and read the class name of the next started activity. The tests cover the splash
 * start, stored verses, the read flag, menu navigation, and the notifications screen's list,
 * colour, progress image, sharing and leaving.
 */
package com.TelviZo.DiosEsAmor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.TelviZo.DiosEsAmor.activitiesnvi.MenuInicio;
import com.TelviZo.DiosEsAmor.activitiesnvi.NotificationActivity;
import com.TelviZo.DiosEsAmor.activitiesnvi.SplashActivity;
import com.TelviZo.DiosEsAmor.activitiesnvi.SplashVersiculos;
import com.TelviZo.DiosEsAmor.data.sqlite.NotificationDbController;
import com.TelviZo.DiosEsAmor.dataset.DBAdapter;
import com.TelviZo.DiosEsAmor.models.Book;
import com.TelviZo.DiosEsAmor.models.NotificationModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The database name is fixed in the helper's constructor, so this instance opens the same
     * notifications.db as any other helper on this application and can seed and inspect its rows.
     */
    private final NotificationDbController db = new NotificationDbController(app);
    /**
     * The int_valor preferences, whose pro_number key holds the saved progress read by the first
     * test and written by the sharing test.
     */
    private final SharedPreferences valor = app.getSharedPreferences("int_valor", 0);

    /**
     * Builds SplashActivity through create, start and resume; with notificar the intent carries
     * the extra as the int 1.
     */
    private void splash(boolean notificar) {
        Intent intent = new Intent(app, SplashActivity.class);
        Robolectric.buildActivity(SplashActivity.class, notificar ? intent.putExtra("notificar", 1) : intent).setup();
    }

    /**
     * Progress goes into AppData before the screen is built, because the screen built after it is
     * expected to show that value.
     */
    private NotificationActivity screen(int pro) {
        AppData.getInstance().notification_Pro = pro;
        return Robolectric.buildActivity(NotificationActivity.class).setup().get();
    }

    /**
     * Takes the next activity the application was asked to start and gives its class name relative
     * to the package, e.g. ".activitiesnvi.MenuInicio"; it throws NullPointerException if none was
     * started.
     */
    private String started() {
        return shadowOf(app).getNextStartedActivity().getComponent().getShortClassName();
    }

    /**
     * Checks the three progress views: the label reads the number plus "%", the bar holds the
     * number, and the image was created from the given drawable resource.
     */
    private void assertProgress(Activity screen, int pro, int image) {
        assertEquals(pro + "%", ((TextView) screen.findViewById(R.id.pro_label)).getText().toString());
        assertEquals(pro, ((ProgressBar) screen.findViewById(R.id.progressBar_bar)).getProgress());
        assertEquals(image, shadowOf(((ImageView) screen.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId());
    }

    /**
     * Stores 40 as pro_number, then expects the splash to copy it into AppData at once but start
     * nothing until the paused main looper has run 500 ms, when MenuInicio is opened and the
     * splash finishes.
     */
    @Test
    public void startRestoresProgressAndOpensMenuAfter500ms() {
        valor.edit().putInt("pro_number", 40).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(40, AppData.getInstance().notification_Pro);
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(".activitiesnvi.MenuInicio", started());
        assertTrue(splash.isFinishing());
    }

    /**
     * Two starts without notificar must leave exactly one row, so only the first launch stores a
     * verse.
     */
    @Test
    public void firstStartStoresOneVerseOfTheDataAndLaterStartsNone() throws Exception {
        splash(false);
        splash(false);
        ArrayList<NotificationModel> all = db.getAllData();
        assertEquals(1, all.size());
        NotificationModel stored = all.get(0);
        ArrayList<Book> books = new DBAdapter(app).getAllBooks();
        String expected = null;
        BufferedReader data = new BufferedReader(new InputStreamReader(app.getAssets().open("biblia.txt"), "UTF-8"));
        // Finds the data line whose text equals the stored message and rebuilds the expected
        // title: today's date as dd MMM yyyy, a comma, the book name, a dash, chapter plus 1, a
        // colon and the verse, e.g. book 0, chapter 2, verse 5 give "<name of book 0>-3:5"; if two
        // lines share the text, the last one wins.
        for (String line; (line = data.readLine()) != null; ) {
            String[] verse = line.split("\\|");
            if (verse.length == 4 && verse[3].equals(stored.getMessage())) {
                expected = new SimpleDateFormat("dd MMM yyyy").format(new Date()) + ","
                        + books.get(Integer.parseInt(verse[0])).getNameBook()
                        + "-" + (Integer.parseInt(verse[1]) + 1) + ":" + verse[2];
            }
        }
        assertEquals(expected, stored.getTitle());
        // Index 65 must name Apocalipsis, so the data holds at least 66 books in this order.
        assertEquals("Apocalipsis", books.get(65).getNameBook());
    }

    /**
     * The first start stores the first-launch verse plus one for notificar, giving 2 rows; the
     * next start adds only one, giving 3.
     */
    @Test
    public void notificarStoresOneMoreVerse() {
        splash(true);
        assertEquals(2, db.getAllData().size());
        splash(true);
        assertEquals(3, db.getAllData().size());
    }

    @Test
    public void updateStatusMarksOnlyTheNamedRow() {
        for (int i = 0; i < 3; i++) {
            db.insertData("t", "m", "");
        }
        db.updateStatus(2, true);
        assertEquals(2, DatabaseUtils.longForQuery(db.getReadableDatabase(), "SELECT group_concat(id) FROM notifications WHERE read = 1", null));
        db.updateStatus(2, false);
        assertEquals(0, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "notifications", "read = 1"));
        // Closes the helper so its connection is not left open after the test.
        db.close();
    }

    /**
     * The click must start NotificationActivity; resolveActivity only proves that SplashVersiculos
     * is declared in the manifest, it is never started here.
     */
    @Test
    public void menuOpensNotificationsAndSplashVersiculosIsDeclared() {
        Robolectric.buildActivity(MenuInicio.class).setup().get().findViewById(R.id.notificaciones).performClick();
        assertEquals(".activitiesnvi.NotificationActivity", started());
        assertNotNull(app.getPackageManager().resolveActivity(new Intent(app, SplashVersiculos.class), 0));
    }

    /**
     * A first screen over the empty table shows emptyView; then two rows and the colour 0x123456
     * under colort in int_color are stored before a second screen is built.
     */
    @Test
    public void screenListsNotificationsMarksThemReadAndTakesItsColour() {
        assertEquals(View.VISIBLE, screen(0).findViewById(R.id.emptyView).getVisibility());
        db.insertData("uno", "a", "");
        db.insertData("dos", "b", "");
        app.getSharedPreferences("int_color", 0).edit().putInt("colort", 0x123456).commit();
        NotificationActivity screen = screen(0);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Both rows are laid out in id order, since the second child holds "dos".
        assertEquals(2, list.getChildCount());
        assertEquals("dos", ((TextView) list.getChildAt(1).findViewById(R.id.title)).getText().toString());
        // Opening the screen is expected to mark every listed row read.
        assertEquals(2, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "notifications", "read = 1"));
        db.close();
        assertEquals(View.GONE, screen.findViewById(R.id.emptyView).getVisibility());
        Toolbar toolbar = screen.findViewById(R.id.toolBar);
        assertEquals("Notificaciones", toolbar.getTitle().toString());
        // The stored colour has no alpha byte, yet the toolbar and the status bar must show it
        // opaque, as 0xFF123456.
        assertEquals(0xFF123456, ((ColorDrawable) toolbar.getBackground()).getColor());
        assertEquals(0xFF123456, screen.getWindow().getStatusBarColor());
    }

    /**
     * Each progress value must pick its band's image: 25 gives pi1, 30 gives pic2, 75 gives pic3
     * and 76 gives pic4, so a band edge lies between 75 and 76.
     */
    @Test
    public void progressPicksTheImageOfItsBand() {
        assertProgress(screen(25), 25, R.drawable.pi1);
        assertProgress(screen(30), 30, R.drawable.pic2);
        assertProgress(screen(75), 75, R.drawable.pic3);
        assertProgress(screen(76), 76, R.drawable.pic4);
    }

    @Test
    public void sharesRaiseProgressUpTo100() {
        db.insertData("uno", "a", "");
        NotificationActivity screen = screen(50);
        View row = ((RecyclerView) screen.findViewById(R.id.recycler_view)).getChildAt(0);
        // A WhatsApp click must start a request for result with code 0, the whatsapp package and
        // the row's title and message as text.
        row.findViewById(R.id.whatsapp).performClick();
        IntentForResult whatsapp = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(0, whatsapp.requestCode);
        assertEquals("com.whatsapp", whatsapp.intent.getPackage());
        assertEquals("uno\na", whatsapp.intent.getStringExtra(Intent.EXTRA_TEXT));
        // A cancelled WhatsApp share must show the toast and leave progress at 50.
        shadowOf(screen).receiveResult(whatsapp.intent, Activity.RESULT_CANCELED, null);
        assertEquals("no se pudo compartir", ShadowToast.getTextOfLatestToast());
        assertEquals(50, AppData.getInstance().notification_Pro);
        // An OK result raises progress by one to 51, which shows pic3 and is saved under
        // pro_number.
        shadowOf(screen).receiveResult(whatsapp.intent, Activity.RESULT_OK, null);
        assertProgress(screen, 51, R.drawable.pic3);
        assertEquals(51, valor.getInt("pro_number", 0));
        row.findViewById(R.id.facebook).performClick();
        IntentForResult facebook = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(1, facebook.requestCode);
        assertEquals("com.facebook.katana", facebook.intent.getPackage());
        // For the Facebook code even a cancelled result raises progress by one, to 52.
        shadowOf(screen).receiveResult(facebook.intent, Activity.RESULT_CANCELED, null);
        assertProgress(screen, 52, R.drawable.pic3);
        // From 100 an OK share must leave progress at 100, so the value never passes 100.
        AppData.getInstance().notification_Pro = 100;
        shadowOf(screen).receiveResult(facebook.intent, Activity.RESULT_OK, null);
        assertProgress(screen, 100, R.drawable.pic4);
    }

    /**
     * Leaving by the toolbar's navigation button opens MenuInicio without finishing; back opens
     * MenuInicio and finishes; the home item finishes a new screen.
     */
    @Test
    public void leavingOpensMenuOrFinishes() {
        NotificationActivity screen = screen(0);
        Toolbar toolbar = screen.findViewById(R.id.toolBar);
        // Clicks every ImageButton child of the toolbar, which is where Toolbar places its
        // navigation button.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertEquals(".activitiesnvi.MenuInicio", started());
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals(".activitiesnvi.MenuInicio", started());
        screen = screen(0);
        screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(screen.isFinishing());
    }

    /**
     * Calling screen.Resume() must fire exactly one onActivityResumed callback.
     */
    @Test
    public void resumeRunsOnResume() {
        NotificationActivity screen = screen(0);
        int[] resumed = {0};
        // A dynamic proxy implements every lifecycle callback; its handler adds 1 only for
        // onActivityResumed, and the value it returns is dropped because the callbacks return
        // void.
        screen.registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{Application.ActivityLifecycleCallbacks.class},
                (proxy, method, args) -> resumed[0] += method.getName().equals("onActivityResumed") ? 1 : 0));
        screen.Resume();
        assertEquals(1, resumed[0]);
    }
}

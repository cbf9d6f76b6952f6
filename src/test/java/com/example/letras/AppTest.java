/*
 * Robolectric tests that run the real activities against the local HTTPS API server that ApiRunner
 * starts on port 443. waitForConfig runs before every test so that the config fetch begun at
 * application start has finished. Values a test then writes into ApiRes or MyApps.AD_COUNT are set
 * after the fetch, so they hold for that test. The helpers start the splash or the main screen,
 * tap grid cells with real MotionEvents and read back the activity that was started. This lets
 * each test check an outcome the way a user would see it.
 */
package com.example.letras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.letras.fragment.HomeFragment;
import com.example.letras.models.ApiRes;
import com.example.letras.models.TrackOnline;
import com.example.letras.utils.MyApps;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.PicassoProvider;

import java.io.IOException;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The app's jobs, with the API stand-in up and MyApps's config fetched before each test. */
@RunWith(AppTest.ApiRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTest {

    /** Robolectric's runner, after it starts the API stand-in (which exits if one already runs). */
    public static class ApiRunner extends RobolectricTestRunner {
        /**
         * Runs when the class's tests are set up. It launches ApiServer.java as a single-file
         * source program with the keystore it needs for TLS, and destroys it when the JVM exits.
         * The loop tries to connect every 100 ms for up to 30 s. It returns at the first accepted
         * connection, and stops early if the process has already died.
         */
        public ApiRunner(Class<?> testClass) throws Exception {
            super(testClass);
            java.lang.Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                    "-Djavax.net.ssl.keyStore=target/k.p12", "-Djavax.net.ssl.keyStorePassword=changeit",
                    "stubs/ApiServer.java").inheritIO().start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            for (int i = 0; server.isAlive() && i < 300; i++) {
                try (Socket socket = new Socket("127.0.0.1", 443)) {
                    return;
                } catch (IOException e) {
                    Thread.sleep(100);
                }
            }
        }
    }

    @Before
    public void waitForConfig() throws InterruptedException {
        waitTasks();
    }

    /** Waits for the AsyncTasks started so far, then runs their onPostExecute. */
    static void waitTasks() throws InterruptedException {
        // SERIAL_EXECUTOR runs tasks one after another, so this countDown runs only after every
        // earlier background step has returned. Idling the main looper then delivers their
        // onPostExecute. The 30 s limit turns a hang into a failure.
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(30, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the splash as on a device, where the app may not write system settings. */
    static ActivitySplahs startSplash() {
        Context app = RuntimeEnvironment.getApplication();
        // With the write-settings op denied, the splash asks for storage permission instead of
        // opening MainActivity by itself, as allowedSplashOpensMainAfterItsDelay checks.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        ActivitySplahs splash = Robolectric.setupActivity(ActivitySplahs.class);
        // Discards any start made during setup, so later reads see only starts caused by the test.
        shadowOf(splash).getNextStartedActivity();
        return splash;
    }

    /** Allows the splash's request as a user would, and waits up to 10 s for what it starts. */
    static Intent allow(ActivitySplahs splash) throws InterruptedException {
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // Both entries are answered as granted, the way a user allowing the dialog would. The
        // start comes after a real-time delay, so the loop sleeps 50 ms up to 200 times, and it
        // returns null if nothing started.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent next = null;
        for (int i = 0; next == null && i < 200; i++) {
            Thread.sleep(50);
            next = shadowOf(splash).getNextStartedActivity();
        }
        return next;
    }

    static void offline() {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes NetworkInst.isNetworkAvailable false for whatever runs after
        // this within the test.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Starts MainActivity (null: by a plain intent), after Picasso's provider as a device would
     * create it, and waits for the home grid's search.
     */
    static MainActivity launchMain(Intent intent) throws InterruptedException {
        Robolectric.setupContentProvider(PicassoProvider.class);
        // setup runs create, start and resume, so the home fragment is in place. waitTasks then
        // lets its search finish and fill the grid.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        waitTasks();
        return main;
    }

    static List<String> titles(RecyclerView grid) {
        List<String> titles = new ArrayList<>();
        // Only attached children are read, so the list holds what is laid out, in layout order,
        // rather than the whole adapter.
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.title_online)).getText().toString());
        }
        return titles;
    }

    /** Waits up to 10 s for an image; Picasso's batch delay needs the clock to move. */
    static void waitForImage(ImageView image) throws InterruptedException {
        // Each round sleeps 50 ms of real time for Picasso's worker, then moves the main looper
        // clock 100 ms so the batched result is delivered. After 200 rounds it returns quietly and
        // leaves the caller's assert to fail.
        for (int i = 0; i < 200 && image.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** A real tap on the grid's cell at position, and the activity it starts. */
    static Intent tap(MainActivity main, int position) {
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.recViewSearch);
        // findViewByPosition gives null for a position that is not laid out, so only visible cells
        // can be tapped.
        View cell = grid.getLayoutManager().findViewByPosition(position);
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A DOWN and UP at the cell's centre, 50 ms apart, are far below the long-press timeout.
        // GestureDetector therefore sees a single tap, which RecyclerTouchListener turns into
        // onClick.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        return shadowOf(main).getNextStartedActivity();
    }

    static int color(ImageView image) {
        // Samples pixel (20, 20), so the drawable must be a bitmap at least 21 pixels wide and
        // high.
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(20, 20);
    }

    static TrackOnline track(int pos) {
        // Reads the shared list that the home search fills, so it is valid only after launchMain.
        return (TrackOnline) SearchActivity.listSearch.get(pos);
    }

    @Test
    public void startFetchesConfigIntoApiRes() {
        // These come from the details response fetched before the test.
        assertEquals("on", ApiRes.app_status);
        assertEquals("com.example.nueva", ApiRes.popup_package);
        assertEquals("sc-key", ApiRes.sc_key);
        assertEquals(2, ApiRes.adClick);
        assertEquals("ad-inter", ApiRes.id_inter_home);
    }

    @Test
    public void offlineStartToastsAndKeepsConfig() throws Exception {
        offline();
        // The marker shows whether an offline start overwrites the config. onCreate is called by
        // hand because the application was created before offline() took effect.
        ApiRes.app_status = "null";
        ((MyApps) RuntimeEnvironment.getApplication()).onCreate();
        waitTasks();
        assertEquals("No Internet Connection.", ShadowToast.getTextOfLatestToast());
        assertEquals("null", ApiRes.app_status);
    }

    @Test
    public void allowedSplashOpensMainAfterItsDelay() throws Exception {
        // No startSplash here, so the write-settings op is not denied and the splash opens
        // MainActivity after its delay; the 3 s sleep covers that delay.
        ActivitySplahs allowed = Robolectric.setupActivity(ActivitySplahs.class);
        Thread.sleep(3000);
        assertEquals(MainActivity.class.getName(), shadowOf(allowed).getNextStartedActivity().getComponent().getClassName());
        ActivitySplahs splash = startSplash();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        long start = System.currentTimeMillis();
        assertEquals(MainActivity.class.getName(), allow(splash).getComponent().getClassName());
        // 2500 ms is the least the granted path waits before MainActivity starts.
        assertTrue(System.currentTimeMillis() - start >= 2500);
    }

    @Test
    public void refusedSplashWarnsAndRestarts() {
        ActivitySplahs splash = startSplash();
        int code = shadowOf(splash).getLastRequestedPermission().requestCode;
        // An empty answer, as when the request is cancelled, and then a denial (-1 is
        // PERMISSION_DENIED) each show a dialog. That makes two dialogs, and nothing starts.
        splash.onRequestPermissionsResult(code, new String[0], new int[0]);
        splash.onRequestPermissionsResult(code, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1});
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Permission Needed !", shadowOf(dialog).getTitle());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // The positive button starts a fresh splash and finishes this one.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivitySplahs.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void gridShowsMatchingTracksWithArtwork() throws Exception {
        MainActivity main = launchMain(null);
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.recViewSearch);
        // The three titles and their order come from the server's answer to the home search.
        assertEquals(Arrays.asList("Letras del Alba", "Camino Real", "Mis letras"), titles(grid));
        assertEquals(View.GONE, main.findViewById(R.id.card_looding).getVisibility());
        // The first cell's artwork must be a loaded bitmap, checked by sampling one pixel.
        ImageView artwork = (ImageView) grid.getChildAt(0).findViewById(R.id.onlineImg);
        waitForImage(artwork);
        assertEquals(Color.rgb(30, 90, 200), color(artwork));
    }

    @Test
    public void gridHidesArtworkUnlessStrict() throws Exception {
        // Set after the fetch, so MainActivity.strict is false when launchMain creates the
        // activity. INVISIBLE rather than GONE keeps the image's space in the cell.
        ApiRes.g_state = "off";
        RecyclerView grid = (RecyclerView) launchMain(null).findViewById(R.id.recViewSearch);
        assertEquals(View.INVISIBLE, grid.getChildAt(0).findViewById(R.id.onlineImg).getVisibility());
    }

    @Test
    public void offlineHomeShowsNoInternet() throws Exception {
        offline();
        MainActivity main = launchMain(null);
        assertEquals(main.getString(R.string.no_internet), ((TextView) main.findViewById(R.id.tv_noitem)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.coordinator_lyt).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.scrollView).getVisibility());
    }

    @Test
    public void movePopupOpensStoreAndCloses() throws Exception {
        // With "move" the home screen hides its main layout and shows a popup built from
        // ApiRes.popup_package and its text.
        ApiRes.app_status = "move";
        MainActivity main = launchMain(null);
        assertEquals(View.GONE, main.findViewById(R.id.relative).getVisibility());
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("Our new app", ((TextView) popup.findViewById(R.id.txttitle)).getText().toString());
        assertEquals("Lyrics and more.", ((TextView) popup.findViewById(R.id.textdesc)).getText().toString());
        ImageView icon = (ImageView) popup.findViewById(R.id.ic_icon);
        waitForImage(icon);
        assertEquals(Color.rgb(130, 40, 170), color(icon));

        // The install button opens the store page for popup_package and dismisses the popup.
        popup.findViewById(R.id.text_innstal).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.nueva", store.getDataString());
        assertFalse(popup.isShowing());

        ((HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.container)).MoveUser();
        popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.imageView_close).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void homeBannersCarryConfiguredIds() throws Exception {
        // The default ads_home gives the Google banner in adView. The fb values are set after the
        // fetch, so the second launch builds the Audience Network banner in fbView.
        ViewGroup adView = (ViewGroup) launchMain(null).findViewById(R.id.adView);
        assertEquals("ad-banner", ((AdView) adView.getChildAt(0)).getAdUnitId());

        ApiRes.ads_home = "fb";
        ApiRes.id_banner_home = "fb-banner";
        ViewGroup fbView = (ViewGroup) launchMain(null).findViewById(R.id.fbView);
        assertEquals("fb-banner", ((com.facebook.ads.AdView) fbView.getChildAt(0)).getPlacementId());
    }

    @Test
    public void tapOpensPlayerBelowAndAtTheInterstitialCount() throws Exception {
        // For each network the counter starts at 0 and positions 1 to adClick are tapped. With
        // adClick 2, the first tap leaves AD_COUNT at 1 and the second resets it to 0. Both the
        // direct path and the interstitial path still give the player intent.
        for (String ads : new String[]{"ad", "fb"}) {
            ApiRes.ads_home = ads;
            MyApps.AD_COUNT = 0;
            MainActivity main = launchMain(null);
            for (int pos = 1; pos <= ApiRes.adClick; pos++) {
                Intent player = tap(main, pos);
                assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
                assertEquals(track(pos).getTrackTitle(), ((TrackOnline) player.getSerializableExtra("listOnline")).getTrackTitle());
                assertEquals("online", player.getStringExtra("cat"));
                assertEquals(pos, player.getIntExtra("pos", -1));
                assertEquals("search", player.getStringExtra("origin"));
                assertEquals(pos % ApiRes.adClick, MyApps.AD_COUNT);
            }
        }
        ApiRes.ads_home = "off";
        // With ads "off" the tap starts the player directly.
        assertEquals(PlayerActivity.class.getName(), tap(launchMain(null), 0).getComponent().getClassName());
    }

    static void assertPlaying(PlayerActivity player, int pos) {
        // Idling delivers onPrepared, which starts playback. The checks then match the data source
        // and title with the track at pos.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DataSource.toDataSource(track(pos).getTrackUrl()), shadowOf(player.mediaPlayer).getDataSource());
        assertTrue(player.mediaPlayer.isPlaying());
        assertEquals(track(pos).getTrackTitle(), player.tvTitle.getText().toString());
    }

    @Test
    public void playerPlaysPausesAndSteps() throws Exception {
        MainActivity main = launchMain(null);
        for (int pos = 0; pos < SearchActivity.listSearch.size(); pos++) {
            // Registers each track's URL with ShadowMediaPlayer as 60 s long with no preparation
            // delay, since it plays only registered sources.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track(pos).getTrackUrl()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, tap(main, 1)).setup();
        PlayerActivity player = controller.get();
        assertPlaying(player, 1);
        assertEquals("Banda LETRAS", player.tvArtist.getText().toString());

        player.btnPlay.performClick();
        assertFalse(player.mediaPlayer.isPlaying());
        assertEquals("Play", player.btnPlay.getText().toString());
        player.btnPlay.performClick();
        assertTrue(player.mediaPlayer.isPlaying());
        assertEquals("Pause", player.btnPlay.getText().toString());

        // From position 1, next goes to 2, the last of three results. A second next stays at 2,
        // and three prevs go to 1, then 0, then stay at 0.
        player.findViewById(R.id.btn_next).performClick();
        assertPlaying(player, 2);
        player.findViewById(R.id.btn_next).performClick();
        assertPlaying(player, 2);
        for (int i = 0; i < 3; i++) {
            player.findViewById(R.id.btn_prev).performClick();
        }
        assertPlaying(player, 0);

        // destroy runs onDestroy, whose release leaves the player in END.
        controller.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player.mediaPlayer).getState());
    }
}

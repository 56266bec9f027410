/*
 * Test helpers that run the real app under Robolectric screen by screen: startApp goes from the
 * splash to the main screen, page selects a pager tab, click presses a button and opens the
 * activity it started, and the assert methods compare what is shown with the sample files read by
 * draws. The main looper moves only when a helper idles it, while network answers arrive on real
 * threads, so waitUntil alternates idling and sleeping. copyOfData sets the "stub.data" property,
 * which the calling test must clear.
 */
package com.app.canadalotto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.canadalotto.OtherCanada.GlobalVariable;
import com.app.canadalotto.OtherCanada.Message;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** Drives the app as a device would: from the launcher, through the main looper and the network. */
public final class AppDriver {
    private AppDriver() {
    }

    /** Launches the splash, lets its delay and ad run, and opens the main screen it starts. */
    public static MainActivityCanada startApp() {
        // The click counter is static and decides when the seventh-click interstitial runs, so
        // each start resets it to zero rather than inheriting earlier clicks.
        GlobalVariable.count = 0;
        Activity splash = Robolectric.buildActivity(SplashActivityCanada.class).setup().get();
        // Moves the paused main looper's clock 500 ms so the splash's delayed steps run, then idle
        // runs what they posted; by then the splash must be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, splash.isFinishing());
        return (MainActivityCanada) open(splash);
    }

    /** Builds and shows the next activity that the given one started. */
    public static Activity open(Activity from) {
        // Robolectric hands back and removes the oldest intent this activity started, so two opens
        // in a row see two different starts.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was opened", next);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            // Passing the intent on gives the new activity its extras; setup takes it through
            // create, start and resume.
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks a page's button and opens the screen it starts; a seventh click's interstitial runs first. */
    public static Activity click(View page, int button) {
        page.findViewById(button).performClick();
        // The 500 ms covers the interstitial's delayed start on a seventh click; on other clicks
        // the screen was already started and the wait changes nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        shadowOf(Looper.getMainLooper()).idle();
        return open((Activity) page.getContext());
    }

    /** The page shows the game's latest draw: its date in dateId, number n in numberPrefix + n. */
    public static void assertLatestDraw(View page, String game, String dateId, String numberPrefix, int numbers) throws Exception {
        // Index 0 is the newest draw, since draws sorts by date descending; for example
        // "lotto_max" with prefix "txt_lottomax_n" and 8 checks txt_lottomax_n1 to
        // txt_lottomax_n8.
        JSONObject latest = draws(game).get(0);
        assertEquals(game, latest.getString("tirage_du"), text(page, id(dateId)));
        for (int n = 1; n <= numbers; n++) {
            assertEquals(game + " n" + n, latest.getString("n" + n), text(page, id(numberPrefix + n)));
        }
    }

    /**
     * The button opens the game's past drawings: its title, one card per draw, newest first, each number in its view;
     * leaving the list ends its request queue's threads.
     */
    public static void assertPastDrawings(View page, int button, String game, int numbers, String title) throws Exception {
        // Counted before the click, so the final wait can tell that the list's own queue threads
        // ended, whatever threads were already running.
        long queueThreads = volleyThreads();
        Activity list = click(page, button);
        assertEquals(title, list.getTitle().toString());
        RecyclerView rv = list.findViewById(R.id.rv);
        waitUntil(game + " list", () -> rv.getAdapter() != null);
        // Measuring and laying out at a tall 5000 px makes the RecyclerView bind a holder for
        // every card; an unbound position would give a null holder below.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 5000);
        List<JSONObject> expected = draws(game);
        assertEquals(expected.size(), rv.getAdapter().getItemCount());
        for (int i = 0; i < expected.size(); i++) {
            View card = rv.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(expected.get(i).getString("tirage_du"), text(card, R.id.txt_tirage_du));
            for (int n = 1; n <= numbers; n++) {
                assertEquals(game + " n" + n, expected.get(i).getString("n" + n), text(card, id("txt_canada_n" + n)));
            }
        }
        assertFalse(Message.sweetAlertDialog.isShowing());
        // Destroying the list directly runs its teardown at once, so the queue threads' exit can
        // be awaited.
        new Instrumentation().callActivityOnDestroy(list);
        waitUntil(game + " list's queue threads ended", () -> volleyThreads() <= queueThreads);
    }

    /** How many of Volley's request queue threads are alive. */
    private static long volleyThreads() {
        // Volley's cache and network dispatchers are Thread subclasses in that package, so their
        // class names pick them out among all live threads.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getClass().getName().startsWith("com.android.volley.")).count();
    }

    /** The button opens the game's payout screen with its title and page. */
    public static void assertPayout(View page, int button, String title, String htmlPage) {
        Activity payout = click(page, button);
        assertEquals(title, payout.getTitle().toString());
        WebView web = payout.findViewById(R.id.webView);
        // The expected URL is the server's payout folder plus the page name; the shadow keeps only
        // the last URL loaded.
        assertEquals("http://api-host.example/loto_canada_V2/" + htmlPage, shadowOf(web).getLastLoadedUrl());
    }

    /** Shows the pager page with the given tab title and returns its fragment's view. */
    public static View page(MainActivityCanada main, String title) {
        ViewPager pager = main.findViewById(R.id.pager);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (title.contentEquals(adapter.getPageTitle(i))) {
                // Jumps without smooth scrolling, then idles so the pager creates and attaches the
                // page's fragment before its view is read.
                pager.setCurrentItem(i, false);
                shadowOf(Looper.getMainLooper()).idle();
                // For a page already added, instantiateItem returns the existing fragment, so this
                // is the page the pager shows.
                return ((Fragment) adapter.instantiateItem(pager, i)).getView();
            }
        }
        throw new AssertionError("no page " + title);
    }

    /** Runs the main looper until the condition holds, while the network threads work. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idling first delivers what the network threads have posted, so the condition sees
            // it; the 10 ms sleep lets those threads run, up to 15 s of wall-clock time.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The view id of the given name. */
    public static int id(String name) {
        try {
            // Reads the static field of that name from R.id, so "txt_canada_n" plus 3 yields
            // R.id.txt_canada_n3; a name with no field fails the test.
            return R.id.class.getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(name, e);
        }
    }

    /** True when no loading dialog, a ProgressDialog or a SweetAlert one, is showing. */
    public static boolean noLoadingShowing() {
        // Robolectric lists every dialog shown so far, dismissed ones included, so each one is
        // also checked for still showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            boolean loading = dialog instanceof ProgressDialog || (dialog instanceof SweetAlertDialog
                    && ((SweetAlertDialog) dialog).getAlerType() == SweetAlertDialog.PROGRESS_TYPE);
            if (loading && dialog.isShowing()) return false;
        }
        return true;
    }

    /** A game's sample draws as the replacement server holds them, newest first. */
    public static List<JSONObject> draws(String game) throws Exception {
        // Always the original stubs/data folder, relative to the working directory, never a copy
        // from copyOfData; the file must hold a JSON array of draws.
        JSONArray all = new JSONArray(new String(Files.readAllBytes(new File("stubs/data", game + ".json").toPath()), StandardCharsets.UTF_8));
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) list.add(all.getJSONObject(i));
        // Descending string order of the date text, so newest first holds where that text sorts as
        // the dates do; a draw with no date reads as "" and goes last.
        list.sort((a, b) -> b.optString("tirage_du").compareTo(a.optString("tirage_du")));
        return list;
    }

    /** Points the replacement server at a copy of its sample data, for a test to break. */
    public static File copyOfData() throws Exception {
        File dir = Files.createTempDirectory("stub-data").toFile();
        for (File f : new File("stubs/data").listFiles()) {
            Files.copy(f.toPath(), new File(dir, f.getName()).toPath());
        }
        // The replacement server reads from this folder until the property is cleared, which each
        // test class does in its @After.
        System.setProperty("stub.data", dir.getPath());
        return dir;
    }
}

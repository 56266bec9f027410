/*
 * Checks the National page and behaviour shared by all six pages: each latest draw, the
 * past-drawings and payout buttons, the interstitial on every seventh click with its Audience
 * Network fallback, dropping pending work when the main screen goes, and failed loads. The ad
 * failure switches and the copied data folder that tests set are reset by restore after each test.
 */
package com.app.canadalotto.Pages;

import static com.app.canadalotto.AppDriver.assertLatestDraw;
import static com.app.canadalotto.AppDriver.assertPastDrawings;
import static com.app.canadalotto.AppDriver.assertPayout;
import static com.app.canadalotto.AppDriver.click;
import static com.app.canadalotto.AppDriver.open;
import static com.app.canadalotto.AppDriver.page;
import static com.app.canadalotto.AppDriver.startApp;
import static com.app.canadalotto.AppDriver.text;
import static com.app.canadalotto.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.canadalotto.AppDriver;
import com.app.canadalotto.HistoricalResults.Lotto649HistoricalActivity;
import com.app.canadalotto.MainActivityCanada;
import com.app.canadalotto.OtherCanada.GlobalVariable;
import com.app.canadalotto.OtherCanada.Message;
import com.app.canadalotto.R;
import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NationalFragmentTest {
    private static final String[] PAGES = {"National", "Ontario", "Quebec", "Atlantic Canada", "Western Canada", "British Columbia"};

    @After
    public void restore() {
        System.clearProperty("stub.data");
        // Both ad networks go back to loading normally, so a test that made them fail leaves no
        // trace.
        MobileAds.setLoadsFail(false);
        com.facebook.ads.InterstitialAd.setLoadsFail(false);
    }

    private static View nationalPage() {
        View page = page(startApp(), "National");
        // Waits on the Daily Grand date because answers come from network threads and the page is
        // read only after it is set.
        waitUntil("the National draws", () -> !text(page, R.id.txt_daily_tirage_du).isEmpty());
        return page;
    }

    @Test
    public void startOpensMainScreenWithTheNationalPageShowingEachGamesLatestDraw() throws Exception {
        View page = nationalPage();
        String[][] games = {
                {"lotto_max", "txt_lottomax", "8"}, {"lotto_649", "txt_lotto649", "7"}, {"daily_grand", "txt_daily", "6"}};
        // A row such as {"daily_grand", "txt_daily", "6"} checks txt_daily_tirage_du and
        // txt_daily_n1 to txt_daily_n6 against the newest Daily Grand draw.
        for (String[] game : games) {
            assertLatestDraw(page, game[0], game[1] + "_tirage_du", game[1] + "_n", Integer.parseInt(game[2]));
        }
        waitUntil("the loading dialogs closed", AppDriver::noLoadingShowing);
    }

    @Test
    public void pastDrawingsButtonsListEveryDrawNewestFirst() throws Exception {
        View page = nationalPage();
        Object[][] buttons = {
                {R.id.btnLottoMaxPastDrawings, "lotto_max", 8, "LottoMax - Past Drawings"},
                {R.id.btnLotto649PastDrawings, "lotto_649", 7, "Lotto 649 - Past Drawings"},
                {R.id.btnDailyGrandPastDrawings, "daily_grand", 6, "Daily Grand - Past Drawings"}};
        for (Object[] button : buttons) {
            assertPastDrawings(page, (Integer) button[0], (String) button[1], (Integer) button[2], (String) button[3]);
        }
    }

    @Test
    public void payoutButtonsOpenEachGamesPayoutPage() {
        View page = nationalPage();
        Object[][] buttons = {
                {R.id.btnLottoMaxPayout, "Lotto Max - Payout", "prize-payouts-lotto-max.html"},
                {R.id.btnLotto649Payout, "Lotto 649 - Payout", "prize-payouts-lotto-649.html"},
                {R.id.btnDailyGrandPayout, "Daily Grand - Payout", "prize-payouts-daily-grand.html"}};
        for (Object[] button : buttons) {
            assertPayout(page, (Integer) button[0], (String) button[1], (String) button[2]);
        }
    }

    @Test
    public void seventhClickShowsTheInterstitialThenOpensTheChosenScreen() {
        View page = nationalPage();
        Activity main = (Activity) page.getContext();
        // Six clicks, each starting the payout screen at once with no looper idle, bring the
        // counter up to the seventh.
        for (int i = 0; i < 6; i++) {
            page.findViewById(R.id.btnLottoMaxPayout).performClick();
            // The regex drops everything up to the last dot, so
            // ".PrimesCanada.LottoMaxPrizePayoutsActivity" becomes LottoMaxPrizePayoutsActivity.
            assertEquals("LottoMaxPrizePayoutsActivity", shadowOf(main).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", ""));
        }
        page.findViewById(R.id.btnDailyGrandPastDrawings).performClick();
        // On the seventh click nothing starts at once, and the counter is back at zero.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(0, GlobalVariable.count);
        // Letting 500 ms of looper time pass runs the ad's wait, after which the Daily Grand list
        // that the click chose is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("DailyGrandHistoricalActivity", shadowOf(main).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", ""));
    }

    @Test
    public void failedInterstitialFallsBackToAudienceNetworkAndStillOpensTheScreen() {
        MainActivityCanada main = startApp();
        // Google's interstitial fails to load from here on, so every seventh click goes to the
        // fallback.
        MobileAds.setLoadsFail(true);
        // Audience Network's ad shows, or fails too: either way the screen opens.
        for (boolean audienceNetworkFails : new boolean[] {false, true}) {
            com.facebook.ads.InterstitialAd.setLoadsFail(audienceNetworkFails);
            // Each page holds its own copy of the seventh click's ad code.
            for (String title : PAGES) {
                View page = page(main, title);
                // Six means the click below is the seventh, so each page's ad code runs.
                GlobalVariable.count = 6;
                Activity list = click(page, R.id.btnLotto649PastDrawings);
                assertEquals(title + (audienceNetworkFails ? ", no ad" : ""), Lotto649HistoricalActivity.class, list.getClass());
                // The loading dialog is held in one static field, so the next list waits until this one is loaded.
                waitUntil(title + "'s list loaded", AppDriver::noLoadingShowing);
            }
        }
    }

    @Test
    public void leavingTheMainScreenDropsItsPendingRequestsAndAdWaits() throws Exception {
        // A proxy that holds the pages' requests until the screen is gone, then answers one with an error.
        String proxyPort = System.getProperty("http.proxyPort");
        // Port 0 lets the system pick a free port on the loopback address; the socket takes
        // requests but answers none until told.
        try (ServerSocket proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            System.setProperty("http.proxyPort", String.valueOf(proxy.getLocalPort()));
            MainActivityCanada main = startApp();
            for (String title : PAGES) {
                // Set before each page's click so every one is a seventh click and starts its 500
                // ms ad wait.
                GlobalVariable.count = 6;
                page(main, title).findViewById(R.id.btnLotto649PastDrawings).performClick();
            }
            // accept blocks until the first request arrives, so the main screen is destroyed while
            // that request is pending, and the 500 answer comes after the fragments are gone.
            try (Socket request = proxy.accept()) {
                new Instrumentation().callActivityOnDestroy(main);
                request.getOutputStream().write("HTTP/1.1 500 Server Error\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes());
            }
            // The error answer and the 500 ms ad waits would reach fragments that are gone.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertNull(shadowOf(main).getNextStartedActivity());
        } finally {
            System.setProperty("http.proxyPort", proxyPort);
        }
    }

    @Test
    public void failedRequestsCloseTheLoadingDialogAndShowTheError() throws Exception {
        // The broken copy is made before start, so the National page's first load meets the
        // unreadable Daily Grand file.
        File data = AppDriver.copyOfData();
        // A server error: the region's data can't be read.
        java.nio.file.Files.write(new File(data, "daily_grand.json").toPath(), "not json".getBytes());
        View page = page(startApp(), "National");
        waitUntil("the error dialog", () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        SweetAlertDialog error = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(SweetAlertDialog.ERROR_TYPE, error.getAlerType());
        assertTrue(error.isShowing());
        // Even Lotto Max, which has its own file, stays blank: the failed answer fills none of the
        // page.
        assertTrue(text(page, R.id.txt_lottomax_n1).isEmpty());
        waitUntil("the loading dialogs closed", AppDriver::noLoadingShowing);

        // A game with no data: its list's request fails.
        assertTrue(new File(data, "lotto_649.json").delete());
        error.dismiss();
        page.findViewById(R.id.btnLotto649PastDrawings).performClick();
        // The counter is not at six here, so no interstitial runs and the list opens straight from
        // the intent.
        Activity list = open((Activity) page.getContext());
        // Message.sweetAlertDialog is the shared dialog the list uses; the wait ends once it holds
        // the error type.
        waitUntil("the list's error dialog", () -> Message.sweetAlertDialog.getAlerType() == SweetAlertDialog.ERROR_TYPE);
        assertTrue(Message.sweetAlertDialog.isShowing());
        int loadings = 0;
        // Every SweetAlert loading dialog shown in this test is counted; there must be exactly
        // one, and it must be closed now that the error shows.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof SweetAlertDialog && ((SweetAlertDialog) dialog).getAlerType() == SweetAlertDialog.PROGRESS_TYPE) {
                loadings++;
                assertFalse(dialog.isShowing());
            }
        }
        assertEquals(1, loadings);
        // A failed list never gets an adapter, so no cards are shown.
        assertNull(((RecyclerView) list.findViewById(R.id.rv)).getAdapter());
    }
}

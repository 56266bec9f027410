package com.app.canadalotto.Pages;

import static com.app.canadalotto.AppDriver.draws;
import static com.app.canadalotto.AppDriver.id;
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
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.app.canadalotto.AppDriver;
import com.app.canadalotto.OtherCanada.GlobalVariable;
import com.app.canadalotto.OtherCanada.Message;
import com.app.canadalotto.R;
import com.google.android.gms.ads.MobileAds;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NationalFragmentTest {

    @After
    public void restore() {
        System.clearProperty("stub.data");
        MobileAds.setLoadsFail(false);
        com.facebook.ads.InterstitialAd.setLoadsFail(false);
    }

    private static View nationalPage() {
        View page = page(startApp(), "National");
        waitUntil("the National draws", () -> !text(page, R.id.txt_daily_tirage_du).isEmpty());
        return page;
    }

    @Test
    public void startOpensMainScreenWithTheNationalPageShowingEachGamesLatestDraw() throws Exception {
        View page = nationalPage();
        String[][] games = {
                {"lotto_max", "txt_lottomax", "8"}, {"lotto_649", "txt_lotto649", "7"}, {"daily_grand", "txt_daily", "6"}};
        for (String[] game : games) {
            JSONObject latest = draws(game[0]).get(0);
            assertEquals(latest.getString("tirage_du"), text(page, id(game[1] + "_tirage_du")));
            for (int n = 1; n <= Integer.parseInt(game[2]); n++) {
                assertEquals(game[0] + " n" + n, latest.getString("n" + n), text(page, id(game[1] + "_n" + n)));
            }
        }
        waitUntil("the loading dialogs closed", AppDriver::noLoadingShowing);
    }

    @Test
    public void pastDrawingsButtonsListEveryDrawNewestFirst() throws Exception {
        View page = nationalPage();
        Object[][] buttons = {
                {R.id.btnLottoMaxPastDrawings, "lotto_max", 8, "LottoMax - Past Drawings"},
                {R.id.btnLotto649PastDrawings, "lotto_649", 7, "Lotto 649 - Past Drawings"},
                {R.id.btnDailyGrandPastDrawings, "daily_grand", 6, null}};
        for (Object[] button : buttons) {
            page.findViewById((Integer) button[0]).performClick();
            Activity list = open((Activity) page.getContext());
            if (button[3] != null) assertEquals(button[3], list.getTitle().toString());
            RecyclerView rv = list.findViewById(R.id.rv);
            List<JSONObject> expected = draws((String) button[1]);
            waitUntil(button[1] + " list", () -> rv.getAdapter() != null);
            rv.measure(0, 0);
            rv.layout(0, 0, 1080, 5000);
            assertEquals(expected.size(), rv.getAdapter().getItemCount());
            for (int i = 0; i < expected.size(); i++) {
                View card = rv.findViewHolderForAdapterPosition(i).itemView;
                assertEquals(expected.get(i).getString("tirage_du"), text(card, R.id.txt_tirage_du));
                for (int n = 1; n <= (Integer) button[2]; n++) {
                    assertEquals(expected.get(i).getString("n" + n), text(card, id("txt_canada_n" + n)));
                }
            }
            assertFalse(Message.sweetAlertDialog.isShowing());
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
            page.findViewById((Integer) button[0]).performClick();
            Activity payout = open((Activity) page.getContext());
            assertEquals(button[1], payout.getTitle().toString());
            WebView web = payout.findViewById(R.id.webView);
            assertEquals("http://api-host.example/loto_canada_V2/" + button[2], shadowOf(web).getLastLoadedUrl());
        }
    }

    @Test
    public void seventhClickShowsTheInterstitialThenOpensTheChosenScreen() {
        View page = nationalPage();
        Activity main = (Activity) page.getContext();
        for (int i = 0; i < 6; i++) {
            page.findViewById(R.id.btnLottoMaxPayout).performClick();
            assertEquals("LottoMaxPrizePayoutsActivity", shadowOf(main).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", ""));
        }
        page.findViewById(R.id.btnDailyGrandPastDrawings).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(0, GlobalVariable.count);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("DailyGrandHistoricalActivity", shadowOf(main).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", ""));
    }

    @Test
    public void failedInterstitialFallsBackToAudienceNetworkAndStillOpensTheScreen() {
        View page = nationalPage();
        Activity main = (Activity) page.getContext();
        GlobalVariable.count = 6;
        MobileAds.setLoadsFail(true);
        page.findViewById(R.id.btnLottoMaxPastDrawings).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("LottoMaxHistoricalActivity", shadowOf(main).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", ""));
    }

    @Test
    public void failedRequestsCloseTheLoadingDialogAndShowTheError() throws Exception {
        File data = AppDriver.copyOfData();
        // A server error: the region's data can't be read.
        java.nio.file.Files.write(new File(data, "daily_grand.json").toPath(), "not json".getBytes());
        View page = page(startApp(), "National");
        waitUntil("the error dialog", () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        SweetAlertDialog error = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(SweetAlertDialog.ERROR_TYPE, error.getAlerType());
        assertTrue(error.isShowing());
        assertTrue(text(page, R.id.txt_lottomax_n1).isEmpty());
        waitUntil("the loading dialogs closed", AppDriver::noLoadingShowing);

        // A game with no data: its list's request fails.
        assertTrue(new File(data, "lotto_649.json").delete());
        error.dismiss();
        page.findViewById(R.id.btnLotto649PastDrawings).performClick();
        Activity list = open((Activity) page.getContext());
        waitUntil("the list's error dialog", () -> Message.sweetAlertDialog.getAlerType() == SweetAlertDialog.ERROR_TYPE);
        assertTrue(Message.sweetAlertDialog.isShowing());
        int loadings = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof SweetAlertDialog && ((SweetAlertDialog) dialog).getAlerType() == SweetAlertDialog.PROGRESS_TYPE) {
                loadings++;
                assertFalse(dialog.isShowing());
            }
        }
        assertEquals(1, loadings);
        assertNull(((RecyclerView) list.findViewById(R.id.rv)).getAdapter());
    }
}

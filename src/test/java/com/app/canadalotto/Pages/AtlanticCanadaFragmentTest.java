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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.app.canadalotto.AppDriver;
import com.app.canadalotto.OtherCanada.GlobalVariable;
import com.app.canadalotto.OtherCanada.Message;
import com.app.canadalotto.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AtlanticCanadaFragmentTest {

    /** Each game of the page: its data key, its page view ids' prefix and its count of numbers. */
    private static final Object[][] GAMES = {
            {"lotto_max", "txt_lottomax", 8}, {"lotto_649", "txt_lotto649", 7}, {"atlantic_49", "txt_atlantic49", 7},
            {"atlantic_bucko", "txt_bucko", 5}, {"atlantic_salsa_bing", "txt_salsa", 28},
            {"atlantic_tag", "txt_tag", 1}, {"atlantic_keno", "txt_keno", 20}};

    @After
    public void restore() {
        System.clearProperty("stub.data");
    }

    private static View atlanticPage() {
        View page = page(startApp(), "Atlantic Canada");
        waitUntil("the Atlantic draws", () -> !text(page, R.id.txt_keno_tirage_du).isEmpty());
        return page;
    }

    @Test
    public void pageShowsEachGamesLatestDraw() throws Exception {
        View page = atlanticPage();
        for (Object[] game : GAMES) {
            JSONObject latest = draws((String) game[0]).get(0);
            assertEquals(latest.getString("tirage_du"), text(page, id(game[1] + "_tirage_du")));
            for (int n = 1; n <= (Integer) game[2]; n++) {
                assertEquals(game[0] + " n" + n, latest.getString("n" + n), text(page, id(game[1] + "_n" + n)));
            }
        }
        waitUntil("the loading dialogs closed", AppDriver::noLoadingShowing);
    }

    @Test
    public void pastDrawingsButtonsListEveryDrawNewestFirst() throws Exception {
        View page = atlanticPage();
        Object[][] buttons = {
                {R.id.btnLottoMaxPastDrawings, "lotto_max", 8, "LottoMax - Past Drawings"},
                {R.id.btnLotto649PastDrawings, "lotto_649", 7, "Lotto 649 - Past Drawings"},
                {R.id.btnAtlantic49PastDrawings, "atlantic_49", 7, "Atlantic 49 - Past Drawings"},
                {R.id.btnBuckoPastDrawings, "atlantic_bucko", 5, "Bucko - Past Drawings"},
                {R.id.btnSalsaPastDrawings, "atlantic_salsa_bing", 28, "Salsa Bingo - Past Drawings"},
                {R.id.btnTagPastDrawings, "atlantic_tag", 1, "TAG - Past Drawings"},
                {R.id.btnKenoPastDrawings, "atlantic_keno", 20, "KENO - Past Drawings"}};
        for (Object[] button : buttons) {
            // Seven buttons: the seventh click's interstitial path is the National test's.
            GlobalVariable.count = 0;
            page.findViewById((Integer) button[0]).performClick();
            Activity list = open((Activity) page.getContext());
            assertEquals(button[3], list.getTitle().toString());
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
                    assertEquals(button[1] + " n" + n, expected.get(i).getString("n" + n), text(card, id("txt_canada_n" + n)));
                }
            }
            assertFalse(Message.sweetAlertDialog.isShowing());
        }
    }

    @Test
    public void payoutButtonsOpenEachGamesPayoutPage() {
        View page = atlanticPage();
        Object[][] buttons = {
                {R.id.btnLottoMaxPayout, "Lotto Max - Payout", "prize-payouts-lotto-max.html"},
                {R.id.btnLotto649Payout, "Lotto 649 - Payout", "prize-payouts-lotto-649.html"},
                {R.id.btnAtlantic49Payout, "Atlantic 49 - Payout", "prize-payouts-atlantic-49.html"}};
        for (Object[] button : buttons) {
            page.findViewById((Integer) button[0]).performClick();
            Activity payout = open((Activity) page.getContext());
            assertEquals(button[1], payout.getTitle().toString());
            WebView web = payout.findViewById(R.id.webView);
            assertEquals("http://api-host.example/loto_canada_V2/" + button[2], shadowOf(web).getLastLoadedUrl());
        }
    }

    @Test
    public void failedRequestClosesTheLoadingDialogAndShowsTheError() throws Exception {
        // A server error (unreadable data), then an answer that lacks a game (no data for TAG):
        // the error listener's path, then the response handler's catch.
        String[] breaks = {"atlantic_keno.json", "atlantic_tag.json"};
        for (String broken : breaks) {
            File data = AppDriver.copyOfData();
            if (broken.equals("atlantic_keno.json")) {
                Files.write(new File(data, broken).toPath(), "not json".getBytes());
            } else {
                assertTrue(new File(data, broken).delete());
            }
            Message.sweetAlertDialog = null;
            View page = page(startApp(), "Atlantic Canada");
            waitUntil("the error dialog", () -> Message.sweetAlertDialog != null && Message.sweetAlertDialog.isShowing());
            SweetAlertDialog error = Message.sweetAlertDialog;
            assertEquals(SweetAlertDialog.ERROR_TYPE, error.getAlerType());
            assertTrue(text(page, R.id.txt_tag_tirage_du).isEmpty());
            // The games before the missing one are filled in; an unreadable answer fills none.
            assertEquals(broken.equals("atlantic_tag.json"), !text(page, R.id.txt_salsa_n28).isEmpty());
            waitUntil("the loading dialogs closed", AppDriver::noLoadingShowing);
            assertTrue(error.isShowing());
            error.dismiss();
        }
    }
}

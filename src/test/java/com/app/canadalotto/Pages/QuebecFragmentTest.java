/*
 * Robolectric tests for the app's Quebec page: each game's latest draw, every past-drawings
 * button, the four payout buttons, and the screen a failed request leaves. GAMES drives both the
 * latest-draw test and the past-drawings test, and the second pairs its buttons with GAMES rows by
 * index. Tests read views only after quebecPage sees the request's draws written. The stub.data
 * system property is cleared after each test.
 */
package com.app.canadalotto.Pages;

import static com.app.canadalotto.AppDriver.assertLatestDraw;
import static com.app.canadalotto.AppDriver.assertPastDrawings;
import static com.app.canadalotto.AppDriver.assertPayout;
import static com.app.canadalotto.AppDriver.page;
import static com.app.canadalotto.AppDriver.startApp;
import static com.app.canadalotto.AppDriver.text;
import static com.app.canadalotto.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.app.canadalotto.AppDriver;
import com.app.canadalotto.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class QuebecFragmentTest {

    /** Each game of the page: its data key, its number views' id prefix, its date view, its count of numbers. */
    private static final Object[][] GAMES = {
            {"lotto_max", "txt_lottomax", "txt_lotto_max_tirage_du", 8},
            {"lotto_649", "txt_lotto649", "txt_lotto_649_tirage_du", 7},
            {"quebec_49", "txt_quebec49", "txt_quebec_49_tirage_du", 7},
            {"quebec_astro", "txt_quebec_astro", "txt_quebec_astro_tirage_du", 4},
            {"quebec_banco", "txt_quebec_banco", "txt_quebec_banco_tirage_du", 20},
            {"quebec_extra", "txt_quebec_extra", "txt_quebec_extra_tirage_du", 1},
            {"quebec_la_mini", "txt_quebec_la_mini", "txt_quebec_la_mini_tirage_du", 1},
            {"quebec_le_quotidienne_3", "txt_quebec_la_quotidienne_3", "txt_quebec_la_quotidienne_3_tirage_du", 3},
            {"quebec_le_quotidienne_4", "txt_quebec_la_quotidienne_4", "txt_quebec_la_quotidienne_4_tirage_du", 4},
            {"quebec_lotto_d", "txt_quebec_lottod", "txt_quebec_lottod_tirage_du", 8},
            {"quebec_max", "txt_quebec_max", "txt_quebec_max_tirage_du", 8},
            {"quebec_triplex", "txt_quebec_triplex", "txt_quebec_triplex_tirage_du", 5},
            {"quebec_sprinto", "txt_quebec_sprinto", "txt_quebec_sprinto_tirage_du", 5},
            {"quebec_tout_ou_rien", "txt_quebec_tout_ou_rien", "txt_quebec_tout_ou_rien_tirage_du", 12}};

    @After
    public void restore() {
        // System properties outlive a test, so a value left here would reach the next test's app.
        System.clearProperty("stub.data");
    }

    private static View quebecPage() {
        // The Tout ou Rien date view, the last row of GAMES, must have text before anything is
        // read, because the views hold no draw until the request's answer is written.
        View page = page(startApp(), "Quebec");
        waitUntil("the Quebec draws", () -> !text(page, R.id.txt_quebec_tout_ou_rien_tirage_du).isEmpty());
        return page;
    }

    @Test
    public void quebecTabShowsEachGamesLatestDraw() throws Exception {
        View page = quebecPage();
        for (Object[] game : GAMES) {
            // Counts are Integer cells here and unbox straight into assertLatestDraw. For example,
            // quebec_banco is checked with number prefix txt_quebec_banco_n and a count of 20.
            assertLatestDraw(page, (String) game[0], (String) game[2], game[1] + "_n", (Integer) game[3]);
        }
        // Shown draws do not prove the loading dialogs closed, so this waits for that as well.
        waitUntil("the loading dialogs closed", AppDriver::noLoadingShowing);
    }

    @Test
    public void pastDrawingsButtonsListEveryDrawNewestFirst() throws Exception {
        View page = quebecPage();
        // This table holds only ids and titles. Each button's data key and count come from GAMES
        // at the same index, so these rows must keep GAMES's order.
        Object[][] buttons = {
                {R.id.btnLottoMaxPastDrawings, "LottoMax - Past Drawings"},
                {R.id.btnLotto649PastDrawings, "Lotto 649 - Past Drawings"},
                {R.id.btnQuebec49PastDrawings, "Quebec 49 - Past Drawings"},
                {R.id.btnQuebecAstroPastDrawings, "Astro - Past Drawings"},
                {R.id.btnQuebecBancoPastDrawings, "Banco - Past Drawings"},
                {R.id.btnQuebecExtraPastDrawings, "Extra - Past Drawings"},
                {R.id.btnQuebecLaMiniPastDrawings, "La Mini - Past Drawings"},
                {R.id.btnQuebecLaQuotidienne3PastDrawings, "la Quotidienne 3 - Past Drawings"},
                {R.id.btnQuebecLaQuotidienne4PastDrawings, "la Quotidienne 4 - Past Drawings"},
                {R.id.btnQuebecLottoDPastDrawings, "Lotto:D - Past Drawings"},
                {R.id.btnQuebecMaxPastDrawings, "Quebec Max - Past Drawings"},
                {R.id.btnQuebecTriplexPastDrawings, "Triplex - Past Drawings"},
                {R.id.btnQuebecSprintPastDrawings, "Sprinto - Past Drawings"},
                {R.id.btnQuebecToutOuRienPastDrawings, "Tout ou Rien - Past Drawings"}};
        for (int b = 0; b < buttons.length; b++) {
            // Example: b = 4 pairs btnQuebecBancoPastDrawings with quebec_banco and 20 numbers per
            // draw. A table longer than GAMES would throw ArrayIndexOutOfBoundsException here.
            assertPastDrawings(page, (Integer) buttons[b][0], (String) GAMES[b][0], (Integer) GAMES[b][3], (String) buttons[b][1]);
        }
    }

    @Test
    public void payoutButtonsOpenEachGamesPayoutPage() {
        View page = quebecPage();
        // Only four Quebec games have payout buttons. Each row gives the id, the expected title
        // and the html page name.
        Object[][] buttons = {
                {R.id.btnLottoMaxPayout, "Lotto Max - Payout", "prize-payouts-lotto-max.html"},
                {R.id.btnLotto649Payout, "Lotto 649 - Payout", "prize-payouts-lotto-649.html"},
                {R.id.btnQuebec49Payout, "Quebec 49 - Payout", "prize-payouts-quebec-49.html"},
                {R.id.btnQuebecMaxPayout, "Quebec Max - Payout", "prize-payouts-quebec-max.html"}};
        for (Object[] button : buttons) {
            assertPayout(page, (Integer) button[0], (String) button[1], (String) button[2]);
        }
    }

    @Test
    public void failedRequestClosesTheLoadingDialogAndShowsTheError() throws Exception {
        File data = AppDriver.copyOfData();
        // Only Banco's file is made unreadable, and every other game's data stays as copied.
        Files.write(new File(data, "quebec_banco.json").toPath(), "not json".getBytes());
        View page = page(startApp(), "Quebec");
        // The error is found through Robolectric's latest dialog, not Message.sweetAlertDialog;
        // the wait ends once that dialog is a SweetAlertDialog.
        waitUntil("the error dialog", () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        SweetAlertDialog error = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(SweetAlertDialog.ERROR_TYPE, error.getAlerType());
        assertTrue(error.isShowing());
        // Quebec 49 comes before Banco in GAMES yet stays empty: an unreadable answer shows no
        // game.
        assertTrue(text(page, R.id.txt_quebec49_n1).isEmpty());
        // The error is dismissed first, and the wait that follows then checks that the loading
        // dialogs have closed too.
        error.dismiss();
        waitUntil("the loading dialogs closed", AppDriver::noLoadingShowing);
    }
}

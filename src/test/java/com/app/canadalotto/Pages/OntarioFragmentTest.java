/*
 * Robolectric tests that start the app, open its Ontario page and check it against the draw data
 * AppDriver reads. They cover the latest draw of each game, every past-drawings button, the five
 * payout buttons, and what a failed request leaves on screen. Each test first waits, through
 * ontarioPage or its own condition, for the page's request to fill the views, since they start
 * empty. The failure test changes a copy of the data from AppDriver.copyOfData before it starts
 * the app, so the change is already in place when the request is made.
 */
package com.app.canadalotto.Pages;

import static com.app.canadalotto.AppDriver.assertLatestDraw;
import static com.app.canadalotto.AppDriver.assertPastDrawings;
import static com.app.canadalotto.AppDriver.assertPayout;
import static com.app.canadalotto.AppDriver.draws;
import static com.app.canadalotto.AppDriver.page;
import static com.app.canadalotto.AppDriver.startApp;
import static com.app.canadalotto.AppDriver.text;
import static com.app.canadalotto.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.app.canadalotto.AppDriver;
import com.app.canadalotto.OtherCanada.Message;
import com.app.canadalotto.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class OntarioFragmentTest {

    /** Each game on the page: its data key, its views' id prefix, its date view, its count of numbers. */
    private static final String[][] GAMES = {
            {"lotto_max", "txt_lottomax", "txt_lotto_max_tirage_du", "8"},
            {"lotto_649", "txt_lotto649", "txt_lotto_649_tirage_du", "7"},
            {"ontario_49", "txt_ontario_49", "txt_ontario_49_tirage_du", "7"},
            {"ontario_lottario", "txt_ontario_lottario", "txt_ontario_lottario_tirage_du", "7"},
            {"ontario_megadice", "txt_megadice_lotto", "txt_megadice_lotto_tirage_du", "7"},
            {"ontario_encore_evening", "txt_encore_evening", "txt_encore_evening_tirage_du", "1"},
            {"ontario_encore_midday", "txt_encore_midday", "txt_encore_midday_tirage_du", "1"},
            {"ontario_keno_evening", "txt_ontario_daily_keno", "txt_ontario_daily_keno_tirage_du", "20"},
            {"ontario_keno_midday", "txt_ontario_daily_keno_midday", "txt_ontario_daily_keno_midday_tirage_du", "20"},
            {"ontario_pick_2_evening", "txt_ontario_pick_2_evening", "txt_ontario_pick_2_evening_tirage_du", "2"},
            {"ontario_pick_2_midday", "txt_ontario_pick_2_midday", "txt_ontario_pick_2_midday_tirage_du", "2"},
            {"ontario_pick_3_evening", "txt_ontario_pick_3", "txt_ontario_pick_3_tirage_du", "3"},
            {"ontario_pick_3_midday", "txt_ontario_pick_3_midday", "txt_ontario_pick_3_midday_tirage_du", "3"},
            {"ontario_pick_4_evening", "txt_ontario_pick_4", "txt_ontario_pick_4_tirage_du", "4"},
            {"ontario_pick_4_midday", "txt_ontario_pick_4_midday", "txt_ontario_pick_4_midday_tirage_du", "4"}};

    @After
    public void restore() {
        // System properties last for the whole JVM, so without clearing, a value set during one
        // test would still be set when the next test starts its app.
        System.clearProperty("stub.data");
    }

    /** The Ontario page once its request has filled it (Pick 4 evening is the last game it writes). */
    private static View ontarioPage() {
        View page = page(startApp(), "Ontario");
        // The views hold no draw until the request's answer is written, and checking them earlier
        // would compare empty text with the data. The wait ends once the Pick 4 evening date view
        // has any text at all.
        waitUntil("the Ontario draws", () -> !text(page, R.id.txt_ontario_pick_4_tirage_du).isEmpty());
        return page;
    }

    @Test
    public void ontarioTabShowsEachGamesLatestDraw() throws Exception {
        View page = ontarioPage();
        // Pick 4 Midday's latest draw has n3 != n4: n4 is seen in its own view, not in n3's.
        for (String[] game : GAMES) {
            // For the first row this checks data key lotto_max, date view txt_lotto_max_tirage_du
            // and number views named from the prefix txt_lottomax_n. The count of 8 is parsed from
            // the table's string.
            assertLatestDraw(page, game[0], game[2], game[1] + "_n", Integer.parseInt(game[3]));
        }
        // Text in the views does not show that the loading dialogs have closed, so that is waited
        // for on its own after the checks.
        waitUntil("the loading dialogs to close", AppDriver::noLoadingShowing);
    }

    @Test
    public void pastDrawingsButtonsListEveryDrawNewestFirst() throws Exception {
        View page = ontarioPage();
        // Each row holds the button id, the data key its list is checked against, the numbers per
        // draw and the expected title. The keys and counts repeat GAMES row by row but are written
        // out again here, so a change to one table must be made in both.
        Object[][] buttons = {
                {R.id.btnLottoMaxPastDrawings, "lotto_max", 8, "LottoMax - Past Drawings"},
                {R.id.btnLotto649PastDrawings, "lotto_649", 7, "Lotto 649 - Past Drawings"},
                {R.id.btnOntario49PastDrawings, "ontario_49", 7, "Ontario 49 - Past Drawings"},
                {R.id.btnLottarionPastDrawings, "ontario_lottario", 7, "Lottario - Past Drawings"},
                {R.id.btnMegadicePastDrawings, "ontario_megadice", 7, "MegaDice - Past Drawings"},
                {R.id.btnEncorePastDrawings, "ontario_encore_evening", 1, "Encore - Past Drawings"},
                {R.id.btnEncoreMiddayPastDrawings, "ontario_encore_midday", 1, "Encore (Midday) - Past Drawings"},
                {R.id.btnDailyKenoPastDrawings, "ontario_keno_evening", 20, "KENO - Past Drawings"},
                {R.id.btnDailyKenoMiddayPastDrawings, "ontario_keno_midday", 20, "KENO (Midday) - Past Drawings"},
                {R.id.btnPick2EveningPastDrawings, "ontario_pick_2_evening", 2, "Pick2 (Evening) - Past Drawings"},
                {R.id.btnPick2MiddayPastDrawings, "ontario_pick_2_midday", 2, "Pick2 (Midday) - Past Drawings"},
                {R.id.btnPick3PastDrawings, "ontario_pick_3_evening", 3, "Pick3 (Evening) - Past Drawings"},
                {R.id.btnPick3MiddayPastDrawings, "ontario_pick_3_midday", 3, "Pick3 (Midday) - Past Drawings"},
                {R.id.btnPick4PastDrawings, "ontario_pick_4_evening", 4, "Pick4 (Evening) - Past Drawings"},
                {R.id.btnPick4MiddayPastDrawings, "ontario_pick_4_midday", 4, "Pick4 (Midday) - Past Drawings"}};
        for (Object[] button : buttons) {
            // A cell of another type fails here with a ClassCastException rather than a failed
            // assertion.
            assertPastDrawings(page, (Integer) button[0], (String) button[1], (Integer) button[2], (String) button[3]);
        }
    }

    @Test
    public void payoutButtonsOpenEachGamesPayoutPage() {
        View page = ontarioPage();
        // Only these five games have payout buttons. Each row gives the button id, the expected
        // title and the html page name that assertPayout checks for.
        Object[][] buttons = {
                {R.id.btnLottoMaxPayout, "Lotto Max - Payout", "prize-payouts-lotto-max.html"},
                {R.id.btnLotto649Payout, "Lotto 649 - Payout", "prize-payouts-lotto-649.html"},
                {R.id.btnOntario49Payout, "Ontario 49 - Payout", "prize-payouts-ontario-49.html"},
                {R.id.btnLottarionPayout, "Ontario Lottario - Payout", "prize-payouts-ontario-lottario.html"},
                {R.id.btnMegadicePayout, "Ontario Megadice - Payout", "prize-payouts-ontario-megadice.html"}};
        for (Object[] button : buttons) {
            assertPayout(page, (Integer) button[0], (String) button[1], (String) button[2]);
        }
    }

    @Test
    public void failedRequestsCloseTheLoadingDialogAndShowTheError() throws Exception {
        // Pick 4 evening's data unreadable (the server answers 500), then missing (the answer lacks its key).
        for (boolean unreadable : new boolean[] {true, false}) {
            // Only Pick 4 evening's file is changed, and every other game's data stays as copied.
            File pick4 = new File(AppDriver.copyOfData(), "ontario_pick_4_evening.json");
            if (unreadable) {
                Files.write(pick4.toPath(), "not json".getBytes());
            } else {
                // Asserting the delete makes sure the file existed, so this pass really tests a
                // missing key rather than a path that was never there.
                assertTrue(pick4.delete());
            }
            // Message.sweetAlertDialog is static and still holds the first pass's dialog during
            // the second pass. The wait therefore compares against the value held before this
            // start and ends only on a new dialog.
            SweetAlertDialog before = Message.sweetAlertDialog;
            View page = page(startApp(), "Ontario");
            waitUntil("the error dialog", () -> Message.sweetAlertDialog != before);
            SweetAlertDialog error = Message.sweetAlertDialog;
            assertEquals(SweetAlertDialog.ERROR_TYPE, error.getAlerType());
            assertTrue(error.isShowing());
            waitUntil("the loading dialogs to close", AppDriver::noLoadingShowing);
            // In both cases the failing game itself shows no numbers.
            assertTrue(text(page, R.id.txt_ontario_pick_4_n1).isEmpty());
            if (unreadable) {
                // An answer that cannot be read shows nothing: even Lotto Max, the first row of
                // GAMES, stays empty.
                assertTrue(text(page, R.id.txt_lottomax_n1).isEmpty());
            } else {
                // An answer without the game is read up to it: the games before it are shown.
                assertEquals("1 No value for ontario_pick_4_evening", error.getContentText());
                // Pick 4 midday is one of the games written before the missing one. Its fourth
                // number must match the first draw in its own data.
                assertEquals(draws("ontario_pick_4_midday").get(0).getString("n4"), text(page, R.id.txt_ontario_pick_4_midday_n4));
            }
            // Closing this pass's dialog keeps it from still showing while the next pass starts
            // the app again.
            error.dismiss();
        }
    }
}

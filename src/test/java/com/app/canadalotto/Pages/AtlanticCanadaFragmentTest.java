/*
 * Checks the Atlantic Canada page of the running app against the sample draws: each game's latest
 * draw, each past-drawings list, the payout pages, and what a failed load leaves on screen. Each
 * test starts the app afresh through AppDriver; the failure test points the replacement server at
 * a broken copy of the data, and restore undoes that after every test.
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
public class AtlanticCanadaFragmentTest {

    /** Each game of the page: its data key, its page view ids' prefix and its count of numbers. */
    private static final Object[][] GAMES = {
            {"lotto_max", "txt_lottomax", 8}, {"lotto_649", "txt_lotto649", 7}, {"atlantic_49", "txt_atlantic49", 7},
            {"atlantic_bucko", "txt_bucko", 5}, {"atlantic_salsa_bing", "txt_salsa", 28},
            {"atlantic_tag", "txt_tag", 1}, {"atlantic_keno", "txt_keno", 20}};

    /**
     * Without this, a broken copy set by the failure test would feed every later test in the run.
     */
    @After
    public void restore() {
        System.clearProperty("stub.data");
    }

    private static View atlanticPage() {
        View page = page(startApp(), "Atlantic Canada");
        // Reads begin only once Keno's date is filled in, since the answers arrive on network
        // threads.
        waitUntil("the Atlantic draws", () -> !text(page, R.id.txt_keno_tirage_du).isEmpty());
        return page;
    }

    @Test
    public void pageShowsEachGamesLatestDraw() throws Exception {
        View page = atlanticPage();
        for (Object[] game : GAMES) {
            // Ids are built from each row, so {"atlantic_salsa_bing", "txt_salsa", 28} checks
            // txt_salsa_tirage_du and txt_salsa_n1 to txt_salsa_n28.
            assertLatestDraw(page, (String) game[0], game[1] + "_tirage_du", game[1] + "_n", (Integer) game[2]);
        }
        // No loading dialog may stay open once the page is filled.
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
        // Each button is pressed from the same page in turn; assertPastDrawings destroys each list
        // before the next click.
        for (Object[] button : buttons) {
            assertPastDrawings(page, (Integer) button[0], (String) button[1], (Integer) button[2], (String) button[3]);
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
            assertPayout(page, (Integer) button[0], (String) button[1], (String) button[2]);
        }
    }

    @Test
    public void failedRequestClosesTheLoadingDialogAndShowsTheError() throws Exception {
        // A server error (unreadable data), then an answer that lacks a game (no data for TAG):
        // the error listener's path, then the response handler's catch.
        String[] breaks = {"atlantic_keno.json", "atlantic_tag.json"};
        for (String broken : breaks) {
            // A fresh copy per round, so the file deleted or broken in one round does not carry
            // into the next.
            File data = AppDriver.copyOfData();
            if (broken.equals("atlantic_keno.json")) {
                Files.write(new File(data, broken).toPath(), "not json".getBytes());
            } else {
                // assertTrue makes sure the file existed, so the round really lacks TAG's data.
                assertTrue(new File(data, broken).delete());
            }
            // Cleared so the wait below sees the dialog this start creates, not one left by the
            // earlier round.
            Message.sweetAlertDialog = null;
            View page = page(startApp(), "Atlantic Canada");
            waitUntil("the error dialog", () -> Message.sweetAlertDialog != null && Message.sweetAlertDialog.isShowing());
            SweetAlertDialog error = Message.sweetAlertDialog;
            assertEquals(SweetAlertDialog.ERROR_TYPE, error.getAlerType());
            // TAG's date stays empty in both rounds.
            assertTrue(text(page, R.id.txt_tag_tirage_du).isEmpty());
            // The games before the missing one are filled in; an unreadable answer fills none.
            assertEquals(broken.equals("atlantic_tag.json"), !text(page, R.id.txt_salsa_n28).isEmpty());
            // The loading dialogs close while the error stays up; dismissing it clears the screen
            // for the next round.
            waitUntil("the loading dialogs closed", AppDriver::noLoadingShowing);
            assertTrue(error.isShowing());
            error.dismiss();
        }
    }
}

/*
 * Robolectric tests for the app's Western Canada page: the latest draw of its six games, their
 * past-drawings buttons, four payout buttons, and the screen after one game's data cannot be read.
 * Tests read views only after westernPage sees the Pick 3 date view filled. The failure test
 * resets the static Message.sweetAlertDialog, then waits on one condition that joins the error
 * dialog with closed loading dialogs.
 */
package com.app.canadalotto.Pages;

import static com.app.canadalotto.AppDriver.assertLatestDraw;
import static com.app.canadalotto.AppDriver.assertPastDrawings;
import static com.app.canadalotto.AppDriver.assertPayout;
import static com.app.canadalotto.AppDriver.page;
import static com.app.canadalotto.AppDriver.startApp;
import static com.app.canadalotto.AppDriver.text;
import static com.app.canadalotto.AppDriver.waitUntil;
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
public class WesternCanadaFragmentTest {

    @After
    public void restore() {
        // System properties last for the whole JVM, so clearing keeps one test's value from
        // reaching the next.
        System.clearProperty("stub.data");
    }

    private static View westernPage() {
        View page = page(startApp(), "Western Canada");
        // The views fill only after the page opens, and Pick 3's date view gaining text is the
        // sign that the draws are in.
        waitUntil("the Western Canada draws", () -> !text(page, R.id.txt_western_pick3_tirage_du).isEmpty());
        return page;
    }

    @Test
    public void westernCanadaPageShowsEachGamesLatestDraw() throws Exception {
        View page = westernPage();
        // Each row holds the key, the number-view prefix, the date-view prefix and the count. The
        // two prefixes differ for western_649 and western_pick_3.
        String[][] games = {
                {"lotto_max", "txt_lottomax", "txt_lottomax", "8"},
                {"lotto_649", "txt_lotto649", "txt_lotto649", "7"},
                {"western_649", "txt_western_649", "txt_western649", "7"},
                {"western_extra", "txt_western_extra", "txt_western_extra", "1"},
                {"western_max", "txt_western_max", "txt_western_max", "8"},
                {"western_pick_3", "txt_western_pick_3", "txt_western_pick3", "3"}};
        for (String[] game : games) {
            // The suffix _tirage_du is added only here. Example: western_pick_3 checks date view
            // txt_western_pick3_tirage_du and number prefix txt_western_pick_3_n, with 3 numbers.
            assertLatestDraw(page, game[0], game[2] + "_tirage_du", game[1] + "_n", Integer.parseInt(game[3]));
        }
        waitUntil("the loading dialogs closed", AppDriver::noLoadingShowing);
    }

    @Test
    public void pastDrawingsButtonsListEveryDrawNewestFirst() throws Exception {
        View page = westernPage();
        // Each row holds the button id, the data key, the numbers per draw and the expected title.
        Object[][] buttons = {
                {R.id.btnLottoMaxPastDrawings, "lotto_max", 8, "LottoMax - Past Drawings"},
                {R.id.btnLotto649PastDrawings, "lotto_649", 7, "Lotto 649 - Past Drawings"},
                {R.id.btnWestern649PastDrawings, "western_649", 7, "Western 6/49 - Past Drawings"},
                {R.id.btnWesternExtraPastDrawings, "western_extra", 1, "Extra - Past Drawings"},
                {R.id.btnWesternMaxPastDrawings, "western_max", 8, "Western Max - Past Drawings"},
                {R.id.btnWesternPick3PastDrawings, "western_pick_3", 3, "Pick 3 - Past Drawings"}};
        for (Object[] button : buttons) {
            assertPastDrawings(page, (Integer) button[0], (String) button[1], (Integer) button[2], (String) button[3]);
        }
    }

    @Test
    public void payoutButtonsOpenEachGamesPayoutPage() {
        View page = westernPage();
        // Extra and Pick 3 have no payout button here, so only these four are checked.
        Object[][] buttons = {
                {R.id.btnLottoMaxPayout, "Lotto Max - Payout", "prize-payouts-lotto-max.html"},
                {R.id.btnLotto649Payout, "Lotto 649 - Payout", "prize-payouts-lotto-649.html"},
                {R.id.btnWestern649Payout, "Western 6/49 - Payout", "prize-payouts-western-649.html"},
                {R.id.btnWesternMaxPayout, "Western Max - Payout", "prize-payouts-western-max.html"}};
        for (Object[] button : buttons) {
            assertPayout(page, (Integer) button[0], (String) button[1], (String) button[2]);
        }
    }

    @Test
    public void failedRequestClosesTheLoadingDialogAndShowsTheError() throws Exception {
        // The field is static, so a dialog left from an earlier test could satisfy the wait below.
        // Nulling it makes the wait need a dialog shown by this app.
        Message.sweetAlertDialog = null;
        File data = AppDriver.copyOfData();
        // A server error: one of the region's games can't be read.
        Files.write(new File(data, "western_max.json").toPath(), "not json".getBytes());
        View page = page(startApp(), "Western Canada");
        // The pages beside it load too; every loading dialog must close.
        waitUntil("the error dialog, every loading dialog closed", () -> Message.sweetAlertDialog != null
                && Message.sweetAlertDialog.getAlerType() == SweetAlertDialog.ERROR_TYPE && AppDriver.noLoadingShowing());
        // Once the wait ends the field is known to be set, so it is read here without a null
        // check.
        assertTrue(Message.sweetAlertDialog.isShowing());
        // Lotto Max, first in the page, and Pick 3, after Western Max, both stay empty.
        assertTrue(text(page, R.id.txt_lottomax_n1).isEmpty());
        assertTrue(text(page, R.id.txt_western_pick_3_n1).isEmpty());
    }
}

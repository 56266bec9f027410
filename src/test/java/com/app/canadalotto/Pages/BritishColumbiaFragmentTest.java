/*
 * Checks the British Columbia page of the running app against the sample draws: each game's latest
 * draw, each past-drawings list, the payout pages, and a failed load. The failure test swaps in a
 * broken copy of the data, which restore undoes after each test.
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

/** The British Columbia page; its request is the app's one HTTPS URL, answered over TLS. */
@RunWith(RobolectricTestRunner.class)
public class BritishColumbiaFragmentTest {

    /**
     * Clears the copied data folder so later tests read the originals.
     */
    @After
    public void restore() {
        System.clearProperty("stub.data");
    }

    private static View bcPage() {
        View page = page(startApp(), "British Columbia");
        // Waits on Extra's date so the answer, which arrives on a network thread, has reached the
        // page before it is read.
        waitUntil("the British Columbia draws", () -> !text(page, R.id.txt_bc_extra_tirage_du).isEmpty());
        return page;
    }

    @Test
    public void pageShowsEachGamesLatestDraw() throws Exception {
        View page = bcPage();
        // Date ids here don't follow the number prefix (txt_lotto_max_tirage_du beside
        // txt_lottomax_n), so each row names its date view; the count is text, parsed below.
        String[][] games = {
                {"lotto_max", "txt_lottomax_n", "8", "txt_lotto_max_tirage_du"},
                {"lotto_649", "txt_lotto649_n", "7", "txt_lotto_649_tirage_du"},
                {"bc_49", "txt_bc_49_n", "7", "txt_bc_49_tirage_du"},
                {"bc_extra", "txt_bc_extra_n", "4", "txt_bc_extra_tirage_du"}};
        for (String[] game : games) {
            // For the Extra row this checks txt_bc_extra_n1 to txt_bc_extra_n4 and
            // txt_bc_extra_tirage_du against the newest Extra draw.
            assertLatestDraw(page, game[0], game[3], game[1], Integer.parseInt(game[2]));
        }
        waitUntil("the loading dialogs closed", AppDriver::noLoadingShowing);
    }

    @Test
    public void pastDrawingsButtonsListEveryDrawNewestFirst() throws Exception {
        View page = bcPage();
        Object[][] buttons = {
                {R.id.btnLottoMaxPastDrawings, "lotto_max", 8, "LottoMax - Past Drawings"},
                {R.id.btnLotto649PastDrawings, "lotto_649", 7, "Lotto 649 - Past Drawings"},
                {R.id.btnBc49PastDrawings, "bc_49", 7, "BC 49 - Past Drawings"},
                {R.id.btnBcExtraPastDrawings, "bc_extra", 4, "Extra - Past Drawings"}};
        // Extra's cards carry four numbers each, the same count as its latest draw above.
        for (Object[] button : buttons) {
            assertPastDrawings(page, (Integer) button[0], (String) button[1], (Integer) button[2], (String) button[3]);
        }
    }

    @Test
    public void payoutButtonsOpenEachGamesPayoutPage() {
        View page = bcPage();
        Object[][] buttons = {
                {R.id.btnLottoMaxPayout, "Lotto Max - Payout", "prize-payouts-lotto-max.html"},
                {R.id.btnLotto649Payout, "Lotto 649 - Payout", "prize-payouts-lotto-649.html"},
                {R.id.btnBc49Payout, "BC 49 - Payout", "prize-payouts-bc-49.html"}};
        for (Object[] button : buttons) {
            assertPayout(page, (Integer) button[0], (String) button[1], (String) button[2]);
        }
    }

    @Test
    public void failedRequestClosesTheLoadingDialogAndShowsTheError() throws Exception {
        // The copy is broken before the app starts, so the page's first load already meets the bad
        // file.
        File data = AppDriver.copyOfData();
        // A server error: one of the region's games can't be read.
        Files.write(new File(data, "bc_49.json").toPath(), "not json".getBytes());
        View page = page(startApp(), "British Columbia");
        // The wait ends on the newest dialog being a SweetAlert, which must then be of the error
        // type.
        waitUntil("the error dialog", () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        SweetAlertDialog error = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(SweetAlertDialog.ERROR_TYPE, error.getAlerType());
        // The loading dialogs close while the error stays on screen.
        waitUntil("the loading dialogs closed", AppDriver::noLoadingShowing);
        assertTrue(error.isShowing());
        // One unreadable game leaves even Lotto Max and Extra blank, so a failed answer fills
        // nothing on the page.
        assertTrue(text(page, R.id.txt_lottomax_n1).isEmpty());
        assertTrue(text(page, R.id.txt_bc_extra_tirage_du).isEmpty());
    }

}

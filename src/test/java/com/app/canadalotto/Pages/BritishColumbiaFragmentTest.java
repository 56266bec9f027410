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
import com.app.canadalotto.OtherCanada.Message;
import com.app.canadalotto.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** The British Columbia page; its request is the app's one HTTPS URL, answered over TLS. */
@RunWith(RobolectricTestRunner.class)
public class BritishColumbiaFragmentTest {

    @After
    public void restore() {
        System.clearProperty("stub.data");
    }

    private static View bcPage() {
        View page = page(startApp(), "British Columbia");
        waitUntil("the British Columbia draws", () -> !text(page, R.id.txt_bc_extra_tirage_du).isEmpty());
        return page;
    }

    @Test
    public void pageShowsEachGamesLatestDraw() throws Exception {
        View page = bcPage();
        Object[][] games = {
                {"lotto_max", "txt_lottomax_n", 8, R.id.txt_lotto_max_tirage_du},
                {"lotto_649", "txt_lotto649_n", 7, R.id.txt_lotto_649_tirage_du},
                {"bc_49", "txt_bc_49_n", 7, R.id.txt_bc_49_tirage_du},
                {"bc_extra", "txt_bc_extra_n", 4, R.id.txt_bc_extra_tirage_du}};
        for (Object[] game : games) {
            JSONObject latest = draws((String) game[0]).get(0);
            assertEquals(latest.getString("tirage_du"), text(page, (Integer) game[3]));
            for (int n = 1; n <= (Integer) game[2]; n++) {
                assertEquals(game[0] + " n" + n, latest.getString("n" + n), text(page, id(game[1] + "" + n)));
            }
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
        for (Object[] button : buttons) {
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
                    assertEquals(expected.get(i).getString("n" + n), text(card, id("txt_canada_n" + n)));
                }
            }
            assertFalse(Message.sweetAlertDialog.isShowing());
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
            page.findViewById((Integer) button[0]).performClick();
            Activity payout = open((Activity) page.getContext());
            assertEquals(button[1], payout.getTitle().toString());
            WebView web = payout.findViewById(R.id.webView);
            assertEquals("http://api-host.example/loto_canada_V2/" + button[2], shadowOf(web).getLastLoadedUrl());
        }
    }

    @Test
    public void failedRequestClosesTheLoadingDialogAndShowsTheError() throws Exception {
        File data = AppDriver.copyOfData();
        // A server error: one of the region's games can't be read.
        Files.write(new File(data, "bc_49.json").toPath(), "not json".getBytes());
        View page = page(startApp(), "British Columbia");
        waitUntil("the error dialog", () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        SweetAlertDialog error = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(SweetAlertDialog.ERROR_TYPE, error.getAlerType());
        waitUntil("the loading dialogs closed", AppDriver::noLoadingShowing);
        assertTrue(error.isShowing());
        assertTrue(text(page, R.id.txt_lottomax_n1).isEmpty());
        assertTrue(text(page, R.id.txt_bc_extra_tirage_du).isEmpty());
    }

}

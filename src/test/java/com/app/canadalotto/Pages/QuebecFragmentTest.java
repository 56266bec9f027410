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
import android.os.Looper;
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
import java.time.Duration;
import java.util.List;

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
        System.clearProperty("stub.data");
    }

    private static View quebecPage() {
        View page = page(startApp(), "Quebec");
        waitUntil("the Quebec draws", () -> !text(page, R.id.txt_quebec_tout_ou_rien_tirage_du).isEmpty());
        return page;
    }

    /** Clicks a button of the page and shows the screen it opens (the seventh click's ad first). */
    private static Activity click(View page, int button) {
        page.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        shadowOf(Looper.getMainLooper()).idle();
        return open((Activity) page.getContext());
    }

    @Test
    public void quebecTabShowsEachGamesLatestDraw() throws Exception {
        View page = quebecPage();
        for (Object[] game : GAMES) {
            JSONObject latest = draws((String) game[0]).get(0);
            assertEquals(game[0] + " date", latest.getString("tirage_du"), text(page, id((String) game[2])));
            for (int n = 1; n <= (Integer) game[3]; n++) {
                assertEquals(game[0] + " n" + n, latest.getString("n" + n), text(page, id(game[1] + "_n" + n)));
            }
        }
        waitUntil("the loading dialogs closed", AppDriver::noLoadingShowing);
    }

    @Test
    public void pastDrawingsButtonsListEveryDrawNewestFirst() throws Exception {
        View page = quebecPage();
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
            String game = (String) GAMES[b][0];
            Activity list = click(page, (Integer) buttons[b][0]);
            assertEquals(buttons[b][1], list.getTitle().toString());
            RecyclerView rv = list.findViewById(R.id.rv);
            List<JSONObject> expected = draws(game);
            waitUntil(game + " list", () -> rv.getAdapter() != null);
            rv.measure(0, 0);
            rv.layout(0, 0, 1080, 5000);
            assertEquals(expected.size(), rv.getAdapter().getItemCount());
            for (int i = 0; i < expected.size(); i++) {
                View card = rv.findViewHolderForAdapterPosition(i).itemView;
                assertEquals(expected.get(i).getString("tirage_du"), text(card, R.id.txt_tirage_du));
                for (int n = 1; n <= (Integer) GAMES[b][3]; n++) {
                    assertEquals(game + " n" + n, expected.get(i).getString("n" + n), text(card, id("txt_canada_n" + n)));
                }
            }
            assertFalse(Message.sweetAlertDialog.isShowing());
        }
    }

    @Test
    public void payoutButtonsOpenEachGamesPayoutPage() {
        View page = quebecPage();
        Object[][] buttons = {
                {R.id.btnLottoMaxPayout, "Lotto Max - Payout", "prize-payouts-lotto-max.html"},
                {R.id.btnLotto649Payout, "Lotto 649 - Payout", "prize-payouts-lotto-649.html"},
                {R.id.btnQuebec49Payout, "Quebec 49 - Payout", "prize-payouts-quebec-49.html"},
                {R.id.btnQuebecMaxPayout, "Quebec Max - Payout", "prize-payouts-quebec-max.html"}};
        for (Object[] button : buttons) {
            Activity payout = click(page, (Integer) button[0]);
            assertEquals(button[1], payout.getTitle().toString());
            WebView web = payout.findViewById(R.id.webView);
            assertEquals("http://api-host.example/loto_canada_V2/" + button[2], shadowOf(web).getLastLoadedUrl());
        }
    }

    @Test
    public void failedRequestClosesTheLoadingDialogAndShowsTheError() throws Exception {
        File data = AppDriver.copyOfData();
        Files.write(new File(data, "quebec_banco.json").toPath(), "not json".getBytes());
        View page = page(startApp(), "Quebec");
        waitUntil("the error dialog", () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        SweetAlertDialog error = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(SweetAlertDialog.ERROR_TYPE, error.getAlerType());
        assertTrue(error.isShowing());
        assertTrue(text(page, R.id.txt_quebec49_n1).isEmpty());
        error.dismiss();
        waitUntil("the loading dialogs closed", AppDriver::noLoadingShowing);
    }
}

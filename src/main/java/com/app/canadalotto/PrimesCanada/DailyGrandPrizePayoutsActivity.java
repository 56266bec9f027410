/*
 * Overrides only the title and page hooks of the inherited payout screen; the page is a bare file
 * name loaded from the server.
 */
package com.app.canadalotto.PrimesCanada;

/**
 * The Daily Grand payout page, shown by OntarioLottarioPrizePayoutsActivity's screen.
 */
public class DailyGrandPrizePayoutsActivity extends OntarioLottarioPrizePayoutsActivity {

    @Override
    protected String payoutTitle() {
        return "Daily Grand - Payout";
    }

    @Override
    protected String payoutPage() {
        return "prize-payouts-daily-grand.html";
    }
}

/*
 * Fills in the inherited payout screen's title and page hooks; the page is a bare file name the
 * screen loads from the server.
 */
package com.app.canadalotto.PrimesCanada;

/**
 * The BC 49 payout page, shown by OntarioLottarioPrizePayoutsActivity's screen.
 */
public class BC49PrizePayoutActivity extends OntarioLottarioPrizePayoutsActivity {

    @Override
    protected String payoutTitle() {
        return "BC 49 - Payout";
    }

    @Override
    protected String payoutPage() {
        return "prize-payouts-bc-49.html";
    }
}

/*
 * Overrides just the two hooks of the inherited payout screen; the page is a bare file name, which
 * the screen's web view loads from the server.
 */
package com.app.canadalotto.PrimesCanada;

/**
 * The Western Max payout page, shown by OntarioLottarioPrizePayoutsActivity's screen.
 */
public class WesternMaxPrizePayoutsActivity extends OntarioLottarioPrizePayoutsActivity {

    @Override
    protected String payoutTitle() {
        return "Western Max - Payout";
    }

    @Override
    protected String payoutPage() {
        return "prize-payouts-western-max.html";
    }
}

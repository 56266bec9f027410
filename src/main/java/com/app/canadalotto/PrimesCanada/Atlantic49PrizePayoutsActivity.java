/*
 * Overrides only the two hooks of the inherited payout screen; the page is a bare file name, which
 * that screen's web view loads from the server.
 */
package com.app.canadalotto.PrimesCanada;

/**
 * The Atlantic 49 payout page, shown by OntarioLottarioPrizePayoutsActivity's screen.
 */
public class Atlantic49PrizePayoutsActivity extends OntarioLottarioPrizePayoutsActivity {

    @Override
    protected String payoutTitle() {
        return "Atlantic 49 - Payout";
    }

    @Override
    protected String payoutPage() {
        return "prize-payouts-atlantic-49.html";
    }
}

/*
 * Overrides only the inherited payout screen's two hooks, its title and a bare page file name that
 * the web view loads from the server.
 */
package com.app.canadalotto.PrimesCanada;

/**
 * The Quebec Max payout page, shown by OntarioLottarioPrizePayoutsActivity's screen.
 */
public class QuebecMaxPrizePayoutsActivity extends OntarioLottarioPrizePayoutsActivity {

    @Override
    protected String payoutTitle() {
        return "Quebec Max - Payout";
    }

    @Override
    protected String payoutPage() {
        return "prize-payouts-quebec-max.html";
    }
}

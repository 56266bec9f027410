/*
 * Supplies the title and page hooks of the inherited payout screen; the page is a bare file name
 * that screen loads from the server.
 */
package com.app.canadalotto.PrimesCanada;

/**
 * The Quebec 49 payout page, shown by OntarioLottarioPrizePayoutsActivity's screen.
 */
public class Quebec49PrizePayoutsActivity extends OntarioLottarioPrizePayoutsActivity {

    @Override
    protected String payoutTitle() {
        return "Quebec 49 - Payout";
    }

    @Override
    protected String payoutPage() {
        return "prize-payouts-quebec-49.html";
    }
}

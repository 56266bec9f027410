/*
 * Fills in the title and page hooks of the inherited payout screen; the page is a bare file name,
 * which its web view loads from the server.
 */
package com.app.canadalotto.PrimesCanada;

/**
 * The Western 6/49 payout page, shown by OntarioLottarioPrizePayoutsActivity's screen.
 */
public class Western649PrizePayoutsActivity extends OntarioLottarioPrizePayoutsActivity {

    @Override
    protected String payoutTitle() {
        return "Western 6/49 - Payout";
    }

    @Override
    protected String payoutPage() {
        return "prize-payouts-western-649.html";
    }
}

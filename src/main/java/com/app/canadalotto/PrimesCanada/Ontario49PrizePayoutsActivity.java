/*
 * Overrides the inherited payout screen's title and page hooks; the page is given as a bare file
 * name loaded from the server.
 */
package com.app.canadalotto.PrimesCanada;

/**
 * The Ontario 49 payout page, shown by OntarioLottarioPrizePayoutsActivity's screen.
 */
public class Ontario49PrizePayoutsActivity extends OntarioLottarioPrizePayoutsActivity {

    @Override
    protected String payoutTitle() {
        return "Ontario 49 - Payout";
    }

    @Override
    protected String payoutPage() {
        return "prize-payouts-ontario-49.html";
    }
}

/*
 * Gives the inherited payout screen its title and page through the two overridden hooks; the page
 * is a bare file name loaded from the server.
 */
package com.app.canadalotto.PrimesCanada;

/**
 * The Ontario Megadice payout page, shown by OntarioLottarioPrizePayoutsActivity's screen.
 */
public class OntarioMegadicePrizePayoutsActivity extends OntarioLottarioPrizePayoutsActivity {

    @Override
    protected String payoutTitle() {
        return "Ontario Megadice - Payout";
    }

    @Override
    protected String payoutPage() {
        return "prize-payouts-ontario-megadice.html";
    }
}

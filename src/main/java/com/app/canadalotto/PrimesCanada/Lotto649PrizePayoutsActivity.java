/*
 * Supplies the inherited payout screen with its title and bare page file name, which that screen's
 * web view loads from the server.
 */
package com.app.canadalotto.PrimesCanada;

/**
 * The Lotto 649 payout page, shown by OntarioLottarioPrizePayoutsActivity's screen.
 */
public class Lotto649PrizePayoutsActivity extends OntarioLottarioPrizePayoutsActivity {

    @Override
    protected String payoutTitle() {
        return "Lotto 649 - Payout";
    }

    @Override
    protected String payoutPage() {
        return "prize-payouts-lotto-649.html";
    }
}

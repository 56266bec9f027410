/*
 * Fills in the two hooks of the inherited payout screen: its title, and a bare page file name the
 * web view loads from the server.
 */
package com.app.canadalotto.PrimesCanada;

/**
 * The Lotto Max payout page, shown by OntarioLottarioPrizePayoutsActivity's screen.
 */
public class LottoMaxPrizePayoutsActivity extends OntarioLottarioPrizePayoutsActivity {

    @Override
    protected String payoutTitle() {
        return "Lotto Max - Payout";
    }

    @Override
    protected String payoutPage() {
        return "prize-payouts-lotto-max.html";
    }
}

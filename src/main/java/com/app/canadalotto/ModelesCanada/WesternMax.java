package com.app.canadalotto.ModelesCanada;

/**
 * One Western Max draw: seven numbers and the bonus (n1 to n8), and its date: a Lotto Max draw's fields.
 */
public class WesternMax extends LottoMax {
}

package com.app.canadalotto.ModelesCanada;

/**
 * One Quebec Max draw: seven numbers and the bonus (n1 to n8), and its date: a Lotto Max draw's fields.
 */
public class QuebecMax extends LottoMax {
}

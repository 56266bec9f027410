package com.app.canadalotto.ModelesCanada;

/**
 * One Atlantic 49 draw: six numbers and the bonus (n1 to n7), and its date: a Lotto 649 draw's fields.
 */
public class Atlantic49 extends Lotto649 {
}

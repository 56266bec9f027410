package com.app.canadalotto.ModelesCanada;

/**
 * One Western 6/49 draw: six numbers and the bonus (n1 to n7), and its date: a Lotto 649 draw's fields.
 */
public class Western649 extends Lotto649 {
}

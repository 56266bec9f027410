/*
 * Keeps one draw as two strings, its number and its date, with a getter and setter each and no
 * check on either; an unset field reads as null.
 */
package com.app.canadalotto.ModelesCanada;

/**
 * One Extra draw (Western Canada): its single number (n1), and its date.
 */
public class WesternExtra {
    private String n1;
    private String tirage_du;

    public String getN1() {
        return n1;
    }

    public void setN1(String n1) {
        this.n1 = n1;
    }

    public String getTirage_du() {
        return tirage_du;
    }

    public void setTirage_du(String tirage_du) {
        this.tirage_du = tirage_du;
    }
}

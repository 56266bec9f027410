/*
 * Four number fields and a date, all plain Strings with JavaBeans-style get/set pairs; nothing
 * checks the values, and fields never set read back as null.
 */
package com.app.canadalotto.ModelesCanada;

/**
 * One BC Extra draw: its four numbers (n1 to n4), and its date.
 */
public class BCExtra {
    /**
     * Kept as text, so "7" and "07" do not compare equal.
     */
    private String n1;
    private String n2;
    private String n3;
    private String n4;
    private String tirage_du;

    public String getN1() {
        return n1;
    }

    public void setN1(String n1) {
        this.n1 = n1;
    }

    public String getN2() {
        return n2;
    }

    public void setN2(String n2) {
        this.n2 = n2;
    }

    public String getN3() {
        return n3;
    }

    public void setN3(String n3) {
        this.n3 = n3;
    }

    public String getN4() {
        return n4;
    }

    public void setN4(String n4) {
        this.n4 = n4;
    }

    public String getTirage_du() {
        return tirage_du;
    }

    /**
     * Stores the date text unchanged; no format is enforced.
     */
    public void setTirage_du(String tirage_du) {
        this.tirage_du = tirage_du;
    }
}

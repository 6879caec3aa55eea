/*
 * Mutable holder for a string, an integer and a boolean, each with a plain getter and setter.
 * Until set, text is null, number is zero and the flag is false.
 */
package com.PrilaTra.collage.model;

public class ItemInfo {
    private String text;
    private int number;
    private boolean flag = false;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}

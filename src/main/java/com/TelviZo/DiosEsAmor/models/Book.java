/*
 * Immutable holder of one book's name, which DBAdapter takes as the whole book line.
 */
package com.TelviZo.DiosEsAmor.models;

public class Book {
    private final String nameBook;

    public Book(String nameBook) {
        this.nameBook = nameBook;
    }

    public String getNameBook() {
        return nameBook;
    }
}

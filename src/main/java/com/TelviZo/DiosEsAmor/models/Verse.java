/*
 * Immutable verse record that DBAdapter builds from the three integer fields and the text of one
 * data line, in that order; verse is stored as read, and AppTest prints it unchanged after the
 * colon.
 */
package com.TelviZo.DiosEsAmor.models;

/**
 * One verse. idBook is the book's index in DBAdapter.getAllBooks(); chapter counts from 0, so the
 * printed chapter is chapter + 1.
 */
public class Verse {
    private final int idBook;
    private final int chapter;
    private final int verse;
    private final String text;

    public Verse(int idBook, int chapter, int verse, String text) {
        this.idBook = idBook;
        this.chapter = chapter;
        this.verse = verse;
        this.text = text;
    }

    public int getIdBook() {
        return idBook;
    }

    public int getChapter() {
        return chapter;
    }

    public int getVerse() {
        return verse;
    }

    public String getText() {
        return text;
    }
}

/*
 * Reads the whole asset into two lists in the constructor, so each instance reads the file once
 * and later calls only use memory. Lines are split on their first three bars: a line with no bar
 * becomes a Book, any other must have four fields, the first three of them integers, and blank
 * lines or lines starting with # are skipped.
 */
package com.TelviZo.DiosEsAmor.dataset;

import android.content.Context;

import com.TelviZo.DiosEsAmor.models.Book;
import com.TelviZo.DiosEsAmor.models.Verse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Random;

/**
 * The bundled Bible data, read from assets/biblia.txt: a line a book, in order, and a line
 * "book|chapter|verse|text" a verse.
 */
public class DBAdapter {
    private final ArrayList<Book> books = new ArrayList<>();
    private final ArrayList<Verse> verses = new ArrayList<>();

    public DBAdapter(Context context) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open("biblia.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                // Limit 4 keeps bars inside the verse text, e.g. "0|2|5|a|b" gives fields "0",
                // "2", "5" and text "a|b".
                String[] fields = line.split("\\|", 4);
                if (fields.length == 1) {
                    books.add(new Book(line));
                } else {
                    verses.add(new Verse(Integer.parseInt(fields[0]), Integer.parseInt(fields[1]),
                            Integer.parseInt(fields[2]), fields[3]));
                }
            }
        } catch (IOException e) {
            // Wraps the read failure so the constructor needs no throws clause; a bad number still
            // throws NumberFormatException from parseInt.
            throw new UncheckedIOException(e);
        }
    }

    /** A list of one verse, picked at random. */
    public ArrayList<Verse> getRandomVerse() {
        ArrayList<Verse> randomVerse = new ArrayList<>();
        // Needs at least one loaded verse, since nextInt throws IllegalArgumentException for a
        // bound of 0.
        randomVerse.add(verses.get(new Random().nextInt(verses.size())));
        return randomVerse;
    }

    /** Every book in order, so that a verse's getIdBook() is its book's index here. */
    public ArrayList<Book> getAllBooks() {
        // Returns a copy, so a caller changing the list leaves this adapter's books as loaded.
        return new ArrayList<>(books);
    }
}

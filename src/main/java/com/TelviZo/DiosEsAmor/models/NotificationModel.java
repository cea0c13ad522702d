/*
 * Immutable row of the notifications table with only id, title and message; the read flag and
 * extra value are not carried, so updateStatus needs the id.
 */
package com.TelviZo.DiosEsAmor.models;

/** One stored notification, as NotificationDbController reads it. */
public class NotificationModel {
    private final int id;
    private final String title;
    private final String message;

    public NotificationModel(int id, String title, String message) {
        this.id = id;
        this.title = title;
        this.message = message;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}

/*
 * Starts PusheService with a content extra and checks, through the notification manager's shadow,
 * that an empty JSON object posts nothing while content with a text field posts one notification
 * carrying that text.
 */
package com.fenvirel.pelakyab.pushe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PusheServiceTest {

    static void push(String content) {
        Intent intent = new Intent().putExtra("content", content).putExtra("message", "{}");
        // Each call builds a new service instance, so nothing carries over between pushes except
        // the notifications already posted.
        Robolectric.buildService(PusheService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void handsNonEmptyContentToTheHandlerAndIgnoresEmptyContent() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        push("{}");
        // The notification count accumulates across pushes, so the later count of 1 means only the
        // second push posted.
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
        push("{\"text\":\"new version\"}");
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        assertEquals("new version", shadowOf(manager).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}

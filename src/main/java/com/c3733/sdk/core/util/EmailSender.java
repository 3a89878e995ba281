/*
 * Opens a mail app with the address, subject and body filled in, through an ACTION_SENDTO mailto
 * intent. The new-task flag lets any context start it. A missing mail app ends in a toast instead
 * of an exception.
 */
package com.c3733.sdk.core.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class EmailSender {
    public static void send(Context context, String address, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.show("未找到邮件应用");
        }
    }
}

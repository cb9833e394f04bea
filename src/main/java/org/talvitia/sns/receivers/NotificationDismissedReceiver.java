package org.talvitia.sns.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.talvitia.sns.EsmNotifier;

/**
 * Receives the delete intent of the ESM notification, sent when the user dismisses it.
 */
public class NotificationDismissedReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// logs the dismissal once and clears the shown flag
		EsmNotifier.cancelEsm(context);
	}
}

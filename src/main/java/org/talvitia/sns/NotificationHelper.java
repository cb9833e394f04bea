package org.talvitia.sns;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

public final class NotificationHelper {

	/**
	 * Posts a plain notification; a later one replaces it.
	 */
	public static void showNotification(Context context, int titleRes, int textRes) {
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		builder.setSmallIcon(R.drawable.mewell_notif_icon);
		builder.setContentTitle(context.getString(titleRes));
		builder.setContentText(context.getString(textRes));
		NotificationManager notifier = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notifier.notify(20202, builder.build());
	}
}

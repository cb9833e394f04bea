package org.talvitia.sns;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Random;

import org.json.JSONObject;
import org.talvitia.sensor.FormatUtils;
import org.talvitia.sns.receivers.NotificationDismissedReceiver;
import org.talvitia.upload.LogUtils;

/**
 * Posts and cancels the experience-sampling notification under id 10101. All state is kept in
 * default SharedPreferences, so the flags and counters persist across process restarts.
 */
public class EsmNotifier {
    /**
     * Raises the posting probability for the next attempt that reaches the random draw, and that
     * draw always resets it to false. Attempts rejected before the draw leave it set.
     */
    protected static boolean recentlyUnlocked = false;
    public static final String TAG = EsmNotifier.class.getSimpleName();
    private static final Object LOCK = new Object();
    private static Random random = new Random(System.currentTimeMillis());
    private static BroadcastReceiver unlockReceiver;

    /**
     * Builds the per-day counter key "num_responses_<year>_<week>_<day>", where year is the year
     * that the week belongs to and day is 0 for Sunday up to 6 for Saturday. For example, a
     * Tuesday in week 7 gives
     * "num_responses_<year>_7_2". The weekly and participation counts parse this format, so it
     * must stay prefix-compatible.
     */
    private static String getTodayResponseKey() {
        Calendar cal = Calendar.getInstance();

        long nowMSec = System.currentTimeMillis();
        cal.setTimeInMillis(nowMSec);

        // sunday: 0, monday: 1, ...
        int day = cal.get(Calendar.DAY_OF_WEEK) - 1;
        String week = getWeekYear(cal) + "_" + cal.get(Calendar.WEEK_OF_YEAR) + "_" + day;
        String keyForToday = "num_responses_" + week; // week includes the day
        return keyForToday;
    }

    /**
     * The year that the calendar's week belongs to: week 1 can begin in late December, and the
     * last week of a year can run into January.
     */
    private static int getWeekYear( final Calendar cal )
    {
        int year = cal.get( Calendar.YEAR );
        int week = cal.get( Calendar.WEEK_OF_YEAR );
        if( week == 1 && cal.get( Calendar.MONTH ) == Calendar.DECEMBER )
        {
            return year + 1;
        }
        else if( week > 50 && cal.get( Calendar.MONTH ) == Calendar.JANUARY )
        {
            return year - 1;
        }
        return year;
    }

    /**
     * Registers once for the user-unlock broadcast, whose receipt sets recentlyUnlocked.
     * 
     * @param context
     */
    public static void init( final Context context )
    {
        synchronized( LOCK )
        {
            if( unlockReceiver == null )
            {
                unlockReceiver = new BroadcastReceiver()
                {
                    @Override
                    public void onReceive( final Context c, final Intent intent )
                    {
                        Log.i( TAG, "user unlocked the device" );
                        recentlyUnlocked = true;
                    }
                };
                context.getApplicationContext().registerReceiver( unlockReceiver,
                                                                  new IntentFilter( Intent.ACTION_USER_PRESENT ) );
            }
        }
    }

    /**
     * On the first sensor alarm, posts the first ESM notification at once.
     * 
     * @param context
     * @param firstAlarm
     */
    public static void handleFirstAlarm( final Context context, final boolean firstAlarm )
    {
        if( firstAlarm )
        {
            Log.i( TAG, "handleFirstAlarm() - posting the first notification" );
            tryPostEsmNotification( context, true );
        }
    }

    /**
     * Cancel showing a currently shown notification.
     * 
     * @param context
     */
    public static void cancelEsm( final Context context )
    {
        // The shown flag is checked, cleared and then re-cleared under LOCK. This way a dismissal
        // is logged at most once per posted notification, even with concurrent cancels.
        synchronized( LOCK )
        {
            if( isNotificationShown( context ) )
            {
                // notification was shown but not clicked
                Log.i( TAG, "cancelEsm() - notification was shown but not clicked" );
                setNotificationShown( context, false );

                // The notification dismissed event also contains the posted date
                String esmPostedDate = getEsmPostedDate( context );
                SnsLogger logger = SnsLogger.getInstance( context );
                logger.logNotificationDismissed( esmPostedDate );
            }
            else
            {
                Log.i( TAG, "cancelEsm() notification was already cancelled" );
            }

            // cancel for safe measure
            final NotificationManager notifier =
                (NotificationManager)context.getSystemService( Context.NOTIFICATION_SERVICE );
            // The notification is cancelled even when the flag was already false, so a
            // notification still on screen with a stale flag is also removed. 10101 must match the
            // id used in notify().
            notifier.cancel( 10101 );
            setNotificationShown( context, false );
        }
    }

    /**
     * changes the date string stored in app data
     * 
     * @param context
     * @param dateString
     */
    public static void setEsmRespondedDate( final Context context, final String dateString )
    {
        try
        {
            Editor edit = PreferenceManager.getDefaultSharedPreferences( context ).edit();
            edit.putString( "notif_responded_date", dateString );
            // commit() writes synchronously, so the value is stored before this method returns.
            edit.commit();
        } catch( Exception e )
        {
            Log.e( TAG, "Exception in setEsmLastRespondedDate()", e );
        }
    }

    /**
     * changes the "isNotificationShown" flag
     * 
     * @param context
     */
    public static void setNotificationShown( final Context context, final boolean isShown )
    {
        // "notif_shown" blocks new posts while true. It is set after a successful notify() and
        // cleared by cancelEsm().
        try
        {
            Editor edit = PreferenceManager.getDefaultSharedPreferences( context ).edit();
            edit.putBoolean( "notif_shown", isShown );
            edit.commit();
        } catch( Exception e )
        {
            Log.e( TAG, "Exception in setNotificationShown()", e );
        }
    }

    /**
     * changes the date string stored in app data
     * 
     * @param context
     * @param dateString
     */
    private static void setEsmPostedDate( final Context context, final String dateString )
    {
        try
        {
            Editor edit = PreferenceManager.getDefaultSharedPreferences( context ).edit();
            edit.putString( "notif_posted_date", dateString );
            edit.commit();
        } catch( Exception e )
        {
            Log.e( TAG, "Exception in setEsmPostedDate()", e );
        }
    }

    /**
     * While "esm_view_shown" is true, tryPostEsmNotification refuses to post, even when forced.
     */
    public static void setEsmViewShown( final Context context, final boolean isShown )
    {
        try
        {
            Editor edit = PreferenceManager.getDefaultSharedPreferences( context ).edit();
            edit.putBoolean( "esm_view_shown", isShown );
            edit.commit();
        } catch( Exception e )
        {
            Log.e( TAG, "Exception in setEsmViewShown()", e );
        }
    }

    public static boolean isNotificationShown( final Context context )
    {
        boolean isNotifShown = false;
        try
        {
            isNotifShown = PreferenceManager.getDefaultSharedPreferences( context ).getBoolean( "notif_shown", false );
        } catch( Exception e )
        {
            Log.e( TAG, "Exception in isNotificationShown() -- returning false", e );
        }

        return isNotifShown;
    }

    public static String getEsmPostedDate( final Context context )
    {
        // Returns "ERROR" only if reading preferences throws. If no date was ever stored, it
        // returns the current time string instead.
        String postedDate = "ERROR";
        try
        {
            String nowDateString = LogUtils.currentTimeString();
            postedDate = PreferenceManager.getDefaultSharedPreferences( context ).getString( "notif_posted_date",
                                                                                             nowDateString );
        } catch( Exception e )
        {
            Log.e( TAG, "Exception in getEsmPostedDate() -- returning ERROR", e );
        }
        return postedDate;
    }

    /**
     * Write failures are only logged, so a failed log entry never stops the notification from
     * being posted.
     */
    private static void logNotificationPosted( final Context context, final String dateString )
    {
        Log.i( TAG, "logNotificationPosted()" );
        try
        {
            final JSONObject msg = new JSONObject();
            msg.put( "SensId", "EsmPosted" );
            msg.put( "SensVal", dateString );

            SnsLogger logger = SnsLogger.getInstance( context );
            logger.log( msg );
        } catch( Exception e )
        {
            Log.e( TAG, e + " in logNotificationPosted()", e );
        }
    }

    /**
     * Tries to post a new ESM notification, if the minimum requirements are met.
     * Checks whether the minimum conditions are met (setup completed, etc.) and the extended conditions are met
     * (e.g., < 6 responses today, next notification allowed). If ignoreExtendedConditions is set, the extended
     * conditions are skipped.
     * 
     * @param context
     * @param ignoreExtendedConditions
     * @return true if posting an EsmNotification was attempted, otherwise false
     */
    public static boolean tryPostEsmNotification( final Context context, final boolean ignoreExtendedConditions )
    {
        String msg = "tryPostEsmNotification( forceShow == " + ignoreExtendedConditions
                     + " ) -- recently unlocked == " + recentlyUnlocked;
        Log.i( TAG, msg );

        /** 1. Check if minimum requirements to show the notification are satisfied */
        boolean minimumRequirementsSatisfied = true;

        // These minimum requirements apply even when ignoreExtendedConditions is true. Only the
        // first failing condition is logged.
        if( !PrefUtils.getBoolean(context, "Consent given") )
        {
            Log.d( TAG, "notification aborted - still waiting for consent" );
            minimumRequirementsSatisfied = false;
        }
        else if( !PrefUtils.getBoolean(context, "Setup Finished" ) )
        {
            Log.d( TAG, "notification aborted - still in setup" );
            minimumRequirementsSatisfied = false;
        }
        else if( EsmNotifier.isEsmViewShown( context ) )
        {
            Log.d( TAG, "notification aborted - ExperienceSamplingActivity in foreground" );
            minimumRequirementsSatisfied = false;
        }
        else if( EsmNotifier.isNotificationShown( context ) )
        {
            Log.d( TAG, "notification aborted - still shows previous notification" );
            minimumRequirementsSatisfied = false;
        }

        if( !minimumRequirementsSatisfied )
        {
            Log.i( TAG, "tryPostEsmNotification() - min requirements NOT satisfied" );
            return false;
        }

        /** 2. Check extended requirements, if we are not forced to show the notification */
        if( !ignoreExtendedConditions )
        {
            final int numWeeksParticipated = getNumWeeksParticipated( context );
            // The week count, weekly total, screen state, study completion and ESM view checks
            // below only log. Of the extended checks, only the daily limit of 6 and the one-hour
            // spacing return false.
            if( numWeeksParticipated > 4 )
            {
                Log.d( TAG, "ignored - notification aborted - already participated " + numWeeksParticipated + " weeks" );
            }

            int numTimesRespondedToday = getNumResponsesToday( context );
            Log.d( TAG, "number of responses today: " + numTimesRespondedToday );
            if( numTimesRespondedToday >= 6 )
            {
                Log.d( TAG, "already responded to " + numTimesRespondedToday + " notifications today" );
                Log.i( TAG, "tryPostEsmNotification() - extended requirements NOT ignored or satisfied" );
                return false;
            }

            int numTimesRespondedThisWeek = getNumResponsesThisWeek( context );
            Log.d( TAG, "number of responses this week: " + numTimesRespondedThisWeek );
            if( numTimesRespondedThisWeek >= 21 )
            {
                Log.d( TAG, "ignored - already responded to " + numTimesRespondedThisWeek + " notifications this week" );
            }

            PowerManager pm = (PowerManager)context.getSystemService( Context.POWER_SERVICE );
            boolean screenOn = pm.isScreenOn();
            if( !screenOn )
            {
                Log.d( TAG, "ignored - screen on == " + screenOn );
            }

            boolean studyComplete = PrefUtils.getBoolean(context, "StudyComplete" );
            if( studyComplete )
            {
                Log.d( TAG, "ignored - notification aborted - study completed" );
            }

            boolean esmViewShown = EsmNotifier.isEsmViewShown( context );
            if( esmViewShown )
            {
                Log.d( TAG, "ignored - ESM view is shown" );
            }

            // check if we are allowed to show the next notification already
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
            long nextAllowedMSec = prefs.getLong( "next_notif_allowed_time", 0 );

            boolean notificationAllowed;

            // A stored value of 0 means no notification has been posted yet, so posting is
            // allowed.
            if( nextAllowedMSec == 0 )
            {
                Log.d( TAG, "time when next notification is allows is not set - returning true" );
                notificationAllowed = true; // nothing has been set yet - should be allowed
            }
            else
            {
                Date nextAllowedDate = new Date( nextAllowedMSec );
                // Posting is allowed only once the stored time is strictly earlier than now.
                notificationAllowed = ( nextAllowedDate.compareTo( new Date( System.currentTimeMillis() ) ) < 0 );
            }

            if( !notificationAllowed )
            {
                prefs = PreferenceManager.getDefaultSharedPreferences( context );
                nextAllowedMSec = prefs.getLong( "next_notif_allowed_time", 0 );

                Date nextAllowed = new Date( nextAllowedMSec );
                Log.d( TAG, "notification aborted - next allowed at: " + LogUtils.formatTime( nextAllowed.getTime() ) );
                Log.i( TAG, "tryPostEsmNotification() - extended requirements NOT ignored or satisfied" );
                return false;
            }
        }

        Log.i( TAG, "tryPostEsmNotification() - extended requirements ignored or satisfied" );

        /** 3. Show notification with some likelihood */
        double rand = Math.abs( random.nextDouble() );
        // The base chance per attempt is 28% after a recent unlock and 22.5% otherwise. With 3 or
        // more responses today it is halved, to 0.14 or 0.1125.
        double rndThresh = recentlyUnlocked ? 0.28 : 0.225;

        int numResponsesToday = getNumResponsesToday( context );
        if( numResponsesToday >= 3 )
        {
            Log.d( TAG, "lowering thresh, because already responded today (#): " + numResponsesToday );
            rndThresh /= 2;
        }

        recentlyUnlocked = false;

        // A forced call skips the random draw and always posts.
        if( ignoreExtendedConditions || rand <= rndThresh )
        {
            /** 4. Probability check could be completed, so send notification now. */
            msg = "tryPostEsmNotification() - random value (" + FormatUtils.formatFixed( rand ) + ") _BELOW_ threshold ("
                  + rndThresh + ") -> post notification";
            Log.i( TAG, msg );

            try
            {
                /** 4a. Post notification in appropriate mode for current time */
                Calendar cal = Calendar.getInstance();
                cal.setTime( new Date( System.currentTimeMillis() ) );
                int hour = cal.get( Calendar.HOUR_OF_DAY );
                // Night runs from 22:00 up to 07:59 local time. During that window the
                // notification is posted silently, with no sound, vibration or LED.
                boolean nightTime = ( hour < 8 ) || ( hour >= 22 );

                Log.i( TAG, "preparing notification for " + ( nightTime ? "night" : "day" ) + " time" );

                Resources r = context.getResources( );
                String mainMsg = r.getString( R.string.notif_title );
                String ticker = r.getString( R.string.notif_text );

                // set up the intent which is invoked if the user taps the notification
                PendingIntent onTapPendingIntent =
                    PendingIntent.getActivity( context,
                                               70707,
                                               new Intent( context, ExperienceSamplingActivity.class ),
                                               0 );

                // set up the intent that is invoked if the notification gets cancelled / dismissed
                Intent msgIntent = new Intent( context, NotificationDismissedReceiver.class );
                // The dismissal receiver gets the notification id under the key TAG, so it can
                // tell which notification was removed.
                msgIntent.putExtra( TAG, 10101 );
                PendingIntent cancelReceiver =
                    PendingIntent.getBroadcast( context.getApplicationContext(),
                                                10101,
                                                msgIntent,
                                                0 );

                // get a ringtone in case the notification must be audible
                Uri ringtoneUri = RingtoneManager.getDefaultUri( RingtoneManager.TYPE_NOTIFICATION );

                // set up the notification with some appropriate settings
                Notification notification;
                NotificationCompat.Builder builder = new NotificationCompat.Builder( context );
                builder.setSmallIcon( R.drawable.mewell_notif_icon, 0 );
                builder.setContentTitle( mainMsg );
                builder.setContentText( ticker );
                builder.setTicker( ticker );
                builder.setCategory( NotificationCompat.CATEGORY_MESSAGE );
                builder.setPriority( NotificationCompat.PRIORITY_LOW );
                if( nightTime )
                {
                    // do not vibrate or ring at night
                    builder.setVibrate( null );
                    builder.setSound( null );
                }
                else
                {
                    // play default ringtone
                    builder.setSound( ringtoneUri );
                    // vibrate
                    long[] pattern = { 200, 100, 100 };
                    builder.setVibrate( pattern );
                    // set LED
                    int ledOnMs = 500;
                    int ledOffMs = 2500;
                    // The LED is opaque blue, 500 ms on and 2500 ms off.
                    builder.setLights( 0xFF0000FF, ledOnMs, ledOffMs ); // ARGB
                }
                builder.setAutoCancel( true );
                builder.setOngoing( false );
                builder.setContentIntent( onTapPendingIntent );
                builder.setDeleteIntent( cancelReceiver );

                notification = builder.build( );
                Log.v( TAG, "notification: " + notification );
                
                // dismiss the notification when it is tapped
                notification.flags |= Notification.FLAG_AUTO_CANCEL;

                // The same timestamp goes into the EsmPosted log and into "notif_posted_date", so
                // a later dismissal can be matched to this post.
                String postedDate = LogUtils.currentTimeString();
                logNotificationPosted( context, postedDate );
                final NotificationManager notifier =
                    (NotificationManager)context.getSystemService( Context.NOTIFICATION_SERVICE );
                notifier.notify( 10101, notification );

                // These flags are written only after notify() succeeds. If an exception is thrown
                // earlier, the shown flag stays false, yet the method still returns true.
                setEsmPostedDate( context, postedDate );
                setNotificationShown( context, true );

                // The next post is allowed one hour after this one. For example, a post at 14:05
                // permits the next post from 14:05 plus 3,600,000 ms.
                long minInterval = 60 * 60 * 1000; // one hour min. inbetween notifications
                long nextAllowed = new Date().getTime() + minInterval;
                Editor editor = PreferenceManager.getDefaultSharedPreferences( context ).edit();
                editor.putLong( "next_notif_allowed_time", nextAllowed );
                editor.commit();

                Log.i( TAG, "successfully posted ESM notification" );
            } catch( Exception e )
            {
                Log.e( TAG, "Exception in postNotification()", e );
            }

            return true;
        }
        else
        {
            msg = "tryPostEsmNotification() - random value (" + FormatUtils.formatFixed( rand ) + ") _ABOVE_ threshold ("
                  + rndThresh + ") -> DO NOT post";
            Log.i( TAG, msg );
        }

        return false;
    }

    /**
     * get total number of times the user responded within one calendar week
     * 
     * @param context
     *        Context
     * @return int
     */
    public static int getNumResponsesThisWeek( final Context context )
    {
        Calendar cal = Calendar.getInstance();

        long nowMSec = System.currentTimeMillis();
        cal.setTimeInMillis( nowMSec );

        // All day keys of the current week contain this prefix, whose closing '_' keeps week 1 apart
        // from weeks 10 to 59. Their counters are summed to get the weekly total.
        String week = "num_responses_" + getWeekYear( cal ) + "_" + cal.get( Calendar.WEEK_OF_YEAR ) + "_";

        int total = 0;

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences( context );
        Map<String, ?> all = sp.getAll();

        for( Entry<String, ?> entry : all.entrySet() )
        {
            String key = entry.getKey();

            // only consider keys that belong to the current week
            if( key.indexOf( week ) >= 0 )
            {
                int count_day = sp.getInt( key, 0 );
                total += count_day;
            }
        }

        return total;
    }

    /**
     * get the total number of times the user responded
     * 
     * @param context
     *        Context
     * @return int
     */
    public static int getNumResponsesTotal( final Context context )
    {
        int total = 0;

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences( context );
        Map<String, ?> all = sp.getAll();

        // Every per-day counter key is counted regardless of week, so this sums all stored
        // responses.
        for( Entry<String, ?> entry : all.entrySet() )
        {
            String key = entry.getKey();

            // only consider response counter keys
            if( key.indexOf( "num_responses_" ) >= 0 )
            {
                int count_day = sp.getInt( key, 0 );
                total += count_day;
            }
        }

        Log.d( TAG, "getNumResponsesTotal() = " + total );

        return total;
    }

    /**
     * increment the internal counter and notify the log
     * 
     * @param context
     *        Context
     */
    public static void incrementResponsesToday( final Context context )
    {
        // This is a read-modify-write of today's counter. The weekly count and participated-weeks
        // values below are computed for the log line only.
        int numResponsesToday = getNumResponsesToday( context ) + 1;

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences( context );
        final String keyForToday = getTodayResponseKey();
        Editor edit = sp.edit();
        edit.putInt( keyForToday, numResponsesToday );
        edit.commit();

        int numResponsesThisWeek = getNumResponsesThisWeek( context );
        int numWeeksParticipated = getNumWeeksParticipated( context );

        String txt =
            "responses today: " + numResponsesToday + ", this week: " + numResponsesThisWeek + " | weeks participated "
                    + numWeeksParticipated;
        Log.i( TAG, txt );
    }

    private static boolean isEsmViewShown( final Context context )
    {
        boolean isEsmShown = false;
        try
        {
            isEsmShown = PreferenceManager.getDefaultSharedPreferences( context ).getBoolean( "esm_view_shown", false );
        } catch( Exception e )
        {
            Log.e( TAG, "Exception in isEsmViewShown() -- returning false", e );
        }

        return isEsmShown;
    }

    /**
     * get the current number of times the ESM was responded today.
     * 
     * @param context
     *        Context
     * @return int
     */
    private static int getNumResponsesToday( final Context context )
    {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences( context );
        final String keyForToday = getTodayResponseKey();
        final int num = sp.getInt( keyForToday, 0 );
        Log.d( TAG, "getNumResponsesToday() - keyForToday: '" + keyForToday + "' = " + num );

        return num;
    }

    /**
     * get the current number of weeks the user has participated
     * 
     * @param context
     *        Context
     * @return int
     */
    private static int getNumWeeksParticipated( final Context context )
    {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences( context );

        Map<String, Integer> currentKeys = new HashMap<String, Integer>();

        Map<String, ?> all = sp.getAll();

        for( Entry<String, ?> entry : all.entrySet() )
        {
            String key = entry.getKey();

            // only consider keys that with "num_responses_"
            if( key.indexOf( "num_responses_" ) >= 0 )
            {
                // The day suffix is stripped, so all days of one week collapse into one map key.
                // The map size is the number of distinct weeks that have at least one counter key.
                // The stored count values are not used in the result.
                String weekKey = key.substring( 0, key.lastIndexOf( '_' ) ); // extract everything but day, e.g.
// "num_responses_<year>_<week>";
                int count_day = sp.getInt( key, 0 );
                currentKeys.put( weekKey, count_day );
            }
        }

        return currentKeys.size();
    }
}

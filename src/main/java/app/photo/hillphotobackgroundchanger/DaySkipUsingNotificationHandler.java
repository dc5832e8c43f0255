/*
 * A broadcast receiver that alternates on a shared-preference flag. When "isappopendailykey" is
 * "no" or unset, it posts a high-priority notification that opens StartingScreen. Otherwise it
 * only resets the flag to "no", so the next broadcast notifies unless something sets the flag
 * again. The flag is stored in the private "notificationpref" file.
 */
package app.photo.hillphotobackgroundchanger;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.util.Random;

public class DaySkipUsingNotificationHandler extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent)
    {
        SharedPreferences skipPref=context.getSharedPreferences("notificationpref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=skipPref.edit();
        // Defaults to "no" when the key has never been written, so the first broadcast always
        // notifies.
        String openedToday=skipPref.getString("isappopendailykey","no");
        if(openedToday.equalsIgnoreCase("no"))
        {
            final String NOTIFICATION_CHANNEL_ID = "default";
            long time = System.currentTimeMillis();

            /**
             * Creates an {@link android.app.NotificationManager} that can be used for activating and/or deactivating the notifications.
             */
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            /**
             * Configure the intent to be created if the user presses on the notification.
             */
            Intent openIntent = new Intent(context, StartingScreen.class);
            // CLEAR_TOP closes any activities above an existing StartingScreen instead of stacking
            // another one.
            openIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across broadcasts
            // and refreshes its extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(context,
                    0, openIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            /**
             * Configure the notification's default sound.
             */
            Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            /**
             * Add the data necessary for the notification to trigger
             */
            final NotificationCompat.Builder builder = new NotificationCompat.Builder( context, NOTIFICATION_CHANNEL_ID );
            builder.setLargeIcon( BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher) );
            builder.setSmallIcon( R.mipmap.ic_launcher );
            builder.setContentTitle(context.getResources().getString(R.string.app_name));
            builder.setContentText( "Create your gorgeous image using hill photo background changer app" );
            builder.setSound(sound);
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            builder.setAutoCancel( true );
            builder.setWhen( time );
            builder.setContentIntent( pendingIntent );

            Random random = new Random();
            // A random id keeps successive notifications from replacing one another, unless two
            // ids happen to collide.
            int m = random.nextInt();
            /* Notification channels are required on Android O and above */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Re-creating an existing channel id does not add a second channel, so this is
                // repeated on every notification.
                NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Channel name", NotificationManager.IMPORTANCE_HIGH);
                channel.setDescription("Channel description");
                nm.createNotificationChannel(channel);
            }
            /**
             * Trigger the notification
             */
            nm.notify(m, builder.build());
        }
        else
        {
            editor.putString("isappopendailykey","no");
            // commit writes synchronously before onReceive returns.
            editor.commit();
        }
    }
}

/*
 * Shows the splash layout, starts loading an interstitial ad handled by SplashAdListener, and
 * records today's date under isappopendailykey in the notificationpref preferences. It then
 * schedules a repeating broadcast to DaySkipUsingNotificationHandler at 11:00 and posts
 * SplashContinueTask to run after 3000 ms.
 */
package app.photo.hillphotobackgroundchanger;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SpalshScreen extends Activity {
    InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.spalshscreen);

        MobileAds.initialize(this, getString(R.string.app_id));

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.interstitial));
        AdRequest ar =
                new AdRequest.Builder().build();
        interstitial.loadAd(ar);
        interstitial.setAdListener(new SplashAdListener(this));

        // The key holds the date as dd-MM-yyyy and is overwritten on every launch; commit writes
        // it synchronously.
        SharedPreferences.Editor editor = getSharedPreferences("notificationpref", 0).edit();
        Calendar calForToday = Calendar.getInstance();
        SimpleDateFormat sdfForKey = new SimpleDateFormat("dd-MM-yyyy");
        String keyForToday = sdfForKey.format(calForToday.getTime());
        editor.putString("isappopendailykey", keyForToday);
        editor.commit();

        // Only hour, minute and second change, so the trigger is today at 11:00:00 with the
        // current milliseconds kept, even when that time has already passed.
        calForToday.set(Calendar.HOUR_OF_DAY, 11);
        calForToday.set(Calendar.MINUTE, 00);
        calForToday.set(Calendar.SECOND, 00);
        Intent alarmIntent = new Intent(SpalshScreen.this, DaySkipUsingNotificationHandler.class);
        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on each launch, so
        // setRepeating replaces the earlier alarm instead of adding another.
        PendingIntent pending = PendingIntent.getBroadcast(SpalshScreen.this,
                0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The interval is 1000 * 60 * 60 * 24 = 86,400,000 ms, one day.
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Daily alarm at 11:00
        am.setRepeating(AlarmManager.RTC_WAKEUP, calForToday.getTimeInMillis(), 1000 * 60 * 60 * 24, pending);
        Handler handler = new Handler();
        handler.postDelayed(new SplashContinueTask(this), 3000);


    }


}

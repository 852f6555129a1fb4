/*
 * Hosts the Cocos2d-x game view and links the native game to Android services: ads, scheduled
 * local notifications, dialogs and the store page. The static JniCall passes a type id to the
 * activity's Handler, which shows dialogs and toasts on the main thread. onCreate registers the
 * activity with AndroidNDKHelper and creates the ad objects the other methods use, so it must run
 * first. Of the methods taking a JSONObject, only setLocalNotification reads its argument. Ads are
 * reloaded after each close or failed load, and earned rewards are sent back through
 * AndroidNDKHelper.
 */
package com.galtevia.catwitch;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.view.KeyEvent;
import android.widget.Toast;

import com.easyndk.classes.AndroidNDKHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.sdkbox.plugin.SDKBoxActivity;

import java.util.Calendar;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

public class MagicBubble extends SDKBoxActivity implements RewardedVideoAdListener
{

    /**
     * Both ad objects are created in onCreate and reloaded together by loadRewardedVideoAd.
     */
    private RewardedVideoAd mRewardedVideoAd;
    private InterstitialAd mInterstitialAd;


    private String notificationTitle;
    private String notificationText;
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;
    private int currentNotificationID=0;
    private Context mContext;
    private android.graphics.Bitmap icon;
    
    static {
        // Runs when the class is first loaded, before onCreate, so native code is available when
        // the game view starts.
        System.loadLibrary("MyGame");
    }

   /**
    * "No" only dismisses the dialog. "Yes" finishes the activity and then ends the whole process.
    */
   public void exit(){
       AlertDialog.Builder builder = new AlertDialog.Builder(this);
       builder.setMessage("You are sure?");
       builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
           public void onClick(DialogInterface dialog, int which) {
           }
       });

       builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
           public void onClick(DialogInterface dialog, int which) {
               finish();
               System.exit(0);
           }
       });
       builder.show();
   }


    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys adjust the music stream and show the system volume UI; every key is consumed
        AudioManager audio= (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        int currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                audio.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume + 1, AudioManager.FLAG_SHOW_UI);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audio.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume - 1, AudioManager.FLAG_SHOW_UI);
                return true;
            // Back is consumed like every other key, so it does not close the activity; show_exit
            // offers the way out.
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                return true;
        }
    }
    /**
     * Builds an id from the current time in milliseconds, prefixed with type when one is given.
     * For example, "img" at 1000 ms gives "img1000".
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Set in onCreate; JniCall reads it, so it only works once an activity has been created.
     */
    static MagicBubble activity_;
    /**
     * Packs type into what, typeId into arg1 and currcode into obj. It then hands the message to
     * the activity's Handler, so the work runs on the thread that built the activity.
     */
    public static void JniCall(int type,int typeId, String currcode){


    System.out.println("JniCall() begin");
        Message msg = new Message();
        msg.what = type; //message id
        msg.arg1=typeId;
        msg.obj=currcode;

        activity_.handler.sendMessage(msg);
        System.out.println("JniCall() end");
}

        /**
         * Built with the main looper because the field is set while the activity is constructed.
         * Message 10 opens the exit dialog and 11 shows a fixed toast; other ids do nothing, and
         * arg1 and obj are not read.
         */
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (!Thread.currentThread().isInterrupted()) {
                    switch (msg.what) {

                        case 10:
                            show_exit();
                            break;

                        case 11:

                            showToast("This is a toast");
                            break;
                    }
                }
                super.handleMessage(msg);
            }
        };

        @Override
        protected void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Must be set before any JniCall can arrive, since JniCall reaches the Handler through
        // this field.
        activity_=this;
        mContext = this;

        AndroidNDKHelper.SetNDKReceiver(this);

            notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            //Create notification builder to new custom notifications
            notificationBuilder = new NotificationCompat.Builder(this);

        // The ads SDK is initialized before any ad object is created or loaded.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
        // Starts loading both ad types, so both are preloaded from launch.
        loadRewardedVideoAd();
        setInterstitialAdListener();

    }

    /**
     * After an interstitial closes, both ad types are reloaded so the next show has a fresh ad
     * ready.
     */
    private void setInterstitialAdListener(){
        this.mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadRewardedVideoAd();
            }
        });
    }

    private void loadRewardedVideoAd() {
        this.mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000002",
                new AdRequest.Builder().build());
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

/**
 * Reached from native code via JniCall type 10. It behaves like exit with different wording.
 */
public void show_exit() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("You really want to exit?");
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
        }
        });

        builder.setPositiveButton("YES",new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            finish();
            System.exit(0);
        }
        });
        builder.show();
        }


public void showToast(final String msg) {
        // Posted to the UI thread so it can be called from any thread.
        runOnUiThread(new Runnable() {
        public void run() {
                Toast.makeText(getApplicationContext(),msg,Toast.LENGTH_SHORT).show();
            }
        });
        }
        @Override
        public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Requests an RGB565 surface with no alpha, a 16-bit depth buffer and an 8-bit stencil
        // buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
}

    /**
     * Time is read as minutes. For example, "30" becomes 1800 seconds and the lives alarm fires 30
     * minutes from now. A missing Time key is caught and printed after the cancel, so nothing is
     * re-armed. A non-numeric value throws NumberFormatException out of the method.
     */
    public void setLocalNotification(JSONObject msg) {

        try {
            // Clears both alarms from any earlier call before new ones are set.
            cancelNotification(msg);
            int seconds = Integer.parseInt(msg.getString("Time"));

            seconds = seconds * 60;// Get Delay in seconds
            AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);

            Intent notificationIntent = new Intent(getContext(), AlarmReceiver.class);
            notificationIntent.putExtra("Message_Text", "🔮 Time to pop! Luna summoned all your lives back! 💖");
            notificationIntent.putExtra("Message_ID", 1);
            // Request code 100 must match cancelNotification. Extras take no part in PendingIntent
            // matching, so the bare intent used there still finds this one.
            PendingIntent contentIntent = PendingIntent.getBroadcast(this, 100,
                    notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            //Seconds is in the future in SECONDS
            // Time in milliseconds
            Calendar c = Calendar.getInstance();
            c.add(Calendar.SECOND, seconds);

            // RTC_WAKEUP fires at a wall-clock time and wakes the device; the Calendar started at
            // the current time.
            am.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis()
                    , contentIntent);

            //Also schedule the daily reward notification
            setDailyRewardLocalNotification(msg);

        } catch (JSONException error) {
            System.out.println(error.getMessage());
        }


    }

    // Schedules the daily reward notification 24 hours from now
    public void setDailyRewardLocalNotification(JSONObject msg) {
        // Uses request code 101 and notification id 2, keeping this alarm and its notification
        // apart from the lives alarm; msg is not read.
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);

        Intent notificationIntent = new Intent(getContext(), AlarmReceiver.class);
        notificationIntent.putExtra("Message_Text","\u231BIt's time to get your daily reward!\uD83C\uDF81" );
        notificationIntent.putExtra("Message_ID", 2);
        PendingIntent contentIntent = PendingIntent.getBroadcast(this, 101,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        //Seconds is in the future in SECONDS
        // Time in milliseconds
        Calendar c = Calendar.getInstance();
        // 24 * 3600 = 86400 seconds, one day ahead.
        c.add(Calendar.SECOND, (24 * 3600));

        am.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis()
                , contentIntent);

    }

    /**
     * Rebuilds PendingIntents with the same receiver class and request codes 100 and 101. These
     * match the scheduled ones, so both alarms are removed. With nothing scheduled, the calls have
     * no effect.
     */
    public void cancelNotification(JSONObject msg) {
        //Cancel pending notifications for time to pop
        PendingIntent contentIntent = PendingIntent.getBroadcast(this, 100,
                new Intent(getContext(), AlarmReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        am.cancel(contentIntent);

        //Cancel pending notifications for daily rewards

        contentIntent = PendingIntent.getBroadcast(this, 101,
                new Intent(getContext(), AlarmReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
        am.cancel(contentIntent);

    }
    
    public void showInterstitialAds(JSONObject msg){
        // When no interstitial is ready, this call shows nothing and starts loading both ad types,
        // so a later call may succeed.
        if(mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
        } else {
           loadRewardedVideoAd();
        }
    }
    public void showRewardedVideo(JSONObject msg){
        // Same fallback as for interstitials: a load is started and nothing is shown on this call.
        if(mRewardedVideoAd.isLoaded()){
            mRewardedVideoAd.show();
        } else {
            loadRewardedVideoAd();
        }
    }
    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Preloads the next ad after each close so the following request finds one ready.
        loadRewardedVideoAd();
    }

    @Override
    public void onRewarded( RewardItem rewardItem ) {
        // Notify the native side that the reward was earned
        // The payload is empty; only the message name carries meaning.
        AndroidNDKHelper.SendMessageWithParameters("onRewardReceived", new JSONObject());
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // Retries the load after every failure; the error code is not examined.
        loadRewardedVideoAd();
    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    public void requestReview(JSONObject msg){
        // Opens the store listing for this app's own package through the market: scheme.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
    }




}

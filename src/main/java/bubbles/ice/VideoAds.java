/*
 * Connects the rewarded-video mediation agent stored in CarnivalActivity._activity.mMediationAgent
 * to native code. The constructor creates the agent and registers this object as its listener. It
 * then starts rewarded video on the UI thread, keyed by the device's ANDROID_ID. Show remembers
 * the zone and plays a video. A reward reports the placement name with isSkipped false, while a
 * show failure reports the remembered zone with isSkipped true.
 */
package bubbles.ice;

import android.provider.Settings;

import com.ilyon.crosspromotion.CrossPromotion;
import com.supersonic.mediationsdk.logger.SupersonicError;
import com.supersonic.mediationsdk.model.Placement;
import com.supersonic.mediationsdk.sdk.RewardedVideoListener;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;

public class VideoAds implements RewardedVideoListener {
    public VideoAds()
    {
        CarnivalActivity._activity.mMediationAgent = SupersonicFactory.getInstance();
        CarnivalActivity._activity.mMediationAgent.setRewardedVideoListener(this);

        CarnivalActivity._activity.runOnUiThread(new Runnable() {
            public void run() {
                String userId = Settings.Secure.getString(CarnivalActivity._activity.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                String appKey = "YOUR_SUPERSONIC_APP_KEY";

                CarnivalActivity._activity.mMediationAgent.initRewardedVideo(
                        CarnivalActivity._activity,
                        appKey,
                        userId);
            }
        });
    }

    /**
     * Overwritten by each Show call and read only when a show fails.
     */
    private static String mAdZone;

    public native static void callBackVideoFinished(String adZone, boolean isSkipped);

    /**
     * Uses the agent set in the constructor, so VideoAds must be constructed first.
     */
    public static boolean canShow(){
        return CarnivalActivity._activity.mMediationAgent.isRewardedVideoAvailable();
    }

    public static void Show(String adZone)
    {
        CrossPromotion.nativeOpened();
        mAdZone = adZone;
        CarnivalActivity._activity.mMediationAgent.showRewardedVideo(adZone);
    }

    public static void Hide()
    {
    }

    /**
     * Posts the callback onto the UI thread, whereas the listener methods below call native code
     * directly on the SDK's callback thread.
     */
    public void CallBackVideoFinished(final String adZone, final boolean isSkipped)
    {
        CarnivalActivity._activity.runOnUiThread(new Runnable()
        {
            public void run() {
                callBackVideoFinished(adZone, isSkipped);
            }
        });
    }


    @Override
    public void onRewardedVideoInitSuccess() {

    }

    @Override
    public void onRewardedVideoInitFail(SupersonicError supersonicError) {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    @Override
    public void onVideoAvailabilityChanged(boolean available) {

    }

    @Override
    public void onVideoStart() {

    }

    @Override
    public void onVideoEnd() {

    }

    @Override
    public void onRewardedVideoAdRewarded(Placement placement) {
        // The zone name comes from the SDK placement, not from mAdZone. Closing a video without a
        // reward produces no callback, because onRewardedVideoAdClosed is empty.
        callBackVideoFinished(placement.getPlacementName(), false);
    }

    @Override
    public void onRewardedVideoShowFail(SupersonicError supersonicError) {
        callBackVideoFinished(mAdZone, true);
    }
}

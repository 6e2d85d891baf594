// Stand-in for the ad SDK's agent: no ad network behind it. Once set up a video is always
// available, and showing it plays through to the reward at once.
package com.supersonic.mediationsdk.sdk;

import android.app.Activity;

import com.supersonic.mediationsdk.logger.SupersonicError;
import com.supersonic.mediationsdk.model.Placement;

public class Supersonic
{
	RewardedVideoListener mListener;
	boolean mAvailable = false;
	
	public void setRewardedVideoListener(RewardedVideoListener listener)
	{
		mListener = listener;
	}
	
	public void initRewardedVideo(Activity activity, String appKey, String userId)
	{
		mAvailable = true;
		// Init succeeds here at once, while the SDK reports it to the listener later, after
		// reaching its network.
		mListener.onRewardedVideoInitSuccess();
		mListener.onVideoAvailabilityChanged(true);
	}
	
	public boolean isRewardedVideoAvailable()
	{
		return mAvailable;
	}
	
	public void showRewardedVideo(String placementName)
	{
		if (!mAvailable)
		{
			mListener.onRewardedVideoShowFail(new SupersonicError());
			return;
		}
		mListener.onRewardedVideoAdOpened();
		mListener.onVideoStart();
		mListener.onVideoEnd();
		mListener.onRewardedVideoAdRewarded(new Placement(placementName));
		mListener.onRewardedVideoAdClosed();
	}
}

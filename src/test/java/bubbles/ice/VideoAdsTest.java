/*
 * Tests VideoAds with the stub Supersonic agent, whose video is available once it has been set up
 * and plays straight through to the reward; NativeGame records each game callback as "video <zone>
 * <skipped>".
 */
package bubbles.ice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import com.supersonic.mediationsdk.sdk.Supersonic;

public class VideoAdsTest extends AppTest
{
	@Test
	public void showRewardsTheGame()
	{
		assertTrue(VideoAds.canShow());
		// The stub plays synchronously, so the reward reaches the game without idling.
		VideoAds.Show("coins");
		assertEquals(Arrays.asList("video coins false"), NativeGame.received);
	}
	
	@Test
	public void callBackFromAnotherThreadReachesTheGameOnTheMainThread() throws InterruptedException
	{
		// Like the purchase callbacks, this must be posted to the main looper, not run on the
		// calling thread.
		Thread thread = new Thread(() -> activity.mVideoAds.CallBackVideoFinished("lives", true));
		thread.start();
		thread.join();
		assertTrue(NativeGame.received.isEmpty());
		idle();
		assertEquals(Arrays.asList("video lives true"), NativeGame.received);
	}
	
	@Test
	public void failedShowTellsTheGameTheVideoWasSkipped()
	{
		// A new agent that has never been initialised has no video, so Show takes the fail path,
		// which reports the video as skipped.
		activity.mMediationAgent = new Supersonic();
		activity.mMediationAgent.setRewardedVideoListener(activity.mVideoAds);
		VideoAds.Show("lives");
		assertEquals(Arrays.asList("video lives true"), NativeGame.received);
	}
}

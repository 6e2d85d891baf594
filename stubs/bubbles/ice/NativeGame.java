// Stand-in for the game's native library (the engine), which does not load here:
// Robolectric shadows take the native callbacks and keep each, in order, as one line.
package bubbles.ice;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public class NativeGame
{
	public static final List<String> received = new ArrayList<String>();
	
	@Implements(InAppPurchases.class)
	public static class Purchases
	{
		@Implementation
		public static void callBackPurchaseSuccess(int prod, int status)
		{
			received.add("purchase " + prod + " " + status);
		}
		
		@Implementation
		public static void callBackPurchaseFailed()
		{
			received.add("purchase failed");
		}
	}
	
	@Implements(VideoAds.class)
	public static class Videos
	{
		@Implementation
		public static void callBackVideoFinished(String adZone, boolean isSkipped)
		{
			received.add("video " + adZone + " " + isSkipped);
		}
	}
}

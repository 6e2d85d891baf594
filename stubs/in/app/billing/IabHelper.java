// Stand-in for the in-app billing helper library and the Play Store behind it: no billing service runs here.
// It answers unpaid: a purchase is cancelled by the user and the inventory holds nothing.
package in.app.billing;

import android.app.Activity;
import android.content.Context;

public class IabHelper
{
	boolean mSetupDone = false;
	
	public interface OnIabSetupFinishedListener
	{
		void onIabSetupFinished(IabResult result);
	}
	
	public interface OnIabPurchaseFinishedListener
	{
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}
	
	public interface QueryInventoryFinishedListener
	{
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}
	
	public interface OnConsumeFinishedListener
	{
		void onConsumeFinished(Purchase purchase, IabResult result);
	}
	
	public IabHelper(Context ctx, String base64PublicKey)
	{
	}
	
	public void enableDebugLogging(boolean enable)
	{
	}
	
	public void startSetup(OnIabSetupFinishedListener listener)
	{
		mSetupDone = true;
		listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
	}
	
	public boolean isSetupDone()
	{
		return mSetupDone;
	}
	
	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData)
	{
		listener.onIabPurchaseFinished(new IabResult(-1005, "User canceled."), null);
	}
	
	/**
	 * Calls back at once on the caller's thread, whereas the library's helper queries on a
	 * background thread and posts the result back.
	 */
	public void queryInventoryAsync(QueryInventoryFinishedListener listener)
	{
		listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), new Inventory());
	}
	
	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener)
	{
		if (listener != null)
			listener.onConsumeFinished(purchase, new IabResult(0, "Successful consume of sku " + purchase.getSku()));
	}
}

/*
 * Tests InAppPurchases against two billing fakes: the stub IabHelper, which cancels every purchase
 * and owns nothing, and PaidStore, which a test installs and makes succeed or fail. Each test
 * calls Buy or RestorePurchases, drains the main looper, then checks the "purchase <product>
 * <status>" lines kept by NativeGame, the SKUs PaidStore was asked to consume, and the analytics
 * hits.
 */
package bubbles.ice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import in.app.billing.IabHelper;
import in.app.billing.IabResult;
import in.app.billing.Inventory;
import in.app.billing.Purchase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class InAppPurchasesTest extends AppTest
{
	// A store that the test alone sets to paid.
	static class PaidStore extends IabHelper
	{
		/**
		 * IabResult counts only 0 as success, so any other value makes both the purchase and the
		 * inventory query fail.
		 */
		int response = 0;
		/**
		 * When set, the purchase comes back with this payload instead of the one Buy passed.
		 */
		String payload;
		Inventory owned = new Inventory();
		List<String> consumed = new ArrayList<String>();
		
		PaidStore()
		{
			super(null, null);
			// mHelper is static, so from here on Buy and RestorePurchases use this store.
			InAppPurchases.mHelper = this;
		}
		
		/**
		 * Reports setup as done without startSetup, unlike the stub, which needs startSetup first.
		 */
		@Override
		public boolean isSetupDone()
		{
			return true;
		}
		
		@Override
		public void launchPurchaseFlow(android.app.Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData)
		{
			listener.onIabPurchaseFinished(new IabResult(response, ""), new Purchase(sku, payload != null ? payload : extraData));
		}
		
		@Override
		public void queryInventoryAsync(QueryInventoryFinishedListener listener)
		{
			listener.onQueryInventoryFinished(new IabResult(response, ""), owned);
		}
		
		@Override
		public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener)
		{
			// Only records the SKU and never calls the listener back.
			consumed.add(purchase.getSku());
		}
	}
	
	@Test
	public void unpaidStoreSellsAndRestoresNothing()
	{
		// Both the cancelled purchase and the empty restore still reach the game, each as product
		// 0 with status 2.
		InAppPurchases.Buy(9);
		InAppPurchases.RestorePurchases();
		idle();
		assertEquals(Arrays.asList("purchase 0 2", "purchase 0 2"), NativeGame.received);
	}
	
	@Test
	public void buyPaidRewardsConsumesAndReportsTheSale()
	{
		PaidStore store = new PaidStore();
		List<Map<String, String>> hits = Analytics.tracker.hits;
		hits.clear();
		// Product 17 is bundlestarterpack, priced at 1990000 micros in EUR by AppTest's store, so
		// the sale is reported as "1.99" EUR: first the transaction hit, then the item hit.
		InAppPurchases.Buy(17);
		idle();
		assertEquals(Arrays.asList("purchase 17 3"), NativeGame.received);
		assertEquals(Arrays.asList("bundlestarterpack"), store.consumed);
		assertEquals(2, hits.size());
		assertEquals("transaction", hits.get(0).get("&t"));
		assertEquals("1.99", hits.get(0).get("&tr"));
		assertEquals("bundlestarterpack", hits.get(1).get("&in"));
		assertEquals("1.99", hits.get(1).get("&ip"));
		assertEquals("EUR", hits.get(1).get("&cu"));
	}
	
	@Test
	public void errorsTellTheGame()
	{
		PaidStore store = new PaidStore();
		// A payload that differs from the one Buy sent gives status 2 with nothing consumed.
		store.payload = "someone else's";
		InAppPurchases.Buy(9);
		store.payload = null;
		// Response 6 makes both the purchase and the restore report status 1.
		store.response = 6;
		InAppPurchases.Buy(9);
		InAppPurchases.RestorePurchases();
		idle();
		assertEquals(Arrays.asList("purchase 0 2", "purchase 0 1", "purchase 0 1"), NativeGame.received);
		assertTrue(store.consumed.isEmpty());
	}
	
	@Test
	public void restoreGivesBackAndConsumesEachOwnedItem()
	{
		PaidStore store = new PaidStore();
		store.owned.addPurchase(new Purchase("bundle9coins", "YOUR_DEVELOPER_PAYLOAD"));
		store.owned.addPurchase(new Purchase("bundle1500coins", "YOUR_DEVELOPER_PAYLOAD"));
		InAppPurchases.RestorePurchases();
		idle();
		// Inventory keeps purchases in a HashMap, which fixes no order, so the results are
		// compared as sets.
		assertEquals(new HashSet<String>(Arrays.asList("purchase 9 4", "purchase 23 4")), new HashSet<String>(NativeGame.received));
		assertEquals(new HashSet<String>(Arrays.asList("bundle9coins", "bundle1500coins")), new HashSet<String>(store.consumed));
	}
	
	@Test
	public void starterPackComesFromTheResources()
	{
		assertEquals(activity.getResources().getInteger(R.integer.starter_pack_coins_amount), InAppPurchases.GetStPackCoinsAmount());
		assertEquals(activity.getResources().getInteger(R.integer.starter_pack_discount_percentage), InAppPurchases.GetStPackPercentage());
		assertEquals(activity.getResources().getInteger(R.integer.starter_pack_timing), InAppPurchases.GetStPackTiming());
		assertEquals(activity.getString(R.string.starter_pack_discount_id), InAppPurchases.items.get(17));
	}
	
	@Test
	public void callBacksFromAnotherThreadReachTheGameOnTheMainThread() throws InterruptedException
	{
		// The list is empty before idle, which shows that calls made off the main thread are
		// posted to it rather than run at once.
		Thread thread = new Thread(() ->
		{
			activity.mInAppPurchases.CallBackPurchaseSuccess(11, 3);
			activity.mInAppPurchases.CallBackPurchaseFailed();
		});
		thread.start();
		thread.join();
		assertTrue(NativeGame.received.isEmpty());
		idle();
		assertEquals(Arrays.asList("purchase 11 3", "purchase failed"), NativeGame.received);
	}
}

/*
 * Bridges Google Play in-app billing, through IabHelper, to native game code. The game names
 * products by item numbers, which the items and reverseItems maps turn into SKU strings and back.
 * Purchases are launched and restored, and each outcome reaches native code as
 * callBackPurchaseSuccess(item, status). The constructor must run first: it creates mHelper, fills
 * the maps and starts asynchronous setup. GetAllPrices then fills prices and skuPrices, which
 * GetLocalePrice and the purchase listener read. All of this state is static and shared by every
 * instance.
 */
package bubbles.ice;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.ilyon.crosspromotion.CrossPromotion;

import in.app.billing.IabHelper;
import in.app.billing.IabResult;
import in.app.billing.Inventory;
import in.app.billing.Purchase;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppPurchases
{
	private static final int RC_REQUEST = 10001;
	
	/**
	 * Set once, from the first priced SKU returned by GetAllPrices, and then passed with every
	 * analytics transaction.
	 */
	public static boolean has_currency = false;
	public static String current_currency = "";
	
	/**
	 * These static initializers read resources through CarnivalActivity._activity, so the class
	 * must not be loaded before that field is set, or class initialization fails.
	 */
	public static String starter_pack_discount_id = CarnivalActivity._activity.getResources().getString(R.string.starter_pack_discount_id);
	public static Integer starter_pack_coins_amount = CarnivalActivity._activity.getResources().getInteger(R.integer.starter_pack_coins_amount);
	public static Integer starter_pack_discount_percentage = CarnivalActivity._activity.getResources().getInteger(R.integer.starter_pack_discount_percentage);
	public static Integer starter_pack_timing = CarnivalActivity._activity.getResources().getInteger(R.integer.starter_pack_timing);
	
	public static IabHelper mHelper; 
	
	/**
	 * Maps game item number to SKU; reverseItems is its exact inverse, and FillConstDict must keep
	 * the two in step.
	 */
	public static HashMap<Integer, String> items;
	
	public static HashMap<String, Integer> reverseItems;
	
	/**
	 * Maps item number to the localized price string; it stays empty until GetAllPrices succeeds.
	 */
	public static HashMap<Integer, String> prices;
	
	/**
	 * Maps SKU to the price in currency units; it is null until the first GetAllPrices call and is
	 * replaced by a new map on each call.
	 */
	public static HashMap<String, Double> skuPrices;
	
	//Implemented in native code
	public native static void callBackPurchaseSuccess(int prod, int status);
	public native static void callBackPurchaseFailed();
	
	/**
	 * A failure reports status 2 for response -1005 and 1 otherwise, and a payload mismatch
	 * reports 2. A known SKU is consumed, reported with its item number and status 3, and logged
	 * to analytics. An unknown SKU gets no callback at all.
	 */
	static IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() 
	{
	        public void onIabPurchaseFinished(final IabResult result, final Purchase purchase) 
	        {       
		      if (result.isFailure()) 
	    	  {
			    CarnivalActivity._activity.runOnUiThread(new Runnable() 
				{
					public void run() 
					{
						if(result.getResponse() == -1005)
							callBackPurchaseSuccess(0, 2);
						else
							callBackPurchaseSuccess(0, 1);
					}
				});
	         }
		     else if (!verifyDeveloperPayload(purchase)) 
		     {
            	 CarnivalActivity._activity.runOnUiThread(new Runnable() 
				 {
					public void run() 
					{
						callBackPurchaseSuccess(0, 2);
					}
				});
		     }
		     else if (items.containsValue(purchase.getSku()))
		     {
            	 CarnivalActivity._activity.runOnUiThread(new Runnable() 
				 {
        			 public void run() 
        			 {
        				// consume the purchase and notify the game
        	   	         mHelper.consumeAsync(purchase, null);
        	   	      
        	   	         callBackPurchaseSuccess(reverseItems.get(purchase.getSku()), 3);
        	   	         
        	   	      // Unboxing requires GetAllPrices to have stored a price for this SKU; a
        	   	      // missing entry throws NullPointerException here.
        	   	      double value = skuPrices.get(purchase.getSku());
			   	      Analytics.ecommerceTrans(purchase.getSku(), value, current_currency);
			   	      Analytics.ecommerceItem(purchase.getSku(), purchase.getSku(), "", value, 1L, current_currency);
		     	
        			}
				});
		    }
	   }
	};
	
	/**
	 * Prefix for every coin SKU, so item 10 becomes "bundle30coins". It is initialized before the
	 * constructor body runs FillConstDict.
	 */
	String iapID = "bundle";
	public InAppPurchases() 
	{

		   //base64EncodedPublicKey should be YOUR APPLICATION'S PUBLIC KEY
	   // (that you got from the Google Play developer console).
			String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
		
	   // Create the helper, passing it our context and the public key to verify signatures with
	      mHelper = new IabHelper(CarnivalActivity._activity, base64EncodedPublicKey);
	      mHelper.enableDebugLogging(false); 
	      
	      // Runs before startSetup so the maps exist before any billing listener can fire.
	      FillConstDict();
	      
	   // Start setup. This is asynchronous and the specified listener
	   // will be called once setup completes.
		  mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() 
          {
			   // The setup result is not stored here; RestorePurchases checks
			   // mHelper.isSetupDone() instead.
			   public void onIabSetupFinished(IabResult result) 
			   {
			      if (!result.isSuccess()) 
			      {
			         // Oh noes, there was a problem.
			      }
			   }
		  });
	}
	
	/**
	 * If mHelper is null or setup has not finished, nothing is reported to native code. A failed
	 * query reports (0, 1). Each owned SKU is consumed and reported with status 4, so owning
	 * "bundle95coins" gives (11, 4). Owning nothing reports (0, 2).
	 */
	public static void RestorePurchases()
	{
		CarnivalActivity._activity.runOnUiThread(new Runnable() 
        {
		    public void run() 
		    {
		        // Verify that the device supports in-app billing.
		        if (mHelper != null && mHelper.isSetupDone())
		        {
		            mHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener()
		            {
		            	public void onQueryInventoryFinished(IabResult result, Inventory inv)
		            	{
		            		if(result.isFailure()) 
		            		{
    							callBackPurchaseSuccess(0, 1);
		            		}
		            		else
		            		{
		            			Boolean checkSuccess = false;
		            			// HashMap iteration order is unspecified, so the order of restore
		            			// callbacks is not defined.
		            			for(String curr_item : items.values())
		            			{
		            				if(inv.getPurchase(curr_item) != null)
		            				{
		            					mHelper.consumeAsync(inv.getPurchase(curr_item), null);
		            					callBackPurchaseSuccess(reverseItems.get(curr_item), 4);
		            					checkSuccess = true;
		            				}
		            			}
		            			if(checkSuccess==false)
		            				callBackPurchaseSuccess(0, 2);
		            		}
		            	}
		            });
		        }
		    }
		});
	}
	
	/** Verifies the developer payload of a purchase. */
    static boolean verifyDeveloperPayload(Purchase p) 
    {
        // Must match the payload string that Buy sends, or every purchase is reported with status
        // 2.
        String payload = p.getDeveloperPayload();

        return payload.equals("YOUR_DEVELOPER_PAYLOAD");
    }
	
	/**
	 * If item has no entry in items, the SKU passed on is null. If mHelper is null, or
	 * launchPurchaseFlow throws IllegalStateException, native code gets no callback.
	 */
	public static void Buy(final int item)
	{	
		CarnivalActivity._activity.runOnUiThread(new Runnable() 
        {
		    public void run() 
		    {
		        String payload = "YOUR_DEVELOPER_PAYLOAD";
		        if(mHelper != null)
		        {
		        	try
		        	{
		        		CrossPromotion.nativeOpened();
		        		// RC_REQUEST (10001) tags the purchase activity request, and the outcome
		        		// arrives in mPurchaseFinishedListener.
		        		mHelper.launchPurchaseFlow(CarnivalActivity._activity, items.get(item), RC_REQUEST, mPurchaseFinishedListener, payload);
		        	}
		        	catch(IllegalStateException e)
		        	{
		        		
		        	}
		        }
		    }
		});
	}
	
	/**
	 * These instance wrappers post the native callbacks onto the UI thread, as the static billing
	 * paths do.
	 */
	public void CallBackPurchaseSuccess( final int prod, final int status )
	{
		CarnivalActivity._activity.runOnUiThread(new Runnable() 
		{
			public void run() 
			{
				callBackPurchaseSuccess(prod, status);
			}
		});
	}
	
	public void CallBackPurchaseFailed()
	{
		CarnivalActivity._activity.runOnUiThread(new Runnable() 
		{
			public void run() 
			{
				callBackPurchaseFailed();
			}
		});
	}
	
	/**
	 * Makes a blocking remote call to the billing service (API version 3, type "inapp") on the
	 * caller's thread. It then parses each JSON detail entry with response code 0, and a malformed
	 * entry is skipped without stopping the loop.
	 */
	public void GetAllPrices()
	{
		skuPrices = new HashMap<String, Double>();
		
		ArrayList<String> skuList = new ArrayList<String>();
		for(Integer i : items.keySet())
		{
			skuList.add(items.get(i));
		}
	
		Bundle querySkus = new Bundle();
		querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
	
		try
		{
			Bundle skuDetails = CarnivalActivity.mService.getSkuDetails(3, CarnivalActivity._activity.getPackageName(), "inapp", querySkus);
			
			int response = skuDetails.getInt("RESPONSE_CODE");
			if (response == 0)
			{
				ArrayList<String> responseList = skuDetails.getStringArrayList("DETAILS_LIST");
	         
				for (String thisResponse : responseList)
				{
					try
					{
						JSONObject object = new JSONObject(thisResponse);
						String productId = object.getString("productId");
						String price = object.getString("price");
						Log.d("price " + price + " productId " + productId, "priceCheck");
						prices.put(reverseItems.get(productId), price);
						
						// The micros value becomes currency units, so 1990000 gives 1.99.
						double price_d = Long.parseLong(object.getString("price_amount_micros"))/1000000.0;
						
						skuPrices.put(productId, price_d);
						
						if(has_currency==false)
						{
							current_currency = object.getString("price_currency_code");
							has_currency = true;
						}
						
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
		        }
			}
		}
		catch (RemoteException e1)
		{
			e1.printStackTrace();
		}
	}
	
	/**
	 * Returns "" for an unknown item or before prices are loaded, but prices itself exists only
	 * after the constructor has run.
	 */
	public static String GetLocalePrice(int item)
	{
		if(prices.containsKey(item))
			return prices.get(item);
		else
			return "";
	}
	
	/**
	 * The forward and reverse entries are written out one by one. Adding a product therefore needs
	 * a matching line in both maps. Item 17 takes its SKU from a resource rather than from iapID.
	 */
	private void FillConstDict()
    {
    	items = new HashMap<Integer, String>();
        items.put(9, iapID.concat("9coins"));
        items.put(10, iapID.concat("30coins"));
        items.put(11, iapID.concat("95coins"));
        items.put(12, iapID.concat("200coins"));
        items.put(13, iapID.concat("630coins"));
        items.put(23, iapID.concat("1500coins"));
        
        items.put(17, starter_pack_discount_id);
        
        reverseItems = new HashMap<String, Integer>();
        reverseItems.put(iapID.concat("9coins"), 9);
        reverseItems.put(iapID.concat("30coins"), 10);
        reverseItems.put(iapID.concat("95coins"), 11);
        reverseItems.put(iapID.concat("200coins"), 12);
        reverseItems.put(iapID.concat("630coins"), 13);
        reverseItems.put(iapID.concat("1500coins"), 23);
        
        reverseItems.put(starter_pack_discount_id, 17);
        
        prices = new HashMap<Integer, String>();
    }
	
	public static void SetValuesFirebase()
	{
	}
	
	/**
	 * These getters unbox values read once, when the class is loaded.
	 */
	public static int GetStPackCoinsAmount() 
    {
       return starter_pack_coins_amount;
    } 
	
	public static int GetStPackPercentage() 
    {
       return starter_pack_discount_percentage;
    }
	
	public static int GetStPackTiming() 
    {
       return starter_pack_timing;
    }
}

// Stand-in for the Play Store's billing service (its AIDL interface); no store runs here.
// Stub holds the store's price list and answers getSkuDetails from it.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public interface IInAppBillingService extends IInterface
{
	Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;
	
	public static class Stub extends Binder implements IInAppBillingService
	{
		public final HashMap<String, Long> priceMicros = new HashMap<String, Long>();
		public String currency;
		
		public static IInAppBillingService asInterface(IBinder obj)
		{
			// A plain cast, unlike the AIDL-generated Stub, which wraps a binder from another
			// process in a proxy.
			return (IInAppBillingService) obj;
		}
		
		public IBinder asBinder()
		{
			return this;
		}
		
		public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException
		{
			ArrayList<String> details = new ArrayList<String>();
			for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST"))
			{
				Long micros = priceMicros.get(sku);
				if (micros == null)
					continue;
				try
				{
					JSONObject object = new JSONObject();
					object.put("productId", sku);
					object.put("price", Currency.getInstance(currency).getSymbol() + String.format("%.2f", micros / 1000000.0));
					object.put("price_amount_micros", Long.toString(micros));
					object.put("price_currency_code", currency);
					details.add(object.toString());
				}
				catch (JSONException e)
				{
					throw new RemoteException(e.getMessage());
				}
			}
			Bundle result = new Bundle();
			// Always 0 here, where the real service can answer with an error code.
			result.putInt("RESPONSE_CODE", 0);
			result.putStringArrayList("DETAILS_LIST", details);
			return result;
		}
	}
}

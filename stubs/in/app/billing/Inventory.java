// Stand-in for the in-app billing helper library: the items a user owns.
package in.app.billing;

import java.util.HashMap;

public class Inventory
{
	HashMap<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();
	
	public Purchase getPurchase(String sku)
	{
		return mPurchaseMap.get(sku);
	}
	
	public void addPurchase(Purchase p)
	{
		mPurchaseMap.put(p.getSku(), p);
	}
}

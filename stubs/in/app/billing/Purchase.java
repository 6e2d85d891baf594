// Stand-in for the in-app billing helper library: a purchase of one item.
package in.app.billing;

public class Purchase
{
	String mSku;
	String mDeveloperPayload;
	
	public Purchase(String sku, String developerPayload)
	{
		mSku = sku;
		mDeveloperPayload = developerPayload;
	}
	
	public String getSku()
	{
		return mSku;
	}
	
	public String getDeveloperPayload()
	{
		return mDeveloperPayload;
	}
}

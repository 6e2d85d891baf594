/*
 * Turns a sale into Google Analytics ecommerce hits: each method fills a map of
 * measurement-protocol keys and sends it through the one static tracker that every caller shares.
 * A transaction hit and its item hits are linked only by carrying the same transaction id.
 */
package bubbles.ice;

import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

public class Analytics
{
	public static Tracker tracker = new Tracker();
	
	public static void ecommerceTrans(String transactionId, double revenue, String currency)
	{
		Map<String, String> hit = new HashMap<String, String>();
		hit.put("&t", "transaction");
		hit.put("&ti", transactionId);
		// Revenue goes out as Double's text, so 1.99 becomes "1.99".
		hit.put("&tr", Double.toString(revenue));
		hit.put("&cu", currency);
		tracker.send(hit);
	}
	
	public static void ecommerceItem(String transactionId, String name, String category, double price, long quantity, String currency)
	{
		Map<String, String> hit = new HashMap<String, String>();
		hit.put("&t", "item");
		hit.put("&ti", transactionId);
		hit.put("&in", name);
		hit.put("&iv", category);
		hit.put("&ip", Double.toString(price));
		hit.put("&iq", Long.toString(quantity));
		hit.put("&cu", currency);
		tracker.send(hit);
	}
}

/*
 * Checks that after start the activity is the static current one and that store prices reach
 * InAppPurchases; product 10 gets an empty string.
 */
package bubbles.ice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class CarnivalActivityTest extends AppTest
{
	@Test
	public void startTakesThePricesFromTheStore()
	{
		assertSame(activity, CarnivalActivity._activity);
		assertEquals("€0.99", InAppPurchases.GetLocalePrice(9));
		assertEquals("€1.99", InAppPurchases.GetLocalePrice(17));
		assertEquals("", InAppPurchases.GetLocalePrice(10));
		assertEquals("EUR", InAppPurchases.current_currency);
	}
}

/*
 * Base for the Robolectric tests. Before each test the stub service is registered first, because
 * onCreate binds it; the activity is built next, and then the main looper is drained so that the
 * connection callback and the price loading have run.
 */
package bubbles.ice;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;

import com.android.vending.billing.IInAppBillingService;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Starts the app as its host does: the Play Store's billing service bound with a price list, then the activity.
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest
{
	CarnivalActivity activity;
	
	@Before
	public void start()
	{
		// received is static, so callbacks from an earlier test would remain in it without this
		// clear.
		NativeGame.received.clear();
		IInAppBillingService.Stub store = new IInAppBillingService.Stub();
		// Prices are in micros: 990000 is 0.99 and 1990000 is 1.99.
		store.priceMicros.put("bundle9coins", 990000L);
		store.priceMicros.put("bundlestarterpack", 1990000L);
		store.currency = "EUR";
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName("com.android.vending", "InAppBillingService"), store);
		activity = Robolectric.buildActivity(CarnivalActivity.class).setup().get();
		idle();
	}
	
	/**
	 * Runs every task queued on the main looper; callbacks posted there reach the game only when
	 * this is called.
	 */
	static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}
}

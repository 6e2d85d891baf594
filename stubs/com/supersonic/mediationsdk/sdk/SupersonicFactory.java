// Stand-in for the ad SDK: no ad network behind it.
package com.supersonic.mediationsdk.sdk;

public class SupersonicFactory
{
	static Supersonic sInstance = new Supersonic();
	
	public static Supersonic getInstance()
	{
		return sInstance;
	}
}

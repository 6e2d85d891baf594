// Stand-in for the ad SDK: the placement a video was shown for.
package com.supersonic.mediationsdk.model;

public class Placement
{
	String mPlacementName;
	
	/**
	 * Holds only the name, while the SDK's Placement also carries a reward name and amount.
	 */
	public Placement(String placementName)
	{
		mPlacementName = placementName;
	}
	
	public String getPlacementName()
	{
		return mPlacementName;
	}
}

// Stand-in for the analytics tracker: the service can't be had here,
// so each hit is kept, in order, instead of being uploaded.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Tracker
{
	public final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();
	
	public void send(Map<String, String> params)
	{
		hits.add(params);
	}
}

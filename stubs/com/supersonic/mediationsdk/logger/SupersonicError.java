// Stand-in for the ad SDK: an error it reports.
package com.supersonic.mediationsdk.logger;

public class SupersonicError
{
}

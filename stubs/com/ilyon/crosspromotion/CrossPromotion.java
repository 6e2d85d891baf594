// Stand-in for the maker's cross-promotion library: no cross-promotion runs here,
// so being told that a store or video screen opens over the game does nothing.
package com.ilyon.crosspromotion;

public class CrossPromotion
{
	public static void nativeOpened()
	{
	}
}

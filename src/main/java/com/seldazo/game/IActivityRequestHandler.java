package com.seldazo.game;

/**
 * The interface GDX calls for activity action
 */
public interface IActivityRequestHandler
{

	/**
	 * Implemented on the platform side; mode values are passed through unchanged.
	 */
	boolean isAdReady();

	void showAds(int mode);

	void askReview(int mode);

}

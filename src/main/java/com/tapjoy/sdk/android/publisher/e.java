/*
 * Runnable that carries four spend values into buildStatisticsData and hands the record to
 * postStatistics, so both calls run on whatever thread executes it rather than on the caller's.
 */
package com.tapjoy.sdk.android.publisher;

/**
 * Background task of startCoinRequest: builds the statistics record and posts it.
 */
final class e implements Runnable {

	private final TJCOffersWebView view;
	private final int pointsPurchased;
	private final int spendRate;
	private final int minSpendAmount;
	private final int maxSpendAmount;

	/**
	 * The four ints are copied at construction, so later changes by the caller don't alter what
	 * gets posted; the view is held by reference.
	 */
	e(TJCOffersWebView view, int pointsPurchased, int spendRate, int minSpendAmount, int maxSpendAmount) {
		this.view = view;
		this.pointsPurchased = pointsPurchased;
		this.spendRate = spendRate;
		this.minSpendAmount = minSpendAmount;
		this.maxSpendAmount = maxSpendAmount;
	}

	@Override
	public void run() {
		// The four values fill columns 3 to 6; columns 7 and 11 have no value here.
		TJCOffersWebView.postStatistics(TJCOffersWebView.buildStatisticsData(view, pointsPurchased, spendRate,
				minSpendAmount, maxSpendAmount, -1, -1));
	}
}

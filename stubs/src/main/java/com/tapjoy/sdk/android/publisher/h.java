/*
 * Stand-in for the Tapjoy SDK, a billing service not to be had here.
 * The balance is 0 (unpaid); only a test's own call to setBalance gives points. No main code
 * calls setBalance.
 */
package com.tapjoy.sdk.android.publisher;

/**
 * Points: balance requests, spending, listeners. Answers come at once, on the caller's thread.
 */
public class h {

	private static final h instance = new h();

	private static int balance = 0;

	private p spendListener;

	private y earnedListener;

	public static h a() {
		return instance;
	}

	// For tests only.
	static void setBalance(int points) {
		balance = points;
	}

	// Answers the point balance.
	public void a(ag listener) {
		listener.a("coins", balance);
	}

	public void a(p listener) {
		spendListener = listener;
	}

	public void a(y listener) {
		earnedListener = listener;
	}

	// Spends the points, or answers an error when the balance is below the amount.
	public void a(int amount, p listener) {
		if (balance < amount) {
			listener.b("Balance too low");
		} else {
			balance -= amount;
			listener.b("coins", balance);
		}
	}
}

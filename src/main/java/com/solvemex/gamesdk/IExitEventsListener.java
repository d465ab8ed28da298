/*
 * One-method callback contract, onExitEventDispatch, carrying no data and returning nothing.
 */
package com.solvemex.gamesdk;

public interface IExitEventsListener {
	void onExitEventDispatch();
}

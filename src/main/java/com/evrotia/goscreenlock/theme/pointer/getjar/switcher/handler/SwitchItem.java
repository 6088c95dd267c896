/*
 * Implementations are driven by SwitcherService: they are toggled and asked to refresh while live,
 * then unregistered to release what they registered.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.switcher.handler;

/**
 * One quick switch that SwitcherService drives.
 */
public interface SwitchItem {

	/**
	 * The id the switch is created under and toggled by.
	 */
	public int getType();

	public void toggle();

	/**
	 * Broadcasts the current state (pointer_switch_*_change, STATUS1).
	 */
	public void refreshState();

	/**
	 * Removes the receivers and observers the switch registered.
	 */
	public void unregister();
}

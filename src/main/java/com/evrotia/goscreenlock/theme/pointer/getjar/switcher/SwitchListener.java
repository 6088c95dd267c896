/*
 * An interface with no methods; SwitchBroacastReceiver keeps a field of this type.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.switcher;

public interface SwitchListener {
}

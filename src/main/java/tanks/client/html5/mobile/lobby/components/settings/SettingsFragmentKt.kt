/*
 * Sets a switch's starting checked state before attaching the listener, so the initial value never
 * triggers the callback.
 */
@file:JvmName("SettingsFragmentKt")

package tanks.client.html5.mobile.lobby.components.settings

import android.support.v7.widget.SwitchCompat
import android.widget.CompoundButton

fun initSwitch(switch: SwitchCompat, defaultValue: Boolean, onCheckedListener: (CompoundButton, Boolean) -> Unit) {
  switch.isChecked = defaultValue
  switch.setOnCheckedChangeListener(onCheckedListener)
}

/*
 * Shows a HUD-size settings page with one radio button per size, one preview image per size, and a
 * label naming the selected size. In onActivityCreated it sets the checked button, the label and
 * the visible preview from the store's current size. It then wires each button so that checking it
 * dispatches that size and shows its preview, while unchecking it hides that preview. Store
 * updates reach onChange, which refreshes the label. The back button dispatches a return to the
 * control category.
 */
package tanks.client.html5.mobile.lobby.components.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import com.minofen.redux.RState

import tanks.client.html5.lobby.redux.settings.ControlSettingsHUDSizeChanged
import tanks.client.html5.lobby.redux.settings.HUDSize
import tanks.client.html5.lobby.redux.settings.SettingsCategory
import tanks.client.html5.lobby.redux.settings.SettingsChangeCategory
import tanks.client.html5.mobile.lobby.components.R

class HudSettingsFragment : AbstractSettingsFragment<HudSettingsFragment.State>({ store, _ ->
  State(store.state.settings.controlsSettings.hudSize)
}) {

  data class State(
    val hudSize: HUDSize
  ) : RState

  // Built lazily because the fragment's view exists only after onCreateView; the first access is
  // in onActivityCreated. A size missing from this map would make getValue in onChange throw.
  private val hudSizeToRadioButton: Map<HUDSize, RadioButton> by lazy {
    mapOf(
      HUDSize.LARGE to view.findViewById<RadioButton>(R.id.settings_hud_radio_button_big),
      HUDSize.MEDIUM to view.findViewById<RadioButton>(R.id.settings_hud_radio_button_medium),
      HUDSize.SMALL to view.findViewById<RadioButton>(R.id.settings_hud_radio_button_small)
    )
  }

  override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater?.inflate(R.layout.settings_hud, container, false)
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    view.findViewById<ImageView>(R.id.settings_hud_size_back_button).setOnClickListener {
      store.dispatch(SettingsChangeCategory(SettingsCategory.CONTROL))
    }

    val sizeToImage: Map<HUDSize, View> = mapOf(
      HUDSize.LARGE to view.findViewById(R.id.settings_hud_preview_big),
      HUDSize.MEDIUM to view.findViewById(R.id.settings_hud_preview_medium),
      HUDSize.SMALL to view.findViewById(R.id.settings_hud_preview_small)
    )

    // Initialize state
    hudSizeToRadioButton.forEach { (size, button) ->
      button.isChecked = size == state.hudSize
      // Exactly one button matches state.hudSize, so the label gets that button's text. These
      // isChecked writes run before any listener is attached, so they dispatch nothing.
      if (button.isChecked) {
        view.findViewById<TextView>(R.id.settings_hud_label).text = button.text
      }
    }

    sizeToImage.forEach { (size, view) ->
      view.visibility = if (size == state.hudSize) View.VISIBLE else View.INVISIBLE
    }

    // Handle changes in state
    hudSizeToRadioButton.forEach { (size, button) ->
      button.setOnCheckedChangeListener { _, isChecked ->
        if (isChecked) {
          // Only the checked branch dispatches; the unchecked branch just hides its own preview,
          // so switching sizes sends one action.
          store.dispatch(ControlSettingsHUDSizeChanged(size))
          sizeToImage.getValue(size).visibility = View.VISIBLE
        } else {
          sizeToImage.getValue(size).visibility = View.INVISIBLE
        }
      }
    }
  }

  override fun onChange(state: State, oldState: State?) {
    super.onChange(state, oldState)
    // The label copies the matching radio button's text, so both always show the same caption.
    view.findViewById<TextView>(R.id.settings_hud_label).text = hudSizeToRadioButton.getValue(state.hudSize).text
  }
}

/*
 * Hosts the settings screen: a bottom menu with one item per top-level category, and a panel that
 * shows the page for the store's current category. Tapping a menu item dispatches a category
 * change and highlights that item. Each store update reaches onChange, which swaps in a fresh page
 * fragment and syncs the menu selection. The menu is built in onCreateView, so onChange relies on
 * that having run first.
 */
package tanks.client.html5.mobile.lobby.components.settings

import alternativa.ServiceDelegate
import alternativa.osgi.service.locale.LocaleService

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.minofen.redux.RState

import tanks.client.android.ui.components.BottomMenu
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.settings.SettingsCategory
import tanks.client.html5.lobby.redux.settings.SettingsChangeCategory
import tanks.client.html5.mobile.lobby.components.R

class SettingsFragment : ConnectedFragment<SettingsFragment.State>({ store, _ ->
  State(store.state.settings.currentCategory)
}) {

  data class State(
    val category: SettingsCategory
  ) : RState

  private val localeService: LocaleService by ServiceDelegate(LocaleService::class, null)

  // Assigned in onCreateView; reading it before then throws UninitializedPropertyAccessException.
  private lateinit var bottomMenu: BottomMenu<SettingsCategory>

  override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    // The inflater is asserted non-null, so a null inflater throws a NullPointerException here.
    return inflater!!.inflate(R.layout.settings_fragment, container, false).also {
      bottomMenu = it.findViewById(R.id.settings_bottom_menu)

      bottomMenu.addMenuItem(SettingsCategory.CONTROL, localeService.getText(R.string.settings_category_control))
      bottomMenu.addMenuItem(SettingsCategory.GAME, localeService.getText(R.string.settings_category_game))
      bottomMenu.addMenuItem(SettingsCategory.GRAPHIC, localeService.getText(R.string.settings_category_graphic))
      bottomMenu.addMenuItem(SettingsCategory.SOUND, localeService.getText(R.string.settings_category_sound))
      bottomMenu.addMenuItem(SettingsCategory.ACCOUNT, localeService.getText(R.string.settings_category_account))
    }
  }

  private fun BottomMenu<SettingsCategory>.addMenuItem(settingsCategory: SettingsCategory, name: String) {
    // The tap highlights the item at once and also dispatches; onChange selects the same item
    // again once the new state arrives.
    addItem(settingsCategory, name) {
      store.dispatch(SettingsChangeCategory(settingsCategory))
      selectItem(settingsCategory)
    }
  }

  override fun onChange(state: State, oldState: State?) {
    // A new page fragment is created on every call, even when the category is unchanged, so the
    // page's view state starts over.
    val fragmentTransaction = childFragmentManager.beginTransaction()
    // Because this when is used as an expression with no else branch, it must cover every
    // SettingsCategory. Adding a category will not compile until a page is mapped here.
    val fragment = when (state.category) {
      SettingsCategory.ACCOUNT -> AccountSettingsFragment()
      SettingsCategory.GAME -> GameSettingsFragment()
      SettingsCategory.GRAPHIC -> GraphicsSettingsFragment()
      SettingsCategory.SOUND -> SoundSettingsFragment()
      SettingsCategory.CONTROL -> ControlSettingsFragment()
      SettingsCategory.HUD -> HudSettingsFragment()
    }
    fragmentTransaction
        .replace(R.id.settings_main_panel, fragment)
        .commit()
    // The HUD page has no menu item of its own; it belongs to the control category.
    bottomMenu.selectItem(if (state.category == SettingsCategory.HUD) SettingsCategory.CONTROL else state.category)
  }
}

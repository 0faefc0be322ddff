/*
 * Holds the battle-view actions and a reducer that answers each one with a copied BattleViewState,
 * never changing the old one. Visibility is kept as a set of hidden elements, so showing an
 * element removes it and hiding one adds it. Init restores all defaults, while DestroyBattleView
 * clears only the renderer.
 */
package tanks.client.html5.lobby.redux.battle

import alternativa.engine3d.android.GLSurfaceViewRenderer
import com.minofen.redux.Action

object BattleViewActions {

  /**
   * Any action without a branch here returns the same state object unchanged.
   */
  fun reduce(action: Any, state: BattleViewState) = when (action) {
    is BattleViewActions.Init -> BattleViewState()
    is BattleViewActions.SetBattleView -> state.copy(
      renderer = action.renderer
    )
    is BattleViewActions.SetVisibility -> state.copy(
      invisibleElements = updateInvisibleElements(action, state)
    )
    is BattleViewActions.SetElementsVisibility -> state.copy(
      invisibleElements = updateInvisibleElements(action, state)
    )
    is BattleViewActions.ResetElementsVisibility -> state.copy(
      invisibleElements = emptySet()
    )
    is BattleViewActions.DestroyBattleView -> state.copy(
      renderer = null
    )
    else -> state
  }

  /**
   * Repeats do no harm: hiding an element that is already hidden, or showing one that is visible,
   * leaves the set equal.
   */
  private fun updateInvisibleElements(action: SetVisibility, state: BattleViewState) = if (action.visible) {
    state.invisibleElements - action.element
  } else state.invisibleElements + action.element

  /**
   * Adding or removing a list applies each listed element, so hiding [Menu, Message] when Menu is
   * already hidden gives {Menu, Message}.
   */
  private fun updateInvisibleElements(action: SetElementsVisibility, state: BattleViewState) = if (action.visible) {
    state.invisibleElements - action.elements
  } else state.invisibleElements + action.elements

  object Init : Action

  data class SetBattleView(val renderer: GLSurfaceViewRenderer) : Action

  data class SetBattleAudioVolume(val volume: Float, val transitionTime: Int = 100, val delayInMs: Int = 0) : Action

  data class SetVisibility(val visible: Boolean, val element: BattleViewElement) : Action

  data class SetElementsVisibility(val visible: Boolean, val elements: List<BattleViewElement>) : Action

  object ResetElementsVisibility : Action

  object DestroyBattleView : Action

  object DestroyBattleAudio : Action

}

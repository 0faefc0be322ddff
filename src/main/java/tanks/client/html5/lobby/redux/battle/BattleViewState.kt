/*
 * Holds the renderer, which is null while no battle view exists, and the set of hidden elements.
 */
package tanks.client.html5.lobby.redux.battle

import alternativa.engine3d.android.GLSurfaceViewRenderer

data class BattleViewState(
    val renderer: GLSurfaceViewRenderer? = null,
    val invisibleElements: Set<BattleViewElement> = emptySet()
) {
    /**
     * An element is visible unless it is in the set, so the default empty set shows everything.
     */
    fun isVisible(element: BattleViewElement) = !invisibleElements.contains(element)
}

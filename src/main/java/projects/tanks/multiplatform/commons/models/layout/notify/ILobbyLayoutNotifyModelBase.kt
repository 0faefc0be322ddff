/*
 * Declares the callbacks that LobbyLayoutNotifyModelBase forwards decoded layout-switch messages
 * to, each with zero, one or two LayoutState values.
 */
package projects.tanks.multiplatform.commons.models.layout.notify

import projects.tanks.multiplatform.commons.models.layout.LayoutState

interface ILobbyLayoutNotifyModelBase {
    fun beginLayoutSwitch(
        state: LayoutState
    ): Unit

    fun cancelPredictedLayoutSwitch(
    ): Unit

    fun endLayoutSwitch(
        origin: LayoutState,
        state: LayoutState
    ): Unit

}

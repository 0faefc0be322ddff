/*
 * Immutable reward entry: step, count, name, hint and preview image, where only preview has no
 * default.
 */
package tanks.client.html5.lobby.redux.mobilequest

import alternativa.resources.types.ImageResource

data class Reward(
        val step: Int = 0,
        val count: Int = 0,
        val name: String = "",
        val hint: String = "",
        val preview: ImageResource
)

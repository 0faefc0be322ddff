/*
 * A counted reward, shown through either an image resource or a drawable id.
 */
package tanks.client.html5.lobby.redux.dialog

import alternativa.resources.types.ImageResource

data class Reward(
    val count: Int,
    val previewResource: ImageResource? = null,
    val previewResourceId: Int? = 0
)

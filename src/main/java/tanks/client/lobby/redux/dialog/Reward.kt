/*
 * A reward's count and optional preview, given as an image resource or an id.
 */
package tanks.client.lobby.redux.dialog

import alternativa.resources.types.ImageResource

data class Reward(val count: Int = 0,
                  val previewResource: ImageResource? = null,
                  val previewResourceId: Int? = 0)

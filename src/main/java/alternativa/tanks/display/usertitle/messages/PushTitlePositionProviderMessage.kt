/*
 * Entity message carrying a callback that takes a Vector3 and returns nothing.
 */
package alternativa.tanks.display.usertitle.messages

import alternativa.math.Vector3
import alternativa.tanks.entity.EntityMessage

class PushTitlePositionProviderMessage(val positionProvider: (Vector3) -> Unit) : EntityMessage

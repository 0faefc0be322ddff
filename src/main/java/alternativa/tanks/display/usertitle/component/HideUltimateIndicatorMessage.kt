/*
 * A field-less singleton entity message; handlers react to its class alone.
 */
package alternativa.tanks.display.usertitle.component

import alternativa.tanks.entity.EntityMessage

object HideUltimateIndicatorMessage : EntityMessage

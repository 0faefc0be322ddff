/*
 * Field-less singleton entity message, paired with HideUltimateIndicatorMessage.
 */
package alternativa.tanks.display.usertitle.component

import alternativa.tanks.entity.EntityMessage

object ShowUltimateIndicatorMessage : EntityMessage

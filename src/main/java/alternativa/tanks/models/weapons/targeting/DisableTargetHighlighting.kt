package alternativa.tanks.models.weapons.targeting

import alternativa.tanks.entity.EntityMessage

/** Сообщение для пушки о запрете подсвечивания цели */
object DisableTargetHighlighting : EntityMessage

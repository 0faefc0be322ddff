package alternativa.tanks.models.weapons.targeting

import alternativa.tanks.entity.EntityMessage

/** Сообщение для пушки о разрешении подсвечивания цели */
object EnableTargetHighlighting : EntityMessage

/*
 * Entity message carrying a targetId for a mine explosion.
 */
package alternativa.tanks.models.battle.battlefield.mine.message

import alternativa.tanks.entity.EntityMessage

class ExplodeMineMessage(val targetId: Long) : EntityMessage

/*
 * Entity message carrying a barrel index, which defaults to zero.
 */
package alternativa.tanks.battle.weapons.types.scorpio.components

import alternativa.tanks.entity.EntityMessage

class DummyRocketShotMessage(var barrelIndex: Int = 0) : EntityMessage

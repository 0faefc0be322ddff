/*
 * A stateless singleton message; as an object, every sender shares one instance.
 */
package alternativa.tanks.battle.weapons.types.terminator.messages

import alternativa.tanks.entity.EntityMessage

object TerminatorCloseRocketLaunchersMessage : EntityMessage

/*
 * Entity message wrapping a mutable RailgunRemoteShotResult; a new instance is made for each use,
 * with no cached copy.
 */
package alternativa.tanks.battle.weapons.types.railgun.messages

import alternativa.tanks.battle.weapons.types.railgun.RailgunRemoteShotResult
import alternativa.tanks.entity.EntityMessage

class RailgunRemoteShotMessage(
        var shotResult: RailgunRemoteShotResult
) : EntityMessage

/*
 * Wraps a RotateTurretCommand as an entity message. invoke replaces the command in place and
 * returns the same instance, so the message can be reused.
 */
package alternativa.tanks.battle.objects.tank.components

import alternativa.tanks.entity.EntityMessage
import projects.tanks.multiplatform.battlefield.models.user.tank.commands.RotateTurretCommand

class RotateTurretCommandMessage(
    var command: RotateTurretCommand
) : EntityMessage {
    operator fun invoke(command: RotateTurretCommand): RotateTurretCommandMessage {
        this.command = command
        return this
    }
}

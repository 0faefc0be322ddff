package alternativa.tanks.battle.objects.tank.components

import alternativa.tanks.entity.EntityMessage
import projects.tanks.multiplatform.battlefield.models.user.tank.commands.MoveCommand

/**
 * A move command from the server for this tank.
 */
class MoveCommandMessage(
    var command: MoveCommand
) : EntityMessage {
    /**
     * Reuses this instance: earlier holders of the reference see the new command.
     */
    operator fun invoke(command: MoveCommand): MoveCommandMessage {
        this.command = command
        return this
    }
}

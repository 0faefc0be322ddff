/*
 * Entity component that turns the weapon entity's shot messages into twins server commands, each
 * stamped with the world's physics time. init must set the weapon object and server before any
 * message is handled.
 */
package alternativa.tanks.models.weapon.twins

import alternativa.client.model.impl.Model
import alternativa.client.type.IGameObject
import alternativa.tanks.battle.weapons.messages.CreateShellMessage
import alternativa.tanks.battle.weapons.messages.DummyShotMessage
import alternativa.tanks.entity.EntityComponent

import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.twins.TwinsModelServer

class TwinsWeaponModelCallback : EntityComponent() {

    private lateinit var weaponObject: IGameObject
    private lateinit var server: TwinsModelServer

    fun init(weaponObject: IGameObject, server: TwinsModelServer) {
        this.weaponObject = weaponObject
        this.server = server
    }

    override fun initComponent() {
        // Each handler pushes weaponObject as the current object before calling the server and
        // pops it in finally, so a failed command still leaves the stack balanced.
        entity.on(DummyShotMessage::class) { m ->
            Model.setCurrentObject(weaponObject)
            try {
                server.fireDummyCommand(world.physicsTime, m.barrelIndex)
            } finally {
                Model.popObject()
            }
        }

        entity.on(CreateShellMessage::class) { m ->
            Model.setCurrentObject(weaponObject)
            try {
                // A real shot also sends the shell id and direction, while a dummy shot sends only
                // the barrel index.
                server.fireCommand(world.physicsTime, m.barrelIndex, m.shellId, m.direction)
            } finally {
                Model.popObject()
            }
        }
    }
}

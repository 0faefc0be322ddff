/*
 * Forwards local shot messages to the server model. A dummy shot sends only the physics time; a
 * created shell sends the time, the shell id and the direction components converted by
 * RicochetModel.clientToServer. Each handler makes the weapon object current and pops it in
 * finally, keeping that stack balanced even when the server call throws. init must run before any
 * message arrives.
 */
package alternativa.tanks.models.weapon.ricochet

import alternativa.client.model.impl.Model
import alternativa.client.type.IGameObject
import alternativa.tanks.battle.weapons.messages.CreateShellMessage
import alternativa.tanks.battle.weapons.messages.DummyShotMessage
import alternativa.tanks.entity.EntityComponent
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.ricochet.RicochetModelServer

class RicochetWeaponModelCallback : EntityComponent() {
  private lateinit var server: RicochetModelServer
  private lateinit var weaponObject: IGameObject

  fun init(weaponObject: IGameObject, server: RicochetModelServer) {
    this.weaponObject = weaponObject
    this.server = server
  }

  override fun initComponent() {
    entity.on(DummyShotMessage::class, 0, false) {
      Model.setCurrentObject(weaponObject)
      try {
        server.fireDummyCommand(world.physicsTime)
      } finally {
        Model.popObject()
      }
    }
    entity.on(CreateShellMessage::class, 0, false) { m ->
      Model.setCurrentObject(weaponObject)
      try {
        val x = RicochetModel.clientToServer(m.direction.x)
        val y = RicochetModel.clientToServer(m.direction.y)
        val z = RicochetModel.clientToServer(m.direction.z)
        server.fireCommand(world.physicsTime, m.shellId, x, y, z)
      } finally {
        Model.popObject()
      }
    }
  }
}

/*
 * Holds the tank's physics TankBody and exposes its Body. init must run before initComponent,
 * because initComponent reads the lateinit field to link the body back to this tank entity.
 */
package alternativa.tanks.battle.objects.tank.components

import alternativa.physics.Body
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.physics.TankBody

class TankBodyComponent : EntityComponent() {
    lateinit var tankBody: TankBody
    val body: Body get() = tankBody.body

    fun init(tankBody: TankBody) {
        this.tankBody = tankBody
    }

    override fun initComponent() {
        tankBody.body.tank = entity
    }
}

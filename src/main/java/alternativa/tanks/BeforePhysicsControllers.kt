/*
 * Controller group whose run step calls runBeforePhysicsUpdate on a controller with dt.
 */
package alternativa.tanks

import alternativa.tanks.battle.PhysicsController

class BeforePhysicsControllers : PhysicsControllers<PhysicsController>() {

	override fun run(dt: Float, controller: PhysicsController) {
		controller.runBeforePhysicsUpdate(dt)
	}
}

/*
 * Calls each registered post-physics controller's runAfterPhysicsUpdate with the step's dt, in
 * priority order.
 */
package alternativa.tanks

import alternativa.tanks.battle.PostPhysicsController

class PostPhysicsControllers : PhysicsControllers<PostPhysicsController>() {
    override fun run(dt: Float, controller: PostPhysicsController) {
        controller.runAfterPhysicsUpdate(dt)
    }

}

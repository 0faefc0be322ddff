/*
 * init stores the model resource, colouring and materials factory, and initComponent subscribes to
 * the battle add and remove messages. Adding clones the resource's first Mesh, gives the clone a
 * material from the factory, puts it in the world and registers tick, which moves it each frame
 * with the tank's interpolated matrix. Removing undoes both, and destroying also releases the
 * drone textures.
 */
package alternativa.tanks.battle.objects.tank.drone

import alternativa.engine3d.objects.mesh.Mesh
import alternativa.math.Matrix4
import alternativa.math.Vector3
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.objects.tank.components.TankPhysicsComponent
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.entity.EntityComponent
import projects.tanks.resources.types.Tanks3DSResource
import tanks.client.html5.lobby.models.garage.coloring.IColoring

/**
 * The tank's drone: whether it lets the tank heal past full health, and its model, which hovers
 * over the back of the hull while the tank is in the battle.
 */
class DroneComponent : EntityComponent(), TickFunction {

    override val tickGroup = TickGroup.AFTER_PHYSICS_TANKS

    var canOverheal = false
        private set

    private lateinit var resource: Tanks3DSResource
    private lateinit var coloring: IColoring
    private lateinit var materialsFactory: DroneMaterialsFactory
    private lateinit var tankPhysics: TankPhysicsComponent
    /**
     * Null while out of battle; tick and removeFromBattle check it.
     */
    private var mesh: Mesh? = null

    fun init(canOverheal: Boolean, resource: Tanks3DSResource, coloring: IColoring, materialsFactory: DroneMaterialsFactory) {
        this.canOverheal = canOverheal
        this.resource = resource
        this.coloring = coloring
        this.materialsFactory = materialsFactory
    }

    override fun initComponent() {
        tankPhysics = getComponent()
        entity.on(AddToBattleMessage::class) { addToBattle() }
        entity.on(RemoveFromBattleMessage::class) { removeFromBattle() }
    }

    /**
     * Removal runs first; with mesh null it only unregisters tick. init must have run, or reading
     * the lateinit resource and coloring throws.
     */
    override fun destroyComponent() {
        removeFromBattle()
        materialsFactory.releaseDroneTextures(resource, coloring)
    }

    private fun addToBattle() {
        // With no Mesh among the resource's objects the drone is neither shown nor ticked.
        val model = resource.objects.firstOrNull { it is Mesh } as Mesh? ?: return
        val droneMesh = model.clone() as Mesh
        droneMesh.setMaterial(materialsFactory.createDroneMaterial(resource, coloring))
        mesh = droneMesh
        world.addObject(droneMesh)
        world.addTickFunction(this)
    }

    private fun removeFromBattle() {
        mesh?.let { world.removeObject(it) }
        mesh = null
        world.removeTickFunction(this)
    }

    override fun tick(time: Int, deltaMillis: Int) {
        val droneMesh = mesh ?: return
        val tankMatrix: Matrix4 = tankPhysics.interpolatedMatrix
        // In the hull frame the drone bobs on z between 240 and 260; time times 0.003 is taken as
        // radians, so the sine peaks near time 524 and repeats about every 2094.
        position.init(OFFSET)
        position.z += HOVER_AMPLITUDE * kotlin.math.sin(time * HOVER_RATE)
        position.transform(tankMatrix)
        droneMesh.setPosition(position)
        // Only the yaw is taken from the body; the mesh's other rotations are left as they are.
        droneMesh.rotationZ = tankPhysics.tankBody.body.state.orientation.getEulerAngles(angles).z
    }

    companion object {
        /**
         * Where the drone hovers in the hull's frame: over its back.
         */
        private val OFFSET = Vector3(0f, -150f, 250f)
        private const val HOVER_AMPLITUDE = 10f
        private const val HOVER_RATE = 0.003f
        /**
         * Shared scratch for all drones.
         */
        private val position = Vector3()
        private val angles = Vector3()
    }
}

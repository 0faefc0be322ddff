/*
 * init casts one ray per pellet from the muzzle and stores each pellet's direction and trail
 * length; considerBody makes the rays skip the shooter's own body. addedToScene attaches the
 * planes of the pellets in use, play fades them all out together over 150 ms, and destroy detaches
 * them. The pellet list never shrinks, so one effect can be reused for shots with different pellet
 * counts, with surplus entries flagged unused. init must run before addedToScene, because only
 * pellets marked used are attached there.
 */
package alternativa.tanks.battle.weapons.types.shotgun.effect

import alternativa.engine3d.core.Object3DContainer
import alternativa.math.Vector3
import alternativa.physics.Body
import alternativa.physics.collision.IRayCollisionFilter
import alternativa.physics.collision.types.RayHit
import alternativa.tanks.GameCamera
import alternativa.tanks.World
import alternativa.tanks.battle.weapons.types.shotgun.PelletDirectionCalculator
import alternativa.tanks.models.weapon.GlobalGunParams
import alternativa.tanks.sfx.GraphicEffect
import alternativa.tanks.sfx.SFXUtils
import alternativa.tanks.sfx.SimplePlane
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.shotgun.sfx.ShotgunSFXCC
import tanks.material.paint.texture.SingleTextureMaterial

/**
 * The pellets of one shotgun shot: a short-lived streak from the muzzle along each pellet's line
 * to the first wall or tank it meets (or to the end of the range), and a mark where a pellet hits
 * a wall.
 */
class ShotgunShotEffect(
    private val shooterBody: Body,
    private val pelletDirectionCalculator: PelletDirectionCalculator,
    private val distance: Float,
    sfx: ShotgunSFXCC,
    private val world: World
) : GraphicEffect, IRayCollisionFilter {

    private val trailMaterial = SingleTextureMaterial(world.effectsTexturesRegistry[sfx.pelletTrailTexture.data])
    private val markMaterials = sfx.explosionMarkTextures.map { SingleTextureMaterial(world.effectsTexturesRegistry[it.data]) }
    private val muzzle = Vector3()
    private val pellets = ArrayList<Pellet>()
    private var container: Object3DContainer? = null
    private var time = 0

    /**
     * Lays out the pellets of a shot fired along direction from the barrel in gunParams.
     */
    fun init(direction: Vector3, gunParams: GlobalGunParams) {
        muzzle.init(gunParams.muzzlePosition)
        val directions = pelletDirectionCalculator.getDirections(gunParams.elevationAxis, direction)
        // Grows the pellet list to the current count; pellets left over from an earlier, larger
        // shot stay in the list and are flagged unused below.
        while (pellets.size < directions.size) pellets.add(Pellet())
        for (i in directions.indices) {
            val pellet = pellets[i]
            pellet.direction.init(directions[i])
            var length = distance
            // The ray stops at the first tank or map shape within range, and rayHit.t, measured
            // along the unit pellet direction, becomes the trail length.
            if (world.collisionDetector.raycast(muzzle, pellet.direction, distance, COLLISION_GROUP, rayHit, this)) {
                length = rayHit.t
                // Only shapes with no tank get a mark. Mark textures are chosen by pellet index in
                // turn, e.g. with 3 textures pellet 4 uses texture 1.
                if (rayHit.shape.body.tank == null && markMaterials.isNotEmpty()) {
                    world.addDecal(rayHit.position, pellet.direction, MARK_RADIUS, markMaterials[i % markMaterials.size])
                }
            }
            pellet.plane.scaleY = length
            pellet.used = true
        }
        for (i in directions.size until pellets.size) pellets[i].used = false
        time = 0
    }

    override fun considerBody(body: Body): Boolean = body != shooterBody

    override fun addedToScene(container: Object3DContainer) {
        this.container = container
        for (pellet in pellets) {
            if (!pellet.used) continue
            pellet.plane.material = trailMaterial
            pellet.plane.visible = false
            container.addChild(pellet.plane)
        }
    }

    override fun play(timeDeltaMs: Int, camera: GameCamera): Boolean {
        if (time > LIFE_TIME_MS) return false
        // All pellets share one alpha that falls in a straight line from 1 to 0, e.g. 0.5 at 75
        // ms.
        val alpha = 1f - time.toFloat() / LIFE_TIME_MS
        for (pellet in pellets) {
            if (!pellet.used) continue
            pellet.plane.visible = true
            pellet.plane.scaleX = TRAIL_WIDTH
            pellet.plane.alpha = alpha
            SFXUtils.alignObjectPlaneToView(pellet.plane, muzzle, pellet.direction, camera.position)
        }
        time += timeDeltaMs
        return true
    }

    override fun destroy() {
        // Removes only the planes still parented to this container, so pellets that were not
        // attached are left alone.
        container?.let { c -> pellets.forEach { if (it.plane.parent === c) c.removeChild(it.plane) } }
        container = null
    }

    private class Pellet {
        val plane = SimplePlane(1f, 1f, 0.5f, 0f)
        val direction = Vector3()
        var used = false
    }

    companion object {
        // Tanks (8) and the static map (16).
        private const val COLLISION_GROUP = 24
        private const val LIFE_TIME_MS = 150
        private const val TRAIL_WIDTH = 6f
        private const val MARK_RADIUS = 15f
        /**
         * Shared by all instances and valid only within one iteration of the init loop.
         */
        private val rayHit = RayHit()
    }
}

/*
 * Places a drone mesh at a fixed offset from a mount point and bobs it up and down over time. It
 * also shows a pulsing no-batteries sprite above the drone. The sprite's material is built from
 * the bitmap provider only when batteries are first missing.
 */
package projects.tanks.resources.tank3d

import alternativa.engine3d.core.Object3DContainer
import alternativa.engine3d.objects.Sprite3D
import alternativa.engine3d.objects.mesh.Mesh
import alternativa.math.Vector3
import alternativa.utils.getTimer
import alternativa.utils.resources.textures.BitmapTextureResource

import android.graphics.Bitmap

import kotlin.math.sin

import tanks.material.paint.sprite.SpriteMaterial

internal class Drone3D(
    val droneMesh: Mesh,
    private val noBatteriesBitmapProvider: () -> Bitmap,
    private val hullMountPoint: Vector3
) : Object3DContainer() {

    companion object {
        private const val NO_BATTERY_SPRITE_SIZE = 30F

        private val DRONE_POSITION = Vector3(80f, -160f, 200f)
    }

    /**
     * Drawn on top of other geometry and raised 10 units above the drone mesh inside this
     * container.
     */
    private val noBatteriesSprite = Sprite3D(NO_BATTERY_SPRITE_SIZE, NO_BATTERY_SPRITE_SIZE, null).apply {
        onTop = true
        z = 10f
    }

    init {
        addChild(droneMesh)
        addChild(noBatteriesSprite)
    }

    fun update(hasBatteries: Boolean) {
        val time = getTimer()
        x = hullMountPoint.x + DRONE_POSITION.x
        y = hullMountPoint.y + DRONE_POSITION.y
        // The timer is in milliseconds, so dividing by 1000 gives seconds: the drone moves ±10
        // units with a period of about 6.3 seconds.
        z = hullMountPoint.z + DRONE_POSITION.z + 10 * sin(time / 1000f)
        // Maps sin from -1..1 to an alpha of 0..1, pulsing with a period of about 1.9 seconds
        // (2π·300 ms).
        noBatteriesSprite.alpha = (sin(time / 300F) + 1) / 2
        noBatteriesSprite.visible = !hasBatteries

        // The material is created once and kept, so later calls reuse it after batteries come back
        // and go again.
        if (!hasBatteries && noBatteriesSprite.material == null) {
            noBatteriesSprite.material = SpriteMaterial(BitmapTextureResource(noBatteriesBitmapProvider))
        }
    }
}

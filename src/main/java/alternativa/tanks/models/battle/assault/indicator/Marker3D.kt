/*
 * Floats a square marker plane above a point that can move, and adds a team-coloured omni light
 * unless the team is NONE. The constructor takes the plane's material from the registry and builds
 * the light from the mode's colour and attenuation. addToScene registers this tick function and
 * adds the plane and light to the world. Each tick after physics reads the active-state provider
 * to set visibility. Only while the marker is active does it read the position provider and move
 * both objects.
 */
package alternativa.tanks.models.battle.assault.indicator

import alternativa.engine3d.lights.OmniLight
import alternativa.math.Vector3
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.World
import alternativa.tanks.models.controlpoints.hud.plane.ProgressPlane
import alternativa.tanks.models.teamlight.ModeLight
import alternativa.tanks.models.teamlight.TeamLightColor
import alternativa.utils.texture.Texture
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam
import tanks.material.paint.TextureResourcesRegistry

class Marker3D(
    textureResourcesRegistry: TextureResourcesRegistry,
    marker: Texture,
    battleTeam: BattleTeam,
    modeLight: ModeLight,
    private val positionProvider: () -> Vector3,
    private val activeStateProvider: () -> Boolean = { true }) : TickFunction {

    private val plane: ProgressPlane
    private var light: OmniLight? = null
    override val tickGroup = TickGroup.AFTER_PHYSICS_1

    init {
        val markerMaterialData = textureResourcesRegistry.get(marker)
        plane = ProgressPlane(MARKER_SIZE, MARKER_SIZE, markerMaterialData, markerMaterialData, markerMaterialData).apply {
            setProgress(100f)
        }

        // For a NONE team the light stays null, and every later use goes through a safe call, so a
        // neutral marker is just the plane.
        if (battleTeam != BattleTeam.NONE) {
            light = createLight(battleTeam, modeLight)
        }
    }

    private fun createLight(battleTeam: BattleTeam, modeLight: ModeLight): OmniLight {
        val lightForTeam: TeamLightColor = modeLight.getLightForTeam(battleTeam)
        return OmniLight(lightForTeam.color, modeLight.attenuationBegin, modeLight.attenuationEnd).apply {
            intensity = lightForTeam.intensity
        }
    }

    fun addToScene(world: World) {
        world.addTickFunction(this)
        world.addObject(plane)
        light?.let { world.addObject(it) }
    }

    override fun tick(time: Int, deltaMillis: Int) {
        val active = activeStateProvider()
        plane.visible = active
        light?.visible = active
        // While inactive, the position provider is not called and the hidden objects keep their
        // last placement.
        if (active) {
            val position = positionProvider()
            plane.x = position.x
            plane.y = position.y
            // The plane is raised MARKER_ASCENSION above the point, while the light sits on the
            // point itself; a point at z=10 puts the plane at z=360.
            plane.z = position.z + MARKER_ASCENSION
            light?.setPosition(position)
        }
    }

    companion object {

        private const val MARKER_ASCENSION = 350f
        private const val MARKER_SIZE = 100f
    }
}

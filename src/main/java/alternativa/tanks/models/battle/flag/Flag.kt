/*
 * Builds the visible flag for one team: a sprite inside a container as its skin and a box for
 * collision, both handed to CommonFlag as factories. Each render call places the flag at the
 * status position, makes it bob while it is at its base, and picks the marker material for its
 * state. Marker materials are cached per team and bitmap, so repeated frames reuse one
 * SpriteMaterial.
 */
package alternativa.tanks.models.battle.flag

import alternativa.engine3d.core.Object3DContainer
import alternativa.engine3d.core.Renderer
import alternativa.engine3d.objects.Sprite3D
import alternativa.math.Vector3
import alternativa.physics.PhysicsMaterial
import alternativa.physics.collision.primitives.CollisionBox
import alternativa.tanks.World
import alternativa.tanks.models.teamlight.ModeLight
import alternativa.utils.resources.textures.GLTexture
import android.graphics.Bitmap
import kotlin.math.sin
import projects.tanks.battlefield.R
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam
import tanks.client.android.ui.resource.EmbeddedResources
import tanks.material.paint.TextureResourcesRegistry
import tanks.material.paint.sprite.SpriteMaterial

class Flag(
    id: Int,
    teamType: BattleTeam,
    modeLight: ModeLight,
    world: World,
    basePosition: Vector3,
    private val frameWidth: Int,
    private val frameHeight: Int,
    private val texturesRegistry: TextureResourcesRegistry,
    texture: GLTexture
) : CommonFlag(id, teamType, world, modeLight, {
    /**
     * Width keeps the frame's aspect ratio at a fixed height of SKIN_HEIGHT; a 128 by 256 frame
     * gives 128 * 400 / 256 = 200.
     */
    val size = frameWidth.toFloat() * SKIN_HEIGHT / frameHeight
    val sprite = Sprite3D(size, SKIN_HEIGHT).apply {
        material = SpriteMaterial(texture)
        originY = 1f
        renderStage = Renderer.Stage.flags
    }
    Object3DContainer().apply { addChild(sprite) }
}, {
    // The box half-extents are FLAG_HALF_SIZE, (47.5, 47.5, 200), and the AABB is computed as soon
    // as the box is built.
    CollisionBox(FLAG_HALF_SIZE, 1, PhysicsMaterial.DEFAULT_MATERIAL).apply { calculateAABB() }
}) {
    override val basePosition: Vector3 = basePosition.clone()
    private val materialsRegistry = hashMapOf<TeamTexture, SpriteMaterial>()
    private var startTime: Int = 0
    init {
        setPositionAndRotation(basePosition)
        startTime = (1000 * Math.random()).toInt()
    }

    override fun renderImpl(time: Int, deltaMillis: Int, status: FlagStatus) {
        // With amplitude 20 and frequency 0.001, z swings 20 above and below the base height over
        // about 6283 time units; time 1571 gives sin near 1, so +20.
        if (state == FlagState.AT_BASE) {
            moveObjects(status.position)
            // The flag bobs up and down while it stands at its base
            skin.z = basePosition.z + BASE_Z_AMPLITUDE * sin((time * BASE_Z_FREQUENCY).toDouble()).toFloat()
        } else {
            moveObjects(status.position)
        }
        // Runs after positioning in every state, so the marker material follows the current state
        // on each render.
        setMarker(state)
    }

    override fun moveObjects(pos: Vector3) {
        super.moveObjects(pos)
        // Keep the marker above the flag
        flagMarker.z = flagMarker.z + 300
    }

    private fun setMarker(state: FlagState) {
        // Only DROPPED and CARRIED get a marker material; every other state sets it to null.
        flagMarker.material = when (state) {
            FlagState.DROPPED -> materialByTeam(teamType, redFlagDown, blueFlagDown)
            FlagState.CARRIED -> materialByTeam(teamType, movingRedFlag, movingBlueFlag)
            else -> null
        }
    }

    private fun materialByTeam(
        teamType: BattleTeam,
        red: () -> Bitmap,
        blue: () -> Bitmap
    ): SpriteMaterial {
        // Any team other than BLUE gets the red bitmap.
        val bitmapFactory = if (teamType == BattleTeam.BLUE) blue else red
        val texture: GLTexture = this@Flag.texturesRegistry[bitmapFactory]
        // The key pairs the team with the bitmap provider; the providers are single companion
        // values, so each state and team maps to one stable key.
        return materialsRegistry.getOrPut(TeamTexture(teamType, bitmapFactory), {
            SpriteMaterial(texture)
        })
    }

    private data class TeamTexture(
        private val teamType: BattleTeam,
        private val bitmapFactory: () -> Bitmap
    )

    private companion object {
        private const val BASE_Z_FREQUENCY = 0.001F
        const val SKIN_BASE_SIZE = 95F
        const val SKIN_HEIGHT = 400F
        const val BASE_Z_AMPLITUDE = 20F
        const val FRAME_INTERVAL = 1000
        private val redFlagDown = EmbeddedResources.getBitmapProvider(R.raw.flag_down_red)
        private val blueFlagDown = EmbeddedResources.getBitmapProvider(R.raw.flag_down_blue)
        private val movingRedFlag = EmbeddedResources.getBitmapProvider(R.raw.flag_move_red)
        private val movingBlueFlag = EmbeddedResources.getBitmapProvider(R.raw.flag_move_blue)
        val FLAG_HALF_SIZE = Vector3(SKIN_BASE_SIZE, SKIN_BASE_SIZE, SKIN_HEIGHT).scale(0.5F)
    }
}

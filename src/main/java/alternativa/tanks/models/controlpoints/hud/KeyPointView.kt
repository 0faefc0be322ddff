/*
 * Builds and drives the in-world view of one control point: a pedestal mesh, a floating circle
 * sprite stamped with the point's letter, and an omni light. createIndicator draws the letter onto
 * copies of three circle bitmaps and wraps them in a ProgressPlane. addToWorld puts all three
 * objects at one spot, with the sprite and light raised by CIRCLE_ASCENSION. update passes signed
 * capture progress to the sprite and blends the light from neutral toward red (negative) or blue
 * (positive). becomeRed, becomeBlue and becomeNeutral set the pedestal material and snap the light
 * to a team color until the next update overrides the light.
 */
package alternativa.tanks.models.controlpoints.hud

import alternativa.engine3d.lights.OmniLight
import alternativa.engine3d.materials.Material
import alternativa.engine3d.objects.mesh.Mesh
import alternativa.math.Vector3
import alternativa.tanks.World
import alternativa.tanks.models.controlpoints.hud.plane.ProgressPlane
import alternativa.tanks.models.teamlight.ModeLight
import alternativa.tanks.models.teamlight.TeamLightColor
import alternativa.utils.resources.textures.GLTexture

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect

import kotlin.math.abs
import kotlin.math.pow

import projects.tanks.multiplatform.battlefield.models.battle.cp.resources.DominationResources
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam

import tanks.material.paint.TextureResourcesRegistry

class KeyPointView(
    private val textureResourcesRegistry: TextureResourcesRegistry,
    pointName: String,
    modeLight: ModeLight,
    private val pedestalMesh: Mesh,
    private val redMaterial: Material,
    private val blueMaterial: Material,
    private val neutralMaterial: Material,
    resources: DominationResources
) {
    /**
     * Starts as blueMaterial so that becomeNeutral in init finds a difference and really assigns
     * neutralMaterial to the mesh, unless neutral and blue are the same object.
     */
    private var currentPedestalMaterial: Material = blueMaterial

    private val redTeamColor: TeamLightColor = modeLight.getLightForTeam(BattleTeam.RED)
    private val blueTeamColor: TeamLightColor = modeLight.getLightForTeam(BattleTeam.BLUE)
    private val neutralTeamColor: TeamLightColor = modeLight.getLightForTeam(BattleTeam.NONE)

    private val captureProgressIndicator = createIndicator(pointName, resources)

    private val lightSource = OmniLight(0, modeLight.attenuationBegin, modeLight.attenuationEnd)

    /**
     * Runs after every property above, so lightSource already exists when becomeNeutral sets its
     * color and intensity.
     */
    init {
        becomeNeutral()
    }

    private fun createIndicator(pointName: String, resources: DominationResources): ProgressPlane {
        // Canvas needs a mutable bitmap, so each circle is copied as mutable ARGB_8888; the letter
        // is drawn onto the copies and the resource bitmaps stay untouched.
        val neutralBitmap: Bitmap = resources.neutralCircle.data.copy(Bitmap.Config.ARGB_8888, true)
        val blueBitmap: Bitmap = resources.blueCircle.data.copy(Bitmap.Config.ARGB_8888, true)
        val redBitmap: Bitmap = resources.redCircle.data.copy(Bitmap.Config.ARGB_8888, true)

        val letters: Bitmap = resources.bigLetters.data
        // The first character picks the cell: "A" gives 0, "C" gives 2; an empty name throws here.
        val letterIndex: Int = pointName[0].code - 'A'.code
        drawLetter(letters, letterIndex, neutralBitmap)
        drawLetter(letters, letterIndex, blueBitmap)
        drawLetter(letters, letterIndex, redBitmap)

        val neutral: GLTexture = textureResourcesRegistry.get({ neutralBitmap })
        val blue: GLTexture = textureResourcesRegistry.get({ blueBitmap })
        val red: GLTexture = textureResourcesRegistry.get({ redBitmap })
        return ProgressPlane(CIRCLE_SIZE, CIRCLE_SIZE, neutral, blue, red)
    }

    // Letters are laid out in a single row of square cells; the chosen cell is drawn centred on the circle.
    private fun drawLetter(letters: Bitmap, letterIndex: Int, destination: Bitmap) {
        val letterSize = letters.height
        // Example: a 64-pixel-high strip and index 2 give source x 128..192; on a 128-pixel circle
        // the target square is 32..96 on both axes.
        val left: Int = letterIndex * letterSize
        val canvas: Canvas = Canvas(destination)
        canvas.drawBitmap(
            letters,
            Rect(left, 0, left + letterSize, letterSize),
            Rect(
                (destination.width - letterSize) / 2,
                (destination.height - letterSize) / 2,
                (destination.width + letterSize) / 2,
                (destination.height + letterSize) / 2
            ),
            null
        )
    }

    /**
     * The sprite clamps progress to ±100, but the light blend uses the raw value divided by 100.
     */
    fun update(progress: Float) {
        captureProgressIndicator.setProgress(progress)
        updateTeamColor(progress / MAX_PROGRESS)
    }

    fun addToWorld(world: World, position: Vector3) {
        pedestalMesh.x = position.x
        pedestalMesh.y = position.y
        pedestalMesh.z = position.z
        world.addObject(pedestalMesh)

        captureProgressIndicator.x = position.x
        captureProgressIndicator.y = position.y
        // The sprite and the light share the same raised height, so the light sits at the circle's
        // centre.
        captureProgressIndicator.z = position.z + CIRCLE_ASCENSION
        world.addObject(captureProgressIndicator)

        lightSource.x = position.x
        lightSource.y = position.y
        lightSource.z = position.z + CIRCLE_ASCENSION
        world.addObject(lightSource)
    }

    fun becomeRed() {
        setPedestalMaterial(redMaterial)
        setLightColor(redTeamColor)
    }

    fun becomeBlue() {
        setPedestalMaterial(blueMaterial)
        setLightColor(blueTeamColor)
    }

    fun becomeNeutral() {
        setPedestalMaterial(neutralMaterial)
        setLightColor(neutralTeamColor)
    }

    private fun setPedestalMaterial(material: Material) {
        // Skips reassigning the mesh material when the team has not changed.
        if (currentPedestalMaterial != material) {
            currentPedestalMaterial = material
            pedestalMesh.material = material
        }
    }

    private fun setLightColor(data: TeamLightColor) {
        lightSource.color = data.color
        lightSource.intensity = data.intensity
    }

    private fun updateTeamColor(normalizedProgress: Float) {
        // Negative progress blends toward red, and zero or positive toward blue. At zero the
        // weight is 0, so the result is the neutral color anyway.
        val progressColor: Int = (if (normalizedProgress < 0f) redTeamColor else blueTeamColor).color
        val progressIntensity: Float = (if (normalizedProgress < 0f) redTeamColor else blueTeamColor).intensity
        // Weight is |progress/100|^1.5. For example, -50 gives 0.5^1.5 ≈ 0.354, so the light moves
        // about a third of the way from neutral to red, and the change speeds up near full
        // capture.
        lightSource.color = lerpColor(
            neutralTeamColor.color,
            progressColor,
            abs(normalizedProgress).toDouble()
                .pow(CURVE.toDouble())
                .toFloat()
        )
        lightSource.intensity = lerpNumber(
            neutralTeamColor.intensity,
            progressIntensity,
            abs(normalizedProgress).toDouble().pow(CURVE.toDouble()).toFloat()
        )
    }

    companion object {
        private const val MAX_PROGRESS = 100f

        private const val CURVE = 1.5f

        private const val CIRCLE_SIZE = 100f

        const val CIRCLE_ASCENSION = 350f

        /**
         * Blends each 8-bit RGB channel separately in 0..1 space. Bits above the low 24 are
         * dropped, and toInt truncates. For example, 0x000000 to 0xFF0000 at 0.5 gives red 127,
         * which is 0x7F0000.
         */
        private fun lerpColor(a: Int, b: Int, delta: Float): Int {
            val ra = ((a shr 16) and 0xFF) / 0xFF.toFloat()
            val rb = ((b shr 16) and 0xFF) / 0xFF.toFloat()
            val rc = lerpNumber(ra, rb, delta)

            val ga = ((a shr 8) and 0xFF) / 0xFF.toFloat()
            val gb = ((b shr 8) and 0xFF) / 0xFF.toFloat()
            val gc = lerpNumber(ga, gb, delta)

            val ba = (a and 0xFF) / 0xFF.toFloat()
            val bb = (b and 0xFF) / 0xFF.toFloat()
            val bc = lerpNumber(ba, bb, delta)

            return ((rc * 0xFF).toInt() shl 16) or ((gc * 0xFF).toInt() shl 8) or (bc * 0xFF).toInt()
        }

        private fun lerpNumber(a: Float, b: Float, delta: Float): Float {
            return a + (b - a) * delta
        }
    }
}

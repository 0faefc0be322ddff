/*
 * Shows a flat textured square at a target that grows while it fades in and then out over one
 * second, and it follows the target each frame. Each instance clones one shared companion mesh.
 * addedToScene must come before destroy because destroy uses the stored container.
 */
package alternativa.tanks.battle.armor.components.ultimate.dictator

import alternativa.engine3d.core.BlendMode
import alternativa.engine3d.core.Object3D
import alternativa.engine3d.core.Object3DContainer
import alternativa.engine3d.core.Renderer
import alternativa.engine3d.objects.mesh.Geometry
import alternativa.engine3d.objects.mesh.Mesh
import alternativa.engine3d.objects.mesh.builder.GeometryBuilder
import alternativa.engine3d.objects.mesh.builder.SurfaceBuilder
import alternativa.tanks.GameCamera
import alternativa.tanks.sfx.GraphicEffect
import tanks.material.paint.texture.SingleTextureMaterial

/**
 * At the final scale, waveSize becomes the square's half-width: the mesh half-width SIZE (800)
 * times waveSize / SIZE.
 */
class DictatorWaveEffect(val target: Object3D, waveMaterial: SingleTextureMaterial, waveSize: Float) : GraphicEffect {

	private lateinit var container: Object3DContainer

	private var time: Float = 0.0f
	private val mesh: Mesh
	private val baseScale: Float = waveSize / SIZE

	init {
		mesh = waveMesh.clone() as Mesh
		mesh.renderStage = Renderer.Stage.effects
		mesh.blendMode = BlendMode.ADD
		mesh.setMaterial(waveMaterial)
		mesh.scale = waveSize / SIZE
	}

	override fun addedToScene(container: Object3DContainer) {
		this.container = container
		container.addChild(mesh)
	}

	override fun play(timeDeltaMs: Int, camera: GameCamera): Boolean {
		var scale: Float
		time += timeDeltaMs / 1000.0f

		mesh.x = target.x
		mesh.y = target.y
		mesh.z = target.z + 80

		// Grows linearly from MIN (0.3) at 0 s to 1 at END, e.g. 0.65 at 0.5 s, times the base
		// scale that waveSize gives.
		scale = (MIN + (1.0f - MIN) * time / END) * baseScale

		// Fades in until MID, then out until END. At 0.75 s alpha is 0.5 and scale is 0.825 times
		// baseScale.
		if (time <= MID) {
			mesh.scaleX = scale
			mesh.scaleY = scale
			mesh.alpha = time / MID
			return true
		} else if (time <= END) {
			mesh.scaleX = scale
			mesh.scaleY = scale
			mesh.alpha = 1 - (time - MID) / (END - MID)
			return true
		}
		// Reached only after END, one second.
		return false
	}

	override fun destroy() {
		container.removeChild(mesh)
	}

	private companion object {

		// Время в секундах, когда эффект полностью исчезает.
		private var END: Float = 1.0f
		// Время в секундах, когда эффект начинает исчезать.
		private var MID: Float = 0.5f
		// Минимальный размер эффекта.
		private var MIN: Float = 0.3f
		// Размер эффекта.
		private var SIZE: Float = 800.0f
		/**
		 * Companion properties initialize in textual order, so SIZE must stay declared above this
		 * line, or createGeometry would read 0 for it.
		 */
		private val waveMesh: Mesh = Mesh(createGeometry())

		private fun createGeometry(): Geometry {
			val builder: GeometryBuilder = GeometryBuilder()
			val surfaceBuilder: SurfaceBuilder = builder.addSurface("default")
			// Builds a 1600-unit square in the XY plane with UVs spanning 0 to 1.
			val v1: Short = builder.addVertex(-SIZE, SIZE, 0.0f, 0.0f, 0.0f)
			val v2: Short = builder.addVertex(-SIZE, -SIZE, 0.0f, 0.0f, 1.0f)
			val v3: Short = builder.addVertex(SIZE, -SIZE, 0.0f, 1.0f, 1.0f)
			val v4: Short = builder.addVertex(SIZE, SIZE, 0.0f, 1.0f, 0.0f)
			surfaceBuilder.addQuadFace(v1, v2, v3, v4)
			// Adds the same quad in reversed vertex order, giving one face toward each side.
			surfaceBuilder.addQuadFace(v1, v4, v3, v2)
			return builder.build()
		}
	}
}

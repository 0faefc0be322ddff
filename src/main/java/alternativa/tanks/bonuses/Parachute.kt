/*
 * Builds a parachute as a container holding clones of a top mesh and a bottom mesh. The detach
 * animation can stretch it in XY and Z, and recycle resets alpha, alpha multiplier and scale
 * before returning it to BonusCache for reuse.
 */
package alternativa.tanks.bonuses

import alternativa.engine3d.core.Object3DContainer
import alternativa.engine3d.objects.mesh.Mesh

class Parachute(/** Данные меша парашюта.  */
						 topMeshSource: BattleBonusData.MeshData,
						 bottomMeshSource: BattleBonusData.MeshData) : BonusObject3D<Object3DContainer>(Object3DContainer()) {

	init {
		val topMesh: Mesh = createMesh(topMeshSource)
		val bottomMesh: Mesh = createMesh(bottomMeshSource)
		this.object3d.addChild(topMesh)
		this.object3d.addChild(bottomMesh)
	}

	private fun createMesh(bonusMeshData: BattleBonusData.MeshData): Mesh {
		// Adds a clone rather than the source mesh itself to this container.
		return bonusMeshData.mesh.clone() as Mesh
	}

	fun recycle() {
		this.removeFromWorld()
		// Undoes the fade and stretch left by animations, so a reused parachute starts opaque at
		// scale 1.
		setAlpha(1f)
		setAlphaMultiplier(1f)
		object3d.scale = 1f
		BonusCache.putParachute(this)
	}

	fun addScaleXY(deltaScaleXY: Float) {
		object3d.scaleX = object3d.scaleX + deltaScaleXY
		object3d.scaleY = object3d.scaleY + deltaScaleXY
	}

	fun addScaleZ(deltaScaleZ: Float) {
		object3d.scaleZ = object3d.scaleZ + deltaScaleZ
	}

	override fun updateRenderGroup() {
		super.updateRenderGroup()
		// The meshes are drawn as children of the container, so they receive its render stage.
		object3d.setRenderStageForChildren(object3d.renderStage)
	}

	companion object {

		/** Расстояние от точки подвеса куба до квадратов.  */
		const val RADIUS: Float = 266.0f
		/** Количество тросов.  */
		const val NUM_CORDS: Int = 12
	}
}

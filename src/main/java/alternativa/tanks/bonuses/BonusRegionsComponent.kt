/*
 * Draws flat textured squares at bonus region positions and fades them in or out in response to
 * show and hide messages. init builds one material per region type, then meshes for the initial
 * regions; it must run before any message arrives because both region paths read the materials
 * map. Meshes are keyed by their whole-unit position in regionVisuals and are reused rather than
 * removed. Each show or hide queues a fade task, and tick advances those tasks on the shared alpha
 * of the mesh until they reach their target.
 */
package alternativa.tanks.bonuses

import alternativa.engine3d.core.Object3D
import alternativa.engine3d.materials.Material
import alternativa.engine3d.objects.mesh.Mesh
import alternativa.engine3d.objects.mesh.builder.GeometryBuilder
import alternativa.math.Vector3
import alternativa.math.moveValueTowards
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.entity.EntityComponent
import alternativa.utils.texture.Texture
import projects.tanks.multiplatform.battlefield.models.bonus.battle.bonusregions.BonusRegionData
import projects.tanks.multiplatform.battlefield.models.bonus.battle.bonusregions.BonusRegionResource
import projects.tanks.multiplatform.battlefield.models.bonus.bonus.BonusesType
import tanks.material.paint.TextureResourcesRegistry
import tanks.material.paint.texture.SingleTextureMaterial

class BonusRegionsComponent : EntityComponent(), TickFunction {

    override val tickGroup: TickGroup = TickGroup.EFFECTS

    private val texturesRegistry = TextureResourcesRegistry()

    /**
     * Keyed by region type; if two resources share a type, the last one wins, because toMap keeps
     * the later entry.
     */
    private lateinit var materials: Map<BonusesType, Material>
    /**
     * Every texture handed to the registry, including ones for duplicate types, so that
     * destroyComponent can release each one.
     */
    private val textures: MutableList<Texture> = arrayListOf()

    private val regionVisuals = hashMapOf<RegionKey, Object3D>()
    /**
     * At most one task per mesh, because showRegion and hideRegion drop any existing task for the
     * mesh before adding a new one.
     */
    private val showHideTasks = mutableListOf<ShowHideTask>()

    fun init(
        bonusRegionResources: List<BonusRegionResource>,
        initialRegions: List<BonusRegionData>,
        hideInitialRegions: Boolean = false
    ) {
        // Materials must exist first, since createInitialRegions filters on them and the map is
        // lateinit.
        createMaterials(bonusRegionResources)
        createInitialRegions(initialRegions, hideInitialRegions)
    }

    private fun createMaterials(bonusRegionResources: List<BonusRegionResource>) {
        materials = bonusRegionResources
            .map {
                textures.add(it.dropZoneResource.data)
                val texture = texturesRegistry.get(it.dropZoneResource.data, repeat = false)
                it.regionType to SingleTextureMaterial(texture)
            }.toMap()
    }

    private fun createInitialRegions(regions: List<BonusRegionData>, createHidden: Boolean) {
        // Meshes come out of createRegionMesh at alpha 0, so this either keeps them hidden or
        // shows them at once without a fade.
        val initialAlpha = if (createHidden) 0f else 1f

        regions
            .asSequence()
            .filter { it.regionType in materials }
            .forEach { region ->
                val regionMesh = createRegionMesh(region)
                regionMesh.alpha = initialAlpha
                regionVisuals[RegionKey(region.position)] = regionMesh
            }
    }

    override fun initComponent() {
        entity.on(ShowBonusRegionMessage::class, 0, false, ::showRegion)
        entity.on(HideBonusRegionMessage::class, 0, false, ::hideRegion)

        world.addTickFunction(this)
    }

    override fun destroyComponent() {
        textures.forEach { texturesRegistry.release(it) }
    }

    private fun showRegion(m: ShowBonusRegionMessage) {
        val key = RegionKey(m.region.position)
        // A region at a new position is created only when its type has a material; otherwise the
        // message is ignored.
        if (key !in regionVisuals && m.region.regionType !in materials) return
        val regionMesh = regionVisuals.getOrPut(key) { createRegionMesh(m.region) }
        // Cancels a pending hide so it cannot keep lowering alpha against the new show.
        showHideTasks.removeAll { it.isFor(regionMesh) }

        // Already fully visible meshes need no task; a mesh just created by getOrPut starts at 0,
        // so it always gets one.
        if (regionMesh.alpha < 1) {
            val task = ShowTask(regionMesh)
            showHideTasks.add(task)
        }
    }

    private fun hideRegion(m: HideBonusRegionMessage) {
        val key = RegionKey(m.regionPosition)
        // Hiding a position that was never shown does nothing.
        val regionMesh = regionVisuals[key] ?: return
        showHideTasks.removeAll { it.isFor(regionMesh) }

        val task = HideTask(regionMesh)
        showHideTasks.add(task)
    }

    private fun createRegionMesh(bonusRegionData: BonusRegionData): Mesh {
        val material = materials.getValue(bonusRegionData.regionType)

        return Mesh(GEOMETRY).apply {
            setPosition(bonusRegionData.position)
            // Lifts the mesh 10 units above the region position; the geometry itself also sits 0.5
            // above its own origin.
            z += 10
            setRotation(bonusRegionData.rotation)
            // "res" is the only surface that GEOMETRY defines, and every mesh shares that one
            // geometry.
            setMaterialBySurfaceName("res", material)
            alpha = 0f

            world.addObject(this)
        }
    }

    override fun tick(time: Int, deltaMillis: Int) {
        if (showHideTasks.isNotEmpty()) {
            // Converts milliseconds to seconds: a 16 ms frame gives dt = 0.016, so a hide step is
            // 0.016 × 0.33 ≈ 0.0053 of alpha.
            val dt = deltaMillis * 0.001f

            showHideTasks.forEach { task -> task.update(dt) }
            // Removing only after all updates lets every task advance in the same frame it
            // finishes.
            showHideTasks.removeAll { it.isComplete() }
        }
    }

    // Region positions are truncated to whole units so they can be used as map keys
    private data class RegionKey(val x: Int, val y: Int, val z: Int) {
        /**
         * Float.toInt rounds toward zero, so (12.9, -3.7, 0.2) becomes (12, -3, 0).
         */
        constructor(v: Vector3) : this(v.x.toInt(), v.y.toInt(), v.z.toInt())
    }

    private abstract class ShowHideTask(
        private val visual: Object3D,
        private val targetAlpha: Float,
        private val changeSpeed: Float
    ) {
        /**
         * Completion needs alpha to equal the target exactly, so it depends on moveValueTowards
         * landing on targetAlpha.
         */
        fun isComplete(): Boolean = visual.alpha == targetAlpha

        /**
         * Compares by identity, so only the task for this exact mesh instance matches.
         */
        fun isFor(o: Object3D): Boolean = visual === o

        fun update(dt: Float) {
            visual.alpha = moveValueTowards(
                visual.alpha,
                targetAlpha,
                dt * changeSpeed
            )
        }
    }

    private class ShowTask(visual: Object3D) : ShowHideTask(visual, 1f, SHOW_SPEED)
    private class HideTask(visual: Object3D) : ShowHideTask(visual, 0f, HIDE_SPEED)

    companion object {
        private const val HIDE_SPEED = 0.33f
        private const val SHOW_SPEED = 1f

        private const val REGION_SIZE = 500f

        // Square quad of REGION_SIZE centred on the origin with a single "res" surface
        private val GEOMETRY by lazy {
            GeometryBuilder().run {
                // With REGION_SIZE 500, the corners lie at ±250 on x and y, and the UVs span 0..1
                // so the texture covers the square once.
                val hr = REGION_SIZE * 0.5f
                val s1 = addVertex(-hr, +hr, +0.5f, 0f, 0f)
                val s2 = addVertex(-hr, -hr, +0.5f, 0f, 1f)
                val s3 = addVertex(+hr, -hr, +0.5f, 1f, 1f)
                val s4 = addVertex(+hr, +hr, +0.5f, 1f, 0f)

                addSurface("res").addQuadFace(s4, s3, s2, s1)
                build()
            }
        }
    }
}

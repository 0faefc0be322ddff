/*
 * Builds a tank from a hull, a turret and an optional drone resource, each cloned into meshes
 * added to this container. All parts share one paint texture, which is combined with each part's
 * own lightmap and details textures into a material. Each setter returns early for the same
 * resource; otherwise it unloads the old part's textures and removes its child before building the
 * new one. Materials are applied only once the painting and the part textures are both present, so
 * painting and parts can be set in any order. The turret is moved to the hull's mount point
 * whenever either part changes.
 */
package projects.tanks.resources.tank3d

import alternativa.engine3d.core.Object3D
import alternativa.engine3d.core.Object3DContainer
import alternativa.engine3d.objects.mesh.Mesh
import alternativa.math.Vector3
import alternativa.utils.resources.textures.GLTexture
import alternativa.utils.resources.textures.KtxTextureResource

import android.graphics.Bitmap

import projects.tanks.resources.tank3d.TankPainting.AnimatedPainting
import projects.tanks.resources.tank3d.TankPainting.StaticPainting
import projects.tanks.resources.types.Tanks3DSResource

import tanks.material.paint.paintmaterial.AnimatedPaintMaterial
import tanks.material.paint.paintmaterial.PaintMaterial

class Tank3D : Object3DContainer() {

    /**
     * Read in setDrone when the resource is non-null, so setNoBatteriesBitmapProvider must be
     * called first or an UninitializedPropertyAccessException is thrown.
     */
    private lateinit var noBatteriesBitmapProvider: () -> Bitmap

    private val hullTextureResources = TankPartTextureResources()
    private val turretTextureResources = TankPartTextureResources()
    private val droneTextureResources = TankPartTextureResources()

    private var paintTexture: GLTexture? = null
    private var hullResource: Tanks3DSResource? = null
    private var turretResource: Tanks3DSResource? = null
    private var droneResource: Tanks3DSResource? = null
    private var hull: Mesh? = null
    private var turret: TurretMeshContainer? = null
    private var drone: Drone3D? = null
    private var painting: TankPainting<*>? = null

    /**
     * unload disposes both textures and sets them to null, so updatePartMaterial skips this part
     * until new textures are loaded.
     */
    private class TankPartTextureResources(
            var lightmap: GLTexture? = null,
            var details: GLTexture? = null
    ) {

        fun unload() {
            lightmap?.dispose()
            details?.dispose()
            lightmap = null
            details = null
        }
    }

    fun setNoBatteriesBitmapProvider(bitmapProvider: () -> Bitmap) {
        this.noBatteriesBitmapProvider = bitmapProvider
    }

    fun setPainting(painting: TankPainting<*>) {
        // Compares the wrapped resources, not the wrappers, so a new TankPainting around the same
        // resource changes nothing.
        if (this.painting?.resource == painting.resource) return

        this.painting = painting
        // The old texture is disposed before it is replaced, and each existing part then gets a
        // new material built with the new texture.
        paintTexture?.dispose()
        paintTexture = KtxTextureResource(when (painting) {
            is StaticPainting -> painting.resource.data.diffuse
            is AnimatedPainting -> painting.resource.data.diffuse
        }, false, true)

        hull?.let {
            updatePartMaterial(hullTextureResources, listOf(it))
        }
        turret?.let {
            updatePartMaterial(turretTextureResources, it.meshes)
        }
        drone?.let {
            updatePartMaterial(droneTextureResources, listOf(it.droneMesh))
        }
    }

    fun setHull(resource: Tanks3DSResource) {
        if (hullResource == resource) return

        hull?.let {
            hullTextureResources.unload()
            removeChild(it)
        }

        hullResource = resource
        // Only the first object of the resource is used, cast to Mesh.
        hull = createMesh(resource.objects[0] as Mesh).also {
            addChild(it)
            updatePartTextures(hullTextureResources, resource)
            updatePartMaterial(hullTextureResources, listOf(it))
        }
        // Does nothing until both the hull and the turret exist, so whichever of the two is set
        // last places the turret.
        updateMountPoint()
    }

    fun setTurret(resource: Tanks3DSResource) {
        if (turretResource == resource) return

        turret?.let {
            turretTextureResources.unload()
            removeChild(it)
        }

        turretResource = resource
        turret = createTurret(resource).also {
            addChild(it)
            updatePartTextures(turretTextureResources, resource)
            updatePartMaterial(turretTextureResources, it.meshes)
        }
        updateMountPoint()
    }

    private fun createTurret(turretResource: Tanks3DSResource) = TurretMeshContainer(TurretParser.parse(turretResource))

    fun setDrone(resource: Tanks3DSResource?) {
        if (droneResource == resource) return
        drone?.let {
            droneTextureResources.unload()
            removeChild(it)
        }
        // Cleared before the null check so that passing null just removes the current drone.
        drone = null
        droneResource = resource

        resource?.let {
            // Without a turret, the drone's offset is measured from the origin.
            val position = turret?.position ?: Vector3()
            drone = Drone3D(createMesh(resource.objects[0] as Mesh), noBatteriesBitmapProvider, position).also { drone ->
                addChild(drone)
                updatePartTextures(droneTextureResources, resource)
                updatePartMaterial(droneTextureResources, listOf(drone.droneMesh))
            }
        }
    }

    private fun updatePartTextures(partTextureResources: TankPartTextureResources, partResource: Tanks3DSResource) {
        partTextureResources.lightmap = partResource.getTextureResource("lightmap.jpg")
        partTextureResources.details = partResource.getTextureResource("details.png", true)
    }

    private fun updatePartMaterial(partTextureResources: TankPartTextureResources, meshes: List<Mesh>) {
        // Returns without doing anything while an input is missing; the setter that supplies the
        // last missing piece applies the material later.
        if (paintTexture == null || partTextureResources.lightmap == null || partTextureResources.details == null || painting == null) {
            return
        }

        val paintMaterial = when (val painting = painting!!) {
            is StaticPainting -> PaintMaterial(paintTexture!!, partTextureResources.lightmap!!, partTextureResources.details!!)
            is AnimatedPainting -> {
                val resource = painting.resource
                val framesPerSecond = resource.fps.toFloat()
                val numFrames = resource.numFrames.toFloat()
                // Frames per row, e.g. a 1024-wide image with 256-wide frames gives 4; the
                // division is done in float and truncated by toInt below.
                val animationTileWidth = resource.imageWidth.toFloat() / resource.frameWidth
                val animationTileHeight = resource.imageHeight.toFloat() / resource.frameHeight
                AnimatedPaintMaterial(
                        paintTexture!!,
                        partTextureResources.lightmap!!,
                        partTextureResources.details!!,
                        numFrames,
                        framesPerSecond,
                        animationTileWidth.toInt(),
                        animationTileHeight.toInt()
                )
            }
        }

        // One material instance is shared by every mesh of the part.
        meshes.forEach { it.material = paintMaterial }
    }

    private fun updateMountPoint() {
        if (hullResource == null || turret == null) return
        // Uses the first hull object whose name matches "mount" (case ignored); indexing fails if
        // none matches.
        val mountPoint = hullResource!!.getObjectsByName(Regex("mount", RegexOption.IGNORE_CASE))[0] as Object3D
        turret!!.x = mountPoint.x
        turret!!.y = mountPoint.y
        turret!!.z = mountPoint.z
    }

    /**
     * Children are removed and every owned texture is disposed, so later setters rebuild from
     * scratch.
     */
    fun destroy() {
        removeChildren()
        hullTextureResources.unload()
        turretTextureResources.unload()
        droneTextureResources.unload()
        paintTexture?.dispose()
        paintTexture = null
        hullResource = null
        turretResource = null
        droneResource = null
        hull = null
        drone = null
        turret = null
        painting = null
    }

    private fun cloneMesh(referenceMesh: Mesh): Mesh {
        return referenceMesh.clone() as Mesh
    }

    /**
     * The clone is moved to the origin so that each part is placed only by this container, or by
     * updateMountPoint for the turret.
     */
    private fun createMesh(resourceMesh: Mesh): Mesh = cloneMesh(resourceMesh).apply {
        x = 0f
        y = 0f
        z = 0f
    }

    /**
     * Only the drone animates; this does nothing when no drone is set.
     */
    fun update(hasBatteries: Boolean) {
        drone?.update(hasBatteries)
    }
}

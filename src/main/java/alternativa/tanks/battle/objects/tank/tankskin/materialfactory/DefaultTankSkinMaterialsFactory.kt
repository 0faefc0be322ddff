/*
 * Builds and caches GPU materials for tank hulls, turrets and drones, pairing a part's lightmap
 * and details textures with a colour texture into a PaintMaterial or, for animated colourings, an
 * AnimatedPaintMaterial. Textures live in three maps keyed by Long ids, and each lookup through
 * getOrPut adds one reference to the cached entry. releaseTextures takes references back and, once
 * an entry's counter falls to zero or below, disposes its GLTextures and drops it from the map, so
 * a later request rebuilds it. A material's textures are freed only after every reference taken
 * for them has been released.
 */
package alternativa.tanks.battle.objects.tank.tankskin.materialfactory

import alternativa.engine3d.materials.Material
import alternativa.resources.types.MultiframeTextureResource
import alternativa.resources.types.TextureResource
import alternativa.tanks.battle.objects.tank.drone.DroneMaterialsFactory
import alternativa.tanks.battle.objects.tank.tankchassis.material.TrackMaterial
import alternativa.tanks.battle.objects.tank.tankskin.HullDescriptor
import alternativa.tanks.battle.objects.tank.tankskin.HullSkinMaterials
import alternativa.tanks.battle.objects.tank.tankskin.TankPartDescriptor
import alternativa.tanks.battle.objects.tank.tankskin.turret.TurretDescriptor
import alternativa.utils.resources.textures.GLTexture
import alternativa.utils.resources.textures.KtxTextureResource
import alternativa.utils.texture.Texture

import projects.tanks.resources.types.Tanks3DSResource

import tanks.client.html5.lobby.models.garage.coloring.IColoring
import tanks.material.paint.paintmaterial.AnimatedPaintMaterial
import tanks.material.paint.paintmaterial.PaintMaterial

class DefaultTankSkinMaterialsFactory : TankSkinMaterialsFactory, DroneMaterialsFactory {

    /**
     * Keyed by tank part descriptor id or by drone resource id, and both kinds of key share this
     * one map.
     */
    private val lightmapAndDetailsCache = mutableMapOf<Long, LightmapAndDetails>()
    /**
     * Keyed by the static or animated colouring id; hull, turret and drone materials all draw from
     * it.
     */
    private val colorTexturesCache = mutableMapOf<Long, SingleTextureResource>()
    /**
     * Keyed by hull descriptor id.
     */
    private val tracksTexturesCache = mutableMapOf<Long, SingleTextureResource>()


    /**
     * Builds the live and destroyed sets for one hull. A fresh call for hull id 7 leaves the id-7
     * lightmap entry at 2 references (one live, one dead), the track entry at 1, and one reference
     * on each colour entry used.
     */
    override fun createHullMaterials(hullDescriptor: HullDescriptor, coloring: IColoring, deadColoring: TextureResource): AllHullMaterials {
        val materials = createNormalHullMaterials(hullDescriptor, coloring)
        val deadMaterials = createDeadHullMaterials(hullDescriptor, deadColoring)
        return AllHullMaterials(materials, deadMaterials)
    }


    private fun createNormalHullMaterials(hullDescriptor: HullDescriptor, coloring: IColoring): HullSkinMaterials {
        val hullMaterial = getNormalMaterial(coloring, hullDescriptor)
        val trackTexture = getTrackTexture(hullDescriptor.id, hullDescriptor.details)
        // Both tracks share the one cached texture, whose counter was raised once for the pair.
        val leftTrackMaterial = TrackMaterial(trackTexture.texture)
        val rightTrackMaterial = TrackMaterial(trackTexture.texture)
        return HullSkinMaterials(hullMaterial, leftTrackMaterial, rightTrackMaterial)
    }


    /**
     * The destroyed hull gets only a body material built from the plain dead texture, so it is
     * never animated and has no track materials.
     */
    private fun createDeadHullMaterials(hullDescriptor: HullDescriptor, coloring: TextureResource): HullSkinMaterials {
        val hullMaterial = getDeadMaterial(coloring, hullDescriptor)
        return HullSkinMaterials(hullMaterial)
    }


    override fun createTurretMaterials(turretDescriptor: TurretDescriptor, coloring: IColoring, deadColoring: TextureResource): AllTurretMaterials {
        val normal = getNormalMaterial(coloring, turretDescriptor)
        val dead = getDeadMaterial(deadColoring, turretDescriptor)
        return AllTurretMaterials(normal, dead)
    }


    /**
     * Adds one reference to the part's lightmap entry and one to the dead colour entry.
     */
    private fun getDeadMaterial(coloring: TextureResource, descriptor: TankPartDescriptor): Material {
        val textures = getTankPartTextures(descriptor)
        return getPaintMaterial(coloring, textures)
    }


    /**
     * Adds one reference to the drone's lightmap entry and one to its colour entry, the pair that
     * releaseDroneTextures gives back.
     */
    override fun createDroneMaterial(resource: Tanks3DSResource, coloring: IColoring): Material {
        val textures = getDroneLightmapAndDetails(resource)
        return if (coloring.isAnimated) {
            val animated = coloring.animatedColoring
            getAnimatedMaterial(animated, textures)
        } else {
            getPaintMaterial(coloring.coloring, textures)
        }
    }


    /**
     * The colour key is chosen the same way createDroneMaterial chose it, so the entry released is
     * the one that call referenced.
     */
    override fun releaseDroneTextures(resource: Tanks3DSResource, coloring: IColoring) {
        releaseTextures(lightmapAndDetailsCache, resource.id)
        releaseTextures(colorTexturesCache, getResourceId(coloring))
    }


    private fun getDroneLightmapAndDetails(resource: Tanks3DSResource): LightmapAndDetails {
        return lightmapAndDetailsCache.getOrPut(resource.id) {
            // The lightmap and details are fetched from the 3DS resource by the file names in the
            // companion object, only when no entry exists yet for this id.
            LightmapAndDetails(resource.getTextureResource(LIGHTMAP), resource.getTextureResource(DETAILS))
        }.also {
            it.incReferenceCounter()
        }
    }


    private fun getLightmapAndDetails(key: Long, factory: () -> LightmapAndDetails): LightmapAndDetails {
        return lightmapAndDetailsCache.getOrPut(key) {
            factory()
        }.also {
            it.incReferenceCounter()
        }
    }


    private fun getPaintMaterial(coloring: TextureResource, lightmapAndDetails: LightmapAndDetails): PaintMaterial {
        val color = getColorTexture(coloring.id, coloring.data)
        return PaintMaterial(color.texture, lightmapAndDetails.lightmap, lightmapAndDetails.details)
    }


    private fun getAnimatedMaterial(animatedColoring: MultiframeTextureResource, lightmapAndDetails: LightmapAndDetails): AnimatedPaintMaterial {
        val color = getColorTexture(animatedColoring.id, animatedColoring.data)
        // Frame count and fps are passed as floats; the frame grid numFramesX by numFramesY is
        // passed unchanged.
        return AnimatedPaintMaterial(color.texture, lightmapAndDetails.lightmap, lightmapAndDetails.details, animatedColoring.numFrames.toFloat(), animatedColoring.fps.toFloat(), animatedColoring.numFramesX, animatedColoring.numFramesY)
    }


    private fun getColorTexture(id: Long, texture: Texture): SingleTextureResource {
        return colorTexturesCache.getOrPut(id) {
            // The diffuse texture is wrapped once per colouring id; later calls reuse the wrapper
            // and only raise its counter.
            SingleTextureResource(KtxTextureResource(texture.diffuse))
        }.also {
            it.incReferenceCounter()
        }
    }


    private fun getTrackTexture(resourceId: Long, texture: GLTexture): SingleTextureResource {
        return tracksTexturesCache.getOrPut(resourceId) {
            SingleTextureResource(texture)
        }.also {
            it.incReferenceCounter()
        }
    }


    private fun getNormalMaterial(coloring: IColoring, descriptor: TankPartDescriptor): Material {
        val lightmapAndDetails = getTankPartTextures(descriptor)
        return if (coloring.isAnimated) {
            val animated = coloring.animatedColoring
            getAnimatedMaterial(animated, lightmapAndDetails)
        } else {
            getPaintMaterial(coloring.coloring, lightmapAndDetails)
        }
    }


    private fun getTankPartTextures(descriptor: TankPartDescriptor): LightmapAndDetails {
        return lightmapAndDetailsCache.getOrPut(descriptor.id) {
            LightmapAndDetails(descriptor.lightmap, descriptor.details)
        }.also {
            it.incReferenceCounter()
        }
    }


    /**
     * A missing key does nothing. With the default releaseCount of 1, an entry referenced twice
     * survives the first call and is disposed and removed on the second.
     */
    private fun <T : TextureResourcesEntry> releaseTextures(cache: MutableMap<Long, T>, key: Long, releaseCount: Int = 1) {
        cache[key]?.apply {
            decReferenceCounter(releaseCount)
            if (isReleased()) {
                cache.remove(key)
            }
        }
    }


    private fun getResourceId(coloring: IColoring): Long {
        return if (coloring.isAnimated) {
            coloring.animatedColoring.id
        } else {
            coloring.coloring.id
        }
    }


    /**
     * Представляет кэшируемые данные для абстракции TankPart.
     */
    abstract class TextureResourcesEntry() {

        /**
         * Starts at 0, so a new entry reads as released until its getOrPut caller increments it.
         */
        private var referenceCounter: Int = 0


        fun isReleased(): Boolean {
            return referenceCounter <= 0
        }


        fun incReferenceCounter() {
            referenceCounter++
        }


        /**
         * Does nothing once the counter is zero or below, so each entry disposes its textures at
         * most once. A count larger than the remaining references still disposes: counter 1 with
         * count 2 ends at -1 and the textures are disposed.
         */
        fun decReferenceCounter(count: Int) {
            if (referenceCounter > 0) {
                referenceCounter -= count
                if (isReleased()) {
                    resources.forEach {
                        it.dispose()
                    }
                }
            }
        }


        /**
         * Initialised while the base class is constructed, before the subclass init blocks run, so
         * those blocks can add to it.
         */
        protected val resources: MutableList<GLTexture> = arrayListOf()
    }


    /**
     * Представляет кэшируемые текстуры TankPart.
     */
    private class LightmapAndDetails(val lightmap: GLTexture, val details: GLTexture) : TextureResourcesEntry() {
        init {
            resources.add(lightmap)
            resources.add(details)
        }
    }


    /**
     * Представляет кэшируемую текстуру TankPart.
     */
    private class SingleTextureResource(val texture: GLTexture) : TextureResourcesEntry() {
        init {
            resources.add(texture)
        }
    }


    private companion object {
        /**
         * File names looked up inside a drone's 3DS resource.
         */
        private const val LIGHTMAP = "lightmap.jpg"
        private const val DETAILS = "details.png"
    }
}

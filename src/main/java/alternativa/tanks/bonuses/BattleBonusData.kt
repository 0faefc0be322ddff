/*
 * Builds the render data for a bonus box from loaded 3DS resources: the box mesh, an outer and an
 * inner parachute, a cords material, the pickup sound and light settings. create is the entry
 * point. Each private helper reads object 0 of a resource and uses a SingleTextureMaterial when
 * the resource has a texture for that object. Otherwise it keeps the mesh's own first material.
 */
package alternativa.tanks.bonuses

import alternativa.engine3d.materials.Material
import alternativa.engine3d.objects.mesh.Mesh
import alternativa.resources.types.SoundResource
import alternativa.resources.types.TextureResource
import alternativa.tanks.models.bonus.bonuslight.BonusLight
import projects.tanks.resources.types.Tanks3DSResource
import tanks.material.paint.TextureResourcesRegistry
import tanks.material.paint.texture.SingleTextureMaterial

class BattleBonusData(val boxMesh: MeshData,
                      val parachuteData: ParachuteMeshData,
                      val pickupSound: SoundResource,
                      val lightColor: Int = 0,
                      val lightIntensity: Float = 0f,
                      val attenuationBegin: Float = 0f,
                      val attenuationEnd: Float = 0f) {
    companion object {
        fun create(registry: TextureResourcesRegistry,
                   box: Tanks3DSResource,
                   parachute: Tanks3DSResource,
                   parachuteInner: Tanks3DSResource,
                   cords: TextureResource,
                   pickupSound: SoundResource,
                   bonusLight: BonusLight): BattleBonusData {

            // The material is resolved once from the outer parachute resource and given to both
            // parachute meshes, so the inner resource's own material is never used.
            val parachuteMaterial = getParachuteMaterial(parachute)
            // The cords have no 3DS resource; their texture comes from the registry and is wrapped
            // in a SingleTextureMaterial below.
            val cordsTexture = registry.get(cords.data, false, false, true)

            return BattleBonusData(getMeshFromResource(box),
                                   ParachuteMeshData(getParachuteMesh(parachute, parachuteMaterial),
                                                     getParachuteMesh(parachuteInner, parachuteMaterial),
                                                     SingleTextureMaterial(cordsTexture)),
                                   pickupSound,
                                   bonusLight.lightColor.color,
                                   bonusLight.lightColor.intensity,
                                   bonusLight.attenuationBegin,
                                   bonusLight.attenuationEnd)
        }

        private fun getMeshFromResource(resource:Tanks3DSResource): MeshData {
            // Only the first object is used and it must be a Mesh, otherwise the cast throws; the
            // material is set on the clone.
            val mesh = (resource.objects[0] as Mesh).clone() as Mesh
            var material: Material = mesh.getMaterial(0)
            // When object 0 has a texture, it replaces the mesh's material; otherwise material
            // keeps the value from getMaterial(0).
            resource.getTextureResourceForObject(0)?.let {
                material = SingleTextureMaterial(it)
                mesh.setMaterial(material)
            }
            return MeshData(mesh, material)
        }

        /**
         * Reads the material without cloning the mesh; a texture for object 0 takes precedence
         * over the mesh's first material.
         */
        private fun getParachuteMaterial(resource:Tanks3DSResource): Material = (resource.objects[0] as Mesh).getMaterial(0).let {
            resource.getTextureResourceForObject(0)?.let {
                SingleTextureMaterial(it)
            } ?: it
        }

        /**
         * The cloned mesh is set to the passed material, so both parachute layers show whatever
         * create resolved.
         */
        private fun getParachuteMesh(resource:Tanks3DSResource, material:Material) = MeshData((resource.objects[0] as Mesh).clone() as Mesh, material).apply { mesh.setMaterial(material) }
    }

    /**
     * Keeps a mesh together with the material assigned to it, so callers can read the material
     * without querying the mesh.
     */
    data class MeshData(val mesh:Mesh, val material:Material)
}

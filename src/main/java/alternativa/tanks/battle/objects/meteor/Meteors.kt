/*
 * Flies the battle's meteor storm. init(cc) must run before initComponent, because initComponent,
 * and every later call of createMeteor, read cc and the mesh and texture that init takes from the
 * meteor model. Each LaunchMeteor message on this entity takes a meteor entity from meteorsCache
 * and sends it a Spawn. recycle gives a meteor entity back to the cache for a later launch. Each
 * meteor entity is built with the component itself, and createNuclearExplosion plays the one
 * shared bang effect at a given point.
 */
package alternativa.tanks.battle.objects.meteor

import alternativa.engine3d.objects.mesh.Mesh
import alternativa.math.Vector3
import alternativa.tanks.battle.armor.components.ultimate.wasp.NuclearBangEffect
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.utils.Cache
import alternativa.tanks.utils.CacheImpl
import alternativa.utils.resources.textures.GLTexture
import projects.tanks.multiplatform.battlefield.models.battle.battlefield.meteors.MeteorStormCC
import tanks.material.paint.TextureResourcesRegistry
import tanks.material.paint.sprite.SpriteMaterial
import tanks.material.paint.texture.SingleTextureMaterial

/**
 * The battle's meteor storm: each LaunchMeteor flies a meteor entity, taken from a cache and given
 * back to it when the meteor expires, and each landing makes a nuclear bang.
 */
class Meteors : EntityComponent() {

    private lateinit var cc: MeteorStormCC
    private val meteorsCache: Cache<BattleEntity> = CacheImpl(::createMeteor)
    private val textures = TextureResourcesRegistry()
    private lateinit var meteorMesh: Mesh
    private lateinit var meteorTexture: GLTexture
    private lateinit var nuclearBangEffect: NuclearBangEffect

    /**
     * Sets up the storm from the server's data. The model's first object is used as the meteor
     * mesh, with the texture of that same object.
     */
    fun init(cc: MeteorStormCC) {
        this.cc = cc
        val model = cc.meteorModel!!
        meteorMesh = model.objects[0] as Mesh
        meteorTexture = model.getTextureResourceForObject(0)!!
    }

    override fun initComponent() {
        nuclearBangEffect = NuclearBangEffect(
            world.objectPool,
            SpriteMaterial(textures[cc.nuclearBangLight!!.data]),
            SingleTextureMaterial(textures[cc.nuclearBangWave!!.data]),
            SpriteMaterial(textures[cc.nuclearBangSmoke!!.data]),
            SpriteMaterial(textures[cc.nuclearBangFlame!!.data])
        )
        // cc.meteorSpeed is the same for every launch. Only the start and end points come from the
        // message.
        entity.on(LaunchMeteor::class, 0, false) {
            meteorsCache.get().send(Spawn(it.spawnPosition, it.endPosition, cc.meteorSpeed))
        }
    }

    /**
     * Puts a meteor entity back into meteorsCache, so that meteorsCache.get() can hand it out
     * again on a later launch.
     */
    fun recycle(meteor: BattleEntity) {
        meteorsCache.put(meteor)
    }

    fun createNuclearExplosion(position: Vector3) {
        nuclearBangEffect.play(position, world)
    }

    /**
     * Builds a fresh meteor entity for the cache. `meteors` keeps a reference to this component,
     * because inside the createEntity block `this` means something else.
     */
    private fun createMeteor(cache: Cache<BattleEntity>): BattleEntity = world.createEntity {
        val meteors = this@Meteors
        createComponent<Meteor> {
            init(
                meteorMesh,
                meteorTexture,
                textures[cc.tailFlame!!.data],
                textures[cc.tailSmoke!!.data],
                // The label is in milliseconds; Meteor counts in seconds.
                0.001f * cc.impactSoundTimelabel,
                cc.meteorArrivingSound!!.audioData
            )
        }
        // Both support components get this Meteors instance, which links a meteor back to the
        // storm that made it.
        createComponent<MeteorCacheSupport> { init(meteors) }
        createComponent<MeteorNuclearExplosion> { init(meteors) }
    }
}

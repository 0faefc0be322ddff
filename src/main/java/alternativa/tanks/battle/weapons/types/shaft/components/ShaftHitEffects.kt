/*
 * Builds the visual and sound effects of a hit from pooled objects whenever a static, tank or
 * aimed tank hit message arrives; all three go through showHit with the hit point. init must run
 * before any message is handled, because it builds the explosion animation, the decal and trail
 * materials and the light animation from the textures registry. The barrel params are read at the
 * moment of each hit to place the trails.
 */
package alternativa.tanks.battle.weapons.types.shaft.components

import alternativa.audio.sound.setPosition
import alternativa.math.TWO_PI
import alternativa.math.Vector3
import alternativa.math.frandom
import alternativa.tanks.battle.utils.get
import alternativa.tanks.battle.weapons.components.GunParamsCalculator
import alternativa.tanks.battle.weapons.messages.StaticHitMessage
import alternativa.tanks.battle.weapons.messages.TankHitMessage
import alternativa.tanks.battle.weapons.types.shaft.messages.AimedTankHitMessage
import alternativa.tanks.battle.weapons.types.shaft.sfx.EnterTrailEffect
import alternativa.tanks.battle.weapons.types.shaft.sfx.ExitTrailEffect
import alternativa.tanks.engine3d.TextureAnimation
import alternativa.tanks.utils.createTextureAnimation
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.weapon.shaft.ShaftSFXData
import alternativa.tanks.sfx.AnimatedLightEffect
import alternativa.tanks.sfx.AnimatedSpriteEffect
import alternativa.tanks.sfx.LightAnimation
import alternativa.tanks.sfx.StaticObject3DPositionProvider
import tanks.material.paint.texture.SingleTextureMaterial

/**
 * Where a shaft shot lands: an explosion with its light and sound, a scorch mark on walls, and the
 * trail of the shot, from the muzzle into the hit point and on out of it.
 */
class ShaftHitEffects : EntityComponent() {

    private lateinit var sfxData: ShaftSFXData
    private lateinit var gunParamsCalculator: GunParamsCalculator
    private lateinit var explosionAnimation: TextureAnimation
    private lateinit var hitMarkMaterial: SingleTextureMaterial
    private lateinit var trailMaterial: SingleTextureMaterial
    private lateinit var hitLightAnimation: LightAnimation

    /**
     * Resolves the textures once, so every hit reuses the same animation and materials.
     */
    fun init(sfxData: ShaftSFXData) {
        this.sfxData = sfxData
        val cc = sfxData.cc
        val registry = sfxData.texturesRegistry
        explosionAnimation = createTextureAnimation(registry.get(cc.explosionTexture.data), cc.explosionTexture)
        hitMarkMaterial = SingleTextureMaterial(registry.get(cc.hitMarkTexture.data))
        trailMaterial = SingleTextureMaterial(registry.get(cc.trailTexture.data))
        hitLightAnimation = LightAnimation(cc.lightingSFXEntity.get("hit"))
    }

    override fun initComponent() {
        gunParamsCalculator = entity.getComponent(GunParamsCalculator::class)
        entity.on<StaticHitMessage> {
            showHit(it.hitPosition)
            // Only static hits get a scorch decal, turned by the hit direction.
            world.addDecal(it.hitPosition, it.hitDirection, HIT_MARK_RADIUS, hitMarkMaterial)
        }
        entity.on<TankHitMessage> { showHit(it.hitPosition) }
        entity.on<AimedTankHitMessage> { showHit(it.hitPoint) }
    }

    private fun showHit(position: Vector3) {
        val spritePosition = world.objectPool.getObject(StaticObject3DPositionProvider::class)
        // The explosion sprite is shifted toward the camera by EXPLOSION_OFFSET_TO_CAMERA, while
        // the light below sits at the hit point itself.
        spritePosition.init(position, EXPLOSION_OFFSET_TO_CAMERA)
        val explosion = world.objectPool.getObject(AnimatedSpriteEffect::class)
        // Each explosion gets a random rotation between 0 and 2π, so repeated hits do not look
        // alike.
        explosion.init(EXPLOSION_SIZE, EXPLOSION_SIZE, explosionAnimation, spritePosition, frandom() * TWO_PI)
        world.addGraphicEffect(explosion)

        val lightPosition = world.objectPool.getObject(StaticObject3DPositionProvider::class)
        lightPosition.init(position)
        val light = world.objectPool.getObject(AnimatedLightEffect::class)
        light.init(lightPosition, hitLightAnimation)
        world.addGraphicEffect(light)

        // A new 3D sound is created for every hit and placed at the hit point before it plays.
        val sound = world.audio.createSound3D(sfxData.cc.explosionSound.audioData)
        sound.setPosition(position)
        sound.play()

        val muzzle = gunParamsCalculator.getBarrelParams(0).muzzlePosition
        // Trails are drawn only when the hit is more than 1 unit from the muzzle, since a hit at
        // the muzzle itself would give a zero-length direction to normalize.
        if (muzzle.distance(position) > 1f) {
            world.addGraphicEffect(world.objectPool.getObject(EnterTrailEffect::class).apply {
                init(muzzle, position, trailMaterial)
            })
            direction.diff(position, muzzle).normalize()
            // The exit trail continues past the hit along the shot line for 300 units, e.g. muzzle
            // (0,0,0) and hit (0,1000,0) give an exit end of (0,1300,0).
            exitEnd.init(position).addScaledVector(EXIT_TRAIL_LENGTH, direction)
            world.addGraphicEffect(world.objectPool.getObject(ExitTrailEffect::class).apply {
                init(position, exitEnd, trailMaterial)
            })
        }
    }

    companion object {
        private const val EXPLOSION_SIZE = 250f
        private const val EXPLOSION_OFFSET_TO_CAMERA = 100f
        private const val HIT_MARK_RADIUS = 50f
        private const val EXIT_TRAIL_LENGTH = 300f
        /**
         * These scratch vectors are shared by all instances and hold valid values only within one
         * showHit call; EnterTrailEffect.init copies what it needs from them.
         */
        private val direction = Vector3()
        private val exitEnd = Vector3()
    }
}

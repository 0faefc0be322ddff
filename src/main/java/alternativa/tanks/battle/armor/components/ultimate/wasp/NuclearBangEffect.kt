/*
 * Builds a mushroom-shaped explosion from pooled sprites and two light effects, all centred on one
 * epicenter. `play` lays down thirteen horizontal rings. `createRound` spaces a ring's sprites
 * evenly on a circle at a given radius and height and scales each one at random. It then starts
 * each sprite drifting outward from the epicenter. The companion's timing and size constants are
 * shared with `NuclearBangSprite`, which uses them for fading and sizing. Every object comes from
 * `objectPool` and is handed to `world`, which then drives it frame by frame.
 */
package alternativa.tanks.battle.armor.components.ultimate.wasp

import alternativa.math.Vector3
import alternativa.tanks.World
import alternativa.tanks.utils.objectpool.ObjectPool
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin
import tanks.material.paint.sprite.SpriteMaterial
import tanks.material.paint.texture.SingleTextureMaterial

class NuclearBangEffect(
        private val objectPool: ObjectPool,
        private val lightMaterial: SpriteMaterial,
        private val waveMaterial: SingleTextureMaterial,
        private val smokeMaterial: SpriteMaterial,
        private val flameMaterial: SpriteMaterial
) {

    /**
     * Rings are listed roughly from the top of the cloud down its stem to the wide base. Only
     * rings 5, 9 and 13 pass `blend = false` and so use the additive flame material, and all the
     * others are smoke. The last two arguments set the scale spread: ring 5's scale is 1 + [0,
     * 0.7) + 0.4, so 1.4 up to 2.1, while ring 7's is 1 + [0, 0.6) − 0.4, so 0.6 up to 1.2.
     */
    fun play(epicenter: Vector3, world: World) {
        createRound(epicenter,
                world,
                COUNT1,
                RADIUS1,
                HEIGHT1,
                0.6f,
                0.0f,
                true)
        createRound(epicenter,
                world,
                COUNT2,
                RADIUS2,
                HEIGHT2,
                0.6f,
                0.0f,
                true)
        createRound(epicenter,
                world,
                COUNT3,
                RADIUS3,
                HEIGHT3,
                0.6f,
                0.0f,
                true)
        createRound(epicenter,
                world,
                COUNT4,
                RADIUS4,
                HEIGHT4,
                0.6f,
                0.0f,
                true)
        createRound(epicenter,
                world,
                COUNT5,
                RADIUS5,
                HEIGHT5,
                0.7f,
                0.4f,
                false)
        createRound(epicenter,
                world,
                COUNT6,
                RADIUS6,
                HEIGHT6,
                0.6f,
                0.0f,
                true)
        createRound(epicenter,
                world,
                COUNT7,
                RADIUS7,
                HEIGHT7,
                0.6f,
                -0.4f,
                true)
        createRound(epicenter,
                world,
                COUNT8,
                RADIUS8,
                HEIGHT8,
                0.6f,
                0.0f,
                true)
        createRound(epicenter,
                world,
                COUNT9,
                RADIUS9,
                HEIGHT9,
                0.7f,
                -0.2f,
                false)
        createRound(epicenter,
                world,
                COUNT10,
                RADIUS10,
                HEIGHT10,
                0.6f,
                -0.3f,
                true)
        createRound(epicenter,
                world,
                COUNT11,
                RADIUS11,
                HEIGHT11,
                0.6f,
                0.0f,
                true)
        createRound(epicenter,
                world,
                COUNT12,
                RADIUS12,
                HEIGHT12,
                0.6f,
                0.0f,
                true)
        createRound(epicenter,
                world,
                COUNT13,
                RADIUS13,
                HEIGHT13,
                0.7f,
                -0.2f,
                false)
        // The flash and the ground wave are added after all ring sprites, so they join the world
        // last.
        val light = objectPool.getObject(NuclearLightEffect::class)
        light.init(epicenter, lightMaterial)
        world.addGraphicEffect(light)
        val lightWave = objectPool.getObject(NuclearLightWaveEffect::class)
        lightWave.init(epicenter, waveMaterial)
        world.addGraphicEffect(lightWave)
    }

    /**
     * `rnd` is the random part of the scale and `add` a fixed offset on top of 1. `blend` picks
     * smoke (true) or flame (false). Every count used in `play` is positive, so `angleStep` is
     * always finite.
     */
    private fun createRound(
            epicenter: Vector3,
            world: World,
            count: Int,
            radius: Float,
            height: Float,
            rnd: Float,
            add: Float,
            blend: Boolean
    ) {
        // Example: ring 1 has 20 sprites, so the step is 2π/20 ≈ 0.314 rad (18°). Sprite 5 then
        // sits at about (0, 1000) around the epicenter.
        val angleStep = 2 * PI.toFloat() / count
        for (i in 0 until count) {
            // A new vector is created for each sprite, because `initCommon` copies it into the
            // sprite's own direction and adds it to the position. That makes it both the start
            // offset from the epicenter and the drift direction.
            val vector = Vector3()
            vector.x = (radius * cos(i * angleStep)).toFloat()
            vector.y = (radius * sin(i * angleStep)).toFloat()
            // Heights are lowered by 100, so ring 1 starts 1900 above the epicenter and ring 13 at
            // 85.
            vector.z = height - 100
            val scale = 1 + Math.random().toFloat() * rnd + add
            val sprite = objectPool.getObject(NuclearBangSprite::class)
            if (blend) {
                sprite.initSmoke(epicenter, vector, scale, smokeMaterial)
            } else {
                sprite.initFlame(epicenter, vector, scale, flameMaterial)
            }
            world.addGraphicEffect(sprite)
        }
    }

    /**
     * KEY1, KEY2 and END are seconds on each sprite's alpha timeline: fade in until 1/6 s, hold
     * until 2 s, then fade out until 2⅔ s. SIZE is the base side length, multiplied by each
     * sprite's scale.
     */
    companion object {

        const val KEY1 = 1.0f / 6.0f
        const val KEY2 = 2.0f
        const val SIZE = 550.0f
        const val END = 2.0f + 2.0f / 3.0f

        private const val COUNT1 = 20
        const val RADIUS1 = 1000.0f
        private const val HEIGHT1 = 2000.0f

        private const val COUNT2 = 15
        private const val RADIUS2 = 850.0f
        private const val HEIGHT2 = 2330.0f

        private const val COUNT3 = 11
        private const val RADIUS3 = 650.0f
        private const val HEIGHT3 = 2550.0f

        private const val COUNT4 = 7
        private const val RADIUS4 = 290.0f
        private const val HEIGHT4 = 2715.0f

        private const val COUNT5 = 12
        private const val RADIUS5 = 800.0f
        private const val HEIGHT5 = 2055.0f

        private const val COUNT6 = 2
        private const val RADIUS6 = 50.0f
        private const val HEIGHT6 = 1725.0f

        private const val COUNT7 = 3
        private const val RADIUS7 = 120.0f
        private const val HEIGHT7 = 1450.0f

        private const val COUNT8 = 4
        private const val RADIUS8 = 200.0f
        private const val HEIGHT8 = 1175.0f

        private const val COUNT9 = 4
        private const val RADIUS9 = 160.0f
        /**
         * HEIGHT9 has the same value, 1065, as the height offset written literally in
         * `NuclearLightEffect`.
         */
        const val HEIGHT9 = 1065.0f

        private const val COUNT10 = 3
        private const val RADIUS10 = 50.0f
        private const val HEIGHT10 = 735.0f

        private const val COUNT11 = 6
        private const val RADIUS11 = 150.0f
        private const val HEIGHT11 = 460.0f

        private const val COUNT12 = 9
        private const val RADIUS12 = 450.0f
        private const val HEIGHT12 = 240.0f

        private const val COUNT13 = 10
        private const val RADIUS13 = 550.0f
        private const val HEIGHT13 = 185.0f

    }

}

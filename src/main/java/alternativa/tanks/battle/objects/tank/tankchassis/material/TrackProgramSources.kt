/*
 * Each entry decodes its ordinal bits back into the four flags and builds its shader text lazily
 * on first read, so only variants in use are built. get encodes the flags the same way: alpha map
 * with alpha test gives 8 + 1 = 9, SOURCE9. The vertex text depends on useShadow alone.
 */
package alternativa.tanks.battle.objects.tank.tankchassis.material

import com.obraro.mobile.shaders.sources.ShaderProgramSources
import com.obraro.mobile.shaders.sources.texture.TextureFragmentShader

/**
 * The sixteen variants of the track program; entry n has n = 8·hasAlphaMap + 4·useShadow +
 * 2·useColorTransform + useAlphaTest, the order get follows.
 */
enum class TrackProgramSources : ShaderProgramSources {
    SOURCE0, SOURCE1, SOURCE2, SOURCE3, SOURCE4, SOURCE5, SOURCE6, SOURCE7,
    SOURCE8, SOURCE9, SOURCE10, SOURCE11, SOURCE12, SOURCE13, SOURCE14, SOURCE15;

    /**
     * Reads as (ordinal and 8) != 0, since infix calls bind tighter than comparisons.
     */
    private val hasAlphaMap get() = ordinal and 8 != 0
    private val useShadow get() = ordinal and 4 != 0
    private val useColorTransform get() = ordinal and 2 != 0
    private val useAlphaTest get() = ordinal and 1 != 0

    override val vertex: String by lazy { TrackVertexShader(useShadow).build() }

    override val fragment: String by lazy {
        TextureFragmentShader(hasAlphaMap, useShadow, useColorTransform, useAlphaTest).build()
    }

    companion object {
        operator fun get(
            hasAlphaMap: Boolean,
            useShadow: Boolean,
            useColorTransform: Boolean,
            useAlphaTest: Boolean
        ): ShaderProgramSources = values()[
            (if (hasAlphaMap) 8 else 0) + (if (useShadow) 4 else 0) +
                (if (useColorTransform) 2 else 0) + (if (useAlphaTest) 1 else 0)]
    }
}

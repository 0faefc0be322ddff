/*
 * Gathers every listed shader program into a name-keyed map and checks its GLSL with regular
 * expressions rather than a compiler. Stage splits one source into declared uniforms, attributes,
 * varyings, helper functions, main's locals and main's body. The tests compare those sets across
 * the vertex and fragment stage, against the uniform names the materials set, and against what
 * builder flags add. Because Stage scans text, what it finds depends on layout: declarations count
 * only before main, locals only after it.
 */
package com.obraro.mobile.shaders

import alternativa.engine3d.gles.programs.DepthProgramSources
import alternativa.engine3d.gles.programs.LinearDepthProgramSources
import alternativa.engine3d.gles.programs.SingleTextureDeviceCoordsProgramSources
import alternativa.engine3d.gles.programs.WireframeProgramSources
import alternativa.engine3d.lights.OmniLightProgramSources
import alternativa.engine3d.materials.decal.DecalProgramSources
import alternativa.engine3d.materials.hud.TexturedHudProgramSources
import alternativa.engine3d.materials.hud.colorized.ColorizedHudTextureProgramSources
import alternativa.engine3d.objects.TexturedRectProgramSources
import alternativa.engine3d.objects.text.TextProgramSources
import alternativa.tanks.engine3d.Line2DProgramSources
import alternativa.tanks.engine3d.LineProgramSources
import com.obraro.mobile.shaders.sources.ShaderProgramSources
import com.obraro.mobile.shaders.sources.battle.map.composed.ComposedMapFragmentShader
import com.obraro.mobile.shaders.sources.battle.map.composed.ComposedMapVertexShader
import com.obraro.mobile.shaders.sources.sprite.colorized.ColorizedSpriteFragmentShader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import tanks.material.paint.animated.AnimatedProgramSources
import tanks.material.paint.animated.colorized.ColorizedAnimatedSpriteProgramSources
import tanks.material.paint.color.ColorProgramSources
import tanks.material.paint.composedSprite.ComposedSpriteProgramSources
import tanks.material.paint.outline.OutlineProgramSources
import tanks.material.paint.paintmaterial.AnimatedPaintProgramSources
import tanks.material.paint.paintmaterial.PaintProgramSources
import tanks.material.paint.sprite.SpriteProgramSources
import tanks.material.paint.sprite.colorized.ColorizedSpriteProgramSources
import tanks.material.paint.texture.ColorizedTextureProgramSources
import tanks.material.paint.texture.HSVOffsetMaterial
import tanks.material.paint.terrain.TerrainMaterial
import tanks.material.paint.texture.SingleTextureProgramSources

/**
 * Checks every program's sources the way the GLSL compiler and linker would: each name a stage
 * uses is declared in it, and each varying the fragment stage reads is declared by the vertex stage
 * with the same type. Also checks that the uniforms the materials set by name are declared.
 */
class ShaderProgramSourcesTest {

    /**
     * Enum constants are keyed by class simple name and constant, for example
     * PaintProgramSources.SOURCE1; the two singleton programs are added by hand, and the
     * ComposedMap builders run for shadow off and on with 1 and 4 textures, four more entries.
     */
    private val programs: Map<String, ShaderProgramSources> = sequenceOf<Array<out ShaderProgramSources>>(
        SingleTextureDeviceCoordsProgramSources.values(), WireframeProgramSources.values(),
        OutlineProgramSources.values(), ColorProgramSources.values(), TexturedHudProgramSources.values(),
        ColorizedHudTextureProgramSources.values(), DepthProgramSources.values(),
        LinearDepthProgramSources.values(), ComposedSpriteProgramSources.values(), SpriteProgramSources.values(),
        ColorizedSpriteProgramSources.values(), SingleTextureProgramSources.values(),
        ColorizedTextureProgramSources.values(), AnimatedProgramSources.values(),
        ColorizedAnimatedSpriteProgramSources.values(), PaintProgramSources.values(),
        AnimatedPaintProgramSources.values(), OmniLightProgramSources.values(), DecalProgramSources.values(),
        TexturedRectProgramSources.values(), LineProgramSources.values(), Line2DProgramSources.values(),
        TextProgramSources.values()
    ).flatMap { it.asSequence() }.associateBy { "${it.javaClass.simpleName}.$it" } +
        ("HSVOffsetMaterial.ProgramSources" to HSVOffsetMaterial.ProgramSources) +
        ("TerrainMaterial.ProgramSources" to TerrainMaterial.ProgramSources) +
        listOf(false, true).flatMap { shadow ->
            listOf(1, 4).map { count ->
                "ComposedMap(shadow=$shadow, textures=$count)" to object : ShaderProgramSources {
                    // Both sources are built once, when the map is made, not on each read.
                    override val vertex = ComposedMapVertexShader(shadow).build()
                    override val fragment = ComposedMapFragmentShader(count, shadow).build()
                }
            }
        }

    @Test
    fun everyStageDeclaresWhatItUsesAndTheFragmentVaryingsComeFromTheVertexStage() {
        // Each program yields four kinds of fault: undeclared names in either stage, fragment
        // varyings the vertex stage lacks or types differently (a missing name gives null, which
        // never equals a type), and attribute declarations in the fragment stage.
        val faults = programs.flatMap { (name, sources) ->
            val vertex = Stage(sources.vertex, true)
            val fragment = Stage(sources.fragment, false)
            vertex.undeclared().map { "$name vertex uses undeclared $it" } +
                fragment.undeclared().map { "$name fragment uses undeclared $it" } +
                fragment.varyings.filter { (varying, type) -> vertex.varyings[varying] != type }
                    .map { (varying, type) -> "$name fragment varying $type $varying is not in the vertex stage" } +
                fragment.attributes.map { "$name fragment declares attribute $it" }
        }
        // Comparing with an empty list makes a failure print every fault of every program at once.
        assertEquals(emptyList<String>(), faults)
    }

    @Test
    fun uniformsTheMaterialsSetAreDeclared() {
        // Names each material sets for its own program (its setProgramParams), by variant flag.
        val bound = listOf(
            // SingleTextureMaterial: the texture, and the shadow inputs on shadow variants.
            SingleTextureProgramSources.values().map { it to listOf("texture", "mvp") },
            listOf(true, false).flatMap { alphaMap -> listOf(true, false).map { transform ->
                SingleTextureProgramSources[alphaMap, true, transform, false] to listOf("shadowTexture", "shadowMVP")
            } },
            listOf(true, false).map { SingleTextureProgramSources[it, false, true, false] to listOf("colorMultiplier", "colorOffset") },
            // PaintMaterial.
            PaintProgramSources.values().map {
                // A program can appear in several pairs and must declare the names of each;
                // SOURCE7, for example, gets the base names, the shadow names and the colour
                // transform names.
                it to listOf("diffuseTexture", "lightTexture", "detailsTexture", "lightDirectionCameraSpace", "uvCorrection", "mvp", "alpha")
            },
            listOf(PaintProgramSources.SOURCE2, PaintProgramSources.SOURCE7).map { it to listOf("shadowTexture", "shadowMVP") },
            listOf(PaintProgramSources.SOURCE1, PaintProgramSources.SOURCE7).map { it to listOf("colorMultiplier", "colorOffset") },
            // ColorizedTextureMaterial: the tint, one channel a uniform.
            ColorizedTextureProgramSources.values().map { it to listOf("texture", "tR", "tG", "tB", "tA", "alpha") },
            // TextMaterial.
            listOf(TextProgramSources.get() to listOf("texture", "color", "alpha", "size", "position", "uvOffset", "uvSize")),
            // ColorMaterial.
            listOf(ColorProgramSources.get() to listOf("solidColor", "alpha", "mvp")),
            // HSVOffsetMaterial.
            listOf(HSVOffsetMaterial.ProgramSources to listOf("texture", "alpha", "mvp", "hueOffset", "saturationOffset")),
            // TerrainMaterial.
            listOf(TerrainMaterial.ProgramSources to listOf(
                "controlTexture", "layer0", "layer1", "layer2", "layer0Transform", "layer1Transform", "layer2Transform",
                "brightness", "mvp", "lightDirWorldSpace"
            ))
        ).flatten()
        // A name passes if either stage declares it as a uniform, so the check does not say which
        // stage uses it.
        val faults = bound.flatMap { (sources, names) ->
            val declared = Stage(sources.vertex, true).uniforms + Stage(sources.fragment, false).uniforms
            names.filter { it !in declared }.map { "$sources lacks uniform $it" }
        }
        assertEquals(emptyList<String>(), faults)
    }

    @Test
    fun theShaderBuilderDeclaresOnlyTheInputsAVariantUses() {
        // The colour transform and the alpha map are Kotlin flags: the plain variant must not declare
        // their uniforms, or GL would report them inactive and a variant check would miss them.
        val plain = Stage(SingleTextureProgramSources[false, false, false, false].fragment, false)
        val full = Stage(SingleTextureProgramSources[true, true, true, true].fragment, false)
        // Both sets are compared exactly, so an extra declared uniform fails just as a missing one
        // does.
        assertEquals(setOf("texture", "alpha"), plain.uniforms)
        assertEquals(
            setOf("texture", "texture_opacity", "alpha", "alphaTestThreshold", "colorMultiplier", "colorOffset", "shadowTexture"),
            full.uniforms
        )
        assertTrue(full.body.contains("discard;"))
    }

    @Test
    fun theColorizedSpriteShaderDiscardsOnlyWhenTheAlphaTestIsAsked() {
        // The two builds differ only in the second argument: with true the body discards and
        // alphaTestThreshold is declared, with false the uniforms are exactly these three.
        val tested = Stage(ColorizedSpriteFragmentShader(false, true).build(), false)
        val untested = Stage(ColorizedSpriteFragmentShader(false, false).build(), false)
        assertTrue(tested.body.contains("discard;"))
        assertTrue("alphaTestThreshold" in tested.uniforms)
        assertEquals(setOf("texture", "alpha", "colorTranslate"), untested.uniforms)
    }

    /** The declarations and the body of one GLSL ES 1.0 stage. */
    private class Stage(source: String, vertexStage: Boolean) {
        /**
         * Filled once by init; functions and locals serve only undeclared, which excludes every
         * name in them.
         */
        private val functions = HashSet<String>()
        val uniforms = HashSet<String>()
        val attributes = HashSet<String>()
        val varyings = HashMap<String, String>()
        private val locals = HashSet<String>()
        val body: String

        init {
            // Preprocessor lines such as #version and precision statements are dropped before any
            // regex runs, so they never count as declarations or as names in main.
            val text = source.lines().filterNot { it.trim().startsWith("#") || it.trim().startsWith("precision") }
                .joinToString("\n")
            // GLSL ES 3.00 (#version 300 es) says in/out for attribute/varying.
            val declaration =
                Regex("""\b(uniform|attribute|varying|in|out)\s+(?:(?:highp|mediump|lowp)\s+)?(\w+)\s+(\w+)\s*(\[\s*\d+\s*])?\s*;""")
            // Only text before the first main( is searched. For "uniform highp vec4 color[4];" the
            // regex gives qualifier uniform, type vec4 and name color; the precision word and the
            // array size are matched but not kept.
            declaration.findAll(text.substringBefore("main(")).forEach {
                val (qualifier, type, name) = it.destructured
                when {
                    qualifier == "uniform" -> uniforms += name
                    // In a vertex stage "in" is an attribute; in a fragment stage it falls to the
                    // else branch along with "out", so both become varyings keyed by name with
                    // their type.
                    qualifier == "attribute" || (qualifier == "in" && vertexStage) -> attributes += name
                    else -> varyings[name] = type
                }
            }
            // The body is everything after the first main(, or empty when there is none, so a
            // source without main reports no undeclared names.
            body = text.substringAfter("main(", "")
            // A helper is any "type name(args) {" before "void main(", for example "vec3
            // shade(vec3 n) {" adds shade.
            Regex("""\b\w+\s+(\w+)\s*\([^)]*\)\s*\{""").findAll(text.substringBefore("void main(")).forEach { functions += it.groupValues[1] }
            // Locals are only declarations of float, int, bool, vecN or matN in the body followed
            // by ; or =, for example "vec3 n = normalize(v);" adds n.
            Regex("""\b(?:float|int|bool|vec[234]|mat[234])\s+(\w+)\s*[;=]""").findAll(body).forEach { locals += it.groupValues[1] }
        }

        /** Names in main that are neither declared nor GLSL's own. */
        fun undeclared(): Set<String> = Regex("""(?<![.\w])[A-Za-z_]\w*""").findAll(body)
            .map { it.value }
            .filterNot { it in uniforms || it in attributes || it in varyings || it in locals || it in functions || it in GLSL }
            .toSet()

        /**
         * undeclared takes each identifier not preceded by a dot or a word character, so in
         * "color.rgb * 2.0" only color is checked, then drops names found in the sets or here; any
         * built-in missing from this set, such as exp or texture, is reported as undeclared.
         */
        companion object {
            val GLSL = setOf(
                "void", "main", "float", "int", "bool", "vec2", "vec3", "vec4", "mat2", "mat3", "mat4", "if", "else",
                "discard", "return", "for", "gl_Position", "gl_FragColor", "gl_FragCoord", "gl_PointSize", "gl_FragDepth",
                "texture2D", "length", "dot", "clamp", "min", "max", "abs", "mix", "fract", "sin", "cos", "atan", "pow",
                "normalize", "step", "smoothstep", "sqrt", "floor", "mod", "sign", "cross", "reflect", "distance",
                "true", "false"
            )
        }
    }
}

/*
 * Registers the shader program sources of the engine and game materials with a ProgramsRegistry in
 * a single pass. Each listed type contributes its values() array, and the arrays are chained into
 * one lazy sequence that is flattened and fed to register element by element. A program type is
 * only registered if its values() call appears in this list, so a new program source type has to
 * be added here to become available.
 */
package alternativa.engine3d.gles

import alternativa.engine3d.ProgramsRegistry
import alternativa.engine3d.gles.programs.DepthProgramSources
import alternativa.engine3d.gles.programs.SingleTextureDeviceCoordsProgramSources
import alternativa.engine3d.gles.programs.WireframeProgramSources
import alternativa.engine3d.lights.OmniLightProgramSources
import alternativa.engine3d.materials.decal.DecalProgramSources
import alternativa.engine3d.materials.hud.TexturedHudProgramSources
import alternativa.engine3d.materials.hud.colorized.ColorizedHudTextureProgramSources

import com.obraro.mobile.shaders.sources.ShaderProgramSources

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
import tanks.material.paint.texture.SingleTextureProgramSources

object A3DPrograms {
    fun register(programsRegistry: ProgramsRegistry) {
        // The element type is Array<out ShaderProgramSources>, so each type-specific values()
        // array fits the same sequence without copying.
        sequenceOf<Array<out ShaderProgramSources>>(
                SingleTextureDeviceCoordsProgramSources.values(),
                WireframeProgramSources.values(),
                OutlineProgramSources.values(),
                ColorProgramSources.values(),
                TexturedHudProgramSources.values(),
                ColorizedHudTextureProgramSources.values(),
                DepthProgramSources.values(),
                ComposedSpriteProgramSources.values(),
                SpriteProgramSources.values(),
                ColorizedSpriteProgramSources.values(),
                SingleTextureProgramSources.values(),
                ColorizedTextureProgramSources.values(),
                AnimatedProgramSources.values(),
                ColorizedAnimatedSpriteProgramSources.values(),
                PaintProgramSources.values(),
                AnimatedPaintProgramSources.values(),
                OmniLightProgramSources.values(),
                DecalProgramSources.values()
        ).flatMap {
            // flatMap is lazy: nothing is registered until forEach pulls elements, group after
            // group in listed order and each group in array order.
            it.asSequence()
        }.forEach {
            programsRegistry.register(it)
        }
    }
}

/*
 * Draws one frame of a 3D scene through a fixed sequence of render groups, on top of a thin layer
 * of cached OpenGL ES state. During render, the scene gets this renderer and can queue material
 * entries into stages with addMaterialEntry. Each group in the pipeline then draws its queue in
 * order and empties it. GL objects are created lazily by prepareResource and tracked by identity
 * until dispose releases them. Drawing follows a fixed call order: setProgram first, then
 * uniforms, textures and vertex buffers, then drawTriangles, drawLines or drawVAO, which also
 * resets the texture unit counter.
 */
package alternativa.engine3d.core

import alternativa.engine3d.ObservableBoolean
import alternativa.engine3d.ProgramsRegistry
import alternativa.engine3d.gles.GLCapabilities
import alternativa.engine3d.gles.core.GraphicsQuality
import alternativa.engine3d.gles.core.Lighting
import alternativa.engine3d.gles.core.Shadows
import alternativa.engine3d.gles.core.VertexArrayObject
import alternativa.engine3d.gles.glsl.GlslProgram
import alternativa.engine3d.gles.programs.SingleTextureDeviceCoordsProgramSources
import alternativa.engine3d.objects.MaterialEntry
import alternativa.math.Vector3
import alternativa.utils.A3D
import alternativa.utils.floatArrayListOf
import alternativa.utils.resources.GLResource
import alternativa.utils.resources.buffers.IndexBufferResource
import alternativa.utils.resources.buffers.VertexBufferResource
import alternativa.utils.resources.textures.DepthTextureResource
import alternativa.utils.resources.textures.GLTexture
import alternativa.utils.resources.textures.GLTextureActivator
import alternativa.utils.resources.textures.RenderTargetTextureResource
import alternativa.utils.resources.textures.TextureSlot

import android.opengl.GLES20
import android.opengl.GLES30
import android.util.Log

import com.obraro.mobile.shaders.sources.ShaderProgramSources

import java.util.Collections
import java.util.IdentityHashMap

class Renderer(private val programsRegistry: ProgramsRegistry, private val resolutionDivisor: Int) : GLTextureActivator {

    /**
     * The primary constructor and all property initializers run before this body, so shadows,
     * lighting and the decalsEnabled setter already exist here. Decals still end up off on GL
     * version 2 even if the quality asks for them.
     */
    constructor(programsRegistry: ProgramsRegistry, graphicsQuality: GraphicsQuality) : this(programsRegistry, graphicsQuality.resolutionDivisor) {
        shadows.enabled = graphicsQuality.shadowsEnabled
        lighting.enabled = graphicsQuality.lightsEnabled
        decalsEnabled = graphicsQuality.decalsEnabled
    }

    @Volatile var enabled = true
    var decalsEnabled = false
    set(value) {
        // Decals need a GL version above 2. For example, an ES 2 context always stores false here,
        // whatever value is passed in.
        field = value && GLCapabilities.glVersion > 2
    }

    val shadows = Shadows(1024)
    val lighting = Lighting(shadows)
    val depthTexture = DepthTextureResource(1024, 1024)
    val time = Time()

    /**
     * The order of the pipeline array below, not the declaration order here, decides when each
     * group draws.
     */
    private val lightsGroup = TransparentRenderGroup(false, false)
    private val shadowGroup = ShadowsRenderGroup()
    private val depthRender: LinearDepthTextureRenderGroup = LinearDepthTextureRenderGroup()
    private val opaque = OpaqueRenderGroup()
    private val composedSprite = OpaqueRenderGroup()
    val outline = OutlineRenderGroup()
    private val skyBox = SkyBoxGroup()
    private val transparentMeshes = TransparentRenderGroup(true, false)
    private val decals = TransparentRenderGroup(false, false)
    private val movementTrajectory = TransparentRenderGroup(false, true)
    private val localTank = TransparentRenderGroup(true, false)
    private val bonusMeshesOpaque = OpaqueRenderGroup()
    private val bonusMeshesTransparent = TransparentRenderGroup(false, false)
    private val effects = TransparentRenderGroup(false, false)
    private val flags = TransparentRenderGroup(true, false)
    private val userTitles = TransparentRenderGroup(false, false)
    private val spritesOnTop = RenderOnTopGroup()
    private val hudIndicators = RenderOnTopGroup()
    private val lowResTextureGroup = LowResTextureRenderGroup()
    private val guiControls = GuiControlsGroup()
    private val debugGuiControls = GuiControlsGroup()
    /**
     * Each index must match the Stage enum ordinal, because addMaterialEntry looks groups up by
     * ordinal. For example, Stage.lights is ordinal 11 and must sit at lightsGroup's slot, not in
     * declaration order. Shadow and linear-depth groups come before any colour drawing, because
     * they re-select the default target, and selecting a low-resolution texture clears it.
     */
    private val pipeline = arrayOf(shadowGroup, depthRender, opaque, composedSprite, outline, skyBox, decals, transparentMeshes, movementTrajectory, localTank, bonusMeshesOpaque, lightsGroup, bonusMeshesTransparent, effects, flags, userTitles, spritesOnTop, hudIndicators, lowResTextureGroup, guiControls, debugGuiControls)

    /**
     * The set compares by identity, so two resources that are equal() but distinct objects are
     * each created. Clearing it in dispose makes every later prepareResource recreate its object.
     */
    private val resources: MutableSet<GLResource> = Collections.newSetFromMap(IdentityHashMap<GLResource, Boolean>(1024))
    /**
     * Present only when resolutionDivisor is above 1. The scene is then drawn into this texture
     * and copied to the screen by the lowResTexture stage.
     */
    private var lowResolutionTexture: RenderTargetTextureResource? = null
    /**
     * Tracks the bound program so that setProgram can skip a redundant glUseProgram. The uniform
     * and attribute setters use it to look up locations.
     */
    private var program: GlslProgram? = null

    /**
     * Shared scratch matrix, overwritten by every renderDepth call, so callers must not keep a
     * reference to its contents.
     */
    val matrix4x4 = FloatArray(16)

    var depthRangeMax = 1.0f
    set(value) {
        // The early return skips the GL call when nothing changed. The same guard pattern is used
        // by the setters below, so the GL state must only be changed through them to stay in sync.
        if (value == field) return
        field = value
        A3D.glDepthRange(depthRangeMin, value)
    }

    var depthRangeMin = 0.0f
    set(value) {
        if (value == field) return
        field = value
        A3D.glDepthRange(value, depthRangeMax)
    }

    var drawingEnabled = true
    set(value) {
        if (field == value) return
        field = value
        // This only masks colour writes. Depth-only passes set it to false so they fill the depth
        // buffer without touching colour.
        A3D.glColorMask(value, value, value, value)
    }

    var depthMask = true
    set(value) {
        if (field == value) return
        field = value
        A3D.glDepthMask(value)
    }

    var viewportWidth = 1
        private set
    var viewportHeight = 1
        private set
    var viewportAspect = 1f
        private set

    private var viewportX = 0
    private var viewportY = 0

    var blendEnabled by glToggle(initialValue = false, option = GLES20.GL_BLEND)
    var stencilTestEnabled by glToggle(false, GLES20.GL_STENCIL_TEST)
    var depthTestEnabled by glToggle(true, GLES20.GL_DEPTH_TEST)

    init {
        if (resolutionDivisor > 1)
            // Starts at 1x1. render resizes it every frame to the surface size divided by
            // resolutionDivisor.
            lowResolutionTexture = RenderTargetTextureResource(1, 1, GLCapabilities.glVersion)
    }

    /**
     * Programs are created through prepareResource, so after dispose they are created again on the
     * next context.
     */
    fun prepareNewContext() {
        for (program in programsRegistry.programs)
            prepareResource(program)
    }

    fun render(surfaceWidth: Int, surfaceHeight: Int, scene: Object3DContainer, camera: Camera3D) {
        time.update()
        // Integer division. For example, a 1920x1080 surface with divisor 2 gives 960x540, and
        // with divisor 3 an odd width such as 1001 becomes 333.
        lowResolutionTexture?.resize(surfaceWidth / resolutionDivisor, surfaceHeight / resolutionDivisor)
        camera.viewWidth = surfaceWidth.toFloat()
        camera.viewHeight = surfaceHeight.toFloat()
        camera.composeMatrices()

        if (shadows.enabled) shadows.update(camera)

        // The back buffer is always cleared at full surface size, even when enabled is false, so a
        // disabled renderer shows a blank frame.
        setViewport(0, 0, surfaceWidth, surfaceHeight)
        clear()

        if (enabled) {
            scene.render(camera, this)

            // Binds and clears the low-resolution texture when there is one. Otherwise it binds
            // the back buffer with the viewport set just above.
            chooseDefaultRenderTarget()
            for (group in pipeline) {
                group.renderIfNotEmpty(camera)
                // Each queue is emptied right after drawing, so entries never carry over into the
                // next frame.
                group.clear()
            }
        }
    }

    /**
     * Writes depth only, using the camera's near and far clipping values. Position is read as 3
     * floats from the start of each vertex.
     */
    fun renderDepth(sources: ShaderProgramSources, camera: Camera3D, object3d: Object3D, viewProjection: FloatArray, vertexBuffer: VertexBufferResource, indexBuffer: IndexBufferResource) {
        setProgram(sources)
        uniform1f("near", camera.nearClipping)
        uniform1f("far", camera.farClipping)
        // The result goes into the shared matrix4x4 scratch array, which is then uploaded as mvp.
        multiplyMM4(viewProjection, object3d.worldMatrix, matrix4x4)
        uniform4x4f("mvp", matrix4x4)
        setVertexBuffer("vertex", vertexBuffer, 3, 0)
        drawTriangles(indexBuffer)
    }

    fun dispose() {
        Log.w(">>>", "======== Renderer dispose ========")

        // Unbinds texture units 0 to 7 and attribute arrays 0 to 7. Resetting buffersEnabled and
        // program makes the next setProgram re-enable attributes from zero and call glUseProgram
        // again.
        for (i in 0..7) {
            A3D.glActiveTexture(GLES20.GL_TEXTURE0 + i)
            A3D.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        }

        for (i in 0..7)
            A3D.glDisableVertexAttribArray(i)
        buffersEnabled = 0

        A3D.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)
        A3D.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0)

        A3D.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        // Each tracked resource is disposed and then forgotten, so prepareResource will create it
        // again on next use.
        for (resource in resources)
            resource.dispose()
        resources.clear()
        program = null
    }

    fun addMaterialEntry(stage: Stage, entry: MaterialEntry) {
        // Entries are only drawn if they are added before the pipeline loop of the current render
        // call runs.
        pipeline[stage.ordinal].add(entry)
    }

    fun prepareResource(resource: GLResource) {
        // Creates a resource only the first time this renderer sees that exact object. Later calls
        // cost only a set lookup.
        if (!resources.contains(resource)) {
            resource.create()
            resources.add(resource)
        }
    }

    fun setProgram(sources: ShaderProgramSources) {
        val program = programsRegistry.getProgram(sources)
        prepareResource(program)
        setProgram(program)
    }

    private var samplerIndex = 0
    private var buffersEnabled = 0

    /**
     * Attribute arrays 0 to maxBuffers-1 are kept enabled by changing only the difference. For
     * example, going from 2 enabled to a program with 4 enables 2 and 3. Going from there to a
     * program with 1 disables 1, 2 and 3.
     */
    private fun setProgram(program: GlslProgram) {
        if (this.program != program) {
            this.program = program
            A3D.glUseProgram(program.programName)

            for (i in buffersEnabled until program.maxBuffers)
                A3D.glEnableVertexAttribArray(i)
            for (i in program.maxBuffers until buffersEnabled)
                A3D.glDisableVertexAttribArray(i)

            buffersEnabled = program.maxBuffers
        }
    }

    fun setVertexBuffer(name: String, buffer: VertexBufferResource, floatsPerVertex: Int, offsetInFloats: Int) {
        // Throws if no program has been set. A name that is not an active attribute of the current
        // program is silently skipped.
        val program = this.program!!
        val location = program.attributeLocations[name] ?: return
        prepareResource(buffer)
        A3D.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffer.bufferName)
        // Stride and offset are given in floats and turned into bytes. For example, a buffer with
        // 4 floats per vertex and offsetInFloats 2 gives a 16-byte stride and an 8-byte offset.
        A3D.glVertexAttribPointer(location, floatsPerVertex, GLES20.GL_FLOAT, false, buffer.floatsPerVertex * 4, offsetInFloats * 4)
    }

    private var blendSourceFactor = GLES20.GL_ONE
    /**
     * Cache of the last glBlendFunc factors, so repeated groups using the same mode skip the GL
     * call.
     */
    private var blendDestinationFactor = 0

    private fun setBlendFactors(sourceFactor: Int, destinationFactor: Int) {
        if (blendSourceFactor != sourceFactor || blendDestinationFactor != destinationFactor) {
            blendSourceFactor = sourceFactor
            blendDestinationFactor = destinationFactor
            A3D.glBlendFunc(sourceFactor, destinationFactor)
        }
    }

    private fun setRenderToBackBuffer() {
        A3D.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        A3D.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, 0)
        // Restores the full-surface viewport saved by setViewport, because render-to-texture
        // changes the viewport to the texture size.
        A3D.glViewport(viewportX, viewportY, viewportWidth, viewportHeight)
    }

    private fun setRenderToTexture(texture: RenderTargetTextureResource) {
        prepareResource(texture)
        A3D.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, texture.framebuffer.buffer)
        A3D.glViewport(0, 0, texture.width, texture.height)
        // Every switch to this target clears it, which is why it must not happen after colour has
        // been drawn into the texture.
        clear()
    }

    private fun setRenderToDepthTexture(texture: DepthTextureResource) {
        prepareResource(texture)
        A3D.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, texture.framebuffer.buffer)
        A3D.glViewport(0, 0, texture.width, texture.height)
        clear()
    }

    private fun blitTextureToBackBuffer(texture: RenderTargetTextureResource) {
        // Blitting needs the framebuffer to exist already. The texture is normally prepared when
        // chooseDefaultRenderTarget binds it earlier in the frame.
        if(!resources.contains(texture)) {
            throw Exception("Texture is not prepared!")
        }
        A3D.glBindFramebuffer(GLES30.GL_READ_FRAMEBUFFER, texture.framebuffer.buffer)
        A3D.glBindFramebuffer(GLES30.GL_DRAW_FRAMEBUFFER, 0)
        // Stretches the whole texture over the saved viewport with nearest filtering. For example,
        // a 960x540 texture fills a 1920x1080 viewport, each texel covering 2x2 pixels.
        A3D.glBlitFramebuffer(0, 0, texture.width, texture.height, viewportX, viewportY, viewportX + viewportWidth, viewportY + viewportHeight, GLES20.GL_COLOR_BUFFER_BIT, GLES20.GL_NEAREST)
        A3D.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
    }

    private fun chooseDefaultRenderTarget() {
        val texture = lowResolutionTexture
        if (texture != null) setRenderToTexture(texture)
        else setRenderToBackBuffer()
    }

    /**
     * Each call takes the next texture unit. For example, two textures attached before one draw
     * get units 0 and 1, and the draw resets the counter to 0. An unknown uniform name returns
     * without using a unit.
     */
    override fun activateTexture(name: String, textureSlot: TextureSlot, locationOffset: Int) {
        val program = this.program!!
        val location = program.uniformLocations[name] ?: return
        prepareResource(textureSlot)
        A3D.glActiveTexture(GLES20.GL_TEXTURE0 + samplerIndex)
        A3D.glBindTexture(GLES20.GL_TEXTURE_2D, textureSlot.texture)
        A3D.glUniform1i(location + locationOffset, samplerIndex++)
    }

    /**
     * Like the other uniform setters, this throws without a current program and does nothing if
     * the name is not an active uniform.
     */
    fun uniform1f(name: String, x: Float) {
        val program = this.program!!
        val location = program.uniformLocations[name] ?: return
        A3D.glUniform1f(location, x)
    }

    fun uniform3f(name: String, x: Float, y: Float, z: Float, locationOffset: Int = 0) {
        val program = this.program!!
        val location = program.uniformLocations[name] ?: return
        // locationOffset is added to the base location. For example, a base location of 5 with an
        // offset of 2 writes location 7.
        A3D.glUniform3f(location + locationOffset, x, y, z)
    }

    fun uniform3f(name: String, v: Vector3) = uniform3f(name, v.x, v.y, v.z)

    fun uniform3f(name: String, v: Vector3, locationOffset: Int = 0) = uniform3f(name, v.x, v.y, v.z, locationOffset)

    fun uniform4f(name: String, x: Float, y: Float, z: Float, w: Float, locationOffset: Int = 0) {
        val program = this.program!!
        val location = program.uniformLocations[name] ?: return
        A3D.glUniform4f(location + locationOffset, x, y, z, w)
    }

    fun uniform2f(name: String, x: Float, y: Float, locationOffset: Int = 0) {
        val program = this.program!!
        val location = program.uniformLocations[name] ?: return
        A3D.glUniform2f(location + locationOffset, x, y)
    }

    fun uniform3x3f(name: String, matrix: FloatArray, transpose: Boolean = false) {
        val program = this.program!!
        val location = program.uniformLocations[name] ?: return
        A3D.glUniformMatrix3fv(location, 1, transpose, matrix, 0)
    }

    fun uniform4x4f(name: String, matrix: FloatArray, transpose: Boolean = false) {
        val program = this.program!!
        val location = program.uniformLocations[name] ?: return
        A3D.glUniformMatrix4fv(location, 1, transpose, matrix, 0)
    }

    private fun clear(red: Float = 0.0f, green: Float = 0.0f, blue: Float = 0.0f, alpha: Float = 0.0f, depth: Float = 1.0f, stencil: Int = 0) {
        A3D.glClearColor(red, green, blue, alpha)
        A3D.glClearDepthf(depth)
        // glClear only clears stencil bits enabled by the stencil write mask. The outline pass
        // leaves that mask at 0, so it is reset to all bits here first.
        setStencilMask(255)
        A3D.glClearStencil(stencil)
        A3D.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT or GLES20.GL_STENCIL_BUFFER_BIT)
    }

    fun drawTriangles(indexBuffer: IndexBufferResource) {
        prepareResource(indexBuffer)
        A3D.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, indexBuffer.bufferName)
        // Indices are 16-bit unsigned, so one index buffer can address at most 65536 vertices.
        // Resetting samplerIndex lets the next draw start again at texture unit 0.
        A3D.glDrawElements(GLES20.GL_TRIANGLES, indexBuffer.indexCount, GLES20.GL_UNSIGNED_SHORT, 0)
        samplerIndex = 0
    }

    private fun prepareVAO(vao: VertexArrayObject) {
        // Creation and buffer setup happen once for each VAO object. Later calls only bind it.
        if (!resources.contains(vao)) {
            vao.create()
            vao.bindBuffers(this)
            resources.add(vao)
        }
    }

    fun bindVAO(program: ShaderProgramSources, vao: VertexArrayObject) {
        // The program is set before the VAO is prepared, so bindBuffers runs while the matching
        // program is current.
        setProgram(program)
        prepareVAO(vao)
        A3D.glBindVertexArray(vao.index)
    }

    fun drawVAO(vao: VertexArrayObject) {
        A3D.glDrawElements(GLES20.GL_TRIANGLES, vao.indicesCount, GLES20.GL_UNSIGNED_SHORT , 0)
        // Unbinding the VAO keeps later element-buffer bindings from being recorded into it.
        A3D.glBindVertexArray(0)
        samplerIndex = 0
    }

    private fun clearStencil() {
        setStencilMask(0xFF)
        A3D.glClearStencil(0)
        A3D.glClear(GLES20.GL_STENCIL_BUFFER_BIT)
    }

    private fun setStencilFunc(value: Int, func: Int, testFail: Int, depthFail: Int, bothPassed: Int, mask: Int) {
        // The comparison mask is fixed at 0xFF. The mask argument only controls which stencil bits
        // can be written.
        A3D.glStencilFunc(func, value, 0xFF)
        A3D.glStencilOp(testFail, depthFail, bothPassed)
        setStencilMask(mask)
    }

    private fun setStencilMask(mask: Int) {
        A3D.glStencilMask(mask)
    }

    fun drawLines(indexBuffer: IndexBufferResource) {
        prepareResource(indexBuffer)
        A3D.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, indexBuffer.bufferName)
        A3D.glDrawElements(GLES20.GL_LINES, indexBuffer.indexCount, GLES20.GL_UNSIGNED_SHORT, 0)
        samplerIndex = 0
    }

    private fun setViewport(x: Int, y: Int, width: Int, height: Int) {
        viewportX = x
        viewportY = y
        viewportWidth = width
        viewportHeight = height
        // Float division, so 1920 by 1080 gives about 1.778 rather than the integer 1.
        viewportAspect = viewportWidth / viewportHeight.toFloat()
        A3D.glViewport(x, y, width, height)
    }

    // Enables or disables the given GL capability whenever the value changes
    private fun glToggle(initialValue: Boolean, option: Int) =
        ObservableBoolean(initialValue, object : ObservableBoolean.ChangeListener {
            override fun onChange(value: Boolean) {
                if (value) A3D.glEnable(option)
                else A3D.glDisable(option)
            }
        })

    /**
     * The order here must match the pipeline array, because addMaterialEntry indexes the pipeline
     * by ordinal.
     */
    enum class Stage {
        shadows,
        depthRender,
        opaque,
        composedSprite,
        outline,
        skyBox,
        decals,
        transparentMeshes,
        movementTrajectory,
        localTank,
        bonusMeshesOpaque,
        lights,
        bonusMeshesTransparent,
        effects,
        flags,
        userTitles,
        spritesOnTop,
        hudIndicators,
        lowResTexture,
        guiControls,
        debugGuiControls
    }

    /**
     * Groups built with checkNotEmpty set to false draw every frame even when their own queue is
     * empty.
     */
    abstract inner class RenderGroup(private val checkNotEmpty: Boolean = true) {

        val renderList = ArrayList<MaterialEntry>(1024)

        fun add(entry: MaterialEntry) {
            renderList.add(entry)
        }

        fun clear() = renderList.clear()

        fun renderIfNotEmpty(camera: Camera3D) {
            if (!checkNotEmpty || !renderList.isEmpty())
                render(camera)
        }

        abstract fun render(camera: Camera3D)

    }

    inner class LowResTextureRenderGroup : RenderGroup(false) {

        /**
         * Each row holds two device-coordinate position floats followed by two UV floats, covering
         * the whole screen from -1 to 1.
         */
        private val quadVertices = VertexBufferResource(4, floatArrayListOf(
                // Vertex   UV
                -1f, -1f,   0f, 0f,
                1f, -1f,    1f, 0f,
                1f, 1f,     1f, 1f,
                -1f, 1f,    0f, 1f))

        override fun render(camera: Camera3D) {
            // Does nothing when no low-resolution texture exists, because the scene was then drawn
            // straight to the back buffer.
            val texture = lowResolutionTexture ?: return
            // Blitting needs GL version 3 framebuffer targets. Version 2 falls back to drawing a
            // textured quad.
            if (GLCapabilities.glVersion > 2) blitTextureToBackBuffer(texture)
            else renderTextureToBackBuffer(texture)
        }

        private fun renderTextureToBackBuffer(texture: GLTexture) {
            setProgram(SingleTextureDeviceCoordsProgramSources.get())
            setRenderToBackBuffer()
            prepareResource(quadVertices)
            setVertexBuffer("pos", quadVertices, 2, 0)
            setVertexBuffer("uv", quadVertices, 2, 2)
            texture.attach(this@Renderer, "texture")
            // A fan of 4 vertices makes the two triangles of the full-screen quad. This call
            // bypasses drawTriangles, so samplerIndex is reset by hand.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 4)
            samplerIndex = 0
        }

    }

    inner class ShadowsRenderGroup : RenderGroup() {

        override fun render(camera: Camera3D) {
            // Entries queued while shadows are off are skipped here and still cleared by the
            // pipeline loop.
            if (!shadows.enabled) return
            setRenderToDepthTexture(shadows.texture)
            // Colour writes are turned off so that only depth reaches the shadow texture, and they
            // are turned back on before returning to the default target.
            drawingEnabled = false
            val size = renderList.size
            for (i in 0 until size) {
                val entry = renderList[i]
                entry.castShadow(this@Renderer, camera)
            }
            drawingEnabled = true
            chooseDefaultRenderTarget()
        }

    }

    /**
     * Built with checkNotEmpty set to false, because it draws the opaque stage's queue rather than
     * its own.
     */
    inner class LinearDepthTextureRenderGroup : RenderGroup(false) {

        override fun render(camera: Camera3D) {
            if (!decalsEnabled) return
            setRenderToDepthTexture(depthTexture)
            drawingEnabled = false
            // This runs before the opaque group in the pipeline, so that queue is still filled
            // here and is not yet cleared.
            val renderList = opaque.renderList
            for (i in renderList.indices) {
                val entry = renderList[i]
                entry.renderLinearDepth(this@Renderer, camera)
            }
            drawingEnabled = true
            chooseDefaultRenderTarget()
        }
    }

    inner class SkyBoxGroup : RenderGroup() {
        override fun render(camera: Camera3D) {
            // Squeezes sky box depths into the range from 0.999 to 1. Drawn after the opaque
            // group, it then only shows where nothing nearer was drawn.
            depthRangeMin = 0.999f
            val size = renderList.size
            for (i in 0 until size) {
                val entry = renderList[i]
                entry.draw(this@Renderer, camera)
            }
            depthRangeMin = 0.0f
        }
    }

    inner class OpaqueRenderGroup : RenderGroup() {
        override fun render(camera: Camera3D) {
            val size = renderList.size
            for (i in 0 until size) {
                val entry = renderList[i]
                entry.draw(this@Renderer, camera)
            }
        }
    }

    /**
     * Uses the stencil buffer so outline entries only appear outside the shapes of the meshes in
     * originalMeshes.
     */
    inner class OutlineRenderGroup : RenderGroup() {

        /**
         * Filled from outside this class and emptied at the end of each render.
         */
        val originalMeshes = ArrayList<MaterialEntry>()

        override fun render(camera: Camera3D) {
            stencilTestEnabled = true

            clearStencil()
            // First pass: wherever the original meshes cover, whether they pass the depth test or
            // not, the stencil is set to 1. Colour and depth writes are off, so nothing is visible
            // yet.
            setStencilFunc(1, GLES20.GL_ALWAYS, GLES20.GL_KEEP, GLES20.GL_REPLACE, GLES20.GL_REPLACE, 0xFF)
            drawingEnabled = false
            depthMask = false

            var i = 0
            var size = originalMeshes.size
            while (i < size) {
                originalMeshes[i].draw(this@Renderer, camera)
                i++
            }
            drawingEnabled = true
            depthMask = true

            // Second pass: draws only where the stencil is still 0, that is outside the originals.
            // The write mask of 0 leaves the stencil unchanged.
            setStencilFunc(0, GLES20.GL_EQUAL, GLES20.GL_KEEP, GLES20.GL_KEEP, GLES20.GL_KEEP, 0)
            // Depth testing is off so the outline shows even where other geometry is in front.
            depthTestEnabled = false

            i = 0
            size = renderList.size
            while (i < size) {
                renderList[i].draw(this@Renderer, camera)
                i++
            }
            depthTestEnabled = true
            stencilTestEnabled = false
            originalMeshes.clear()
        }

    }

    inner class TransparentRenderGroup(private val writeToDepth: Boolean, private val onTop: Boolean = false) : RenderGroup() {
        override fun render(camera: Camera3D) {
            // onTop groups ignore the depth test. writeToDepth decides whether these surfaces hide
            // later transparent draws.
            depthTestEnabled = !onTop
            depthMask = writeToDepth
            blendEnabled = true
            val size = renderList.size
            var i = 0
            while (i < size) {
                val entry = renderList[i]
                // Additive entries use source times alpha plus destination. The others use source
                // times alpha plus destination times (1 minus alpha).
                if (entry.object3d.additiveBlendMode)
                    setBlendFactors(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE)
                else setBlendFactors(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA)
                entry.draw(this@Renderer, camera)
                i++
            }
            blendEnabled = false
            depthMask = true
            depthTestEnabled = true
        }
    }

    inner class RenderOnTopGroup : RenderGroup() {
        override fun render(camera: Camera3D) {
            blendEnabled = true
            depthTestEnabled = false
            setBlendFactors(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA)
            val size = renderList.size
            for (i in 0 until size) {
                val entry = renderList[i]
                entry.draw(this@Renderer, camera)
            }
            depthTestEnabled = true
            blendEnabled = false
        }
    }

    inner class GuiControlsGroup : RenderGroup() {
        override fun render(camera: Camera3D) {
            // Switches to the back buffer, so the GUI is drawn at full resolution on top of the
            // scene copied by the lowResTexture stage, which runs just before it.
            setRenderToBackBuffer()
            blendEnabled = true
            depthTestEnabled = false
            depthMask = false
            setBlendFactors(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA)
            val size = renderList.size
            for (i in 0 until size) {
                val entry = renderList[i]
                entry.draw(this@Renderer, camera)
            }
            depthMask = true
            depthTestEnabled = true
            blendEnabled = false
        }
    }
}

/*
 * Builds a flat quad mesh in the effects render stage and plays a texture animation on it by
 * changing the UV offset and scale of an animated material. init must run before setTime. setTime
 * turns a time into a frame index and applies that frame's UV rectangle. clear drops the frame
 * list, so init is needed again before further setTime calls.
 */
package alternativa.tanks.sfx

import alternativa.engine3d.core.Renderer
import alternativa.engine3d.objects.mesh.Geometry
import alternativa.engine3d.objects.mesh.Mesh
import alternativa.engine3d.objects.mesh.builder.GeometryBuilder
import alternativa.tanks.engine3d.TextureAnimation
import alternativa.tanks.engine3d.UVFrame
import tanks.material.paint.animated.AnimatedMaterial

/**
 * 2D анимация в 3D сцене.
 * @constructor Creates animated plane
 * @param width ширина
 * @param length высота
 * @param centerOffsetX смещение по X центра объекта относительно начала координат.
 * @param centerOffsetY смещение по Y
 * @param centerOffsetZ смещение по Z
 */
class AnimatedPlane(width: Float, length: Float, centerOffsetX: Float = 0.0f , centerOffsetY: Float = 0.0f , centerOffsetZ: Float  = 10.0f) : Mesh(createSurface(width, length, centerOffsetX,centerOffsetY,centerOffsetZ)) {

    /**
     * This is lateinit, so setFrame throws if init has not assigned it.
     */
    private lateinit var animatedMaterial: AnimatedMaterial
    private var uvFrames : List<UVFrame>? = null
    private var numFrames = 0
    /**
     * Frames advanced per unit of the time given to setTime. AnimatedPlaneEffect passes fps *
     * 0.001, which makes this frames per millisecond.
     */
    private var framesPerTimeUnit = 0.0f

    companion object {
        /**
         * The quad lies in the plane z = centerOffsetZ. UV (0,0) sits at the (-x, +y) corner.
         * Example: width 100, length 100 and offsets (0, 0, 10) give corners at ±50 in X and Y.
         */
        private fun createSurface(width: Float, length: Float, centerOffsetX: Float, centerOffsetY: Float, centerOffsetZ: Float): Geometry {
            val builder = GeometryBuilder()
            val halfWidth = width / 2.0f
            val halfLength = length / 2.0f
            val v1 = builder.addVertex(centerOffsetX - halfWidth, centerOffsetY + halfLength, centerOffsetZ, 0.0f, 0.0f)
            val v2 = builder.addVertex(centerOffsetX - halfWidth, centerOffsetY - halfLength, centerOffsetZ, 0.0f, 1.0f)
            val v3 = builder.addVertex(centerOffsetX + halfWidth, centerOffsetY - halfLength, centerOffsetZ, 1.0f, 1.0f)
            val v4 = builder.addVertex(centerOffsetX + halfWidth, centerOffsetY + halfLength, centerOffsetZ, 1.0f, 0.0f)
            val surface = builder.addSurface("default")
            surface.addFace(v1, v2, v3)
            surface.addFace(v1, v3, v4)
            return builder.build()
        }
    }

    init {
        renderStage = Renderer.Stage.effects
    }

    /**
     * Инициализация.
     *
     * @param textureAnimation Текстура и способ прозрачности
     * @param framesPerTimeUnit скорость воспроизведения
     */
    fun init(textureAnimation : TextureAnimation, framesPerTimeUnit: Float) {
        // Each init creates a new material and replaces the mesh material.
        animatedMaterial = textureAnimation.createAnimatedMaterial()
        material = animatedMaterial
        uvFrames = textureAnimation.frames
        numFrames = uvFrames!!.size
        this.framesPerTimeUnit = framesPerTimeUnit
    }

    /**
     * Установить текущий кадр по времени
     */
    fun setTime(time : Float) {
        // Time past one loop holds the last frame. Example: 24 frames at 0.03 per ms and time 1000
        // gives index 30, which is clamped to 23.
        var index = (time * framesPerTimeUnit).toInt()
        if (index >= numFrames) {
            index = numFrames - 1
        }
        setFrame(uvFrames!![index])
    }

    /**
     * Обнуление ссылок для очистки сборщика мусора
     */
    fun clear() {
        // After this, getOneLoopTime returns 0 while framesPerTimeUnit is nonzero.
        uvFrames = null
        numFrames = 0
    }

    /**
     * Время полного цикла
     */
    fun getOneLoopTime() = numFrames / framesPerTimeUnit

    /**
     * Offset is the frame's top-left UV corner and scale its UV size. Example: (0.25, 0) to (0.5,
     * 0.5) gives a scale of 0.25 by 0.5.
     */
    private fun setFrame(frame : UVFrame) {
        animatedMaterial.offsetU = frame.topLeftU
        animatedMaterial.offsetV = frame.topLeftV
        animatedMaterial.scaleU = frame.bottomRightU - frame.topLeftU
        animatedMaterial.scaleV = frame.bottomRightV - frame.topLeftV
    }

}

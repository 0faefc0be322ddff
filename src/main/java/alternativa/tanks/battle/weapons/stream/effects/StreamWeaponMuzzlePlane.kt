/*
 * Plays a frame-based texture animation on a flat plane by shifting the UV offset and scale of its
 * animated material. init builds the material, copies the frame list, count and rate, and shows
 * the first frame. update then advances a fractional frame position by elapsed time and applies
 * the frame at its integer part, while clear drops the frame list and count.
 */
package alternativa.tanks.battle.weapons.stream.effects

import alternativa.tanks.engine3d.TextureAnimation
import alternativa.tanks.engine3d.UVFrame
import alternativa.tanks.sfx.SimplePlane
import tanks.material.paint.animated.AnimatedMaterial

class StreamWeaponMuzzlePlane(width: Float = 1.0f, length: Float = 1.0f) : SimplePlane(width, length, 0.5f, 0.0f) {
    private lateinit var animatedMaterial: AnimatedMaterial
    private var currFrame: Float = 0.0f
    private var fps: Float = 0.0f
    private var numFrames: Int = 0
    private var uvFrames: List<UVFrame> = emptyList()

    fun init(animation: TextureAnimation) {
        this.animatedMaterial = animation.createAnimatedMaterial()
        this.material = animatedMaterial
        uvFrames = animation.frames
        numFrames = animation.frames.size
        fps = animation.fps
        this.currFrame = 0.0f
        // init needs at least one frame, since it reads index 0 directly.
        setFrame(animation.frames[0])
    }

    fun clear() {
        this.uvFrames = emptyList()
        this.numFrames = 0
    }

    fun update(dt: Float, fps: Float = this.fps) {
        this.currFrame += dt * fps

        // wrap the frame position around the animation length
        while (this.currFrame >= numFrames) {
            this.currFrame -= numFrames.toFloat()
        }

        // With 8 frames, position 7.5 plus a step of 1.0 gives 8.5, which wraps to 0.5 and shows
        // frame 0.
        setFrame(this.uvFrames[this.currFrame.toInt()])
    }

    private fun setFrame(frame: UVFrame) {
        this.animatedMaterial.apply {
            offsetU = frame.topLeftU
            offsetV = frame.topLeftV
            scaleU = frame.bottomRightU - frame.topLeftU
            scaleV = frame.bottomRightV - frame.topLeftV
        }
    }
}

/*
 * Animates a sprite by switching its UV rectangle between the frames of a TextureAnimation. On
 * each update a fractional frame counter advances by fps × dt.
 */
package alternativa.tanks.engine3d

import alternativa.engine3d.objects.Sprite3D
import tanks.material.paint.sprite.SpriteMaterial

open class AnimatedSprite3D(width: Float, height: Float, material: SpriteMaterial? = null) : Sprite3D(width, height, material) {
    var numFrames = 0
        private set
    var fps = 0f
        private set
    var looped = false
    private var currentFrame = 0f
    private var uvFrames: List<UVFrame> = emptyList()

    /**
     * Must be called before setFrameIndex or update. It installs the material and shows frame 0.
     */
    fun setAnimationData(textureAnimation: TextureAnimation) {
        material = textureAnimation.createSpriteMaterial()
        uvFrames = textureAnimation.frames
        fps = textureAnimation.fps
        numFrames = uvFrames.size
        currentFrame = 0f
        setFrameIndex(currentFrame.toInt())
    }

    fun clear() {
        uvFrames = emptyList()
        material = null
        numFrames = 0
    }

    fun setFrameIndex(frameIndex: Int) {
        // Wraps any index into range, so 12 on a 10-frame animation shows frame 2. With numFrames
        // 0, as after clear, the modulo throws.
        val index = frameIndex % numFrames
        setFrame(uvFrames[index])
    }

    private fun setFrame(uvFrame: UVFrame) {
        topLeftU = uvFrame.topLeftU
        topLeftV = uvFrame.topLeftV
        bottomRightU = uvFrame.bottomRightU
        bottomRightV = uvFrame.bottomRightV
    }

    fun update(dt: Float) {
        currentFrame += fps * dt
        if (currentFrame >= numFrames) {
            // With 10 frames, a counter of 10.5 becomes 0.5 when looped; otherwise it stays on
            // frame 9.
            currentFrame = if (looped) currentFrame % numFrames else numFrames - 1f
        }
        setFrame(uvFrames[currentFrame.toInt()])
    }
}

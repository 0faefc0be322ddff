/*
 * Drives a pooled light through a one-off start animation and then a repeating loop whose length
 * varies randomly. On each frame it moves the light to the point given by a position provider.
 * Times are in milliseconds. stop begins a 250 ms fade, after which the effect kills itself, and
 * play returns false once the effect is no longer alive.
 */
package alternativa.tanks.sfx

import alternativa.engine3d.core.Light3D
import alternativa.engine3d.core.Object3DContainer
import alternativa.math.Vector3
import alternativa.tanks.GameCamera
import alternativa.tanks.utils.objectpool.Pool
import alternativa.tanks.utils.objectpool.PooledObject

open class StreamLightEffect<T: Light3D>(pool: Pool, light: T) : PooledObject(pool), GraphicEffect {

  protected var light: T = light
  protected var startAnimation: LightAnimation = LightAnimation.EMPTY
  protected var loopAnimation: LightAnimation = LightAnimation.EMPTY
  protected var positionProvider: PooledPositionProvider = PooledPositionProvider.NULL

  protected var container: Object3DContainer? = null

  protected var startTime = 0

  protected var loopTime = 0

  protected var random = 0

  protected var currentLoopTime = 0

  protected var currentTime = 0

  protected var starting = false

  protected var alive = false

  protected var fading = false

  protected var fadeTime = 0

  override fun addedToScene(container: Object3DContainer) {
    this.container = container
    container.addChild(light)
  }

  /**
   * Picks the next loop length within loopTime ± random/2; for example, loopTime 1000 and random
   * 200 give 900 to 1100.
   */
  private fun startLoop() {
    currentLoopTime = (loopTime + (Math.random() * random - random / 2)).toInt()
  }

  override fun play(timeDeltaMs: Int, camera: GameCamera): Boolean {
    if (!alive) return false

    if (starting) {
      currentTime += timeDeltaMs
      startAnimation.updateByTime(light, currentTime, startTime)
      if (currentTime >= startTime) {
        starting = false
        currentTime = 0
        startLoop()
      }
    } else {
      currentTime += timeDeltaMs
      // Keeps the time beyond the old loop's length instead of restarting at zero, so a long frame
      // carries its excess into the next loop.
      if (currentTime > currentLoopTime) {
        currentTime %= currentLoopTime
        startLoop()
      }
      loopAnimation.updateByTime(light, currentTime, loopTime)
    }

    positionProvider.getPosition(position)
    light.position.init(position)

    // The fade scales the intensity after this frame's animation update; past 250 ms the intensity
    // is set to zero and the effect kills itself.
    if (fading) {
      fadeTime += timeDeltaMs
      if (fadeTime <= FADE_TIME) {
        light.intensity *= (1.0f - fadeTime / FADE_TIME)
      } else {
        light.intensity = 0.0f
        kill()
      }
    }

    return true
  }

  override fun destroy() {
    container?.let {
      it.removeChild(light)
      container = null
    }
    startAnimation = LightAnimation.EMPTY
    loopAnimation = LightAnimation.EMPTY
    // The provider is destroyed together with this effect, so it belongs to this effect alone.
    positionProvider.destroy()
    positionProvider = PooledPositionProvider.NULL

    recycle()
  }

  fun kill() {
    alive = false
  }

  open fun stop() {
    fading = true
    fadeTime = 0
  }

  companion object {
    private val position = Vector3()

    private const val FADE_TIME = 250.0f
  }
}

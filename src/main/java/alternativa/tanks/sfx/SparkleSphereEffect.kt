/*
 * Animates sprite sparkles that spread out over a sphere around a moving point and then shrink
 * back. The directions are computed once, when the object is built, from the distinct vertices of
 * a GeoSphere. Before playing, init must set the texture and position source, and addedToScene
 * adds every sparkle to the container hidden. Each play call advances a clock in seconds through a
 * wait, a growing phase and a shrinking phase, and reads the position again each frame.
 */
package alternativa.tanks.sfx

import alternativa.engine3d.core.Object3DContainer
import alternativa.engine3d.objects.mesh.builder.Vertex
import alternativa.engine3d.primitives.GeoSphere
import alternativa.math.Vector3
import alternativa.math.equal
import alternativa.tanks.GameCamera
import alternativa.tanks.sfx.effect.SparkleEffect
import alternativa.tanks.utils.objectpool.Pool
import alternativa.tanks.utils.objectpool.PooledObject

import kotlin.math.pow

import projects.tanks.battlefield.R

import tanks.client.android.ui.resource.EmbeddedResources
import tanks.material.paint.TextureResourcesRegistry
import tanks.material.paint.sprite.SpriteMaterial

abstract class SparkleSphereEffect(
  pool: Pool,
  numSegments: Int,
  private val radius: Float,
  private val delay: Float,
  private val addScale: Float,
  private val decreaseTime: Float
) : PooledObject(pool), GraphicEffect {

  private var container: Object3DContainer? = null
  private var time = 0f
  private var positionProvider: PositionProvider = PositionProvider.NONE
  /**
   * One unit vector per sparkle; the sparkles array is sized to match, so index i in each belongs
   * together.
   */
  private val directions = calculateDirections(numSegments)
  protected val sparkles = Array(directions.size) { SparkleEffect() }

  /**
   * Resets the clock so a pooled instance starts its timeline again when reused; all sparkles
   * share one material.
   */
  fun init(textureResourcesRegistry: TextureResourcesRegistry, positionProvider: PositionProvider) {
    val texture = textureResourcesRegistry[sparkleBitmap]
    val material = SpriteMaterial(texture)
    sparkles.forEach {
      it.material = material
    }
    this.positionProvider = positionProvider
    time = 0f
  }

  override fun addedToScene(container: Object3DContainer) {
    this.container = container
    for (sparkle in sparkles) {
      sparkle.visible = false
      container.addChild(sparkle)
    }
  }

  /**
   * Returns true until the clock passes delay + increaseTime + decreaseTime. In growth, 25% of the
   * way through gives alpha 0.25^0.25 ≈ 0.71; in decay, halfway gives 0.5^0.3 ≈ 0.81, so alpha
   * rises fast at the start and falls fast at the end.
   */
  override fun play(timeDeltaMs: Int, camera: GameCamera): Boolean {
    time += timeDeltaMs / 1000f
    if (time <= delay) {
      return true
    }

    if (time <= delay + increaseTime) {
      val alpha = ((time - delay) / increaseTime).pow(0.25f)
      setPositionAndScale(alpha, 100.0f, 1.0f + addScale * alpha)
      return true
    }

    if (time <= delay + increaseTime + decreaseTime) {
      val alpha = (1.0f - (time - delay - increaseTime) / decreaseTime).pow(0.3f)
      setPositionAndScale(alpha, 100.0f, 1.0f + addScale * alpha)
      return true
    }

    return false
  }

  /**
   * Each sparkle sits radius × alpha along its direction, lifted by dz, so the sphere widens and
   * narrows with alpha; position is a shared scratch vector overwritten on each call.
   */
  private fun setPositionAndScale(alpha: Float, dz: Float, scale: Float) {
    positionProvider.getPosition(position)
    directions.forEachIndexed { i, direction ->
      val sparkle = sparkles[i]
      sparkle.visible = true
      sparkle.x = position.x + direction.x * radius * alpha
      sparkle.y = position.y + direction.y * radius * alpha
      sparkle.z = position.z + direction.z * radius * alpha + dz
      sparkle.scaleX = scale
      sparkle.scaleY = scale
      sparkle.scaleZ = scale
      sparkle.alpha = alpha
    }
  }

  override fun destroy() {
    positionProvider = PositionProvider.NONE
    container?.let { container ->
      sparkles.forEach(container::removeChild)
      this.container = null
    }

    recycle()
  }

  /**
   * Reads the first three floats of every eight-float group as a vertex position and keeps a point
   * only if no kept point is within 0.1 on every axis, so repeated corners give one direction; the
   * sphere's radius of 100 does not matter because every result is normalized.
   */
  private fun calculateDirections(segments: Int): ArrayList<Vector3> {
    val result = ArrayList<Vector3>()

    val sphere = GeoSphere(100.0f, segments, false)
    val vertices = sphere.geometry.vertices

    for (i in 0 until vertices.size step 8) {
      val v = Vertex(vertices[i], vertices[i + 1], vertices[i + 2])
      if (result.none { it.equals(v, 0.1f) }) {
        result += Vector3(v.x, v.y, v.z)
      }
    }

    result.forEach(Vector3::normalize)

    return result
  }

  private fun Vector3.equals(v: Vertex, epsilon: Float): Boolean {
    return x.equal(v.x, epsilon) && y.equal(v.y, epsilon) && z.equal(v.z, epsilon)
  }

  companion object {
    private val position = Vector3()
    private val sparkleBitmap = EmbeddedResources.getBitmapProvider(R.raw.ultimate_sparkle)
    private const val increaseTime = 0.333f
  }
}

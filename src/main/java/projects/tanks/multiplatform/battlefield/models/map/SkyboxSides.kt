/*
 * Holds the six textures of a skybox, one per cube face, as plain data with a descriptive
 * toString. It can be built empty and filled through its properties, or filled all at once through
 * the secondary constructor.
 */
package projects.tanks.multiplatform.battlefield.models.map

import alternativa.resources.types.TextureResource

/**
 * The no-argument constructor leaves every face unassigned, and reading any face before it is set
 * throws UninitializedPropertyAccessException.
 */
public class SkyboxSides() {
  public lateinit var back: TextureResource

  public lateinit var bottom: TextureResource

  public lateinit var front: TextureResource

  public lateinit var left: TextureResource

  public lateinit var right: TextureResource

  public lateinit var top: TextureResource

  public constructor(back: TextureResource, bottom: TextureResource, front: TextureResource,
      left: TextureResource, right: TextureResource, top: TextureResource) : this() {
    this.back = back
    this.bottom = bottom
    this.front = front
    this.left = left
    this.right = right
    this.top = top
  }

  /**
   * Reads all six faces, so it throws if any face is still unassigned.
   */
  public override fun toString(): String {
    return "SkyboxSides [back = $back bottom = $bottom front = $front left = $left right = $right top = $top ]"
  }
}

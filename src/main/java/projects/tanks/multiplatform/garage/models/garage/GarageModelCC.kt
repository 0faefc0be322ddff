/*
 * Holds the settings the garage view is built from: camera altitude, distance, field of view and
 * pitch, the 3DS resource of the garage box, a flag for hiding links, the item categories that can
 * be mounted, and one texture for each of the six skybox sides. It can be created empty and filled
 * through its mutable properties, or filled all at once by the full constructor. toString then
 * renders every field.
 */
package projects.tanks.multiplatform.garage.models.garage

import alternativa.resources.types.TextureResource
import projects.tanks.multiplatform.commons.types.ItemCategoryEnum
import projects.tanks.resources.types.Tanks3DSResource

/**
 * The no-argument constructor leaves the eight lateinit properties unset, and reading any of them
 * before assignment throws UninitializedPropertyAccessException. This includes reading them
 * through toString.
 */
open class GarageModelCC() {
  var cameraAltitude: Float = 0.0f

  var cameraDistance: Float = 0.0f

  var cameraFov: Float = 0.0f

  var cameraPitch: Float = 0.0f

  lateinit var garageBox: Tanks3DSResource

  var hideLinks: Boolean = false

  lateinit var mountableCategories: List<ItemCategoryEnum>

  lateinit var skyboxBackSide: TextureResource

  lateinit var skyboxBottomSide: TextureResource

  lateinit var skyboxFrontSide: TextureResource

  lateinit var skyboxLeftSide: TextureResource

  lateinit var skyboxRightSide: TextureResource

  lateinit var skyboxTopSide: TextureResource

  /**
   * Calls the empty constructor for the defaults and then overwrites every property, so an object
   * built here has no unset lateinit field.
   */
  constructor(
    cameraAltitude: Float,
    cameraDistance: Float,
    cameraFov: Float,
    cameraPitch: Float,
    garageBox: Tanks3DSResource,
    hideLinks: Boolean,
    mountableCategories: List<ItemCategoryEnum>,
    skyboxBackSide: TextureResource,
    skyboxBottomSide: TextureResource,
    skyboxFrontSide: TextureResource,
    skyboxLeftSide: TextureResource,
    skyboxRightSide: TextureResource,
    skyboxTopSide: TextureResource,
  ) : this() {
    this.cameraAltitude = cameraAltitude
    this.cameraDistance = cameraDistance
    this.cameraFov = cameraFov
    this.cameraPitch = cameraPitch
    this.garageBox = garageBox
    this.hideLinks = hideLinks
    this.mountableCategories = mountableCategories
    this.skyboxBackSide = skyboxBackSide
    this.skyboxBottomSide = skyboxBottomSide
    this.skyboxFrontSide = skyboxFrontSide
    this.skyboxLeftSide = skyboxLeftSide
    this.skyboxRightSide = skyboxRightSide
    this.skyboxTopSide = skyboxTopSide
  }

  /**
   * Appends each field as its name, " = ", its value and a space, in declaration order. A field of
   * 60.0 appears as "cameraFov = 60.0 ", so the text ends with a space before "]".
   */
  public override fun toString(): String {
    var str: String = "GarageModelCC [cameraAltitude = "
    str = str + cameraAltitude + " "
    str = str + "cameraDistance = " + cameraDistance + " "
    str = str + "cameraFov = " + cameraFov + " "
    str = str + "cameraPitch = " + cameraPitch + " "
    str = str + ("garageBox = " + garageBox + " ")
    str = str + "hideLinks = " + hideLinks + " "
    str = str + ("mountableCategories = " + mountableCategories + " ")
    str = str + ("skyboxBackSide = " + skyboxBackSide + " ")
    str = str + ("skyboxBottomSide = " + skyboxBottomSide + " ")
    str = str + ("skyboxFrontSide = " + skyboxFrontSide + " ")
    str = str + ("skyboxLeftSide = " + skyboxLeftSide + " ")
    str = str + ("skyboxRightSide = " + skyboxRightSide + " ")
    str = str + ("skyboxTopSide = " + skyboxTopSide + " ")
    return str + "]"
  }
}

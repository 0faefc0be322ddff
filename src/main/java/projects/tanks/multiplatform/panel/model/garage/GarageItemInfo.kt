/*
 * Holds one garage item's data as a mutable bean that a protocol codec can fill. The no-argument
 * constructor leaves every lateinit field unassigned. The full constructor sets every field from
 * its arguments. toString lists each field as "name = value " in declaration order inside
 * "GarageItemInfo [" and "]".
 */
package projects.tanks.multiplatform.panel.model.garage

import alternativa.client.type.IGameObject
import alternativa.resources.types.ImageResource
import alternativa.types.zeroInt64
import projects.tanks.multiplatform.commons.types.ItemCategoryEnum
import projects.tanks.multiplatform.commons.types.ItemViewCategoryEnum

class GarageItemInfo {
  lateinit var category: ItemCategoryEnum
  var garageItemId: Long = zeroInt64
  lateinit var item: IGameObject
  lateinit var itemViewCategory: ItemViewCategoryEnum
  var modificationIndex: Int = 0
  var mounted: Boolean = false
  lateinit var name: String
  var position: Int = 0
  var premiumItem: Boolean = false
  lateinit var preview: ImageResource
  var remaingTimeInMS: Int = 0
  /**
   * Leaves the lateinit fields unassigned, so reading any of them, toString included, throws until
   * each has been set.
   */
  constructor() {
  }

  /**
   * Chains to the empty constructor, then copies each argument into the field of the same name.
   */
  constructor(category: ItemCategoryEnum, garageItemId: Long, item: IGameObject, itemViewCategory: ItemViewCategoryEnum, modificationIndex: Int, mounted: Boolean, name: String, position: Int, premiumItem: Boolean, preview: ImageResource, remaingTimeInMS: Int): this() {
    this.garageItemId = zeroInt64
    this.category = category
    this.garageItemId = garageItemId
    this.item = item
    this.itemViewCategory = itemViewCategory
    this.modificationIndex = modificationIndex
    this.mounted = mounted
    this.name = name
    this.position = position
    this.premiumItem = premiumItem
    this.preview = preview
    this.remaingTimeInMS = remaingTimeInMS
  }

  override fun toString(): String {
    // Each step appends one field and a trailing space, so for example the output reads
    // "GarageItemInfo [category = X garageItemId = 5 " and ends with a space before "]".
    var res = StringBuilder().append("GarageItemInfo [").append("category = ").append(category).append(" ").toString()

    res += "garageItemId = ${this.garageItemId} "

    res = StringBuilder().append(res).append("item = ").append(item).append(" ").toString()

    res = StringBuilder().append(res).append("itemViewCategory = ").append(itemViewCategory).append(" ").toString()

    res += "modificationIndex = ${this.modificationIndex} "

    res += "mounted = ${this.mounted} "

    res = StringBuilder().append(res).append("name = ").append(name).append(" ").toString()

    res += "position = ${this.position} "

    res += "premiumItem = ${this.premiumItem} "

    res = StringBuilder().append(res).append("preview = ").append(preview).append(" ").toString()

    res += "remaingTimeInMS = ${this.remaingTimeInMS} "

    res += "]"
    return res

  }

}

/*
 * Holds the list of skin game objects given to the available-skins model; toString yields text
 * such as "AvailableSkinsCC [skins = [a, b] ]".
 */
package projects.tanks.multiplatform.garage.skins

import alternativa.client.type.IGameObject

public class AvailableSkinsCC {
  public lateinit var skins: List<IGameObject>

  public constructor(skins: List<IGameObject>) {
    this.skins = skins
  }

  public override fun toString(): String {
    var result = "AvailableSkinsCC ["
    result += "skins = "
    result += skins
    result += " "
    return result + "]"
  }
  /**
   * Leaves skins unset; reading it, toString included, throws until it is assigned.
   */
  public constructor()
}

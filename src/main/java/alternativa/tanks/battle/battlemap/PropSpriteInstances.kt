/*
 * Groups the sprites created for one prop sprite, keeping them with their source prop.
 */
package alternativa.tanks.battle.battlemap

import alternativa.engine3d.objects.Sprite3D
import alternativa.proplib.objects.PropSprite

class PropSpriteInstances(val prop: PropSprite, val sprites: List<Sprite3D>)

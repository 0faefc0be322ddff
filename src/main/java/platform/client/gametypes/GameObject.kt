/*
 * Leaf node of the game type tree, with entities but no children.
 */
package platform.client.gametypes

import kotlin.reflect.KClass

class GameObject(name: String, entities: Map<KClass<*>, Any>): GameType(name, entities)

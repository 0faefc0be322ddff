/*
 * True only when the receiver is the NullGameObject singleton instance.
 */
package alternativa.client.type

val IGameObject.isNull: Boolean
    get() = this === NullGameObject

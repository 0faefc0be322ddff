/*
 * Immutable value pairing a game object id with a model.
 */
package com.minofen.redux.model

import alternativa.client.model.impl.Model

data class ModelGameObjectPair(val gameObjectId: Long, val model: Model<*>)

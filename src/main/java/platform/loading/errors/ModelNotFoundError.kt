/*
 * Exception reporting a missing model with its space, object and model ids, plus the registry's
 * model count.
 */
package platform.loading.errors

class ModelNotFoundError(spaceId:Long, objectId:Long, modelId:Long, existsModelsCount:Int) : Exception("Model not found. Space id: $spaceId. Object id: $objectId. Model id: $modelId. Models in registry $existsModelsCount")

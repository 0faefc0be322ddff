/*
 * Reified shortcuts over IModel data access; getOrPutData runs the factory and stores its result
 * only when getData returns null for that type.
 */
package alternativa.client.model

inline fun <reified T: Any> IModel.getData() = getData(T::class)

inline fun <reified T: Any> IModel.getMandatoryData() = getMandatoryData(T::class)

inline fun <reified T: Any> IModel.getOrPutData(factory: () -> T): T {
    var data = getData<T>()
    if (data == null) {
        data = factory()
        putData(T::class, data)
    }
    return data
}

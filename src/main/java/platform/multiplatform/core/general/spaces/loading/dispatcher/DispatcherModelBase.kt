/*
 * Receives server-to-client calls for loading and unloading game objects, decodes their arguments
 * and forwards them to this object's own IDispatcherModelBase implementation. Construction creates
 * the outgoing DispatcherModelServer and fetches one codec per incoming method from the protocol
 * service. invoke then picks the codec by method identifier, decodes the buffer and calls the
 * client. A subclass must implement IDispatcherModelBase, because client casts this during
 * construction.
 */
package platform.multiplatform.core.general.spaces.loading.dispatcher

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.client.type.IGameObject
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64
import platform.multiplatform.core.general.spaces.loading.dispatcher.types.ObjectsData
import platform.multiplatform.core.general.spaces.loading.dispatcher.types.ObjectsDependencies

/**
 * Generated.
 */
open class DispatcherModelBase : Model<Unit>() {
	/**
	 * Генерируемый клиент.
	 */
	private val client = this as IDispatcherModelBase

	/**
	 * Класс для отправки команд с клиента на сервер.
	 */
	protected lateinit var server: DispatcherModelServer

	/**
	 * Протокол кодирования.
	 */
	val protocol: IProtocol by ServiceDelegate()

	/**
	 * Регистр для получения экземпляров моделей в методах.
	 */
	val modelRegistry: ModelRegistry by ServiceDelegate()

	/**
	 * Идентификатор модели.
	 */
	private var modelId = createInt64(191355032, 163351191)

	/**
	 * Кодек первого аргумента метода loadDependencies.
	 */
	private lateinit var _loadDependencies_dependenciesCodec: ICodec

	val _loadDependenciesId = createInt64(748816660, 1488436371)

	/**
	 * Кодек первого аргумента метода loadObjectsData.
	 */
	private lateinit var _loadObjectsData_objectsDataCodec: ICodec

	val _loadObjectsDataId = createInt64(1779039460, 1862164506)

	/**
	 * Кодек первого аргумента метода unloadObjects.
	 */
	private lateinit var _unloadObjects_objectsCodec: ICodec

	val _unloadObjectsId = createInt64(2104499555, 54326167)

	init {
		initCodecs()
	}

	/**
	 * Property initializers run in declaration order, so modelId is already set when this reads
	 * it.
	 */
	override var id: Long = modelId

	protected fun initCodecs() {
		server = DispatcherModelServer(this)
		// Each codec is fetched once here and reused for every later call of its method.
		_loadDependencies_dependenciesCodec = protocol.getCodec(TypeCodecInfo(ObjectsDependencies::class, false))
		_loadObjectsData_objectsDataCodec = protocol.getCodec(TypeCodecInfo(ObjectsData::class, false))
		// unloadObjects takes a list, so its codec wraps the IGameObject element codec in a list
		// codec.
		_unloadObjects_objectsCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(IGameObject::class, false), false))
	}

	/**
	 * An identifier that matches none of the three methods is ignored, and the buffer is left
	 * unread.
	 */
	override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
		if (methodId == _loadDependenciesId) {
			client.loadDependencies(_loadDependencies_dependenciesCodec.decode(protocolBuffer) as ObjectsDependencies)
		}else
		if (methodId == _loadObjectsDataId) {
			client.loadObjectsData(_loadObjectsData_objectsDataCodec.decode(protocolBuffer) as ObjectsData)
		}else
		if (methodId == _unloadObjectsId) {
			client.unloadObjects(_unloadObjects_objectsCodec.decode(protocolBuffer) as List<IGameObject>)
		}
	}
}

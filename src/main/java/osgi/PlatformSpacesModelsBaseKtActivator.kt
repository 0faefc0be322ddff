/*
 * Registers three model identifiers with the model registry, then codecs for ObjectsData,
 * ObjectsDependencies and ModelData with the protocol service. In start, all model registrations
 * run before any codec is registered. Each codec instance is registered twice: plainly under the
 * descriptor with flag false, and wrapped in OptionalCodecDecorator under the descriptor with flag
 * true.
 */
package osgi

import _codec.platform.multiplatform.core.general.spaces.loading.dispatcher.types.CodecObjectsData
import _codec.platform.multiplatform.core.general.spaces.loading.dispatcher.types.CodecObjectsDependencies
import _codec.platform.multiplatform.core.general.spaces.loading.modelconstructors.CodecModelData

import alternativa.ServiceDelegate
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.codec.OptionalCodecDecorator
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

import platform.multiplatform.core.general.spaces.loading.dispatcher.types.ObjectsData
import platform.multiplatform.core.general.spaces.loading.dispatcher.types.ObjectsDependencies
import platform.multiplatform.core.general.spaces.loading.modelconstructors.ModelData

class PlatformSpacesModelsBaseKtActivator {
	val protocol by ServiceDelegate(IProtocol::class, null)
	/**
	 * ModelRegistry obtained through ServiceDelegate, and only the register calls in start use it.
	 */
	val modelService by ServiceDelegate(ModelRegistry::class, null)

	fun start() {
		// All three calls pass the same first createInt64 value and differ only in the second, so
		// the registry receives three pairs that share their first value.
		modelService.register(createInt64(191355032, 163351191), createInt64(748816660, 1488436371))
		modelService.register(createInt64(191355032, 163351191), createInt64(1779039460, 1862164506))
		modelService.register(createInt64(191355032, 163351191), createInt64(2104499555, 54326167))
		
			val type_CodecobjectsData = CodecObjectsData()
			protocol.registerCodec(TypeCodecInfo(ObjectsData::class, false), type_CodecobjectsData)
			protocol.registerCodec(TypeCodecInfo(ObjectsData::class, true), OptionalCodecDecorator(type_CodecobjectsData))
		
			val type_CodecobjectsDependencies = CodecObjectsDependencies()
			protocol.registerCodec(TypeCodecInfo(ObjectsDependencies::class, false), type_CodecobjectsDependencies)
			protocol.registerCodec(TypeCodecInfo(ObjectsDependencies::class, true), OptionalCodecDecorator(type_CodecobjectsDependencies))
		
			val type_CodecmodelData = CodecModelData()
			// ModelData, like the other two types, uses TypeCodecInfo, and no enum codec is
			// registered in this file.
			protocol.registerCodec(TypeCodecInfo(ModelData::class, false), type_CodecmodelData)
			protocol.registerCodec(TypeCodecInfo(ModelData::class, true), OptionalCodecDecorator(type_CodecmodelData))
		
		
	}

}

/*
 * Registers two model identifiers with the model registry, then codecs for Achievement and
 * AchievementCC with the protocol service when start runs. Each codec instance is registered under
 * a descriptor with flag false and again, inside OptionalCodecDecorator, under one with flag true.
 */
package osgi

import _codec.projects.tanks.multiplatform.achievements.model.CodecAchievement
import _codec.projects.tanks.multiplatform.achievements.model.panel.CodecAchievementCC

import alternativa.ServiceDelegate
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.codec.OptionalCodecDecorator
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

import projects.tanks.multiplatform.achievements.model.Achievement
import projects.tanks.multiplatform.achievements.model.panel.AchievementCC

class TanksAchievementsModelsBaseKtActivator {
	val protocol by ServiceDelegate(IProtocol::class, null)
	val modelService by ServiceDelegate(ModelRegistry::class, null)

	fun start() {
		// Both calls share the first createInt64 value and differ in the second, and one second
		// value has a negative argument, which is passed as is.
		modelService.register(createInt64(1524513374, 287342893), createInt64(623988280, -1549577978))
		modelService.register(createInt64(1524513374, 287342893), createInt64(392903733, 700779252))
		
			val type_Codecachievement = CodecAchievement()
			// Achievement is registered as an enum through EnumCodecInfo, while AchievementCC
			// below uses TypeCodecInfo.
			protocol.registerCodec(EnumCodecInfo(Achievement::class, false), type_Codecachievement)
			protocol.registerCodec(EnumCodecInfo(Achievement::class, true), OptionalCodecDecorator(type_Codecachievement))
		
			val type_CodecachievementCC = CodecAchievementCC()
			protocol.registerCodec(TypeCodecInfo(AchievementCC::class, false), type_CodecachievementCC)
			protocol.registerCodec(TypeCodecInfo(AchievementCC::class, true), OptionalCodecDecorator(type_CodecachievementCC))
		
		
	}

}

/*
 * Registers partner-related data when start() is called. First, 12 id pairs go to the
 * ModelRegistry. Then one type and one enum get codec entries in the IProtocol, each under a
 * flag-false key for the bare codec and a flag-true key for an OptionalCodecDecorator around it.
 * Both services come from ServiceDelegate properties.
 */
package osgi

import _codec.projects.tanks.multiplatform.partners.impl.asiasoft.CodecAsiasoftLoginCC
import _codec.projects.tanks.multiplatform.partners.impl.odnoklassniki.CodecOdnoklassnikiUrlParams

import alternativa.ServiceDelegate
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.codec.OptionalCodecDecorator
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

import projects.tanks.multiplatform.partners.impl.asiasoft.AsiasoftLoginCC
import projects.tanks.multiplatform.partners.impl.odnoklassniki.OdnoklassnikiUrlParams

open class TanksPartnersModelsBaseKtActivator {

  @Suppress("UNCHECKED_CAST")
  fun start() {
    // The 12 calls use 10 distinct first ids. Only the first two first ids repeat, and each of
    // those pairs with two second ids.
    modelService.register(createInt64(207007060, 1485489233), createInt64(341705782, 434846708))
    modelService.register(createInt64(207007060, 1485489233), createInt64(1221568909, 812989734))
    modelService.register(createInt64(1386392731, 192355220), createInt64(890493454, -1969693338))
    modelService.register(createInt64(1386392731, 192355220), createInt64(710462738, -568001163))
    modelService.register(createInt64(1051840655, 1324649819), createInt64(344321414, -2112933510))
    modelService.register(createInt64(698539894, 1283037116), createInt64(10593173, 209532726))
    modelService.register(createInt64(1215969521, 1635618100), createInt64(885983582, 663395758))
    modelService.register(createInt64(588118997, -1972708299), createInt64(418477357, 1914357093))
    modelService.register(createInt64(922991279, 696481140), createInt64(1973287099, 901106954))
    modelService.register(createInt64(1273864280, -1855777834), createInt64(801007651, -1207089136))
    modelService.register(createInt64(723546009, -53480122), createInt64(47453348, 912731532))
    modelService.register(createInt64(982237961, 270527442), createInt64(780155353, 1879122584))
    // Each codec is registered for its type and, wrapped in an optional decorator, for the nullable form
    var baseCodec : ICodec

    baseCodec = CodecAsiasoftLoginCC()
    protocol.registerCodec(TypeCodecInfo(AsiasoftLoginCC::class, false), baseCodec)
    // The decorator wraps the instance created just above. If baseCodec were reassigned between
    // these two calls, the flag-true key would get another type's codec.
    protocol.registerCodec(TypeCodecInfo(AsiasoftLoginCC::class, true),
      OptionalCodecDecorator(baseCodec as ICodec))
    baseCodec = CodecOdnoklassnikiUrlParams()
    // OdnoklassnikiUrlParams is keyed by EnumCodecInfo, unlike AsiasoftLoginCC, so a lookup has to
    // use the enum key kind to find it.
    protocol.registerCodec(EnumCodecInfo(OdnoklassnikiUrlParams::class, false), baseCodec)
    protocol.registerCodec(EnumCodecInfo(OdnoklassnikiUrlParams::class, true),
      OptionalCodecDecorator(baseCodec as ICodec))
  }

  val protocol : IProtocol by ServiceDelegate(IProtocol::class, null)

  val modelService : ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
}

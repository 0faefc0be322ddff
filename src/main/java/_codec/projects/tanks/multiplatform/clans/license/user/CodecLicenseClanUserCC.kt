/*
 * Reads and writes a LicenseClanUserCC as two consecutive values: the Boolean clanLicense, then
 * the IGameObject licenseGarageObject. Each value goes through a codec fetched from the protocol
 * in init, which must run first. decode and encode must keep this same field order, or one side
 * misreads the bytes the other wrote.
 */
package _codec.projects.tanks.multiplatform.clans.license.user

import alternativa.client.type.IGameObject
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo

import projects.tanks.multiplatform.clans.license.user.LicenseClanUserCC

class CodecLicenseClanUserCC : ICodec {
    private lateinit var codec_clanLicense : ICodec
    private lateinit var codec_licenseGarageObject : ICodec


    override fun init(protocol: IProtocol) {
        codec_clanLicense = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        // The true flag here pairs with the nullable IGameObject? cast in decode, while the
        // Boolean codec uses false and a non-null cast.
        codec_licenseGarageObject = protocol.getCodec(TypeCodecInfo(IGameObject::class, true))

    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val _container = LicenseClanUserCC()
        _container.clanLicense = codec_clanLicense.decode(protocolBuffer) as Boolean
        _container.licenseGarageObject = codec_licenseGarageObject.decode(protocolBuffer) as IGameObject?
        return _container
    }

    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        // Null is refused before the cast, so a missing object raises this message rather than a
        // cast failure.
        if (obj == null) {
            throw Exception("Object is null. Use @ProtocolOptional annotation.")
        }
        val _container = obj as LicenseClanUserCC
        codec_clanLicense.encode(protocolBuffer, _container.clanLicense)
        codec_licenseGarageObject.encode(protocolBuffer, _container.licenseGarageObject)
    }

}

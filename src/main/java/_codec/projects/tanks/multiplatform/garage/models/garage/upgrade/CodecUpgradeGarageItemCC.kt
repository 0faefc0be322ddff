/*
 * Serializes an UpgradeGarageItemCC as one Long, reading and writing the buffer directly instead
 * of through a delegate codec, so init has nothing to set up.
 */
package _codec.projects.tanks.multiplatform.garage.models.garage.upgrade

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.garage.models.garage.upgrade.UpgradeGarageItemCC

public class CodecUpgradeGarageItemCC : ICodec {




    public override fun init(protocol: IProtocol) {
        
    }

	public override fun decode(protocolBuffer: ProtocolBuffer): Any {
        var result = UpgradeGarageItemCC()
        result.aggregateCommandsClientTimeMs = protocolBuffer.buffer.readLong()
        return result
    }

    public override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if(obj == null) {
            throw Exception("Object is null. Use @ProtocolOptional annotation.")
        }

        var newObj = obj as UpgradeGarageItemCC
        // This must stay the exact counterpart of the readLong in decode, since the layout carries
        // no tag or length.
        protocolBuffer.buffer.writeLong(newObj.aggregateCommandsClientTimeMs)
    }
}

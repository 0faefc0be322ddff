/*
 * Converts BattleCreateParameters to and from a ProtocolBuffer. Each of its 24 fields goes through
 * a sub-codec that init looks up, including the nested BattleLimits and Range values and the
 * BattleMode and MapTheme enums. The whole record is therefore a fixed sequence of codec calls,
 * with no field tags in between. decode and encode walk the fields in the same alphabetical order
 * of property name, so any change to that order must be made in both methods at once.
 */
package _codec.projects.tanks.multiplatform.battleservice

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.battleservice.BattleCreateParameters
import projects.tanks.multiplatform.battleservice.BattleMode
import projects.tanks.multiplatform.battleservice.Range
import projects.tanks.multiplatform.battleservice.model.createparams.BattleLimits
import projects.tanks.multiplatform.battleservice.model.map.params.MapTheme

class CodecBattleCreateParameters : ICodec {

    /**
     * One codec per field, all lateinit. They hold nothing until init runs, and calling decode or
     * encode earlier throws on the first one touched.
     */
    private lateinit var codec_autoBalance: ICodec
    private lateinit var codec_battleMode: ICodec
    private lateinit var codec_clanBattle: ICodec
    private lateinit var codec_dependentCooldownEnabled: ICodec
    private lateinit var codec_equipmentConstraintsMode: ICodec
    private lateinit var codec_friendlyFire: ICodec
    private lateinit var codec_goldBoxesEnabled: ICodec
    private lateinit var codec_limits: ICodec
    private lateinit var codec_mapId: ICodec
    private lateinit var codec_maxPeopleCount: ICodec
    private lateinit var codec_name: ICodec
    private lateinit var codec_parkourMode: ICodec
    private lateinit var codec_privateBattle: ICodec
    private lateinit var codec_proBattle: ICodec
    private lateinit var codec_rankRange: ICodec
    private lateinit var codec_reArmorEnabled: ICodec
    private lateinit var codec_theme: ICodec
    private lateinit var codec_ultimatesEnabled: ICodec
    private lateinit var codec_uniqueUsersBattle: ICodec
    private lateinit var codec_withoutBonuses: ICodec
    private lateinit var codec_withoutDevices: ICodec
    private lateinit var codec_withoutDrones: ICodec
    private lateinit var codec_withoutSupplies: ICodec
    private lateinit var codec_withoutUpgrades: ICodec

    /**
     * Only equipmentConstraintsMode and name get the true flag, and these are the two fields
     * decode casts to String?. The other 22 codecs are fetched with false and their results cast
     * to non-null types.
     */
    override fun init(protocol: IProtocol) {
        codec_autoBalance = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_battleMode = protocol.getCodec(EnumCodecInfo(BattleMode::class, false))
        codec_clanBattle = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_dependentCooldownEnabled = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_equipmentConstraintsMode = protocol.getCodec(TypeCodecInfo(String::class, true))
        codec_friendlyFire = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_goldBoxesEnabled = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        // limits and rankRange are nested records. Their bytes are laid out by the codecs the
        // protocol returns for BattleLimits and Range, so those types' inner field order becomes
        // part of this record's layout.
        codec_limits = protocol.getCodec(TypeCodecInfo(BattleLimits::class, false))
        codec_mapId = protocol.getCodec(TypeCodecInfo(Long::class, false))
        // decode casts this field back to Byte, so maxPeopleCount here holds only values from -128
        // to 127. StatisticsModelCC, by contrast, sends its maxPeopleCount as a raw Int.
        codec_maxPeopleCount = protocol.getCodec(TypeCodecInfo(Byte::class, false))
        codec_name = protocol.getCodec(TypeCodecInfo(String::class, true))
        codec_parkourMode = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_privateBattle = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_proBattle = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_rankRange = protocol.getCodec(TypeCodecInfo(Range::class, false))
        codec_reArmorEnabled = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_theme = protocol.getCodec(EnumCodecInfo(MapTheme::class, false))
        codec_ultimatesEnabled = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_uniqueUsersBattle = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_withoutBonuses = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_withoutDevices = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_withoutDrones = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_withoutSupplies = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        codec_withoutUpgrades = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    }

    /**
     * Builds an empty BattleCreateParameters and fills it field by field. Each read has to consume
     * exactly the bytes its matching encode call produced, because where one field ends is where
     * the next one starts.
     */
    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        val cc = BattleCreateParameters()

        cc.autoBalance = codec_autoBalance.decode(protocolBuffer) as Boolean
        cc.battleMode = codec_battleMode.decode(protocolBuffer) as BattleMode
        cc.clanBattle = codec_clanBattle.decode(protocolBuffer) as Boolean
        cc.dependentCooldownEnabled = codec_dependentCooldownEnabled.decode(protocolBuffer) as Boolean
        // This is one of only two nullable reads. If a false-flag codec elsewhere in this method
        // returns null, its non-null cast throws, and the half-filled object is never returned.
        cc.equipmentConstraintsMode = codec_equipmentConstraintsMode.decode(protocolBuffer) as String?
        cc.friendlyFire = codec_friendlyFire.decode(protocolBuffer) as Boolean
        cc.goldBoxesEnabled = codec_goldBoxesEnabled.decode(protocolBuffer) as Boolean
        // The same buffer goes to the nested limits codec, which reads all of its own fields
        // before mapId is read.
        cc.limits = codec_limits.decode(protocolBuffer) as BattleLimits
        cc.mapId = codec_mapId.decode(protocolBuffer) as Long
        cc.maxPeopleCount = codec_maxPeopleCount.decode(protocolBuffer) as Byte
        cc.name = codec_name.decode(protocolBuffer) as String?
        cc.parkourMode = codec_parkourMode.decode(protocolBuffer) as Boolean
        cc.privateBattle = codec_privateBattle.decode(protocolBuffer) as Boolean
        cc.proBattle = codec_proBattle.decode(protocolBuffer) as Boolean
        // rankRange is likewise read in full by its nested codec before reArmorEnabled.
        cc.rankRange = codec_rankRange.decode(protocolBuffer) as Range
        cc.reArmorEnabled = codec_reArmorEnabled.decode(protocolBuffer) as Boolean
        cc.theme = codec_theme.decode(protocolBuffer) as MapTheme
        cc.ultimatesEnabled = codec_ultimatesEnabled.decode(protocolBuffer) as Boolean
        cc.uniqueUsersBattle = codec_uniqueUsersBattle.decode(protocolBuffer) as Boolean
        cc.withoutBonuses = codec_withoutBonuses.decode(protocolBuffer) as Boolean
        cc.withoutDevices = codec_withoutDevices.decode(protocolBuffer) as Boolean
        cc.withoutDrones = codec_withoutDrones.decode(protocolBuffer) as Boolean
        cc.withoutSupplies = codec_withoutSupplies.decode(protocolBuffer) as Boolean
        cc.withoutUpgrades = codec_withoutUpgrades.decode(protocolBuffer) as Boolean

        return cc
    }

    /**
     * A null obj throws before anything is written, and so does a wrong type at the cast below. A
     * failure inside a later sub-codec, by contrast, leaves the fields before it already written
     * to the buffer.
     */
    override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if (obj == null)
            throw Exception("Object is null. Use @ProtocolOptional annotation.")

        val cc = obj as BattleCreateParameters

        codec_autoBalance.encode(protocolBuffer, cc.autoBalance)
        codec_battleMode.encode(protocolBuffer, cc.battleMode)
        codec_clanBattle.encode(protocolBuffer, cc.clanBattle)
        codec_dependentCooldownEnabled.encode(protocolBuffer, cc.dependentCooldownEnabled)
        // A null equipmentConstraintsMode or name is passed to its codec unchanged; the null check
        // above covers only the outer object.
        codec_equipmentConstraintsMode.encode(protocolBuffer, cc.equipmentConstraintsMode)
        codec_friendlyFire.encode(protocolBuffer, cc.friendlyFire)
        codec_goldBoxesEnabled.encode(protocolBuffer, cc.goldBoxesEnabled)
        codec_limits.encode(protocolBuffer, cc.limits)
        codec_mapId.encode(protocolBuffer, cc.mapId)
        codec_maxPeopleCount.encode(protocolBuffer, cc.maxPeopleCount)
        codec_name.encode(protocolBuffer, cc.name)
        codec_parkourMode.encode(protocolBuffer, cc.parkourMode)
        codec_privateBattle.encode(protocolBuffer, cc.privateBattle)
        codec_proBattle.encode(protocolBuffer, cc.proBattle)
        codec_rankRange.encode(protocolBuffer, cc.rankRange)
        codec_reArmorEnabled.encode(protocolBuffer, cc.reArmorEnabled)
        codec_theme.encode(protocolBuffer, cc.theme)
        codec_ultimatesEnabled.encode(protocolBuffer, cc.ultimatesEnabled)
        codec_uniqueUsersBattle.encode(protocolBuffer, cc.uniqueUsersBattle)
        codec_withoutBonuses.encode(protocolBuffer, cc.withoutBonuses)
        codec_withoutDevices.encode(protocolBuffer, cc.withoutDevices)
        codec_withoutDrones.encode(protocolBuffer, cc.withoutDrones)
        codec_withoutSupplies.encode(protocolBuffer, cc.withoutSupplies)
        // withoutUpgrades is the last field here and also the last one decode reads, which keeps
        // the two methods aligned to the end.
        codec_withoutUpgrades.encode(protocolBuffer, cc.withoutUpgrades)
    }
}

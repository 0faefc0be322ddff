/*
 * Maps ContextTutorialElement values to and from a raw Int on the buffer, using no delegate
 * codecs, so init has nothing to set up. encode writes the constant's ordinal, and decode turns
 * the Int back into a constant through a fixed table of codes 0 to 44. The two directions agree
 * only while the enum's declaration order matches that table, because reordering or inserting
 * constants changes ordinals but not the table.
 */
package _codec.projects.tanks.multiplatform.commons.models.tutorial

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.commons.models.tutorial.ContextTutorialElement

public class CodecContextTutorialElement : ICodec {




    public override fun init(protocol: IProtocol) {
        
    }

	public override fun decode(protocolBuffer: ProtocolBuffer): Any {
        // Reads an Int straight from the underlying buffer with no range check here, so the when
        // below is the only validation.
        var code = protocolBuffer.buffer.readInt()
        // Each branch pairs one wire code with one constant, for example code 3 gives
        // GARAGE_WEAPON; a new constant needs a branch here as well as its place in the enum.
        return when(code) {
            0 -> ContextTutorialElement.GARAGE
            1 -> ContextTutorialElement.GARAGE_DRONE
            2 -> ContextTutorialElement.GARAGE_PAINT
            3 -> ContextTutorialElement.GARAGE_WEAPON
            4 -> ContextTutorialElement.GARAGE_WEAPON_ALTERATIONS
            5 -> ContextTutorialElement.GARAGE_WEAPON_SHOT_SKIN
            6 -> ContextTutorialElement.GARAGE_HULL
            7 -> ContextTutorialElement.GARAGE_HULL_ALTERATIONS
            8 -> ContextTutorialElement.GARAGE_SKIN
            9 -> ContextTutorialElement.GARAGE_RESISTANCE
            10 -> ContextTutorialElement.GARAGE_SUPPLY
            11 -> ContextTutorialElement.MISSIONS
            12 -> ContextTutorialElement.MISSION_MAIN
            13 -> ContextTutorialElement.MISSION_DAILY
            14 -> ContextTutorialElement.MISSION_WEEKLY
            15 -> ContextTutorialElement.MISSION_CHALLENGES
            16 -> ContextTutorialElement.CONTAINERS
            17 -> ContextTutorialElement.PRO_BATTLE
            18 -> ContextTutorialElement.MISSION_SUPER
            19 -> ContextTutorialElement.MISSION_XP
            20 -> ContextTutorialElement.MISSION_PLAY_TDM
            21 -> ContextTutorialElement.MISSION_CRYSTAL
            22 -> ContextTutorialElement.MISSION_UPGRADE
            23 -> ContextTutorialElement.MISSION_PLAY_CP
            24 -> ContextTutorialElement.MISSION_BONUS_FIRST_AID
            25 -> ContextTutorialElement.MISSION_CONTAINER
            26 -> ContextTutorialElement.MISSION_EQUIP_WEAPON
            27 -> ContextTutorialElement.MISSION_PLAY_SGE
            28 -> ContextTutorialElement.MISSION_BONUS_MINE
            29 -> ContextTutorialElement.MISSION_EQUIP_ARMOR
            30 -> ContextTutorialElement.MISSION_PLAY_CTF
            31 -> ContextTutorialElement.MISSION_BONUS_NITRO
            32 -> ContextTutorialElement.MISSION_EQUIP_DRONE
            33 -> ContextTutorialElement.MISSION_COMPLETE_DAILY_MISSION
            34 -> ContextTutorialElement.MISSION_PLAY_RUGBY
            35 -> ContextTutorialElement.MISSION_BONUS_ARMOR_UP
            36 -> ContextTutorialElement.MISSION_USE_OVERDRIVE
            37 -> ContextTutorialElement.MISSION_EARN_GEAR_SCORE
            38 -> ContextTutorialElement.MISSION_COMPLETE_WEEKLY_MISSION
            39 -> ContextTutorialElement.MISSION_PLAY_TJR
            40 -> ContextTutorialElement.MISSION_BONUS_DAMAGE_UP
            41 -> ContextTutorialElement.MISSION_EARN_STAR
            42 -> ContextTutorialElement.MISSION_PLAY_AS
            43 -> ContextTutorialElement.MISSION_BUY_IN_SHOP
            44 -> ContextTutorialElement.USER_PROGRESS
            else -> throw Exception("Enum item not found for code ${code}")
        }
    }

    public override fun encode(protocolBuffer: ProtocolBuffer, obj: Any?) {
        if(obj == null) {
            throw Exception("Object is null. Use @ProtocolOptional annotation.")
        }

        var newObj = obj as ContextTutorialElement
        // The ordinal is the position in the enum declaration, so GARAGE_HULL writes 6 only while
        // it is the seventh constant; decode reverses this through the table above.
        protocolBuffer.buffer.writeInt(newObj.ordinal)
    }
}

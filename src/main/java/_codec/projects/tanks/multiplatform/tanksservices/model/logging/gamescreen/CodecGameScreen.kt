/*
 * Serializes GameScreen as an int code, with 42 items on codes 0 to 41. decode looks the code up
 * in a fixed table and encode writes the item's ordinal. Round trips hold only while the enum
 * declares its items in the table's order, so a new item has to be appended to the enum and given
 * the next code here. No other codec is used, so init does nothing.
 */
package _codec.projects.tanks.multiplatform.tanksservices.model.logging.gamescreen

import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import projects.tanks.multiplatform.tanksservices.model.logging.gamescreen.GameScreen

class CodecGameScreen : ICodec {
    override fun init(protocol: IProtocol) {
    }

    override fun decode(protocolBuffer: ProtocolBuffer): Any {
        // Codes 0 to 10 cover the items without the ANDROID_SCREEN prefix and 11 to 41 those with
        // it. For example, 11 yields ANDROID_SCREEN_HOME.
        return when (val code = protocolBuffer.buffer.readInt()) {
            0 -> GameScreen.PAYMENT
            1 -> GameScreen.QUESTS
            2 -> GameScreen.BATTLE_SELECT
            3 -> GameScreen.GARAGE
            4 -> GameScreen.FRIENDS
            5 -> GameScreen.SETTINGS
            6 -> GameScreen.BATTLE
            7 -> GameScreen.STATISTICS
            8 -> GameScreen.EXIT_GAME
            9 -> GameScreen.CLAN
            10 -> GameScreen.MATCHMAKING
            11 -> GameScreen.ANDROID_SCREEN_HOME
            12 -> GameScreen.ANDROID_SCREEN_BATTLES
            13 -> GameScreen.ANDROID_SCREEN_QUEST
            14 -> GameScreen.ANDROID_SCREEN_WEEKLY_REWARDS
            15 -> GameScreen.ANDROID_SCREEN_BEGINNER_QUEST
            16 -> GameScreen.ANDROID_SCREEN_COMMUNICATOR_NEWS
            17 -> GameScreen.ANDROID_SCREEN_UNKNOWN
            18 -> GameScreen.ANDROID_SCREEN_SETTINGS_ACCOUNT
            19 -> GameScreen.ANDROID_SCREEN_SETTINGS_GRAPHIC
            20 -> GameScreen.ANDROID_SCREEN_SETTINGS_SOUND
            21 -> GameScreen.ANDROID_SCREEN_SETTINGS_GAME
            22 -> GameScreen.ANDROID_SCREEN_SETTINGS_CONTROL
            23 -> GameScreen.ANDROID_SCREEN_SETTINGS_HUD
            24 -> GameScreen.ANDROID_SCREEN_GARAGE_WEAPON
            25 -> GameScreen.ANDROID_SCREEN_GARAGE_ARMOR
            26 -> GameScreen.ANDROID_SCREEN_GARAGE_PAINT
            27 -> GameScreen.ANDROID_SCREEN_GARAGE_INVENTORY
            28 -> GameScreen.ANDROID_SCREEN_GARAGE_KIT
            29 -> GameScreen.ANDROID_SCREEN_GARAGE_SPECIAL
            30 -> GameScreen.ANDROID_SCREEN_GARAGE_GIVEN_PRESENTS
            31 -> GameScreen.ANDROID_SCREEN_GARAGE_RESISTANCE
            32 -> GameScreen.ANDROID_SCREEN_GARAGE_DRONE
            33 -> GameScreen.ANDROID_SCREEN_GARAGE_SKINS
            34 -> GameScreen.ANDROID_SCREEN_SHOP_CRYSTALS
            35 -> GameScreen.ANDROID_SCREEN_SHOP_PREMIUM
            36 -> GameScreen.ANDROID_SCREEN_SHOP_GOLD_BOXES
            37 -> GameScreen.ANDROID_SCREEN_SHOP_PAINTS
            38 -> GameScreen.ANDROID_SCREEN_SHOP_KITS
            39 -> GameScreen.ANDROID_SCREEN_SHOP_OTHERS
            40 -> GameScreen.ANDROID_SCREEN_SHOP_LOOT_BOXES
            // 41 is the highest code; 42 or above, or any negative value, falls to the else branch
            // and throws.
            41 -> GameScreen.ANDROID_SCREEN_SHOP_NO_CATEGORY
            else -> throw Exception("Enum item not found for code $code")
        }
    }

    override fun encode(protocolBuffer: ProtocolBuffer, `object`: Any?) {
        // A null screen throws with a pointer to @ProtocolOptional instead of writing any code.
        if (`object` == null) {
            throw Exception("Object is null. Use @ProtocolOptional annotation.")
        } else {
            val value = `object` as GameScreen
            // The ordinal is what decode expects: if GARAGE is declared fourth, its ordinal 3
            // matches the 3 -> GARAGE entry above.
            protocolBuffer.buffer.writeInt(value.ordinal)
        }
    }
}

/*
 * Pairs each status effect shown in a user title with its numeric effect id and a display color.
 * An id resolves back to its constant through a lookup map built once.
 */
package alternativa.tanks.display.usertitle.status

/**
 * Colors are packed 32-bit ints. Literals above Int.MAX_VALUE need toInt(), while those starting
 * with 0x7F fit directly. An omitted color defaults to 0xFFFFFFFF.
 */
enum class StatusEffectEnum(val statusEffectId: Long, val color: Int = 0xFFFFFFFF.toInt()) {
    OVERDRIVE_READY(920009665272L, 0xFFFFBC09.toInt()),
    OVERDRIVE_ACTIVE(920009670465L, 0xFF33E0FF.toInt()),
    IMMORTALITY(920009664879L, 0xFF22DFC7.toInt()),
    FIRST_AID(920009664878L, 0xFFBFE704.toInt()),
    DOUBLE_ARMOR(920009664876L, 0xFFEADC99.toInt()),
    DOUBLE_DAMAGE(920009664877L, 0xFFFF3131.toInt()),
    NITRO(920009664880L, 0xFFFFFF00.toInt()),
    BOOSTER_ARMOR(920009664874L, 0xFFEADC99.toInt()),
    BOOSTER_DAMAGE(920009664875L, 0xFFFF3131.toInt()),
    BOOSTER_SPEED(920009672854L, 0xFFFFFF00.toInt()),
    MINE(921009703729L, 0xFF39B54A.toInt()),
    POLARIZATION_PALADIN(921009755329L, 0x7F22DFC7),
    POLARIZATION_FIRST_AID(931009769838L, 0x7F22DFC7),
    OVERHEAT(920009664500L, 0xFFFF3600.toInt()),
    FREEZING(920009664501L, 0xFF0096FF.toInt()),
    EMP(920009665482L, 0xFFFFBC09.toInt()),
    STUN(920009665068L, 0xFFffFF00.toInt()),
    JAMMING(921009738601L, 0xFFFF3D9A.toInt()),
    JAMMING_PALADIN(921009754142L, 0x7FFF3D9A),
    SUPERCHARGE(921009728119L, 0xFFFF0004.toInt()),
    PIERCE(921009693860L, 0xFFC181D8.toInt()),
    PIERCE_PALADIN(921009754141L, 0x7FC181D8),
    FAIL(921009720278L, 0xFF22DFC7.toInt()),
    RESCUE(1931009780025L, 0xFF00D4FF.toInt()),
    SUICIDE(920009665273L, 0xFFFF3350.toInt()),
    
    ;

    companion object {
        /**
         * Keyed by statusEffectId. All ids are distinct, so each constant gets its own entry.
         */
        val map: Map<Long, StatusEffectEnum> = values().map { it.statusEffectId to it }.toMap()

        /**
         * getValue throws NoSuchElementException for an unknown id instead of returning null.
         */
        fun byId(statusEffectId: Long) = map.getValue(statusEffectId)
    }
}

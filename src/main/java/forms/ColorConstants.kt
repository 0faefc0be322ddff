package forms

/**
 * RGB colours of the battle's user titles and texts.
 */
object ColorConstants {
    const val USER_TITLE_DM = 0x4EE01B
    const val USER_TITLE_BLUE = 0x4797FF
    const val USER_TITLE_RED = 0xF03416
    const val USER_TITLE_YELLOW = 0xFFDC00
    const val GREEN_TEXT = 0x00FF00
    const val WHITE = 0xFFFFFF
}

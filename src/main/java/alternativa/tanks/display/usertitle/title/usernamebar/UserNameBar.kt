/*
 * Renders a player's title label (rank icon, bold name and, when resistance is above zero, a
 * shield with the resistance number) into a 512×38 bitmap and shows it as a sprite. The
 * companion's invoke draws the bitmap through createUserLabel, asks the registry for a texture
 * keyed by the resulting factory, and wraps that texture in a SpriteMaterial. release hands the
 * same factory back to the registry. All icon drawing shares one companion Matrix, and drawResist
 * reuses and changes the name's TextPaint.
 */
package alternativa.tanks.display.usertitle.title.usernamebar

import alternativa.engine3d.objects.Sprite3D
import alternativa.tanks.display.resistance.ResistanceShieldIcon
import alternativa.tanks.display.usertitle.component.UserTitleConfiguration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextPaint
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam
import tanks.client.android.ui.resource.RanksBitmaps
import tanks.material.paint.TextureResourcesRegistry
import tanks.material.paint.sprite.SpriteMaterial

class UserNameBar private constructor(private val sourceBitmapFactory: () -> Bitmap, private val textureResourcesRegistry: TextureResourcesRegistry, userNameMaterial: SpriteMaterial, width: Float, height: Float) : Sprite3D(width, height, userNameMaterial) {
    init {
        perspectiveScale = false
    }

    /**
     * Passes back the exact factory lambda that invoke registered, so the registry can match it to
     * the texture it handed out. The material is then dropped so the sprite no longer refers to
     * that texture.
     */
    fun release() {
        textureResourcesRegistry.release(sourceBitmapFactory)
        material = null
    }

    companion object {
        operator fun invoke(config: UserTitleConfiguration, textureResourcesRegistry: TextureResourcesRegistry): UserNameBar {
            val bitmapFactory = createUserLabel(config)
            val texture = textureResourcesRegistry.get(bitmapFactory)
            val material = SpriteMaterial(texture)
            return UserNameBar(bitmapFactory, textureResourcesRegistry, material, imageWidth.toFloat(), imageHeight.toFloat())
        }

        private fun createUserLabel(config: UserTitleConfiguration): () -> Bitmap {
            val levelColor = config.healthBarSkin.color
            val userName = config.userName
            val rankIcon: Bitmap
            val iconTopMargin: Float
            if (config.hasPremium) {
                rankIcon = RanksBitmaps.getSmallRankWithPremium(config.userRank)
                iconTopMargin = -3.0f
            } else {
                rankIcon = RanksBitmaps.getSmallRank(config.userRank)
                iconTopMargin = 0.0f
            }
            val textPaint = TextPaint().apply {
                typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                // Adds an opaque alpha byte to the skin color, so 0x00FF0000 becomes 0xFFFF0000.
                // This holds only while the skin color's top byte is zero.
                color = levelColor + (0xFF shl 24)
                textSize = 24.0F
                style = Paint.Style.FILL
                setShadowLayer(2.0F, 0.0F, 0.0F, -16777216)
            }
            val textBounds = Rect()
            textPaint.getTextBounds(userName, 0, userName.length, textBounds)
            val rank = rankIcon
            // Centres the name horizontally: a name 100 px wide gives startTextX 206 and endTextX
            // 306.
            val startTextX = (imageWidth - textBounds.width()) / 2.0f
            val endTextX = (imageWidth + textBounds.width()) / 2.0f
            // The baseline sits 2 px plus the measured text height below the top edge of the
            // bitmap.
            val baselinePosition = 2.0f + textBounds.height()

            val image = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(image)
            canvas.drawColor(0, PorterDuff.Mode.CLEAR)
            // The translation is in pre-scale units, so after the 2× scale the icon's left edge
            // lands at startTextX - 2 - 2 × rank.width. A 16 px icon with startTextX 206 spans 172
            // to 204 and ends 2 px before the name. The premium margin of -3 becomes -6 px.
            matrix.setTranslate((startTextX - 2.0F) / 2.0f - rank.width, iconTopMargin)
            matrix.postScale(2.0f, 2.0f)
            canvas.drawBitmap(rankIcon, matrix, textPaint)
            // Each repeated draw composites the text and its shadow layer again, so the dark halo
            // ends up more opaque than a single draw would make it.
            canvas.drawText(userName, startTextX, baselinePosition, textPaint)
            canvas.drawText(userName, startTextX, baselinePosition, textPaint)
            canvas.drawText(userName, startTextX, baselinePosition, textPaint)
            canvas.drawText(userName, startTextX, baselinePosition, textPaint)
            canvas.drawText(userName, startTextX, baselinePosition, textPaint)
            // drawResist changes the paint's size and color, so it has to run after all the name
            // draws.
            if(config.resistance > 0) {
                // The shield area starts 8 px to the right of the name's end.
                drawResist(config.resistance, canvas, 8 + endTextX, baselinePosition, config.battleTeam, textPaint)
            }
            // The factory returns the same already drawn bitmap on every call. This lambda
            // instance is what the registry uses as its key.
            return { image }
        }

        private fun drawResist(resist: Int, canvas: Canvas, textRight: Float, yPosition: Float, team: BattleTeam?, textPaint: TextPaint) {
            textPaint.textSize = 20.0f
            // A null team falls back to BattleTeam.NONE.
            val shieldBitmap = ResistanceShieldIcon.getBitmap(team ?: BattleTeam.NONE)
            // After the 2× scale the shield lands at x = textRight + 3, y = 3.
            matrix.setTranslate((3 + textRight) / 2.0f, 1.5f)
            matrix.postScale(2.0f, 2.0f)
            canvas.drawBitmap(shieldBitmap, matrix, textPaint)
            val resistText = resist.toString()
            // This changes the shared paint after the name is finished. The number is drawn at
            // size 20, five times like the name.
            textPaint.color = -256
            canvas.drawText(resistText, 5 + textRight, yPosition, textPaint)
            canvas.drawText(resistText, 5 + textRight, yPosition, textPaint)
            canvas.drawText(resistText, 5 + textRight, yPosition, textPaint)
            canvas.drawText(resistText, 5 + textRight, yPosition, textPaint)
            canvas.drawText(resistText, 5 + textRight, yPosition, textPaint)
        }

        private const val imageHeight = 38
        private const val imageWidth = 512

        /**
         * A shared scratch matrix that setTranslate resets before each icon draw, so no transform
         * carries over between labels.
         */
        private val matrix = Matrix()
    }
}

package alternativa.tanks.models.battle.rugby

import alternativa.math.Vector3

/**
 * Логика анимации эффекта взрыва мяча в регби.
 */
interface BallExplosion {

	/**
	 * Воспроизводит анимацию в позиции [position].
	 */
	fun createExplosionEffect(position: Vector3)
}

package projects.tanks.multiplatform.clans.space.createclan

/**
 * Конструкция для создания кланов.
 */
class ClanCreateCC() {

	// Минимальное звание пользователя, при котором будет показываться кнопка создания клана.
	var minRankForCreateClan: Int = 0

	/**
	 * The no-argument constructor leaves minRankForCreateClan at 0.
	 */
	constructor(minRankForCreateClan: Int) : this() {
		this.minRankForCreateClan = minRankForCreateClan
	}


	/**
	 * Prints, for example, "ClanCreateCC [minRankForCreateClan = 5 ]".
	 */
	override fun toString(): String {
		var result = "ClanCreateCC [" + "minRankForCreateClan = " + minRankForCreateClan + " "
		result += "]"
		return result
	}

}

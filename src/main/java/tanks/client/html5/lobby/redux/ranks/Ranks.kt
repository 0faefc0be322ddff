/*
 * Turns a one-based rank into a name; past the list, size 30 and rank 32 give the last name plus "
 * 3".
 */
package tanks.client.html5.lobby.redux.ranks

fun getRankName(rankIndex: Int, rankNames: List<String>): String {
  if (rankNames.isEmpty()) return ""
  return if (rankIndex > rankNames.size) "${rankNames[rankNames.size - 1]} ${rankIndex + 1 - rankNames.size}"
  else rankNames[rankIndex - 1]
}

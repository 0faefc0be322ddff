/*
 * The visual themes a map can use, including combined season-and-time themes.
 */
package projects.tanks.multiplatform.battleservice.model.map.params

enum class MapTheme {
  SUMMER,
  WINTER,
  DAY,
  NIGHT,
  SUMMER_DAY,
  SUMMER_NIGHT,
  WINTER_DAY,
  WINTER_NIGHT,
  SPACE
}

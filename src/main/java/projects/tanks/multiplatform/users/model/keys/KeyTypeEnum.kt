/*
 * Four key tiers, whose ordinals follow the declared order.
 */
package projects.tanks.multiplatform.users.model.keys

enum class KeyTypeEnum {
  STANDARD,
  RARE,
  EPIC,
  LEGENDARY
}

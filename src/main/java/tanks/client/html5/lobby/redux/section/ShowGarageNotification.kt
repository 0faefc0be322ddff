/*
 * Redux action pairing an item view category with its notification data.
 */
package tanks.client.html5.lobby.redux.section

import com.minofen.redux.Action

import projects.tanks.multiplatform.commons.types.ItemViewCategoryEnum

data class ShowGarageNotification(val category : ItemViewCategoryEnum, val data: NotificationData) : Action

package tanks.client.html5.mobile.lobby.components.garage.component

import tanks.client.html5.mobile.lobby.components.R

/**
 * Keys pair a first value in 1..5 with a second in 1..4, giving 20 styles. A pair outside those
 * ranges, such as (5 to 5), has no entry, so get returns null.
 */
val barLevels =  mapOf(
    (1 to 1) to R.style.garage_pentabar_level_1_1,
    (1 to 2) to R.style.garage_pentabar_level_1_2,
    (1 to 3) to R.style.garage_pentabar_level_1_3,
    (1 to 4) to R.style.garage_pentabar_level_1_4,

    (2 to 1) to R.style.garage_pentabar_level_2_1,
    (2 to 2) to R.style.garage_pentabar_level_2_2,
    (2 to 3) to R.style.garage_pentabar_level_2_3,
    (2 to 4) to R.style.garage_pentabar_level_2_4,

    (3 to 1) to R.style.garage_pentabar_level_3_1,
    (3 to 2) to R.style.garage_pentabar_level_3_2,
    (3 to 3) to R.style.garage_pentabar_level_3_3,
    (3 to 4) to R.style.garage_pentabar_level_3_4,

    (4 to 1) to R.style.garage_pentabar_level_4_1,
    (4 to 2) to R.style.garage_pentabar_level_4_2,
    (4 to 3) to R.style.garage_pentabar_level_4_3,
    (4 to 4) to R.style.garage_pentabar_level_4_4,

    (5 to 1) to R.style.garage_pentabar_level_5_1,
    (5 to 2) to R.style.garage_pentabar_level_5_2,
    (5 to 3) to R.style.garage_pentabar_level_5_3,
    (5 to 4) to R.style.garage_pentabar_level_5_4
)

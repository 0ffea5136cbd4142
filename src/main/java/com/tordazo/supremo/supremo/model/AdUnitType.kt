package com.tordazo.supremo.supremo.model

/**
 * Ad formats. id is the digit that Reporter appends to an action code.
 */
enum class AdUnitType(val id: Int) {
    INTERSTITIAL(1),
    NATIVE(2),
    OPEN(3),
    REWARD(4),
    REWARD_INTER(5),
    BANNER(6),
    BANNER_COLLAPSIBLE(7);

    companion object {
        /**
         * The type the ad config API names, matched on the enum name without regard to case. An
         * unknown name gives null.
         */
        fun getByName(name: String?): AdUnitType? =
            entries.firstOrNull { it.name.equals(name, ignoreCase = true) }
    }
}

/*
 * Defines a fixed set of placements, each an object holding a string id, and resolves a string
 * back to its placement. getPlacements supplies the list that fromId searches, so only objects in
 * that list can be found from a string. The sealed class is Serializable so a placement can travel
 * through Java serialization. Data objects give each placement a readable toString and equality by
 * identity.
 */
package com.lanlevio.language.translator.free.speak.translate.apurchase_module.adapty.paywalls

import java.io.Serializable

sealed class AdaptyPlacement(val id: String): Serializable {
    data object Onboarding : AdaptyPlacement(PLACEMENT_ONBOARDING_KEY)
    data object InApp : AdaptyPlacement(PLACEMENT_IN_APP_KEY)

    data object SpecialOffer : AdaptyPlacement(PLACEMENT_SPECIAL_OFFER_KEY)

    data object OnLaunch : AdaptyPlacement(PLACEMENT_ON_LAUNCH_KEY)

    data object AiCoinsTranslator : AdaptyPlacement(PLACEMENT_AI_COINS_TRANSLATOR_KEY)

    data object AiCoinsAssistant : AdaptyPlacement(PLACEMENT_AI_COINS_ASSISTANT_KEY)

    data object NotReward : AdaptyPlacement(PLACEMENT_IF_NOT_REWARD_KEY)

    /**
     * Its id is a literal rather than a companion constant, and it is absent from getPlacements,
     * so fromId("CameraTranslator") returns null.
     */
    data object CameraLimit : AdaptyPlacement("CameraTranslator")

    data object ProButton : AdaptyPlacement(PLACEMENT_PRO_BUTTON_KEY)

    companion object {
        private const val PLACEMENT_ONBOARDING_KEY = "onboarding"
        private const val PLACEMENT_ONBOARDING_TEST_KEY = "onboarding_test"
        private const val PLACEMENT_IN_APP_KEY = "inapp"
        private const val PLACEMENT_IN_APP_TEST_KEY = "inapp_test"

        private const val PLACEMENT_SPECIAL_OFFER_KEY = "specialOffer"
        private const val PLACEMENT_SPECIAL_OFFER_TEST_KEY = "specialOffer_test"

        private const val PLACEMENT_ON_LAUNCH_KEY = "OnLaunch"
        private const val PLACEMENT_ON_LAUNCH_TEST_KEY = "OnLaunch_test"

        private const val PLACEMENT_AI_COINS_TRANSLATOR_KEY = "AICoinsTranslator"
        private const val PLACEMENT_AI_COINS_TRANSLATOR_TEST_KEY = "AICoinsTranslator_test"

        private const val PLACEMENT_AI_COINS_ASSISTANT_KEY = "AICoinsAssistant"
        private const val PLACEMENT_AI_COINS_ASSISTANT_TEST_KEY = "AICoinsAssistant_test"


        private const val PLACEMENT_IF_NOT_REWARD_KEY = "Paywall_IfNotReward"
        private const val PLACEMENT_IF_NOT_REWARD_TEST_KEY = "Paywall_IfNotReward_test"


        private const val PLACEMENT_CAMERA_LIMIT_KEY = "CameraTranslator"
        private const val PLACEMENT_CAMERA_LIMIT_TEST_KEY = "CameraTranslator_test"

        private const val PLACEMENT_PRO_BUTTON_KEY = "PRO_Button"
        private const val PLACEMENT_PRO_BUTTON_TEST_KEY = "PRO_Button_Test"


        /**
         * Builds a new list on each call. All ids in it are distinct, so list order never changes
         * which placement fromId finds.
         */
        fun getPlacements() = listOf(
            Onboarding,
            InApp,
            SpecialOffer,
            OnLaunch,
            AiCoinsTranslator,
            AiCoinsAssistant,
            NotReward,
            ProButton
        )

        /**
         * Matches exactly and case-sensitively, so "inapp" gives InApp but "InApp" gives null. A
         * null id also gives null because no placement's id is null.
         */
        fun fromId(id: String?): AdaptyPlacement? {
            return getPlacements().find { it.id == id }
        }
    }
}

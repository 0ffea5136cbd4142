package com.tordazo.supremo.supremo.model

/**
 * How a unit's ads are kept: FULL units are preloaded and kept ready, NONE units are loaded only
 * when a show asks for them.
 */
enum class CatchStrategy {
    NONE,
    FULL
}

/**
 * Load order of a unit's ads. Interstitials above MEDIUM are loaded one at a time, in order.
 */
enum class Priority(val volume: Int) {
    LOW(1),
    MEDIUM(2),
    HIGH(3)
}

/**
 * Progress of SupremoBuilder.build, published through Supremo.globalInitListener.
 */
enum class InitState {
    NOT_START,
    IN_PROGRESS,
    INITIALIZED
}

/**
 * Steps of the GDPR consent flow, in order of id.
 */
enum class GDPRState(val id: Int) {
    RESET(0),
    GET_CONSENT_INFO_START(1),
    GET_CONSENT_INFO_SUCCESSFULLY(2),
    GET_CONSENT_INFO_ERROR(3),
    SHOW_CONTENT_START(4),
    SHOW_CONTENT_ERROR(5),
    SHOW_CONTENT_SUCCESSFULLY(6),
    CAN_REQUEST_AD(7);

    /**
     * True once the consent flow has ended, by consent or by an error, so a waiting show can go
     * on. GDPR stops its timeout on the error states, so they must end the wait too.
     */
    fun isAvailable(): Boolean = this == CAN_REQUEST_AD || this == GET_CONSENT_INFO_ERROR ||
            this == SHOW_CONTENT_ERROR || this == SHOW_CONTENT_SUCCESSFULLY
}

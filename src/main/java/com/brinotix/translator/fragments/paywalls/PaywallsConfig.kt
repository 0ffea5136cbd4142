/*
 * Holds a shared constant for paywall code.
 */
package com.brinotix.translator.fragments.paywalls

object PaywallsConfig {
    const val PAYWALL_ALT_LAUNCH = 2
}

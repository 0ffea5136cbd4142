/*
 * Exception subtype with no message or cause of its own.
 */
package com.brinotix.core.imageprocessing

class DailyLimitReachedException : Exception()

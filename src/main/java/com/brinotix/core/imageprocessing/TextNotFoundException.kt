package com.brinotix.core.imageprocessing

/**
 * Thrown when recognition finds no text in the image; callers recognise it by type alone.
 */
class TextNotFoundException : Exception()

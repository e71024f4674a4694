package com.zenlafen.image;

/**
 * Empty abstract base type for image load listeners, declaring no methods.
 */
public abstract class ImageListener {}

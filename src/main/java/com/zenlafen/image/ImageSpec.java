/*
 * Empty abstract base type for image specifications, declaring no members.
 */
package com.zenlafen.image;

public abstract class ImageSpec {}

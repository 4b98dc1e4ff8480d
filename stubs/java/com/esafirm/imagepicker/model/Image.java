/*
 * Stand-in for the image picker library's Image model, which no reachable registry serves.
 * The app only uses it as the element type of a list of picked images.
 */
package com.esafirm.imagepicker.model;

/**
 * Empty in this stub, unlike the library's Image, which holds an id, a name and a path.
 */
public class Image {
}

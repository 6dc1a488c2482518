/*
 * Declares a class with no fields or methods.
 */
package com.velmetro.adsdk;

public class Vserv {
}

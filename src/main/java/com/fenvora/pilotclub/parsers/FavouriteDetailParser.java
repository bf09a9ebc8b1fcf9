/*
 * Declares FavouriteDetailParser as an empty class with no fields or methods.
 */
package com.fenvora.pilotclub.parsers;

public class FavouriteDetailParser {
}

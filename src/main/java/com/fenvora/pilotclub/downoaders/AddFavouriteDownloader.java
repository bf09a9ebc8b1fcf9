/*
 * Declares a class with no fields or methods, so its instances carry no state or behaviour.
 */
package com.fenvora.pilotclub.downoaders;

public class AddFavouriteDownloader {
}

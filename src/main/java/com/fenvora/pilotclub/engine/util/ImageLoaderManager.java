/*
 * Builds one shared ImageLoader from the first Context passed, then returns that same instance on
 * every later call.
 */
package com.fenvora.pilotclub.engine.util;

import android.content.Context;

import com.fenvora.pilotclub.engine.imageloader.ImageLoader;

public class ImageLoaderManager {
	
	private static ImageLoader imageLoaderObj=null;
	
	public static ImageLoader getImageLoaderObj(Context context){
		if(imageLoaderObj==null)
			imageLoaderObj= new ImageLoader(context);
		return imageLoaderObj;
	}

}

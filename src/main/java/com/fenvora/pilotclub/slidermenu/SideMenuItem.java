/*
 * Holds one side menu entry: a label, an optional score and avatar, and an icon resource id; no
 * constructor sets the three Boolean flags, which start false.
 */
package com.fenvora.pilotclub.slidermenu;

import android.graphics.Bitmap;

public class SideMenuItem {
    public String username, score;
    public Bitmap avatar;
    /**
     * A drawable resource id, passed to setImageResource.
     */
    public int imageResource;
    public Boolean usernameSet = false, scoreSet = false, imageSet = false;

    public SideMenuItem(String username) {
    	this.username = username;
	}
    public SideMenuItem(String username, String score, int imageResource) {
    	this.username = username;
        this.score = score;
        this.imageResource = imageResource;
    }
}

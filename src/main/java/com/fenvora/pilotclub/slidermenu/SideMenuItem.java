package com.fenvora.pilotclub.slidermenu;

import android.graphics.Bitmap;

public class SideMenuItem {
    public String username, score;
    public Bitmap avatar;
    /**
     * Holds a drawable resource id passed to setImageResource, not a URL.
     */
    public int image_url;
    public Boolean usernameSet = false, scoreSet = false, imageSet = false;

    public SideMenuItem(String username) {
    	this.username = username;
	}
    public SideMenuItem(String username, String score, int imageUrl) {
    	this.username = username;
        this.score = score;
        this.image_url = imageUrl;
    }
}

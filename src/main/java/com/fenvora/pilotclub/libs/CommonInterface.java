/*
 * Declares a one-method callback that receives an int position.
 */
package com.fenvora.pilotclub.libs;

public interface CommonInterface
{
	void onPositionClick(int position);
}

/*
 * Callback interface that receives a single integer result.
 */
package au.com.elnenix.wumble.app.service;

public interface Callback {
	void onResult(int r);
}

/*
 * Empty model with only a no-argument constructor; it holds no state.
 */
package au.com.elnenix.wumble.core.model;

public class ClueBlobData {
	
	public ClueBlobData() {
	}
}

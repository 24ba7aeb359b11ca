package au.com.elnenix.wumble.core;

public final class R {
	
	private R() {
	}
}

/*
 * Fixes the three difficulty levels a game can be built at. Each constant carries a short display
 * name, a level, an index and a longer description. All four are set once by the constructor and
 * only read back through final getters. GameTypeService turns a name string into one of these
 * constants.
 */
package au.com.elnenix.wumble.core.model;

import java.io.Serializable;

public enum GameType implements Serializable {
	
	/**
	 * The level feeds 4 - level in GameRawDataService, giving 0, 2 or 3 rare word file slots; index is
	 * a separate number.
	 */
	EASY("Easy", 4, 0, "mostly common words"), STANDARD("Standard", 2, 1, "a balance of common and rare words"), CHALLENGE(
			"Challenge", 1, 2, "mostly rare words");
	
	private String description;
	private String longDescription;
	/**
	 * Boxed once at construction, so each getter call returns the same Integer object.
	 */
	private Integer level;
	private Integer index;
	
	private GameType(String description, int level, int index, String longDescription) {
		this.description = description;
		this.longDescription = longDescription;
		this.level = Integer.valueOf(level);
		this.index = Integer.valueOf(index);
	}
	
	public final String getDescription() {
		return description;
	}
	
	public final Integer getIndex() {
		return index;
	}
	
	public final Integer getLevel() {
		return level;
	}
	
	public final String getLongDescription() {
		return longDescription;
	}
	
}

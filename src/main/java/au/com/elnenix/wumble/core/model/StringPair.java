/*
 * Mutable pair of two strings with value equality, used to pair a found word with the chunk it was
 * found for.
 */
package au.com.elnenix.wumble.core.model;

public class StringPair {
	
	public String first;
	public String second;
	
	public StringPair() {
	}
	
	@Override
	public final boolean equals(Object o) {
		
		if (this == o) {
			return true;
		}
		
		// Because of the getClass check, a subclass instance never equals a plain StringPair.
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		
		StringPair stringPair = (StringPair) o;
		
		if (!(first != null ? first.equals(stringPair.first) : stringPair.first == null)) {
			return false;
		}
		
		if (!(second != null ? second.equals(stringPair.second) : stringPair.second == null)) {
			return false;
		}
		
		return true;
	}
	
	@Override
	public final int hashCode() {
		
		// Example: with first null and second "ab", the result is 31 * 0 + "ab".hashCode().
		int result = (first != null ? first.hashCode() : 0);
		result = 31 * result + (second != null ? second.hashCode() : 0);
		
		return result;
	}
}

// Stand-in for the byte table library class that the first commit reads and that can't be had:
// a table of every byte value, built when the class is initialised.
package stream;

public class ByteTable {
	public static final byte[] bytes = new byte[256];

	static {
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) i;
		}
	}
}

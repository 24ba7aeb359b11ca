// Stand-in for the key codec library that the first commit imports and that can't be had:
// decodes a Base64 key through java.util.Base64.
package codec;

import java.util.Base64;

public class KeyCodec {
	public static byte[] decode(byte[] key) {
		return Base64.getDecoder().decode(key);
	}
}

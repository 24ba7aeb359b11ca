// Stand-in for the stream helper library that the first commit imports and that can't be had:
// reads a stream fully through InputStream.readAllBytes.
package io;

import java.io.IOException;
import java.io.InputStream;

public class StreamHelper {
	public static byte[] read(InputStream stream) throws IOException {
		try (InputStream in = stream) {
			return in.readAllBytes();
		}
	}
}

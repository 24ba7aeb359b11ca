// Stand-in for the line reader library that the first commit imports and that can't be had:
// reads lines through java.io.BufferedReader.
package stream;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;

public class LineReader {
	private final BufferedReader reader;
	private String next;

	public LineReader(Reader reader) {
		this.reader = new BufferedReader(reader);
		next = read();
	}

	public boolean hasNext() {
		return next != null;
	}

	/** The next line, or null at the end. */
	public String readLine() {
		String line = next;
		next = read();
		return line;
	}

	private String read() {
		try {
			return reader.readLine();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}

package au.com.elnenix.wumble.core.service;

import au.com.elnenix.wumble.core.exception.CoreException;

import android.util.Base64;

import org.apache.commons.io.LineIterator;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.SecretKeySpec;

/*
 * Uses filter streams to parse through provided streams. */
public class IOServiceProxy {
	
	/*
	 * Decrypts & inflates the passed in stream. The first line holds the line count;
	 * up to 10 randomly picked lines of the rest are returned. */
	public static ArrayList readSampledLines(InputStream stream, byte[] blobKey) throws CoreException {
		
		ArrayList sampledLines = new ArrayList();
		
		int lineNum;
		InputStream inflatedStream;
		Inflater inflater;
		try {
			// Plain "AES" leaves the mode and padding to the provider's defaults.
			Cipher cipher = Cipher.getInstance("AES");
			byte[] pwordBytes = Base64.decode(blobKey, Base64.DEFAULT);
			lineNum = 0;
			SecretKeySpec secretKeySpec = new SecretKeySpec(pwordBytes, 0, pwordBytes.length, "AES");
			cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
			inflater = new Inflater();
			InputStream bufferedStream = new BufferedInputStream(stream);
			InputStream cipherStream = new CipherInputStream(bufferedStream, cipher);
			// The order matters: bytes are decrypted first and then inflated, so the data was
			// compressed before it was encrypted.
			inflatedStream = new InflaterInputStream(cipherStream, inflater);
		} catch (Exception e) {
			throw new CoreException(e);
		}
		
		InputStreamReader reader = new InputStreamReader(inflatedStream);
		LineIterator lineReader = new LineIterator(reader);
		String lineStr = null;
		String linesCountStr = lineReader.nextLine();
		// The header gives the data line count; a count below 10 makes pickDistinct throw, and a
		// missing header throws NoSuchElementException.
		long linesCountNum = Long.parseLong(linesCountStr);
		ArrayList sampleIndexes = RandomService.pickDistinct(10, (int) linesCountNum);
		
		while (lineReader.hasNext()) {
			lineStr = lineReader.nextLine();
			if (lineStr != null) {
				// lineNum counts from 0 after the header, matching the 0-based sample indexes;
				// contains relies on autoboxing to Integer.
				if (sampleIndexes.contains(lineNum)) {
					sampledLines.add(lineStr);
				}
			}
			lineNum++;
			
			// Stops once all 10 picks are read, so the rest of the stream is never inflated.
			if (sampledLines.size() == 10) {
				break;
			}
		}
		
		// The inflater was passed in, so closing the streams does not end it.
		inflater.end();
		
		// The inflating stream and the caller's stream are closed here, and errors from close are
		// ignored.
		if (stream != null) {
			try {
				inflatedStream.close();
				stream.close();
			} catch (IOException e) {
			}
		}
		
		return sampledLines;
	}
}

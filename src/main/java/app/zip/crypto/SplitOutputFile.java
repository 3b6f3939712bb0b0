/*
 * Resolves split paths: the last split index maps to the configured file, and any other index maps
 * to the same name with its extension replaced by .z and the index plus one, padded to two digits.
 */
package app.zip.crypto;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A {@link CodecConfig} that resolves paths for zip file splits.
 */
public class SplitOutputFile extends CodecConfig {

	public int lastSplitIndex;

	public SplitOutputFile(File file, boolean append, int lastSplitIndex) throws FileNotFoundException {
		super(file, append, lastSplitIndex);
		this.lastSplitIndex = lastSplitIndex;
	}

	@Override
	public File getSplitFile(int index) throws IOException {

		if(index == lastSplitIndex) {
			return file;
		}

		String fileName = file.getCanonicalPath();

		String extWithoutDot; // z01,z02
		// Index 0 gives .z01, index 8 gives .z09 and index 9 gives .z10.
		if(index >= 9) {
			extWithoutDot = ".z";
		}
		else {
			extWithoutDot = ".z0";
		}

		fileName = fileName.substring(0, fileName.lastIndexOf("."));
		return new File(fileName + extWithoutDot + (index + 1));
	}
}

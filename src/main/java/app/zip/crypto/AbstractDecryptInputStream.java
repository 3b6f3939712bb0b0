/*
 * Base input stream for an encrypted zip entry: it reads raw bytes from an EngineHandle, decrypts
 * them in place with a decrypter built by the subclass, and keeps a copy of the undecrypted bytes
 * when the entry's real compression is deflate. The constructor stores the source first and then
 * calls createDecrypter, so a subclass can consume header bytes through readFully before any data
 * read.
 */
package app.zip.crypto;

import java.io.IOException;
import java.io.InputStream;

import net.lingala.zip4j.exception.ZipException;

import app.mediaplayer.StreamUtils;

import decryption.Decrypter;

import headers.AesExtraData;
import headers.EntryHeader;

import compression.CompressionType;

public abstract class AbstractDecryptInputStream<T extends Decrypter> extends InputStream {

	public EngineHandle sourceStream;
	public T cryptoEngine;
	public EntryHeader localHeader;
	public byte[] inflateBuffer; // raw data cache, allocated for deflated entries

	public byte[] singleByteBuf = new byte[1];

	public abstract T createDecrypter(EntryHeader header, char[] password)
			throws IOException, ZipException;

	public AbstractDecryptInputStream(EngineHandle inputStream,
	                             EntryHeader localFileHeader, char[] password)
			throws IOException, ZipException {

		this.sourceStream = inputStream;
		// Runs before localHeader is assigned and before any subclass field initializers, so
		// createDecrypter must work from its header argument and readFully only.
		this.cryptoEngine = createDecrypter(localFileHeader, password);

		this.localHeader = localFileHeader;

		CompressionType compressionMethod = localFileHeader.compressionType;
		// For AES entries the header's method is only a marker, and the real method is taken from
		// the AES extra data.
		if(compressionMethod == CompressionType.AES_INTERNAL_ONLY) {
			AesExtraData aesExtraDataRecord = localFileHeader.aesExtraData;
			if (aesExtraDataRecord == null) {
				throw new ZipException("AesExtraDataRecord not present in localheader for aes encrypted data");
			}
			compressionMethod = aesExtraDataRecord.actualCompressionType;
		}

		if(compressionMethod == CompressionType.DEFLATE) {
			inflateBuffer = new byte[4096];
		}
	}




	/**
	 * Fills the given buffer from the source stream, retrying short reads
	 * up to 15 times.
	 *
	 * @param b buffer to fill
	 * @throws IOException if the buffer could not be filled
	 */
	public int readFully(byte[] b) throws IOException {
		int readLength = 0;
		int readTrial = 0;

		EngineHandle inStream = sourceStream;

		// An end-of-stream -1 counts as zero bytes read.
		readLength = Math.max(inStream.stream.read(b), 0);

		if(readLength != b.length) {
			int retryLength = 0;
			int retryReadLength = b.length - readLength;
			// E.g. for a 16-byte buffer where the first read gave 10 bytes, this asks for the
			// remaining 6; it stops on -1 or after 15 tries.
			do {
				if(retryLength == -1) {
					break;
				}
				else if(readTrial >= 15) {
					break;
				}
				else {
					retryLength = inStream.stream.read(b, readLength, retryReadLength);
					if(retryLength > 0) {
						readLength += retryLength;
						retryReadLength = b.length - readLength;
					}

					readTrial ++;
				}

			} while(readLength < b.length);

			if(readLength != b.length) {
				throw new IOException(
					"Cannot read fully into byte buffer"
				);
			}
		}

		return readLength;
	}

	@Override
	public void close() throws IOException {
		sourceStream.stream.close();
	}

	public int read() throws IOException {
		if (read(singleByteBuf) == -1) {
			return -1;
		}

		return singleByteBuf[0] & 0xFF;
	}

	public void verifyAuthCode(InputStream decryptIn)
			throws IOException {

	}

	public int read(byte[] b) throws IOException {

		return read(b, 0, b.length);
	}

	public int read(byte[] b, int off, int len) throws IOException {

		int readLength = StreamUtils.readFromEngine(sourceStream, b, off, len);



		// The raw bytes are copied before decryptData overwrites b in place; a 6000-byte read
		// replaces the 4096-byte cache with a 6000-byte one.
		if(readLength > 0) {
			if(inflateBuffer != null) {
				if(readLength > inflateBuffer.length) {
					inflateBuffer = new byte[readLength];
				}
				System.arraycopy(b, off, inflateBuffer, 0, readLength);
			}
			cryptoEngine.decryptData(b, off, readLength);
		}

		return readLength;
	}


}

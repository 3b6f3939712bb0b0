/*
 * Stream for AES-encrypted zip entries that reads the salt and a 2-byte password verifier ahead of
 * the data to build an AesDecrypter, then returns decrypted data. Each read call first serves
 * bytes left in a 16-byte block from the previous call. It then either refills that block when
 * fewer than 16 bytes are still wanted, or reads the largest multiple of 16 straight into the
 * caller's buffer. verifyAuthCode reads the 10 stored MAC bytes that follow the data.
 */
package app.zip.crypto;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import net.lingala.zip4j.exception.ZipException;

import app.mediaplayer.StreamUtils;

import decryption.AesDecrypter;
import decryption.Decrypter;

import headers.AesExtraData;
import headers.EntryHeader;

import compression.CompressionType;

public class AesDecryptInputStream
		extends AbstractDecryptInputStream {

	public byte[] singleByte = new byte[1];
	/**
	 * Decrypted bytes not yet returned are the remainingInBlock bytes starting at blockWriteIndex.
	 */
	public byte[] aesBlock = new byte[16];

	public int blockWriteIndex = 0;
	public int remainingInBlock = 0;
	/**
	 * Bytes the current read call still needs to deliver, reduced by each copy.
	 */
	public int readPos = 0;
	public int outOffset = 0;
	public int bytesCopied = 0;
	public int lastCopyLength = 0;
	public int aesBlockReadLength = 0;

	public AesDecryptInputStream(EngineHandle inputStream,
	                             EntryHeader localFileHeader, char[] password) throws IOException {
		super(inputStream, localFileHeader, password);
	}

	public final void copyBufferedBytes(byte[] destination, int offset) {

		lastCopyLength = Math.min(readPos, remainingInBlock);

		System.arraycopy(aesBlock, blockWriteIndex, destination, offset, lastCopyLength);

		blockWriteIndex += lastCopyLength;
		if(blockWriteIndex >= 15) {
			blockWriteIndex = 15;
		}

		remainingInBlock -= lastCopyLength;
		if(remainingInBlock <= 0) {
			remainingInBlock = 0;
		}

		bytesCopied += lastCopyLength;

		readPos -= lastCopyLength;
		outOffset += lastCopyLength;
	}


	@Override
	public Decrypter createDecrypter(EntryHeader header, char[] password)
			throws IOException, ZipException {

		// Called from the base constructor before this class's field initializers run, so only the
		// header, the password and readFully are used here.
		AesExtraData aesExtraDataRecord = header.aesExtraData;


		if(aesExtraDataRecord == null) {
			throw new IOException("invalid aes extra data record");
		}

		byte[] saltBytes = new byte[
				aesExtraDataRecord.keyStrength.saltLength
				];


		// The salt and the password verifier precede the encrypted data
		readFully(saltBytes);

		byte[] passwordVerifier = new byte[2];
		readFully(passwordVerifier);

		return new AesDecrypter(
				aesExtraDataRecord,
				password,
				saltBytes,
				passwordVerifier);

	}


	public int read() throws IOException {

		if (this.read(singleByte) == -1) {
			return -1;
		}

		return singleByte[0] & 0xff;
	}

	@Override
	public void verifyAuthCode(InputStream decryptIn) throws IOException {

		byte[] storedMacBytes = new byte[10];

		if (StreamUtils.readAll(decryptIn, storedMacBytes) != 10) {
			throw new ZipException("Invalid AES Mac bytes. Could not read sufficient data");
		}

		// For a deflated entry with a data descriptor, the stored MAC is consumed but not
		// compared.
		if (localHeader.hasDataDescriptor &&
				CompressionType.DEFLATE
						.equals(StreamUtils.getCompressionType(localHeader))) {
			return;
		}

		byte[] calculatedMac = ((AesDecrypter)cryptoEngine).authenticator.mac.doFinal();

		int sizeOfMacBytes = 10;

		byte[] tmpMacBytes = new byte[sizeOfMacBytes];
		System.arraycopy(calculatedMac, 0, tmpMacBytes, 0, sizeOfMacBytes);

		if (!Arrays.equals(storedMacBytes, tmpMacBytes)) {
			throw new IOException("Reached end of data for this entry, but aes verification failed");
		}
	}

	public int read(byte[] b) throws IOException {
		return read(b, 0, b.length);
	}

	public int read(byte[] b, int off, int len) throws IOException {

		readPos = len;
		int aesRead = 0;
		outOffset = off;
		bytesCopied = 0;



		if(remainingInBlock != 0) {
			copyBufferedBytes(b, off);

			if(bytesCopied == len) {
				return bytesCopied;
			}

		}

		// E.g. len 10 with an empty block: up to 16 bytes are read into aesBlock, 10 are copied
		// and 6 stay for the next call.
		if(readPos < 16) {
			aesRead = super.read(aesBlock, 0, aesBlock.length);
			aesBlockReadLength = aesRead;

			blockWriteIndex = 0;
			if(aesRead == -1) {
				remainingInBlock = 0;
				if (bytesCopied > 0) {
					return bytesCopied;
				}
				return -1;
			}
			remainingInBlock = aesRead;
			copyBufferedBytes(b, outOffset);

			if(bytesCopied == len) {
				return bytesCopied;
			}

		}

		// E.g. len 40 with 3 bytes left in the block: 3 are copied, readPos becomes 37, the refill
		// is skipped, and up to 32 bytes are read directly at off+3, returning that count plus 3.
		int capacityRemainder = readPos % 16;
		int capacityExcess = readPos - capacityRemainder;

		/*
		* Read whole 16-byte blocks directly into the output buffer
		* */
		aesRead = super.read(b, outOffset, capacityExcess);

		if(aesRead == -1) {
			if (bytesCopied > 0) {
				return bytesCopied;
			}
			return -1;
		}

		return aesRead + bytesCopied;
	}
}

/*
 * Reads a whole file into one byte array and passes any IOException on to the caller.
 */
package com.selbelor.util;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * File helpers.
 */
public class FileUtil {

	public byte[] getBytes(String filePath) throws IOException {
		return Files.readAllBytes(Paths.get(filePath));
	}
}

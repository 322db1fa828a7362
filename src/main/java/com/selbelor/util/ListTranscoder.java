/*
 * Turns a list of Serializable elements into Java-serialization bytes and back. serialize writes
 * an ArrayList copy of the list, so the bytes always hold a plain ArrayList whatever List type
 * came in. deserialize reads that object back with an unchecked cast. A null input gives null both
 * ways, and stream failures become IllegalArgumentException.
 */
package com.selbelor.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization of a list of Serializable objects to bytes and back, for Redis values.
 */
public class ListTranscoder<T extends Serializable> {

	public byte[] serialize(List<T> value) {
		if (value == null) {
			return null;
		}
		try (ByteArrayOutputStream bos = new ByteArrayOutputStream(); ObjectOutputStream os = new ObjectOutputStream(bos)) {
			os.writeObject(new ArrayList<T>(value));
			os.flush();
			return bos.toByteArray();
		} catch (IOException e) {
			throw new IllegalArgumentException("cannot serialize list", e);
		}
	}

	@SuppressWarnings("unchecked")
	public List<T> deserialize(byte[] in) {
		if (in == null) {
			return null;
		}
		try (ObjectInputStream is = new ObjectInputStream(new ByteArrayInputStream(in))) {
			// The cast is not checked against T, so a wrong element type shows up only later, as a
			// ClassCastException where an element is used as T.
			return (List<T>) is.readObject();
		} catch (IOException | ClassNotFoundException e) {
			throw new IllegalArgumentException("cannot deserialize list", e);
		}
	}
}

package com.selbelor.util;

/**
 * Copies the readable properties of one bean onto the same-named writable properties of another.
 */
public class BeanUtils {

	public static void copyProperties(Object source, Object target) {
		org.springframework.beans.BeanUtils.copyProperties(source, target);
	}
}

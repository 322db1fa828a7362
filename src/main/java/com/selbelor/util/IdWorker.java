/*
 * Hands out 64-bit ids from one synchronized static method. Each id packs milliseconds since
 * EPOCH, a fixed worker number and a per-millisecond sequence, so ids from one JVM increase over
 * time.
 */
package com.selbelor.util;

/**
 * Time-ordered unique numeric ids (41 bits of milliseconds, 10 bits of worker, 12 bits of sequence).
 */
public class IdWorker {

	private static final long EPOCH = 1483200000000L;

	private static final long WORKER_ID = 1L;

	private static long lastTimestamp = -1L;

	private static long sequence = 0L;

	public static synchronized long getId() {
		long timestamp = System.currentTimeMillis();
		// If the clock moves backwards, the last timestamp is reused, so ids never go back in
		// time.
		if (timestamp < lastTimestamp) {
			timestamp = lastTimestamp;
		}
		if (timestamp == lastTimestamp) {
			// Within one millisecond, the 12-bit sequence runs from 0 to 4095. When it wraps to 0,
			// the loop spins until the clock passes lastTimestamp, and a sequence of 0 then starts
			// that new millisecond.
			sequence = (sequence + 1) & 0xFFF;
			if (sequence == 0) {
				while (timestamp <= lastTimestamp) {
					timestamp = System.currentTimeMillis();
				}
			}
		} else {
			sequence = 0L;
		}
		if (timestamp < lastTimestamp) {
			timestamp = lastTimestamp;
		}
		lastTimestamp = timestamp;
		return ((timestamp - EPOCH) << 22) | (WORKER_ID << 12) | sequence;
	}
}

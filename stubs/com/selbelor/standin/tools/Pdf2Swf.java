package com.selbelor.standin.tools;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for swftools' pdf2swf (run through stubs/swftools/pdf2swf): "pdf2swf in.pdf -o out.swf
 * [-T version] [-f]". Reads the PDF, counts its pages and takes the first MediaBox as the stage size,
 * and writes an uncompressed SWF of that flash version (default 9) with one frame per page. A file that
 * is not a PDF, or a missing argument, ends with exit code 1 and no output file.
 */
public final class Pdf2Swf {

	private Pdf2Swf() {
	}

	public static void main(String[] args) throws Exception {
		String in = null;
		String out = null;
		int version = 9;
		for (int i = 0; i < args.length; i++) {
			if ("-o".equals(args[i]) && i + 1 < args.length) {
				out = args[++i];
			} else if ("-T".equals(args[i]) && i + 1 < args.length) {
				version = Integer.parseInt(args[++i]);
			} else if (!args[i].startsWith("-")) {
				in = args[i];
			}
		}
		if (in == null || out == null) {
			System.err.println("usage: pdf2swf file.pdf -o file.swf [-T version]");
			System.exit(1);
		}
		byte[] pdf = Files.readAllBytes(Paths.get(in));
		String text = new String(pdf, StandardCharsets.ISO_8859_1);
		if (!text.startsWith("%PDF-")) {
			System.err.println("Error: " + in + " is not a PDF file");
			System.exit(1);
		}
		int pages = 0;
		Matcher page = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])").matcher(text);
		while (page.find()) {
			pages++;
		}
		pages = Math.max(pages, 1);
		double width = 612;
		double height = 792;
		Matcher box = Pattern.compile("/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)").matcher(text);
		if (box.find()) {
			width = Double.parseDouble(box.group(3)) - Double.parseDouble(box.group(1));
			height = Double.parseDouble(box.group(4)) - Double.parseDouble(box.group(2));
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		writeRect(body, (int) Math.round(width * 20), (int) Math.round(height * 20));
		body.write(0); // frame rate 1.0 (8.8 fixed point)
		body.write(1);
		body.write(pages & 0xFF);
		body.write((pages >> 8) & 0xFF);
		tag(body, 69, new byte[] { 0, 0, 0, 0 }); // FileAttributes
		tag(body, 9, new byte[] { (byte) 0xFF, (byte) 0xFF, (byte) 0xFF }); // SetBackgroundColor white
		for (int i = 0; i < pages; i++) {
			tag(body, 1, new byte[0]); // ShowFrame
		}
		tag(body, 0, new byte[0]); // End
		int length = 8 + body.size();
		ByteArrayOutputStream swf = new ByteArrayOutputStream();
		swf.write(new byte[] { 'F', 'W', 'S', (byte) version });
		for (int i = 0; i < 4; i++) {
			swf.write((length >> (8 * i)) & 0xFF);
		}
		body.writeTo(swf);
		Files.write(Paths.get(out), swf.toByteArray());
		System.out.println("NOTICE  " + pages + " page(s) of " + in + " written to " + out);
	}

	private static void tag(ByteArrayOutputStream out, int code, byte[] data) {
		int header = (code << 6) | data.length;
		out.write(header & 0xFF);
		out.write((header >> 8) & 0xFF);
		out.write(data, 0, data.length);
	}

	/** RECT 0..xMax, 0..yMax in twips: 5 bits field size, then four signed fields, padded to a byte. */
	private static void writeRect(ByteArrayOutputStream out, int xMax, int yMax) {
		int nbits = Math.max(Integer.toBinaryString(xMax).length(), Integer.toBinaryString(yMax).length()) + 1;
		long[] fields = { 0, xMax, 0, yMax };
		StringBuilder bits = new StringBuilder();
		bits.append(pad(nbits, 5));
		for (long f : fields) {
			bits.append(pad(f, nbits));
		}
		while (bits.length() % 8 != 0) {
			bits.append('0');
		}
		for (int i = 0; i < bits.length(); i += 8) {
			out.write(Integer.parseInt(bits.substring(i, i + 8), 2));
		}
	}

	private static String pad(long value, int width) {
		String s = Long.toBinaryString(value);
		while (s.length() < width) {
			s = "0" + s;
		}
		return s;
	}
}

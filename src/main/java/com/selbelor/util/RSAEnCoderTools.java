package com.selbelor.util;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import java.io.StringReader;

/**
 * Checks the licence file: its first line is the Base64 licence text (properties, with expireDate
 * yyyy-MM-dd), its second line the Base64 SHA256withRSA signature of that text, verified with the
 * given Base64 X.509 public key. Any failure throws.
 */
public class RSAEnCoderTools {

	public static void checkLicenseFile(String path, String publicKey, Date date) throws Exception {
		File file = new File(path);
		if (!file.isFile()) {
			throw new Exception("License file not found: " + file.getName());
		}
		List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
		if (lines.size() < 2) {
			throw new Exception("License file is damaged");
		}
		if (publicKey == null || publicKey.trim().isEmpty()) {
			throw new Exception("No public key to verify the license");
		}
		byte[] content = Base64.getDecoder().decode(lines.get(0).trim());
		PublicKey key = KeyFactory.getInstance("RSA")
				.generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey.trim())));
		Signature signature = Signature.getInstance("SHA256withRSA");
		signature.initVerify(key);
		signature.update(content);
		if (!signature.verify(Base64.getDecoder().decode(lines.get(1).trim()))) {
			throw new Exception("License signature is not valid");
		}
		Properties licence = new Properties();
		licence.load(new StringReader(new String(content, StandardCharsets.UTF_8)));
		String expireDate = licence.getProperty("expireDate");
		if (expireDate == null || new SimpleDateFormat("yyyy-MM-dd").parse(expireDate).before(date)) {
			throw new Exception("License has expired");
		}
	}
}

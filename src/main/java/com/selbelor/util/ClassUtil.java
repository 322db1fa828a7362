/*
 * Offers two reflection lookups. The first gathers every top-level class under a package name by
 * scanning each classpath location that holds that package, whether a jar or a directory. The jar
 * branch reads entries directly, while directories are walked recursively by addClasses; both add
 * to the same list. The second collects the declared fields of an object's class and all its
 * superclasses up to Object.
 */
package com.selbelor.util;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Reflection helpers: the classes of a package (from folders or jars on the classpath) and the
 * fields of an object's class and its superclasses.
 */
public class ClassUtil {

	@SuppressWarnings("rawtypes")
	public static List<Class> getClassesByPackageName(String packageName) throws ClassNotFoundException, IOException {
		List<Class> classes = new ArrayList<Class>();
		// Resources are found and classes are loaded through the current thread's context loader.
		// That way both steps see the same classpath.
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		String path = packageName.replace('.', '/');
		Enumeration<URL> resources = loader.getResources(path);
		while (resources.hasMoreElements()) {
			URL url = resources.nextElement();
			// Only jar and file URLs are handled; resources with any other protocol are passed
			// over. A package split across several locations yields classes from each of them.
			if ("jar".equals(url.getProtocol())) {
				try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
					Enumeration<JarEntry> entries = jar.entries();
					while (entries.hasMoreElements()) {
						String name = entries.nextElement().getName();
						// The prefix test covers subpackages at any depth, and names containing $
						// (nested and anonymous classes) are skipped. For example, with path
						// com/a, the entry com/a/b/C.class becomes com.a.b.C.
						if (name.startsWith(path + "/") && name.endsWith(".class") && !name.contains("$")) {
							// Dropping 6 characters removes ".class". Passing false loads the
							// class without running its static initializers.
							classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, loader));
						}
					}
				}
			} else if ("file".equals(url.getProtocol())) {
				// The file part of the URL is percent-encoded, for example a space as %20. It is
				// decoded before being used as a directory path.
				addClasses(new File(URLDecoder.decode(url.getFile(), "UTF-8")), packageName, loader, classes);
			}
		}
		return classes;
	}

	@SuppressWarnings("rawtypes")
	private static void addClasses(File dir, String packageName, ClassLoader loader, List<Class> classes)
			throws ClassNotFoundException {
		// listFiles returns null when dir is not a directory or cannot be read. Such a location is
		// skipped.
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			String name = file.getName();
			if (file.isDirectory()) {
				// Each subdirectory adds its name as one package segment, so the class names built
				// below stay fully qualified.
				addClasses(file, packageName + "." + name, loader, classes);
			} else if (name.endsWith(".class") && !name.contains("$")) {
				classes.add(Class.forName(packageName + "." + name.substring(0, name.length() - 6), false, loader));
			}
		}
	}

	/**
	 * Walks from the object's own class up the superclass chain and stops before Object. The
	 * LinkedHashSet keeps subclass fields first, then parent fields. Private and static fields are
	 * included, and a field shadowed by a subclass field of the same name is kept too, because the
	 * two Field objects differ. A null object throws NullPointerException.
	 */
	public static Set<Field> getDeclaredFields(Object object) {
		Set<Field> fields = new LinkedHashSet<Field>();
		for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				fields.add(field);
			}
		}
		return fields;
	}
}

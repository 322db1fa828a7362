/*
 * Wraps the namespace-aware DOM calls the SOAP code needs: parsing streams or strings, creating
 * empty documents, walking direct child elements by namespace and local name, reading attributes
 * and splitting qualified names. Each parse and each new document gets a freshly built
 * DocumentBuilder. isDefaultType checks a type name's local part against the
 * WsdlUtil.SchemaDefaulyType constants.
 */
package com.selbelor.soap.util;

import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * DOM帮助类：XML解析、子元素查找、XSD默认类型判断
 */
public class DOMUtil {

	private DOMUtil() {
	}

	/**
	 * 判断类型是否为XSD默认（简单）类型，或数组类型。
	 * 传入的类型可以带前缀（xs:string）；null或空视为默认类型（叶子节点）。
	 * @param type 节点类型
	 * @return true-默认类型，false-自定义（复杂）类型
	 */
	public static boolean isDefaultType(String type) {
		// A missing or blank type counts as a default type, so untyped structure nodes are treated
		// as leaves.
		if (type == null || type.trim().isEmpty()) {
			return true;
		}
		// The prefix is dropped first, so "xs:string" is compared as "string"; the match against
		// each constant's getType() is exact and case-sensitive.
		String local = localName(type.trim());
		for (WsdlUtil.SchemaDefaulyType t : WsdlUtil.SchemaDefaulyType.values()) {
			if (t.getType().equals(local)) {
				return true;
			}
		}
		return false;
	}

	/** 去掉前缀后的名称 */
	static String localName(String qname) {
		if (qname == null) {
			return null;
		}
		// Only the first colon splits, so "a:b:c" gives "b:c" here and "a" from prefix.
		int idx = qname.indexOf(':');
		return idx < 0 ? qname : qname.substring(idx + 1);
	}

	/** 前缀，无前缀时为null */
	static String prefix(String qname) {
		if (qname == null) {
			return null;
		}
		int idx = qname.indexOf(':');
		return idx < 0 ? null : qname.substring(0, idx);
	}

	private static DocumentBuilder newBuilder() throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Required because the lookups below compare getLocalName() and getNamespaceURI(), which
		// are null on elements from a parser that is not namespace-aware.
		factory.setNamespaceAware(true);
		// Input with a DOCTYPE declaration fails to parse; a parser without this feature makes
		// setFeature throw.
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		return factory.newDocumentBuilder();
	}

	/** 解析XML流（命名空间敏感） */
	static Document parse(InputStream in, String systemId) throws Exception {
		InputSource source = new InputSource(in);
		source.setSystemId(systemId);
		return newBuilder().parse(source);
	}

	/** 解析XML字符串（命名空间敏感） */
	static Document parse(String xml) throws Exception {
		return newBuilder().parse(new InputSource(new StringReader(xml)));
	}

	/** 新建空文档（命名空间敏感） */
	static Document newDocument() throws Exception {
		return newBuilder().newDocument();
	}

	/** 直接子元素（全部） */
	static List<Element> childElements(Element parent) {
		List<Element> result = new ArrayList<Element>();
		if (parent == null) {
			return result;
		}
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				result.add((Element) n);
			}
		}
		return result;
	}

	/** 指定命名空间和本地名的直接子元素 */
	static List<Element> childElements(Element parent, String namespace, String localName) {
		List<Element> result = new ArrayList<Element>();
		for (Element e : childElements(parent)) {
			// A null namespace matches elements in any namespace or none; localName must be
			// non-null.
			if (localName.equals(e.getLocalName()) && (namespace == null || namespace.equals(e.getNamespaceURI()))) {
				result.add(e);
			}
		}
		return result;
	}

	/** 指定命名空间和本地名的第一个直接子元素，没有时为null */
	static Element firstChild(Element parent, String namespace, String localName) {
		List<Element> list = childElements(parent, namespace, localName);
		return list.isEmpty() ? null : list.get(0);
	}

	/** 元素属性，属性不存在时为null */
	static String attr(Element e, String name) {
		// hasAttribute is checked because getAttribute returns an empty string for a missing
		// attribute.
		if (e == null || !e.hasAttribute(name)) {
			return null;
		}
		return e.getAttribute(name);
	}
}

/*
 * Fetches a WSDL 1.1 document, merges everything its wsdl:import and schemaLocation imports bring
 * in into that one DOM, and reads an operation's request or response structure from the XSD
 * declarations as a tree of ElsInterfaceStructVO nodes. getDefinitionDocument must run first. The
 * Document it returns is the only state the other methods share, and each schema lookup rescans
 * every xsd:schema in it, which is why imported schemas and definitions are copied into it rather
 * than kept apart. getParam finds the parameter element by custom XPath, by the portType
 * operation's message part, or by global element name. buildNode then recurses through complex
 * types, flattening extensions, groups and compositors into ordered fields.
 */
package com.selbelor.soap.util;

import com.selbelor.vo.ElsInterfaceStructVO;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.xml.XMLConstants;
import javax.xml.namespace.NamespaceContext;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.apache.commons.lang3.StringUtils;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * WSDL(1.1, document/literal)解析工具：读取WSDL文档，解析操作的传入/传出参数结构。
 * 参数结构为ElsInterfaceStructVO树：nodeName为元素名，nodeType为XSD类型名（简单类型为其内置基类型，
 * 复杂类型为类型名，匿名复杂类型为元素名），maxOccurs大于1的元素nodeType为"array"、childType为元素类型。
 */
public class WsdlUtil {

	static final String WSDL_NS = "http://schemas.xmlsoap.org/wsdl/";
	static final String XSD_NS = XMLConstants.W3C_XML_SCHEMA_NS_URI;
	static final String SOAP11_BINDING_NS = "http://schemas.xmlsoap.org/wsdl/soap/";
	/**
	 * Types from the XSD namespace or this SOAP encoding namespace, such as soapenc:string, count
	 * as built-in: they are used by their local name and never looked up as schema definitions.
	 */
	static final String SOAP_ENC_NS = "http://schemas.xmlsoap.org/soap/encoding/";

	/**
	 * URLConnection timeouts are in milliseconds, so 30 s to connect and 60 s to read, applied to
	 * the root WSDL and to every imported document.
	 */
	private static final int CONNECT_TIMEOUT = 30000;
	private static final int READ_TIMEOUT = 60000;

	private WsdlUtil() {
	}

	/**
	 * XSD默认（内置）类型，外加数组类型
	 */
	public enum SchemaDefaulyType {
		/**
		 * Each constant carries the XSD local type name; within this class only type_string and
		 * type_anyType serve as fallback names, and type_array as the nodeType of repeated
		 * elements.
		 */
		type_string("string"), type_normalizedString("normalizedString"), type_token("token"),
		type_language("language"), type_Name("Name"), type_NCName("NCName"), type_ID("ID"),
		type_IDREF("IDREF"), type_IDREFS("IDREFS"), type_ENTITY("ENTITY"), type_ENTITIES("ENTITIES"),
		type_NMTOKEN("NMTOKEN"), type_NMTOKENS("NMTOKENS"), type_QName("QName"), type_NOTATION("NOTATION"),
		type_anyURI("anyURI"), type_boolean("boolean"), type_base64Binary("base64Binary"),
		type_hexBinary("hexBinary"), type_float("float"), type_double("double"), type_decimal("decimal"),
		type_integer("integer"), type_nonPositiveInteger("nonPositiveInteger"),
		type_negativeInteger("negativeInteger"), type_long("long"), type_int("int"), type_short("short"),
		type_byte("byte"), type_nonNegativeInteger("nonNegativeInteger"), type_unsignedLong("unsignedLong"),
		type_unsignedInt("unsignedInt"), type_unsignedShort("unsignedShort"),
		type_unsignedByte("unsignedByte"), type_positiveInteger("positiveInteger"),
		type_duration("duration"), type_dateTime("dateTime"), type_time("time"), type_date("date"),
		type_gYearMonth("gYearMonth"), type_gYear("gYear"), type_gMonthDay("gMonthDay"), type_gDay("gDay"),
		type_gMonth("gMonth"), type_anyType("anyType"), type_anySimpleType("anySimpleType"),
		type_array("array");

		private final String type;

		SchemaDefaulyType(String type) {
			this.type = type;
		}

		public String getType() {
			return type;
		}
	}

	/**
	 * 读取WSDL文档。地址中不含"wsdl"时补上"?wsdl"（地址已带查询串时补上"&wsdl"）。
	 * wsdl:import引入的定义与xsd:import/xsd:include(schemaLocation)引入的schema合并到返回的文档中。
	 * @param url WSDL地址或服务地址
	 * @return WSDL文档
	 */
	public static Document getDefinitionDocument(String url) throws Exception {
		if (StringUtils.isBlank(url)) {
			throw new IllegalArgumentException("WSDL地址为空");
		}
		String wsdlUrl = url.trim();
		if (!wsdlUrl.toLowerCase().contains("wsdl")) {
			wsdlUrl = wsdlUrl + (wsdlUrl.contains("?") ? "&wsdl" : "?wsdl");
		}
		URL base = new URL(wsdlUrl);
		// Holds the external form of every URL fetched and is shared by both import passes, so
		// each location is loaded once and import cycles end; the root is seeded so a file
		// importing it back is skipped.
		Set<String> loaded = new HashSet<String>();
		loaded.add(base.toExternalForm());
		Document doc = load(base);
		Element defs = doc.getDocumentElement();
		// A bare schema or a non-1.1 description fails here, before any import is fetched.
		if (!WSDL_NS.equals(defs.getNamespaceURI()) || !"definitions".equals(defs.getLocalName())) {
			throw new Exception("不是WSDL 1.1文档：" + wsdlUrl);
		}
		// schemas returns a copy taken now, so schemas appended while inlining are not revisited
		// by this loop; inlineSchemaImports recurses into each copy it appends instead.
		for (Element schema : schemas(doc)) {
			inlineSchemaImports(doc, schema, base, loaded);
		}
		// importDefinitions inlines the schema imports of each imported WSDL itself, resolving
		// them against that WSDL's own URL.
		importDefinitions(doc, defs, base, loaded);
		return doc;
	}

	/**
	 * 解析操作的传入参数
	 * @param inputParamList 顶层参数加入此列表（parentParam为null时）
	 * @param doc WSDL文档
	 * @param operationName 操作名
	 * @param xpath 自定义时为查找参数元素的XPath（范围）；非自定义时写入找到的参数元素的XPath
	 * @param parentParam 不为null时顶层参数作为它的子节点
	 * @param isSelfDefinition 是否使用xpath中的自定义XPath查找
	 * @param schemaNamespace 按名称查找元素时限定schema的targetNamespace，为空时不限定
	 */
	public static void getInputParam(List<ElsInterfaceStructVO> inputParamList, Document doc, String operationName,
			StringBuilder xpath, ElsInterfaceStructVO parentParam, boolean isSelfDefinition, String schemaNamespace)
			throws Exception {
		getParam(inputParamList, doc, operationName, xpath, parentParam, isSelfDefinition, schemaNamespace, false);
	}

	/**
	 * 解析操作的传出参数，参数同getInputParam；name为返回元素名（一般为操作名+"Response"）或操作名
	 */
	public static void getOutputParam(List<ElsInterfaceStructVO> outputParamList, Document doc, String name,
			StringBuilder xpath, ElsInterfaceStructVO parentParam, boolean isSelfDefinition, String schemaNamespace)
			throws Exception {
		getParam(outputParamList, doc, name, xpath, parentParam, isSelfDefinition, schemaNamespace, true);
	}

	private static void getParam(List<ElsInterfaceStructVO> list, Document doc, String name, StringBuilder xpath,
			ElsInterfaceStructVO parent, boolean isSelfDefinition, String schemaNamespace, boolean output)
			throws Exception {
		if (StringUtils.isBlank(name)) {
			throw new IllegalArgumentException("操作名为空");
		}
		Element container = null;
		// The custom XPath is tried only when the flag is set and the buffer is non-empty; if it
		// finds no matching declaration, lookup falls through to the normal path below.
		if (isSelfDefinition && xpath != null && xpath.length() > 0) {
			container = findBySelfXPath(doc, xpath.toString(), name, schemaNamespace);
		}
		if (container == null) {
			container = output ? outputElement(doc, name) : inputElement(doc, name);
			if (container == null) {
				// Global fallback takes the first element of that name in schemas whose
				// targetNamespace equals schemaNamespace, or in any schema when it is blank.
				container = findGlobal(doc, "element", null, name, schemaNamespace);
			}
			if (container == null) {
				throw new Exception("WSDL中找不到" + (output ? "返回" : "请求") + "参数定义：" + name);
			}
			// The buffer is rewritten only outside self-definition mode; when a custom XPath was
			// given but found nothing, its expression is kept even though the element came from
			// the fallback.
			if (!isSelfDefinition && xpath != null) {
				xpath.setLength(0);
				xpath.append(xpathOf(container));
			}
		}
		// Ancestor set for recursion control, seeded with the top-level complex type so a field of
		// that same type appears as a leaf instead of being expanded again.
		Set<Element> path = new HashSet<Element>();
		List<Element> fields;
		// Only the custom XPath can return a complexType; the other lookups return element
		// declarations.
		if ("complexType".equals(container.getLocalName())) {
			fields = contentElements(doc, container);
			path.add(container);
		} else {
			Element decl = resolveRef(doc, container);
			Element ct = complexTypeOf(doc, decl);
			// A top-level element with a simple type or simpleContent yields one leaf node for the
			// element itself.
			if (ct == null) {
				addNode(list, parent, buildNode(doc, container, parent, path));
				return;
			}
			fields = contentElements(doc, ct);
			path.add(ct);
		}
		// The wrapper element is not emitted: element getUser with a sequence of id:int and
		// name:string yields two nodes, id typed int and name typed string.
		for (Element field : fields) {
			addNode(list, parent, buildNode(doc, field, parent, path));
		}
	}

	private static void addNode(List<ElsInterfaceStructVO> list, ElsInterfaceStructVO parent,
			ElsInterfaceStructVO node) {
		if (parent == null) {
			list.add(node);
		} else {
			parent.addChild(node);
		}
	}

	/** 由元素声明（或引用）构造参数节点，复杂类型递归子元素；path防止递归类型无限展开 */
	private static ElsInterfaceStructVO buildNode(Document doc, Element site, ElsInterfaceStructVO parent,
			Set<Element> path) {
		// site is where the element occurs and may carry ref and maxOccurs; decl holds name and
		// type and equals site when there is no ref or it cannot be resolved.
		Element decl = resolveRef(doc, site);
		String name = DOMUtil.attr(decl, "name");
		if (name == null) {
			// Reached only when decl has no name, as with an unresolved ref; the node then takes
			// the ref's local name.
			name = DOMUtil.localName(DOMUtil.attr(site, "ref"));
		}
		// maxOccurs counts on the referencing site and on the referenced global, so ref=tns:item
		// with maxOccurs=unbounded gives an array node.
		boolean array = isArray(site) || (decl != site && isArray(decl));
		Element ct = complexTypeOf(doc, decl);
		String type = ct == null ? simpleTypeName(doc, decl) : complexTypeName(decl, ct);
		// A repeated element keeps its real type in childType: maxOccurs=5 with type xs:int gives
		// nodeType array and childType int.
		ElsInterfaceStructVO node = new ElsInterfaceStructVO(name, array ? SchemaDefaulyType.type_array.getType() : type);
		if (array) {
			node.setChildType(type);
		}
		if (parent != null) {
			node.setParentName(parent.getNodeName());
		}
		// path holds only the current chain of expanded types; adding before and removing after
		// the recursion lets one type expand in sibling branches, while a self-referencing type
		// stops one level down as a childless node with that type name.
		if (ct != null && !path.contains(ct)) {
			path.add(ct);
			for (Element field : contentElements(doc, ct)) {
				node.addChild(buildNode(doc, field, node, path));
			}
			path.remove(ct);
		}
		return node;
	}

	/**
	 * Only maxOccurs matters: absent, 0, 1, negative or non-numeric values are not arrays, and
	 * unbounded must match exactly.
	 */
	private static boolean isArray(Element e) {
		String max = DOMUtil.attr(e, "maxOccurs");
		if (max == null) {
			return false;
		}
		if ("unbounded".equals(max)) {
			return true;
		}
		try {
			return Integer.parseInt(max.trim()) > 1;
		} catch (NumberFormatException ex) {
			return false;
		}
	}

	// ---------------------------------------------------------------- WSDL lookups

	/** portType中名为operationName的操作 */
	static Element findPortTypeOperation(Document doc, String operationName) {
		for (Element portType : DOMUtil.childElements(doc.getDocumentElement(), WSDL_NS, "portType")) {
			for (Element op : DOMUtil.childElements(portType, WSDL_NS, "operation")) {
				// Names are matched across every portType in document order, so with duplicate
				// operation names the first one wins.
				if (operationName.equals(op.getAttribute("name"))) {
					return op;
				}
			}
		}
		return null;
	}

	/** 操作input/output消息中第一个带element属性的part所指的全局元素声明 */
	static Element messageElementDecl(Document doc, Element portTypeOperation, String direction) {
		Element io = DOMUtil.firstChild(portTypeOperation, WSDL_NS, direction);
		if (io == null || !io.hasAttribute("message")) {
			return null;
		}
		// The message QName's prefix is dropped, and messages are matched by local name only.
		String messageName = DOMUtil.localName(io.getAttribute("message"));
		for (Element message : DOMUtil.childElements(doc.getDocumentElement(), WSDL_NS, "message")) {
			if (!messageName.equals(message.getAttribute("name"))) {
				continue;
			}
			for (Element part : DOMUtil.childElements(message, WSDL_NS, "part")) {
				String element = DOMUtil.attr(part, "element");
				// Parts declared with type instead of element are skipped, and only the first
				// element part is used even when the message has several.
				if (element != null) {
					String[] q = resolveQName(part, element);
					return findGlobal(doc, "element", q[0], q[1], null);
				}
			}
		}
		return null;
	}

	private static Element inputElement(Document doc, String operationName) {
		Element op = findPortTypeOperation(doc, operationName);
		return op == null ? null : messageElementDecl(doc, op, "input");
	}

	private static Element outputElement(Document doc, String name) {
		Element op = null;
		// The suffix-stripped name is tried first, so getUserResponse looks up getUser, and then
		// the name as given; a name that is exactly Response skips the stripping.
		if (name.endsWith("Response") && name.length() > "Response".length()) {
			op = findPortTypeOperation(doc, name.substring(0, name.length() - "Response".length()));
		}
		if (op == null) {
			op = findPortTypeOperation(doc, name);
		}
		return op == null ? null : messageElementDecl(doc, op, "output");
	}

	// ---------------------------------------------------------------- schema lookups

	/** 文档中全部xsd:schema元素 */
	static List<Element> schemas(Document doc) {
		List<Element> result = new ArrayList<Element>();
		// Matches schemas at any depth, including ones merged into wsdl:types, and copies them
		// into a list that later DOM changes do not alter.
		NodeList nodes = doc.getElementsByTagNameNS(XSD_NS, "schema");
		for (int i = 0; i < nodes.getLength(); i++) {
			result.add((Element) nodes.item(i));
		}
		return result;
	}

	/**
	 * 查找全局定义（kind为element/complexType/simpleType/group）。
	 * ns不为null时优先返回该命名空间的定义；schemaFilter不为空时只在该targetNamespace的schema中查找。
	 */
	static Element findGlobal(Document doc, String kind, String ns, String name, String schemaFilter) {
		// A same-named definition from another namespace is kept as a fallback: with ns urn:a and
		// matches in urn:b then urn:a, the urn:a one is returned, and with only urn:b, that one is
		// returned.
		Element fallback = null;
		for (Element schema : schemas(doc)) {
			String tns = schema.getAttribute("targetNamespace");
			// A schema without targetNamespace yields an empty string here and so never equals a
			// non-blank filter.
			if (StringUtils.isNotBlank(schemaFilter) && !schemaFilter.equals(tns)) {
				continue;
			}
			for (Element child : DOMUtil.childElements(schema, XSD_NS, kind)) {
				if (name.equals(child.getAttribute("name"))) {
					if (ns == null || ns.equals(tns)) {
						return child;
					}
					if (fallback == null) {
						fallback = child;
					}
				}
			}
		}
		return fallback;
	}

	/** 解析QName属性值：{命名空间(可为null), 本地名} */
	static String[] resolveQName(Element context, String qname) {
		// The prefix resolves against declarations in scope at context, so callers pass the
		// element holding the QName attribute; an undeclared prefix gives a null namespace.
		String ns = context.lookupNamespaceURI(DOMUtil.prefix(qname));
		return new String[] { ns, DOMUtil.localName(qname) };
	}

	private static boolean isBuiltinNs(String ns) {
		return XSD_NS.equals(ns) || SOAP_ENC_NS.equals(ns);
	}

	/** ref引用的全局元素声明，没有ref时为元素本身 */
	static Element resolveRef(Document doc, Element site) {
		String ref = DOMUtil.attr(site, "ref");
		if (ref == null) {
			return site;
		}
		String[] q = resolveQName(site, ref);
		Element global = findGlobal(doc, "element", q[0], q[1], null);
		return global == null ? site : global;
	}

	/** 元素声明的复杂类型（含元素内容的），简单类型/simpleContent时为null */
	static Element complexTypeOf(Document doc, Element decl) {
		Element ct;
		String type = DOMUtil.attr(decl, "type");
		if (type != null) {
			String[] q = resolveQName(decl, type);
			// Built-in types are simple, and a named type with no global complexType found also
			// ends as null, so both are treated as simple.
			if (isBuiltinNs(q[0])) {
				return null;
			}
			ct = findGlobal(doc, "complexType", q[0], q[1], null);
		} else {
			ct = DOMUtil.firstChild(decl, XSD_NS, "complexType");
		}
		// Complex types with simpleContent carry text only, so they count as simple and their base
		// type is taken by simpleTypeName.
		if (ct == null || DOMUtil.firstChild(ct, XSD_NS, "simpleContent") != null) {
			return null;
		}
		return ct;
	}

	private static String complexTypeName(Element decl, Element ct) {
		String name = DOMUtil.attr(ct, "name");
		return name != null ? name : decl.getAttribute("name");
	}

	/** 简单类型元素的内置基类型名 */
	private static String simpleTypeName(Document doc, Element decl) {
		// Checked in order: type attribute, inline simpleType, inline complexType with
		// simpleContent; an element with none of these is typed anyType.
		String type = DOMUtil.attr(decl, "type");
		if (type != null) {
			String[] q = resolveQName(decl, type);
			return simpleBase(doc, q[0], q[1], 0);
		}
		Element st = DOMUtil.firstChild(decl, XSD_NS, "simpleType");
		if (st != null) {
			return simpleTypeBase(doc, st, 0);
		}
		Element ct = DOMUtil.firstChild(decl, XSD_NS, "complexType");
		if (ct != null) {
			return simpleContentBase(doc, ct, 0);
		}
		return SchemaDefaulyType.type_anyType.getType();
	}

	private static String simpleBase(Document doc, String ns, String local, int depth) {
		// Follows restriction bases to a built-in name: tns:Code restricting tns:Base restricting
		// xs:token gives token. Past depth 20 the current local name is returned, which ends
		// cyclic definitions.
		if (isBuiltinNs(ns) || depth > 20) {
			return local;
		}
		Element st = findGlobal(doc, "simpleType", ns, local, null);
		if (st != null) {
			return simpleTypeBase(doc, st, depth + 1);
		}
		Element ct = findGlobal(doc, "complexType", ns, local, null);
		if (ct != null) {
			return simpleContentBase(doc, ct, depth + 1);
		}
		// A name with no global definition falls back to string, as does a named complex type
		// without simpleContent.
		return SchemaDefaulyType.type_string.getType();
	}

	private static String simpleTypeBase(Document doc, Element st, int depth) {
		Element restriction = DOMUtil.firstChild(st, XSD_NS, "restriction");
		if (restriction != null && restriction.hasAttribute("base")) {
			String[] q = resolveQName(restriction, restriction.getAttribute("base"));
			return simpleBase(doc, q[0], q[1], depth);
		}
		if (restriction != null) {
			Element inner = DOMUtil.firstChild(restriction, XSD_NS, "simpleType");
			if (inner != null && depth < 20) {
				return simpleTypeBase(doc, inner, depth + 1);
			}
		}
		// list/union
		return SchemaDefaulyType.type_string.getType();
	}

	private static String simpleContentBase(Document doc, Element ct, int depth) {
		Element sc = DOMUtil.firstChild(ct, XSD_NS, "simpleContent");
		if (sc != null) {
			// Takes the base of the first simpleContent child that has one, whether extension or
			// restriction.
			for (Element d : DOMUtil.childElements(sc)) {
				if (d.hasAttribute("base")) {
					String[] q = resolveQName(d, d.getAttribute("base"));
					return simpleBase(doc, q[0], q[1], depth);
				}
			}
		}
		return SchemaDefaulyType.type_string.getType();
	}

	/** 复杂类型的元素内容（按声明顺序，含扩展基类型的元素；未解析ref） */
	static List<Element> contentElements(Document doc, Element ct) {
		List<Element> out = new ArrayList<Element>();
		collectContent(doc, ct, out, new HashSet<Element>());
		return out;
	}

	private static void collectContent(Document doc, Element ct, List<Element> out, Set<Element> seen) {
		// seen ends extension chains that loop back to a type already collected.
		if (!seen.add(ct)) {
			return;
		}
		for (Element c : DOMUtil.childElements(ct)) {
			if (!XSD_NS.equals(c.getNamespaceURI())) {
				continue;
			}
			if ("complexContent".equals(c.getLocalName())) {
				for (Element d : DOMUtil.childElements(c)) {
					// Base type elements are collected before the extension's own particles, so
					// inherited fields come first; a built-in base such as xs:anyType adds
					// nothing.
					if ("extension".equals(d.getLocalName()) && d.hasAttribute("base")) {
						String[] q = resolveQName(d, d.getAttribute("base"));
						if (!isBuiltinNs(q[0])) {
							Element baseCt = findGlobal(doc, "complexType", q[0], q[1], null);
							if (baseCt != null) {
								collectContent(doc, baseCt, out, seen);
							}
						}
					}
					// Particles are read from every complexContent child, so a restriction's
					// particles are collected too; attributes are ignored by particle.
					for (Element p : DOMUtil.childElements(d)) {
						particle(doc, p, out, 0);
					}
				}
			} else {
				particle(doc, c, out, 0);
			}
		}
	}

	private static void particle(Document doc, Element p, List<Element> out, int depth) {
		if (!XSD_NS.equals(p.getNamespaceURI()) || depth > 50) {
			return;
		}
		String local = p.getLocalName();
		if ("element".equals(local)) {
			out.add(p);
		} else if ("sequence".equals(local) || "choice".equals(local) || "all".equals(local)) {
			for (Element c : DOMUtil.childElements(p)) {
				particle(doc, c, out, depth + 1);
			}
		} else if ("group".equals(local)) {
			Element group = p;
			// A group ref is replaced by the global group's children; an unresolved ref
			// contributes nothing.
			if (p.hasAttribute("ref")) {
				String[] q = resolveQName(p, p.getAttribute("ref"));
				group = findGlobal(doc, "group", q[0], q[1], null);
			}
			if (group != null) {
				for (Element c : DOMUtil.childElements(group)) {
					particle(doc, c, out, depth + 1);
				}
			}
		}
	}

	/** 元素所在schema的targetNamespace，没有时为null */
	static String targetNamespace(Element decl) {
		for (Node n = decl; n != null && n.getNodeType() == Node.ELEMENT_NODE; n = n.getParentNode()) {
			Element e = (Element) n;
			if (XSD_NS.equals(e.getNamespaceURI()) && "schema".equals(e.getLocalName())) {
				return StringUtils.defaultIfEmpty(e.getAttribute("targetNamespace"), null);
			}
		}
		return null;
	}

	/** 元素在实例文档中是否带命名空间（site为声明处，decl为ref解析后的声明） */
	static boolean isQualified(Element site, Element decl) {
		// Referenced and global elements are qualified; a local one uses its form attribute, then
		// the enclosing schema's elementFormDefault, and is unqualified by default.
		if (site.hasAttribute("ref") || isGlobal(decl)) {
			return true;
		}
		String form = DOMUtil.attr(decl, "form");
		if (form != null) {
			return "qualified".equals(form);
		}
		for (Node n = decl.getParentNode(); n != null && n.getNodeType() == Node.ELEMENT_NODE; n = n.getParentNode()) {
			Element e = (Element) n;
			if (XSD_NS.equals(e.getNamespaceURI()) && "schema".equals(e.getLocalName())) {
				return "qualified".equals(e.getAttribute("elementFormDefault"));
			}
		}
		return false;
	}

	private static boolean isGlobal(Element decl) {
		Node parent = decl.getParentNode();
		return parent != null && XSD_NS.equals(parent.getNamespaceURI()) && "schema".equals(parent.getLocalName());
	}

	// ---------------------------------------------------------------- self-defined XPath

	private static Element findBySelfXPath(Document doc, String expression, String name, String schemaFilter)
			throws Exception {
		final Element root = doc.getDocumentElement();
		XPath xp = XPathFactory.newInstance().newXPath();
		// Prefixes declared on the document root take precedence; xs, xsd and wsdl get default
		// bindings only when the root leaves them undeclared, and any other prefix maps to no
		// namespace.
		xp.setNamespaceContext(new NamespaceContext() {
			public String getNamespaceURI(String prefix) {
				String ns = root.lookupNamespaceURI(prefix);
				if (ns != null) {
					return ns;
				}
				if ("xs".equals(prefix) || "xsd".equals(prefix)) {
					return XSD_NS;
				}
				if ("wsdl".equals(prefix)) {
					return WSDL_NS;
				}
				return XMLConstants.NULL_NS_URI;
			}

			public String getPrefix(String namespaceURI) {
				return null;
			}

			@SuppressWarnings("rawtypes")
			public Iterator getPrefixes(String namespaceURI) {
				return null;
			}
		});
		NodeList nodes = (NodeList) xp.evaluate(expression, doc, XPathConstants.NODESET);
		for (int i = 0; i < nodes.getLength(); i++) {
			if (nodes.item(i).getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			Element scope = (Element) nodes.item(i);
			// A selected node that is itself the named declaration is returned; otherwise its
			// descendants are searched, all element declarations before any complexType.
			if (isNamedDecl(scope, name, schemaFilter)) {
				return scope;
			}
			for (String kind : new String[] { "element", "complexType" }) {
				NodeList decls = scope.getElementsByTagNameNS(XSD_NS, kind);
				for (int j = 0; j < decls.getLength(); j++) {
					Element decl = (Element) decls.item(j);
					if (isNamedDecl(decl, name, schemaFilter)) {
						return decl;
					}
				}
			}
		}
		return null;
	}

	private static boolean isNamedDecl(Element e, String name, String schemaFilter) {
		if (!XSD_NS.equals(e.getNamespaceURI())
				|| !("element".equals(e.getLocalName()) || "complexType".equals(e.getLocalName()))
				|| !name.equals(e.getAttribute("name"))) {
			return false;
		}
		return StringUtils.isBlank(schemaFilter) || schemaFilter.equals(targetNamespace(e));
	}

	/** 元素在文档中的XPath（local-name形式） */
	private static String xpathOf(Element e) {
		StringBuilder sb = new StringBuilder();
		for (Node n = e; n != null && n.getNodeType() == Node.ELEMENT_NODE; n = n.getParentNode()) {
			Element el = (Element) n;
			StringBuilder step = new StringBuilder("/*[local-name()='").append(el.getLocalName()).append("']");
			if (el.hasAttribute("name")) {
				step.append("[@name='").append(el.getAttribute("name")).append("']");
			} else if (el.hasAttribute("targetNamespace")) {
				step.append("[@targetNamespace='").append(el.getAttribute("targetNamespace")).append("']");
			}
			sb.insert(0, step);
		}
		return sb.toString();
	}

	// ---------------------------------------------------------------- loading and imports

	private static Document load(URL url) throws Exception {
		URLConnection conn = url.openConnection();
		conn.setConnectTimeout(CONNECT_TIMEOUT);
		conn.setReadTimeout(READ_TIMEOUT);
		// try-with-resources closes the stream whether or not parsing succeeds.
		try (InputStream in = conn.getInputStream()) {
			return DOMUtil.parse(in, url.toExternalForm());
		}
	}

	private static Element typesElement(Document doc) {
		Element defs = doc.getDocumentElement();
		Element types = DOMUtil.firstChild(defs, WSDL_NS, "types");
		// When the main WSDL has no wsdl:types, one is created as the first child so merged
		// schemas have a parent.
		if (types == null) {
			types = doc.createElementNS(WSDL_NS, "wsdl:types");
			defs.insertBefore(types, defs.getFirstChild());
		}
		return types;
	}

	/** 把schemaLocation引入的schema合并到wsdl:types中 */
	private static void inlineSchemaImports(Document doc, Element schema, URL base, Set<String> loaded)
			throws Exception {
		List<Element> refs = new ArrayList<Element>();
		refs.addAll(DOMUtil.childElements(schema, XSD_NS, "import"));
		refs.addAll(DOMUtil.childElements(schema, XSD_NS, "include"));
		for (Element ref : refs) {
			String location = DOMUtil.attr(ref, "schemaLocation");
			// An import without schemaLocation only names a namespace and is skipped.
			if (StringUtils.isBlank(location)) {
				continue;
			}
			URL url = new URL(base, location.trim());
			if (!loaded.add(url.toExternalForm())) {
				continue;
			}
			Element imported = load(url).getDocumentElement();
			if (!XSD_NS.equals(imported.getNamespaceURI()) || !"schema".equals(imported.getLocalName())) {
				continue;
			}
			// An included schema without its own targetNamespace takes the including schema's, so
			// findGlobal with that namespace finds its definitions.
			if ("include".equals(ref.getLocalName()) && !imported.hasAttribute("targetNamespace")
					&& schema.hasAttribute("targetNamespace")) {
				imported.setAttribute("targetNamespace", schema.getAttribute("targetNamespace"));
			}
			Element copy = (Element) doc.importNode(imported, true);
			typesElement(doc).appendChild(copy);
			// The imported schema's URL becomes the base, so its own relative imports resolve from
			// its location.
			inlineSchemaImports(doc, copy, url, loaded);
		}
	}

	/** 把wsdl:import引入的WSDL定义合并到主文档 */
	private static void importDefinitions(Document doc, Element defs, URL base, Set<String> loaded)
			throws Exception {
		for (Element imp : DOMUtil.childElements(defs, WSDL_NS, "import")) {
			String location = DOMUtil.attr(imp, "location");
			if (StringUtils.isBlank(location)) {
				continue;
			}
			URL url = new URL(base, location.trim());
			if (!loaded.add(url.toExternalForm())) {
				continue;
			}
			Element otherDefs = load(url).getDocumentElement();
			// Only documents whose root is in the WSDL 1.1 namespace are merged; any other
			// document reached through wsdl:import is skipped.
			if (!WSDL_NS.equals(otherDefs.getNamespaceURI())) {
				continue;
			}
			// Nested imports are merged depth-first, so deeper definitions are appended before
			// this file's.
			importDefinitions(doc, otherDefs, url, loaded);
			for (Element child : DOMUtil.childElements(otherDefs, WSDL_NS, "types")) {
				for (Element schema : DOMUtil.childElements(child, XSD_NS, "schema")) {
					Element copy = importWithNamespaces(doc, schema);
					typesElement(doc).appendChild(copy);
					inlineSchemaImports(doc, copy, url, loaded);
				}
			}
			// The remaining WSDL children, such as message, portType, binding and service, go
			// under the main root, where the lookups above scan; non-WSDL children are dropped.
			for (Element child : DOMUtil.childElements(otherDefs)) {
				String local = child.getLocalName();
				if (!WSDL_NS.equals(child.getNamespaceURI()) || "types".equals(local) || "import".equals(local)
						|| "documentation".equals(local)) {
					continue;
				}
				doc.getDocumentElement().appendChild(importWithNamespaces(doc, child));
			}
		}
	}

	/** 复制元素到文档，并带上祖先元素上的命名空间声明（QName属性值需要） */
	private static Element importWithNamespaces(Document doc, Element e) {
		// Walking outward, each xmlns declaration is added only if the copy lacks that prefix, so
		// the nearest binding wins; a part element=tns:Req from a file where tns is urn:a keeps
		// urn:a even if the main root binds tns to urn:b.
		Element copy = (Element) doc.importNode(e, true);
		for (Node n = e.getParentNode(); n != null && n.getNodeType() == Node.ELEMENT_NODE; n = n.getParentNode()) {
			NamedNodeMap attrs = n.getAttributes();
			for (int i = 0; i < attrs.getLength(); i++) {
				Attr a = (Attr) attrs.item(i);
				if (XMLConstants.XMLNS_ATTRIBUTE_NS_URI.equals(a.getNamespaceURI())
						&& !copy.hasAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, a.getLocalName())) {
					copy.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, a.getName(), a.getValue());
				}
			}
		}
		return copy;
	}
}

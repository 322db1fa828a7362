/*
 * Turns flat parameter structures and caller data into SOAP 1.1 document/literal calls described
 * by a WSDL, and maps the replies back. packageRequestParam copies the input structure,
 * packageParam rebuilds it as a tree and fillParams sets values keyed by mappingName. sendRequest
 * reads the WSDL through getOperation, lets buildRequest write an envelope shaped by the request
 * element's schema and posts it. sendRequestData turns the reply Body into nested maps and lists,
 * which packageResponseParam renames by nodeName-to-mappingName rules. The class holds no instance
 * state; one namespace-to-prefix map is threaded through each buildRequest call.
 */
package com.selbelor.soap.util;

import com.selbelor.vo.ElsInterfaceStructVO;
import com.eviware.soapui.model.iface.Operation;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.XMLConstants;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.beans.BeanUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * SOAP(1.1, document/literal)调用工具：参数结构的展开/组装、请求报文构造、发送请求、解析返回报文。
 * <p>
 * 参数结构（ElsInterfaceStructVO）有两种形式：平铺列表（nodeLevel为层级，保存在表中的形式）和树（children）。
 * mappingName为调用方参数对象（Map/JSON）中的键，nodeName为报文中的元素名。
 */
public class SoapUtil {

	private static final String SOAP11_ENV_NS = "http://schemas.xmlsoap.org/soap/envelope/";
	/**
	 * Connection timeout in milliseconds (30 s); the read timeout below is 60 s.
	 */
	private static final int CONNECT_TIMEOUT = 30000;
	private static final int READ_TIMEOUT = 60000;

	/**
	 * 把参数树展开成平铺列表：节点按先序加入result，nodeLevel设为层级，children清空。
	 * @param result 展开结果
	 * @param params 参数树
	 * @param level 顶层节点的层级
	 */
	public void handleParam(List<ElsInterfaceStructVO> result, List<ElsInterfaceStructVO> params, int level) {
		// A null list ends the recursion; the nodes themselves are reused, not copied.
		if (params == null) {
			return;
		}
		for (ElsInterfaceStructVO node : params) {
			node.setNodeLevel(level);
			result.add(node);
			List<ElsInterfaceStructVO> children = node.getChildren();
			// The old children list is kept in a local and a fresh empty one is set before
			// recursing, so flattened nodes carry no tree links. Example with level 0: A(B(C)), D
			// gives A0, B1, C2, D0.
			node.setChildren(new ArrayList<ElsInterfaceStructVO>());
			handleParam(result, children, level + 1);
		}
	}

	/**
	 * 把平铺列表组装成参数树（handleParam的逆操作），返回顶层节点。
	 * 节点的父节点为它之前最近的层级小1的节点；没有nodeLevel时按parentName找之前最近的同名节点。
	 * @param structList 平铺列表（按顺序）
	 * @return 顶层节点列表
	 */
	public List<ElsInterfaceStructVO> packageParam(List<ElsInterfaceStructVO> structList) {
		List<ElsInterfaceStructVO> roots = new ArrayList<ElsInterfaceStructVO>();
		if (structList == null) {
			return roots;
		}
		// Every node's children are reset first, so calling this again on the same list rebuilds
		// the tree instead of adding to old children.
		for (ElsInterfaceStructVO node : structList) {
			node.setChildren(new ArrayList<ElsInterfaceStructVO>());
		}
		// path is a stack indexed by level: after a node at level lv is handled it sits at index
		// lv, with the nearest earlier nodes of lower levels below it.
		List<ElsInterfaceStructVO> path = new ArrayList<ElsInterfaceStructVO>();
		for (int i = 0; i < structList.size(); i++) {
			ElsInterfaceStructVO node = structList.get(i);
			ElsInterfaceStructVO parent = null;
			Integer level = node.getNodeLevel();
			if (level != null) {
				int lv = Math.max(level, 0);
				// Trimming to size lv leaves the last node of level lv-1 on top. Example with A0,
				// B1, C2, D1: C's parent is B, while D trims path to [A] and becomes A's child.
				// Negative levels are clamped to 0, and level 0 nodes are roots.
				while (path.size() > lv) {
					path.remove(path.size() - 1);
				}
				if (lv > 0 && !path.isEmpty()) {
					parent = path.get(path.size() - 1);
				}
				path.add(node);
			} else if (StringUtils.isNotBlank(node.getParentName())) {
				for (int j = i - 1; j >= 0; j--) {
					if (node.getParentName().equals(structList.get(j).getNodeName())) {
						parent = structList.get(j);
						break;
					}
				}
			}
			if (parent == null) {
				roots.add(node);
			} else {
				parent.addChild(node);
			}
		}
		return roots;
	}

	/**
	 * 读取WSDL，取得SOAP 1.1 document/literal绑定中的操作
	 * @param url WSDL地址或服务地址
	 * @param operationName 操作名
	 * @param bindingName 绑定名，为null时取第一个含此操作的SOAP 1.1绑定
	 * @return 操作
	 */
	public Operation getOperation(String url, String operationName, String bindingName) throws Exception {
		// Only direct wsdl:binding children of the root are scanned, in document order, and the
		// first matching operation wins.
		Document doc = WsdlUtil.getDefinitionDocument(url);
		Element defs = doc.getDocumentElement();
		for (Element binding : DOMUtil.childElements(defs, WsdlUtil.WSDL_NS, "binding")) {
			if (bindingName != null && !bindingName.equals(binding.getAttribute("name"))) {
				continue;
			}
			// Bindings with no child binding element in the SOAP 1.1 binding namespace are
			// skipped.
			Element soapBinding = DOMUtil.firstChild(binding, WsdlUtil.SOAP11_BINDING_NS, "binding");
			if (soapBinding == null) {
				continue;
			}
			for (Element bindingOp : DOMUtil.childElements(binding, WsdlUtil.WSDL_NS, "operation")) {
				if (!operationName.equals(bindingOp.getAttribute("name"))) {
					continue;
				}
				Element soapOp = DOMUtil.firstChild(bindingOp, WsdlUtil.SOAP11_BINDING_NS, "operation");
				// The operation's own style overrides the binding's; attr tolerates a missing
				// soap:operation. Only "rpc" is rejected, so a missing style counts as document.
				String style = DOMUtil.attr(soapOp, "style");
				if (style == null) {
					style = DOMUtil.attr(soapBinding, "style");
				}
				if ("rpc".equals(style)) {
					throw new Exception("只支持document/literal风格的操作：" + operationName);
				}
				// A missing soapAction becomes an empty string, which post still sends as a quoted
				// header value.
				String action = StringUtils.defaultString(DOMUtil.attr(soapOp, "soapAction"));
				Element portTypeOp = portTypeOperation(doc, binding, operationName);
				Element input = portTypeOp == null ? null : WsdlUtil.messageElementDecl(doc, portTypeOp, "input");
				if (input == null) {
					throw new Exception("WSDL中找不到操作的请求元素：" + operationName);
				}
				// The address is looked up by this binding's name but used only when the URL is
				// itself a WSDL file address.
				String endpoint = endpoint(url, serviceAddress(defs, binding.getAttribute("name")));
				return new WsdlOperation(operationName, action, endpoint, doc, input);
			}
		}
		throw new Exception("WSDL中找不到SOAP 1.1绑定的操作：" + operationName);
	}

	private static Element portTypeOperation(Document doc, Element binding, String operationName) {
		// The binding's type attribute is a qualified name; only its local part is compared with
		// portType names.
		String portTypeName = DOMUtil.localName(binding.getAttribute("type"));
		for (Element portType : DOMUtil.childElements(doc.getDocumentElement(), WsdlUtil.WSDL_NS, "portType")) {
			if (!portTypeName.equals(portType.getAttribute("name"))) {
				continue;
			}
			for (Element op : DOMUtil.childElements(portType, WsdlUtil.WSDL_NS, "operation")) {
				if (operationName.equals(op.getAttribute("name"))) {
					return op;
				}
			}
		}
		// If no portType of that name has the operation, the search is handed to
		// WsdlUtil.findPortTypeOperation.
		return WsdlUtil.findPortTypeOperation(doc, operationName);
	}

	private static String serviceAddress(Element defs, String bindingName) {
		for (Element service : DOMUtil.childElements(defs, WsdlUtil.WSDL_NS, "service")) {
			for (Element port : DOMUtil.childElements(service, WsdlUtil.WSDL_NS, "port")) {
				// Ports are matched by the local part of their binding attribute; the first port
				// with a SOAP 1.1 address wins, and its location is empty when the attribute is
				// absent.
				if (bindingName.equals(DOMUtil.localName(port.getAttribute("binding")))) {
					Element address = DOMUtil.firstChild(port, WsdlUtil.SOAP11_BINDING_NS, "address");
					if (address != null) {
						return address.getAttribute("location");
					}
				}
			}
		}
		return null;
	}

	/**
	 * 服务地址：配置的地址带"?wsdl"时去掉查询串；不含"wsdl"时就是服务地址；否则（.wsdl文件）用WSDL中的soap:address
	 */
	private static String endpoint(String url, String wsdlAddress) throws Exception {
		String u = url.trim();
		int q = u.indexOf('?');
		if (q > 0 && u.substring(q).toLowerCase().contains("wsdl")) {
			return u.substring(0, q);
		}
		if (!u.toLowerCase().contains("wsdl")) {
			return u;
		}
		if (StringUtils.isBlank(wsdlAddress)) {
			throw new Exception("WSDL中没有服务地址（soap:address）");
		}
		return wsdlAddress;
	}

	/**
	 * 构造SOAP 1.1请求报文
	 * @param url WSDL地址或服务地址（operation不是getOperation所得时用于重新读取）
	 * @param operation 操作
	 * @param paramList 参数树（节点value为值；value为空的简单节点、没有值的复杂节点不输出）
	 * @return 请求报文
	 */
	public String buildRequest(String url, Operation operation, List<ElsInterfaceStructVO> paramList)
			throws Exception {
		// An operation not made by getOperation is resolved again from url by its name, using the
		// first matching binding.
		WsdlOperation op = operation instanceof WsdlOperation ? (WsdlOperation) operation
				: (WsdlOperation) getOperation(url, operation.getName(), null);
		Document env = DOMUtil.newDocument();
		// The soapenv prefix comes from the qualified names given here; an empty Header is always
		// written.
		Element envelope = env.createElementNS(SOAP11_ENV_NS, "soapenv:Envelope");
		env.appendChild(envelope);
		envelope.appendChild(env.createElementNS(SOAP11_ENV_NS, "soapenv:Header"));
		Element body = env.createElementNS(SOAP11_ENV_NS, "soapenv:Body");
		envelope.appendChild(body);

		// Maps each payload namespace to its generated prefix in first-use order; it is filled
		// while elements are created and declared on the Envelope only afterwards, in the loop
		// below.
		Map<String, String> prefixes = new LinkedHashMap<String, String>();
		Element decl = op.input;
		Element wrapper = createElement(env, WsdlUtil.targetNamespace(decl), decl.getAttribute("name"), prefixes);
		body.appendChild(wrapper);
		Element ct = WsdlUtil.complexTypeOf(op.doc, decl);
		List<ElsInterfaceStructVO> params = paramList == null ? new ArrayList<ElsInterfaceStructVO>() : paramList;
		// Without a complex type the request element has simple content, so only the first
		// parameter's value becomes its text.
		if (ct == null) {
			if (!params.isEmpty() && params.get(0).getValue() != null) {
				wrapper.setTextContent(params.get(0).getValue());
			}
		} else {
			writeParams(env, wrapper, params, op.doc, ct, prefixes);
		}
		for (Map.Entry<String, String> e : prefixes.entrySet()) {
			envelope.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, "xmlns:" + e.getValue(), e.getKey());
		}
		return toXml(env);
	}

	private void writeParams(Document env, Element parent, List<ElsInterfaceStructVO> nodes, Document wsdl,
			Element ct, Map<String, String> prefixes) {
		// When the schema type is unknown there are no declared sites, so every node falls back to
		// the parent's namespace.
		List<Element> sites = ct == null ? new ArrayList<Element>() : WsdlUtil.contentElements(wsdl, ct);
		for (ElsInterfaceStructVO node : nodes) {
			Element site = null;
			Element decl = null;
			// Each schema content element is resolved through refs and matched by its name
			// attribute, first match winning; output order follows nodes, not the schema.
			for (Element s : sites) {
				Element d = WsdlUtil.resolveRef(wsdl, s);
				if (node.getNodeName() != null && node.getNodeName().equals(d.getAttribute("name"))) {
					site = s;
					decl = d;
					break;
				}
			}
			String ns;
			if (decl != null) {
				// An unqualified local element is written without a namespace.
				ns = WsdlUtil.isQualified(site, decl) ? WsdlUtil.targetNamespace(decl) : null;
			} else {
				// 结构中有而schema中没有的元素：与父元素同命名空间
				ns = parent.getNamespaceURI();
			}
			List<ElsInterfaceStructVO> children = node.getChildren();
			if (children != null && !children.isEmpty()) {
				// The element is filled before it is attached, so a complex node whose subtree
				// produced nothing is dropped; this prunes empty branches at every depth.
				Element el = createElement(env, ns, node.getNodeName(), prefixes);
				writeParams(env, el, children, wsdl, decl == null ? null : WsdlUtil.complexTypeOf(wsdl, decl),
						prefixes);
				// 没有任何值的复杂元素不输出
				if (el.hasChildNodes()) {
					parent.appendChild(el);
				}
			} else if (StringUtils.isNotEmpty(node.getValue())) {
				Element el = createElement(env, ns, node.getNodeName(), prefixes);
				el.setTextContent(node.getValue());
				parent.appendChild(el);
			}
		}
	}

	private static Element createElement(Document env, String ns, String localName, Map<String, String> prefixes) {
		if (StringUtils.isEmpty(ns)) {
			// An empty namespace gives an unprefixed element in no namespace.
			return env.createElementNS(null, localName);
		}
		String prefix = prefixes.get(ns);
		// Prefixes follow first-seen order: the first namespace gets ns1, the second ns2, and a
		// repeated namespace reuses its prefix.
		if (prefix == null) {
			prefix = "ns" + (prefixes.size() + 1);
			prefixes.put(ns, prefix);
		}
		return env.createElementNS(ns, prefix + ":" + localName);
	}

	private static String toXml(Document doc) throws Exception {
		Transformer t = TransformerFactory.newInstance().newTransformer();
		// Output has no XML declaration and is indented by two spaces through the indent-amount
		// property.
		t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		t.setOutputProperty(OutputKeys.INDENT, "yes");
		t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
		StringWriter writer = new StringWriter();
		t.transform(new DOMSource(doc), new StreamResult(writer));
		return writer.toString();
	}

	/**
	 * 发送SOAP请求，返回响应报文（SOAP Fault时返回Fault报文）
	 * @param operationName 操作名
	 * @param paramList 参数树
	 * @param url WSDL地址或服务地址
	 * @return 响应报文
	 */
	public String sendRequest(String operationName, List<ElsInterfaceStructVO> paramList, String url)
			throws Exception {
		// The WSDL is read once here; buildRequest receives a WsdlOperation, so it does not read
		// it again, and the cast below relies on that.
		Operation operation = getOperation(url, operationName, null);
		String request = buildRequest(url, operation, paramList);
		return post(((WsdlOperation) operation).endpoint, operation.getAction(), request);
	}

	private static String post(String endpoint, String action, String request) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(endpoint).openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setRequestProperty("Content-Type", "text/xml;charset=UTF-8");
			// The action is always wrapped in double quotes; with no action the header is two
			// quotes with nothing between.
			conn.setRequestProperty("SOAPAction", "\"" + StringUtils.defaultString(action) + "\"");
			byte[] data = request.getBytes(StandardCharsets.UTF_8);
			// The body length is known up front, so fixed-length streaming sends a Content-Length
			// instead of chunks.
			conn.setFixedLengthStreamingMode(data.length);
			try (OutputStream out = conn.getOutputStream()) {
				out.write(data);
			}
			int code = conn.getResponseCode();
			// For status 400 and above getInputStream throws, so the error stream is read; it may
			// be null, giving an empty response.
			InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
			// Decoded with the charset named in the Content-Type header, UTF-8 otherwise.
			String response = in == null ? "" : new String(IOUtils.toByteArray(in), charsetOf(conn.getContentType()));
			// A status of 300 or more is returned only when the body contains "Fault", so a 500
			// carrying a SOAP Fault reaches the caller as XML while a plain 404 page throws.
			if (code >= 300 && !response.contains("Fault")) {
				throw new Exception("HTTP " + code + "：" + response);
			}
			return response;
		} finally {
			// Runs on every path, including write and read failures.
			conn.disconnect();
		}
	}

	private static Charset charsetOf(String contentType) {
		if (contentType != null) {
			// Example: "text/xml; charset=\"ISO-8859-1\"" yields ISO-8859-1; an unknown or
			// malformed name stops the search and falls back to UTF-8.
			for (String part : contentType.split(";")) {
				String p = part.trim();
				if (p.toLowerCase().startsWith("charset=")) {
					try {
						return Charset.forName(p.substring("charset=".length()).replace("\"", "").trim());
					} catch (Exception e) {
						break;
					}
				}
			}
		}
		return StandardCharsets.UTF_8;
	}

	/**
	 * 按传入结构和调用方参数组装请求参数树
	 * @param inStruct 传入结构（平铺列表）
	 * @param paramObj 参数对象：Map、JSON字符串或JavaBean；键为结构中的mappingName
	 * @return 参数树（节点为副本，不改动inStruct）；数组节点按参数中的元素个数复制为多个同名节点
	 */
	public List<ElsInterfaceStructVO> packageRequestParam(List<ElsInterfaceStructVO> inStruct, Object paramObj)
			throws Exception {
		// Nodes are copied without children because packageParam resets children, so inStruct
		// itself is left untouched.
		List<ElsInterfaceStructVO> copies = new ArrayList<ElsInterfaceStructVO>();
		if (inStruct != null) {
			for (ElsInterfaceStructVO node : inStruct) {
				ElsInterfaceStructVO copy = new ElsInterfaceStructVO();
				BeanUtils.copyProperties(node, copy, "children");
				copies.add(copy);
			}
		}
		return fillParams(packageParam(copies), toMap(paramObj));
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> toMap(Object paramObj) throws Exception {
		// Null or blank JSON gives an empty map; a Map argument is returned as is, not copied.
		if (paramObj == null) {
			return new LinkedHashMap<String, Object>();
		}
		if (paramObj instanceof Map) {
			return (Map<String, Object>) paramObj;
		}
		ObjectMapper mapper = new ObjectMapper();
		if (paramObj instanceof String) {
			String json = ((String) paramObj).trim();
			if (json.isEmpty()) {
				return new LinkedHashMap<String, Object>();
			}
			// The JSON text must hold an object at the top level; any other object goes through
			// convertValue as a bean.
			return mapper.readValue(json, Map.class);
		}
		return mapper.convertValue(paramObj, Map.class);
	}

	@SuppressWarnings("unchecked")
	private List<ElsInterfaceStructVO> fillParams(List<ElsInterfaceStructVO> nodes, Map<String, Object> source) {
		List<ElsInterfaceStructVO> result = new ArrayList<ElsInterfaceStructVO>();
		for (ElsInterfaceStructVO node : nodes) {
			String key = node.getMappingName();
			// A key counts as present even when its value is null; a blank mappingName never reads
			// the source.
			boolean present = source != null && StringUtils.isNotBlank(key) && source.containsKey(key);
			Object value = present ? source.get(key) : null;
			List<ElsInterfaceStructVO> children = node.getChildren();
			// A present array node is replaced by one deep copy per item: a value of two maps
			// gives two same-named nodes, each filled from one map, and a null value gives none,
			// so the node disappears. An absent array node falls through and is kept once.
			if (WsdlUtil.SchemaDefaulyType.type_array.getType().equals(node.getNodeType()) && present) {
				for (Object item : toList(value)) {
					ElsInterfaceStructVO copy = copyNode(node);
					if (copy.getChildren().isEmpty()) {
						copy.setValue(toText(item));
					} else {
						// A non-Map item leaves the copy's children without values.
						copy.setChildren(fillParams(copy.getChildren(),
								item instanceof Map ? (Map<String, Object>) item : null));
					}
					result.add(copy);
				}
			} else if (children != null && !children.isEmpty()) {
				// A complex node reads its children from a nested Map; any other value leaves them
				// unfilled.
				node.setChildren(fillParams(children, value instanceof Map ? (Map<String, Object>) value : null));
				result.add(node);
			} else {
				// 没有展开子节点的复杂节点（递归类型）不接收Map值
				if (present && !(value instanceof Map)) {
					node.setValue(toText(value));
				}
				result.add(node);
			}
		}
		return result;
	}

	private static List<?> toList(Object value) {
		if (value == null) {
			return new ArrayList<Object>();
		}
		if (value instanceof Collection) {
			return new ArrayList<Object>((Collection<?>) value);
		}
		// Object arrays are wrapped; primitive arrays are not Object[] and become one item, like
		// any scalar.
		if (value instanceof Object[]) {
			return Arrays.asList((Object[]) value);
		}
		List<Object> list = new ArrayList<Object>();
		list.add(value);
		return list;
	}

	private static String toText(Object value) {
		if (value == null) {
			return null;
		}
		if (value instanceof Date) {
			// Dates are formatted to seconds in the JVM default time zone with no offset, using a
			// new formatter per call; other values use String.valueOf, so 5 gives "5".
			return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format((Date) value);
		}
		return String.valueOf(value);
	}

	private static ElsInterfaceStructVO copyNode(ElsInterfaceStructVO node) {
		ElsInterfaceStructVO copy = new ElsInterfaceStructVO();
		// Children are copied recursively so each array item gets its own subtree, which
		// fillParams can fill without touching the template or other items.
		BeanUtils.copyProperties(node, copy, "children");
		List<ElsInterfaceStructVO> children = new ArrayList<ElsInterfaceStructVO>();
		if (node.getChildren() != null) {
			for (ElsInterfaceStructVO child : node.getChildren()) {
				children.add(copyNode(child));
			}
		}
		copy.setChildren(children);
		return copy;
	}

	/**
	 * 发送SOAP请求并解析响应：返回响应元素（如xxxResponse）的子元素组成的Map。
	 * 有子元素的元素为Map，叶子元素为文本，重复出现的元素为List；SOAP Fault时抛出异常。
	 */
	public Map<String, Object> sendRequestData(String operationName, List<ElsInterfaceStructVO> paramList,
			String url) throws Exception {
		String xml = sendRequest(operationName, paramList, url);
		Document doc = DOMUtil.parse(xml);
		// A null namespace matches a Body child in any namespace; the root element's own name is
		// not checked.
		Element body = DOMUtil.firstChild(doc.getDocumentElement(), null, "Body");
		if (body == null) {
			throw new Exception("响应不是SOAP报文：" + xml);
		}
		List<Element> contents = DOMUtil.childElements(body);
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		if (contents.isEmpty()) {
			return result;
		}
		// Only the first element in Body is read.
		Element response = contents.get(0);
		if ("Fault".equals(response.getLocalName())) {
			// faultcode and faultstring are looked up in any namespace, and either may be missing.
			Element faultCode = DOMUtil.firstChild(response, null, "faultcode");
			Element faultString = DOMUtil.firstChild(response, null, "faultstring");
			throw new Exception("SOAP Fault：" + (faultCode == null ? "" : faultCode.getTextContent() + " ")
					+ (faultString == null ? "" : faultString.getTextContent()));
		}
		Object value = toValue(response);
		// A response element with children is unwrapped, so
		// <getXResponse><return>5</return></getXResponse> gives {return=5}; a leaf or nil response
		// is kept under its own local name.
		if (value instanceof Map) {
			@SuppressWarnings("unchecked")
			Map<String, Object> map = (Map<String, Object>) value;
			return map;
		}
		result.put(response.getLocalName(), value);
		return result;
	}

	@SuppressWarnings("unchecked")
	private static Object toValue(Element e) {
		// xsi:nil="true" gives null whatever the content.
		if ("true".equals(e.getAttributeNS(XMLConstants.W3C_XML_SCHEMA_INSTANCE_NS_URI, "nil"))) {
			return null;
		}
		List<Element> children = DOMUtil.childElements(e);
		if (children.isEmpty()) {
			// A leaf becomes its text, an empty string for an empty element, so leaf values are
			// always strings.
			return e.getTextContent();
		}
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		Set<String> lists = new HashSet<String>();
		for (Element child : children) {
			// Keys are local names only, so same-named children from different namespaces merge.
			String key = child.getLocalName();
			Object value = toValue(child);
			// The first occurrence is stored as is, a second turns the entry into a List, and
			// lists records which keys already hold one. Example: three <item> children a, b, c
			// give item=[a, b, c].
			if (!map.containsKey(key)) {
				map.put(key, value);
			} else if (lists.contains(key)) {
				((List<Object>) map.get(key)).add(value);
			} else {
				List<Object> list = new ArrayList<Object>();
				list.add(map.get(key));
				list.add(value);
				map.put(key, list);
				lists.add(key);
			}
		}
		return map;
	}

	/**
	 * 按传出结构的映射规则转换返回数据：只取有mappingName的节点，键为mappingName，值按nodeName从返回数据中取；
	 * 复杂节点为Map，数组节点为List（有子节点时元素为Map）。
	 * @param outStruct 传出结构（平铺列表）
	 * @param returnData sendRequestData的返回
	 * @return 转换后的数据
	 */
	public Map<String, Object> packageResponseParam(List<ElsInterfaceStructVO> outStruct,
			Map<String, Object> returnData) {
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		// packageParam rebuilds children on the outStruct nodes themselves, so their children
		// lists are replaced.
		for (ElsInterfaceStructVO node : packageParam(outStruct)) {
			mapResponse(node, returnData, result);
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	private void mapResponse(ElsInterfaceStructVO node, Map<String, Object> source, Map<String, Object> target) {
		// A node without a mappingName is skipped together with its whole subtree.
		if (StringUtils.isBlank(node.getMappingName())) {
			return;
		}
		// Values are read by nodeName and written under mappingName.
		Object value = source == null ? null : source.get(node.getNodeName());
		List<ElsInterfaceStructVO> children = node.getChildren();
		if (WsdlUtil.SchemaDefaulyType.type_array.getType().equals(node.getNodeType())) {
			List<Object> list = new ArrayList<Object>();
			// toList turns a lone repeated element, which toValue gives as a single Map or string,
			// into a one-item list, and a missing value into an empty list.
			for (Object item : toList(value)) {
				if (children == null || children.isEmpty()) {
					list.add(item);
				} else {
					Map<String, Object> itemMap = new LinkedHashMap<String, Object>();
					for (ElsInterfaceStructVO child : children) {
						mapResponse(child, item instanceof Map ? (Map<String, Object>) item : null, itemMap);
					}
					list.add(itemMap);
				}
			}
			target.put(node.getMappingName(), list);
		} else if (!DOMUtil.isDefaultType(node.getNodeType())) {
			// A missing complex value maps to null instead of a map of nulls.
			if (value == null) {
				target.put(node.getMappingName(), null);
				return;
			}
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			// children is non-null because packageParam gives each node a fresh list; with a
			// non-Map value each child maps as missing.
			for (ElsInterfaceStructVO child : children) {
				mapResponse(child, value instanceof Map ? (Map<String, Object>) value : null, map);
			}
			target.put(node.getMappingName(), map);
		} else {
			// Default-type and untyped nodes take the raw value, which may still be a Map or a
			// List.
			target.put(node.getMappingName(), value);
		}
	}

	/**
	 * 从WSDL读出的操作：名称、SOAPAction、服务地址、请求元素声明
	 */
	private static class WsdlOperation implements Operation {
		/**
		 * doc is the whole WSDL document and input the request element declaration, both read by
		 * buildRequest; endpoint is the address post sends to.
		 */
		private final String name;
		private final String action;
		private final String endpoint;
		private final Document doc;
		private final Element input;

		WsdlOperation(String name, String action, String endpoint, Document doc, Element input) {
			this.name = name;
			this.action = action;
			this.endpoint = endpoint;
			this.doc = doc;
			this.input = input;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public String getAction() {
			return action;
		}
	}
}

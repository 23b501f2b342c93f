/*
 * Parses an XML string into a DOM and resolves a path of steps starting at the root element, each
 * step given as a String array. A one-element step finds a descendant by tag name, and a
 * two-element step adds an index. A three-element step adds an attribute name and value that must
 * match exactly one descendant. The public getters resolve the path through getElement and then
 * read the element's first child value, one of its attributes, or the number of descendants with a
 * given tag.
 */
package com.tools.libproject.data;

import android.util.Log;

import java.io.Reader;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class JJXmlDom {

	private Element root = null;

	public JJXmlDom(String data) throws Exception{
		root = parseStr(data).getDocumentElement();
	}

	private Document parseStr(String xmlStr) throws Exception{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// If the factory rejects either feature, the exception is ignored and parsing goes on with
		// the factory's default settings.
		try {
			// 不解析外部实体
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			// 解析器不支持这些特性
		}
		DocumentBuilder builder;
		builder = factory.newDocumentBuilder();
		Reader contentReader = new StringReader(xmlStr);
		InputSource xmlSource = new InputSource(contentReader);
		Document doc = builder.parse(xmlSource);
		return doc;
	}

	private Element getChildElement(Element parentElement,String key, int index) throws Exception{
		Element result = null;
		// getElementsByTagName searches every descendant in document order, not only direct
		// children.
		NodeList nodes = parentElement.getElementsByTagName(key);
		// A single match is returned whatever the index. With several matches the index picks one;
		// an index past the end makes item return null.
		if(1 == nodes.getLength()){
			result = (Element) nodes.item(0);
		}else if(1 < nodes.getLength()){
			result = (Element) nodes.item(index);
		}else if(0 == nodes.getLength()){
			throw new Exception("找不到个符合条件的子节点" + key);
		}else {
			Log.e("Exceptionkey",key);
			throw new Exception("找到多个符合条件的子节点" + key);
		}
		return result;
	}

	private Element getChildElement(Element parentElement,String key, String conditionKey, String conditionValue) throws Exception{
		Element result = null;
		NodeList nodes = parentElement.getElementsByTagName(key);
		int resultCount = 0;
		// Every descendant with the tag is checked, and the last match is kept. It is returned
		// only when it is the sole match, otherwise an exception is thrown.
		for(int i = 0;i < nodes.getLength();i++){
			Element element = (Element) nodes.item(i);
			if(element.getAttribute(conditionKey).equals(conditionValue)){
				resultCount += 1;
				result = element;
			}
		}

		if(0 == resultCount){
			throw new Exception("找不到个符合条件的子节点！");
		}else if(1 < resultCount){
			throw new Exception("找到多个符合条件的子节点！");
		}

		return result;
	}

	/**
	 * Each step searches beneath the element found by the previous step. A null or empty path, or
	 * a missing root, returns root itself.
	 */
	private Element getElement(String[][] personKey) throws Exception{
		Element result = root;
		if(root == null || personKey == null || personKey.length <= 0)
			return result;
		for(int i = 0;i < personKey.length;i++){
			if(personKey[i].length == 1){
				// A one-element step passes index 1. For a path {{"item"}} with three item
				// elements the second one is taken, while a lone item is taken as is.
				result = getChildElement(result, personKey[i][0],1);
			}else if(personKey[i].length == 2){
				// Integer.valueOf throws NumberFormatException for a non-numeric index, and that
				// exception propagates to the caller.
				result = getChildElement(result, personKey[i][0],Integer.valueOf(personKey[i][1]));
			}else if(personKey[i].length == 3){
				result = getChildElement(result, personKey[i][0],personKey[i][1],personKey[i][2]);
			}else{
				throw new Exception("传入的索引数据异常");
			}
		}
		return result;
	}


	private String getAttribute(Element element,String key){
		return element.getAttribute(key);
	}

	private String getValue(Element element){
		String result = element.hasChildNodes() ? element.getFirstChild().getNodeValue() : "";
		return result;
	}

	public String getValue(String[][] personKey) throws Exception {
		// Returns the value of the first child node. That is its text for a text child, null
		// when the first child is an element, and "" when there is no child.
		return getValue(getElement(personKey));
	}

	public String getAttribute(String[][] personKey,String attributeKey) throws Exception {
		return getElement(personKey).getAttribute(attributeKey);
	}

	/**
	 * Counts elements named key at any depth beneath the resolved element.
	 */
	public int getLength(String[][] personKey,String key) throws Exception {
		Element element = getElement(personKey);
		return element.getElementsByTagName(key).getLength();
	}
}

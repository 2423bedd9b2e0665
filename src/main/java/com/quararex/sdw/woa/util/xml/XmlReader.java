/*
 * Loads the text of two-level elements from the strings.xml asset into a static map once, on the
 * first read call, then answers key lookups from that map. readFromXml builds each key from a
 * section element directly under the root and one child element, joined by an underscore, so
 * section button with child login becomes button_login. Non-element nodes at either level are
 * skipped.
 */
package com.quararex.sdw.woa.util.xml;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * @desc Xml读取配置文件
 * @desc 通过Key取其Value值
 * 
 */
public class XmlReader {

	private static final String STRINGS_PATH = "strings.xml";

	private static HashMap<String, String> config;

	/**
	 * @desc 读取指定key值的配置内容
	 * @param key
	 * @param ctxt
	 * @return
	 */
	public static String read(String key, Context ctxt) {
		// The map exists before parsing, so an I/O or parse error caught in readFromXml leaves it
		// empty, and later calls return null without loading again.
		if (config == null) {
			config = new HashMap<String, String>();
			readFromXml(ctxt, STRINGS_PATH);
		}
		return config.get(key);
	}

	/**
	 * @desc 读取xml文件数据
	 * @param ctxt
	 * @param path
	 */
	private static void readFromXml(Context ctxt, String path) {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// Do not resolve external entities
		dbf.setExpandEntityReferences(false);
		try {
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
		}
		DocumentBuilder db = null;
		try {
			db = dbf.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
		}
		Document doc = null;
		try (InputStream is = ctxt.getAssets().open(path)) {
			doc = db.parse(is);
			Element root = doc.getDocumentElement(); // 根节点
			NodeList rootNodelist = root.getChildNodes();
			String key = null;
			StringBuffer keyBuffer = new StringBuffer();
			for (int i = 0; i < rootNodelist.getLength(); i++) {
				Node node = rootNodelist.item(i);
				// Node type 1 is the DOM element node type, so whitespace text between tags is
				// skipped.
				if (node.getNodeType() == 1) {
					keyBuffer.append(node.getNodeName());
					keyBuffer.append("_");
					NodeList childNodeList = node.getChildNodes();
					for (int j = 0; j < childNodeList.getLength(); j++) {
						Node childNode = childNodeList.item(j);
						if (childNode.getNodeType() == 1) {
							keyBuffer.append(childNode.getNodeName());
							key = keyBuffer.toString();
							config.put(key, childNode.getTextContent());
							// Cuts the buffer back to the section prefix, so button_login becomes
							// button_ again, ready for the next child.
							keyBuffer.delete(keyBuffer.indexOf("_") + 1,
									keyBuffer.length());
						}
					}
					keyBuffer.delete(0, keyBuffer.length());
				}
			}	
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}
}

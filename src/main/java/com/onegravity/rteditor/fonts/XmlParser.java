/*
 * Uses DOM to parse one small font description per setInputStream call and appends a FontInfo to a
 * list that grows across calls. Each document contributes the displayname attribute of its first
 * font element as the name. The file name is the text of the first filename element under the
 * document's first file element.
 */
package com.onegravity.rteditor.fonts;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class XmlParser {

	private static final String FONT = "font";
	private static final String DISPLAY_NAME = "displayname";
	private static final String FILE = "file";
	private static final String FILE_NAME = "filename";

	private DocumentBuilderFactory dbFactory;
	private DocumentBuilder dBuilder;
	private Document doc;
	private InputStream iStream;

	/**
	 * Never cleared, so one parser fed many files collects one entry per file, in call order.
	 */
	private final ArrayList<FontInfo> fontList = new ArrayList<FontInfo>();

	XmlParser() {

	}

	public void setInputStream(InputStream iStream) {
		this.iStream = iStream;
		// init must run before addFont, because addFont reads the document that init builds.
		init();
		addFont();
	}

	private void init() {
		// A fresh factory and builder are made for every document.
		dbFactory = DocumentBuilderFactory.newInstance();
		try {
			dBuilder = dbFactory.newDocumentBuilder();
			doc = dBuilder.parse(iStream, null);
			doc.getDocumentElement().normalize();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void addFont() {
		Element fontTag = getFontTag();
		// A font element with no attributes adds no entry.
		if (fontTag.hasAttributes()) {
			Node attribute = getAttribute(fontTag);
			fontList.add(new FontInfo(getFontName(attribute), getFileName(attribute)));
		}
	}

	private Element getFontTag() {
		return (Element) doc.getElementsByTagName(FONT).item(0);
	}

	private Node getAttribute(Element fontTag) {
		return fontTag.getAttributes().getNamedItem(DISPLAY_NAME);
	}

	private String getFontName(Node attribute) {
		return attribute.getTextContent();
	}

	/**
	 * Searches the whole document for the file element, not just inside the font element, and
	 * returns an empty string when that first file node is not an element.
	 */
	private String getFileName(Node attribute) {
		if (attribute != null) {
			Node item = getFileTag();
			if (item.getNodeType() == Node.ELEMENT_NODE) {
				return getName(item);
			}
		}
		return "";
	}

	private Node getFileTag() {
		return doc.getElementsByTagName(FILE).item(0);
	}

	private String getName(Node fileTag) {
		return ((Element) fileTag).getElementsByTagName(FILE_NAME).item(0)
				.getTextContent();
	}

	public ArrayList<FontInfo> getFontInfo() {
		return fontList;
	}
}

/*
 * Holds a version code, a version name and a download address read from XML. parse walks the
 * pull-parser events and creates the object when it meets an element named android. It then fills
 * the fields from later elements with matching names and closes the stream in its finally block.
 */
package com.syrezo.beck.bean;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Update implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * xml节点根路径
	 */
	public static final String NODE_ROOT = "FoodMate";

	/**
	 * 解析xml时使用的编码
	 */
	public static final String UTF8 = "UTF-8";

	// 版本号
	private int versionCode;
	// 版本名
	private float versionName;
	// 下载路径
	private String downloadUrl;

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public float getVersionName() {
		return versionName;
	}

	public void setVersionName(float versionName) {
		this.versionName = versionName;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	/**
	 * 解析xml文件
	 */
	public static Update parse(InputStream xmlStream) throws IOException,
			XmlPullParserException {
		XmlPullParser xmlParser = Xml.newPullParser();
		Update update = null;
		try {
			xmlParser.setInput(xmlStream, UTF8);
			int evtType = xmlParser.getEventType();
			while (evtType != XmlPullParser.END_DOCUMENT) {
				String tag = xmlParser.getName();
				switch (evtType) {
				case XmlPullParser.START_TAG:
					// Tag names are matched ignoring case. Elements seen before an android element
					// are skipped, and a second android element starts a fresh object, dropping
					// the first.
					if (tag.equalsIgnoreCase("android")) {
						update = new Update();
					} else if (update != null) {
						if (tag.equalsIgnoreCase("versionCode")) {
							// nextText reads the element's text. A non-numeric value throws
							// NumberFormatException, which is not caught here, though the finally
							// block still closes the stream.
							update.setVersionCode(Integer.parseInt(xmlParser
									.nextText()));
						} else if (tag.equalsIgnoreCase("versionName")) {
							update.setVersionName(Float.parseFloat(xmlParser
									.nextText()));
						} else if (tag.equalsIgnoreCase("downloadUrl")) {
							update.setDownloadUrl(xmlParser.nextText());
						}
					}
					break;
				default:
					break;
				}
				evtType = xmlParser.next();
			}
		} finally {
			xmlStream.close();
		}
		// Null when no android element appeared in the stream.
		return update;
	}
}

/*
 * Walks an XML pull parser event by event and turns each item element into a SortModel holding a
 * city id, name and parent id, in document order. Parse or read errors are printed and end the
 * walk, so the caller always gets a list, possibly partial or empty.
 */
package com.alvatix.allcity;

import com.comm.sortlistview.SortModel;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CityPullParse {

	public static ArrayList<SortModel> ParseXml(XmlPullParser parser){

		ArrayList<SortModel> subArray = new ArrayList<SortModel>();
		SortModel cityBean = null;

		try {
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String nodeName = "";
				switch (eventType) {

				// 文档开始标记
				case XmlPullParser.START_DOCUMENT: {

					break;
				}
					// 标签开始标记
				case XmlPullParser.START_TAG: {
					nodeName = parser.getName();
					// 活动节点
					if (nodeName.equals("item")) {
						cityBean = new SortModel();
					} else if (nodeName.equals("cityid")) {
						// The three values are read in fixed order: nextText leaves the parser on
						// the closing tag, and next() must land straight on the following start
						// tag, so cityid, cityname and parentid must sit directly after one
						// another.
						String cityid = parser.nextText();//跳转至内容

						parser.next();
						String cityname = parser.nextText();//跳转至内容

						parser.next();
						String parentid = parser.nextText();//跳转至内容

						parser.next();
						cityBean.setCityid(cityid);
						cityBean.setCityname(cityname);
						cityBean.setParentid(parentid);
						subArray.add(cityBean);
					}

					break;
				}
					// 标签结束标记
				case XmlPullParser.END_TAG: {

					break;
				}
				default:

					break;
				}
				eventType = parser.next();// 此句话 否则指针不会移动 一直死等
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return subArray;
	}


}

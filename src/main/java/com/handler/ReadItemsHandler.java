package com.handler;

import com.models.BrainItem;

import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 读取分类表 types.xml: one BrainItem per &lt;type id="..."&gt;name&lt;/type&gt;.
 * The reader isn't namespace-aware, so names come from qName.
 */
public class ReadItemsHandler extends DefaultHandler {
    private final List<BrainItem> list;
    // A parser may deliver one text node in several characters() calls.
    private final StringBuilder text = new StringBuilder();
    private String id;

    public ReadItemsHandler(List<BrainItem> list) {
        this.list = list;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        text.setLength(0);
        if ("type".equals(qName)) {
            id = attributes.getValue("id");
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        if ("type".equals(qName)) {
            list.add(new BrainItem(id, text.toString()));
        }
    }
}

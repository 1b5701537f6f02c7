/*
 * Collects each item of an items.xml SAX stream as a BrainContent in the caller's list.
 * startElement and characters fill a shared text buffer and the pending pid. endElement copies the
 * buffer into question or answer and, on the closing item tag, appends one object built from the
 * three fields.
 */
package com.handler;

import com.models.BrainContent;

import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 读取题目 items.xml: one BrainContent per
 * &lt;item pid="..."&gt;&lt;question&gt;...&lt;/question&gt;&lt;answer&gt;...&lt;/answer&gt;&lt;/item&gt;.
 * The reader isn't namespace-aware, so names come from qName.
 */
public class ReadContentHandler extends DefaultHandler {
    private final List<BrainContent> list;
    // A parser may deliver one text node in several characters() calls.
    private final StringBuilder text = new StringBuilder();
    private String pid;
    private String question;
    private String answer;

    public ReadContentHandler(List<BrainContent> list) {
        this.list = list;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Cleared at every start tag, so the buffer holds only the text since the latest opening
        // tag.
        text.setLength(0);
        if ("item".equals(qName)) {
            pid = attributes.getValue("pid");
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        if ("question".equals(qName)) {
            question = text.toString();
        } else if ("answer".equals(qName)) {
            answer = text.toString();
        } else if ("item".equals(qName)) {
            // question and answer are never reset, so an item lacking one of them reuses the
            // previous item's value.
            list.add(new BrainContent(pid, question, answer));
        }
    }
}

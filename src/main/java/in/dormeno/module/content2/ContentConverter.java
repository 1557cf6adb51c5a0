/*
 * Converts between a list of paragraphs and an HTML string. toHtml writes text paragraphs (type 0)
 * with their newlines as <br>, and it writes image paragraphs (type 1) as img tags with an
 * image-processing query appended. parseParagraphs reads HTML back into paragraphs, splitting text
 * into chunks by length. It removes a fixed host prefix and that same query from image sources.
 */
package in.dormeno.module.content2;

import android.text.TextUtils;

import in.dormeno.control.helper.Logger;
import in.dormeno.control.util.DisplayFormatter;
import in.dormeno.model.bean.Paragraph;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.parser.Parser;

public final class ContentConverter {
    public static String toHtml(List<Paragraph> paragraphs) {
        if(paragraphs != null && paragraphs.size() != 0) {
            StringBuilder sb = new StringBuilder();

            for(Paragraph p : paragraphs) {
                // Paragraphs of any other type are skipped, and each text paragraph is closed by a
                // trailing <br/>.
                if(p.getType() == 0) {
                    sb.append(p.getContent().replace("\n", "<br>")).append("<br/>");
                }

                if(p.getType() == 1) {
                    sb.append("<img src=\"" + p.getContent() + "?x-oss-process=image/auto-orient,1" + "/resize,m_lfit,w_1280,h_1280" + "/format,webp" + "\"/><br/>");
                }
            }

            return sb.toString();
        } else {
            return "";
        }
    }

    public static List<Paragraph> parseParagraphs(String html) {
        List<Paragraph> result = new ArrayList();
        // Collects consecutive text until the length limit or an image forces it out as a
        // paragraph.
        StringBuilder text = new StringBuilder();
        Document doc = Parser.parse(html, "");
        Paragraph thisPg;
        if(doc != null && doc.body() != null && doc.body().childNodeSize() != 0) {
            // Only the direct child nodes of the body's top-level elements are read, so text
            // inside other nested elements is not collected.
            for(Element e : doc.body().children()) {
                if(e.childNodeSize() != 0) {
                    for(int i = 0; i < e.childNodeSize(); ++i) {
                        Node n = (Node)Collections.unmodifiableList(e.childNodes()).get(i);
                        if(n instanceof TextNode) {
                            String nodeText = ((TextNode)n).getWholeText();
                            // Collapses runs of whitespace, including newlines, to single spaces,
                            // so line breaks survive only through br tags and the per-element
                            // newline below.
                            nodeText = org.jsoup.internal.StringUtil.normaliseWhitespace(nodeText);
                            // Text is split into paragraphs of at most 1000 characters
                            if(text.length() + nodeText.length() > 1000) {
                                // Example: with 900 characters buffered and a 200-character node,
                                // 1100 exceeds 1000, so the 900 are flushed and the buffer
                                // restarts with those 200. A single node longer than 1000 stays
                                // whole.
                                if(text.length() > 0) {
                                    thisPg = new Paragraph();
                                    thisPg.setType(0);
                                    thisPg.setContent(text.toString());
                                    if(!TextUtils.isEmpty(thisPg.getContent().trim())) {
                                        result.add(thisPg);
                                    }
                                }

                                text = new StringBuilder(nodeText);
                            } else {
                                text.append(nodeText);
                            }
                        } else if(n instanceof Element && n.nodeName().equals("img")) {
                            // Pending text is flushed first so that paragraphs keep their document
                            // order around the image.
                            if(text.length() > 0) {
                                thisPg = new Paragraph();
                                thisPg.setType(0);
                                thisPg.setContent(text.toString());
                                if(!TextUtils.isEmpty(thisPg.getContent().trim())) {
                                    result.add(thisPg);
                                }

                                text = new StringBuilder();
                            }

                            String src = n.attr("src");
                            thisPg = new Paragraph();
                            thisPg.setType(1);
                            // Removes the host prefix and the query suffix that toHtml appends,
                            // leaving the bare stored source.
                            thisPg.setContent(src
                                .replace("http://image.example", "")
                                .replace("?x-oss-process=image/auto-orient,1"
                                + "/resize,m_lfit,w_1280,h_1280"
                                + "/format,webp", ""));
                            result.add(thisPg);
                        } else if(n instanceof Element && n.nodeName().equals("br")) {
                            text.append("\n");
                        }

                        // Ends each top-level element with a newline unless its last node was a
                        // br, which has already added one.
                        if(i == e.childNodeSize() - 1 && (!(n instanceof Element) || !n.nodeName().equals("br"))) {
                            text.append("\n");
                        }
                    }
                }
            }

            // Flushes the leftover text; this check uses DisplayFormatter.trimWhitespace instead
            // of String.trim.
            if(text.length() > 0) {
                thisPg = new Paragraph();
                thisPg.setType(0);
                thisPg.setContent(text.toString());
                if(!TextUtils.isEmpty(DisplayFormatter.trimWhitespace(thisPg.getContent()))) {
                    result.add(thisPg);
                }
            }

            // The input and the result are logged at warn level whenever the body has child nodes.
            Logger.warn("ContentParser", "input:" + html);
            Logger.warn("ContentParser", "output:" + result);
        }

        return result;
    }
}

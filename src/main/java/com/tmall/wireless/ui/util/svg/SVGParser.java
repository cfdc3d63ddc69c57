/*
 * Turns a raw SVG resource into an SVG object using a pull parser. Each svg start tag sets the
 * view box, with the last one winning, and each path that has a d attribute becomes an android
 * Path. parsePath splits d with TOKEN, then walks the tokens while keeping the current point and
 * the subpath start; a number where a letter is expected repeats the previous command.
 */
package com.tmall.wireless.ui.util.svg;

import android.content.res.Resources;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 从raw资源读取SVG：svg的viewBox（缺省时取width/height）和每个path的d（M L H V C Q Z，含小写相对坐标）
 */
public class SVGParser {
    /**
     * One token is either a command letter or a number with an optional minus, fraction and
     * exponent, so "10-5" splits into 10 and -5 without a separator.
     */
    private static final Pattern TOKEN = Pattern.compile("[MmLlHhVvCcQqZz]|-?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?");

    /**
     * The size and colour arguments are not used: paths are drawn by the caller. Returns null when
     * the resource cannot be read.
     */
    public static SVG getSVGFromResource(Resources resources, int resId, int searchColor, int replaceColor, boolean withPaths) {
        InputStream in = null;
        try {
            in = resources.openRawResource(resId);
            XmlPullParser parser = Xml.newPullParser();
            // A null encoding leaves detection of the encoding to the parser.
            parser.setInput(in, null);
            RectF viewBox = null;
            List<Path> paths = new ArrayList<Path>();
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("svg".equals(parser.getName())) {
                    viewBox = parseViewBox(parser);
                } else if ("path".equals(parser.getName()) && parser.getAttributeValue(null, "d") != null) {
                    paths.add(parsePath(parser.getAttributeValue(null, "d")));
                }
            }
            // A document with no svg element gets the box from 0,0 to 1,1.
            return new SVG(viewBox != null ? viewBox : new RectF(0, 0, 1, 1), paths);
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                // ignored
            }
        }
    }

    private static RectF parseViewBox(XmlPullParser parser) {
        String box = parser.getAttributeValue(null, "viewBox");
        if (box != null) {
            String[] v = box.trim().split("[\\s,]+");
            float x = Float.parseFloat(v[0]);
            float y = Float.parseFloat(v[1]);
            // viewBox is min-x, min-y, width, height: "0 0 24 24" gives RectF(0, 0, 24, 24), and
            // "10,10,5,5" gives right and bottom of 15.
            return new RectF(x, y, x + Float.parseFloat(v[2]), y + Float.parseFloat(v[3]));
        }
        return new RectF(0, 0, number(parser.getAttributeValue(null, "width")), number(parser.getAttributeValue(null, "height")));
    }

    private static float number(String s) {
        // Every character except digits and dots is dropped, so "24px" reads as 24; a missing
        // attribute counts as 1.
        return s == null ? 1 : Float.parseFloat(s.replaceAll("[^\\d.]", ""));
    }

    static Path parsePath(String d) {
        List<String> tokens = new ArrayList<String>();
        Matcher m = TOKEN.matcher(d);
        while (m.find()) {
            tokens.add(m.group());
        }
        Path path = new Path();
        float x = 0;
        float y = 0;
        float startX = 0;
        float startY = 0;
        // Starting with M makes leading numbers act as a move.
        char cmd = 'M';
        int i = 0;
        while (i < tokens.size()) {
            if (Character.isLetter(tokens.get(i).charAt(0))) {
                cmd = tokens.get(i++).charAt(0);
                if (cmd == 'Z' || cmd == 'z') {
                    path.close();
                    // Closing returns the current point to the subpath start, so a following
                    // relative command measures from there.
                    x = startX;
                    y = startY;
                    continue;
                }
            }
            boolean rel = Character.isLowerCase(cmd);
            // Relative commands offset every coordinate of this segment from the point where the
            // segment starts, including the control points of C and Q.
            float ox = rel ? x : 0;
            float oy = rel ? y : 0;
            switch (Character.toUpperCase(cmd)) {
                case 'M':
                    x = ox + f(tokens, i++);
                    y = oy + f(tokens, i++);
                    path.moveTo(x, y);
                    startX = x;
                    startY = y;
                    // Further pairs after a move are lines; for example, "m10 10 5 0" gives
                    // moveTo(10, 10) and then lineTo(15, 10).
                    cmd = rel ? 'l' : 'L';
                    break;
                case 'L':
                    x = ox + f(tokens, i++);
                    y = oy + f(tokens, i++);
                    path.lineTo(x, y);
                    break;
                case 'H':
                    x = ox + f(tokens, i++);
                    path.lineTo(x, y);
                    break;
                case 'V':
                    y = oy + f(tokens, i++);
                    path.lineTo(x, y);
                    break;
                case 'C':
                    path.cubicTo(ox + f(tokens, i), oy + f(tokens, i + 1), ox + f(tokens, i + 2), oy + f(tokens, i + 3),
                            x = ox + f(tokens, i + 4), y = oy + f(tokens, i + 5));
                    i += 6;
                    break;
                case 'Q':
                    path.quadTo(ox + f(tokens, i), oy + f(tokens, i + 1), x = ox + f(tokens, i + 2), y = oy + f(tokens, i + 3));
                    i += 4;
                    break;
                default:
                    i++;
                    break;
            }
        }
        return path;
    }

    private static float f(List<String> tokens, int i) {
        // Too few numbers raise an index or number format error, which getSVGFromResource turns
        // into null.
        return Float.parseFloat(tokens.get(i));
    }
}

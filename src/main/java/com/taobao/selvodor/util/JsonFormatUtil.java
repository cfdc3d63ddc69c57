/*
 * Pretty-prints JSON text in one pass, tracking only a nesting level and an in-string flag.
 * Outside strings, an opening bracket ends the line and indents deeper, and a closing bracket goes
 * on a new line one level shallower. Commas start a new line at the same level, colons get a
 * following space, and whitespace is dropped. Characters inside quoted strings are copied
 * unchanged. Nothing is parsed or validated.
 */
package com.taobao.selvodor.util;

/**
 * JSON文本缩进格式化，便于调试查看；不是JSON的文本原样返回缩进结果
 */
public class JsonFormatUtil {
    private static final String INDENT = "    ";

    public static String formatJson(String json) {
        if (json == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int level = 0;
        boolean inString = false;
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            if (inString) {
                sb.append(c);
                // A backslash copies the next character too, so an escaped quote does not end the
                // string.
                if (c == '\\' && i + 1 < json.length()) {
                    sb.append(json.charAt(++i));
                } else if (c == '"') {
                    inString = false;
                }
                continue;
            }
            switch (c) {
                case '"':
                    inString = true;
                    sb.append(c);
                    break;
                // Example: {"a":[1,2]} becomes the lines {, "a": [ at one indent, 1, and 2 at two
                // indents, ] at one indent, and } at none.
                case '{':
                case '[':
                    sb.append(c).append('\n');
                    indent(sb, ++level);
                    break;
                case '}':
                case ']':
                    sb.append('\n');
                    // At level zero or below, indent appends nothing.
                    indent(sb, --level);
                    sb.append(c);
                    break;
                case ',':
                    sb.append(c).append('\n');
                    indent(sb, level);
                    break;
                case ':':
                    sb.append(": ");
                    break;
                default:
                    // Whitespace outside strings is dropped, so the input's own line breaks do not
                    // pile up on the added ones.
                    if (!Character.isWhitespace(c)) {
                        sb.append(c);
                    }
                    break;
            }
        }
        return sb.toString();
    }

    private static void indent(StringBuilder sb, int level) {
        for (int i = 0; i < level; i++) {
            sb.append(INDENT);
        }
    }
}

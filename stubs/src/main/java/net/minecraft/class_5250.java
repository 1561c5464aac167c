// Stand-in for Minecraft's MutableComponent (intermediary class_5250): literal text or a
// translation key with arguments, a colour and appended siblings (other formats are not kept:
// nothing reads them).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class class_5250 implements class_2561 {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");
    private final String text;
    private final String key;
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();
    private Integer color;

    class_5250(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    /** append(Component) */
    public class_5250 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    /** append(String) */
    public class_5250 method_27693(String text) {
        return method_10852(class_2561.method_43470(text));
    }

    /** withStyle(ChatFormatting): a colour format sets the colour; RESET clears it. */
    public class_5250 method_27692(class_124 format) {
        if (format == class_124.field_1070) {
            color = null;
        } else if (format.getColor() != null) {
            color = format.getColor();
        }
        return this;
    }

    /** withColor(rgb) */
    public class_5250 method_54663(int rgb) {
        color = rgb;
        return this;
    }

    /** Host: the RGB colour, null when none was set. */
    public Integer getColor() {
        return color;
    }

    /** Host: the appended components. */
    public List<class_2561> getSiblings() {
        return siblings;
    }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = new class_5250(text, key, args);
        copy.siblings.addAll(siblings);
        copy.color = color;
        return copy;
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(key == null ? text : translate());
        for (class_2561 sibling : siblings) {
            sb.append(sibling.getString());
        }
        return sb.toString();
    }

    /** Fills %s and %n$s (%% is a percent sign); a format with a missing argument shows as is. */
    private String translate() {
        String format = class_2477.get(key);
        Matcher m = ARG.matcher(format);
        StringBuilder sb = new StringBuilder();
        int next = 0;
        int last = 0;
        while (m.find()) {
            sb.append(format, last, m.start());
            last = m.end();
            if ("%".equals(m.group(2))) {
                sb.append('%');
                continue;
            }
            int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            if (!"s".equals(m.group(2)) || index < 0 || index >= args.length) {
                return format;
            }
            Object arg = args[index];
            sb.append(arg instanceof class_2561 c ? c.getString() : String.valueOf(arg));
        }
        return sb.append(format.substring(last)).toString();
    }

    @Override
    public String toString() {
        // This gives the plain text; Minecraft's toString shows the component's structure instead.
        return getString();
    }
}

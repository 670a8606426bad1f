package com.app.classera.util;

import java.util.regex.Pattern;

/**
 * Looks at the HTML of a question: content that only the web page can show (frames, media,
 * embedded objects, formulas, scripts) is answered with "web"; otherwise the text without its
 * tags is returned.
 */
public class HtmlStripTagHelper {

    private static final Pattern WEB_ONLY =
            Pattern.compile("<\\s*(iframe|video|audio|embed|object|math|script)\\b", Pattern.CASE_INSENSITIVE);

    public String checkTheTags(String html) {
        if (WEB_ONLY.matcher(html).find()) {
            return "web";
        }
        return html.replaceAll("<[^>]*>", "");
    }
}

/*
 * Fills exhibitor text templates by replacing fixed placeholder tokens with exhibitor fields and
 * app string resources, applied one placeholder at a time in a fixed order.
 */
package de.elmenex.messeapp.core.fragments.exhibitor;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ormlite.exhibitor.Exhibitor;
import de.elmenex.messeapp.core.tools.CoreUtils;

public class ExhibitorTextTemplate {
    static final String PLACEHOLDER_EXNAME = "#exname";
    static final String PLACEHOLDER_EXID = "#exid";
    static final String PLACEHOLDER_WEB_URL = "#webrepresentationurl";
    static final String PLACEHOLDER_APP_URL = "#appurl";
    static final String PLACEHOLDER_TWITTER_TAG = "#twittertag";

    public static String fillPlaceholders(String template, Exhibitor exhibitor) {
        // Each step scans the result of the previous one, so text inserted earlier is also
        // replaced; a name containing "#appurl" would have that token replaced by the download
        // URL.
        template = replacePlaceholder(template, PLACEHOLDER_EXNAME, exhibitor.getName());
        template = replacePlaceholder(template, PLACEHOLDER_EXID, exhibitor.getIdWithoutTopic());
        template = replacePlaceholder(template, PLACEHOLDER_WEB_URL, exhibitor.getWebRepresentationUrl());
        template = replacePlaceholder(template, PLACEHOLDER_APP_URL, CoreUtils.getResString(StringResourceIds.app_download_url));
        template = replacePlaceholder(template, PLACEHOLDER_TWITTER_TAG, CoreUtils.getResString(StringResourceIds.twitter_tag));
        return template;
    }

    private static String replacePlaceholder(String template, String placeholder, String value) {
        if (placeholder != null) {
            if (value == null) {
                value = "";
            }
            // String.replace swaps every literal occurrence without regex handling, and a null
            // value removes the placeholder.
            return template.replace(placeholder, value);
        }
        return template;

    }
}

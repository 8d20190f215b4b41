package de.elmenex.messeapp.core.tools;

/**
 * Formats DecodingInputStream tells apart: PLAIN content is read as it is, GZIP content is
 * unpacked first.
 */
public enum StreamFormat {
    PLAIN,
    GZIP
}

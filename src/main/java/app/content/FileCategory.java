/*
 * Lists coarse file kinds, from archive and markup through media and binary to UNKNOWN.
 */
package app.content;

public enum FileCategory {
    ZIP,
    JSON,
    XML,
    TEXT,
    VIDEO,
    AUDIO,
    BIN,
    UNKNOWN;
}

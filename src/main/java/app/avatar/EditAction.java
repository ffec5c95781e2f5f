/*
 * These are avatar list actions; ItemClickListener reports MODIFY for edit buttons and ADD for the
 * add slot.
 */
package app.avatar;

public enum EditAction {
    NONE,
    SELECT,
    MODIFY,
    ADD
}

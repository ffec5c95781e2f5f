/*
 * Selects which statistics ImageAnalysisTask gathers for each band.
 */
package aod.common;

public enum TaskType {
    TASK_TYPE_OPR,
    TASK_TYPE_GRAY_LEVEL,
    TASK_TYPE_GRAY_OPR;
    TaskType() {
    }
}

package aod;

/**
 * The parameters a routine action carries for the AOD setting it changes; the routine action
 * screen keeps one as its action helper.
 */
public final class AodSettingParams {
}

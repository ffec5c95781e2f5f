package tpo

import app.context.ContextType
import com.samsung.android.rubin.sdk.common.WeekType

/**
 * Base of the engine's TPO-bound contents: the week type and TPO context they hold for, and the
 * engine's id of that TPO reference.
 */
abstract class TpoContentBase(val weekType: WeekType?, val tpoContext: ContextType?, val tpoReferenceId: Long)

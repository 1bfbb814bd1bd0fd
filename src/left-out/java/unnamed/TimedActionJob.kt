/*
 * Runs a guarded sequence. It returns early if x71.t reports true for the focus state, then runs
 * the holder with CancelReason.Cancel and a RetryAction wrapped by c0. Only if a second x71.t
 * check also passes does it invoke action with null and then onFocusChanged.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class TimedActionJob(
    private val holder: ListHolder,
    private val deadline: Float,
    private val action: d51,
    private val onFocusChanged: d51,
    private val focusState: Flag,
    private val initialState: Long,
    private val timer: d51,
    private val onBack: LoaderHolder,
    private val spec: j9,
    private val timeout: Int,
    private val onProgress: d51,
    private val warning: Float,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (x71.t(focusState, initialState, timer, onBack)) return
        run(
            holder,
            CancelReason.Cancel,
            deadline,
            c0(RetryAction(spec, timeout, onProgress, warning, null), null, 18),
        )
        // The state can change while run suspends, so it is checked again before the callbacks
        // fire.
        if (x71.t(focusState, initialState, timer, onBack)) return
        (action.value as (Any?) -> Any?).invoke(null)
        (onFocusChanged.value as () -> Any?).invoke()
    }
}

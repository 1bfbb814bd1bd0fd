package unnamed

/**
 * A theme sync status as SyncManager.recordStatus writes it: the state on the first line, then an
 * optional "stage=<SyncStage>" line, then the detail text.
 */
class SyncStatus(
    @JvmField val state: String,
    @JvmField val stage: SyncStage?,
    @JvmField val detail: String,
)

object SyncStatusParser {
    /**
     * Reads a status text back; for example "error\nstage=SCHEDULE\nboom" gives state "error",
     * stage SCHEDULE and detail "boom". An unknown stage name leaves the line in the detail.
     */
    @JvmStatic
    fun parse(text: String): SyncStatus {
        val lines = text.split('\n')
        val state = lines[0]
        var rest = lines.drop(1)
        val stageName = rest.firstOrNull()?.takeIf { it.startsWith("stage=") }?.removePrefix("stage=")
        val stage = stageName?.let { name -> SyncStage.entries.firstOrNull { it.name == name } }
        if (stage != null) {
            rest = rest.drop(1)
        }
        return SyncStatus(state, stage, rest.joinToString("\n"))
    }
}

package unnamed

/**
 * Sequence body that yields every id held by [source]: the values of its overflow array,
 * then each set bit of the lower word and then each set bit of the upper word, both offset
 * from the lower bound.
 */
fun bitScan(source: Lookup): suspend SequenceScope<Long>.() -> Unit = {
    val below = source.belowBound
    if (below != null) {
        for (value in below) {
            yield(value)
        }
    }
    if (source.lowerBits != 0L) {
        for (i in 0 until 64) {
            if ((source.lowerBits and (1L shl i)) != 0L) {
                // For example, with lowerBound 100, bit 3 of the lower word yields 103. Ids ascend
                // within each word.
                yield(source.lowerBound + i)
            }
        }
    }
    if (source.upperBits != 0L) {
        for (i in 0 until 64) {
            if (((1L shl i) and source.upperBits) != 0L) {
                // Upper-word bits are offset by 64 more, so bit 3 yields 167 when lowerBound is
                // 100.
                yield(source.lowerBound + i + 64L)
            }
        }
    }
}

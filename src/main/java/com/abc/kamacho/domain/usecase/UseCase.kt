package com.abc.kamacho.domain.usecase

/**
 * 入力:I, 出力:O
 */
interface UseCase<I, O> {
    /**
     * Use cases with no input take Unit, and those with no result return Unit.
     */
    fun execute(input: I) : O
}

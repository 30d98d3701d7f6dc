/*
 * Sealed payment outcome carrying an integer code: Success and Progress use fixed codes, while
 * Failed takes any code, such as CODE_CANCEL, plus a reason.
 */
package com.dorletec.payment

sealed class PayResult(val code: Int) {

    class Success: PayResult(CODE_SUCCESS)

    class Progress: PayResult(CODE_PROGRESS)

    class Failed(code: Int, val reason: String): PayResult(code)

    companion object {
        const val CODE_SUCCESS = 0
        const val CODE_PROGRESS = 1
        const val CODE_UNKNOWN = -1
        const val CODE_CANCEL = -2
    }

}

/*
 * Third-party payment channels; PayParams maps both WeChat and ShanDe to pay type 1.
 */
package com.dorletec.payment

enum class PaymentType {
    WeChat,
    AliPay,
    UniPay,
    AliWeb,
    ShanDe
}

package com.elrino.data.model

/**
 * A line of a listed order has the same fields as a line of a placed order.
 */
typealias OrderTransaction = PlaceOrderTransactionData

/*
 * Lists formatting kinds: three numeric, three percentage variants and a time kind.
 */
package com.pellario.lib.datetime

/**
 * 格式化类型
 */
enum class FormatType{
    INT,
    FLOAT,
    DOUBLE,
    PERCENT_INT,
    PERCENT_FLOAT,
    PERCENT_DOUBLE,
    TIME
}
